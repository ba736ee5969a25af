package com.esri.arcgisruntime.internal.jni;

/**
 * Helper class to compare a utility network attribute to a given value or to another utility network attribute.
 *
 */

public class CoreUtilityNetworkAttributeComparison extends CoreUtilityTraceExpression {
    /**
     * Retrieves the utility network attribute.
     * 
     * @return the utility network attribute
     */
    public CoreUtilityNetworkAttribute getNetworkAttribute() {
      // A 0 handle from native comes back as null, so callers must handle a null attribute.
      long ret = nativeGetNetworkAttribute(getHandle());
      return CoreUtilityNetworkAttribute.fromHandle(ret);
    }

    /**
     * Retrieves the other utility network attribute.
     * 
     * @return the other utility network attribute
     */
    public CoreUtilityNetworkAttribute getOtherNetworkAttribute() {
      // A 0 handle from native comes back as null, as with getNetworkAttribute().
      long ret = nativeGetOtherNetworkAttribute(getHandle());
      return CoreUtilityNetworkAttribute.fromHandle(ret);
    }

    /**
     * Retrieves the value that the utility network attribute is being compared to.
     * 
     * @return the value
     */
    public CoreElement getValue() {
      // A 0 handle from native comes back as null.
      long ret = nativeGetValue(getHandle());
      return CoreElement.fromHandle(ret);
    }

    /**
     * Compares one attribute with another. The operator must not be null because its getValue() is
     * read unconditionally. Either attribute may be null and is passed on as handle 0.
     */
    public CoreUtilityNetworkAttributeComparison(CoreUtilityNetworkAttribute nativeHandleA, ComparisonOperator nativeHandleB, CoreUtilityNetworkAttribute nativeHandleC) {
        super();
        handle = nativeCreateWithAttribute(nativeHandleA != null ? nativeHandleA.getHandle() : 0, nativeHandleB.getValue(), nativeHandleC != null ? nativeHandleC.getHandle() : 0);
    }

    /**
     * Same rules as the attribute constructor, but the right side is a fixed value sent through
     * nativeCreateWithValue.
     */
    public CoreUtilityNetworkAttributeComparison(CoreUtilityNetworkAttribute nativeHandleA, ComparisonOperator nativeHandleB, CoreElement nativeHandleC) {
        super();
        handle = nativeCreateWithValue(nativeHandleA != null ? nativeHandleA.getHandle() : 0, nativeHandleB.getValue(), nativeHandleC != null ? nativeHandleC.getHandle() : 0);
    }

    public ComparisonOperator getComparisonOperator() {
        int ret = nativeGetComparisonOperator(getHandle());
        return ComparisonOperator.fromValue(ret);
    }

    public static native long nativeCreateWithAttribute(long arg0, int arg1, long arg2);
    public static native long nativeCreateWithValue(long arg0, int arg1, long arg2);
    public static native int nativeGetComparisonOperator(long handle);
    public static native long nativeGetNetworkAttribute(long handle);
    public static native long nativeGetOtherNetworkAttribute(long handle);
    public static native long nativeGetValue(long handle);


    /**
     * Creates an instance of this object with the given native handle.
     *
     * @param handle the native handle
     * @return the new instance, or null if the handle is 0
     */
    public static CoreUtilityNetworkAttributeComparison fromHandle(long handle) {
        if(handle != 0) {
            CoreUtilityNetworkAttributeComparison instance = new CoreUtilityNetworkAttributeComparison();
            // Any handle the no-argument constructor produced is destroyed first, so it is not
            // leaked when the given handle replaces it.
            if (instance.handle != 0) CoreUtilityTraceCondition.nativeDestroy(instance.handle);
            instance.handle = handle;
            return instance;
        }
        return null;
    }

    /**
     * Default constructor, used when wrapping an existing native handle.
     */
    public CoreUtilityNetworkAttributeComparison() {
    }

}
