/*
 * Builds or adopts a native OR condition that joins two trace expressions, keeping its handle in
 * the handle field inherited from CoreUtilityTraceExpression. The left and right operands are read
 * back through CoreUtilityTraceCondition.fromHandle and cast to CoreUtilityTraceExpression.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreUtilityTraceOrCondition extends CoreUtilityTraceExpression {

    public static native long nativeCreateWithTraceConditions(long condition1, long condition2);

    public CoreUtilityTraceOrCondition() {}

    public static CoreUtilityTraceOrCondition fromHandle(long nativeHandle) {
        CoreUtilityTraceOrCondition ret = null;
        if(nativeHandle != 0) {
            ret = new CoreUtilityTraceOrCondition();

            // always destroy the old object in case we have allocated one
            if(ret.handle != 0){
                // This class declares no destroy method, so any handle left by the inherited
                // constructor is freed with CoreUtilityTraceCondition.nativeDestroy.
                CoreUtilityTraceCondition.nativeDestroy(ret.handle);
            }

            ret.handle = nativeHandle;
        }

        return ret;
    }

    public CoreUtilityTraceExpression getRightExpression() {
        // A null result passes through the cast, but a non-null object that is not a
        // CoreUtilityTraceExpression throws ClassCastException.
        return (CoreUtilityTraceExpression) CoreUtilityTraceCondition.fromHandle(nativeGetRightExpression(getHandle()));
    }
    public static native long nativeGetRightExpression(long nativeHandle);

    /**
     * Null operands are sent as handle 0, and the new native handle overwrites whatever value the
     * superclass constructor stored in handle.
     */
    public CoreUtilityTraceOrCondition(CoreUtilityTraceExpression condition1, CoreUtilityTraceExpression condition2) {
        super();
        handle = nativeCreateWithTraceConditions((condition1 != null ? condition1.getHandle() : 0), (condition2 != null ? condition2.getHandle() : 0));
    }

    public CoreUtilityTraceExpression getLeftExpression() {
        return (CoreUtilityTraceExpression) CoreUtilityTraceCondition.fromHandle(nativeGetLeftExpression(getHandle()));
    }
    public static native long nativeGetLeftExpression(long nativeHandle);

}
