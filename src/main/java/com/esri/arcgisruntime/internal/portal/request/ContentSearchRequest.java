/*
 * Builds a portal search whose response is parsed into a SearchResponse, covering all content or,
 * when a group id is given, only that group's content. The constructor installs a Gson with a
 * PortalItemAdapter bound to the portal, so each result item is deserialized against it.
 * buildRequest then adds the caller's search parameters, and getUrl picks the endpoint by whether
 * the group id is null.
 */
package com.esri.arcgisruntime.internal.portal.request;

import static com.esri.arcgisruntime.internal.portaljson.PortalJsonUtils.createGson;

import com.google.gson.GsonBuilder;
import com.esri.arcgisruntime.internal.http.RequestBuilder;
import com.esri.arcgisruntime.internal.portaljson.PortalItemAdapter;
import org.apache.http.NameValuePair;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * This class handles a search across all portal content. It can also be used to search within a
 * group.
 */
public final class ContentSearchRequest extends PortalRequest<SearchResponse> {

  public static final String ITEM_SEARCH_ENDPOINT = "%s/sharing/rest/search";
  public static final String GROUP_CONTENT_SEARCH_ENDPOINT = "%s/sharing/rest/content/groups/%s/search";

  public final List<Map.Entry<String, String>> mSearchParams;
  public final String mGroupId;

  public ContentSearchRequest(Portal portal, List<Map.Entry<String, String>> searchParams, String groupId) {
    super(portal, SearchResponse.class);

    Preconditions.checkNotNull(portal, "portal");

    mSearchParams = searchParams;
    mGroupId = groupId;
    // initGson has to run after the base constructor, because the adapter it registers reads the
    // portal field that the base constructor sets.
    initGson();
  }

  private void initGson() {
    GsonBuilder gsonBuilder = createGson();
    gsonBuilder.registerTypeAdapter(PortalItem.class, new PortalItemAdapter(portal));
    setGson(gsonBuilder.create());
  }

  @Override
  public RequestBuilder buildRequest() throws IOException {

    List<NameValuePair> params = newParams();

    // A null list adds nothing, and entries with an unusable name or a null value are dropped
    // inside addSearchParams.
    addSearchParams(mSearchParams, params);

    return createBuilder(params, false);
  }

  @Override
  public String getUrl() {
    // Only a null group id selects the portal-wide search; any other value, even an empty one, is
    // formatted into the group search path.
    if (mGroupId == null) {
      return String.format(ITEM_SEARCH_ENDPOINT, mBaseUrl);
    } else {
      return String.format(GROUP_CONTENT_SEARCH_ENDPOINT, mBaseUrl, mGroupId);
    }
  }

}
