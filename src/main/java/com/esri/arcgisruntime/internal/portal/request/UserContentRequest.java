/*
 * Fetches a user's content listing, either at the root or inside one folder, and parses it into
 * PortalUserContent. The Gson it uses deserializes each PortalItem through a PortalItemAdapter
 * bound to this portal. The constructor stores the folder as a ready path suffix, which getUrl
 * appends straight after the username.
 */
package com.esri.arcgisruntime.internal.portal.request;

import static com.esri.arcgisruntime.internal.portaljson.PortalJsonUtils.createGson;

import com.google.gson.GsonBuilder;
import com.esri.arcgisruntime.internal.http.RequestBuilder;
import com.esri.arcgisruntime.internal.portaljson.PortalItemAdapter;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.portal.PortalUserContent;

import java.io.IOException;

public final class UserContentRequest extends PortalRequest<PortalUserContent> {

  public static final String USER_CONTENT_ENDPOINT = "%s/sharing/rest/content/users/%s%s";

  public final String mUsername;
  public final String mFolderId;

  public UserContentRequest(Portal portal, String username, String folderId) {
    super(portal, PortalUserContent.class);
    mUsername = username;
    // A null folder becomes an empty suffix; otherwise a slash is put in front. For example, user
    // u1 with folder f1 gives base/sharing/rest/content/users/u1/f1, and without a folder
    // base/sharing/rest/content/users/u1.
    mFolderId = folderId == null ? "" : "/" + folderId;
    // This must run after super, because the adapter reads the portal field that the base
    // constructor sets.
    registerAdapters();
  }

  private void registerAdapters() {
    GsonBuilder gsonBuilder = createGson();
    gsonBuilder.registerTypeAdapter(PortalItem.class, new PortalItemAdapter(portal));
    setGson(gsonBuilder.create());
  }

  @Override
  public RequestBuilder buildRequest() throws IOException {
    return createBuilder(newParams(), false);
  }

  @Override
  public String getUrl() {
    return String.format(USER_CONTENT_ENDPOINT, mBaseUrl, mUsername, mFolderId);
  }

}
