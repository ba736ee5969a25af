/*
 * Converts portal user JSON to a PortalUser and back. Deserializing walks the object's entries
 * once. Plain strings are read through getEntryString, while enums, privileges, groups, units and
 * tags go to the calling Gson's context. All other keys are collected, split by splitProperties
 * and passed with the rest to populateProperties. Serializing uses the adapter's own Gson and then
 * appends the user's unsupported JSON.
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
import com.esri.arcgisruntime.UnitSystem;
import com.esri.arcgisruntime.internal.convert3.JsonUtils;
import com.esri.arcgisruntime.portal.PortalGroup;
import com.esri.arcgisruntime.portal.PortalPrivilege;
import com.esri.arcgisruntime.portal.PortalUser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serializer/deserializer for portal user.
 */
public final class PortalUserAdapter implements JsonDeserializer, JsonSerializer {
  /**
   * When set, each fromJsonTree call fills this same user instead of creating a new one.
   */
  public final PortalUser mPortalUser;
  /**
   * A Gson of its own with no PortalUser adapter registered, so toJsonTree reflects over the
   * user's fields instead of re-entering this serializer, as serializing through the context
   * would.
   */
  public final Gson mGson;

  public PortalUserAdapter(PortalUser portalUser) {
    GsonBuilder gsonBuilder = new GsonBuilder();
    gsonBuilder.setFieldNamingStrategy(new JsonUtils.FieldNameTranslator());
    gsonBuilder.registerTypeAdapter(PortalGroup.class, new PortalGroupAdapter(null));
    gsonBuilder.registerTypeAdapter(PortalPrivilege.class, new PortalPrivilegeAdapter());
    gsonBuilder.registerTypeAdapter(UnitSystem.class, new UnitSystemAdapter());
    mGson = gsonBuilder.create();
    this.mPortalUser = portalUser;
  }

  // all the properties that are currently unsupported
  public static final String[] UNSUPPORTED_PROPERTY_NAMES =
          new String[] {"availableCredits", "assignedCredits", "firstName", "lastName",
              "preferredView", "idpUsername", "lastLogin", "mfaEnabled",
              "storageUsage", "storageQuota", "roleId", "disabled", "culture", "region", "provider"};

  /**
   * The unsupported JSON is added after the reflected fields, so a key present in both takes the
   * unsupported value.
   */
  public JsonElement toJsonTree(PortalUser portalUser, Type type, JsonSerializationContext context) {
    JsonObject jsonElement = (JsonObject) mGson.toJsonTree(portalUser);
    PortalJsonUtils.copyUnsupportedJson(portalUser, jsonElement);
    return jsonElement;
  }

