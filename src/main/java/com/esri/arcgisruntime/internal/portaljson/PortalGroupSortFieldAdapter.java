/*
 * Maps a JSON string to a PortalGroup.SortField constant through a case-sensitive match against
 * each constant's toString(). Text that matches none yields UNKNOWN.
 */
package com.esri.arcgisruntime.internal.portaljson;

import com.esri.arcgisruntime.portal.PortalGroup;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Custom deserialization of the {@link PortalGroup.SortField} enumeration.
 */
public final class PortalGroupSortFieldAdapter implements JsonDeserializer<PortalGroup.SortField> {

  @Override
  public PortalGroup.SortField deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

    // The JSON form keeps the surrounding quotes: "title" is 7 characters, and substring(1, 6)
    // leaves title for the comparison.
    String value = json.toString();
    if (value.length() > 2) {
      value = value.substring(1, value.length() - 1);
      for (PortalGroup.SortField sortFieldValue : PortalGroup.SortField.values()) {
        if (sortFieldValue.toString().equals(value)) {
          return sortFieldValue;
        }
      }
    }

    // Reached for unmatched text, for numbers, and for JSON null, whose text "null" is trimmed to
    // "ul".
    return PortalGroup.SortField.UNKNOWN;
  }
}
