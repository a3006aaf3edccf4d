/*
 * Gson factory that wraps the adapter for every requested type in a SafeTypeAdapter, with no
 * filtering by type.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class SafeTypeAdapterFactory implements TypeAdapterFactory
{
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
    {
        // getDelegateAdapter skips this factory, so the wrapped adapter is the next one in Gson's
        // chain rather than another SafeTypeAdapter, which prevents endless self-wrapping.
        TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        return new SafeTypeAdapter(this, delegate);
    }
}
