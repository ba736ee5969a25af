/*
 * Asks the portal to unshare an item from the given groups, and parses the reply into an
 * ItemUnshareResponse. buildRequest adds the groups to the base parameters. getUrl targets the
 * owner's item path, with the folder segment when the item has one, and ends it with unshare.
 */
package com.esri.arcgisruntime.internal.portal.request;

import static com.esri.arcgisruntime.internal.portaljson.PortalJsonUtils.joinGroupIds;
import static com.esri.arcgisruntime.internal.util.StringUtils.isNullOrEmpty;

import com.esri.arcgisruntime.internal.http.RequestBuilder;
import org.apache.http.NameValuePair;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;

import java.io.IOException;
import java.util.List;

public final class ItemUnshareRequest extends PortalRequest<ItemUnshareResponse> {

  public static final String ITEM_UNSHARE_FOLDER_ENDPOINT = "%s/sharing/rest/content/users/%s/%s/items/%s/unshare";
  public static final String ITEM_UNSHARE_ROOT_ENDPOINT = "%s/sharing/rest/content/users/%s/items/%s/unshare";

  public final PortalItem mPortalItem;
  public final Iterable<String> mGroupIds;

  public ItemUnshareRequest(Portal portal, PortalItem portalItem,
      Iterable<String> groupIds) {
    super(portal, ItemUnshareResponse.class);
    mPortalItem = portalItem;
    mGroupIds = groupIds;
  }

  @Override
  public RequestBuilder buildRequest() throws IOException {
    List<NameValuePair> params = newParams();
    // joinGroupIds turns every group in the iterable into a single name-value pair, which is added
    // after the base parameters.
    params.add(joinGroupIds(mGroupIds));
    return createBuilder(params, true);
  }

  @Override
  public String getUrl() {

    String folderId = mPortalItem.getFolderId();
    // As for item reads, a null or empty folder id selects the owner's root path. For example,
    // owner u1 and item abc give base/sharing/rest/content/users/u1/items/abc/unshare.
    if (isNullOrEmpty(folderId)) {
      return String.format(ITEM_UNSHARE_ROOT_ENDPOINT, mBaseUrl, mPortalItem.getOwner(),
          mPortalItem.getItemId());
    } else {
      return String.format(ITEM_UNSHARE_FOLDER_ENDPOINT, mBaseUrl, mPortalItem.getOwner(),
          folderId, mPortalItem.getItemId());
    }
  }

}
