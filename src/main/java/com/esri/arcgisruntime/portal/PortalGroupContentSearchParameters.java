package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.convert3.StringUtils;
import com.esri.arcgisruntime.internal.portaljson.PortalJsonUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Specifies various searching parameters for querying the contents of a portal group.
 */
public final class PortalGroupContentSearchParameters {

  //constants
  public static final int DEFAULT_RESULTS_LIMIT = 10;

  /**
   * Set only by the constructors. Null or empty is allowed; buildQueryParams then sends an
   * upload-date range query in its place.
   */
  public final String mQuery;

  public Envelope mBoundingBox;
  public boolean mIsSearchPublic = true;
  public final List<String> mCategories = new ArrayList<>();
  public String mSortField;
  public PortalGroup.SortOrder mSortOrder = PortalGroup.SortOrder.ASCENDING;
  /**
   * Defaults to 1. setStartIndex and copyWithStartIndex still accept 0.
   */
  public int mStartIndex = 1;
  public int mLimit = DEFAULT_RESULTS_LIMIT;

  /**
   * Construct a parameter set for searching a group for content that has a requested extent, specified by
   * {@code boundingBox}.
   *
   * @param boundingBox requested extent
   */
  public PortalGroupContentSearchParameters(Envelope boundingBox) {
    // No text query here, so buildQueryParams supplies the upload-date range, and a
    // bounding-box-only search still sends a "q" parameter.
    mQuery = null;
    setBoundingBox(boundingBox);
  }

  /**
   * Construct a parameter set for searching a group for content matching {@code query}.
   *
   * @param query the query to execute
   */
  public PortalGroupContentSearchParameters(String query) {
    mQuery = query;
  }

  /**
   * Construct a parameter set for searching a group for content matching {@code query} within the extent
   * specified by {@code boundingBox}.
   *
   * @param query the query to execute
   * @param boundingBox requested extent
   */
  public PortalGroupContentSearchParameters(String query, Envelope boundingBox) {
    this(query);
    setBoundingBox(boundingBox);
  }

  /**
   * Construct a parameter set for searching a group for content matching {@code query}, returning at most
   * {@code limit} results per request.
   *
   * @param query the query to execute
   * @param limit maximum number of results to return per request to the server
   */
  public PortalGroupContentSearchParameters(String query, int limit) {
    this(query);
    // setLimit enforces 1 to 100, so this constructor throws for a limit outside that range.
    setLimit(limit);
  }

  /**
   * Constructs an instance of the {@link PortalGroupContentSearchParameters} class to search for a portal item in a
   * group identified by the {@code itemId} parameter.
   *
   * @param itemId an item id
   */
  public static PortalGroupContentSearchParameters createForItemWithId(String itemId) {
    Preconditions.checkNotEmpty(itemId, "itemId");
    // The id is quoted as a phrase and inserted as given, e.g. abc becomes id:"abc".
    return new PortalGroupContentSearchParameters("id:\"" + itemId + "\"");
  }

  /**
   * Constructs an instance of the {@link PortalGroupContentSearchParameters} class to search for content in a group
   * that has ownership identified by the {@code owner} parameter.
   *
   * @param owner the owner
   */
  public static PortalGroupContentSearchParameters createForItemsWithOwner(String owner) {
    Preconditions.checkNotEmpty(owner, "owner");
    return new PortalGroupContentSearchParameters("owner:\"" + owner + "\"");
  }

  /**
   * Creates an instance of the {@link PortalGroupContentSearchParameters} class that first searches for the type
   * specified in the {@code type} parameter, then filters these results to the given owner and performs a search with
   * an additional search string. The owner portion will be ignored and will not restrict the resulting items if the
   * owner string is null or empty.
   *
   * @param type the type to filter on
   * @param owner the owner to filter on
   * @param searchString the additional search string
   */
  public static PortalGroupContentSearchParameters createForItemsWithTypeAndOwnerAndSearchString(PortalItem.Type type,
      String owner, String searchString) {
    // Only type is required. A null or empty owner or search string adds no clause. For example,
    // owner user1 appends AND owner:"user1" after the type clause, before any search-string
    // clause.
    Preconditions.checkNotNull(type, "type");
    final StringBuilder sb = new StringBuilder();
    PortalJsonUtils.appendTypeQuery(type, sb);
    if (StringUtils.isNotEmpty(owner)) {
      sb.append(" AND ").append("owner:\"").append(owner).append("\"");
    }
    if (StringUtils.isNotEmpty(searchString)) {
      PortalJsonUtils.appendAndClause(searchString, sb);
    }
    return new PortalGroupContentSearchParameters(sb.toString());
  }

