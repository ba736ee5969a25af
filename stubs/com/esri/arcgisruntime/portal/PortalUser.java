// Stand-in for the ArcGIS Runtime SDK class PortalUser: a portal user's JSON (community/users/<name> or
// community/self, whose "groups" are the groups the user belongs to) and the user's content.
package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.UnitSystem;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.concurrent.SettableListenableFuture;
import com.esri.arcgisruntime.io.JsonSerializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PortalUser implements JsonSerializable {
  private final Portal portal;
  private final JSONObject json;
  private final List<PortalGroup> groups = new ArrayList<>();

  PortalUser(Portal portal, JSONObject json) throws JSONException {
    this.portal = portal;
    this.json = json;
    JSONArray a = json.optJSONArray("groups");
    for (int i = 0; a != null && i < a.length(); i++) groups.add(new PortalGroup(portal, a.getJSONObject(i)));
  }

  public Portal getPortal() { return portal; }

  public String getUsername() { return json.optString("username", null); }

  public String getFullName() { return json.optString("fullName", getUsername()); }

  public String getEmail() { return json.optString("email", null); }

  public List<PortalGroup> getGroups() { return Collections.unmodifiableList(groups); }

  /** The items and folders in the user's root folder (content/users/<name>). */
  public ListenableFuture<PortalUserContent> fetchContentAsync() {
    return SettableListenableFuture.run(() -> {
      JSONObject o = content("");
      List<PortalFolder> folders = new ArrayList<>();
      JSONArray a = o.optJSONArray("folders");
      for (int i = 0; a != null && i < a.length(); i++) folders.add(new PortalFolder(a.getJSONObject(i)));
      return new PortalUserContent(items(o), folders);
    });
  }

  /** The items in one of the user's folders (content/users/<name>/<folderId>). */
  public ListenableFuture<List<PortalItem>> fetchContentInFolderAsync(String folderId) {
    return SettableListenableFuture.run(() -> items(content("/" + folderId)));
  }

  private JSONObject content(String folder) {
    return portal.json("/content/users/" + getUsername() + folder, new HashMap<>());
  }

  private List<PortalItem> items(JSONObject o) throws JSONException {
    List<PortalItem> items = new ArrayList<>();
    JSONArray a = o.optJSONArray("items");
    for (int i = 0; a != null && i < a.length(); i++) items.add(new PortalItem(portal, a.getJSONObject(i)));
    return items;
  }

  /** Named by the fragments: UNKNOWN only. */
  public enum Access { UNKNOWN }

  /** Named by the fragments: UNKNOWN only. */
  public enum Role { UNKNOWN }

  private transient Map<String, Object> unsupportedJson = new HashMap<>();

  /** An empty user, filled by populateProperties (as PortalUserAdapter reads a user's JSON). */
  public PortalUser() {
    portal = null;
    json = new JSONObject();
  }

  public void populateProperties(String username, String fullName, String description, String email, String favGroupId,
      String orgId, String thumbnail, Access access, Role role, UnitSystem units, List<PortalPrivilege> privileges,
      List<String> tags, long created, long modified, List<PortalGroup> groups, Map<String, Object> properties,
      Map<String, Object> unsupportedProperties) {
    // The SDK's PortalUser keeps the access, role and privileges it is given; this stub stores
    // only the strings, tags, times and groups, and drops access, role, units, privileges and
    // properties.
    try {
      json.put("username", username).put("fullName", fullName).put("description", description).put("email", email)
          .put("favGroupId", favGroupId).put("orgId", orgId).put("thumbnail", thumbnail)
          .put("tags", tags == null ? null : new JSONArray(tags)).put("created", created).put("modified", modified);
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
    this.groups.clear();
    if (groups != null) this.groups.addAll(groups);
    unsupportedJson = unsupportedProperties;
  }

  @Override public Map<String, Object> getUnsupportedJson() { return unsupportedJson; }
}
