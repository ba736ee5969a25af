/*
 * Maps a JSON string to the PortalItem.Access constant whose toString() equals it, falling back to
 * UNKNOWN.
 */
package com.esri.arcgisruntime.internal.portaljson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.esri.arcgisruntime.portal.PortalItem;

import java.lang.reflect.Type;

/**
 * Converts the access property of PortalItem.
 */
public final class PortalItemAccessAdapter implements JsonDeserializer<PortalItem.Access> {

  @Override
  public PortalItem.Access deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    String accessString = json.toString();
    // toString keeps the JSON quotes, so a value of public arrives as "public" (8 chars) and is
    // stripped to public; text of two chars or fewer skips matching and yields UNKNOWN.
    if (accessString.length() > 2) {
      accessString = accessString.substring(1, (accessString.length() - 1));
      for (PortalItem.Access itemAccess : PortalItem.Access.values()) {
        if (itemAccess.toString().equals(accessString)) {
          return itemAccess;
        }
      }
    }
    return PortalItem.Access.UNKNOWN;
  }

}
