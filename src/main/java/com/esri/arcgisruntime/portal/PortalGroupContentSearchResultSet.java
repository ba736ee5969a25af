package com.esri.arcgisruntime.portal;

import java.util.List;

/**
 * Container for the items and information retrieved from a
 * {@link com.esri.arcgisruntime.portal.PortalGroupContentSearchParameters},
 * from a portal group.
 */
public final class PortalGroupContentSearchResultSet {

  /**
   * The references are fixed at construction. The results list is stored as passed, not copied.
   */
  public final List<PortalItem> mResults;
  public final int mTotalResults;
  public final PortalGroupContentSearchParameters mSearchParameters;
  /**
   * May be null, which getNextSearchParameters documents as a possible return.
   */
  public final PortalGroupContentSearchParameters mNextSearchParameters;

  /**
   * Stores its arguments without validation or copying.
   */
  public PortalGroupContentSearchResultSet(PortalGroupContentSearchParameters searchParameters,
      PortalGroupContentSearchParameters nextSearchParameters, int totalResults, List<PortalItem> results) {
    mSearchParameters = searchParameters;
    mNextSearchParameters = nextSearchParameters;
    mTotalResults = totalResults;
    mResults = results;
  }

  /**
   * Gets the search parameters used to try to fetch more items from the search service.
   *
   * @return the parameters for the next fetch, or null
   */
  public PortalGroupContentSearchParameters getNextSearchParameters() {
    return mNextSearchParameters;
  }

  /**
   * Gets the list of {@link PortalItem}s that this result set contains
   *
   * @return a list of portal items this result set contains
   */
  public List<PortalItem> getResults() {
    return mResults;
  }

  /**
   * Gets the search parameters used to generate the results.
   *
   * @return the search query parameters that match this object
   */
  public PortalGroupContentSearchParameters getSearchParameters() {
    return mSearchParameters;
  }

  /**
   * Gets the total number of items found by the query.
   *
   * @return the total number of items that match the search conditions
   */
  public int getTotalResults() {
    return mTotalResults;
  }
}
