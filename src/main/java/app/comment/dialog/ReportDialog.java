/*
 * Shows a bottom sheet with a title and a list of report reasons, and reports which row was
 * tapped. onCreate reads the title and labels from the arguments. onCreateDialog builds the sheet
 * on the superclass dialog and hands the labels to the adapter. Each row's click passes its
 * adapter position to the listener from setListener. Only the title and items are kept in the
 * arguments; the listener is held in a field.
 */
package app.comment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import share.sheet.SafeDialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.module_comment_library.R;

public class ReportDialog extends SafeDialogFragment {
    public String title;
    public String[] items;
    public ReportDialog.OnItemSelectedListener listener;
    public RecyclerView recyclerView;
    public ReportDialog.ItemAdapter adapter;
    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            items = args.getStringArray("items");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast needs the superclass to create a BottomSheetDialog; any other dialog type
        // throws ClassCastException here.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View sheetView = View.inflate(getContext(), R.layout.sheet_dialog_report, (ViewGroup) null);
        recyclerView = (RecyclerView) sheetView.findViewById(R.id.recycler);
        titleView = (TextView) sheetView.findViewById(R.id.title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        adapter = new ReportDialog.ItemAdapter();
        recyclerView.setAdapter(adapter);
        dialog.setContentView(sheetView);
        titleView.setText(title);
        // The adapter takes the same array, and it is set before the dialog is returned so the
        // first layout shows the labels.
        adapter.items = items;
        adapter.notifyDataSetChanged();
        return dialog;
    }

    public void setListener(ReportDialog.OnItemSelectedListener listener) {
        this.listener = listener;
    }

    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView textView;

        public ItemHolder(View item) {
            super(item);
            textView = (TextView) item.findViewById(R.id.text);
            textView.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (listener != null) {
                // The adapter position indexes the items array. RecyclerView gives -1
                // (NO_POSITION) while a row's position is pending.
                listener.onItemSelected(getAdapterPosition());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }
    }

    class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public String[] items;

        public ItemAdapter() {}

        @Override
        public int getItemCount() {
            // If the arguments held no items, the list is simply empty.
            return items != null ? items.length : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemHolder itemHolder = (ItemHolder) holder;
            // Guards against binding before the items are set or past their end; such a row keeps
            // its text unchanged.
            if (items != null && position < this.items.length) {
                itemHolder.textView.setText(items[position]);
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating without a parent drops the row layout's own size, so width MATCH_PARENT
            // (-1) and height WRAP_CONTENT (-2) are set here.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sheet_dialog_report_item, (ViewGroup) null);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            return new ItemHolder(itemView);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
