/*
 * Gives the shop adapter's action listener a reference to the detail fragment. It declares no
 * methods of its own.
 */
package app.detail.haojia;

import detail.buysheet.ShopAdapter;

public class ShopActionHandler implements ShopAdapter.ShopActionListener {

    public final HaojiaDetailFragment detailFragment;

    public ShopActionHandler(HaojiaDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }
}
