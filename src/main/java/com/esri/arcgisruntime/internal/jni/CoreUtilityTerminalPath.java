package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Owns one native terminal path through handle and destroys it at most once when finalized.
 */
public class CoreUtilityTerminalPath {

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    public long handle;

    /**
     * The terminal the terminal path goes from.
     * 
     */
    public CoreUtilityTerminal getFromTerminal() {
        long ret = nativeGetFromTerminal(getHandle());
        // A 0 handle from native comes back as null.
        return CoreUtilityTerminal.fromHandle(ret);
    }

    /**
     * The terminal the terminal path goes to.
     * 
     */
    public CoreUtilityTerminal getToTerminal() {
        long ret = nativeGetToTerminal(getHandle());
        // A 0 handle from native comes back as null.
        return CoreUtilityTerminal.fromHandle(ret);
    }

    public static native void nativeDestroy(long handle);
    public static native long nativeGetFromTerminal(long handle);
    public static native long nativeGetToTerminal(long handle);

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
    public static CoreUtilityTerminalPath fromHandle(long handle) {
        if(handle != 0) {
            CoreUtilityTerminalPath instance = new CoreUtilityTerminalPath();
            // Destroys any handle the constructor made. The instance then owns the given handle.
            if (instance.handle != 0) nativeDestroy(instance.handle);
            instance.handle = handle;
            return instance;
        }
        return null;
    }

    public final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private void dispose() {
        // compareAndSet ensures nativeDestroy runs at most once, even if dispose is reached twice.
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
            System.err.println("Error - exception thrown in finalizer of CoreUtilityTerminalPath.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

}
