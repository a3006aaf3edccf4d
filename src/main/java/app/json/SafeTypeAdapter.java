/*
 * Wraps another Gson TypeAdapter so that a value which fails to read is skipped and returned as
 * null, letting the rest of the document still parse; writing is passed through to the same
 * wrapped adapter.
 */
package app.json;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 解析出错时跳过当前值并返回null
 */
public class SafeTypeAdapter extends TypeAdapter
{
    /**
     * Adapter that does the real reading and writing, supplied by SafeTypeAdapterFactory.
     */
    public final TypeAdapter delegate;

    public SafeTypeAdapter(TypeAdapterFactory factory, TypeAdapter delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public Object read(JsonReader in) throws IOException
    {
        try
        {
            return delegate.read(in);
        } catch (IOException | IllegalStateException | JsonSyntaxException | NumberFormatException ignore)
        {
            // Advance the reader past the value that failed, so the enclosing object or array can
            // continue from the next token.
            in.skipValue();
        }
        return null;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException
    {
        try
        {
            delegate.write(out, value);
        } catch (IOException ignore)
        {
            // On an IOException the wrapped adapter is asked to write null in place of the value.
            delegate.write(out, null);
        }
    }
}
