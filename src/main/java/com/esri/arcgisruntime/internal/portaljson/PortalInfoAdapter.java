/*
 * Converts portal info JSON to and from PortalInfo objects. deserialize walks the top-level
 * entries of the JSON object and stores each recognised key in a local with its own default. It
 * collects all other keys and splits them into supported and unsupported maps. It then passes
 * everything, plus the raw JSON text, to the PortalInfo constructor. serialize reflects over a
 * PortalInfo with the adapter's own Gson and then copies its unsupported JSON back in. Nested
 * values in deserialize are decoded through the caller's context, while serialize relies on the
 * adapters registered in mGson.
 */
package com.esri.arcgisruntime.internal.portaljson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.esri.arcgisruntime.internal.convert3.JsonUtils;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.portal.HelperServices;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalGroup;
import com.esri.arcgisruntime.portal.PortalInfo;
import com.esri.arcgisruntime.portal.SubscriptionInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serializes and deserializes a {@link PortalInfo} to/from JSON.
 */
public final class PortalInfoAdapter implements JsonDeserializer<PortalInfo>, JsonSerializer<PortalInfo> {

  /*
   * Currently unsupported properties.
   */
  public static final String[] UNSUPPORTED_PROPERTY_NAMES = {
    "analysisLayersGroupQuery",
    "appInfo",
    "authorizedCrossOriginDomains",
    "availableCredits",
    "backgroundImage",
    "canListApps",
    "canListData",
    "canListPreProvisionedItems",
    "canProvisionDirectPurchase",
    "canSignInArcGIS",
    "canSignInIDP",
    "colorSetsGroupQuery",
    "creditAssignments",
    "defaultUserCreditAssignment",
    "galleryTemplatesGroupQuery",
    "helpBase",
    "httpPort",
    "httpsPort",
    "layerTemplatesGroupQuery",
    "livingAtlasGroupQuery",
    "maxTokenExpirationMinutes",
    "metadataEditable",
    "metadataFormats",
    "orgEmail",
    "orgPhone",
    "orgUrl",
    "portalHostname",
    "portalProperties",
    "region",
    "rotatorPanels",
    "stylesGroupQuery",
    "supportsHostedServices",
    "symbolSetsGroupQuery",
    "templatesGroupQuery",
    "units",
    "updateUserProfileDisabled",
    "useStandardizedQuery",
    "mfaAdmins",
    "contacts",
    "mfaEnabled",
    "user"
  };

  /**
   * Built once in the constructor and used only by serialize; it carries no PortalInfo adapter, so
   * toJsonTree reflects over the fields instead of recursing into this class.
   */
  public final Gson mGson;

  public PortalInfoAdapter() {
    GsonBuilder gsonBuilder = new GsonBuilder();
    // Applies JsonUtils.FieldNameTranslator to field names during serialize; deserialize reads
    // keys by hand and does not use it.
    gsonBuilder.setFieldNamingStrategy(new JsonUtils.FieldNameTranslator());
    // These registrations apply only to mGson; deserialize uses the caller's context, so its
    // nested Basemap, Geometry and PortalGroup decoding depends on what the caller's Gson has
    // registered.
    gsonBuilder.registerTypeAdapter(Basemap.class, new BasemapAdapter());
    gsonBuilder.registerTypeAdapter(Geometry.class, new GeometryAdapter());
    // Featured groups inside a PortalInfo go through a PortalGroupAdapter here; passing null means
    // that adapter builds a new PortalGroup for each group it deserializes.
    gsonBuilder.registerTypeAdapter(PortalGroup.class, new PortalGroupAdapter(null));
    mGson = gsonBuilder.create();
  }

  @Override
  public PortalInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    // The list of string/json entries from the json object.
    Set<Map.Entry<String,JsonElement>> entries = json.getAsJsonObject().entrySet();

