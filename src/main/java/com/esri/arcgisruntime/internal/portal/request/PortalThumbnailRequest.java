/*
 * Fetches a portal-level thumbnail by formatting the portal base URL and the file name kept by the
 * PortalResourceRequest base into the portal info endpoint.
 */
package com.esri.arcgisruntime.internal.portal.request;

import com.esri.arcgisruntime.portal.Portal;

public final class PortalThumbnailRequest extends PortalResourceRequest {

  public static final String PORTAL_THUMBNAIL_ENDPOINT = "%s/sharing/rest/info/%s";

  public PortalThumbnailRequest(Portal portal, String thumbnailFileName) {
    super(portal, thumbnailFileName);
  }

  @Override
  public String getUrl() {
    return String.format(PORTAL_THUMBNAIL_ENDPOINT, mBaseUrl, mFileName);
  }
}
