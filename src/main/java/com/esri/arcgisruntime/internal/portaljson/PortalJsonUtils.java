/*
 * Static helpers for the portal JSON adapters and portal requests. One group converts between Gson
 * trees and plain Java maps, lists, strings, numbers and booleans, recursing through toJavaObject
 * on the way in and toJsonElement on the way out. splitProperties and copyUnsupportedJson use
 * these conversions to carry JSON keys the model does not map. Another group builds request
 * pieces: search query clauses, bbox strings, comma-joined group ids and the thumbnail multipart
 * part. createGson assembles a GsonBuilder with the portal type adapters registered, and
 * awaitLoaded blocks until a Loadable finishes loading.
 */
package com.esri.arcgisruntime.internal.portaljson;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.LicenseLevel;
import com.esri.arcgisruntime.UnitSystem;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.ImmutablePart;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.internal.jni.ErrorCode;
import com.esri.arcgisruntime.internal.convert3.StringUtils;
import com.esri.arcgisruntime.internal.convert3.CalendarConverter;
import com.esri.arcgisruntime.internal.convert3.JsonUtils;
import com.esri.arcgisruntime.internal.loadable.LoadErrorConverter;
import com.esri.arcgisruntime.internal.rest.request.MultipartEntity;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.Item;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.portal.HelperServices;
import com.esri.arcgisruntime.portal.PortalGroup;
import com.esri.arcgisruntime.portal.PortalInfo;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.portal.PortalPrivilege;
import com.esri.arcgisruntime.portal.PortalUser;
import com.esri.arcgisruntime.portal.SubscriptionInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/** 
 * Portal json utils
 */
public final class PortalJsonUtils {

  /**
   * Converts a Gson tree to Java values by its type. Arrays go through toJavaList, objects through
   * toJavaMap, and primitives become Boolean, Number or String. A JsonNull matches none of the
   * branches and yields null, while a Java null argument throws NullPointerException through throw
   * null.
   */
  public static Object toJavaObject(JsonElement jsonElement) {
    Object result = null;
    if (jsonElement == null) {
      throw null;
    }
    if (jsonElement instanceof JsonArray) {
      // Json Array -> Java List
      result = toJavaList(jsonElement);
    } else if (jsonElement instanceof JsonObject) {
      // Json Object -> Java Map
      result = toJavaMap(jsonElement);
    } else if (jsonElement instanceof JsonPrimitive) {
      // JSON Boolean -> Java Boolean
      if (jsonElement.getAsJsonPrimitive().isBoolean()) {
        result = jsonElement.getAsBoolean();
      }
      // JSON Number -> Java Number
      else if (jsonElement.getAsJsonPrimitive().isNumber()) {
        result = jsonElement.getAsNumber();
      }
      // JSON String -> Java String
      else if (jsonElement.getAsJsonPrimitive().isString()) {
        result = jsonElement.getAsString();
      }
    }
    return result;
  }

  /**
   * Builds a new HashMap whose values are each converted recursively by toJavaObject. A non-object
   * argument fails in getAsJsonObject with IllegalStateException.
   */
  public static Map<String, Object> toJavaMap(JsonElement jsonObject) {
    HashMap<String, Object> javaMap = new HashMap<>();
    for (Map.Entry<String, JsonElement> e : jsonObject.getAsJsonObject().entrySet()) {
      javaMap.put(e.getKey(), PortalJsonUtils.toJavaObject(e.getValue()));
    }

    return javaMap;
  }

  /**
   * Converts each array element recursively through toJavaObject and keeps the array order.
   */
  public static List<Object> toJavaList(JsonElement jsonArray) {
    ArrayList<Object> javaList = new ArrayList<>();
    for (JsonElement e : jsonArray.getAsJsonArray()) {
      javaList.add(PortalJsonUtils.toJavaObject(e));
    }

    return javaList;
  }

  /**
   * Called from toJsonElement only after an instanceof Map check. The map is read as String keys.
   */
  public static JsonElement toJsonObject(Object javaMap) {
    JsonObject jsonMap = new JsonObject();
    @SuppressWarnings("unchecked") /* already checked in caller */
    Set<Map.Entry<String, Object>> es = ((Map<String, Object>) javaMap).entrySet();
    for (Map.Entry<String, Object> i : es) {
      // Values go through toJsonElement, so unconvertible values become JsonNull.INSTANCE rather than
      // failing.
      jsonMap.add(i.getKey(), PortalJsonUtils.toJsonElement(i.getValue()));
    }
    return jsonMap;
  }

