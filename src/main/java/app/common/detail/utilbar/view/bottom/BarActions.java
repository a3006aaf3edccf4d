package app.common.detail.utilbar.view.bottom;

import com.privinia.core.utilebar.bean.ItemBean;

/** The bottom bar's data. */
public class BarActions {

    /** Worth, unworth and favourite counts with the user's marks, for the item of this id and channel. */
    public static class ActionData {
        /**
         * The bar shows each item's checked flag; favorite also supplies the count its label
         * starts from.
         */
        public final ItemBean worthy;
        public final ItemBean unworthy;
        public final ItemBean favorite;
        /**
         * id and channelId go with every toggle and favourite request.
         */
        public final String id;
        public final String channelId;

        public ActionData(ItemBean worthy, ItemBean unworthy, ItemBean favorite, String id, String channelId) {
            this.worthy = worthy;
            this.unworthy = unworthy;
            this.favorite = favorite;
            this.id = id;
            this.channelId = channelId;
        }
    }
}