    // Initialize values that need to be stored before creating the object.
    PortalInfo.Access access = null;
    // Each local keeps its default when its key is absent: object and String fields stay null,
    // created and modified stay Long.MIN_VALUE, and most booleans stay false.
    boolean allSSL = false;
    String basemapGalleryGroupQuery = null;
    String bingKey = null;
    // canSearchPublic, canSharePublic and commentsEnabled count as true when absent, unlike the
    // other flags.
    boolean canSearchPublic = true;
    boolean canShareBingPublic = false;
    boolean canSharePublic = true;
    boolean commentsEnabled = true;
    long created= Long.MIN_VALUE;
    String culture = null;
    String customBaseUrl = null;
    Basemap defaultBasemap = null;
    Geometry defaultExtent = null;
    String description = null;
    // Starts empty so the constructor gets a list even without a featuredGroups key; groups from
    // the JSON are appended to it.
    List<PortalGroup> featuredGroups = new ArrayList<>();
    String featuredItemsGroupQuery = null;
    HelperServices helperServices = null;
    String homePageFeaturedContent = null;
    // Stays 0 when homePageFeaturedContentCount is absent; this count is read with getAsInt, while
    // the timestamps use getAsLong.
    int homePageFeaturedContentCount = 0;
    String id = null;
    String ipCntryCode = null;
    boolean isPortal = false;
    boolean isReadOnly = false;
    String livingAtlasGroupQuery = null;
    long modified = Long.MIN_VALUE;
    String name = null;
    Portal.Mode portalMode = null;
    String portalName = null;
    String portalThumbnail = null;
    String readOnlyMessage = null;
    boolean showHomePageDescription = false;
    SubscriptionInfo subscriptionInfo = null;
    boolean supportsOAuth = false;
    String thumbnail = null;
    String urlKey = null;
    Basemap defaultVectorBasemap = null;
    boolean useVectorBasemaps = false;
    String vectorBasemapGalleryGroupQuery = null;

    // A temporary table for unknown properties.
    Hashtable<String,JsonElement> miscProperties = new Hashtable<>(entries.size());

    // Keys match by exact, case-sensitive equals, and values wait in locals until the loop ends,
    // so JSON key order has no effect; a key not named in this chain goes to miscProperties.
    for (Map.Entry<String, JsonElement> entry : entries) {
      if (entry.getKey().equals("access")) {
        // Uses the caller's context, so the result depends on the PortalInfo.Access adapter the
        // calling Gson has registered; with PortalInfoAccessAdapter, unmatched strings become
        // UNKNOWN.
        access = context.deserialize(entry.getValue(), PortalInfo.Access.class);
      } else if (entry.getKey().equals("allSSL")) {
        allSSL = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("basemapGalleryGroupQuery")) {
        basemapGalleryGroupQuery = PortalJsonUtils.getEntryString(entry);
      } else if (entry.getKey().equals("bingKey")) {
        bingKey = PortalJsonUtils.getEntryString(entry);
      } else if (entry.getKey().equals("canSearchPublic")) {
        canSearchPublic = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("canShareBingPublic")) {
        canShareBingPublic = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("canSharePublic")) {
        canSharePublic = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("commentsEnabled")) {
        commentsEnabled = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("created")) {
        created = entry.getValue().getAsLong();
      } else if (entry.getKey().equals("culture")) {
        culture = PortalJsonUtils.getEntryString(entry);
      } else if (entry.getKey().equals("customBaseUrl")) {
        customBaseUrl = PortalJsonUtils.getEntryString(entry);
      } else if (entry.getKey().equals("defaultBasemap")) {
        // Basemap and Geometry values go through the context, which reaches BasemapAdapter or
        // GeometryAdapter only when the calling Gson registered them.
        defaultBasemap = context.deserialize(entry.getValue(), Basemap.class);
      } else if (entry.getKey().equals("defaultExtent")) {
        defaultExtent = context.deserialize(entry.getValue(), Geometry.class);
      } else if (entry.getKey().equals("description")) {
        description = PortalJsonUtils.getEntryString(entry);
      }
      else if (entry.getKey().equals("featuredGroups")) {
        // Deserialize into an array and transfer into the list.
        PortalGroup[] groups = context.deserialize(entry.getValue(), PortalGroup[].class);
        // Groups are appended in the order the JSON array lists them.
        for (PortalGroup featuredGroup : groups) {
          featuredGroups.add(featuredGroup);
        }
      } else if (entry.getKey().equals("featuredItemsGroupQuery")) {
        featuredItemsGroupQuery = PortalJsonUtils.getEntryString(entry);
      } else if (entry.getKey().equals("helperServices")) {
        helperServices = context.deserialize(entry.getValue(), HelperServices.class);
      } else if (entry.getKey().equals("homePageFeaturedContent")) {
        homePageFeaturedContent = PortalJsonUtils.getEntryString(entry);
      } else if (entry.getKey().equals("homePageFeaturedContentCount")) {
        homePageFeaturedContentCount = entry.getValue().getAsInt();
      } else if (entry.getKey().equals("id")) {
        id = PortalJsonUtils.getEntryString(entry);
      } else if (entry.getKey().equals("ipCntryCode")) {
        ipCntryCode = PortalJsonUtils.getEntryString(entry);
      } else if (entry.getKey().equals("isPortal")) {
        isPortal = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("isReadOnly")) {
        isReadOnly = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("livingAtlasGroupQuery")) {
        livingAtlasGroupQuery = PortalJsonUtils.getEntryString(entry);
      } else if (entry.getKey().equals("modified")) {
        modified = entry.getValue().getAsLong();
      } else if (entry.getKey().equals("name")) {
        name = PortalJsonUtils.getEntryString(entry);
      } else if (entry.getKey().equals("portalMode")) {
        // portalMode, helperServices and subscriptionInfo are likewise decoded by whatever the
        // calling Gson has registered for those types.
        portalMode = context.deserialize(entry.getValue(), Portal.Mode.class);
      } else if (entry.getKey().equals("portalName")) {
        portalName = PortalJsonUtils.getEntryString(entry);
      } else if (entry.getKey().equals("portalThumbnail")) {
        portalThumbnail = PortalJsonUtils.getEntryString(entry);
      } else if (entry.getKey().equals("readOnlyMessage")) {
        readOnlyMessage = PortalJsonUtils.getEntryString(entry);
      } else if (entry.getKey().equals("showHomePageDescription")) {
        showHomePageDescription = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("subscriptionInfo")) {
        subscriptionInfo = context.deserialize(entry.getValue(), SubscriptionInfo.class);
      } else if (entry.getKey().equals("supportsOAuth")) {
        supportsOAuth = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("thumbnail")) {
        thumbnail = PortalJsonUtils.getEntryString(entry);
      } else if (entry.getKey().equals("urlKey")) {
        urlKey = PortalJsonUtils.getEntryString(entry);
      } else if (entry.getKey().equals("defaultVectorBasemap")) {
        // Decoded the same way as defaultBasemap, as a separate Basemap value.
        defaultVectorBasemap = context.deserialize(entry.getValue(), Basemap.class);
      } else if (entry.getKey().equals("useVectorBasemaps")) {
        useVectorBasemaps = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("vectorBasemapGalleryGroupQuery")) {
        vectorBasemapGalleryGroupQuery = PortalJsonUtils.getEntryString(entry);
      } else {
        // Unrecognised keys keep their raw JsonElement, for example analysisLayersGroupQuery,
        // which is listed in UNSUPPORTED_PROPERTY_NAMES and reaches this table before the split.
        miscProperties.put(entry.getKey(), entry.getValue());
      }
    }

