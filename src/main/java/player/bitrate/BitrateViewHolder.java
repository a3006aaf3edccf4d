/*
 * Wraps one inflated bitrate row for the popup's adapter; the adapter argument is not stored.
 */
package player.bitrate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BitrateViewHolder extends RecyclerView.ViewHolder {
    public BitrateViewHolder(BitratePopup.BitrateAdapter bitrateAdapter, View view) {
        super(view);
    }
}
