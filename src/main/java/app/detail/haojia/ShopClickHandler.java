/*
 * Gives the shop adapter's click listener a reference to the detail fragment. It declares no
 * methods of its own.
 */
package app.detail.haojia;

import detail.buysheet.ShopAdapter;

public class ShopClickHandler implements ShopAdapter.ShopClickListener {

    public final HaojiaDetailFragment detailFragment;

    public ShopClickHandler(HaojiaDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }
}
