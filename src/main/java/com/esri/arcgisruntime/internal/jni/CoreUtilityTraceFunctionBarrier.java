/*
 * Wraps a native barrier that compares a trace function's output with a value using a comparison
 * operator. fromHandle adopts existing handles, while the three-argument constructor creates a
 * native object from the function's handle, the operator's int value and the value's handle.
 * Getters rebuild Java wrappers from what native code returns.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTraceFunctionBarrier {

    public final AtomicBoolean mDisposed = new AtomicBoolean(false);
    public long nativeHandle;

    /**
     * Allocates nothing; nativeHandle stays 0 until fromHandle or another assignment sets it.
     */
    public CoreUtilityTraceFunctionBarrier() {}

    public static CoreUtilityTraceFunctionBarrier fromHandle(long nativeHandle) {
        // A 0 handle yields null rather than an empty wrapper.
        if (nativeHandle == 0) {
            return null;
        }
        final CoreUtilityTraceFunctionBarrier object = new CoreUtilityTraceFunctionBarrier();
        // Because the no-argument constructor allocates nothing, this branch is not taken for the
        // object just built.
        if (object.nativeHandle != 0) {
            nativeDestroy(object.nativeHandle);
        }
        object.nativeHandle = nativeHandle;
        return object;
    }

    private void dispose() {
        if (mDisposed.compareAndSet(false, true)) {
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

    public static native long nativeCreateWithTraceFunction(long traceFunction, int comparisonOperator, long value);

    public ComparisonOperator getComparisonOperator() {
        return ComparisonOperator.fromValue(nativeGetComparisonOperator(getNativeHandle()));
    }
    public static native int nativeGetComparisonOperator(long nativeHandle);

    /**
     * CoreUtilityTraceFunction.fromHandle returns null for 0 and otherwise adopts the handle
     * without allocating first.
     */
    public CoreUtilityTraceFunction getTraceFunction() {
        return CoreUtilityTraceFunction.fromHandle(nativeGetTraceFunction(getNativeHandle()));
    }
    public static native long nativeGetTraceFunction(long nativeHandle);

    public CoreElement getValue() {
        return CoreElement.fromHandle(nativeGetValue(getNativeHandle()));
    }
    public static native long nativeGetValue(long nativeHandle);

    @Override
    public void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreUtilityTraceFunctionBarrier.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * comparisonOperator must not be null, because getValue is called on it; a null traceFunction
     * or value is passed as 0.
     */
    public CoreUtilityTraceFunctionBarrier(CoreUtilityTraceFunction traceFunction, ComparisonOperator comparisonOperator, CoreElement value) {
        nativeHandle = nativeCreateWithTraceFunction((traceFunction != null ? traceFunction.getNativeHandle() : 0), comparisonOperator.getValue(), (value != null ? value.getHandle() : 0));
    }

    public long getNativeHandle() {
        return nativeHandle;
    }
}
