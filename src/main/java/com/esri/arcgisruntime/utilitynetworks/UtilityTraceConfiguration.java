/*
 * Holds the settings for a utility network trace as a Java wrapper around a
 * CoreUtilityTraceConfiguration, which keeps the real value of every setting. Object-valued
 * properties are wrapped on first read and cached in the public fields, so repeated getter calls
 * return the same wrapper. Setters update that cache and pass the unwrapped core object, or null,
 * to the core. Boolean flags have no cache: each get and set goes straight to the core. The domain
 * network, filter, tiers, traversability and network attribute are wrappers from this package,
 * unwrapped with their getInternal methods.
 */
package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.convert3.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreUtilityDomainNetwork;
import com.esri.arcgisruntime.internal.jni.CoreUtilityNetworkAttribute;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTier;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceCondition;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceConfiguration;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceFilter;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraversability;
import com.esri.arcgisruntime.internal.convert3.CoreVectorList;

import java.util.List;

public final class UtilityTraceConfiguration {
  /**
   * The backing core object is final, so a wrapper always fronts the same core configuration:
   * either the one passed in or the one made by the no-argument constructor.
   */
  public final CoreUtilityTraceConfiguration mCoreUtilityTraceConfiguration;
  /**
   * Lazily filled caches for the getters below. A null field means either not yet read or set to
   * null, and in both cases the next getter call asks the core again.
   */
  public List<UtilityAssetType> mOutputAssetTypes;
  public UtilityTraversability mUtilityTraversability;
  public UtilityTier mSourceUtilityTier;
  public UtilityTier mTargetUtilityTier;
  public List<UtilityTraceFunction> mFunctions;
  public List<UtilityPropagator> mUtilityPropagatorList;
  public UtilityDomainNetwork mUtilityDomainNetwork;
  public UtilityTraceFilter mUtilityTraceFilter;
  public UtilityTraceCondition mOutputCondition;
  public UtilityNetworkAttribute mShortestPathNetworkAttribute;

  /**
   * Returns null for a null core object instead of wrapping nothing. This is the pattern each lazy
   * getter relies on, so an unset core property comes back as null.
   */
  public static UtilityTraceConfiguration createFromInternal(CoreUtilityTraceConfiguration configuration) {
    if (configuration != null) {
      return new UtilityTraceConfiguration(configuration);
    } else {
      return null;
    }
  }

  /**
   * Wraps an existing core configuration by reference with all caches empty, so each property is
   * read from this core on first access.
   */
  public UtilityTraceConfiguration(CoreUtilityTraceConfiguration configuration) {
    mCoreUtilityTraceConfiguration = configuration;
  }

  /**
   * Starts from a new core configuration, with whatever values the core constructor gives it.
   */
  public UtilityTraceConfiguration() {
    mCoreUtilityTraceConfiguration = new CoreUtilityTraceConfiguration();
  }

  /**
   * Wraps the core domain network on the first call. While the core returns null, nothing is
   * cached and each call repeats the lookup.
   */
  public UtilityDomainNetwork getDomainNetwork() {
    if (mUtilityDomainNetwork == null) {
      mUtilityDomainNetwork = UtilityDomainNetwork.createFromInternal(mCoreUtilityTraceConfiguration.getDomainNetwork());
    }
    return mUtilityDomainNetwork;
  }

  public UtilityTraceFilter getFilter() {
    if (mUtilityTraceFilter == null) {
      mUtilityTraceFilter = UtilityTraceFilter.createFromInternal(mCoreUtilityTraceConfiguration.getFilter());
    }
    return mUtilityTraceFilter;
  }

  /**
   * Wraps the core function vector in a CoreVectorList on the first call and returns that same
   * List instance afterwards. The string argument is the element label CoreVectorList is given.
   */
  public List<UtilityTraceFunction> getFunctions() {
    if (mFunctions == null) {
      mFunctions = new CoreVectorList<>(mCoreUtilityTraceConfiguration.getFunctions(), "traceFunction");
    }
    return mFunctions;
  }

  /**
   * Exposes the wrapped core object so callers can hand it to core APIs; other wrappers' setters
   * use the same route.
   */
  public CoreUtilityTraceConfiguration getInternal() {
    return mCoreUtilityTraceConfiguration;
  }