    // Split the misc properties into supported and unsupported properties.
    Map<String, Object> properties = new HashMap<>(miscProperties.size());
    Map<String, Object> unsupportedProperties = new HashMap<>(miscProperties.size());

    // PortalJsonUtils.splitProperties receives the leftovers and UNSUPPORTED_PROPERTY_NAMES and
    // fills properties and unsupportedProperties.
    PortalJsonUtils.splitProperties(UNSUPPORTED_PROPERTY_NAMES,
            miscProperties, properties, unsupportedProperties);

    // The argument order must match the PortalInfo constructor exactly, since many neighbouring
    // parameters share a type such as String or boolean and a swap would still compile; the last
    // argument is the whole input rewritten as JSON text.
    return new PortalInfo(access, allSSL, basemapGalleryGroupQuery, bingKey, canSearchPublic, canShareBingPublic,
      canSharePublic, commentsEnabled, created, culture, customBaseUrl, defaultBasemap, defaultExtent, description,
      featuredGroups, featuredItemsGroupQuery, helperServices, homePageFeaturedContent, homePageFeaturedContentCount,
      id, ipCntryCode, isPortal, isReadOnly, livingAtlasGroupQuery, modified, name, portalMode,
      portalName, portalThumbnail, readOnlyMessage, showHomePageDescription, subscriptionInfo, supportsOAuth,
      thumbnail, urlKey, defaultVectorBasemap, useVectorBasemaps, vectorBasemapGalleryGroupQuery, properties,
      unsupportedProperties, json.toString());
  }

  /**
   * The reflected tree is cast to JsonObject, then PortalJsonUtils.copyUnsupportedJson writes into
   * that same object from src, so both the field-based and the stored unsupported properties end
   * up in the returned element.
   */
  @Override
  public JsonElement serialize(PortalInfo src, Type typeOfSrc, JsonSerializationContext context) {
    // serialize supported properties
    JsonObject jsonObject = (JsonObject) mGson.toJsonTree(src);

    // serialize unsupported properties
    PortalJsonUtils.copyUnsupportedJson(src, jsonObject);

    return jsonObject;
  }
}
