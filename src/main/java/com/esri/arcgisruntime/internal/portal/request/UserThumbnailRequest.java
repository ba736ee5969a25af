/*
 * Fetches a user's thumbnail by formatting the portal base URL, the user id and the file name kept
 * by the PortalResourceRequest base into the user info endpoint.
 */
package com.esri.arcgisruntime.internal.portal.request;

import com.esri.arcgisruntime.portal.Portal;

public class UserThumbnailRequest extends PortalResourceRequest {

  public static final String USER_THUMBNAIL_ENDPOINT = "%s/sharing/rest/community/users/%s/info/%s";

  public final String mUserId;

  public UserThumbnailRequest(Portal portal, String userId, String thumbnailFileName) {
    super(portal, thumbnailFileName);
    mUserId = userId;
  }

  @Override
  public String getUrl() {
    return String.format(USER_THUMBNAIL_ENDPOINT, mBaseUrl, mUserId, mFileName);
  }
}
