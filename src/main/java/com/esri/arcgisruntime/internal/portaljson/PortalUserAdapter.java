package com.esri.arcgisruntime.internal.portaljson;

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
public final class PortalUserAdapter implements c.d.e.p, c.d.e.v {
  public final PortalUser mPortalUser;
  public final c.d.e.k mGson;

  /**
   * Builds a private serializer with adapters for groups, privileges and unit systems but none for
   * PortalUser, which toJsonTree uses for the user's fields; a non-null portalUser becomes the
   * object every deserialization fills.
   */
  public PortalUserAdapter(PortalUser portalUser) {
    c.d.e.l gsonBuilder = new c.d.e.l();
    gsonBuilder.c_4 = new JsonUtils.FieldNameTranslator();
    gsonBuilder.a(PortalGroup.class, new PortalGroupAdapter(null));
    gsonBuilder.a(PortalPrivilege.class, new PortalPrivilegeAdapter());
    gsonBuilder.a(UnitSystem.class, new UnitSystemAdapter());
    mGson = gsonBuilder.a();
    this.mPortalUser = portalUser;
  }

  // all the properties that are currently unsupported
  public static final String[] UNSUPPORTED_PROPERTY_NAMES =
          new String[] {"availableCredits", "assignedCredits", "firstName", "lastName",
              "preferredView", "idpUsername", "lastLogin", "mfaEnabled",
              "storageUsage", "storageQuota", "roleId", "disabled", "culture", "region", "provider"};

  /**
   * Unsupported JSON held by the user is written back after its fields, so keys read in but not
   * modelled survive a round trip.
   */
  public c.d.e.q toJsonTree(PortalUser portalUser, Type type, c.d.e.u context) {
    c.d.e.s jsonElement = (c.d.e.s) mGson.b(portalUser);
    PortalJsonUtils.copyUnsupportedJson(portalUser, jsonElement);
    return jsonElement;
  }

  public PortalUser fromJsonTree(c.d.e.q jsonElement, Type type, c.d.e.o context) {
    c.d.e.s jsonObject = jsonElement.e();
    String userName = null;
    String fullName = null;
    String description = null;
    String email = null;
    String thumbnailUrl = null;
    String orgId = null;
    // Long.MIN_VALUE marks a missing timestamp; PortalJsonUtils.toCalendar turns it into null.
    long created = Long.MIN_VALUE;
    long modified = Long.MIN_VALUE;
    String favoriteGroupId = null;
    PortalUser.Access access = null;
    PortalUser.Role role = null;
    List<PortalGroup> groups = new ArrayList<>();
    List<PortalPrivilege> privileges = new ArrayList<>();
    List<String> tags = new ArrayList<>();
    UnitSystem units = null;
    Set<Map.Entry<String, c.d.e.q>> entrySet = jsonObject.i();
    // Collects every key not handled below; the whole entry count is an upper bound on its size.
    Hashtable<String, c.d.e.q> unsupportedJson = new Hashtable<>(entrySet.size());
    for (Map.Entry<String, c.d.e.q> entry : entrySet) {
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
        c.d.e.q element = entry.getValue();
        // The context must be this concrete type; any other context fails here with a
        // ClassCastException.
        c.d.e.b0.z.m.b_2 js = (c.d.e.b0.z.m.b_2) context;
        access = (PortalUser.Access) js.a(element, PortalUser.Access.class);
      } else if (entry.getKey().equals("orgId")) {
        orgId = PortalJsonUtils.getEntryString(entry);
      } else if (entry.getKey().equals("role")) {
        c.d.e.q element = entry.getValue();
        c.d.e.b0.z.m.b_2 js = (c.d.e.b0.z.m.b_2) context;
        role = (PortalUser.Role) js.a(element, PortalUser.Role.class);
      } else if (entry.getKey().equals("privileges")) {
        c.d.e.q element = entry.getValue();
        c.d.e.b0.z.m.b_2 js = (c.d.e.b0.z.m.b_2) context;
        for (PortalPrivilege privilege : (PortalPrivilege[]) js.a(element, PortalPrivilege[].class)) {
          privileges.add(privilege);
        }
      } else if (entry.getKey().equals("units")) {
        c.d.e.q element = entry.getValue();
        c.d.e.b0.z.m.b_2 js = (c.d.e.b0.z.m.b_2) context;
        units = (UnitSystem) js.a(element, UnitSystem.class);
      } else if (entry.getKey().equals("tags")) {
        c.d.e.q element = entry.getValue();
        c.d.e.b0.z.m.b_2 js = (c.d.e.b0.z.m.b_2) context;
        // Replaces the empty default list; it is read as a raw List, so its elements are not
        // checked to be strings.
        tags = (List<String>) js.a(element, List.class);
      } else if (entry.getKey().equals("thumbnail")) {
        thumbnailUrl = PortalJsonUtils.getEntryString(entry);
      } else if (entry.getKey().equals("created")) {
        created = entry.getValue().g();
      } else if (entry.getKey().equals("modified")) {
        modified = entry.getValue().g();
      } else if (entry.getKey().equals("groups")) {
        c.d.e.q element = entry.getValue();
        c.d.e.b0.z.m.b_2 js = (c.d.e.b0.z.m.b_2) context;
        for (PortalGroup group : (PortalGroup[]) js.a(element, PortalGroup[].class)) {
          groups.add(group);
        }
      } else {
        unsupportedJson.put(entry.getKey(), entry.getValue());
      }
    }
    Map<String, Object> supportedProperties = new HashMap<>(unsupportedJson.size());
    Map<String, Object> unsupportedProperties = new HashMap<>(unsupportedJson.size());
    // Names listed in UNSUPPORTED_PROPERTY_NAMES go into supportedProperties; every other leftover
    // key goes into unsupportedProperties.
    PortalJsonUtils.splitProperties(UNSUPPORTED_PROPERTY_NAMES, unsupportedJson,
        supportedProperties, unsupportedProperties);
    // With a user given to the constructor, each call overwrites and returns that same instance
    // rather than a new one.
    PortalUser portalUser = mPortalUser != null ? mPortalUser : new PortalUser();
    portalUser.populateProperties(userName, fullName, description, email,
        favoriteGroupId, orgId, thumbnailUrl, access, role, units, privileges, tags, created,
        modified, groups, supportedProperties, unsupportedProperties);
    return portalUser;
  }

  @Override
  public Object deserialize(
          c.d.e.q jsonElement,
          Type type, c.d.e.o context) {
    return fromJsonTree(jsonElement, type, context);
  }

  @Override
  public c.d.e.q serialize(Object portalUser, Type type,
                     c.d.e.u context) {
    return toJsonTree((PortalUser) portalUser, type, context);
  }
}
