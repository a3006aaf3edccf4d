/*
 * Holds an event tag and an empty Bundle for FeatureFragment subscribers.
 */
package feature.core;

import android.os.Bundle;

public class FeatureArguments {
    private Bundle bundle = new Bundle();
    private String tag;

    public FeatureArguments(String tag) {
        this.tag = tag;
    }
}
