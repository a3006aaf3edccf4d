/*
 * Holds the text view of a section header, looked up once when the holder is created so binding
 * can set it directly.
 */
package filter.sort.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.zzkit.base.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public final TextView headerText;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        this.headerText = itemView.findViewById(R.id.tv_header);
    }

}
