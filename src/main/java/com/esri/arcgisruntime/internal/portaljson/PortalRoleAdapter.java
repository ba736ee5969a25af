package com.esri.arcgisruntime.internal.portaljson;

import com.esri.arcgisruntime.portal.PortalUser;

import java.lang.reflect.Type;

/** 
 * Deserializer for the {@link com.esri.arcgisruntime.portal.PortalUser.Role} enum. 
 */
public final class PortalRoleAdapter implements c.d.e.p {
  /**
   * Drops the first and last characters of the element's text, then matches role names exactly;
   * text under three characters or with no match yields UNKNOWN, never null.
   */
  public PortalUser.Role parseRole(c.d.e.q jsonElement, Type type, c.d.e.o context) {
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
  public Object deserialize(c.d.e.q jsonElement, Type type, c.d.e.o context) {
    return parseRole(jsonElement, type, context);
  }
}
