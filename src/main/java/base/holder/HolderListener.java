package base.holder;

import app.kit.core.holder.base.ItemEvent;

/**
 * Receives the clicks of a holder's views before the holder handles them itself.
 */
public interface HolderListener<T, F> {
    /**
     * Called with the same event the holder then handles in onViewClicked.
     */
    void onHolderEvent(ItemEvent<T, F> event);
}