  /**
   * Converts each element in order through toJsonElement, so a list of Integer values such as [1,
   * 2] becomes [null, null].
   */
  public static JsonElement toJsonArray(Object javaList) {
    JsonArray jsonArray = new JsonArray();
    for (Object i : (List<?>) javaList) {
      jsonArray.add(PortalJsonUtils.toJsonElement(i));
    }

    return jsonArray;
  }

  /**
   * Throws ArcGISRuntimeException with the unlicensed-feature error code only when the runtime
   * license level is LITE. Every other level returns normally.
   */
  public static void requireFullLicense() {
    if (ArcGISRuntimeEnvironment.getLicense().getLicenseLevel() == LicenseLevel.LITE) {
      throw new ArcGISRuntimeException(ErrorCode.LICENSINGUNLICENSEDFEATURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
          "Attempt to use functionality that is not supported for the current license level",
          "Editing portal content is not allowed with License Level LITE", null);
    }
  }

  /** Returns the default locale formatted as language-country (e.g. en-US), or null */
  public static String currentLocaleTag() {
    Locale locale = Locale.getDefault();
    if (locale != null) {
      String language = locale.getLanguage();
      String country = locale.getCountry();
      // Both parts must be non-blank. A locale with a language but an empty country returns null
      // rather than the bare language.
      if (StringUtils.isNotEmpty(language.trim()) && StringUtils.isNotEmpty(country.trim())) {
        return language + '-' + country;
      }
    }
    return null;
  }

  /** Create a "groups" name-value pair holding the comma-separated group ids */
  public static org.apache.http.message.BasicNameValuePair joinGroupIds(Iterable<String> groupIds) {
    Iterator<String> iterator = groupIds.iterator();
    StringBuilder builder = new StringBuilder(iterator.next());
    while (iterator.hasNext()) {
      builder.append(',').append(iterator.next());
    }
    return new org.apache.http.message.BasicNameValuePair("groups", builder.toString());
  }

