/*
 * Fetches a portal user into a PortalUser, using a Gson built by createGson from the given
 * PortalUser object. A null username requests the community self endpoint; any other value is
 * formatted into the users path.
 */
package com.esri.arcgisruntime.internal.portal.request;

import com.esri.arcgisruntime.internal.http.RequestBuilder;
import com.esri.arcgisruntime.internal.portaljson.PortalJsonUtils;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalUser;

import java.io.IOException;

public final class UserRequest extends PortalRequest<PortalUser> {

  public static final String SELF_ENDPOINT = "%s/sharing/rest/community/self";
  public static final String USER_ENDPOINT = "%s/sharing/rest/community/users/%s";

  public final String mUsername;

  public UserRequest(Portal portal, String username, PortalUser portalUser) {
    super(portal, PortalUser.class);
    mUsername = username;
    setGson(PortalJsonUtils.createGson(portalUser).create());
  }

  @Override
  public RequestBuilder buildRequest() throws IOException {
    return createBuilder(newParams(), false);
  }

  @Override
  public String getUrl() {
    if (mUsername == null) {
      return String.format(SELF_ENDPOINT, mBaseUrl);
    } else {
      return String.format(USER_ENDPOINT, mBaseUrl, mUsername);
    }
  }

}
