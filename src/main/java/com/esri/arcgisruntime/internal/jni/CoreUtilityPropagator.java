/*
 * Wraps a native utility propagator behind a long handle. The two constructors build the native
 * object from an attribute, a function type, a comparison operator, a value and an optional
 * substitution attribute. Each getter passes the handle to a static native method and turns the
 * returned int or handle back into a Java type. The wrapper owns its handle: finalization runs
 * dispose, which frees the native object once and zeroes the field.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityPropagator {

    static {
        // This runs before any native method of the class can be called, so the runtime library is
        // set up first.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * This is the native object address; 0 means there is no native object, as after the
     * no-argument constructor or after dispose.
     */
    public long handle;

    public CoreUtilityPropagator(CoreUtilityNetworkAttribute nativeHandleA, CoreUtilityPropagatorFunctionType nativeHandleB, ComparisonOperator nativeHandleC, CoreElement nativeHandleD) {
        super();
        // A null attribute or value is sent as handle 0, but the function type and operator are
        // dereferenced, so they must not be null.
        handle = nativeCreateWithAttribute(nativeHandleA != null ? nativeHandleA.getHandle() : 0, nativeHandleB.getValue(), nativeHandleC.getValue(), nativeHandleD != null ? nativeHandleD.getHandle() : 0);
    }

    /**
     * Provides the comparison operator of the propagator.
     * 
     */
    public ComparisonOperator getComparisonOperator() {
        int ret = nativeGetComparisonOperator(getHandle());
        return ComparisonOperator.fromValue(ret);
    }

    /**
     * Provides the network attribute of the propagator.
     * 
     */
    public CoreUtilityNetworkAttribute getNetworkAttribute() {
        long ret = nativeGetNetworkAttribute(getHandle());
        return CoreUtilityNetworkAttribute.fromHandle(ret);
    }

    /**
     * Provides the function type of the propagator.
     * 
     */
    public CoreUtilityPropagatorFunctionType getPropagatorFunctionType() {
        int ret = nativeGetPropagatorFunctionType(getHandle());
        return CoreUtilityPropagatorFunctionType.fromValue(ret);
    }

    /**
     * Provides the substitution network attribute of the propagator.
     * 
     */
    public CoreUtilityNetworkAttribute getSubstitutionNetworkAttribute() {
        long ret = nativeGetSubstitutionNetworkAttribute(getHandle());
        return CoreUtilityNetworkAttribute.fromHandle(ret);
    }

    /**
     * Provides the value of the propagator.
     * 
     */
    public CoreElement getValue() {
        long ret = nativeGetValue(getHandle());
        return CoreElement.fromHandle(ret);
    }

    public CoreUtilityPropagator(CoreUtilityNetworkAttribute nativeHandleA, CoreUtilityPropagatorFunctionType nativeHandleB, ComparisonOperator nativeHandleC, CoreElement nativeHandleD, CoreUtilityNetworkAttribute nativeHandleE) {
        super();
        // This works like the four-argument constructor, with the substitution attribute passed as
        // a fifth handle, which is also 0 when null.
        handle = nativeCreateWithAttributeAndSubstitutionAttribute(nativeHandleA != null ? nativeHandleA.getHandle() : 0, nativeHandleB.getValue(), nativeHandleC.getValue(), nativeHandleD != null ? nativeHandleD.getHandle() : 0, nativeHandleE != null ? nativeHandleE.getHandle() : 0);
    }

    public static native long nativeCreateWithAttribute(long arg0, int arg1, int arg2, long arg3);
    public static native long nativeCreateWithAttributeAndSubstitutionAttribute(long arg0, int arg1, int arg2, long arg3, long arg4);
    public static native void nativeDestroy(long handle);
    public static native int nativeGetComparisonOperator(long handle);
    public static native long nativeGetNetworkAttribute(long handle);
    public static native int nativeGetPropagatorFunctionType(long handle);
    public static native long nativeGetSubstitutionNetworkAttribute(long handle);
    public static native long nativeGetValue(long handle);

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
    public static CoreUtilityPropagator fromHandle(long handle) {
        if(handle != 0) {
            CoreUtilityPropagator instance = new CoreUtilityPropagator();
            // The no-argument constructor leaves the handle at 0, so nothing is destroyed here.
            // The given handle is then adopted, and this wrapper frees it when finalized.
            if (instance.handle != 0) nativeDestroy(instance.handle);
            instance.handle = handle;
            return instance;
        }
        return null;
    }

    /**
     * Default constructor, used when wrapping an existing native handle.
     */
    public CoreUtilityPropagator() {
    }

    public final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private void dispose() {
        // compareAndSet lets only the first caller free the native object, so a repeated or racing
        // call cannot destroy it twice.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) nativeDestroy(getHandle());
            // Zeroing the handle makes later getHandle calls return 0 rather than a freed address.
            handle = 0;
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Exceptions from dispose are printed, not thrown, and super.finalize runs in the finally
        // block either way.
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreUtilityPropagator.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

}