  /**
   * Fields absent from the JSON keep their defaults: null, empty lists, or Long.MIN_VALUE for
   * created and modified, which is the value PortalJsonUtils.toCalendar treats as missing.
   */
  public PortalUser fromJsonTree(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
    JsonObject jsonObject = jsonElement.getAsJsonObject();
    String userName = null;
    String fullName = null;
    String description = null;
    String email = null;
    String thumbnailUrl = null;
    String orgId = null;
    long created = Long.MIN_VALUE;
    long modified = Long.MIN_VALUE;
    String favoriteGroupId = null;
    PortalUser.Access access = null;
    PortalUser.Role role = null;
    List<PortalGroup> groups = new ArrayList<>();
    List<PortalPrivilege> privileges = new ArrayList<>();
    List<String> tags = new ArrayList<>();
    UnitSystem units = null;
    Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
    // Collects every unrecognized key, sized to the entry count because all entries could land
    // here.
    Hashtable<String, JsonElement> unsupportedJson = new Hashtable<>(entrySet.size());
    for (Map.Entry<String, JsonElement> entry : entrySet) {
      if (entry.getKey().equals("username")) {
        userName = PortalJsonUtils.getEntryString(entry);
      } else if (entry.getKey().equals("fullName")) {
        fullName = PortalJsonUtils.getEntryString(entry);
      } else if (entry.getKey().equals("description")) {
        description = PortalJsonUtils.getEntryString(entry);
      } else if (entry.getKey().equals("email")) {
        email = PortalJsonUtils.getEntryString(entry);
      } else if (entry.getKey().equals("favGroupId")) {
        favoriteGroupId = PortalJsonUtils.getEntryString(entry);
      } else if (entry.getKey().equals("access")) {
        JsonElement element = entry.getValue();
        JsonDeserializationContext js = context;
        // The context resolves these types through whichever Gson invoked this adapter. createGson
        // registers adapters for PortalUser.Access, PortalUser.Role, PortalPrivilege, PortalGroup
        // and UnitSystem.
        access = (PortalUser.Access) js.deserialize(element, PortalUser.Access.class);
      } else if (entry.getKey().equals("orgId")) {
        orgId = PortalJsonUtils.getEntryString(entry);
      } else if (entry.getKey().equals("role")) {
        JsonElement element = entry.getValue();
        JsonDeserializationContext js = context;
        role = (PortalUser.Role) js.deserialize(element, PortalUser.Role.class);
      } else if (entry.getKey().equals("privileges")) {
        JsonElement element = entry.getValue();
        JsonDeserializationContext js = context;
        // Privileges arrive as an array and are copied into the list in order.
        for (PortalPrivilege privilege : (PortalPrivilege[]) js.deserialize(element, PortalPrivilege[].class)) {
          privileges.add(privilege);
        }
      } else if (entry.getKey().equals("units")) {
        JsonElement element = entry.getValue();
        JsonDeserializationContext js = context;
        units = (UnitSystem) js.deserialize(element, UnitSystem.class);
      } else if (entry.getKey().equals("tags")) {
        JsonElement element = entry.getValue();
        JsonDeserializationContext js = context;
        // Replaces the initial empty list with the deserialized one.
        tags = (List<String>) js.deserialize(element, List.class);
      } else if (entry.getKey().equals("thumbnail")) {
        thumbnailUrl = PortalJsonUtils.getEntryString(entry);
      } else if (entry.getKey().equals("created")) {
        // Timestamps are read directly as longs, not through getEntryString.
        created = entry.getValue().getAsLong();
      } else if (entry.getKey().equals("modified")) {
        modified = entry.getValue().getAsLong();
      } else if (entry.getKey().equals("groups")) {
        JsonElement element = entry.getValue();
        JsonDeserializationContext js = context;
        for (PortalGroup group : (PortalGroup[]) js.deserialize(element, PortalGroup[].class)) {
          groups.add(group);
        }
      } else {
        unsupportedJson.put(entry.getKey(), entry.getValue());
      }
    }
    Map<String, Object> supportedProperties = new HashMap<>(unsupportedJson.size());
    Map<String, Object> unsupportedProperties = new HashMap<>(unsupportedJson.size());
    // The names in UNSUPPORTED_PROPERTY_NAMES are removed from unsupportedJson and converted into
    // supportedProperties, and every other unrecognized key goes to unsupportedProperties. For
    // example, lastLogin ends up in supportedProperties, and an unlisted key such as foo ends up
    // in unsupportedProperties.
    PortalJsonUtils.splitProperties(UNSUPPORTED_PROPERTY_NAMES, unsupportedJson,
        supportedProperties, unsupportedProperties);
    // Reusing mPortalUser means a parse refreshes an existing user in place.
    PortalUser portalUser = mPortalUser != null ? mPortalUser : new PortalUser();
    portalUser.populateProperties(userName, fullName, description, email,
        favoriteGroupId, orgId, thumbnailUrl, access, role, units, privileges, tags, created,
        modified, groups, supportedProperties, unsupportedProperties);
    return portalUser;
  }

  @Override
  public Object deserialize(
          JsonElement jsonElement,
          Type type, JsonDeserializationContext context) {
    return fromJsonTree(jsonElement, type, context);
  }

  @Override
  public JsonElement serialize(Object portalUser, Type type,
                     JsonSerializationContext context) {
    // Casts to PortalUser, so any other object throws ClassCastException.
    return toJsonTree((PortalUser) portalUser, type, context);
  }
}
