/*
 * Holds one shared Gson instance for converting objects to and from JSON. Its field naming
 * strategy strips an m prefix from field names.
 */
package com.esri.arcgisruntime.internal.convert3;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonWriter;

import java.io.StringWriter;
import java.lang.reflect.Field;

public class JsonUtils {

    public static Gson sGson;

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setFieldNamingStrategy(new FieldNameTranslator());
        sGson = gsonBuilder.create();
    }

    public static <T> T fromJson(String json, Class<T> klass) {
        return sGson.fromJson(json, klass);
    }

    public static String toJson(Object object) {
        return sGson.toJson(object);
    }

    public static JsonWriter newJsonWriter(StringWriter stringWriter) {
        return new JsonWriter(stringWriter);
    }

    public static class FieldNameTranslator implements FieldNamingStrategy {
        @Override
        public String translateName(Field field) {
            String fieldName = field.getName();
            // Splits before each uppercase letter, so mFieldName gives m, Field, Name. A first
            // word of m makes the second character lowercase, which gives fieldName; a name like
            // value, or a lone m, is returned unchanged.
            String[] words = fieldName.split("(?=\\p{Upper})");

            if ("m".equals(words[0]) && fieldName.length() > 1) {
                char second = fieldName.charAt(1);
                fieldName = Character.toLowerCase(second) + fieldName.substring(2, fieldName.length());
            }

            return fieldName;
        }
    }
}
