/*
 * Maps a JSON subscription state value to the SubscriptionInfo.State constant whose toString
 * matches its text, falling back to UNKNOWN.
 */
package com.esri.arcgisruntime.internal.portaljson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.esri.arcgisruntime.portal.SubscriptionInfo;

import java.lang.reflect.Type;

/**
 * Deserializer for the {@link com.esri.arcgisruntime.portal.SubscriptionInfo.State} enum.
 */
public final class SubscriptionStateAdapter implements JsonDeserializer {

  /**
   * Uses the element's JSON text, so the string "x" keeps its quotes and is trimmed back to x.
   * Texts of two characters or fewer give UNKNOWN, as do unmatched names.
   */
  public SubscriptionInfo.State parseState(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
    final String stateString = jsonElement.toString();
    if (stateString.length() > 2) {
      String stripped = stateString.substring(1, stateString.length() - 1);
      for (SubscriptionInfo.State state : SubscriptionInfo.State.values()) {
        if (state.toString().equals(stripped)) {
          return state;
        }
      }
    }
    return SubscriptionInfo.State.UNKNOWN;
  }

  @Override
  public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
    return parseState(jsonElement, type, context);
  }
}
