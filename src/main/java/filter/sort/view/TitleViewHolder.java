/*
 * Holds the text view of a title row, found by id once in the constructor for later binding.
 */
package filter.sort.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.zzkit.base.R;

public class TitleViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText;

    public TitleViewHolder(View itemView) {
        super(itemView);

        this.titleText = itemView.findViewById(R.id.tv_title);
    }

}
