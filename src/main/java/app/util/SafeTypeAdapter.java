/*
 * TypeAdapter wrapper used by JsonUtils that turns a failed read of one value into null and skips
 * past that value, so parsing continues with the next field.
 */
package app.util;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class SafeTypeAdapter extends TypeAdapter {
    public final TypeAdapter adapter;

    public SafeTypeAdapter(JsonUtils.SafeTypeAdapterFactory safeTypeAdapterFactory, TypeAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Example: reading {"name":{"a":1},"age":3} into a class with a String name fails on the
     * object; the object is skipped, name becomes null and age is still 3.
     */
    @Override
    public Object read(JsonReader in) throws IOException {
        try {
            return adapter.read(in);
        } catch (IOException | IllegalStateException | JsonSyntaxException | NumberFormatException e) {
            // 跳过异常json，否则游标移动不正确，会影响后面的反序列化(tokenlocked 异常)
            in.skipValue();
            return null;
        }
    }

    /**
     * An IOException while writing makes it retry by writing null through the same adapter.
     */
    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        try {
            adapter.write(out, value);
        } catch (IOException e1) {
            adapter.write(out, null);
        }
    }
}
