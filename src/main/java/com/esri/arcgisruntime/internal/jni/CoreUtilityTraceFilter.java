/*
 * Wraps a native trace filter by its handle, with the same create, adopt and dispose life cycle as
 * the configuration wrapper. Getters wrap returned handles, or for scope map an int through
 * CoreUtilityTraversabilityScope.fromValue. Setters pass handles, with 0 for null objects. The
 * handle is destroyed at most once, during finalization.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTraceFilter {

    public long nativeHandle;
    public final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public static CoreUtilityTraceFilter fromHandle(long nativeHandle) {
        CoreUtilityTraceFilter ret = null;
        if(nativeHandle != 0) {
            // The constructor has just called nativeCreate, so the check below frees that freshly
            // made object before the adopted handle takes its place.
            ret = new CoreUtilityTraceFilter();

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

    public static native long nativeCreate();
    public static native void nativeDestroy(long nativeHandle);

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    public CoreUtilityTraceFilter() {

        nativeHandle = nativeCreate();
    }

    /**
     * Barriers, the bitset attribute and the nearest neighbor come back as wrappers built by each
     * type's fromHandle from the returned handle.
     */
    public CoreUtilityTraceCondition getBarriers() {
        return CoreUtilityTraceCondition.fromHandle(nativeGetBarriers(getNativeHandle()));
    }
    public static native long nativeGetBarriers(long nativeHandle);

    public CoreUtilityNetworkAttribute getBitsetNetworkAttribute() {
        return CoreUtilityNetworkAttribute.fromHandle(nativeGetBitsetNetworkAttribute(getNativeHandle()));
    }
    public static native long nativeGetBitsetNetworkAttribute(long nativeHandle);

    public CoreVector getFunctionBarriers() {
        return CoreVector.fromHandle(nativeGetFunctionBarriers(getNativeHandle()));
    }
    public static native long nativeGetFunctionBarriers(long nativeHandle);

    public CoreUtilityNearestNeighbor getNearestNeighbor() {
        return CoreUtilityNearestNeighbor.fromHandle(nativeGetNearestNeighbor(getNativeHandle()));
    }
    public static native long nativeGetNearestNeighbor(long nativeHandle);

    /**
     * Scope is stored natively as an int and is converted to the enum on every read.
     */
    public CoreUtilityTraversabilityScope getScope() {

        return CoreUtilityTraversabilityScope.fromValue(nativeGetScope(getNativeHandle()));
    }
    public static native int nativeGetScope(long nativeHandle);

    public long getNativeHandle() {
        return nativeHandle;
    }

    public void setBarriers(CoreUtilityTraceCondition condition) {
        nativeSetBarriers(getNativeHandle(), (condition != null ? condition.getHandle() : 0));
    }
    public static native void nativeSetBarriers(long nativeHandle, long conditionHandle);

    public void setBitsetNetworkAttribute(CoreUtilityNetworkAttribute bitsetNetworkAttribute) {
        nativeSetBitsetNetworkAttribute(getNativeHandle(), (bitsetNetworkAttribute != null ? bitsetNetworkAttribute.getHandle() : 0));
    }
    public static native void nativeSetBitsetNetworkAttribute(long nativeHandle, long bitsetNetworkAttributeHandle);

    public void setNearestNeighbor(CoreUtilityNearestNeighbor nearestNeighbor) {
        nativeSetNearestNeighbor(getNativeHandle(), (nearestNeighbor != null ? nearestNeighbor.getHandle() : 0));
    }
    public static native void nativeSetNearestNeighbor(long nativeHandle, long nearestNeighborHandle);

    /**
     * scope must not be null: getValue is called on it directly, so null throws
     * NullPointerException before native code is reached.
     */
    public void setScope(CoreUtilityTraversabilityScope scope) {
        nativeSetScope(getNativeHandle(), scope.getValue());
    }
    public static native void nativeSetScope(long nativeHandle, int scope);

    /**
     * Exceptions from dispose are reported to standard error, so finalization still goes on to
     * super.finalize.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreUtilityTraceFilter.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }
}
