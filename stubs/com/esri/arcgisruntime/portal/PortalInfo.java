// Stand-in for the ArcGIS Runtime SDK class PortalInfo: a portal's portals/self JSON.
package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.mapping.Basemap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class PortalInfo implements JsonSerializable {
  private final JSONObject json;

  PortalInfo(JSONObject json) { this.json = json; }

  /** The organization's (or portal's) name. */
  public String getOrganizationName() { return json.optString("name", null); }

  public String getPortalName() { return json.optString("portalName", getOrganizationName()); }

  public String getOrganizationId() { return json.optString("id", null); }

  public boolean isSupportsOAuth() { return json.optBoolean("supportsOAuth"); }

  /** The properties of the JSON by name (nested objects and arrays as org.json values). */
  public Map<String, Object> getUnknownJson() {
    Map<String, Object> m = new HashMap<>();
    for (Iterator<String> k = json.keys(); k.hasNext(); ) {
      String key = k.next();
      m.put(key, json.opt(key));
    }
    return m;
  }

  public String getBasemapGalleryGroupQuery() { return json.optString("basemapGalleryGroupQuery", "title:\"Basemaps\""); }

  /** Named by the fragments: UNKNOWN only. */
  public enum Access { UNKNOWN }

  private transient Map<String, Object> unsupportedJson;

  /**
   * As PortalInfoAdapter reads portals/self: the values it picked out, the properties it set apart and the JSON
   * text, which the portal info is read from.
   */
  public PortalInfo(Access access, boolean allSSL, String basemapGalleryGroupQuery, String bingKey, boolean canSearchPublic,
      boolean canShareBingPublic, boolean canSharePublic, boolean commentsEnabled, long created, String culture,
      String customBaseUrl, Basemap defaultBasemap, Geometry defaultExtent, String description, List<PortalGroup> featuredGroups,
      String featuredItemsGroupQuery, HelperServices helperServices, String homePageFeaturedContent,
      int homePageFeaturedContentCount, String id, String ipCntryCode, boolean isPortal, boolean isReadOnly,
      String livingAtlasGroupQuery, long modified, String name, Portal.Mode portalMode, String portalName,
      String portalThumbnail, String readOnlyMessage, boolean showHomePageDescription, SubscriptionInfo subscriptionInfo,
      boolean supportsOAuth, String thumbnail, String urlKey, Basemap defaultVectorBasemap, boolean useVectorBasemaps,
      String vectorBasemapGalleryGroupQuery, Map<String, Object> properties, Map<String, Object> unsupportedProperties,
      String json) {
    this(parse(json));
    unsupportedJson = unsupportedProperties;
  }

  private static JSONObject parse(String json) {
    try {
      return new JSONObject(json);
    } catch (JSONException e) {
      throw new IllegalArgumentException("Invalid portal info JSON", e);
    }
  }

  @Override public Map<String, Object> getUnsupportedJson() { return unsupportedJson != null ? unsupportedJson : new HashMap<>(); }
}
