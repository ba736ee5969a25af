/*
 * Holds the query and paging counters of a search, but exposes only the total, the next start
 * position and the result items through getters.
 */
package com.esri.arcgisruntime.internal.portal.request;

import com.esri.arcgisruntime.portal.PortalItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The deserialized response from a search.
 */
public final class SearchResponse {

  public String mQuery;
  public int mTotal;
  public int mStart;
  public int mNum;
  public int mNextStart;
  /**
   * Initialized as an empty list, so getResults returns an empty list when no results are filled
   * in.
   */
  public final List<PortalItem> mResults = new ArrayList<>();

  public int getTotal() {
    return mTotal;
  }

  public int getNextStart() {
    return mNextStart;
  }

  public List<PortalItem> getResults() {
    return mResults;
  }

}
