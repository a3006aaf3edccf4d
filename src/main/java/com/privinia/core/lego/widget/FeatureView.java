/*
 * Frame layout that reads a feature name from its XML attributes, builds a Feature for that name
 * from JSON data with the shared registry's parser, binds that feature to itself, and forwards the
 * feature's events into one stream. setFeatureData replaces any bound feature, and null data only
 * unbinds it. When the context is a LifecycleOwner, its destruction completes the event stream,
 * after which RxJava drops further forwarded events.
 */
package com.privinia.core.lego.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.privinia.core.lego.R;
import com.privinia.core.zzuifeature.library.Feature;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import feature.core.FeatureArguments;
import feature.core.FeatureParser;
import lib.common.core.lego.registry.FeatureRegistry;

import org.json.JSONObject;

public class FeatureView extends FrameLayout implements DefaultLifecycleObserver {

    public final String featureName;
    public final PublishSubject<FeatureArguments> featureEvents = PublishSubject.create();
    public Feature feature;

    public FeatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a context that is a LifecycleOwner gets the destroy hook; otherwise featureEvents
        // never completes.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }

        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FeatureView, 0, 0);
        // Null when the attribute is absent; this name picks the parser and is also the key
        // FeatureViewGroup files the view under.
        featureName = array.getString(R.styleable.FeatureView_feature_name);
        array.recycle();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        featureEvents.onComplete();
    }

    /**
     * The caller picks T, so a mismatched type fails with ClassCastException where the result is
     * assigned.
     */
    @SuppressWarnings("unchecked")
    public <T extends Feature> T getFeature() {
        return (T) feature;
    }

    public Observable<FeatureArguments> getFeatureEventObservable() {
        return featureEvents;
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureData(JSONObject data) {
        if (data == null) {
            // The unbound feature stays referenced, so getFeature and setFeatureStyle still reach
            // it after null data.
            if (this.feature != null) {
                this.feature.unbindView(this);
            }
            return;
        }

        FeatureRegistry registry = FeatureRegistry.Holder.INSTANCE;
        FeatureParser parser = registry.parsers.get(featureName);
        // An unknown featureName or a failed parse leaves feature null; a previously bound
        // feature is unbound before it is replaced.
        if (this.feature != null) {
            this.feature.unbindView(this);
        }
        this.feature = parser != null ? parser.createFeature(data, registry.config) : null;
        if (this.feature == null) {
            return;
        }

        // Each call subscribes again, but only events of the current feature are forwarded.
        final Feature current = this.feature;
        this.feature.subscribe(args -> {
            if (this.feature == current) {
                featureEvents.onNext(args);
            }
        });
        // Subscription happens before binding, so any event the feature emits while binding is
        // already forwarded.
        this.feature.bindView(this);
    }

    public void setFeatureStyle(Feature.Style style) {
        if (getFeature() != null) {
            getFeature().applyStyle(style);
        }
    }

    public static void bindFeatureData(FeatureView view, JSONObject data) {
        view.setFeatureData(data);
    }

    public static void bindFeatureStyle(FeatureView view, Feature.Style style) {
        view.setFeatureStyle(style);
    }
}
