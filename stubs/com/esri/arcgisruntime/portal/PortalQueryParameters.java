// Stand-in for the ArcGIS Runtime SDK class PortalQueryParameters: a portal search (the REST search's q, start,
// num, sortField and sortOrder). A type clause excludes the longer type names that contain the type's name.
package com.esri.arcgisruntime.portal;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PortalQueryParameters {
  public enum SortOrder { ASCENDING, DESCENDING }

  private String query = "";
  private int startIndex = 1, limit = 10;
  private String sortField;
  private SortOrder sortOrder = SortOrder.ASCENDING;
  private boolean canSearchPublic = true;

  public PortalQueryParameters() {}

  public PortalQueryParameters(String query) { setQuery(query); }

  public String getQuery() { return query; }

  public void setQuery(String query) { this.query = query == null ? "" : query; }

  /** Items of the type (any type if null) in the group (any if null) matching the search string (if any). */
  public void setQuery(PortalItem.Type type, String groupId, String searchString) {
    setQuery(type == null ? null : Collections.singletonList(type), null, groupId, searchString);
  }

  /** Items of one of the types (any if null or empty) of the owner and in the group (each if not null)
   *  matching the search string (if any). */
  public void setQuery(List<PortalItem.Type> types, String owner, String groupId, String searchString) {
    StringBuilder q = new StringBuilder();
    for (int i = 0; types != null && i < types.size(); i++) {
      PortalItem.Type t = types.get(i);
      q.append(i == 0 ? "((" : ") OR (").append("type:\"").append(t).append('"');
      for (PortalItem.Type other : PortalItem.Type.values()) {
        if (other != t && other.toString().toLowerCase(Locale.ROOT).contains(t.toString().toLowerCase(Locale.ROOT))) {
          q.append(" -type:\"").append(other).append('"');
        }
      }
      if (i == types.size() - 1) q.append("))");
    }
    and(q, owner == null ? null : "owner:\"" + owner + "\"");
    and(q, groupId == null ? null : "group:\"" + groupId + "\"");
    and(q, searchString == null || searchString.isEmpty() ? null : "(" + searchString + ")");
    query = q.toString();
  }

  private static void and(StringBuilder q, String clause) {
    if (clause != null) q.append(q.length() > 0 ? " AND " : "").append(clause);
  }

  public int getStartIndex() { return startIndex; }

  /** The 1-based index of the first result. */
  public void setStartIndex(int startIndex) { this.startIndex = startIndex; }

  public int getLimit() { return limit; }

  public void setLimit(int limit) { this.limit = limit; }

  public String getSortField() { return sortField; }

  public void setSortField(String sortField) { this.sortField = sortField; }

  public SortOrder getSortOrder() { return sortOrder; }

  public void setSortOrder(SortOrder sortOrder) { this.sortOrder = sortOrder; }

  public boolean isCanSearchPublic() { return canSearchPublic; }

  public void setCanSearchPublic(boolean canSearchPublic) { this.canSearchPublic = canSearchPublic; }

  Map<String, String> toParams() {
    Map<String, String> p = new HashMap<>();
    p.put("q", query);
    p.put("start", String.valueOf(startIndex));
    p.put("num", String.valueOf(limit));
    if (sortField != null) p.put("sortField", sortField);
    p.put("sortOrder", sortOrder == SortOrder.DESCENDING ? "desc" : "asc");
    return p;
  }

  PortalQueryParameters next(int start) {
    PortalQueryParameters n = new PortalQueryParameters(query);
    n.startIndex = start;
    n.limit = limit;
    n.sortField = sortField;
    n.sortOrder = sortOrder;
    n.canSearchPublic = canSearchPublic;
    return n;
  }
}
