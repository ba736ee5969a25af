package com.esri.arcgisruntime.internal.jni;

public class CoreUtilityTraceAndCondition extends CoreUtilityTraceExpression {
    /**
     * Retrieves the left side expression.
     * 
     * @return the left side expression
     */
    public CoreUtilityTraceExpression getLeftExpression() {
      long ret = nativeGetLeftExpression(getHandle());
      // The cast holds because each branch of CoreUtilityTraceCondition.fromHandle yields a
      // CoreUtilityTraceExpression. A 0 handle gives null.
      return (CoreUtilityTraceExpression) CoreUtilityTraceCondition.fromHandle(ret);
    }

    /**
     * Retrieves the right side expression.
     * 
     * @return the right side expression
     */
    public CoreUtilityTraceExpression getRightExpression() {
      long ret = nativeGetRightExpression(getHandle());
      return (CoreUtilityTraceExpression) CoreUtilityTraceCondition.fromHandle(ret);
    }

    /**
     * Either side may be null and is then passed to native as handle 0.
     */
    public CoreUtilityTraceAndCondition(CoreUtilityTraceExpression nativeHandleA, CoreUtilityTraceExpression nativeHandleB) {
        super();
        handle = nativeCreateWithTraceConditions(nativeHandleA != null ? nativeHandleA.getHandle() : 0, nativeHandleB != null ? nativeHandleB.getHandle() : 0);
    }

    public static native long nativeCreateWithTraceConditions(long arg0, long arg1);
    public static native long nativeGetLeftExpression(long handle);
    public static native long nativeGetRightExpression(long handle);


    /**
     * Creates an instance of this object with the given native handle.
     *
     * @param handle the native handle
     * @return the new instance, or null if the handle is 0
     */
    public static CoreUtilityTraceAndCondition fromHandle(long handle) {
        if(handle != 0) {
            CoreUtilityTraceAndCondition instance = new CoreUtilityTraceAndCondition();
            // Uses the base class's nativeDestroy because this class declares none of its own.
            if (instance.handle != 0) CoreUtilityTraceCondition.nativeDestroy(instance.handle);
            instance.handle = handle;
            return instance;
        }
        return null;
    }

    /**
     * Default constructor, used when wrapping an existing native handle.
     */
    public CoreUtilityTraceAndCondition() {
    }

}
