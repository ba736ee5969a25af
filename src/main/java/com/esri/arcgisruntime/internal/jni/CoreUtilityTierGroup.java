package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Owns one native tier group through handle and exposes a cached instance id through
 * CoreInstanceProvider.
 */
public class CoreUtilityTierGroup implements CoreInstanceProvider {

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    public long handle;

    /**
     * The name of the tier group.
     * 
     */
    public String getName() {
        byte[] ret = nativeGetName(getHandle());
        try {
            // A null byte array from native gives null. UTF-8 is always supported, so the catch
            // only wraps the checked exception.
            return ret != null ? new String(ret, "UTF-8") : null;
        } catch (java.io.UnsupportedEncodingException ex) {
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
        }
    }

    /**
     * A list of tiers contained within the tier group.
     * 
     */
    public CoreArray getTiers() {
        long ret = nativeGetTiers(getHandle());
        // A 0 handle from native comes back as null, not an empty array.
        return CoreArray.fromHandle(ret);
    }

    /**
     * Retrieves the tier with the given tier name.
     * 
     */
    public CoreUtilityTier getTier(String tierName) {
        // tierName goes to native as a Java String, not as UTF-8 bytes. A 0 handle back gives
        // null.
        long ret = nativeGetTier(getHandle(), tierName);
        return CoreUtilityTier.fromHandle(ret);
    }

    public static native void nativeDestroy(long handle);
    public static native byte[] nativeGetName(long handle);
    public static native long nativeGetTiers(long handle);
    public static native long nativeGetTier(long handle, String arg0);

    /**
     * Returns native handle for this object.
     *
     * @return Native handle.
     */
    public long getHandle() {
        return handle;
    }

    /**
     * Creates an instance of this object with the given native handle.
     *
     * @param handle the native handle
     * @return the new instance, or null if the handle is 0
     */
    public static CoreUtilityTierGroup fromHandle(long handle) {
        if(handle != 0) {
            CoreUtilityTierGroup instance = new CoreUtilityTierGroup();
            // Destroys any handle the constructor made. The instance then owns the given handle.
            if (instance.handle != 0) nativeDestroy(instance.handle);
            instance.handle = handle;
            return instance;
        }
        return null;
    }

    public static native long nativeGetInstanceId(long handle);
    public volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        if (mInstanceId == null) {
            // Fetched from native on first use and cached in a volatile field. The cached id
            // outlives dispose.
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }

        return mInstanceId;
    }

    public final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private void dispose() {
        // compareAndSet keeps nativeDestroy to at most one call per instance.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) nativeDestroy(getHandle());
            handle = 0;
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Exceptions are logged, not rethrown, and super.finalize() always runs.
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreUtilityTierGroup.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

}
