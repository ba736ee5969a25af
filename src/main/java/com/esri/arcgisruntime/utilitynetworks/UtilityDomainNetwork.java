package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.convert3.CoreArrayList;
import com.esri.arcgisruntime.internal.convert3.EnumConverter;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreUtilityDomainNetwork;
import com.esri.arcgisruntime.internal.wrapper.WrapperCache;

import java.util.List;

/**
 * Represents a domain network.
 */
public final class UtilityDomainNetwork {

  public final CoreUtilityDomainNetwork mCoreUtilityDomainNetwork;

  public List<UtilityNetworkSource> mUtilityNetworkSourceList;
  public List<UtilityTierGroup> mUtilityTierGroupList;
  public List<UtilityTier> mUtilityTierList;

  /**
   * Private: new instances are made only by WRAPPER_CALLBACK, which WRAPPER_CACHE uses.
   */
  private UtilityDomainNetwork(CoreUtilityDomainNetwork coreUtilityDomainNetwork) {

    mCoreUtilityDomainNetwork = coreUtilityDomainNetwork;
  }

  /** {@internal} */
  public static UtilityDomainNetwork createFromInternal(
      CoreUtilityDomainNetwork coreUtilityDomainNetwork) {

    // A null core object gives null. Otherwise the wrapper comes from WRAPPER_CACHE instead of
    // being constructed here.
    return coreUtilityDomainNetwork != null ?
        WRAPPER_CACHE.get(coreUtilityDomainNetwork) :
        null;
  }

  /**
   * Gets an alias to the domain network.
   *
   * @return Returns the {@link String} result.
   */
  public String getAlias() {

    return mCoreUtilityDomainNetwork.getAlias();
  }

  /**
   * Gets the domain network Id.
   *
   * @return Returns the integer domainNetworkID.
   */
  public int getDomainNetworkId() {

    return mCoreUtilityDomainNetwork.getDomainNetworkId();
  }

  /** {@internal} */
  public CoreUtilityDomainNetwork getInternal() {

    return mCoreUtilityDomainNetwork;
  }

  /**
   * Gets the name for the domain network.
   *
   * @return Returns the {@link String} result.
   */
  public String getName() {

    return mCoreUtilityDomainNetwork.getName();
  }

  /**
   * Gets a {@link List} of {@link UtilityNetworkSource} in the domain network.
   *
   * @return Returns {@link List} result.
   */
  public List<UtilityNetworkSource> getNetworkSources() {

    // The list is wrapped once and the same instance is returned on later calls. getTierGroups and
    // getTiers follow the same pattern.
    if (mUtilityNetworkSourceList == null)
      mUtilityNetworkSourceList = CoreArrayList.wrap(mCoreUtilityDomainNetwork.getNetworkSources());

    return mUtilityNetworkSourceList;
  }

  /**
   * Gets a {@link UtilitySubnetworkControllerType} that defines how subnetworks are managed in the domain network.
   *
   * @return Returns {@link UtilitySubnetworkControllerType} result.
   */
  public UtilitySubnetworkControllerType getSubnetworkControllerType() {

    // Not cached: converted from the core value on every call, like getTierType.
    return EnumConverter.fromCoreSubnetworkControllerType(mCoreUtilityDomainNetwork.getSubnetworkControllerType());
  }

  /**
   * Gets the {@link UtilityTier} in the domain network.
   *
   * @param tierName name of the {@link UtilityTier}
   * @return Returns the {@link UtilityTier} result.
   */
  public UtilityTier getTier(String tierName) {

    // A null name is rejected before reaching the core. The lookup is not cached, so each call
    // asks the core again.
    Preconditions.checkNotNull(tierName,"tierName");

    return UtilityTier.createFromInternal(mCoreUtilityDomainNetwork.getTier(tierName));
  }

  /**
   * Gets the {@link UtilityTierGroup} in the domain network.
   *
   * @param tierGroupName name of the {@link UtilityTierGroup}
   * @return Returns the {@link UtilityTierGroup} result.
   */
  public UtilityTierGroup getTierGroup(String tierGroupName) {

    Preconditions.checkNotNull(tierGroupName,"tierGroupName");

    return UtilityTierGroup.createFromInternal(mCoreUtilityDomainNetwork.getTierGroup(tierGroupName));
  }

  /**
   * Gets the {@link UtilityTierGroup}(s) in the domain network.
   *
   * @return Returns {@link List} result.
   */
  public List<UtilityTierGroup> getTierGroups() {

    if (mUtilityTierGroupList == null)
      mUtilityTierGroupList = CoreArrayList.wrap(mCoreUtilityDomainNetwork.getTierGroups());

    return mUtilityTierGroupList;
  }

  /**
   * Gets the {@link UtilityTierType} for the domain network.
   *
   * @return Returns the {@link UtilityTierType} result.
   */
  public UtilityTierType getTierType() {

    return EnumConverter.fromCoreTierType(mCoreUtilityDomainNetwork.getTierType());
  }

  /**
   * Gets a {@link List} of {@link UtilityTier}(s) in the domain network.
   *
   * @return Returns a {@link List} result.
   */
  public List<UtilityTier> getTiers() {

    if (mUtilityTierList == null)
      mUtilityTierList = CoreArrayList.wrap(mCoreUtilityDomainNetwork.getTiers());

    return mUtilityTierList;
  }

  /**
   * Returns true if the domain network has structural connectivity.
   *
   * @return <code>true</code> if the {@link UtilityDomainNetwork} is a structure network.
   */
  public boolean isStructureNetwork() {

    return mCoreUtilityDomainNetwork.isStructureNetwork();
  }

  /**
   * Must stay declared before WRAPPER_CACHE. Static fields initialize in textual order, and
   * placing the cache first would hand it a null callback.
   */
  public static final WrapperCache.Callback<CoreUtilityDomainNetwork,UtilityDomainNetwork> WRAPPER_CALLBACK = new WrapperCache.Callback<CoreUtilityDomainNetwork,UtilityDomainNetwork>() {
    @Override
    public UtilityDomainNetwork wrap(CoreUtilityDomainNetwork coreObject) {
      return new UtilityDomainNetwork(coreObject);
    }
  };

  public static final WrapperCache<CoreUtilityDomainNetwork,UtilityDomainNetwork> WRAPPER_CACHE =
      new WrapperCache<>(WRAPPER_CALLBACK);
}
