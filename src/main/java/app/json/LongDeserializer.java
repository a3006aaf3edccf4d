/*
 * Gson deserializer that reads a JSON element as a long and yields 0 whenever the conversion
 * throws, so one bad number does not abort the whole parse.
 */
package app.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * 无法解析为long时返回0
 */
public class LongDeserializer implements JsonDeserializer
{
    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException
    {
        long value;
        try
        {
            value = json.getAsLong();
        } catch (Exception ignore)
        {
            // For example, the string "abc" makes getAsLong throw NumberFormatException, and an
            // array of two elements makes it throw as well; both end here as 0.
            value = 0;
        }
        return value;
    }
}
