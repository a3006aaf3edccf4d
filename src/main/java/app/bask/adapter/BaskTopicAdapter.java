/*
 * Shows recommended topics in a RecyclerView, with an optional header row at position 0 that asks
 * for a new topic. When showTopHeader is true, every adapter position after the header is one past
 * its dataList index. getItemCount, getItemViewType, getTopic and the click handler all apply that
 * same shift, so they must change together. Topic rows load a cover image, show title and
 * subtitle, and show one badge label. Taps go to the listener with the dataList index, not the
 * adapter position.
 */
package app.bask.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.editor.R;
import com.privinia.client.android.editor.bean.BaskPublishTopicBean;

import java.util.ArrayList;
import java.util.List;

import app.client.core.image.loader.Imagery;

public class BaskTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives taps from both row types. onTopicClick gets the topic's index in dataList, already
     * adjusted for the header.
     */
    public interface OnTopicClickListener {
        void onAddTopicClick();

        void onTopicClick(BaskPublishTopicBean.RecommendTopicsBean recommendTopicsBean, int position);
    }

    /**
     * May be null; every click handler checks it before calling, and tracking still runs.
     */
    public final OnTopicClickListener listener;

    /**
     * Public and mutable. Code that changes or replaces it must notify the adapter itself, because
     * the adapter never observes it.
     */
    public List<BaskPublishTopicBean.RecommendTopicsBean> dataList = new ArrayList<>();

    public boolean selectMode;

    // when set, position 0 shows the header item and topics start at position 1
    public boolean showTopHeader = false;

    public BaskTopicAdapter(OnTopicClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The header adds one row, so three topics with the header on give a count of 4.
        return showTopHeader ? dataList.size() + 1 : dataList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 comes only from getItemViewType for the header; every other value gets a topic
        // row.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bask_topic_top, parent, false);
            return new TopTopicViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bask_topic, parent, false);
            return new TopicViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && showTopHeader) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header row has nothing to bind, and its click is wired once in its constructor.
        if (holder instanceof TopicViewHolder) {
            ((TopicViewHolder) holder).bind(position);
        }
    }

    class TopTopicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TopTopicViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (listener != null) {
                listener.onAddTopicClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    class TopicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView topicImage;
        public TextView titleView;
        public TextView rewardView;

        public TextView descView;


        public TopicViewHolder(@NonNull View itemView) {
            super(itemView);
            topicImage = itemView.findViewById(R.id.iv_topic_image);
            titleView = itemView.findViewById(R.id.tv_topic_title);
            rewardView = itemView.findViewById(R.id.tv_topic_reward);
            descView = itemView.findViewById(R.id.tv_topic_desc);
            itemView.setOnClickListener(this);
        }

        public void bind(int position) {
            // A null topic returns early, so a recycled holder keeps whatever content it showed
            // before.
            BaskPublishTopicBean.RecommendTopicsBean topicsBean = getTopic(position);
            if (topicsBean == null) return;

            Imagery.ImageRequest request = new Imagery.ImageRequest(topicImage);
            request.data = topicsBean.getArticle_pic();
            // The image is requested at a fixed 63 by 63 with rounded corners, and the same
            // default drawable serves as placeholder and error image.
            request.overrideSize(63, 63);
            request.setRoundCorners(3);
            request.loadMode = 1;
            request.errorResId = request.placeholderResId = R.drawable.default_img;
            request.into(topicImage);

            topicImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            titleView.setText(topicsBean.getArticle_title());
            descView.setText(topicsBean.getArticle_subtitle());
            // The hot flag is checked first, so a topic with both flags equal to 1 shows only the
            // hot label. With neither flag set, the badge is GONE and takes no space.
            if (1 == topicsBean.getIs_hot()) {
                rewardView.setText("热");
                rewardView.setVisibility(View.VISIBLE);
            } else if (1 == topicsBean.getIs_reward()) {
                rewardView.setText("奖");
                rewardView.setVisibility(View.VISIBLE);
            } else {
                rewardView.setVisibility(View.GONE);
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // During layout changes the holder can have no position; the listener is then skipped
            // but the click is still tracked.
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                // With the header on, a tap at adapter position 3 reports dataList index 2.
                listener.onTopicClick(getTopic(position), showTopHeader ? position - 1 : position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Precondition: with the header on, position must not be 0, or the lookup asks for index -1
     * and throws. Only topic rows call this method.
     */
    private BaskPublishTopicBean.RecommendTopicsBean getTopic(int position) {
        return showTopHeader ? dataList.get(position - 1) : dataList.get(position);
    }
}
