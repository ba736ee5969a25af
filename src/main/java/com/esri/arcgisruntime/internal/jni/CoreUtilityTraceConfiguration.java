/*
 * Wraps a native trace configuration behind a long handle so Java code can read and change its
 * options. The no-argument constructor creates a native object, while fromHandle instead adopts a
 * handle that native code returned. Each getter and setter passes the handle to a static native
 * method. Wrapped arguments become their handles on the way in (0 for null), and returned handles
 * are wrapped again on the way out. The handle is released at most once, when finalization calls
 * dispose, with the mDisposed flag guarding against a second release.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTraceConfiguration {

    /**
     * Address of the native object; 0 means none is held, either because dispose has run or
     * because nothing was adopted. The field is public and mutable, so any code can change which
     * native object this wrapper later frees.
     */
    public long nativeHandle;
    /**
     * Flipped once by dispose so that nativeDestroy cannot run twice for the same wrapper.
     */
    public final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Returns null for a 0 handle; otherwise the returned wrapper takes over the given handle and
     * destroys it when finalized.
     */
    public static CoreUtilityTraceConfiguration fromHandle(long nativeHandle) {
        CoreUtilityTraceConfiguration ret = null;
        if(nativeHandle != 0) {
            // The no-argument constructor calls nativeCreate, so this fresh wrapper already owns a
            // new native object that the check below frees before the given handle replaces it.
            ret = new CoreUtilityTraceConfiguration();

            // always destroy the old object in case we have allocated one
            if(ret.nativeHandle != 0){
                nativeDestroy(ret.nativeHandle);
            }

            // Without the destroy step above, overwriting the field here would leave the object
            // made by nativeCreate with no owner.
            ret.nativeHandle = nativeHandle;
        }
        return ret;
    }

    /**
     * compareAndSet lets only the first caller through, so nativeDestroy runs at most once; the
     * handle is then zeroed so later calls pass 0 rather than the freed address.
     */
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
        // Runs on first use of the class, before any constructor or native method here, so the
        // runtime environment is initialized before native code is reached.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Allocates a new native configuration that this wrapper owns and frees on finalization.
     */
    public CoreUtilityTraceConfiguration() {

        nativeHandle = nativeCreate();
    }

    /**
     * Each object getter asks native code for a handle and hands it to the target type's
     * fromHandle, which decides how it is wrapped; nothing is cached on the Java side.
     */
    public CoreUtilityDomainNetwork getDomainNetwork() {
        return CoreUtilityDomainNetwork.fromHandle(nativeGetDomainNetwork(getNativeHandle()));
    }
    public static native long nativeGetDomainNetwork(long nativeHandle);

    public CoreUtilityTraceFilter getFilter() {
        return CoreUtilityTraceFilter.fromHandle(nativeGetFilter(getNativeHandle()));
    }
    public static native long nativeGetFilter(long nativeHandle);

    /**
     * Functions, output asset types and propagators all come back as a CoreVector; this class
     * fixes no element type for them.
     */
    public CoreVector getFunctions() {
        return CoreVector.fromHandle(nativeGetFunctions(getNativeHandle()));
    }
    public static native long nativeGetFunctions(long nativeHandle);

    /**
     * Boolean options are read from the native object on every call, so a value set through the
     * matching setter on the same handle is what comes back.
     */
    public boolean getIgnoreBarriersAtStartingPoints() {

        return nativeGetIgnoreBarriersAtStartingPoints(getNativeHandle());
    }
    public static native boolean nativeGetIgnoreBarriersAtStartingPoints(long nativeHandle);

    public boolean getIncludeBarriers() {

        return nativeGetIncludeBarriers(getNativeHandle());
    }
    public static native boolean nativeGetIncludeBarriers(long nativeHandle);

    public boolean getIncludeContainers() {

        return nativeGetIncludeContainers(getNativeHandle());
    }
    public static native boolean nativeGetIncludeContainers(long nativeHandle);

    public boolean getIncludeContent() {

        return nativeGetIncludeContent(getNativeHandle());
    }
    public static native boolean nativeGetIncludeContent(long nativeHandle);

    public boolean getIncludeIsolatedFeatures() {

        return nativeGetIncludeIsolatedFeatures(getNativeHandle());
    }
    public static native boolean nativeGetIncludeIsolatedFeatures(long nativeHandle);

    public boolean getIncludeStructures() {

        return nativeGetIncludeStructures(getNativeHandle());
    }
    public static native boolean nativeGetIncludeStructures(long nativeHandle);

    public CoreVector getOutputAssetTypes() {
        return CoreVector.fromHandle(nativeGetOutputAssetTypes(getNativeHandle()));
    }
    public static native long nativeGetOutputAssetTypes(long nativeHandle);

    public CoreUtilityTraceCondition getOutputCondition() {
        return CoreUtilityTraceCondition.fromHandle(nativeGetOutputCondition(getNativeHandle()));
    }
    public static native long nativeGetOutputCondition(long nativeHandle);

    public CoreVector getPropagators() {
        return CoreVector.fromHandle(nativeGetPropagators(getNativeHandle()));
    }
    public static native long nativeGetPropagators(long nativeHandle);

    public CoreUtilityNetworkAttribute getShortestPathNetworkAttribute() {
        return CoreUtilityNetworkAttribute.fromHandle(nativeGetShortestPathNetworkAttribute(getNativeHandle()));
    }
    public static native long nativeGetShortestPathNetworkAttribute(long nativeHandle);

    public CoreUtilityTier getSourceTier() {
        return CoreUtilityTier.fromHandle(nativeGetSourceTier(getNativeHandle()));
    }
    public static native long nativeGetSourceTier(long nativeHandle);

    public CoreUtilityTier getTargetTier() {
        return CoreUtilityTier.fromHandle(nativeGetTargetTier(getNativeHandle()));
    }
    public static native long nativeGetTargetTier(long nativeHandle);

    /**
     * CoreUtilityTraversability.fromHandle gives null for a 0 handle and otherwise a new wrapper
     * that destroys that handle when it is finalized.
     */
    public CoreUtilityTraversability getTraversability() {
      return CoreUtilityTraversability.fromHandle(nativeGetTraversability(getNativeHandle()));
    }
    public static native long nativeGetTraversability(long nativeHandle);

    public boolean getValidateConsistency() {
        return nativeGetValidateConsistency(getNativeHandle());
    }
    public static native boolean nativeGetValidateConsistency(long nativeHandle);

    /**
     * Setters write through to the native object at once; there is no validation on the Java side.
     */
    public void setIncludeBarriers(boolean include) {
        nativeSetIncludeBarriers(getNativeHandle(), include);
    }
    public static native void nativeSetIncludeBarriers(long nativeHandle, boolean include);

    public void setIncludeContainers(boolean include) {
        nativeSetIncludeContainers(getNativeHandle(), include);
    }
    public static native void nativeSetIncludeContainers(long nativeHandle, boolean include);

    public void setIncludeContent(boolean include) {
        nativeSetIncludeContent(getNativeHandle(), include);
    }
    public static native void nativeSetIncludeContent(long nativeHandle, boolean include);

    public void setIncludeIsolatedFeatures(boolean include) {
        nativeSetIncludeIsolatedFeatures(getNativeHandle(), include);
    }
    public static native void nativeSetIncludeIsolatedFeatures(long nativeHandle, boolean include);

    public void setIncludeStructures(boolean include) {
        nativeSetIncludeStructures(getNativeHandle(), include);
    }
    public static native void nativeSetIncludeStructures(long nativeHandle, boolean include);

    public void setValidateConsistency(boolean validate) {
        nativeSetValidateConsistency(getNativeHandle(), validate);
    }
    public static native void nativeSetValidateConsistency(long nativeHandle, boolean validate);

    /**
     * A null tier is sent as handle 0; tiers, domain networks, conditions and attributes expose
     * their handle through getHandle, while filter and traversability use getNativeHandle.
     */
    public void setTargetTier(CoreUtilityTier targetTier) {
        nativeSetTargetTier(getNativeHandle(), (targetTier != null ? targetTier.getHandle() : 0));
    }
    public static native void nativeSetTargetTier(long nativeHandle, long targetTier);

    /**
     * Raw handle of the native object; it reads 0 after dispose.
     */
    public long getNativeHandle() {
        return nativeHandle;
    }

    public void setDomainNetwork(CoreUtilityDomainNetwork domainNetwork) {
        nativeSetDomainNetwork(getNativeHandle(), (domainNetwork != null ? domainNetwork.getHandle() : 0));
    }
    public static native void nativeSetDomainNetwork(long nativeHandle, long domainNetworkHandle);

    /**
     * Only the filter's handle value is passed; the filter wrapper keeps its handle and still
     * destroys it in its own finalizer.
     */
    public void setFilter(CoreUtilityTraceFilter filter) {
        nativeSetFilter(getNativeHandle(), (filter != null ? filter.getNativeHandle() : 0));
    }
    public static native void nativeSetFilter(long nativeHandle, long filterHandle);

    public void setIgnoreBarriersAtStartingPoints(boolean ignore) {
        nativeSetIgnoreBarriersAtStartingPoints(getNativeHandle(), ignore);
    }
    public static native void nativeSetIgnoreBarriersAtStartingPoints(long nativeHandle, boolean ignore);

    public void setOutputCondition(CoreUtilityTraceCondition outputCondition) {
        nativeSetOutputCondition(getNativeHandle(), (outputCondition != null ? outputCondition.getHandle() : 0));
    }
    public static native void nativeSetOutputCondition(long nativeHandle, long outputConditionHandle);

    public void setShortestPathNetworkAttribute(CoreUtilityNetworkAttribute shortestPathNetworkAttribute) {
        nativeSetShortestPathNetworkAttribute(getNativeHandle(), (shortestPathNetworkAttribute != null ? shortestPathNetworkAttribute.getHandle() : 0));
    }
    public static native void nativeSetShortestPathNetworkAttribute(long nativeHandle, long shortestPathNetworkAttributeHandle);

    public void setSourceTier(CoreUtilityTier sourceTierHandle) {

        nativeSetSourceTier(getNativeHandle(), (sourceTierHandle != null ? sourceTierHandle.getHandle() : 0));
    }
    public static native void nativeSetSourceTier(long nativeHandle, long sourceTierHandle);

    /**
     * Same conversion as setFilter: null becomes 0, otherwise the traversability wrapper's handle
     * is passed.
     */
    public void setTraversability(CoreUtilityTraversability traversability) {
        nativeSetTraversability(getNativeHandle(), (traversability != null ? traversability.getNativeHandle() : 0));
    }
    public static native void nativeSetTraversability(long nativeHandle, long traversabilityHandle);

    /**
     * Called by the garbage collector; any exception from dispose is printed rather than thrown,
     * and super.finalize runs in every case.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreUtilityTraceConfiguration.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }
}
