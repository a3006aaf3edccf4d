/*
 * Defines a UI feature that binds to and unbinds from a view, takes a Style and subscribes a
 * consumer for its arguments. Style nests two Parcelable models: Images carries a url string and
 * Colors an int color. A Gson adapter reads color from JSON and accepts only a "#RRGGBB" string.
 */
package com.privinia.core.zzuifeature.library;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;

import feature.core.ColorsCreator;
import feature.core.FeatureArguments;
import feature.core.ImagesCreator;

import io.reactivex.functions.Consumer;

import support.model.BaseModel;

import java.lang.reflect.Type;

/** Feature protocol. */
public interface Feature {

    void bindView(View view);

    void unbindView(View view);

    void applyStyle(final Style style);

    /** Models that can be carried through feature. */
    class Style {

        /** Image style. */
        public static class Images extends BaseModel implements Parcelable {
            /**
             * Parcel creation is delegated to ImagesCreator, presumably through the Parcel
             * constructor below.
             */
            public static final Parcelable.Creator<Images> CREATOR = new ImagesCreator();
            public String url;

            public Images() {}

            /**
             * Reads fields in the same order writeToParcel writes them, here just url.
             */
            public Images(Parcel in) {
                url = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(url);
            }
        }
        /** Color style. */
        public static class Colors extends BaseModel implements Parcelable {
            public static final Parcelable.Creator<Colors> CREATOR = new ColorsCreator();
            /**
             * Gson reads this field through ColorDeserializer instead of expecting a JSON number.
             */
            @JsonAdapter(Colors.ColorDeserializer.class)
            public int color;

            public Colors() {}
            public Colors(Parcel in) {
                color = in.readInt();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(color);
            }

            static class ColorDeserializer implements JsonDeserializer<Integer> {
                @Override
                public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                    String txt = json.getAsString();
                    if (!TextUtils.isEmpty(txt)) {
                        // Only seven-character "#RRGGBB" strings are parsed and come out opaque.
                        // For example "#FF0000" gives 0xFFFF0000, while "#80FF0000", "red" or an
                        // empty string yield Color.TRANSPARENT. parseColor throws
                        // IllegalArgumentException on non-hex digits.
                        if (txt.startsWith("#") && txt.length() == 7) {
                            return Color.parseColor(txt);
                        }
                    }
                    return Color.TRANSPARENT;
                }
            }
        }
    }

    /**
     * Subscribes a sink that receives the feature arguments.
     */
    void subscribe(Consumer<FeatureArguments> sinkFeatureArguments);
}
