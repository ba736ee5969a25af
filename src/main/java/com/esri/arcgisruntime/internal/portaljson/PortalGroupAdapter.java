/*
 * Converts portal group JSON to and from PortalGroup objects. Deserialization walks the top-level
 * entries of the JSON object and keeps each recognised key in a local variable. It gathers the
 * remaining keys and splits them into supported and unsupported maps. It then fills either the
 * group given to the constructor or a new one. Serialization reflects over the group with the
 * adapter's own Gson, then copies its unsupported JSON back into the result; the only state is the
 * two final fields set once in the constructor.
 */
package com.esri.arcgisruntime.internal.portaljson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.esri.arcgisruntime.internal.convert3.JsonUtils;
import com.esri.arcgisruntime.portal.PortalGroup;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serializes and deserializes a {@link PortalGroup} to/from JSON.
 */
public final class PortalGroupAdapter implements JsonDeserializer<PortalGroup>, JsonSerializer<PortalGroup> {

    /*
     * Currently unsupported properties.
     */
    public static final String[] UNSUPPORTED_PROPERTY_NAMES = {
        "isFav",
        "userMembership"
    };

    /**
     * Used only by serialize; no PortalGroup adapter is registered on it, so toJsonTree reflects
     * over the group's fields rather than calling back into this serializer.
     */
    public final Gson mGson;
    /**
     * Instance that deserialize fills in: when non-null, every call populates and returns this
     * same object, so callers holding it see the new values; when null, each call creates a new
     * PortalGroup.
     */
    public final PortalGroup mPortalGroup;

    public PortalGroupAdapter(PortalGroup portalGroup) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setFieldNamingStrategy(new JsonUtils.FieldNameTranslator());

        mGson = gsonBuilder.create();
        mPortalGroup = portalGroup;
    }

    @Override
    public PortalGroup deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // The list of string/json entries from the json object.
        Set<Map.Entry<String, JsonElement>> entries = json.getAsJsonObject().entrySet();

        // Initialize values that need to be stored before creating the object.
        String id = null;
        String title = null;
        String owner = null;
        String description = null;
        String snippet = null;
        // Stays an empty list when there is no tags key; otherwise it is replaced by the list the
        // context deserializes.
        List<String> tags = new ArrayList<>();
        String phone = null;
        String thumbnail = null;
        // created and modified stay Long.MIN_VALUE when the JSON has no such key, and are passed
        // on to populateProperties unchanged.
        long created = Long.MIN_VALUE;
        long modified = Long.MIN_VALUE;
        PortalGroup.Access access = null;
        PortalGroup.SortField sortField = null;
        PortalGroup.SortOrder sortOrder = null;
        boolean isInvitationOnly = false;
        boolean isViewOnly = false;

        // A temporary table for unknown properties.
        Hashtable<String, JsonElement> miscProperties = new Hashtable<>(entries.size());

        // Keys are matched with case-sensitive equals, and values are held in locals until the
        // loop ends, so entry order in the JSON does not matter.
        for (Map.Entry<String, JsonElement> entry : entries) {
            if (entry.getKey().equals("id")) {
                id = PortalJsonUtils.getEntryString(entry);
            } else if (entry.getKey().equals("title")) {
                title = PortalJsonUtils.getEntryString(entry);
            } else if (entry.getKey().equals("isInvitationOnly")) {
                isInvitationOnly = entry.getValue().getAsBoolean();
            } else if (entry.getKey().equals("owner")) {
                owner = PortalJsonUtils.getEntryString(entry);
            } else if (entry.getKey().equals("description")) {
                description = PortalJsonUtils.getEntryString(entry);
            } else if (entry.getKey().equals("snippet")) {
                snippet = PortalJsonUtils.getEntryString(entry);
            } else if (entry.getKey().equals("tags")) {
                // Raw List.class is used, so the elements are whatever the calling Gson produces
                // for each JSON value, for example Strings for JSON strings.
                tags = context.deserialize(entry.getValue(), List.class);
            } else if (entry.getKey().equals("phone")) {
                phone = PortalJsonUtils.getEntryString(entry);
            } else if (entry.getKey().equals("thumbnail")) {
                thumbnail = PortalJsonUtils.getEntryString(entry);
            } else if (entry.getKey().equals("created")) {
                created= entry.getValue().getAsLong();
            } else if (entry.getKey().equals("modified")) {
                modified = entry.getValue().getAsLong();
            } else if (entry.getKey().equals("access")) {
                // Decoded through the calling Gson's context, so whatever adapter that Gson has
                // registered for PortalGroup.Access applies.
                access = context.deserialize(entry.getValue(), PortalGroup.Access.class);
            } else if (entry.getKey().equals("sortField")) {
                sortField = context.deserialize(entry.getValue(), PortalGroup.SortField.class);
            } else if (entry.getKey().equals("sortOrder")) {
                sortOrder = context.deserialize(entry.getValue(), PortalGroup.SortOrder.class);
            } else if (entry.getKey().equals("isViewOnly")) {
                isViewOnly = entry.getValue().getAsBoolean();
            } else {
                miscProperties.put(entry.getKey(), entry.getValue());
            }
        }

        // Split the misc properties into supported and unsupported properties.
        Map<String, Object> properties = new HashMap<>(miscProperties.size());
        Map<String, Object> unsupportedProperties = new HashMap<>(miscProperties.size());

        // The leftover entries and UNSUPPORTED_PROPERTY_NAMES go to
        // PortalJsonUtils.splitProperties, which fills the two maps allocated above.
        PortalJsonUtils.splitProperties(UNSUPPORTED_PROPERTY_NAMES,
                miscProperties, properties, unsupportedProperties);

        PortalGroup group = mPortalGroup != null ? mPortalGroup : new PortalGroup();

        // Populate the portal group object
        group.populateProperties(
                id, title, owner, description, phone,
                snippet, thumbnail, sortField, sortOrder, tags,
                created, modified, access, isInvitationOnly, isViewOnly,
                properties, unsupportedProperties);

        return group;
    }

    /**
     * The reflected tree is cast to JsonObject, so a group must serialize to a JSON object; the
     * unsupported properties from src are then written into that same object before it is
     * returned.
     */
    @Override
    public JsonElement serialize(PortalGroup src, Type typeOfSrc, JsonSerializationContext context) {
        // serialize supported properties
        JsonObject jsonObject = (JsonObject) mGson.toJsonTree(src);

        // serialize unsupported properties
        PortalJsonUtils.copyUnsupportedJson(src, jsonObject);

        return jsonObject;
    }

}
