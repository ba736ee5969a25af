/*
 * Gson deserializer that rebuilds a Geometry from a JSON element by writing the element back out
 * as JSON text with toString and passing that text to Geometry.fromJson.
 */
package com.esri.arcgisruntime.internal.portaljson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.esri.arcgisruntime.geometry.Geometry;

import java.lang.reflect.Type;

/**
 * Deserializes a {@link Geometry} from JSON.
 */
public final class GeometryAdapter implements JsonDeserializer<Geometry> {

  @Override
  public Geometry deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    return Geometry.fromJson(json.toString());
  }

}
