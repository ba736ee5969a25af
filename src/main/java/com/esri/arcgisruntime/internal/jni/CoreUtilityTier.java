/*
 * Wraps a native utility tier by its handle. The getters pass the handle to native methods and
 * convert the result; the name arrives as UTF-8 bytes, and null bytes give a null name. No
 * constructor here creates a native tier, so a wrapper gets its handle from fromHandle and frees
 * it once through dispose when finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTier implements CoreInstanceProvider {

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    public long handle;

    /**
     * The name of the tier.
     * 
     */
    public String getName() {
        byte[] ret = nativeGetName(getHandle());
        try {
            // A null byte array yields null. UTF-8 is a standard charset, so the catch exists only
            // because this String constructor declares the checked exception.
            return ret != null ? new String(ret, "UTF-8") : null;
        } catch (java.io.UnsupportedEncodingException ex) {
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
        }
    }

    /**
     * Retrieves the rank of the tier.
     * 
     */
    public int getRank() {
        return nativeGetRank(getHandle());
    }

    /**
     * Returns the topology type of the tier.
     * 
     */
    public CoreUtilityTierTopologyType getTopologyType() {
        int ret = nativeGetTopologyType(getHandle());
        return CoreUtilityTierTopologyType.fromValue(ret);
    }

    /**
     * Retrieves the trace configuration for the tier.
     * 
     */
    public CoreUtilityTraceConfiguration getTraceConfiguration() {
        long ret = nativeGetTraceConfiguration(getHandle());
        return CoreUtilityTraceConfiguration.fromHandle(ret);
    }

    public static native void nativeDestroy(long handle);
    public static native byte[] nativeGetName(long handle);
    public static native int nativeGetRank(long handle);
    public static native int nativeGetTopologyType(long handle);
    public static native long nativeGetTraceConfiguration(long handle);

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
    public static CoreUtilityTier fromHandle(long handle) {
        if(handle != 0) {
            CoreUtilityTier instance = new CoreUtilityTier();
            // A default-constructed tier has handle 0, so nothing is destroyed before the given
            // handle is adopted.
            if (instance.handle != 0) nativeDestroy(instance.handle);
            instance.handle = handle;
            return instance;
        }
        return null;
    }

    public static native long nativeGetInstanceId(long handle);
    /**
     * The cached id is volatile, so a value stored by one thread is seen by others.
     */
    public volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // The id is fetched on first call. Racing threads may each call native code and store a
        // value, and once set, the cached id is returned even after dispose zeroes the handle.
        if (mInstanceId == null) {
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }

        return mInstanceId;
    }

    public final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private void dispose() {
        // Only the first dispose frees the native tier, and the handle is then set to 0.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) nativeDestroy(getHandle());
            handle = 0;
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Errors from dispose go to standard error, so super.finalize still runs.
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreUtilityTier.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

}
