// Stand-in for the ArcGIS Runtime SDK class Portal: an ArcGIS portal reached over its REST API
// (<url>/sharing/rest/...). Loading reads portals/self and, when a login is required, community/self, which
// challenges for a credential (see security.RestClient). A wrong user name or password fails the load with the
// portal's error.
package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.concurrent.SettableListenableFuture;
import com.esri.arcgisruntime.io.RemoteLoadable;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.security.RestClient;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class Portal extends RemoteLoadable {
  private final boolean loginRequired;
  private volatile PortalInfo portalInfo;
  private volatile PortalUser user;

  public Portal(String url) { this(url, false); }

  public Portal(String url, boolean loginRequired) {
    super(url.replaceAll("/+$", ""));
    this.loginRequired = loginRequired;
  }

  public boolean isLoginRequired() { return loginRequired; }

  /** The portal's REST root: <portal>/sharing/rest. */
  String rest() { return RestClient.portalRoot(url) + "/sharing/rest"; }

  JSONObject json(String path, Map<String, String> params) { return RestClient.json(this, rest() + path, params); }

  @Override protected void onLoad() throws Exception {
    JSONObject me = loginRequired || getCredential() != null ? json("/community/self", new HashMap<>()) : null;
    JSONObject self = json("/portals/self", new HashMap<>());
    portalInfo = new PortalInfo(self);
    if (me == null) me = self.optJSONObject("user");
    user = me == null ? null : new PortalUser(this, me);
  }

  public PortalInfo getPortalInfo() { return portalInfo; }

  /** The signed-in user, or null for an anonymous portal. */
  public PortalUser getUser() { return user; }

  public ListenableFuture<PortalQueryResultSet<PortalItem>> findItemsAsync(PortalQueryParameters parameters) {
    return SettableListenableFuture.run(() -> {
      JSONObject o = json("/search", parameters.toParams());
      List<PortalItem> items = new ArrayList<>();
      JSONArray a = o.getJSONArray("results");
      for (int i = 0; i < a.length(); i++) items.add(new PortalItem(this, a.getJSONObject(i)));
      return new PortalQueryResultSet<>(items, o.optInt("total"), parameters, o.optInt("nextStart", -1));
    });
  }

  /** GETs url (f=json) with the portal's credential and returns the answer's text. */
  public ListenableFuture<String> sendRequestAsync(String url) {
    return SettableListenableFuture.run(() -> new String(RestClient.bytes(this, url + (url.contains("?") ? "&" : "?") + "f=json"),
        StandardCharsets.UTF_8));
  }

  /** The basemaps of the portal's basemap gallery group: the "baseMap" of each web map in it. */
  public ListenableFuture<List<Basemap>> fetchBasemapsAsync() {
    return SettableListenableFuture.run(() -> {
      ensureLoaded();
      Map<String, String> p = new HashMap<>();
      p.put("q", portalInfo.getBasemapGalleryGroupQuery());
      JSONArray groups = json("/community/groups", p).getJSONArray("results");
      List<Basemap> basemaps = new ArrayList<>();
      if (groups.length() == 0) return basemaps;
      PortalQueryParameters q = new PortalQueryParameters();
      q.setQuery(PortalItem.Type.WEBMAP, groups.getJSONObject(0).getString("id"), null);
      q.setLimit(100);
      for (PortalItem item : findItemsAsync(q).get().getResults()) {
        JSONObject data = new JSONObject(new String(RestClient.bytes(this, item.itemUrl() + "/data"), StandardCharsets.UTF_8));
        JSONObject baseMap = data.optJSONObject("baseMap");
        if (baseMap != null) basemaps.add(Basemap.fromJson(baseMap.toString()));
      }
      return basemaps;
    });
  }

  /** The kinds of portal (portalMode of portals/self); the fragments name none. */
  public enum Mode {}
}
