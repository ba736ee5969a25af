package com.esri.arcgisruntime.internal.portaljson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;

import java.lang.reflect.Type;

/**
 * Deserializes a {@link PortalItem} from JSON.
 */
@SuppressWarnings("ClassCanBeRecord")
public final class PortalItemAdapter implements JsonDeserializer<PortalItem> {

  /**
   * Every item this adapter reads is bound to this one portal.
   */
  public final Portal mPortal;

  /**
   * Creates a PortalItemAdapter with the given {@link Portal} as the reference.
   */
  public PortalItemAdapter(Portal portal) {
    mPortal = portal;
  }

  @Override
  public PortalItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    // The item is built by PortalItem.fromJson from the JSON text, not by Gson reflection.
    return PortalItem.fromJson(json.toString(), mPortal);
  }

}
