package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The base class for a trace expression or a trace condition.
 *
 */

public class CoreUtilityTraceCondition {
    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    public long handle;

    /**
     * The type of the underlying child object.
     * 
     */
    public CoreUtilityObjectType getObjectType() {
        int ret = nativeGetObjectType(getHandle());
        return CoreUtilityObjectType.fromValue(ret);
    }

    public static native void nativeDestroy(long handle);
    public static native int nativeGetObjectType(long handle);

    /**
     * Returns native handle for this object.
     *
     * @return Native handle.
     */
    public long getHandle() {
        return handle;
    }

    /**
     * Creates a wrapper of the matching child type for the given native handle.
     *
     * @param handle the native handle
     * @return the new instance, or null if the handle is 0
     */
    public static CoreUtilityTraceCondition fromHandle(long handle) {
        // A 0 handle returns null without asking native for a type.
        if(handle != 0) {
            CoreUtilityTraceExpression instance;
            // The native object type decides which child wrapper is built, so callers receive the
            // concrete class and can downcast it.
            CoreUtilityObjectType type = CoreUtilityObjectType.fromValue(nativeGetObjectType(handle));
            switch (type) {
                case UTILITYCATEGORYCOMPARISON:
                    // Each child fromHandle takes ownership of handle, so this method must not
                    // destroy it.
                    instance = CoreUtilityCategoryComparison.fromHandle(handle);
                    break;
                case UTILITYNETWORKATTRIBUTECOMPARISON:
                    instance = CoreUtilityNetworkAttributeComparison.fromHandle(handle);
                    break;
                case UTILITYTRACEANDCONDITION:
                    instance = CoreUtilityTraceAndCondition.fromHandle(handle);
                    break;
                case UTILITYTRACEORCONDITION:
                    instance = CoreUtilityTraceOrCondition.fromHandle(handle);
                    break;
                default:
                    // Types with no branch here fail fast instead of being wrapped as the wrong
                    // class.
                    throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
            }

            return instance;
        }
        return null;
    }

    public final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private void dispose() {
        // Only the first caller destroys the native object. handle is zeroed afterwards so getters
        // never pass a destroyed handle.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) nativeDestroy(getHandle());
            handle = 0;
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Exceptions are logged rather than thrown, and super.finalize() always runs.
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreUtilityTraceCondition.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

}
