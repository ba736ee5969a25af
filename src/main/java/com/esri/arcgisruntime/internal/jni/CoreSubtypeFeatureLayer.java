/*
 * Wraps a native subtype feature layer and adds lookups of its subtype sublayers: by subtype code
 * through a feature, by name, or as a vector of all of them. fromHandle adopts an existing native
 * handle, and the public constructor creates one from a feature table.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreSubtypeFeatureLayer extends
        CoreFeatureLayer
{
  public CoreSubtypeFeatureLayer()
  {
  }

  /**
   * A handle of 0 yields null. Otherwise the wrapper adopts the given handle, after first
   * destroying any handle its superclass construction created, so that object is not left without
   * an owner.
   */
  public static CoreSubtypeFeatureLayer fromHandle(long handle) {
    CoreSubtypeFeatureLayer coreObject = null;
    if (handle != 0) {
        coreObject = new CoreSubtypeFeatureLayer();
        if (coreObject.handle != 0)
            CoreLayer.nativeDestroy(coreObject.handle);
        coreObject.handle = handle;
    }
    return coreObject;
  }

  public CoreVector getSubtypeSublayers()
  {
      return CoreVector.fromHandle(nativeGetSubtypeSublayers(getHandle()));
  }

  public CoreSubtypeSublayer getSublayerWithSubtypeCode(CoreElement feature)
  {
      // A null feature is sent as 0, and the sublayer found is wrapped through
      // CoreSubtypeSublayer.fromHandle.
      return CoreSubtypeSublayer.fromHandle(nativeGetSublayerWithSubtypeCode(getHandle(), feature != null ? feature.getHandle() : 0));
  }

  public CoreSubtypeSublayer getSublayerWithSubtypeName(String name)
  {
      return CoreSubtypeSublayer.fromHandle(nativeGetSublayerWithSubtypeName(getHandle(), name));
  }

  public CoreSubtypeFeatureLayer(CoreArcGISFeatureTable featureTable)
  {
      // A null feature table is passed as handle 0.
      handle = nativeCreateWithFeatureTable(featureTable != null ? featureTable.getHandle() : 0);
  }

  public static native long nativeCreateWithFeatureTable(long featureTable);
  public static native long nativeGetSublayerWithSubtypeCode(long handle, long feature);
  public static native long nativeGetSublayerWithSubtypeName(long handle, String name);
  public static native long nativeGetSubtypeSublayers(long handle);
}
