/*
 * Maps a JSON role value to the PortalUser.Role constant whose toString matches its text, falling
 * back to UNKNOWN.
 */
package com.esri.arcgisruntime.internal.portaljson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.esri.arcgisruntime.portal.PortalUser;

import java.lang.reflect.Type;

/** 
 * Deserializer for the {@link com.esri.arcgisruntime.portal.PortalUser.Role} enum. 
 */
public final class PortalRoleAdapter implements JsonDeserializer {
  /**
   * Uses the element's JSON text, so the string "x" keeps its quotes and is trimmed back to x.
   * Texts of two characters or fewer give UNKNOWN, as do unmatched names.
   */
  public PortalUser.Role parseRole(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
    final String roleString = jsonElement.toString();
    if (roleString.length() > 2) {
      String stripped = roleString.substring(1, roleString.length() - 1);
      for (PortalUser.Role role : PortalUser.Role.values()) {
        if (role.toString().equals(stripped)) {
          return role;
        }
      }
    }
    return PortalUser.Role.UNKNOWN;
  }

  @Override
  public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
    return parseRole(jsonElement, type, context);
  }
}
