/*
 * Wraps a native trace function built from a function type, a network attribute and optionally a
 * condition. Unlike the configuration and filter wrappers, its no-argument constructor allocates
 * nothing, so fromHandle simply adopts the handle and skips the destroy branch. The two typed
 * constructors each call a native create method with the function type's int value and the handles
 * of the other arguments.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTraceFunction {

    public long nativeHandle;
    public final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Leaves nativeHandle at 0; fromHandle relies on this and fills in the handle afterward.
     */
    public CoreUtilityTraceFunction() {}

    public static CoreUtilityTraceFunction fromHandle(long nativeHandle) {

        CoreUtilityTraceFunction ret = null;
        if(nativeHandle != 0) {
            ret = new CoreUtilityTraceFunction();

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
     * function is the int value of a CoreUtilityTraceFunctionType; attribute and condition are
     * handles, 0 when absent.
     */
    public static native long nativeCreateWithAttribute(int function, long attribute);
    public static native long nativeCreateWithAttributeAndCondition(int function, long attribute, long condition);

    public CoreUtilityTraceCondition getCondition() {
        return CoreUtilityTraceCondition.fromHandle(nativeGetCondition(getNativeHandle()));
    }
    public static native long nativeGetCondition(long nativeHandle);

    /**
     * The native int is mapped back to the enum through fromValue.
     */
    public CoreUtilityTraceFunctionType getFunctionType() {
        return CoreUtilityTraceFunctionType.fromValue(nativeGetFunctionType(getNativeHandle()));
    }
    public static native int nativeGetFunctionType(long nativeHandle);

    public CoreUtilityNetworkAttribute getNetworkAttribute() {
        return CoreUtilityNetworkAttribute.fromHandle(nativeGetNetworkAttribute(getNativeHandle()));
    }
    public static native long nativeGetNetworkAttribute(long nativeHandle);

    public long getNativeHandle() {
        return nativeHandle;
    }

    public void setCondition(CoreUtilityTraceCondition condition) {
        nativeSetCondition(getNativeHandle(), (condition != null ? condition.getHandle() : 0));
    }
    public static native void nativeSetCondition(long nativeHandle, long conditionHandle);

    @Override
    public void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreUtilityTraceFunction.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * function must not be null, because getValue is called on it; a null attribute is passed as
     * handle 0.
     */
    public CoreUtilityTraceFunction(CoreUtilityTraceFunctionType function, CoreUtilityNetworkAttribute attribute) {
        nativeHandle = nativeCreateWithAttribute(function.getValue(), (attribute != null ? attribute.getHandle() : 0));
    }

    /**
     * Same as the two-argument form, with the condition's handle added, or 0 when condition is
     * null.
     */
    public CoreUtilityTraceFunction(CoreUtilityTraceFunctionType function, CoreUtilityNetworkAttribute attribute, CoreUtilityTraceCondition condition) {
        nativeHandle = nativeCreateWithAttributeAndCondition(function.getValue(), (attribute != null ? attribute.getHandle() : 0), (condition != null ? condition.getHandle() : 0));
    }
}
