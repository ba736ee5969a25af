// Stand-in for the ArcGIS Runtime SDK class GenerateLayerOption: which rows of one service layer or table a
// generated geodatabase gets (createReplica's layerQueries).
package com.esri.arcgisruntime.tasks.geodatabase;

public class GenerateLayerOption {
  public enum QueryOption { ALL, NONE, USE_FILTER }

  private long layerId;
  private QueryOption queryOption = QueryOption.USE_FILTER;
  private String whereClause = "";
  private boolean useGeometry = true, includeRelated = true;

  public GenerateLayerOption() {}

  public GenerateLayerOption(long layerId) { this.layerId = layerId; }

  public long getLayerId() { return layerId; }

  public void setLayerId(long layerId) { this.layerId = layerId; }

  public QueryOption getQueryOption() { return queryOption; }

  public void setQueryOption(QueryOption queryOption) { this.queryOption = queryOption; }

  public String getWhereClause() { return whereClause; }

  public void setWhereClause(String whereClause) { this.whereClause = whereClause == null ? "" : whereClause; }

  public boolean isUseGeometry() { return useGeometry; }

  public void setUseGeometry(boolean useGeometry) { this.useGeometry = useGeometry; }

  public boolean isIncludeRelated() { return includeRelated; }

  public void setIncludeRelated(boolean includeRelated) { this.includeRelated = includeRelated; }
}
