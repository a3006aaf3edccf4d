/*
 * Lists the reason titles of the fragment's current level and marks the row at its selectedIndex.
 */
package app.report;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.ReportOtion;

public class ReportOptionAdapter extends RecyclerView.Adapter {
    public final ReportDialogFragment parent;

    public ReportOptionAdapter(ReportDialogFragment parent) {
        this.parent = parent;
    }

    /**
     * Read live from the fragment, so swapping currentOptions and then notifying shows the new
     * level.
     */
    @Override
    public int getItemCount() {
        return this.parent.currentOptions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_option_item, parent, false);
        // ReportOptionHolder is an inner class, so it is created through the fragment instance.
        return this.parent.new ReportOptionHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportDialogFragment.ReportOptionHolder h = (ReportDialogFragment.ReportOptionHolder) holder;
        // Set in both branches because recycled holders keep the previous row's state.
        if (this.parent.selectedIndex != position) {
            h.optionButton.setSelected(false);
        } else {
            h.optionButton.setSelected(true);
        }
        ReportOtion o = this.parent.currentOptions.get(position);
        h.titleView.setText(o.getReport_title());
    }
}
