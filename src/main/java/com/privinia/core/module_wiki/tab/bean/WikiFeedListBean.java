package com.privinia.core.module_wiki.tab.bean;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;
import com.privinia.zzkit.bean.Feed25015Bean;
import com.privinia.zzkit.holders.beans.Feed27001Bean;
import com.privinia.zzkit.holders.beans.FeedHolderBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the wiki list: list_style ("1" a single column, else the two-column grid) and the
 * rows, each read as the bean its cell_type names (27001 a product card, else an article).
 */
public class WikiFeedListBean {
    public String list_style;
    @JsonAdapter(RowsDeserializer.class)
    public List<FeedHolderBean> rows;

    public static class RowsDeserializer implements JsonDeserializer<List<FeedHolderBean>> {
        @Override
        public List<FeedHolderBean> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            List<FeedHolderBean> rows = new ArrayList<>();
            if (json == null || !json.isJsonArray()) {
                return rows;
            }
            for (JsonElement element : (JsonArray) json) {
                if (!element.isJsonObject()) {
                    continue;
                }
                JsonObject row = element.getAsJsonObject();
                boolean product = row.has("cell_type") && "27001".equals(row.get("cell_type").getAsString());
                rows.add(context.deserialize(row, product ? Feed27001Bean.class : Feed25015Bean.class));
            }
            return rows;
        }
    }
}
