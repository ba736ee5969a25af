package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Owns one native terminal configuration path through handle and destroys it at most once when
 * finalized.
 */
public class CoreUtilityTerminalConfigurationPath {

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    public long handle;

    /**
     * The description of the terminal configuration path.
     * 
     */
    public String getDescription() {
        byte[] ret = nativeGetDescription(getHandle());
        try {
            // A null byte array from native gives null, not an empty string. Every Java platform
            // must support UTF-8, so the catch only converts the checked exception to
            // ArcGISRuntimeException.
            return ret != null ? new String(ret, "UTF-8") : null;
        } catch (java.io.UnsupportedEncodingException ex) {
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
        }
    }

    /**
     * The name of the terminal configuration path.
     * 
     */
    public String getName() {
        byte[] ret = nativeGetName(getHandle());
        try {
            // Same decoding and null rule as getDescription.
            return ret != null ? new String(ret, "UTF-8") : null;
        } catch (java.io.UnsupportedEncodingException ex) {
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
        }
    }

    /**
     * Provides the terminal paths of the terminal configuration path.
     * 
     */
    public CoreArray getTerminalPaths() {
        long ret = nativeGetTerminalPaths(getHandle());
        // A 0 handle from native comes back as null, not an empty array.
        return CoreArray.fromHandle(ret);
    }

    public static native void nativeDestroy(long handle);
    public static native byte[] nativeGetDescription(long handle);
    public static native byte[] nativeGetName(long handle);
    public static native long nativeGetTerminalPaths(long handle);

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
    public static CoreUtilityTerminalConfigurationPath fromHandle(long handle) {
        if(handle != 0) {
            CoreUtilityTerminalConfigurationPath instance = new CoreUtilityTerminalConfigurationPath();
            // Destroys any handle the constructor made before taking ownership of the given one.
            if (instance.handle != 0) nativeDestroy(instance.handle);
            instance.handle = handle;
            return instance;
        }
        return null;
    }

    public final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private void dispose() {
        // Only the first caller destroys the native object. Zeroing handle afterwards keeps
        // getters from passing a destroyed handle.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) nativeDestroy(getHandle());
            handle = 0;
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Exceptions are logged rather than thrown, and super.finalize() always runs.
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreUtilityTerminalConfigurationPath.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

}
