/*
 * Converts HelperServices to and from a JSON object. Serialization runs a private Gson instance,
 * set up with FieldNameTranslator naming, over the object, and then passes the tree to
 * PortalJsonUtils.copyUnsupportedJson. Deserialization walks the object's entries once. Each known
 * service key is turned into a SimpleHelperService, and the "defaultElevationLayers" and "geocode"
 * arrays are appended to lists, all through the caller's context. Every other key is collected and
 * split by PortalJsonUtils.splitProperties into unsupported and ordinary property maps. Both maps
 * are handed to the HelperServices constructor together with the parsed services.
 */
package com.esri.arcgisruntime.internal.portaljson;

import com.esri.arcgisruntime.internal.convert3.FieldNameTranslator;
import com.esri.arcgisruntime.portal.ElevationServiceInfo;
import com.esri.arcgisruntime.portal.GeocodeServiceInfo;
import com.esri.arcgisruntime.portal.HelperServices;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * JSON serializer and deserializer for {@link HelperServices}. Properties that are not helper services are kept as
 * additional properties.
 */
public final class HelperServicesTypeAdapter implements JsonDeserializer<HelperServices>, JsonSerializer<HelperServices> {

  /**
   * Built once per adapter. Because it is separate from the Gson that owns the context, adapters
   * registered there are not applied when serializing.
   */
  public final Gson mGson;

  /**
   * Empty, so splitProperties receives no names to treat as unsupported.
   */
  public static final String[] UNSUPPORTED_PROPERTY_NAMES = new String[]{};

  public HelperServicesTypeAdapter() {
    GsonBuilder builder = new GsonBuilder();
    builder.setFieldNamingStrategy(new FieldNameTranslator());
    mGson = builder.create();
  }

  @Override
  public JsonElement serialize(final HelperServices src, final Type typeOfSrc, final JsonSerializationContext context) {
    // The cast below requires src to serialize to a JSON object.
    JsonElement json = mGson.toJsonTree(src);

    PortalJsonUtils.copyUnsupportedJson(src, (JsonObject) json);

    return json;
  }

  @Override
  public HelperServices deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
    String propertyName;
    JsonElement propertyValue;

    // Each service stays null when its key is absent from the JSON.
    String[] unsupportedPropertyNames = UNSUPPORTED_PROPERTY_NAMES;
    HelperServices.SimpleHelperService analysis = null;
    HelperServices.SimpleHelperService asyncClosestFacility = null;
    HelperServices.SimpleHelperService asyncLocationAllocation = null;
    HelperServices.SimpleHelperService asyncODCostMatrix = null;
    HelperServices.SimpleHelperService asyncRoute = null;
    HelperServices.SimpleHelperService asyncServiceArea = null;
    HelperServices.SimpleHelperService asyncVRP = null;
    HelperServices.SimpleHelperService closestFacility = null;
    HelperServices.SimpleHelperService elevationSync = null;
    HelperServices.SimpleHelperService elevation = null;
    HelperServices.SimpleHelperService geoenrichment = null;
    HelperServices.SimpleHelperService geometry = null;
    HelperServices.SimpleHelperService hydrology = null;
    HelperServices.SimpleHelperService locationTracking = null;
    HelperServices.SimpleHelperService printTask = null;
    HelperServices.SimpleHelperService route = null;
    HelperServices.SimpleHelperService serviceArea = null;
    HelperServices.SimpleHelperService syncVRP = null;
    HelperServices.SimpleHelperService traffic = null;
    // Unlike the services, these lists start empty, so an absent key yields an empty list rather
    // than null.
    List<ElevationServiceInfo> defaultElevationLayers = new ArrayList<>();
    List<GeocodeServiceInfo> geocodeServices = new ArrayList<>();

    // A JsonObject holds each key once, so every variable below is assigned at most once per call.
    Set<Map.Entry<String, JsonElement>> jsonEntries = json.getAsJsonObject().entrySet();
    // Sized to the entry count, which is an upper bound on the number of unrecognized keys.
    Hashtable<String, JsonElement> additionalProperties = new Hashtable<>(jsonEntries.size());

