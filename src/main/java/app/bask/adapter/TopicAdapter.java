/*
 * Lists recommended topics; each row shows the topic title, plus a reward label when the topic's
 * is_reward value is 1. A null topic list gives no rows. A tap passes the topic and its adapter
 * position to TopicClickListener.
 */
package app.bask.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.editor.R;
import com.privinia.client.android.editor.bean.BaskPublishTopicBean;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter {

    public final List<BaskPublishTopicBean.RecommendTopicsBean> topics;
    public final TopicClickListener listener;

    public TopicAdapter(List<BaskPublishTopicBean.RecommendTopicsBean> topics, TopicClickListener listener) {
        this.topics = topics;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder inflates its own layout from the parent.
        return new TopicHolder(parent);
    }

    @Override
    public int getItemCount() {
        return topics == null ? 0 : topics.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TopicHolder) holder).bindTopic(position);
    }

    class TopicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView tagText;
        public final TextView rewardText;

        public TopicHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bask_recommend_topic, parent, false));
            tagText = itemView.findViewById(R.id.tv_tag_name);
            rewardText = itemView.findViewById(R.id.tv_topic_reward);
            itemView.setOnClickListener(this);
        }

        /**
         * Skips NO_POSITION and null topics; any exception is swallowed and leaves the previous
         * text.
         */
        public void bindTopic(int position) {
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            try {
                BaskPublishTopicBean.RecommendTopicsBean topic = topics.get(position);
                if (topic == null) {
                    return;
                }
                tagText.setText(topic.getArticle_title());
                // Only the value 1 shows the reward label; any other value hides it.
                rewardText.setVisibility(topic.getIs_reward() == 1 ? View.VISIBLE : View.GONE);
            } catch (Exception ignore) {
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Taps are ignored without a listener or while the position is NO_POSITION; a null
            // topics list has no rows, so no tap reaches the list read.
            if (listener != null && position != RecyclerView.NO_POSITION) {
                BaskPublishTopicBean.RecommendTopicsBean topic = topics.get(position);
                listener.onTopicClick(topic, position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public interface TopicClickListener {
        void onTopicClick(BaskPublishTopicBean.RecommendTopicsBean bean, int index);
    }
}
