// Stand-in for the ArcGIS Runtime SDK class QueryParameters: a where clause (SQLite SQL), object ids and a
// geometry that features must intersect.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.jni.CoreQueryParameters;
import java.util.ArrayList;
import java.util.List;

public class QueryParameters {
  public enum SortOrder { ASCENDING, DESCENDING }

  public enum SpatialRelationship {
    CONTAINS, CROSSES, DISJOINT, ENVELOPE_INTERSECTS, EQUALS, INDEX_INTERSECTS, INTERSECTS, OVERLAPS, RELATE, TOUCHES,
    UNKNOWN, WITHIN
  }

  /** A field to sort by. */
  public static final class OrderBy {
    private final String fieldName;
    private final SortOrder sortOrder;

    public OrderBy(String fieldName, SortOrder sortOrder) {
      this.fieldName = fieldName;
      this.sortOrder = sortOrder;
    }

    public String getFieldName() { return fieldName; }

    public SortOrder getSortOrder() { return sortOrder; }
  }

  private String whereClause = "";
  private Geometry geometry;
  private boolean returnGeometry = true;
  private final List<Long> objectIds = new ArrayList<>();
  private final CoreQueryParameters internal = new CoreQueryParameters();

  public String getWhereClause() { return whereClause; }

  public void setWhereClause(String whereClause) { this.whereClause = whereClause == null ? "" : whereClause; }

  public Geometry getGeometry() { return geometry; }

  public void setGeometry(Geometry geometry) { this.geometry = geometry; }

  public boolean isReturnGeometry() { return returnGeometry; }

  public void setReturnGeometry(boolean returnGeometry) { this.returnGeometry = returnGeometry; }

  /** The object ids to select (a modifiable list; empty selects by the other criteria only). */
  public List<Long> getObjectIds() { return objectIds; }

  public CoreQueryParameters getInternal() { return internal; }
}
