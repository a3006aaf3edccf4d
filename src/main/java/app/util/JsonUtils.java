/*
 * Shared Gson helpers: every parse and serialize call goes through one Gson whose factory wraps
 * all type adapters in SafeTypeAdapter, so a value that does not fit its target type becomes null
 * instead of failing the whole document. The methods differ in how they treat blank input and
 * errors.
 */
package app.util;

import app.json.SafeTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class JsonUtils {
    /**
     * Registering the factory makes it apply to every type Gson resolves, nested fields included.
     */
    public static Gson gson = new GsonBuilder().registerTypeAdapterFactory(new SafeTypeAdapterFactory()).create();

    /**
     * Any exception is printed and null is returned; blank input is not checked first and goes
     * straight to Gson.
     */
    public static <T> T fromJson (String json, Class<T> aClass) {
        T t = null;
        try {
            t = gson.fromJson(json, aClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Null or whitespace-only input returns null, and parse errors are swallowed without logging,
     * also giving null.
     */
    public static <T> T fromJsonType (String json, Type typeOfT) {

        if (null == json || json.trim().equals("")) {
            return null;
        }

        T t = null;
        try {
            t = gson.fromJson(json, typeOfT);
        } catch (Exception e) {
        }
        return t;
    }

    /**
     * Null input returns null; errors are not caught here and reach the caller.
     */
    public static <T> T fromJsonObject (JsonObject jsonObject, Class<T> aClass) {

        T t = null;

        if (null != jsonObject) {
            t = gson.fromJson(jsonObject, aClass);
        }

        return t;
    }

    /**
     * Blank input returns null. Malformed text, or a root that is not an object such as [1],
     * throws, since nothing is caught here.
     */
    public static JsonObject parseJsonObject (String json) {

        if (null == json || json.trim().equals("")) {
            return null;
        }

        JsonObject jsonObject;
        JsonParser parser = new JsonParser();
        jsonObject = parser.parse(json).getAsJsonObject();
        return jsonObject;
    }

    public static class SafeTypeAdapterFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            TypeAdapter delegateAdapter = gson.getDelegateAdapter(this, type);
            return new SafeTypeAdapter(this, delegateAdapter);
        }
    }

    /**
     * Returns an empty string rather than null when serialization throws.
     */
    public static String toJson(Object body) {
        String json = "";
        try {
            json = gson.toJson(body);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }
}