  /**
   * Creates an instance of the {@link PortalGroupContentSearchParameters} class that first searches for the type
   * specified in the {@code type} parameter, then filters these results with an additional search string.
   *
   * @param type the type to filter on
   * @param searchString the additional search string
   */
  public static PortalGroupContentSearchParameters createForItemsWithTypeAndSearchString(PortalItem.Type type,
      String searchString) {
    Preconditions.checkNotNull(type, "type");
    final StringBuilder sb = new StringBuilder();
    PortalJsonUtils.appendTypeQuery(type, sb);
    if (StringUtils.isNotEmpty(searchString)) {
      PortalJsonUtils.appendAndClause(searchString, sb);
    }
    return new PortalGroupContentSearchParameters(sb.toString());
  }

  /**
   * Creates an instance of the {@link PortalGroupContentSearchParameters} class that first searches for each item type
   * specified in the {@code types} iterable, then optionally filters these results to the given owner and optionally
   * performs a search with an additional search string.
   *
   * @param types an iterable of types to filter on
   * @param owner owner to filter owner
   * @param additionalSearchString the additional search string
   */
  public static PortalGroupContentSearchParameters createForItemsWithTypes(Iterable<PortalItem.Type> types,
      String owner, String additionalSearchString) {
    // Same clause order as the single-type factory, but the type part comes from appendTypesQuery
    // over the whole iterable.
    Preconditions.checkNotNull(types, "types");
    final StringBuilder sb = new StringBuilder();
    PortalJsonUtils.appendTypesQuery(types, sb);
    if (StringUtils.isNotEmpty(owner)) {
      sb.append(" AND ").append("owner:\"").append(owner).append("\"");
    }
    if (StringUtils.isNotEmpty(additionalSearchString)) {
      PortalJsonUtils.appendAndClause(additionalSearchString, sb);
    }
    return new PortalGroupContentSearchParameters(sb.toString());
  }

  /**
   * Uses the same search settings of this parameters object in the request but changes the starting index of the
   * result set to the specified {@code startIndex}.
   *
   * @param startIndex the position in the result set to begin returning results
   * @return the copy, or null if {@code startIndex} is negative
   */
  public PortalGroupContentSearchParameters copyWithStartIndex(int startIndex) {
    // A negative index yields null rather than an exception, unlike setStartIndex, which rejects
    // negatives. Callers must check the result for null.
    if (startIndex < 0) {
      return null;
    }
    // The copy shares the same Envelope object. Categories are copied into the copy's own list, so
    // later edits to either list leave the other unchanged.
    PortalGroupContentSearchParameters copy = new PortalGroupContentSearchParameters(mQuery);
    copy.mBoundingBox = mBoundingBox;
    copy.mCategories.addAll(mCategories);
    copy.mLimit = mLimit;
    copy.mIsSearchPublic = mIsSearchPublic;
    copy.mSortField = mSortField;
    copy.mSortOrder = mSortOrder;
    copy.mStartIndex = startIndex;
    return copy;
  }

  /**
   * Gets the searchable extent.
   *
   * @return searchable extent
   */
  public Envelope getBoundingBox() {
    return mBoundingBox;
  }

  /**
   * Gets the unprocessed set of categories.
   *
   * @return set of categories
   */
  public List<String> getCategories() {
    // This is the live list, so categories are added through it. Each entry becomes its own
    // "categories" parameter.
    return mCategories;
  }

  /**
   * Gets the maximum number of results to return per request to the server.
   *
   * @return the maximum number of results to return per request.
   */
  public int getLimit() {
    return mLimit;
  }

  /**
   * Gets the unprocessed query to execute.
   *
   * @return {@code String query}
   */
  public String getQuery() {
    return mQuery;
  }

