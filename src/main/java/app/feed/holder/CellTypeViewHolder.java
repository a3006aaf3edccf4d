/*
 * Placeholder holder that inflates an empty layout and shows only its cell type as text. For
 * example, a cell type of 7 displays "CellType:7", and the bound bean's content is ignored.
 */
package app.feed.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import base.holder.BaseHolder;
import base.holder.HolderListener;

import com.privinia.core.lego.R;
import com.privinia.zzkit.holders.ViewHolderBean;

public class CellTypeViewHolder extends BaseHolder<ViewHolderBean, String> {
    public TextView cellTypeText;

    public CellTypeViewHolder(ViewGroup parent) {
        super(parent, R.layout.empty_holder_layout);
        cellTypeText = itemView.findViewById(R.id.tv);
    }

    /**
     * The listener is discarded, so this holder reports no clicks.
     */
    @Override
    public void setHolderListener(HolderListener<ViewHolderBean, String> holderListener) {

    }

    @Override
    public void bindData(ViewHolderBean data) {
        cellTypeText.setText(new StringBuilder("CellType:").append(getCellType()).toString());
    }
}
