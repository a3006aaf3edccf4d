/*
 * Feature parser for the "tabContent" type. It builds a TabFeature and passes the whole JSON
 * content to it as a string under the "data" argument, from which TabFeature reads its starting
 * index.
 */
package app.core.base.tab.feature;

import android.os.Bundle;

import com.privinia.core.zzuifeature.library.Feature;

import feature.core.FeatureParser;
import feature.core.FeatureTypeParser;

import org.json.JSONObject;

public class TabFeatureFactory implements FeatureParser {
    @Override
    public Feature createFeature(JSONObject content, Feature.Style style) {
        TabFeature feature = new TabFeature();
        Bundle bundle = new Bundle();
        // Null content becomes an empty string, which TabFeature fails to parse, so it starts on
        // tab 0.
        bundle.putString("data", content != null ? content.toString() : "");
        feature.setArguments(bundle);
        return feature;
    }

    @Override
    public String parseType(JSONObject jsonObject) {
        return FeatureTypeParser.parseType(this, jsonObject);
    }

    @Override
    public String getType() {
        return "tabContent";
    }
}
