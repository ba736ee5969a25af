/*
 * Fetches a group's thumbnail by formatting the portal base URL, the group id and the file name
 * into the group info endpoint. The file name passes through the PortalResourceRequest base as
 * mFileName.
 */
package com.esri.arcgisruntime.internal.portal.request;

import com.esri.arcgisruntime.portal.Portal;

public class GroupThumbnailRequest extends PortalResourceRequest {

  public static final String GROUP_THUMBNAIL_ENDPOINT = "%s/sharing/rest/community/groups/%s/info/%s";

  public final String mGroupId;

  public GroupThumbnailRequest(Portal portal, String groupId, String thumbnailFileName) {
    super(portal, thumbnailFileName);
    mGroupId = groupId;
  }

  @Override
  public String getUrl() {
    return String.format(GROUP_THUMBNAIL_ENDPOINT, mBaseUrl, mGroupId, mFileName);
  }
}
