/*
 * Wraps a native traversability setting, made of barrier conditions, function barriers and a
 * scope, behind a handle. The constructor creates a native object, fromHandle swaps it for an
 * existing handle, and finalization destroys the held handle at most once.
 * CoreUtilityTraceConfiguration reads and writes such an object through its getTraversability and
 * setTraversability.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTraversability {

    public long nativeHandle;
    public final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public static CoreUtilityTraversability fromHandle(long nativeHandle) {
        CoreUtilityTraversability ret = null;
        if(nativeHandle != 0) {
            // The constructor has just allocated a native object through nativeCreate, and the
            // check below frees it before the given handle is adopted.
            ret = new CoreUtilityTraversability();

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

    public CoreUtilityTraversability() {

        nativeHandle = nativeCreate();
    }

    public CoreUtilityTraceCondition getBarriers() {
        return CoreUtilityTraceCondition.fromHandle(nativeGetBarriers(getNativeHandle()));
    }
    public static native long nativeGetBarriers(long nativeHandle);

    /**
     * Function barriers come back as a CoreVector; this class has no setter for them.
     */
    public CoreVector getFunctionBarriers() {
        return CoreVector.fromHandle(nativeGetFunctionBarriers(getNativeHandle()));
    }
    public static native long nativeGetFunctionBarriers(long nativeHandle);

    /**
     * The native int is mapped to the enum with fromValue on every call.
     */
    public CoreUtilityTraversabilityScope getScope() {
        return CoreUtilityTraversabilityScope.fromValue(nativeGetScope(getNativeHandle()));
    }
    public static native int nativeGetScope(long nativeHandle);

    public long getNativeHandle() {
        return nativeHandle;
    }

    public void setBarriers(CoreUtilityTraceCondition barriers) {
        nativeSetBarriers(getNativeHandle(), (barriers != null ? barriers.getHandle() : 0));
    }
    public static native void nativeSetBarriers(long nativeHandle, long barriersHandle);

    /**
     * scope must not be null, since its getValue is called before the native call.
     */
    public void setScope(CoreUtilityTraversabilityScope scope) {
        nativeSetScope(getNativeHandle(), scope.getValue());
    }
    public static native void nativeSetScope(long nativeHandle, int scope);

    /**
     * Destroys the native object through dispose, prints any exception to standard error, and
     * always calls super.finalize.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreUtilityTraversability.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }
}