  public List<UtilityAssetType> getOutputAssetTypes() {
    if (mOutputAssetTypes == null) {
      mOutputAssetTypes = new CoreVectorList<>(mCoreUtilityTraceConfiguration.getOutputAssetTypes(), "assetType");
    }
    return mOutputAssetTypes;
  }

  /**
   * EnumConverter maps the core condition to its UtilityTraceCondition wrapper, and the result is
   * cached like the other object properties.
   */
  public UtilityTraceCondition getOutputCondition() {
    if (mOutputCondition == null) {
      mOutputCondition = EnumConverter.toUtilityTraceCondition(mCoreUtilityTraceConfiguration.getOutputCondition());
    }
    return mOutputCondition;
  }

  public List<UtilityPropagator> getPropagators() {
    if (mUtilityPropagatorList == null) {
      mUtilityPropagatorList = new CoreVectorList<>(mCoreUtilityTraceConfiguration.getPropagators(), "propagator");
    }
    return mUtilityPropagatorList;
  }

  public UtilityNetworkAttribute getShortestPathNetworkAttribute() {
    if (mShortestPathNetworkAttribute == null) {
      mShortestPathNetworkAttribute = UtilityNetworkAttribute.createFromInternal(mCoreUtilityTraceConfiguration.getShortestPathNetworkAttribute());
    }
    return mShortestPathNetworkAttribute;
  }

  /**
   * Source and target tiers are cached in separate fields, so reading one never fills the other.
   */
  public UtilityTier getSourceTier() {
    if (mSourceUtilityTier == null) {
      mSourceUtilityTier = UtilityTier.createFromInternal(mCoreUtilityTraceConfiguration.getSourceTier());
    }
    return mSourceUtilityTier;
  }

  public UtilityTier getTargetTier() {
    if (mTargetUtilityTier == null) {
      mTargetUtilityTier = UtilityTier.createFromInternal(mCoreUtilityTraceConfiguration.getTargetTier());
    }
    return mTargetUtilityTier;
  }

  public UtilityTraversability getTraversability() {
    if (mUtilityTraversability == null) {
      mUtilityTraversability = UtilityTraversability.createFromInternal(mCoreUtilityTraceConfiguration.getTraversability());
    }
    return mUtilityTraversability;
  }

  /**
   * The flag getters read the core on every call; with no Java-side copy they always reflect the
   * core's current value.
   */
  public boolean isIgnoreBarriersAtStartingPoints() {
    return mCoreUtilityTraceConfiguration.getIgnoreBarriersAtStartingPoints();
  }

  public boolean isIncludeBarriers() {
    return mCoreUtilityTraceConfiguration.getIncludeBarriers();
  }

  public boolean isIncludeContainers() {
    return mCoreUtilityTraceConfiguration.getIncludeContainers();
  }

  public boolean isIncludeContent() {
    return mCoreUtilityTraceConfiguration.getIncludeContent();
  }

  public boolean isIncludeIsolatedFeatures() {
    return mCoreUtilityTraceConfiguration.getIncludeIsolatedFeatures();
  }

  public boolean isIncludeStructures() {
    return mCoreUtilityTraceConfiguration.getIncludeStructures();
  }

  public boolean isValidateConsistency() {
    return mCoreUtilityTraceConfiguration.getValidateConsistency();
  }

  /**
   * Caches the argument first, then gives the core the unwrapped network, or null to clear it. A
   * later getDomainNetwork returns this exact object unless it was null, in which case the core is
   * asked again.
   */
  public void setDomainNetwork(UtilityDomainNetwork domainNetwork) {
    mUtilityDomainNetwork = domainNetwork;
    CoreUtilityDomainNetwork networkInternal;
    if (domainNetwork == null) {
      networkInternal = null;
    } else {
      networkInternal = domainNetwork.getInternal();
    }
    mCoreUtilityTraceConfiguration.setDomainNetwork(networkInternal);
  }

  public void setFilter(UtilityTraceFilter filter) {
    mUtilityTraceFilter = filter;
    CoreUtilityTraceFilter traceFilterInternal;
    if (filter == null) {
      traceFilterInternal = null;
    } else {
      traceFilterInternal = filter.getInternal();
    }
    mCoreUtilityTraceConfiguration.setFilter(traceFilterInternal);
  }

