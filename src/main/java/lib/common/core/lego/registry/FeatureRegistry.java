package lib.common.core.lego.registry;

import com.privinia.core.zzuifeature.library.Feature;

import java.util.HashMap;
import java.util.Map;

import app.core.base.tab.feature.TabFeatureFactory;
import app.home.data.HomeFeatureFactory;
import feature.core.FeatureParser;

/**
 * The feature parsers a FeatureView looks up by its feature_name, and the style every parsed
 * feature starts with.
 */
public class FeatureRegistry {
    public final Map<String, FeatureParser> parsers = new HashMap<>();
    public Feature.Style config = new Feature.Style();

    public FeatureRegistry() {
        register(new HomeFeatureFactory());
        register(new TabFeatureFactory());
    }

    public void register(FeatureParser parser) {
        // One parser per type: a later parser with the same getType() replaces the earlier, so
        // TabFeatureFactory wins a clash with HomeFeatureFactory.
        parsers.put(parser.getType(), parser);
    }

    public static class Holder {
        public static final FeatureRegistry INSTANCE = new FeatureRegistry();
    }
}
