/*
 * Contract for turning one JSON feature description and its style into a Feature, keyed by a type
 * string.
 */
package feature.core;

import com.privinia.core.zzuifeature.library.Feature;

import org.json.JSONObject;

public interface FeatureParser {
    String getType();

    String parseType(JSONObject jsonObject);

    Feature createFeature(JSONObject jsonObject, Feature.Style style);
}
