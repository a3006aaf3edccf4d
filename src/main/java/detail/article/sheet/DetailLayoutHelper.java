package detail.article.sheet;

import android.content.Context;

import c.v.a.E;

public class DetailLayoutHelper extends E {

    public DetailLayoutHelper(DetailBottomSheetFragment fragment, Context context) {
        super(context);
    }

    /**
     * Returns -1 instead of the base value; the scroller is built on this class.
     */
    @Override
    public int b() {
        return -1;
    }
}
