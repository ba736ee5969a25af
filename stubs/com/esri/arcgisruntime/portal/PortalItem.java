// Stand-in for the ArcGIS Runtime SDK class PortalItem: an item of a portal, read from its JSON
// (<portal>/sharing/rest/content/items/<id>); items of a search or of a user's content come loaded.
package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.internal.jni.CorePortalItem;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.concurrent.SettableListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.AbstractLoadable;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.mapping.Item;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.RestClient;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PortalItem extends Item implements Loadable, RemoteResource {
  /** Item types; toString() gives the portal's type name ("Web Map", "Tile Package", ...). */
  public enum Type {
    UNKNOWN, APP_BUILDER_EXTENSION("AppBuilder Extension"), APP_BUILDER_WIDGET_PACKAGE("AppBuilder Widget Package"),
    ARCGIS_PRO_ADD_IN("ArcGIS Pro Add In"), ARCGIS_PRO_CONFIGURATION("ArcGIS Pro Configuration"),
    ARCPAD_PACKAGE("ArcPad Package"), BIG_DATA_ANALYTIC, BUILDING_SCENE_LAYER, CAD_DRAWING("CAD Drawing"),
    CITY_ENGINE_WEB_SCENE("CityEngine Web Scene"), CODE_ATTACHMENT, CODE_SAMPLE, COLOR_SET, COMPACT_TILE_PACKAGE,
    CONTENT_CATEGORY_SET, CSV("CSV"), DASHBOARD, DATA_STORE, DEEP_LEARNING_PACKAGE, DESKTOP_ADD_IN,
    DESKTOP_APPLICATION, DESKTOP_APPLICATION_TEMPLATE, DESKTOP_STYLE, DOCUMENT_LINK, EXCALIBUR_IMAGERY_PROJECT,
    EXPLORER_ADD_IN, EXPLORER_LAYER, EXPLORER_MAP, FEATURE_COLLECTION, FEATURE_COLLECTION_TEMPLATE,
    FEATURE_SERVICE, FEED, FILE_GEODATABASE, FORM, GEOCODING_SERVICE, GEODATA_SERVICE, GEOMETRY_SERVICE,
    GEOPACKAGE("GeoPackage"), GEOPROCESSING_PACKAGE, GEOPROCESSING_PACKAGE_PRO_VERSION("Geoprocessing Package (Pro version)"),
    GEOPROCESSING_SAMPLE, GEOPROCESSING_SERVICE, GLOBE_DOCUMENT, GLOBE_SERVICE, HUB_INITIATIVE, HUB_PAGE,
    HUB_SITE_APPLICATION, IMAGE, IMAGE_COLLECTION, IMAGE_SERVICE, INSIGHTS_MODEL, INSIGHTS_PAGE, INSIGHTS_THEME,
    INSIGHTS_WORKBOOK, IWORK_KEYNOTE("iWork Keynote"), IWORK_NUMBERS("iWork Numbers"), IWORK_PAGES("iWork Pages"),
    KML("KML"), KML_COLLECTION("KML Collection"), LAYER, LAYER_PACKAGE, LAYOUT, LOCATOR_PACKAGE, MAP_AREA,
    MAP_DOCUMENT, MAP_PACKAGE, MAP_SERVICE, MAP_TEMPLATE, MICROSOFT_EXCEL, MICROSOFT_POWERPOINT, MICROSOFT_WORD,
    MISSION, MOBILE_APPLICATION, MOBILE_BASEMAP_PACKAGE, MOBILE_MAP_PACKAGE, MOBILE_SCENE_PACKAGE,
    NATIVE_APPLICATION, NATIVE_APPLICATION_INSTALLER, NATIVE_APPLICATION_TEMPLATE, NET_CDF("netCDF"),
    NETWORK_ANALYSIS_SERVICE, OPERATION_VIEW, OPERATIONS_DASHBOARD_ADDIN("Operations Dashboard Add In"),
    OPERATIONS_DASHBOARD_EXTENSION, ORIENTED_IMAGERY_CATALOG, ORTHO_MAPPING_PROJECT, ORTHO_MAPPING_TEMPLATE,
    PDF("PDF"), PRO_MAP, PRO_REPORT, PROJECT_PACKAGE, PROJECT_TEMPLATE, PUBLISHED_MAP, QUICK_CAPTURE_PROJECT("QuickCapture Project"),
    RASTER_FUNCTION_TEMPLATE, REAL_TIME_ANALYTIC, RELATIONAL_DATABASE_CONNECTION, REPORT_TEMPLATE, RULE_PACKAGE,
    SCENE_DOCUMENT, SCENE_PACKAGE, SCENE_SERVICE, SERVICE_DEFINITION, SHAPEFILE, SITE_APPLICATION, SITE_PAGE,
    SOLUTION, SQLITE_GEODATABASE("SQLite Geodatabase"), STATISTICAL_DATA_COLLECTION, SURVEY123_ADD_IN("Survey123 Add In"),
    SYMBOL_SET, TASK_FILE, TILE_PACKAGE, URBAN_MODEL, VECTOR_TILE_PACKAGE, VECTOR_TILE_SERVICE, VISIO_DOCUMENT,
    VR_360_EXPERIENCE("360 VR Experience"), WEB_EXPERIENCE, WEB_MAPPING_APPLICATION, WEB_SCENE, WEBMAP("Web Map"),
    WFS("WFS"), WINDOWS_MOBILE_PACKAGE, WMS("WMS"), WMTS("WMTS"), WORKFLOW_MANAGER_PACKAGE, WORKFLOW_MANAGER_SERVICE,
    WORKFORCE_PROJECT;

    private final String typeName;

    Type() {
      StringBuilder b = new StringBuilder();
      for (String w : name().split("_")) b.append(b.length() > 0 ? " " : "").append(w.charAt(0)).append(w.substring(1).toLowerCase(Locale.ROOT));
      typeName = b.toString();
    }

    Type(String typeName) { this.typeName = typeName; }

    @Override public String toString() { return typeName; }

    static Type of(String typeName) {
      for (Type t : values()) if (t.typeName.equalsIgnoreCase(typeName)) return t;
      return UNKNOWN;
    }
  }

  public enum Access { PRIVATE, SHARED, ORGANIZATION, PUBLIC, UNKNOWN }

  private final Portal portal;
  private volatile JSONObject json;
  private final AbstractLoadable loader = new AbstractLoadable() {
    @Override protected void onLoad() throws JSONException {
      if (json == null) read(RestClient.json(portal, itemUrl(), new HashMap<>()));
    }
  };

  public PortalItem(Portal portal, String itemId) {
    this.portal = portal;
    mItemId = itemId;
  }

  PortalItem(Portal portal, JSONObject json) throws JSONException {
    this.portal = portal;
    read(json);
    loader.loadAsync();
  }

  /** An item from its JSON (as the portal gives it). */
  public static PortalItem fromJson(String json, Portal portal) {
    try {
      return new PortalItem(portal, new JSONObject(json));
    } catch (JSONException e) {
      throw new IllegalArgumentException("Invalid portal item JSON", e);
    }
  }

  private void read(JSONObject o) throws JSONException {
    mItemId = o.getString("id");
    mName = o.optString("name", "");
    mTitle = o.optString("title", "");
    mDescription = o.optString("description", "");
    mTags.clear();
    JSONArray tags = o.optJSONArray("tags");
    for (int i = 0; tags != null && i < tags.length(); i++) mTags.add(tags.getString(i));
    JSONArray e = o.optJSONArray("extent");
    if (e != null && e.length() == 2) {
      mExtent = new Envelope(e.getJSONArray(0).getDouble(0), e.getJSONArray(0).getDouble(1), e.getJSONArray(1).getDouble(0),
          e.getJSONArray(1).getDouble(1), SpatialReferences.getWgs84());
    }
    json = o;
  }

  String itemUrl() { return portal.rest() + "/content/items/" + mItemId; }

  private String s(String key) {
    JSONObject o = json;
    return o == null || o.isNull(key) ? null : o.optString(key, null);
  }

  public Portal getPortal() { return portal; }

  public Type getType() { return Type.of(s("type")); }

  public String getTypeName() { return s("type"); }

  public List<String> getTypeKeywords() {
    List<String> k = new ArrayList<>();
    JSONArray a = json == null ? null : json.optJSONArray("typeKeywords");
    for (int i = 0; a != null && i < a.length(); i++) k.add(a.optString(i));
    return k;
  }

  public String getOwner() { return s("owner"); }

  public String getFolderId() { return s("ownerFolder"); }

  public String getSnippet() { return s("snippet"); }

  public String getTermsOfUse() { return s("licenseInfo"); }

  public String getAccessInformation() { return s("accessInformation"); }

  /** The URL of the service the item stands for, or null. */
  public String getServiceUrl() { return s("url"); }

  public long getSize() { return json == null ? 0 : json.optLong("size"); }

  public Access getAccess() {
    String a = String.valueOf(s("access"));
    for (Access x : Access.values()) if (x.name().toLowerCase(Locale.ROOT).startsWith(a)) return x;
    return Access.UNKNOWN;
  }

  /** The thumbnail's name in the item JSON ("thumbnail/<file>"), or null. */
  public String getThumbnailFileName() { return s("thumbnail"); }

  /** The thumbnail image (content/items/<id>/info/<thumbnail>), or null if the item has none. */
  public ListenableFuture<byte[]> fetchThumbnailAsync() {
    return SettableListenableFuture.run(() -> {
      loader.loadAsync();
      if (loader.getLoadError() != null) throw loader.getLoadError();
      String t = getThumbnailFileName();
      return t == null ? null : RestClient.bytes(portal, itemUrl() + "/info/" + t);
    });
  }

  // ---- RemoteResource: the portal's URL side

  @Override public String getUri() { return itemUrl(); }

  @Override public Credential getCredential() { return portal.getCredential(); }

  @Override public void setCredential(Credential credential) { portal.setCredential(credential); }

  @Override public RequestConfiguration getRequestConfiguration() { return portal.getRequestConfiguration(); }

  @Override public void setRequestConfiguration(RequestConfiguration c) { portal.setRequestConfiguration(c); }

  // ---- Loadable

  @Override public LoadStatus getLoadStatus() { return loader.getLoadStatus(); }

  @Override public ArcGISRuntimeException getLoadError() { return loader.getLoadError(); }

  @Override public void loadAsync() { loader.loadAsync(); }

  @Override public void retryLoadAsync() { loader.retryLoadAsync(); }

  @Override public void cancelLoad() { loader.cancelLoad(); }

  @Override public void addDoneLoadingListener(Runnable listener) { loader.addDoneLoadingListener(listener); }

  @Override public boolean removeDoneLoadingListener(Runnable listener) { return loader.removeDoneLoadingListener(listener); }

  @Override public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    loader.addLoadStatusChangedListener(listener);
  }

  @Override public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return loader.removeLoadStatusChangedListener(listener);
  }

  /** This stand-in is not backed by an object of the native core, so none can be wrapped. */
  public static PortalItem createFromInternal(CorePortalItem internal) {
    if (internal == null) return null;
    // The SDK's PortalItem wraps the given core item and returns it; this stub throws for every
    // non-null argument.
    throw new UnsupportedOperationException("native core");
  }

  /** The native core's item; none here, as this item is read from the portal's JSON. */
  public CorePortalItem getInternal() { return null; }

  /** The thumbnail to upload with an item update; none is set in the stand-in. */
  public byte[] getThumbnailData() { return null; }
}