  public void setIgnoreBarriersAtStartingPoints(boolean ignoreBarriersAtStartingPoints) {
    mCoreUtilityTraceConfiguration.setIgnoreBarriersAtStartingPoints(ignoreBarriersAtStartingPoints);
  }

  public void setIncludeBarriers(boolean includeBarriers) {
    mCoreUtilityTraceConfiguration.setIncludeBarriers(includeBarriers);
  }

  public void setIncludeContainers(boolean includeContainers) {
    mCoreUtilityTraceConfiguration.setIncludeContainers(includeContainers);
  }

  public void setIncludeContent(boolean includeContent) {
    mCoreUtilityTraceConfiguration.setIncludeContent(includeContent);
  }

  public void setIncludeIsolatedFeatures(boolean includeIsolatedFeatures) {
    mCoreUtilityTraceConfiguration.setIncludeIsolatedFeatures(includeIsolatedFeatures);
  }

  public void setIncludeStructures(boolean includeStructures) {
    mCoreUtilityTraceConfiguration.setIncludeStructures(includeStructures);
  }

  /**
   * Here the core is written before the cache, so if the core setter throws, getOutputCondition
   * keeps returning the previously cached value.
   */
  public void setOutputCondition(UtilityTraceCondition outputCondition) {
    CoreUtilityTraceCondition traceConditionInternal;
    if (outputCondition == null) {
      traceConditionInternal = null;
    } else {
      traceConditionInternal = outputCondition.getInternal();
    }
    mCoreUtilityTraceConfiguration.setOutputCondition(traceConditionInternal);
    mOutputCondition = outputCondition;
  }

  /**
   * Same core-first order as setOutputCondition. Null clears the core's shortest-path attribute
   * and empties the cache.
   */
  public void setShortestPathNetworkAttribute(UtilityNetworkAttribute shortestPathNetworkAttribute) {
    CoreUtilityNetworkAttribute networkAttributeInternal;
    if (shortestPathNetworkAttribute == null) {
      networkAttributeInternal = null;
    } else {
      networkAttributeInternal = shortestPathNetworkAttribute.getInternal();
    }
    mCoreUtilityTraceConfiguration.setShortestPathNetworkAttribute(networkAttributeInternal);
    mShortestPathNetworkAttribute = shortestPathNetworkAttribute;
  }

  /**
   * The cache is set before the core call. Passing null clears the core tier, and getSourceTier
   * then re-reads the core.
   */
  public void setSourceTier(UtilityTier sourceTier) {
    mSourceUtilityTier = sourceTier;
    CoreUtilityTier utilityTierInternal;
    if (sourceTier == null) {
      utilityTierInternal = null;
    } else {
      utilityTierInternal = sourceTier.getInternal();
    }
    mCoreUtilityTraceConfiguration.setSourceTier(utilityTierInternal);
  }

  public void setTargetTier(UtilityTier targetTier) {
    mTargetUtilityTier = targetTier;
    CoreUtilityTier utilityTierInternal;
    if (targetTier == null) {
      utilityTierInternal = null;
    } else {
      utilityTierInternal = targetTier.getInternal();
    }
    mCoreUtilityTraceConfiguration.setTargetTier(utilityTierInternal);
  }

  /**
   * Stores the caller's wrapper, so getTraversability returns that object rather than building a
   * new wrapper from the core.
   */
  public void setTraversability(UtilityTraversability traversability) {
    mUtilityTraversability = traversability;
    CoreUtilityTraversability utilityTraversabilityInternal;
    if (traversability == null) {
      utilityTraversabilityInternal = null;
    } else {
      utilityTraversabilityInternal = traversability.getInternal();
    }
    mCoreUtilityTraceConfiguration.setTraversability(utilityTraversabilityInternal);
  }

  /**
   * Like the other flags, this is written straight to the core with no cached copy.
   */
  public void setValidateConsistency(boolean validateConsistency) {
    mCoreUtilityTraceConfiguration.setValidateConsistency(validateConsistency);
  }
}
