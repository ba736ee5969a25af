package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.cache.WrapperCache.WrapperCallback;
import com.esri.arcgisruntime.internal.convert3.CoreArrayList;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreInstanceProvider;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTierGroup;

import java.util.List;

/**
 * Represents an organized group of utility tiers ({@link UtilityTier}).
 */
public final class UtilityTierGroup {

  /**
   * The cache uses this callback to build a wrapper. The cast fails with ClassCastException for
   * any core type other than CoreUtilityTierGroup.
   */
  public static final WrapperCallback<CoreUtilityTierGroup, UtilityTierGroup> WRAPPER_CALLBACK = new WrapperCallback<CoreUtilityTierGroup, UtilityTierGroup>() {

    @Override
    public UtilityTierGroup wrap(CoreInstanceProvider object) {
      return createGroup((CoreUtilityTierGroup) object);
    }

    public UtilityTierGroup createGroup(CoreUtilityTierGroup coreUtilityTierGroup) {
      return new UtilityTierGroup(coreUtilityTierGroup);
    }
  };

  public static final WrapperCache<CoreUtilityTierGroup, UtilityTierGroup> WRAPPER_CACHE = new WrapperCache<>(
      WRAPPER_CALLBACK);

  public final CoreUtilityTierGroup mCoreUtilityTierGroup;
  public List<UtilityTier> mUtilityTierList;

  // Constructs a UtilityTierGroup from internal core object.
  private UtilityTierGroup(CoreUtilityTierGroup coreUtilityTierGroup) {
    // The constructor is private, so wrappers are made only through WRAPPER_CALLBACK.
    mCoreUtilityTierGroup = coreUtilityTierGroup;
  }

  public static UtilityTierGroup createFromInternal(CoreUtilityTierGroup coreUtilityTierGroup) {
    // Null maps to null; a non-null core object goes through WRAPPER_CACHE rather than producing a
    // new wrapper.
    return coreUtilityTierGroup != null ? WRAPPER_CACHE.get(coreUtilityTierGroup) : null;
  }

  /**
   * Gets the CoreUtilityTierGroup associated with this UtilityTierGroup.
   *
   * @return the CoreUtilityTierGroup associated with this UtilityTierGroup.
   * @exclude
   */
  public CoreUtilityTierGroup getInternal() {
    return mCoreUtilityTierGroup;
  }

  /**
   * Returns the name of the tier group.
   */
  public String getName() {
    return mCoreUtilityTierGroup.getName();
  }

  /**
   * Looks the tier up by name on every call, with no caching. tierName must not be null, and a
   * null from the core comes back as null.
   */
  public UtilityTier getTier(String tierName) {
    Preconditions.checkNotNull(tierName, "tierName");
    return UtilityTier.createFromInternal(mCoreUtilityTierGroup.getTier(tierName));
  }

  /**
   * Returns the list of utility network tiers that group beneath the tier group.
   */
  public List<UtilityTier> getTiers() {
    if (mUtilityTierList == null) {
      // The list is wrapped once, so later calls return the same List.
      mUtilityTierList = CoreArrayList.wrap(mCoreUtilityTierGroup.getTiers());
    }
    return mUtilityTierList;
  }
}
