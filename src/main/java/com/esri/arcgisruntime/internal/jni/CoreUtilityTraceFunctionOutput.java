/*
 * Wraps a native trace function output that Java only reads: the function that produced it and its
 * result as a CoreElement. The implicit default constructor allocates nothing, so an instance has
 * a usable handle only after fromHandle sets it, and finalization destroys that handle once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTraceFunctionOutput {

    public long nativeHandle;
    public final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public static CoreUtilityTraceFunctionOutput fromHandle(long nativeHandle) {

        CoreUtilityTraceFunctionOutput ret = null;
        if(nativeHandle != 0) {
            // The implicit constructor leaves nativeHandle at 0, so the destroy check below does
            // not fire here.
            ret = new CoreUtilityTraceFunctionOutput();

            // always destroy the old object in case we have allocated one
            if(ret.nativeHandle != 0){
                nativeDestroy(ret.nativeHandle);
            }

            ret.nativeHandle = nativeHandle;
        }
        return ret;

    }

    private void dispose() {

        if(mDisposed.compareAndSet(false, true)) {
            if (getNativeHandle() != 0) {
                nativeDestroy(getNativeHandle());
            }
            nativeHandle = 0;
        }
    }

    public static native void nativeDestroy(long nativeHandle);

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * The returned handle is wrapped by CoreUtilityTraceFunction.fromHandle, which gives null for
     * 0.
     */
    public CoreUtilityTraceFunction getFunction() {
        return CoreUtilityTraceFunction.fromHandle(nativeGetFunction(getNativeHandle()));
    }
    public static native long nativeGetFunction(long nativeHandle);

    public CoreElement getResult() {
        return CoreElement.fromHandle(nativeGetResult(getNativeHandle()));
    }
    public static native long nativeGetResult(long nativeHandle);

    public long getNativeHandle() {
        return nativeHandle;
    }

    /**
     * Frees the native object once through dispose; exceptions are printed and super.finalize
     * still runs.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreUtilityTraceFunctionOutput.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }
}
