package com.privinia.zzkit.holders.beans;

/**
 * A deal (haojia) card's data: the article fields and the strip under the picture.
 */
public class BaseHaojiaBean extends FeedHolderBean {
    /**
     * May be null, so check it before reading type or text.
     */
    public PicBottomTextBean pic_bottom_text;

    public PicBottomTextBean getPic_bottom_text() {
        return pic_bottom_text;
    }

    /** The strip under a deal's picture: its kind (e.g. "newborn_zone") and text. */
    public static class PicBottomTextBean {
        /**
         * Selects the strip's kind, for example "newborn_zone".
         */
        public String type;
        public String text;

        public String getType() {
            return type;
        }

        public String getText() {
            return text;
        }
    }
}
