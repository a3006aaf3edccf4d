/*
 * Source for an Observable that reads a preloaded entry by its key, parses the text as a Gson
 * JsonObject, and emits it once before completing.
 */
package app.cache;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.preload.PreloadManagerProvider;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CacheSubscriber implements ObservableOnSubscribe<JsonObject> {
    public final String cacheKey;

    public CacheSubscriber(CacheProvider.FavoriteCacheWriter writer, String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    public void subscribe(ObservableEmitter<JsonObject> observableEmitter) throws Exception {
        // A disposed emitter gets neither a value nor completion; otherwise the subscriber gets
        // one object, which is empty when parsing failed or gave null, then completion.
        if (!observableEmitter.isDisposed()) {
            String str = PreloadManagerProvider.getInstance().getEntry(this.cacheKey).data;
            JsonObject jsonObject = new JsonObject();
            try {
                JsonObject parsed = new Gson().fromJson(str, JsonObject.class);
                // No data (null or empty) parses to null: the empty object is sent then too
                if (parsed != null) jsonObject = parsed;
            } catch (Exception ex) {
                // 解析失败时发送空对象
            }
            observableEmitter.onNext(jsonObject);
            observableEmitter.onComplete();
        }
    }
}