  /**
   * Gets the sorting field.
   *
   * @return sorting field
   */
  public String getSortField() {
    return mSortField;
  }

  /**
   * Gets the sorting order.
   *
   * @return sorting order
   */
  public PortalGroup.SortOrder getSortOrder() {
    return mSortOrder;
  }

  /**
   * Gets the position in the result set to begin returning results.
   *
   * @return position in result set of results to begin returning
   */
  public int getStartIndex() {
    return mStartIndex;
  }

  /**
   * Returns whether or not the search includes public content in the results.
   *
   * @return whether or not the search includes public content
   */
  public boolean isSearchPublic() {
    return mIsSearchPublic;
  }

  /**
   * Sets the searchable extent.
   *
   * @param boundingBox searchable extent
   */
  public void setBoundingBox(Envelope boundingBox) {
    mBoundingBox = boundingBox;
  }

  /**
   * Set the maximum number of results to return per request to the server.
   *
   * @param limit maximum number of results to return per request to the server, from 1 to 100
   */
  public void setLimit(int limit) {
    // The range is inclusive: 1 and 100 are both accepted.
    Preconditions.checkInRange(limit, "limit", 1, 100);
    mLimit = limit;
  }

  /**
   * Sets whether to search for public content or not.
   *
   * @param searchPublic {@code true} to also search public items; otherwise, {@code false}.
   */
  public void setSearchPublic(boolean searchPublic) {
    mIsSearchPublic = searchPublic;
  }

  /**
   * Sets on which {@code fieldName} search results should be sorted. If null, no sort field is sent.
   *
   * @param fieldName sorting field
   */
  public void setSortField(String fieldName) {
    mSortField = fieldName;
  }

  /**
   * Set the sorting order for the result set.
   *
   * @param sortOrder sorting order for the result set
   */
  public void setSortOrder(PortalGroup.SortOrder sortOrder) {
    Preconditions.checkNotNull(sortOrder, "sortOrder");
    mSortOrder = sortOrder;
  }

  /**
   * Sets the position in the result set to begin returning results.
   *
   * @param startIndex position in the result set to begin returning results
   */
  public void setStartIndex(int startIndex) {
    Preconditions.checkNonNegative(startIndex, "startIndex");
    mStartIndex = startIndex;
  }

  /**
   * Builds the request parameters in order. A list of entries is used because "categories" can
   * repeat, which a map could not hold. A null or empty orgId leaves the query unrestricted.
   */
  public List<Map.Entry<String, String>> buildQueryParams(String orgId) {
    List<Map.Entry<String, String>> entries = new ArrayList<>();
    final String q;
    if (StringUtils.isNotEmpty(mQuery)) {
      q = mQuery;
    } else {
      // An empty query becomes an upload range from zero to now. Both bounds are 19 digits while
      // the clock reads 13 digits: for example, 1700000000000 becomes 0000001700000000000,
      // matching the 19 zeros of the lower bound.
      q = "uploaded: [0000000000000000000 TO 000000" + System.currentTimeMillis() + "]";
    }

    // Restrict results to the given organization
    if (StringUtils.isNotEmpty(orgId)) {
      // The organization term is appended after the whole query string, with parentheses around
      // the query.
      entries.add(new AbstractMap.SimpleEntry<>("q", "(" + q + ") AND orgid:" + orgId));
    } else {
      entries.add(new AbstractMap.SimpleEntry<>("q", q));
    }

    for (String category : mCategories) {
      entries.add(new AbstractMap.SimpleEntry<>("categories", category));
    }
    entries.add(new AbstractMap.SimpleEntry<>("sortOrder", mSortOrder.toString()));
    entries.add(new AbstractMap.SimpleEntry<>("num", String.valueOf(mLimit)));
    entries.add(new AbstractMap.SimpleEntry<>("start", String.valueOf(mStartIndex)));

    // bbox is sent only when an extent was set.
    if (mBoundingBox != null) {
      entries.add(new AbstractMap.SimpleEntry<>("bbox", PortalJsonUtils.toBboxString(mBoundingBox)));
    }

    // Only null suppresses sortField; an empty string is still sent.
    if (mSortField != null) {
      entries.add(new AbstractMap.SimpleEntry<>("sortField", mSortField));
    }

    return entries;
  }

}
