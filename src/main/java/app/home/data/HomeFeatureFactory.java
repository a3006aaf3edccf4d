/*
 * Builds a HomeFeature for the "homeContent" type and passes the JSON content to it as a string
 * under the "data" argument. Null content becomes an empty string, which HomeFeature fails to
 * parse, so the feature opens on its first page.
 */
package app.home.data;

import android.os.Bundle;

import com.privinia.core.zzuifeature.library.Feature;

import feature.core.FeatureParser;
import feature.core.FeatureTypeParser;

import org.json.JSONObject;

public class HomeFeatureFactory implements FeatureParser {
    @Override
    public Feature createFeature(JSONObject content, Feature.Style style) {
        HomeFeature baseFeature = new HomeFeature();
        Bundle bundle = new Bundle();
        bundle.putString("data", content != null ? content.toString():"");
        baseFeature.setArguments(bundle);
        return baseFeature;
    }

    @Override
    public String parseType(JSONObject jsonObject) {
        return FeatureTypeParser.parseType(this, jsonObject);
    }

    @Override
    public String getType() {
        return "homeContent";
    }
}
