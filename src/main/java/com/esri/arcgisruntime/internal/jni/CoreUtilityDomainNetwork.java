/*
 * Wraps a native utility domain network and reads its alias and name (decoded from UTF-8), numeric
 * id, structure-network flag, subnetwork-controller and tier types, and its network sources, tiers
 * and tier groups as CoreArray objects. Single tiers and tier groups can be looked up by name. It
 * implements CoreInstanceProvider with an instance id fetched lazily and cached. Instances come
 * from fromHandle, and the finalizer disposes the handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityDomainNetwork implements CoreInstanceProvider
{
  public CoreUtilityDomainNetwork()
  {
  }

  /**
   * A new instance starts with handle 0, so the destroy branch is not taken and the given handle
   * is adopted. A handle of 0 returns null.
   */
  public static CoreUtilityDomainNetwork fromHandle(long handle) {
    CoreUtilityDomainNetwork coreObject = null;
    if (handle != 0) {
        coreObject = new CoreUtilityDomainNetwork();
        if (coreObject.handle != 0)
            nativeDestroy(coreObject.handle);
        coreObject.handle = handle;
    }
    return coreObject;
  }

  private void dispose()
  {
    // compareAndSet makes the native destroy run at most once even if dispose and another path
    // race. The handle is then cleared to 0.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
          nativeDestroy(getHandle());
      }
        handle = 0;
    }
  }

  /**
   * The id is read from native code on the first call and stored in the volatile field. Later
   * calls return the same Long without crossing into native code, so the id cached before dispose
   * stays available after it.
   */
  @Override
  public Long getInstanceId()
  {
    if (mInstanceId == null)
    {
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  public String getAlias()
  {
      // A null array from native code gives null. The bytes are otherwise decoded as UTF-8, and a
      // decoding failure becomes an ArcGISRuntimeException with the user-defined-failure code.
      byte[] arr = nativeGetAlias(getHandle());
      String s = null;
      if (arr != null)
      {
        try
        {
          s = new String(arr, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
          throw new ArcGISRuntimeException(
              ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
              ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null,
                  e);
        }
      }
      return s;
  }

  public int getDomainNetworkId()
  {
      return nativeGetDomainNetworkId(getHandle());
  }

  public boolean isStructureNetwork()
  {
      return nativeGetIsStructureNetwork(getHandle());
  }

  public String getName()
  {
      // Follows the same path as getAlias: null stays null, and the bytes are decoded as UTF-8.
      byte[] arr = nativeGetName(getHandle());
      String s = null;
      if (arr != null)
      {
        try
        {
          s = new String(arr, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
          throw new ArcGISRuntimeException(
              ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
              ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null,
                  e);
        }
      }
      return s;
  }

  @Override
  public void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreUtilityDomainNetwork.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public CoreArray getNetworkSources()
  {
      return CoreArray.fromHandle(nativeGetNetworkSources(getHandle()));
  }

  public CoreUtilitySubnetworkControllerType getSubnetworkControllerType()
  {
      // The native int is mapped to the enum through fromValue.
      return CoreUtilitySubnetworkControllerType.fromValue(nativeGetSubnetworkControllerType(getHandle()));
  }

  public CoreArray getTierGroups()
  {
      return CoreArray.fromHandle(nativeGetTierGroups(getHandle()));
  }

  public CoreUtilityTierType getTierType()
  {
      return CoreUtilityTierType.fromValue(nativeGetTierType(getHandle()));
  }

  public CoreArray getTiers()
  {
      return CoreArray.fromHandle(nativeGetTiers(getHandle()));
  }

  public CoreUtilityTierGroup getTierGroup(String tierGroupName)
  {
      // The name goes to native code as a Java String, unlike the strings read back, which arrive
      // as bytes. The handle found is wrapped by CoreUtilityTierGroup.fromHandle.
      return CoreUtilityTierGroup.fromHandle(nativeGetTierGroup(getHandle(), tierGroupName));
  }

  public long getHandle()
  {
      return handle;
  }

  public CoreUtilityTier getTier(String tierName)
  {
      // Looks up one tier by name in native code and wraps the returned handle with
      // CoreUtilityTier.fromHandle.
      return CoreUtilityTier.fromHandle(nativeGetTier(getHandle(), tierName));
  }

  public final AtomicBoolean mDisposed =
      new AtomicBoolean(false);
  public long handle;
  /**
   * Holds the cached instance id, which is null until getInstanceId first runs.
   */
  public volatile Long mInstanceId;

  static {
    // Runs once at class initialization, before any static native method here is used.
    ArcGISRuntimeEnvironment.initialize();
  }

  public static native void nativeDestroy(long handle);
  public static native byte[] nativeGetAlias(long handle);
  public static native int nativeGetDomainNetworkId(long handle);
  public static native long nativeGetInstanceId(long handle);
  public static native boolean nativeGetIsStructureNetwork(long handle);
  public static native byte[] nativeGetName(long handle);
  public static native long nativeGetNetworkSources(long handle);
  public static native int nativeGetSubnetworkControllerType(long handle);
  public static native long nativeGetTier(long handle, String tierName);
  public static native long nativeGetTierGroup(long handle, String tierGroupName);
  public static native long nativeGetTierGroups(long handle);
  public static native int nativeGetTierType(long handle);
  public static native long nativeGetTiers(long handle);
}
