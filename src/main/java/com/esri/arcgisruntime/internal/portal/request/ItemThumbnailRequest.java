/*
 * Fetches an item's thumbnail by formatting the portal base URL, the item id and the file name
 * kept by the PortalResourceRequest base into the item info endpoint.
 */
package com.esri.arcgisruntime.internal.portal.request;

import com.esri.arcgisruntime.portal.Portal;

public class ItemThumbnailRequest extends PortalResourceRequest {

  public static final String ITEM_THUMBNAIL_ENDPOINT = "%s/sharing/rest/content/items/%s/info/%s";

  public final String mItemId;

  public ItemThumbnailRequest(Portal portal, String itemId, String thumbnailFileName) {
    super(portal, thumbnailFileName);
    mItemId = itemId;
  }

  @Override
  public String getUrl() {
    return String.format(ITEM_THUMBNAIL_ENDPOINT, mBaseUrl, mItemId, mFileName);
  }
}
