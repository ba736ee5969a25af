/*
 * Gson deserializer that rebuilds a Basemap from a JSON element by writing the element back out as
 * JSON text with toString and passing that text to Basemap.fromJson.
 */
package com.esri.arcgisruntime.internal.portaljson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.esri.arcgisruntime.mapping.Basemap;

import java.lang.reflect.Type;

/**
 * Deserializes a {@link Basemap} from JSON.
 */
public final class BasemapAdapter implements JsonDeserializer<Basemap> {

  @Override
  public Basemap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    return Basemap.fromJson(json.toString());
  }

}
