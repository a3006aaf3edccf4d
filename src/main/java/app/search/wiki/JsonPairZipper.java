/*
 * Zip combiner that packs the two responses into a Pair, first source's value first, in the order
 * FilterListConsumer reads them.
 */
package app.search.wiki;

import android.util.Pair;

import com.google.gson.JsonObject;

import io.reactivex.functions.BiFunction;

public class JsonPairZipper implements BiFunction<JsonObject, JsonObject, Pair<JsonObject, JsonObject>> {

    public JsonPairZipper(FilteredWikiViewModel viewModel) {
    }

    public Pair<JsonObject, JsonObject> apply(JsonObject t1, JsonObject t2) throws Exception {
        return new Pair<>(t1, t2);
    }
}
