/*
 * Shows a list of bitrate choices in a PopupWindow, either as a full-height panel on the right
 * (mode 0) or as a full-width sheet at the bottom. The constructor inflates the layout, attaches
 * the inner adapter to the recycler view, and sets size and animation by mode. Callers fill
 * adapter.items with BitrateOption or BitrateOptionSecond values and may set listener and
 * selectedIndex. The adapter highlights the row at selectedIndex; a click on another row moves the
 * index, redraws the list and reports the choice to the listener.
 */
package player.bitrate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.mediacore.R;

import java.util.List;

import app.lib.media.player.core.model.BitrateOption;
import app.lib.media.player.core.model.BitrateOptionSecond;
import app.account.UserAccount;

public class BitratePopup<T> extends PopupWindow {

    /**
     * Fixed at construction; the adapter also reads it to choose each row's background.
     */
    public final int mode; // 0：右侧全高弹出，其他：底部弹出
    public final BitrateAdapter<T> adapter;
    /**
     * May be null; clicks are then only tracked and leave the selection unchanged.
     */
    public OnBitrateSelectListener listener;
    /**
     * Shared by the adapter's bind and click code and reassigned on each click on a different row;
     * nothing checks it against the list size.
     */
    public int selectedIndex = 0;


    public BitratePopup(Context context, int mode) {
        super(context);
        this.mode = mode;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_bitrate_popup_layout, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        ConstraintLayout layoutPop = contentView.findViewById(R.id.layout_pop);
        setContentView(contentView);
        adapter = new BitrateAdapter<>();
        recyclerView.setAdapter(adapter);


        if (mode == 0) {
            // 160 dp is converted to pixels for this context; height -1 (MATCH_PARENT) makes the
            // panel span the full height.
            setWidth(UserAccount.dpToPx(context, 160.0F));
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
            // 0 is ConstraintLayout's parent id, so the list's top is pinned to the top of the
            // panel; validate() re-resolves the params after the change.
            layoutParams.topToTop = 0;
            layoutParams.validate();
            layoutPop.setBackgroundColor(Color.parseColor("#B2000000"));
            setHeight(-1);
            setAnimationStyle(R.style.anim_right2left);
            // The full-height panel is not clipped to the screen bounds.
            setClippingEnabled(false);
        } else {
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the sheet spans the width and is as
            // tall as its rows.
            setWidth(-1);
            setHeight(-2);
            setAnimationStyle(R.style.anim_bottom2top);
        }

        // The popup never takes focus, and touches outside it dismiss it; a non-null background
        // drawable is what lets outside touches dismiss it on older Android versions.
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * Non-static inner class, so it reads the outer mode, selectedIndex, listener and adapter
     * directly; its own T shadows the popup's T.
     */
    public class BitrateAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Null counts as an empty list; elements of other types bind with no label change and are
         * ignored on click.
         */
        public List<T> items;

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.superplayer_bitrate_list_item_card, viewGroup, false);
            return new BitrateViewHolder(this, view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int index) {

            if (mode == 0) {
                holder.itemView.findViewById(R.id.superplayer_bottom_item_view).setBackgroundColor(0);
            } else {
                holder.itemView.findViewById(R.id.superplayer_bottom_item_view).setBackgroundColor(Color.parseColor("#B2000000"));
            }
            TextView tvBitrate = holder.itemView.findViewById(R.id.tv_bitrate);

            // Recycled views keep their old styling, so both branches set size, color, typeface
            // and background.
            if (selectedIndex == index) {
                tvBitrate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tvBitrate.setTextColor(Color.parseColor("#e62828"));
                tvBitrate.setTypeface(null, Typeface.BOLD);
                tvBitrate.setBackgroundResource(R.drawable.shape_pop_selected_bg);
            } else {
                tvBitrate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvBitrate.setTextColor(Color.parseColor("#ffffff"));
                tvBitrate.setTypeface(null, Typeface.NORMAL);
                tvBitrate.setBackgroundResource(0);
            }

            if (items.get(index) instanceof BitrateOption) {
                tvBitrate.setText(((BitrateOption) items.get(index)).label);
            } else if (items.get(index) instanceof BitrateOptionSecond) {
                tvBitrate.setText(((BitrateOptionSecond) items.get(index)).label);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        // Every exit path calls the analytics click tracker, so each click is
                        // recorded whether or not the selection changes.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // Position is read at click time; clicking the row that is already selected
                    // only tracks the click.
                    int position = holder.getAdapterPosition();
                    if (selectedIndex == position) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    selectedIndex = position;
                    // Redraws all rows so both the old and the new selection restyle; the listener
                    // then gets the option and the row's bind-time index.
                    adapter.notifyDataSetChanged();
                    if (items.get(position) instanceof BitrateOption) {
                        listener.onBitrateSelected(((BitrateOption) items.get(position)), index);
                    } else if (items.get(position) instanceof BitrateOptionSecond) {
                        listener.onBitrateSelected(((BitrateOptionSecond) items.get(position)), index);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

    }

    /**
     * One overload per option type; the adapter calls whichever matches the clicked element.
     */
    public interface OnBitrateSelectListener {
        void onBitrateSelected(BitrateOption bitrateOption, int sourcePosition);

        void onBitrateSelected(BitrateOptionSecond bitrateOptionSecond, int sourcePosition);
    }
}
