package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.convert3.CoreArrayList;
import com.esri.arcgisruntime.internal.convert3.ElementConverter;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreUtilityNearestNeighbor;

import java.util.List;

/**
 * Represents the details for a nearest neighbor search.
 */
public final class UtilityNearestNeighbor {

  public final CoreUtilityNearestNeighbor mCoreUtilityNearestNeighbor;

  public List<UtilityAssetType> mAssetTypes;
  public List<UtilityCategory> mCategories;
  public UtilityNetworkAttribute mCostNetworkAttribute;

  /** {@internal} */
  public UtilityNearestNeighbor(
      CoreUtilityNearestNeighbor coreUtilityNearestNeighbor) {

    // No null check is made here; createFromInternal maps a null core object to null.
    mCoreUtilityNearestNeighbor = coreUtilityNearestNeighbor;
  }

  /** {@internal} */
  public static UtilityNearestNeighbor createFromInternal(
      CoreUtilityNearestNeighbor coreUtilityNearestNeighbor) {

    return coreUtilityNearestNeighbor != null ?
        new UtilityNearestNeighbor(coreUtilityNearestNeighbor) :
        null;
  }

  /**
   * Constructor for a {@link UtilityNearestNeighbor} object specifying the {@link
   * UtilityAssetType}s to find and the maximum number of results per starting point.
   *
   * @param costNetworkAttribute the cost for each traversed edge that will determine which edges
   * are closest
   * @param maxNeighbors the maximum number of neighbors returned for this request
   * @param assetTypes the {@link UtilityAssetType}s to return
   * @return the {@link UtilityNearestNeighbor} nearestNeighbor
   */
  public static UtilityNearestNeighbor createWithAssetTypes(
      UtilityNetworkAttribute costNetworkAttribute,
      int maxNeighbors,
      Iterable<UtilityAssetType> assetTypes) {

    // All arguments are checked before any core object is created, so a bad argument leaves
    // nothing half-built. Unlike the combined factory, an empty assetTypes is not rejected here.
    Preconditions.checkNotNull(costNetworkAttribute,"costNetworkAttribute");
    // maxNeighbors goes to checkPositive under the name "count", the same value getCount later
    // returns.
    Preconditions.checkPositive(maxNeighbors,"count");
    Preconditions.checkNotNull(assetTypes,"assetTypes");

    return new UtilityNearestNeighbor(
        CoreUtilityNearestNeighbor.createWithAssetTypes(costNetworkAttribute.getInternal(),
            maxNeighbors,
            ElementConverter
                .toCoreVector(assetTypes,UtilityAssetType.class)));
  }

  /**
   * Constructor for a {@link UtilityNearestNeighbor} object specifying both the {@link
   * UtilityAssetType}s and {@link UtilityCategory}s to find and the maximum number of results per
   * starting point.
   *
   * <p>Either or both {@code assetTypes} and {@code categories} may be empty, but
   * together they must
   * not be empty.</p>
   *
   * @param costNetworkAttribute the cost for each traversed edge that will determine which edges
   * are closest
   * @param maxNeighbors the maximum number of neighbors returned for this request
   * @param assetTypes the {@link UtilityAssetType}s to return
   * @param categories the {@link UtilityCategory}s to return
   * @return the {@link UtilityNearestNeighbor} nearestNeighbor
   */
  public static UtilityNearestNeighbor createWithAssetTypesAndCategories(
      UtilityNetworkAttribute costNetworkAttribute,
      int maxNeighbors,
      Iterable<UtilityAssetType> assetTypes,
      Iterable<UtilityCategory> categories) {

    Preconditions.checkNotNull(costNetworkAttribute,"costNetworkAttribute");
    Preconditions.checkPositive(maxNeighbors,"count");
    Preconditions.checkNotNull((Object)assetTypes,"assetTypes");
    Preconditions.checkNotNull((Object)categories,"categories");

    // Each iterable is iterated here to test emptiness and again when converted below, so it must
    // yield its elements a second time. Example: empty assetTypes with one category passes; both
    // empty throws.
    if (!assetTypes.iterator().hasNext() && !categories.iterator().hasNext()) {
      throw new IllegalArgumentException("Both assetTypes and categories are empty");
    }

    return new UtilityNearestNeighbor(
        CoreUtilityNearestNeighbor.createWithAssetTypesAndCategories(costNetworkAttribute.getInternal(),
            maxNeighbors,
            ElementConverter
                .toCoreVector(assetTypes,UtilityAssetType.class),
            ElementConverter
                .toCoreVector(categories,UtilityCategory.class)));
  }

  /**
   * Constructor for a {@link UtilityNearestNeighbor} object specifying the {@link UtilityCategory}s to find
   * and the maximum number of results per starting point.
   *
   * @param costNetworkAttribute the cost for each traversed edge that will determine which edges are closest
   * @param maxNeighbors  the maximum number of neighbors returned for this request
   * @param categories the {@link UtilityCategory}s to return
   * @return the {@link UtilityNearestNeighbor} nearestNeighbor
   */
  public static UtilityNearestNeighbor createWithCategories(
      UtilityNetworkAttribute costNetworkAttribute,
      int maxNeighbors,
      Iterable<UtilityCategory> categories) {

    // The same checks as createWithAssetTypes apply. An empty categories iterable is not rejected
    // here.
    Preconditions.checkNotNull(costNetworkAttribute,"costNetworkAttribute");
    Preconditions.checkPositive(maxNeighbors,"count");
    Preconditions.checkNotNull(categories,"categories");

    return new UtilityNearestNeighbor(CoreUtilityNearestNeighbor.createWithCategories(
        costNetworkAttribute.getInternal(),maxNeighbors,
        ElementConverter.toCoreVector(categories,UtilityCategory.class)));
  }

  /**
   * Gets the asset types being searched.
   *
   * @return the {@link List} of {@link UtilityAssetType}
   */
  public List<UtilityAssetType> getAssetTypes() {

    // Wrapped once, then the same list is returned on later calls. getCategories follows the same
    // pattern.
    if (mAssetTypes == null)
      mAssetTypes = CoreArrayList
          .wrap(mCoreUtilityNearestNeighbor.getAssetTypes());

    return mAssetTypes;
  }

  /**
   * Gets the categories being searched.
   *
   * @return the {@link List} of {@link UtilityCategory}
   */
  public List<UtilityCategory> getCategories() {

    if (mCategories == null)
      mCategories = CoreArrayList
          .wrap(mCoreUtilityNearestNeighbor.getCategories());

    return mCategories;
  }

  /**
   * Gets the {@link UtilityNetworkAttribute} used for calculating cost along the network.
   *
   * @return the {@link UtilityNetworkAttribute} costNetworkAttribute
   */
  public UtilityNetworkAttribute getCostNetworkAttribute() {

    // Built on first request and reused. A null from the core is not cached and is requested
    // again.
    if (mCostNetworkAttribute == null)
      mCostNetworkAttribute = UtilityNetworkAttribute.createFromInternal(
          mCoreUtilityNearestNeighbor.getCostNetworkAttribute());

    return mCostNetworkAttribute;
  }

  /**
   * Gets the maximum number of neighbors returned by this request.
   *
   * @return the maximum number of neighbors returned by this request
   */
  public int getCount() {

    // Not cached: read from the core on every call.
    return mCoreUtilityNearestNeighbor.getCount();
  }

  /** {@internal} */
  public CoreUtilityNearestNeighbor getInternal() {

    return mCoreUtilityNearestNeighbor;
  }
}
