package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.cache.WrapperCache.WrapperCallback;
import com.esri.arcgisruntime.internal.convert3.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreInstanceProvider;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTier;

/**
 * Represents a named group of network elements that are used together in a trace. Utility
 * network tiers are members of a utility tier group ({@link UtilityTierGroup}) and have a
 * {@link UtilityTraceConfiguration}. UtilityTier instances are read-only.
 */
public final class UtilityTier {

  /**
   * WRAPPER_CACHE uses this callback to build a wrapper when it has none for a core tier. The cast
   * throws ClassCastException if it is handed any other core type.
   */
  public static final WrapperCallback<CoreUtilityTier, UtilityTier> WRAPPER_CALLBACK = new WrapperCallback<CoreUtilityTier, UtilityTier>() {

    @Override
    public UtilityTier wrap(CoreInstanceProvider object) {
      return createTier((CoreUtilityTier) object);
    }

    public UtilityTier createTier(CoreUtilityTier coreUtilityTier) {
      return new UtilityTier(coreUtilityTier);
    }
  };

  /**
   * createFromInternal goes through this cache instead of calling the constructor.
   */
  public static final WrapperCache<CoreUtilityTier, UtilityTier> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);

  public final CoreUtilityTier mCoreUtilityTier;
  public UtilityTraceConfiguration mUtilityTraceConfiguration;

  // Constructs a UtilityTier from internal core object.
  private UtilityTier(CoreUtilityTier coreUtilityTier) {
    // The constructor is private, so new wrappers come only from WRAPPER_CALLBACK.
    mCoreUtilityTier = coreUtilityTier;
  }

  public static UtilityTier createFromInternal(CoreUtilityTier coreUtilityTier) {
    // Null maps to null. Otherwise the wrapper comes from WRAPPER_CACHE, so a cached UtilityTier
    // keeps the trace configuration it has already loaded.
    return coreUtilityTier != null ? WRAPPER_CACHE.get(coreUtilityTier) : null;
  }

  /**
   * Gets the CoreUtilityTier associated with this UtilityTier.
   *
   * @return the CoreUtilityTier associated with this UtilityTier.
   * @exclude
   */
  public CoreUtilityTier getInternal() {
    return mCoreUtilityTier;
  }

  /**
   * Returns the name of the tier.
   */
  public String getName() {
    return mCoreUtilityTier.getName();
  }

  /**
   * Returns the rank of the tier.
   */
  public int getRank() {
    return mCoreUtilityTier.getRank();
  }

  /**
   * Returns the topology type associated with the tier.
   */
  public UtilityTierTopologyType getTopologyType() {
    return EnumConverter.fromCoreTierTopologyType(mCoreUtilityTier.getTopologyType());
  }

  /**
   * Returns the trace configuration associated with the tier.
   */
  public UtilityTraceConfiguration getTraceConfiguration() {
    // Loaded once from the core and kept. If the core yields none, the field stays null and the
    // next call retries.
    if (mUtilityTraceConfiguration == null) {
      mUtilityTraceConfiguration = UtilityTraceConfiguration
          .createFromInternal(mCoreUtilityTier.getTraceConfiguration());
    }
    return mUtilityTraceConfiguration;
  }
}
