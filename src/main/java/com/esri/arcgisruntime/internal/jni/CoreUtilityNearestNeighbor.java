/*
 * Wraps a native nearest-neighbor setting made of a cost network attribute, a count, and asset
 * types and/or categories. Three static factories decide which filters are sent. Each one creates
 * the native object and wraps it through fromHandle, so a 0 result from native code becomes null.
 * Getters read the stored values back by handle, and the finalizer releases the handle through
 * dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityNearestNeighbor
{
  public CoreUtilityNearestNeighbor()
  {
  }

  /**
   * The empty constructor leaves handle at 0, so the destroy branch is skipped and the given
   * handle is adopted. A handle of 0 yields null.
   */
  public static CoreUtilityNearestNeighbor fromHandle(long handle) {
    CoreUtilityNearestNeighbor coreObject = null;
    if (handle != 0) {
        coreObject = new CoreUtilityNearestNeighbor();
        if (coreObject.handle != 0)
            nativeDestroy(coreObject.handle);
        coreObject.handle = handle;
    }
    return coreObject;
  }

  private void dispose()
  {
    // Only the first call to flip mDisposed reaches nativeDestroy, and later calls do nothing.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
          nativeDestroy(getHandle());
      }
        handle = 0;
    }
  }

  public CoreArray getAssetTypes()
  {
      return CoreArray.fromHandle(nativeGetAssetTypes(getHandle()));
  }

  public CoreArray getCategories()
  {
      return CoreArray.fromHandle(nativeGetCategories(getHandle()));
  }

  public CoreUtilityNetworkAttribute getCostNetworkAttribute()
  {
      return CoreUtilityNetworkAttribute.fromHandle(nativeGetCostNetworkAttribute(getHandle()));
  }

  public int getCount()
  {
      // Returns the count given at creation, read back from native code.
      return nativeGetCount(getHandle());
  }

  @Override
  public void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreUtilityNearestNeighbor.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * A null attribute or vector is sent as 0. For example, count 3 with a vector of two categories
   * passes 3 and that vector's handle. The caller gets null if native creation returns 0.
   */
  public static CoreUtilityNearestNeighbor createWithCategories(CoreUtilityNetworkAttribute costNetworkAttribute, int count, CoreVector categories)
  {
      return CoreUtilityNearestNeighbor.fromHandle(nativeCreateWithCategories(costNetworkAttribute != null ? costNetworkAttribute.getHandle() : 0, count, categories != null ? categories.getHandle() : 0));
  }

  public long getHandle()
  {
      return handle;
  }

  public static CoreUtilityNearestNeighbor createWithAssetTypes(CoreUtilityNetworkAttribute costNetworkAttribute, int count, CoreVector assetTypes)
  {
      // Works like createWithCategories but sends asset types. Each null argument is converted to
      // 0 on its own.
      return CoreUtilityNearestNeighbor.fromHandle(nativeCreateWithAssetTypes(costNetworkAttribute != null ? costNetworkAttribute.getHandle() : 0, count, assetTypes != null ? assetTypes.getHandle() : 0));
  }

  public static CoreUtilityNearestNeighbor createWithAssetTypesAndCategories(CoreUtilityNetworkAttribute costNetworkAttribute, int count, CoreVector assetTypes, CoreVector categories)
  {
      // Sends both filters. assetTypes and categories are null-checked separately, so either may
      // go as 0 while the other keeps its handle.
      return CoreUtilityNearestNeighbor.fromHandle(nativeCreateWithAssetTypesAndCategories(costNetworkAttribute != null ? costNetworkAttribute.getHandle() : 0, count, assetTypes != null ? assetTypes.getHandle() : 0, categories != null ? categories.getHandle() : 0));
  }

  public final AtomicBoolean mDisposed =
      new AtomicBoolean(false);
  /**
   * Native pointer owned by this wrapper; it is set by fromHandle and cleared by dispose.
   */
  public long handle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  public static native long nativeCreateWithAssetTypes(long costNetworkAttribute, int count, long assetTypes);
  public static native long nativeCreateWithAssetTypesAndCategories(long costNetworkAttribute, int count, long assetTypes, long categories);
  public static native long nativeCreateWithCategories(long costNetworkAttribute, int count, long categories);
  public static native void nativeDestroy(long handle);
  public static native long nativeGetAssetTypes(long handle);
  public static native long nativeGetCategories(long handle);
  public static native long nativeGetCostNetworkAttribute(long handle);
  public static native int nativeGetCount(long handle);
}
