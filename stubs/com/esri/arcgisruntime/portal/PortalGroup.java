// Stand-in for the ArcGIS Runtime SDK class PortalGroup: a portal group's JSON (community/groups/<id>).
package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.concurrent.SettableListenableFuture;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.security.RestClient;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PortalGroup implements JsonSerializable {
  private final Portal portal;
  private final JSONObject json;

  PortalGroup(Portal portal, JSONObject json) {
    this.portal = portal;
    this.json = json;
  }

  public Portal getPortal() { return portal; }

  public String getGroupId() { return json.optString("id", null); }

  public String getTitle() { return json.optString("title", null); }

  public String getOwner() { return json.optString("owner", null); }

  public String getDescription() { return json.optString("description", null); }

  public String getSnippet() { return json.optString("snippet", null); }

  /** The group's thumbnail (community/groups/<id>/info/<thumbnail>), or null if it has none. */
  public ListenableFuture<byte[]> fetchThumbnailAsync() {
    return SettableListenableFuture.run(() -> {
      String t = json.isNull("thumbnail") ? null : json.optString("thumbnail", null);
      return t == null ? null : RestClient.bytes(portal, portal.rest() + "/community/groups/" + getGroupId() + "/info/" + t);
    });
  }

  /** Named by the fragments: UNKNOWN only. */
  public enum Access { UNKNOWN }

  /** Named by the fragments: UNKNOWN only. */
  public enum SortField { UNKNOWN }

  /** The order of a group's content; toString() is the portal's "sortOrder" value. */
  public enum SortOrder {
    ASCENDING;

    @Override public String toString() { return "asc"; }
  }

  private transient Map<String, Object> unsupportedJson = new HashMap<>();

  /** An empty group, filled by populateProperties (as PortalGroupAdapter reads a group's JSON). */
  public PortalGroup() { this(null, new JSONObject()); }

  public void populateProperties(String id, String title, String owner, String description, String phone, String snippet,
      String thumbnail, SortField sortField, SortOrder sortOrder, List<String> tags, long created, long modified, Access access,
      boolean isInvitationOnly, boolean isViewOnly, Map<String, Object> properties, Map<String, Object> unsupportedProperties) {
    try {
      json.put("id", id).put("title", title).put("owner", owner).put("description", description).put("phone", phone)
          .put("snippet", snippet).put("thumbnail", thumbnail).put("tags", tags == null ? null : new JSONArray(tags))
          .put("created", created).put("modified", modified).put("isInvitationOnly", isInvitationOnly).put("isViewOnly", isViewOnly);
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
    unsupportedJson = unsupportedProperties;
  }

  @Override public Map<String, Object> getUnsupportedJson() { return unsupportedJson; }
}
