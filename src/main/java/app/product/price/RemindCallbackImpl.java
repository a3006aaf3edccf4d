package app.product.price;

/** Shows a reminder's new state on the price tab once the server took it. */
public class RemindCallbackImpl implements PriceRemindFragment.RemindCallback {

    public final PriceRemindFragment fragment;

    public RemindCallbackImpl(PriceRemindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRemindChanged(boolean remind, String price) {
        // price is null when the reminder was cancelled.
        fragment.updateRemindState(remind, price);
    }
}
