// Stand-in for the ArcGIS Runtime SDK class PortalQueryResultSet: one page of a portal search.
package com.esri.arcgisruntime.portal;

import java.util.Collections;
import java.util.List;

public class PortalQueryResultSet<T> {
  private final List<T> results;
  private final int totalResults;
  private final PortalQueryParameters queryParameters, nextQueryParameters;

  PortalQueryResultSet(List<T> results, int totalResults, PortalQueryParameters queryParameters, int nextStart) {
    this.results = Collections.unmodifiableList(results);
    this.totalResults = totalResults;
    this.queryParameters = queryParameters;
    nextQueryParameters = nextStart < 1 ? null : queryParameters.next(nextStart);
  }

  public List<T> getResults() { return results; }

  public int getTotalResults() { return totalResults; }

  public PortalQueryParameters getQueryParameters() { return queryParameters; }

  /** The parameters of the next page, or null on the last one. */
  public PortalQueryParameters getNextQueryParameters() { return nextQueryParameters; }
}
