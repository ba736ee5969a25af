/*
 * Requests an item's sharing details, parsed into ItemSharingInfo, from the owner's content path
 * for that item. buildRequest sends only the base parameters from newParams, and getUrl chooses
 * between the root path and the folder path.
 */
package com.esri.arcgisruntime.internal.portal.request;

import static com.esri.arcgisruntime.internal.util.StringUtils.isNullOrEmpty;

import com.esri.arcgisruntime.internal.http.RequestBuilder;
import org.apache.http.NameValuePair;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;

import java.io.IOException;
import java.util.List;

public final class ItemRequest extends PortalRequest<ItemSharingInfo> {

  public static final String USER_ITEM_FOLDER_ENDPOINT = "%s/sharing/rest/content/users/%s/%s/items/%s";
  public static final String USER_ITEM_ROOT_ENDPOINT = "%s/sharing/rest/content/users/%s/items/%s";
  public final PortalItem mPortalItem;

  public ItemRequest(Portal portal, PortalItem portalItem) {
    super(portal, ItemSharingInfo.class);
    mPortalItem = portalItem;
  }

  @Override
  public RequestBuilder buildRequest() throws IOException {
    List<NameValuePair> params = newParams();

    return createBuilder(params, false);
  }

  @Override
  public String getUrl() {

    String folderId = mPortalItem.getFolderId();
    // A null or empty folder id drops the folder segment. For example, owner u1, folder f1 and
    // item abc give base/sharing/rest/content/users/u1/f1/items/abc, and without the folder
    // base/sharing/rest/content/users/u1/items/abc.
    if (isNullOrEmpty(folderId)) {
      return String.format(USER_ITEM_ROOT_ENDPOINT, mBaseUrl, mPortalItem.getOwner(),
          mPortalItem.getItemId());
    } else {
      return String.format(USER_ITEM_FOLDER_ENDPOINT, mBaseUrl, mPortalItem.getOwner(), folderId,
          mPortalItem.getItemId());
    }
  }
}
