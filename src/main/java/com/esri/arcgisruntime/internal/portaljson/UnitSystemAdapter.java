/*
 * Maps UnitSystem to and from the JSON strings english and metric, comparing case-insensitively
 * when reading.
 */
package com.esri.arcgisruntime.internal.portaljson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.esri.arcgisruntime.UnitSystem;

import java.lang.reflect.Type;

/**
 * Deserializes and serializes a {@link UnitSystem} to and from JSON.
 */
public final class UnitSystemAdapter implements JsonDeserializer<UnitSystem>, JsonSerializer<UnitSystem> {

  public static final String SERIALIZED_NAME_IMPERIAL = "english";
  public static final String SERIALIZED_NAME_METRIC = "metric";

  @Override
  public UnitSystem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    String unitSystemString = json.toString();
    
    // The quotes from toString are stripped first, so a value of Metric arrives as "Metric" and
    // matches METRIC; any other text, or text of two chars or fewer, gives null rather than a
    // default constant.
    if (unitSystemString.length() > 2) {
      unitSystemString = unitSystemString.substring(1, (unitSystemString.length() - 1));

      if (SERIALIZED_NAME_IMPERIAL.equalsIgnoreCase(unitSystemString)) {
        return UnitSystem.IMPERIAL;
      } else if (SERIALIZED_NAME_METRIC.equalsIgnoreCase(unitSystemString)) {
        return UnitSystem.METRIC;
      }
    }
    
    return null;
  }

  @Override
  public JsonElement serialize(UnitSystem src, Type typeOfSrc, JsonSerializationContext context) {
    String serializedName = null;
    // IMPERIAL is written as english and METRIC as metric, the same names deserialize accepts, so
    // both values survive a round trip.
    switch (src) {
      case IMPERIAL:
        serializedName = SERIALIZED_NAME_IMPERIAL;
        break;
      case METRIC:
        serializedName = SERIALIZED_NAME_METRIC;
        break;
      default:
        break;
    }
    return new JsonPrimitive(serializedName);
  }
}
