/*
 * Keeps the fragment so that code handling holder actions can reach it. The class adds no methods
 * of its own.
 */
package app.bask.ui;

import com.privinia.zzkit.holders.Holder12019;

public class BaskHolderCallback implements Holder12019.OnBaskActionListener {
    public final MyBaskFragment fragment;

    public BaskHolderCallback(MyBaskFragment fragment) {
        this.fragment = fragment;
    }

}
