/*
 * Receives the pair built by JsonPairZipper, with the filter response first and the list response
 * second, and turns it into event bus posts. A non-empty filter array is posted as a sticky
 * SingleString, so a subscriber that registers later still receives the latest one. The list is
 * posted as a StringPair only when both responses give error_code 0 through g_2.b and the list is
 * non-empty.
 */
package app.search.wiki;

import android.util.Pair;

import c.A.g_2;

import app.filter.model.SingleString;
import app.filter.model.StringPair;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * Takes the zipped filter and list responses and posts their payloads on the event bus.
 */
public class FilterListConsumer implements Consumer<Pair<JsonObject, JsonObject>> {

    public FilterListConsumer(FilteredWikiViewModel viewModel) {
    }

    @Override
    public void accept(Pair<JsonObject, JsonObject> pair) throws Exception {
        if (g_2.b((JsonObject) pair.first, "error_code") == 0) {
            JsonObject data = g_2.f((JsonObject) pair.first, "data");
            if (data != null) {
                JsonArray filterArray = data.getAsJsonArray("filter");
                // Stays null when the filter array is missing or empty, and the StringPair then
                // carries null as its first value.
                String listString = null;
                if (filterArray != null && filterArray.size() > 0) {
                    listString = filterArray.toString();
                    EventBus.getDefault().postSticky(new SingleString(listString));
                }
                if (g_2.b((JsonObject) pair.second, "error_code") == 0) {
                    JsonObject data1 = g_2.f((JsonObject) pair.second, "data");
                    if (data1 != null) {
                        JsonArray list = data1.getAsJsonArray("list");
                        if (list != null && list.size() > 0) {
                            EventBus.getDefault().post(new StringPair(listString, list.toString()));
                        }
                    }
                }
            }
        }
    }
}
