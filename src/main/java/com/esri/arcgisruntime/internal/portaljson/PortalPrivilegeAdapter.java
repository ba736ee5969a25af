/*
 * Writes a PortalPrivilege as one JSON string of realm, role and type joined by colons. It reads
 * such a string back by splitting it and matching each part to an enum constant by toString, with
 * UNKNOWN for any part that matches nothing.
 */
package com.esri.arcgisruntime.internal.portaljson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.esri.arcgisruntime.portal.PortalPrivilege;

import java.lang.reflect.Type;

/**
 * Serializes and deserializes a {@link PortalPrivilege} to/from JSON.
 */
public final class PortalPrivilegeAdapter implements JsonDeserializer<PortalPrivilege>, JsonSerializer<PortalPrivilege> {

  @Override
  public JsonElement serialize(PortalPrivilege src, Type typeOfSrc, JsonSerializationContext context) {
    // For example, a realm, role and type whose toString values are a, b and c become the JSON
    // string a:b:c.
    StringBuilder serializationString = new StringBuilder(src.getRealm().toString())
      .append(':').append(src.getRole())
      .append(':').append(src.getType());

    return new JsonPrimitive(serializationString.toString());
  }

  @Override
  public PortalPrivilege deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    PortalPrivilege.Realm realm = PortalPrivilege.Realm.UNKNOWN;
    PortalPrivilege.Role role = PortalPrivilege.Role.UNKNOWN;
    PortalPrivilege.Type type = PortalPrivilege.Type.UNKNOWN;
    // json.toString() includes the surrounding quotes, which the substring below drops; the split
    // limit of 3 keeps any further colons in the last part, so a:b:c:d splits into a, b and c:d.
    String privilege = json.toString();

    // Remove quotes and split into descriptors
    String[] arr = privilege.substring(1,privilege.length() - 1).split(":", 3);
    // Match the descriptors only when all three are present
    if (arr.length == 3) {
      PortalPrivilege.Realm[] realms = PortalPrivilege.Realm.values();
      for (PortalPrivilege.Realm currentRealm : realms) {
        if (currentRealm.toString().equals(arr[0])) {
          // break loop when match is found
          realm = currentRealm;
          break;
        }
      }

      PortalPrivilege.Role[] roles = PortalPrivilege.Role.values();
      for (PortalPrivilege.Role currentRole : roles) {
        // break loop when match is found
        if (currentRole.toString().equals(arr[1])) {
          role = currentRole;
          break;
        }
      }

      PortalPrivilege.Type[] types = PortalPrivilege.Type.values();
      for (PortalPrivilege.Type currentType : types) {
        // break loop when match is found
        if (currentType.toString().equals(arr[2])) {
          type = currentType;
          break;
        }
      }
    }

    // The raw third part is passed along as well, even when it matched no Type constant; with
    // fewer than three parts, all three descriptors stay UNKNOWN.
    return new PortalPrivilege(realm, role, type, arr.length == 3 ? arr[2] : "");
  }
}
