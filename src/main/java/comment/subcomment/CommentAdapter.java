/*
 * Shows top-level comments in a RecyclerView, and each row holds its own nested RecyclerView of
 * replies. Taps on a row's text or reply button, and on its more icon, go to the
 * OnCommentActionListener. A like goes through DensityUtil.approve, and the row is rebound when
 * that call returns true. Every row's reply adapter reports through the shared subCommentListener,
 * which maps reply taps, folding and appended replies onto the same screen listener. addComments
 * marks comments with more than two replies as folded before they are shown.
 */
package comment.subcomment;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.privinia.core.module_comment_library.R;
import com.privinia.core.module_comment_library.beans.CommentItemBean;

import app.common.CookieUtils;
import app.emoji.dynamic.StatisticsManager;
import common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment list: one row per top-level comment (avatar, name, text with emoji, time, likes,
 * reply and more), its replies in a SubCommentAdapter below it.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    /**
     * Rows in display order; an index in this list is the row's adapter position.
     */
    public List<CommentItemBean> comments = new ArrayList<>();
    public final String articleId;
    public final String channelId;
    public final OnCommentActionListener actionListener;
    public final FragmentManager fragmentManager;

    public CommentAdapter(String articleId, String channelId, OnCommentActionListener actionListener, FragmentManager fragmentManager) {
        this.articleId = articleId;
        this.channelId = channelId;
        this.actionListener = actionListener;
        this.fragmentManager = fragmentManager;
    }

    public void setComments(List<CommentItemBean> rows) {
        // Clearing and then appending reuses the folding rule in addComments. The final
        // notifyDataSetChanged covers the removed rows, which clear() alone does not report. Null
        // or empty rows leave the list empty.
        comments.clear();
        addComments(rows);
        notifyDataSetChanged();
    }

    public void addComments(List<CommentItemBean> rows) {
        if (rows == null || rows.isEmpty()) {
            return;
        }
        // New rows start at the old end; for example, 20 existing rows plus 10 new ones notify
        // positions 20 to 29.
        int start = comments.size();
        for (CommentItemBean row : rows) {
            // a comment with more than two replies starts folded
            row.setCollapsedSubComment(row.getChild_list() != null && row.getChild_list().size() > 2);
        }
        comments.addAll(rows);
        notifyItemRangeInserted(start, rows.size());
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        holder.bind(comments.get(position));
    }

    /** The replies' adapters report here: taps go to the screen, folding scrolls back to the comment, loaded replies are checked for hidden ones. */
    public final Listener subCommentListener = new Listener() {
        @Override
        public void onReplyClicked(CommentItemBean comment) {
            // Reply taps and more taps from a reply list reach the screen through the same methods
            // as taps on top-level rows.
            actionListener.onReplyClicked(comment);
        }

        @Override
        public void onMoreClicked(CommentItemBean comment) {
            actionListener.onMoreClicked(comment);
        }

        @Override
        public void onCollapseRequested(CommentItemBean parent) {
            actionListener.onScrollToComment(parent);
        }

        @Override
        public void onCommentsAppended(List<CommentItemBean> comments) {
            actionListener.onCommentsReceived(comments);
        }
    };

    public class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView avatarView;
        public TextView nicknameText;
        public TextView contentText;
        public TextView timeText;
        public TextView approveNumText;
        public ImageView approveIcon;
        public View replyView;
        public ImageView moreIcon;
        public RecyclerView subCommentList;
        public SubCommentAdapter subCommentAdapter;
        public CommentItemBean comment;

        /**
         * Each holder makes one reply adapter and keeps it across rebinds to other comments. The
         * article and channel ids are set once because every row shares them. Nested scrolling is
         * turned off, so the inner list does not take part in the outer list's scrolling.
         */
        public CommentViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.iv_user_avatar);
            nicknameText = view.findViewById(R.id.tv_nickname);
            contentText = view.findViewById(R.id.tv_comment_content);
            timeText = view.findViewById(R.id.tv_comment_time);
            approveNumText = view.findViewById(R.id.tv_approve_num);
            approveIcon = view.findViewById(R.id.iv_approve);
            replyView = view.findViewById(R.id.tv_reply);
            moreIcon = view.findViewById(R.id.iv_more);
            subCommentList = view.findViewById(R.id.list_sub_comment);
            subCommentList.setLayoutManager(new LinearLayoutManager(view.getContext()));
            subCommentList.setNestedScrollingEnabled(false);
            subCommentAdapter = new SubCommentAdapter(subCommentListener);
            subCommentAdapter.articleId = articleId;
            subCommentAdapter.channelId = channelId;
            subCommentList.setAdapter(subCommentAdapter);
            // The content text and the reply button both lead to a reply; the like count and the
            // like icon both lead to a like.
            contentText.setOnClickListener(this);
            replyView.setOnClickListener(this);
            approveNumText.setOnClickListener(this);
            approveIcon.setOnClickListener(this);
            moreIcon.setOnClickListener(this);
        }

        public void bind(CommentItemBean comment) {
            this.comment = comment;
            nicknameText.setText(comment.getDisplay_name());
            Glide.with(avatarView).load(comment.getHeadimg())
                    .placeholder(R.drawable.loading_avatar_default).error(R.drawable.loading_avatar_default)
                    .into(avatarView);
            avatarView.setOnClickListener(new UserHomeClickListener(null, comment));
            // A hidden comment shows placeholder text in place of its content and loses its reply
            // and like controls. The else branch restores those controls, which is needed because
            // holders are recycled between comments.
            if (comment.isHiddenContent()) {
                replyView.setVisibility(View.GONE);
                approveNumText.setVisibility(View.GONE);
                approveIcon.setVisibility(View.GONE);
                // The placeholder size is 14 plus twice the stored font-size setting, so a setting
                // of 1 passes 16.
                contentText.setText(DensityUtil.getHiddenText(contentText.getContext(), 14 + CookieUtils.getFontSize() * 2));
            } else {
                replyView.setVisibility(View.VISIBLE);
                approveNumText.setVisibility(View.VISIBLE);
                approveIcon.setVisibility(View.VISIBLE);
                // Null or empty content becomes an empty string, and HTML is stripped to plain
                // text. The text is then passed to createSpannable with a 24 dp size.
                String text = Html.fromHtml(TextUtils.isEmpty(comment.getContent()) ? "" : comment.getContent()).toString();
                contentText.setText(StatisticsManager.getInstance().createSpannable(contentText.getContext(), text,
                        DensityUtil.dipToPx(contentText.getContext(), 24)));
            }
            timeText.setText(comment.getCreation_date());
            // A like count of 0 shows no number rather than "0".
            approveNumText.setText(comment.getUp_num() != 0 ? String.valueOf(comment.getUp_num()) : "");
            // A comment the user has liked (isHadZan) gets product_color and the up icon; any
            // other comment gets color666 and the normal icon.
            approveNumText.setTextColor(ResourcesCompat.getColor(approveNumText.getResources(),
                    comment.isHadZan() ? R.color.product_color : R.color.color666, approveNumText.getContext().getTheme()));
            approveIcon.setImageResource(comment.isHadZan() ? R.drawable.icon_approve_up : R.drawable.icon_approve_normal);
            // The reply adapter is refilled from this comment's child_list on every bind, so
            // replies from the comment this holder showed before do not remain. The list's
            // visibility then follows the reply adapter's item count.
            subCommentAdapter.parentComment = comment;
            subCommentAdapter.subComments.clear();
            if (comment.getChild_list() != null) {
                subCommentAdapter.subComments.addAll(comment.getChild_list());
            }
            subCommentList.setVisibility(subCommentAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
            subCommentAdapter.notifyDataSetChanged();
        }

        @Override
        public void onClick(View view) {
            if (view == contentText || view == replyView) {
                actionListener.onReplyClicked(comment);
            } else if (view == approveNumText || view == approveIcon) {
                // approve reports whether the like changed; only then is this row rebound, so its
                // count and icon update.
                if (DensityUtil.approve(itemView.getContext(), comment)) {
                    notifyItemChanged(getAdapterPosition());
                }
            } else if (view == moreIcon) {
                actionListener.onMoreClicked(comment);
            }
        }
    }

    /** What the replies' adapter reports to the list. */
    public interface Listener {
        void onReplyClicked(CommentItemBean comment);

        void onMoreClicked(CommentItemBean comment);

        /** The replies of parent are being folded again. */
        void onCollapseRequested(CommentItemBean parent);

        /** More replies were loaded. */
        void onCommentsAppended(List<CommentItemBean> comments);
    }

    /** What the list asks of its screen (CommentActivity). */
    public interface OnCommentActionListener {
        /**
         * Also receives replies loaded by a row's reply adapter, passed on by subCommentListener.
         */
        void onCommentsReceived(List<CommentItemBean> comments);

        void onReplyClicked(CommentItemBean comment);

        void onMoreClicked(CommentItemBean comment);

        /**
         * Also called when a row's replies are folded, with that row's comment.
         */
        void onScrollToComment(CommentItemBean comment);
    }
}