    for (Map.Entry<String, JsonElement> jsonEntry : jsonEntries) {
      propertyName = jsonEntry.getKey();
      // Keys are matched with case-sensitive equals, so "Analysis" would go to
      // additionalProperties rather than here.
      if (propertyName.equals("analysis")) {
        propertyValue = jsonEntry.getValue();
        // context.deserialize uses the caller's Gson and its registered adapters for the nested
        // object.
        analysis = context.deserialize(propertyValue, HelperServices.SimpleHelperService.class);
      } else if (propertyName.equals("asyncClosestFacility")) {
        propertyValue = jsonEntry.getValue();
        asyncClosestFacility = context.deserialize(propertyValue, HelperServices.SimpleHelperService.class);
      } else if (propertyName.equals("asyncLocationAllocation")) {
        propertyValue = jsonEntry.getValue();
        asyncLocationAllocation = context.deserialize(propertyValue, HelperServices.SimpleHelperService.class);
      } else if (propertyName.equals("asyncODCostMatrix")) {
        propertyValue = jsonEntry.getValue();
        asyncODCostMatrix = context.deserialize(propertyValue, HelperServices.SimpleHelperService.class);
      } else if (propertyName.equals("asyncRoute")) {
        propertyValue = jsonEntry.getValue();
        asyncRoute = context.deserialize(propertyValue, HelperServices.SimpleHelperService.class);
      } else if (propertyName.equals("asyncServiceArea")) {
        propertyValue = jsonEntry.getValue();
        asyncServiceArea = context.deserialize(propertyValue, HelperServices.SimpleHelperService.class);
      } else if (propertyName.equals("asyncVRP")) {
        propertyValue = jsonEntry.getValue();
        asyncVRP = context.deserialize(propertyValue, HelperServices.SimpleHelperService.class);
      } else if (propertyName.equals("closestFacility")) {
        propertyValue = jsonEntry.getValue();
        closestFacility = context.deserialize(propertyValue, HelperServices.SimpleHelperService.class);
      } else if (propertyName.equals("elevation")) {
        // Exact matching keeps "elevation" and "elevationSync" apart, even though one name begins
        // with the other.
        propertyValue = jsonEntry.getValue();
        elevation = context.deserialize(propertyValue, HelperServices.SimpleHelperService.class);
      } else if (propertyName.equals("elevationSync")) {
        propertyValue = jsonEntry.getValue();
        elevationSync = context.deserialize(propertyValue, HelperServices.SimpleHelperService.class);
      } else if (propertyName.equals("geoenrichment")) {
        propertyValue = jsonEntry.getValue();
        geoenrichment = context.deserialize(propertyValue, HelperServices.SimpleHelperService.class);
      } else if (propertyName.equals("geometry")) {
        propertyValue = jsonEntry.getValue();
        geometry = context.deserialize(propertyValue, HelperServices.SimpleHelperService.class);
      } else if (propertyName.equals("hydrology")) {
        propertyValue = jsonEntry.getValue();
        hydrology = context.deserialize(propertyValue, HelperServices.SimpleHelperService.class);
      } else if (propertyName.equals("locationTracking")) {
        propertyValue = jsonEntry.getValue();
        locationTracking = context.deserialize(propertyValue, HelperServices.SimpleHelperService.class);
      } else if (propertyName.equals("printTask")) {
        propertyValue = jsonEntry.getValue();
        printTask = context.deserialize(propertyValue, HelperServices.SimpleHelperService.class);
      } else if (propertyName.equals("route")) {
        propertyValue = jsonEntry.getValue();
        route = context.deserialize(propertyValue, HelperServices.SimpleHelperService.class);
      } else if (propertyName.equals("serviceArea")) {
        propertyValue = jsonEntry.getValue();
        serviceArea = context.deserialize(propertyValue, HelperServices.SimpleHelperService.class);
      } else if (propertyName.equals("syncVRP")) {
        propertyValue = jsonEntry.getValue();
        syncVRP = context.deserialize(propertyValue, HelperServices.SimpleHelperService.class);
      } else if (propertyName.equals("traffic")) {
        propertyValue = jsonEntry.getValue();
        traffic = context.deserialize(propertyValue, HelperServices.SimpleHelperService.class);
      } else if (propertyName.equals("defaultElevationLayers")) {
        propertyValue = jsonEntry.getValue();
        // For example, a two-element JSON array becomes an ElevationServiceInfo[2], and its two
        // entries are appended in array order.
        defaultElevationLayers.addAll(
            Arrays.asList((ElevationServiceInfo[]) context.deserialize(propertyValue, ElevationServiceInfo[].class)));
      } else if (propertyName.equals("geocode")) {
        propertyValue = jsonEntry.getValue();
        geocodeServices.addAll(
            Arrays.asList((GeocodeServiceInfo[]) context.deserialize(propertyValue, GeocodeServiceInfo[].class)));
      } else {
        // Values are kept as raw JsonElement trees until splitProperties sorts them.
        additionalProperties.put(propertyName, jsonEntry.getValue());
      }
    }

    Map<String, Object> unsupportedProperties = new HashMap<>(additionalProperties.size());
    Map<String, Object> properties = new HashMap<>(additionalProperties.size());
    // Fills the two maps created above from additionalProperties, using the unsupported name list.
    PortalJsonUtils.splitProperties(unsupportedPropertyNames, additionalProperties, unsupportedProperties, properties);
    // The arguments follow the constructor's order. elevation comes before elevationSync here,
    // although their declarations above are in the reverse order.
    return new HelperServices(analysis, asyncClosestFacility, asyncLocationAllocation, asyncODCostMatrix, asyncRoute,
                              asyncServiceArea, asyncVRP, closestFacility, elevation, elevationSync, geoenrichment,
                              geometry, hydrology, locationTracking, printTask, route, serviceArea, syncVRP, traffic,
                              defaultElevationLayers, geocodeServices, unsupportedProperties, properties);
  }
}