  /**
   * Stores the viewpoint target as the item's WGS84 extent. The item is left untouched when the
   * viewpoint or geometry is null, the target is a Point, the normalized result is not a Polygon,
   * no part yields an envelope, or any projected bound is NaN.
   */
  public static void applyViewpointExtent(Item item, Viewpoint viewpoint) {
    if (viewpoint != null) {
      Geometry geometry = viewpoint.getTargetGeometry();
      if (geometry != null) {
        final Envelope extent;
        if (geometry instanceof Point) {
          // Point targets get no extent, which skips every later step.
          extent = null;
        } else {
          extent = geometry.getExtent();
        }
        if (extent != null) {
          // Normalizing can return a polygon with several parts when the extent crosses the
          // antimeridian, and only the widest part is kept below.
          geometry = GeometryEngine.normalizeCentralMeridian(extent);
          if (geometry instanceof Polygon) {
            Envelope partEnvelope = largestPartExtent((Polygon) geometry);
            if (partEnvelope != null) {
              Envelope envelope = (Envelope) GeometryEngine.project(partEnvelope,
                  SpatialReferences.getWgs84());
              // The extent is stored only when projection returned an envelope whose four bounds
              // are all numbers.
              if (envelope != null && !Double.isNaN(envelope.getXMin())
                  && !Double.isNaN(envelope.getYMin()) && !Double.isNaN(envelope.getXMax())
                  && !Double.isNaN(envelope.getYMax())) {
                item.setExtent(envelope);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Picks the part with the widest envelope; the comparison uses getWidth, held in largestArea.
   * The first part with an envelope is always taken, and a later part replaces it only when
   * strictly wider, so ties keep the earlier part. For widths 10, 30 and 30 the second part's
   * envelope is returned. A polygon without parts gives null.
   */
  public static Envelope largestPartExtent(Polygon polygon) {
    ImmutablePart largestPart = null;
    Envelope largestEnvelope = null;
    double largestArea = 0.0;
    for (ImmutablePart p : polygon.getParts()) {
      Envelope envelope = partExtent(p);
      if (envelope != null) {
        if (largestPart == null || envelope.getWidth() > largestArea) {
          largestArea = envelope.getWidth();
          largestPart = p;
          largestEnvelope = envelope;
        }
      }
    }
    if (largestPart == null) {
      return null;
    }
    return largestEnvelope;
  }

  /**
   * Rebuilds the part as a standalone polygon from its points, so the extent covers that part
   * alone.
   */
  public static Envelope partExtent(ImmutablePart part) {
    PointCollection pointCollection = new PointCollection(part.getPoints());
    Polygon polygon = new Polygon(pointCollection);
    Envelope envelope = polygon.getExtent();
    return envelope;
  }

  /**
   * Starts loading, or retries after an earlier failure, then blocks the calling thread until the
   * done-loading listener counts the latch down. The listener removes itself after firing. An
   * interrupt becomes an IOException. A load that ends in FAILED_TO_LOAD also becomes an
   * IOException, with the converted load error attached as its cause.
   */
  public static void awaitLoaded(final Loadable loadable) throws IOException {
    final CountDownLatch latch = new CountDownLatch(1);
    if (loadable.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
      loadable.retryLoadAsync();
    } else {
      loadable.loadAsync();
    }
    final Runnable loadListener = new Runnable() {
      @Override
      public void run() {
        latch.countDown();
        loadable.removeDoneLoadingListener(this);
      }
    };
    loadable.addDoneLoadingListener(loadListener);
    try {
      latch.await();
    } catch (InterruptedException e) {
      throw new IOException("Thread interrupted while waiting for dependent object to load", e);
    }
    if (loadable.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
      throw new IOException("Loading of dependent object failed",
          LoadErrorConverter.toThrowable(loadable.getLoadError()));
    }
  }

  /**
   * Long.MIN_VALUE marks a missing timestamp and maps to null; this is the default
   * PortalUserAdapter uses for created and modified. Any other value goes to CalendarConverter.
   */
  public static Calendar toCalendar(long timeInMilliseconds) {
    return timeInMilliseconds != Long.MIN_VALUE ?
            CalendarConverter.toCalendar(timeInMilliseconds) :
            null;
  }

  /**
   * Passes null for both group and user, so deserialized users are newly created.
   */
  public static GsonBuilder createGson() {
    return createGson(null, null);
  }

  public static GsonBuilder createGson(PortalGroup portalGroup) {
    return createGson(portalGroup, null);
  }

  public static GsonBuilder createGson(PortalUser portalUser) {
    return createGson(null, portalUser);
  }

  /**
   * Returns the builder rather than a built Gson, so callers can add settings before create().
   * PortalUserAdapter fills a supplied user instead of creating one, and a null user means a fresh
   * object on each parse. The field naming strategy applies to every type serialized by
   * reflection.
   */
  public static GsonBuilder createGson(
      PortalGroup portalGroup, PortalUser portalUser) {
    GsonBuilder gsonBuilder = new GsonBuilder();
    gsonBuilder.setFieldNamingStrategy(new JsonUtils.FieldNameTranslator());
    gsonBuilder.registerTypeAdapter(Basemap.class, new BasemapAdapter());
    gsonBuilder.registerTypeAdapter(Geometry.class, new GeometryAdapter());
    gsonBuilder.registerTypeAdapter(PortalGroup.class, new PortalGroupAdapter(portalGroup));
    gsonBuilder.registerTypeAdapter(PortalGroup.Access.class, new PortalGroupAccessAdapter());
    gsonBuilder.registerTypeAdapter(PortalGroup.SortField.class, new PortalGroupSortFieldAdapter());
    gsonBuilder.registerTypeAdapter(PortalInfo.class, new PortalInfoAdapter());
    gsonBuilder.registerTypeAdapter(HelperServices.class, new HelperServicesTypeAdapter());
    gsonBuilder.registerTypeAdapter(PortalInfo.Access.class, new PortalInfoAccessAdapter());
    gsonBuilder.registerTypeAdapter(PortalItem.Access.class, new PortalItemAccessAdapter());
    gsonBuilder.registerTypeAdapter(PortalPrivilege.class, new PortalPrivilegeAdapter());
    gsonBuilder.registerTypeAdapter(PortalUser.class, new PortalUserAdapter(portalUser));
    gsonBuilder.registerTypeAdapter(PortalUser.Access.class, new PortalUserAccessAdapter());
    gsonBuilder.registerTypeAdapter(PortalUser.Role.class, new PortalRoleAdapter());
    gsonBuilder.registerTypeAdapter(SubscriptionInfo.State.class, new SubscriptionStateAdapter());
    gsonBuilder.registerTypeAdapter(UnitSystem.class, new UnitSystemAdapter());

    return gsonBuilder;
  }

  /**
   * Values pass through toJsonElement, so types other than Map, List, String, Double and Boolean
   * are written as JsonNull.INSTANCE.
   */
  public static void copyUnsupportedJson(JsonSerializable jsonSerializable, JsonObject jsonElement) {
    for (Map.Entry<String, Object> entry : jsonSerializable.getUnsupportedJson().entrySet()) {
      JsonElement subElement = PortalJsonUtils.toJsonElement(entry.getValue());
      // JsonObject.add overwrites, so a key already present in jsonElement takes the unsupported
      // value.
      jsonElement.add(entry.getKey(), subElement);
    }
  }

  /**
   * Moves entries out of jsonElementMap and changes that map. Each listed name that is present
   * goes to supportedProperties, and whatever remains then goes to unsupportedProperties; both are
   * converted by toJavaObject. Listed names absent from the map are skipped, and a JSON null is
   * stored as a null value. For listed {a} and map {a:1, b:true}, supported gets a, unsupported
   * gets b, and only b is left in the map.
   */
  public static void splitProperties(String[] supportedPropertyNames, Map<String, JsonElement> jsonElementMap,
      Map<String, Object> supportedProperties, Map<String, Object> unsupportedProperties) {
    for (String propertyName : supportedPropertyNames) {
      JsonElement element = jsonElementMap.remove(propertyName);
      if (element != null) {
        supportedProperties.put(propertyName, toJavaObject(element));
      }
    }
    for (Map.Entry<String, JsonElement> e : jsonElementMap.entrySet()) {
      unsupportedProperties.put(e.getKey(), PortalJsonUtils.toJavaObject(e.getValue()));
    }
  }

  /**
   * A null value throws NullPointerException; a JsonNull value gives null rather than a string.
   */
  public static String getEntryString(Map.Entry<String, JsonElement> entry) {
    JsonElement jsonElement = entry.getValue();
    if (jsonElement == null) {
      throw null;
    } else if (jsonElement instanceof JsonNull) {
      return null;
    } else {
      return entry.getValue().getAsString();
    }
  }

  /**
   * Double is the only number type handled; Integer, Long, other unlisted types and null all fall
   * back to JsonNull.INSTANCE.
   */
  public static JsonElement toJsonElement(Object i) {
    JsonElement jsonElement = JsonNull.INSTANCE;
    if (i instanceof Map<?, ?>) {
      jsonElement = PortalJsonUtils.toJsonObject(i);
    } else if (i instanceof List<?>) {
      jsonElement = PortalJsonUtils.toJsonArray(i);
    } else if (i instanceof String) {
      jsonElement = new JsonPrimitive((String) i);
    } else if (i instanceof Double) {
      jsonElement = new JsonPrimitive((Double) i);
    } else if (i instanceof Boolean) {
      jsonElement = new JsonPrimitive((Boolean) i);
    }

    return jsonElement;
  }

  public static final String QUERY_QUOTE = "\"";
  /**
   * Type filter prefixes. appendTypeQuery closes each one with QUERY_QUOTE, giving +type:"name" or
   * -type:"name".
   */
  public static final String QUERY_PLUS_TYPE = "+type:"+QUERY_QUOTE;
  public static final String QUERY_MINUS_TYPE = "-type:"+QUERY_QUOTE;

  /**
   * Accepts only the relative form thumbnail/name. substring(10) drops the ten-character prefix,
   * so thumbnail/logo.png yields logo.png. A null URL returns null. So does a name without a dot,
   * or one whose extension is not exactly gif, jpg or png; the match is case-sensitive, so
   * logo.PNG fails.
   */
  public static String extractThumbnailName(String thumbnailUrl) {
    if (thumbnailUrl != null && thumbnailUrl.startsWith("thumbnail/")) {
      String thumbnailName = thumbnailUrl.substring(10);
      if (ThumbnailFormat.fromFilename(thumbnailName) != null) {
        return thumbnailName;
      }
    }
    return null;
  }

  /**
   * Adds the bytes as a file part named thumbnail. A URL is returned only when a new file name had
   * to be made. Reusing the item's existing name returns null, and null data adds nothing and
   * returns null.
   */
  public static String addThumbnailPart(byte[] thumbnailData,
      MultipartEntity multipartEntity, PortalItem portalItem) {
    String thumbnailUrl = null;
    if (thumbnailData != null) {
      String thumbnailFileName = PortalJsonUtils.extractThumbnailName(portalItem.getThumbnailFileName());
      ThumbnailFormat thumbnailFormat;
      if (thumbnailFileName != null) {
        // An existing name sets the MIME type from its extension, whatever format the bytes
        // actually have.
        thumbnailFormat = ThumbnailFormat.fromFilename(thumbnailFileName);
      } else {
        String baseFileName = "thumbnail";
        // With no usable name the format comes from the leading bytes. PNG data gives
        // thumbnail.png and the URL thumbnail/thumbnail.png, and data that is neither PNG nor GIF
        // is named thumbnail.jpg.
        thumbnailFormat = ThumbnailFormat.fromBytes(thumbnailData);
        thumbnailFileName = baseFileName + '.' + thumbnailFormat.getFilenameExtension();
        thumbnailUrl = "thumbnail/" + thumbnailFileName;
      }
      multipartEntity.addFilePart("thumbnail", thumbnailFormat.getMimeType(), thumbnailFileName, thumbnailData);
    }
    return thumbnailUrl;
  }

  /**
   * Produces xmin,ymin,xmax,ymax in WGS84, for example -10.0,20.0,30.0,40.0 from String.valueOf on
   * each double. The spatial reference check compares references by identity, so a distinct but
   * equal WGS84 instance is projected too.
   */
  public static String toBboxString(Envelope envelope) {
    final Envelope wgs84Envelope;
    if (envelope.getSpatialReference() != SpatialReferences.getWgs84()) {
      wgs84Envelope = (Envelope) GeometryEngine.project(envelope, SpatialReferences.getWgs84());
    } else {
      wgs84Envelope = envelope;
    }
    String xmin = String.valueOf(wgs84Envelope.getXMin());
    String ymin = String.valueOf(wgs84Envelope.getYMin());
    String xmax = String.valueOf(wgs84Envelope.getXMax());
    String ymax = String.valueOf(wgs84Envelope.getYMax());
    return xmin + ',' + ymin + ',' + xmax + ',' + ymax;
  }

  /**
   * Appends +type:"T", then -type:"O" for each other type whose name contains T's name, ignoring
   * case; the quoted names keep their original case. If types named A and XA existed, type A would
   * give +type:"A" -type:"XA".
   */
  public static void appendTypeQuery(PortalItem.Type type, StringBuilder result) {
    result.append(QUERY_PLUS_TYPE).append(type.toString()).append(QUERY_QUOTE);
    // exclude every other PortalItem.Type whose name contains the name of the specified type
    String typeString = type.toString().toLowerCase(Locale.ROOT);
    for (PortalItem.Type other : PortalItem.Type.values()) {
      if (other.toString().toLowerCase(Locale.ROOT).contains(typeString)) {
        if (other != type) {
          result.append(' ').append(QUERY_MINUS_TYPE).append(other.toString()).append(QUERY_QUOTE);
        }
      }
    }
  }

  /**
   * Wraps each type's clause in parentheses and joins the clauses with OR inside an outer pair.
   * Two types give ((clause1) OR (clause2)), and one type gives ((clause1)). An empty iterable
   * throws NoSuchElementException on the first next().
   */
  public static void appendTypesQuery(Iterable<PortalItem.Type> types, StringBuilder result) {
    result.append("((");
    Iterator<PortalItem.Type> i = types.iterator();
    appendTypeQuery(i.next(), result);
    while (i.hasNext()) {
      result.append(") OR (");
      appendTypeQuery(i.next(), result);
    }
    result.append("))");
  }

  /**
   * Appends the clause bare into an empty builder and as AND (clause) otherwise. Only later
   * clauses get parentheses, so adding a and then b gives a AND (b).
   */
  public static void appendAndClause(String clause, StringBuilder result) {
    boolean parenthesized = false;
    if (result.length() > 0) {
      parenthesized = true;
      result.append(" AND (");
    }
    result.append(clause);
    if (parenthesized) {
      result.append(')');
    }
  }
}
