/*
 * Feeds a RecyclerView with the replies under one parent comment, followed by a trailing row that
 * loads more replies, expands a collapsed list, or collapses it. The parent's collapsed flag and
 * child_total, compared with the loaded subComments, decide the row count, which position is the
 * trailing row and what that row says, so getItemCount, getItemViewType and bindMoreText must stay
 * in step. A click on the trailing row clears the collapsed flag, fetches the next page through
 * ApiClient, or asks the listener to collapse and then posts a CollapseSubCommentTask. Each loaded
 * page is appended to both the parent's child list and subComments, and the listener is told about
 * it.
 */
package comment.subcomment;

import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.res.ResourcesCompat;

import app.common.CookieUtils;
import app.cache.ApiClient;
import app.emoji.dynamic.StatisticsManager;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.module_comment_library.R;
import com.privinia.core.module_comment_library.beans.CommentItemBean;
import com.privinia.core.module_comment_library.beans.CommentListResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import common.util.DensityUtil;

/**
 * 次级评论adapter
 */
public class SubCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Loaded replies in display order. New pages are appended at the end, and the last element is
     * the cursor for the next page request.
     */
    public List<CommentItemBean> subComments = new LinkedList<>();

    /**
     * Compared with each reply's user id to decide whether the author flag shows. When it is null
     * or empty, the flag is always hidden.
     */
    public String authorUserId;
    /**
     * Comment whose replies are listed. Its collapsed flag and child_total drive the row layout.
     */
    public CommentItemBean parentComment = new CommentItemBean();
    /**
     * Handle of the page request in flight. It is disposed before a new request starts, so only
     * the latest result is applied.
     */
    public Disposable disposable;
    public CommentAdapter.Listener listener;
    /**
     * Both ids are sent unchanged with every page request.
     */
    public String channelId;
    public String articleId;

    public SubCommentAdapter(CommentAdapter.Listener listener) {
        this.listener = listener;
    }

    /**
     * When collapsed, the count is a fixed 3. When more replies exist on the server, one row is
     * added for loading. Example: child_total 10 with 5 loaded gives 6 rows, and the last row
     * offers 5 more.
     */
    @Override
    public int getItemCount() {
        // collapsed: two replies plus the expand row
        if (parentComment.isCollapsedSubComment()) {
            return 3;
        }
        if (parentComment.getChild_total() > subComments.size()) {
            return subComments.size() + 1;
        }
        // Everything is loaded and there are more than two replies, so the extra row offers to
        // collapse. With two or fewer replies there is no trailing row.
        if (subComments.size() > 2) {
            return subComments.size() + 1;
        }
        return subComments.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new CommentViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_layout_sub_comment, parent, false));
        } else if (1 == viewType) {
            return new MoreViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_layout_more_sub_comment, parent, false));
        }
        // Any view type other than 0 or 1 also gets the reply layout.
        return new CommentViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_layout_sub_comment, parent, false));
    }


    // type 1 is the expand/collapse row, type 0 a reply
    @Override
    public int getItemViewType(int position) {
        // When collapsed, position 2 is the trailing row however many replies are loaded.
        if (parentComment.isCollapsedSubComment()) {
            return position == 2 ? 1 : 0;
        }
        return position == subComments.size() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentViewHolder) {
            CommentItemBean comment = null;
            // Positions outside the loaded list are never bound as replies.
            if (subComments != null && !subComments.isEmpty() && position > -1 && position < subComments.size()) {
                comment = subComments.get(position);
            }
            if (comment != null) {
                ((CommentViewHolder) holder).bind(comment);
            }
        } else if (holder instanceof MoreViewHolder) {
            MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
            moreViewHolder.bindMoreText();
        }
    }

    /**
     * Shows one reply and routes its clicks. The comment field holds whatever bind last received,
     * so clicks act on the reply currently shown.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView avatarView;
        public TextView nicknameText;
        public TextView contentText;
        public TextView timeText;
        public CommentItemBean comment;
        public TextView fromAuthorFlag;
        public TextView receiverAuthorFlag;
        public TextView receiverNickname;
        public TextView approveNumText;
        public View replyView;
        public ImageView approveIcon;
        public ImageView moreIcon;
        public View receiverContainer;

        public CommentViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.iv_user_avatar);
            nicknameText = view.findViewById(R.id.tv_nickname);
            contentText = view.findViewById(R.id.tv_comment_content);
            timeText = view.findViewById(R.id.tv_comment_time);
            fromAuthorFlag = view.findViewById(R.id.tv_comment_from_author_flag);
            receiverAuthorFlag = view.findViewById(R.id.tv_comment_recevie_author_flag);
            receiverNickname = view.findViewById(R.id.tv_receive_nickname);
            approveNumText = view.findViewById(R.id.tv_approve_num);
            replyView = view.findViewById(R.id.tv_reply);
            approveIcon = view.findViewById(R.id.iv_approve);
            moreIcon = view.findViewById(R.id.iv_more);
            receiverContainer = view.findViewById(R.id.v_container_receiver);

            // All clickable children share this holder's onClick, which tells them apart by view
            // identity.
            contentText.setOnClickListener(this);
            replyView.setOnClickListener(this);
            approveNumText.setOnClickListener(this);
            approveIcon.setOnClickListener(this);
            moreIcon.setOnClickListener(this);
            // Content text is enlarged once, at creation, by DensityUtil.dipToPx of the font-size
            // setting times two. Recycled holders keep that size, so only holders created after a
            // setting change pick up the new value.
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)(contentText.getTextSize() + DensityUtil.dipToPx(view.getContext(), CookieUtils.getFontSize() * 2)));
        }

        public void bind(CommentItemBean comment) {
            this.comment = comment;
            if (comment != null) {
                String name = comment.getDisplay_name();
                // The author flag shows only when authorUserId is non-empty and equals the reply's
                // user id.
                if (!TextUtils.isEmpty(authorUserId) && authorUserId.equals(comment.getUser_privinia_id())) {
                    name = name.replaceFirst("","");
                    fromAuthorFlag.setVisibility(View.VISIBLE);
                } else {
                    fromAuthorFlag.setVisibility(View.GONE);
                }
                nicknameText.setText(name);
                Glide.with(avatarView)
                        .load(comment.getHeadimg())
                        .placeholder(R.drawable.loading_avatar_default).
                        error(R.drawable.loading_avatar_default)
                        .into(avatarView);
                // A new listener is set on every bind, so avatar clicks always point at the reply
                // now shown.
                avatarView.setOnClickListener(new UserHomeClickListener(this, comment));
                // Hidden replies cannot be replied to or approved, so those controls are hidden
                // and placeholder text replaces the content.
                if (comment.isHiddenContent()) {
                    replyView.setVisibility(View.GONE);
                    approveNumText.setVisibility(View.GONE);
                    approveIcon.setVisibility(View.GONE);
                    contentText.setText(DensityUtil.getHiddenText(contentText.getContext(),12 + CookieUtils.getFontSize() * 2));
                } else {
                    replyView.setVisibility(View.VISIBLE);
                    approveNumText.setVisibility(View.VISIBLE);
                    approveIcon.setVisibility(View.VISIBLE);
                    // HTML is parsed first so the spannable builder receives the text with tags
                    // removed. Setting its result replaces any styling spans that the HTML
                    // produced. The size argument is 24 dp converted to pixels.
                    contentText.setText(Html.fromHtml(comment.getContent()));
                    SpannableString spannableString = StatisticsManager.getInstance().createSpannable(contentText.getContext(),
                            contentText.getText().toString(), DensityUtil.dipToPx(contentText.getContext(),24));
                    contentText.setText(spannableString);
                }
                timeText.setText(comment.getCreation_date());
                // A zero count shows empty text rather than "0".
                if (comment.getUp_num() != 0) {
                    approveNumText.setText(String.valueOf(comment.getUp_num()));
                } else {
                    approveNumText.setText("");
                }
                // Both branches set the color and the icon because holders are recycled. Otherwise
                // a reused row could keep the approved look of an earlier reply.
                if (comment.isHadZan()) {
                    approveNumText.setTextColor(ResourcesCompat.getColor(approveNumText.getResources(), R.color.product_color, approveNumText.getContext().getTheme()));
                    approveIcon.setImageResource(R.drawable.icon_approve_up);

                } else {
                    approveNumText.setTextColor(ResourcesCompat.getColor(approveNumText.getResources(), R.color.color666, approveNumText.getContext().getTheme()));
                    approveIcon.setImageResource(R.drawable.icon_approve_normal);
                }
                // Levels above 2 show the receiver row, and lower levels hide it. Both paths set
                // visibility for the same recycling reason.
                if (comment.getComment_level() > 2) {
                    receiverContainer.setVisibility(View.VISIBLE);
                    String receiverName = comment.getReceive_name();
                    if (receiverName.contains("")) {
                        receiverName = receiverName.replaceFirst("","");
                        receiverAuthorFlag.setVisibility(View.VISIBLE);
                    } else {
                        receiverAuthorFlag.setVisibility(View.GONE);
                    }

                    receiverNickname.setText(receiverName);
                } else {
                    receiverContainer.setVisibility(View.GONE);
                }
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // The content text and the reply button both start a reply to this row's comment.
            if (view == contentText || view == replyView) {
                if (listener != null) {
                    listener.onReplyClicked(comment);
                }
            } else if (view == approveNumText || view == approveIcon) {
                // The row is rebound only when DensityUtil.approve returns true. Its position is
                // looked up from the comment object, so the current index is used even if rows
                // have shifted.
                if (DensityUtil.approve(itemView.getContext(), comment)) {
                    SubCommentAdapter.this.notifyItemChanged(subComments.indexOf(comment));
                }
            } else if (view == moreIcon) {
                listener.onMoreClicked(comment);
            }
            // Tracking runs after every click, whichever branch ran.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Trailing row. Its text and arrow follow the same state that getItemCount uses.
     */
    class MoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // outer adapter, used by CollapseSubCommentTask
        final SubCommentAdapter adapter = SubCommentAdapter.this;
        public TextView countText;
        public View flagView;

        public MoreViewHolder(View itemView) {
            super(itemView);
            countText = itemView.findViewById(R.id.tv_more_sub_comment);
            flagView = itemView.findViewById(R.id.v_more_sub_comment_flag);
            itemView.setOnClickListener(this);
        }

        /**
         * Example: collapsed with child_total 7 shows 5. Expanded with 5 of 12 loaded shows 7.
         */
        public void bindMoreText() {
            if (parentComment.isCollapsedSubComment()) {
                int childTotal = parentComment.getChild_total();
                countText.setText(new StringBuilder("").append(childTotal - 2).append("").toString());
                flagView.setBackgroundResource(R.drawable.icon_arrow_down_27_line_666666);
            } else {
                int childSize = subComments.size();
                int childTotal = parentComment.getChild_total();
                if (childTotal > childSize) {
                    countText.setText(new StringBuilder("").append(childTotal - childSize).append("").toString());
                    flagView.setBackgroundResource(R.drawable.icon_arrow_down_27_line_666666);
                } else if (childSize > 2) {
                    countText.setText("收起所有回复");
                    flagView.setBackgroundResource(R.drawable.icon_arrow_up_27_line_666666);
                }
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {

            // Expanding only clears the flag. The replies already loaded are shown again without a
            // new request.
            if (parentComment.isCollapsedSubComment()) {
                parentComment.setCollapsedSubComment(false);
                SubCommentAdapter.this.notifyDataSetChanged();
            } else {
                if (parentComment.getChild_total() > subComments.size()) {
                    // The text is cleared while the page loads. The load callbacks rebind the last
                    // row, which restores it.
                    countText.setText("");
                    CommentItemBean lastComment = null;
                    // The last loaded reply is the cursor for the next page. If no replies are
                    // loaded, nothing is requested.
                    if(subComments != null && !subComments.isEmpty()) {
                        lastComment = subComments.get(subComments.size()-1);
                    }
                    if (lastComment != null) {
                        loadSubComments(parentComment, lastComment, articleId, channelId);
                    }

                } else {
                    // The listener is told first. The collapse itself runs 200 ms later on this
                    // row's view, where it sets the flag and refreshes every row.
                    if (listener != null) {
                        listener.onCollapseRequested(parentComment);
                    }
                    itemView.postDelayed(new CollapseSubCommentTask(this), 200);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Requests the next page of replies under the root comment. The last loaded reply's comment_id
     * and sort_v2 act as the cursor, the order is "old", and the URL fixes the page size at 20.
     */
    private void loadSubComments(final CommentItemBean commentItemBean, CommentItemBean commentItemBeanLast, String articleId, String channelId) {
        // Cancels a pending request so two pages cannot be appended at once or out of order.
        if (disposable != null) {
            disposable.dispose();
        }
        Map<String, String> params = new HashMap<>();
        params.put("article_id", articleId);
        params.put("channel_id", channelId);
        params.put("order", "old");
        params.put("comment_id", commentItemBeanLast.getComment_id());
        params.put("root_id", commentItemBean.getComment_id());
        params.put("sort_v2", commentItemBeanLast.getSort_v2());

        // Network work runs on the io scheduler, and results come back on the main thread, where
        // the adapter notifications are made.
        disposable = ApiClient.getInstance()
                .request("https://api.example/v1/user/comment/list?limit=20&project_id=124", params, CommentListResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        commentListResponse -> onSubCommentsLoaded(commentItemBean, commentListResponse),
                        throwable -> onSubCommentsLoadFailed(throwable)
                );
    }

    /**
     * A successful, non-empty page is appended to both the parent's child list and subComments, so
     * the two grow together.
     */
    public void onSubCommentsLoaded(CommentItemBean parent, CommentListResponse response) throws Exception {
        if (response != null) {
            if (response.isSuccess() && response.getData() != null && response.getData().getRows() != null && !response.getData().getRows().isEmpty()) {
                List<CommentItemBean> comments = response.getData().getRows();
                parent.getChild_list().addAll(comments);
                if (comments != null && !comments.isEmpty()) {
                    int size = subComments.size();
                    int currentSize = comments.size();
                    subComments.addAll(comments);
                    // Example: with 5 loaded and 20 arriving, positions 5 to 24 are inserted. The
                    // row that is now last is then rebound to update its count or switch to
                    // collapse.
                    notifyItemRangeInserted(size, currentSize);
                    notifyItemChanged(getItemCount() - 1);
                }
                if (listener != null) {
                    listener.onCommentsAppended(comments);
                }
                return;
            }
        }
        // Unsuccessful, empty or null responses only rebind the trailing row, which restores its
        // cleared text.
        notifyItemChanged(getItemCount() - 1);
    }

    public void onSubCommentsLoadFailed(Throwable throwable) throws Exception {
        // Errors are not surfaced. The trailing row is rebound so that its cleared text comes
        // back.
        notifyItemChanged(getItemCount() - 1);
    }
}
