/*
 * Renders one feed card from a Feed28001Bean: the author row with its anonymous fallback, date,
 * star rating, title, two-line collapsible content, tags, an image grid with a placeholder, the
 * praise count and up to three preview comments. The constructor looks up every view once and
 * wires the praise, expand and tracking listeners; onBindData refills the same views for each
 * bean, which is why visibility is set explicitly on both sides of most checks. Praise state comes
 * from PraiseManager by article hash id, and the bean's praise string is adjusted in place, with a
 * shared weak set making sure the bind-time adjustment happens at most once per bean. Clicks on
 * the comment area arrive in onViewClicked and redirect with the article's router params.
 */
package com.privinia.zzkit.holders;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.core.compat.common.widget.tagflow.FlowLayout;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.BaseBaskBean;
import com.privinia.zzkit.bean.Feed28001Bean;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.holders.beans.ArticleInteractionBean;
import com.privinia.zzkit.holders.beans.FeedHolderBean;
import com.privinia.zzkit.holders.beans.UserDataBean;
import com.privinia.zzkit.view.BaskStarView;
import com.privinia.zzkit.view.UserVipIconView;
import com.privinia.zzkit.view.gridview.NineGridView;

import app.webbridge.registry.Service;
import app.webbridge.registry.ServiceRegistry;
import app.home.provider.ComponentProvider;
import app.base.framework.text.emoji.EmojiTextExtension;
import app.feed.holder.Feed28001ImageAdapter;
import app.common.CookieUtils;
import app.image.load.ImageLoader;
import app.common.PraiseManager;
import app.util.ToastUtils;
import app.cache.RedirectHandler;
import app.gallery.grid.GridImageInfo;
import share.sheet.ui.AlertHelper;
import common.util.DensityUtil;
import base.holder.BaseHolder;
import app.kit.core.holder.base.ItemEvent;
import app.account.UserAccount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class Holder28001 extends BaseHolder<FeedHolderBean, String> {

    public final Context context;

    public final ImageView userIcon;
    public final ImageView authIcon;
    public final TextView userName;
    public final UserVipIconView userLevelIcon;
    public final TextView date;
    public final BaskStarView starView;

    public final TextView title;
    public final FlowLayout labels;

    public final TextView content;
    public final TextView openContent;

    public final NineGridView imageGrid;

    public final TextView mCommentNum;
    public final ImageView mCommentIcon;
    public final TextView praiseNumText;
    public final ImageView praiseIcon;

    public final ViewGroup mCommentContainer;
    public final TextView commentTotal;
    public final View commentTotalSpace;
    public final TextView firstComment;
    public final TextView secondComment;
    public final TextView thirdComment;
    public final TextView firstCommentAuthor;
    public final TextView secondCommentAuthor;
    public final TextView thirdCommentAuthor;
    public final View firstCommentContainer;
    public final View secondCommentContainer;
    public final View thirdCommentContainer;
    public final PraiseManager praiseHelper;

    /**
     * Title, content and comments are all set through this service, cast to ComponentProvider and
     * its extension to EmojiTextExtension; if the registered service does not fit those casts,
     * binding throws ClassCastException.
     */
    public final Service.PlainService articleService;

    // Beans whose stored praise count has already been aligned with the local praise state.
    private static final Set<Feed28001Bean> praiseCountedBeans = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Inflates holder_28001 through BaseHolder and caches each child view, so onBindData only
     * refills them.
     */
    public Holder28001(ViewGroup parent) {
        super(parent, R.layout.holder_28001);

        context = parent.getContext();

        userIcon = itemView.findViewById(R.id.user_icon);
        authIcon = itemView.findViewById(R.id.user_symbol);
        userName = itemView.findViewById(R.id.user_name);
        userLevelIcon = itemView.findViewById(R.id.user_level);
        date = itemView.findViewById(R.id.date);
        starView = itemView.findViewById(R.id.star_view);
        starView.setStarSizeAndMargin(13, 5);
        starView.setLabelTextSize(11);

        title = itemView.findViewById(R.id.title);
        labels = itemView.findViewById(R.id.labels);

        content = itemView.findViewById(R.id.content);
        openContent = itemView.findViewById(R.id.open_content);

        imageGrid = itemView.findViewById(R.id.nine_grid);

        mCommentNum = itemView.findViewById(R.id.comment_num);
        mCommentIcon = itemView.findViewById(R.id.comment_icon);
        praiseNumText = itemView.findViewById(R.id.praise_num);
        praiseIcon = itemView.findViewById(R.id.praise_icon);

        mCommentContainer = itemView.findViewById(R.id.comment_container);
        commentTotal = itemView.findViewById(R.id.comment_total);
        commentTotalSpace = itemView.findViewById(R.id.comment_total_space);
        firstComment = itemView.findViewById(R.id.first_comment);
        secondComment = itemView.findViewById(R.id.second_comment);
        thirdComment = itemView.findViewById(R.id.third_comment);
        firstCommentAuthor = itemView.findViewById(R.id.first_comment_author);
        secondCommentAuthor = itemView.findViewById(R.id.second_comment_author);
        thirdCommentAuthor = itemView.findViewById(R.id.third_comment_author);
        firstCommentContainer = itemView.findViewById(R.id.first_comment_container);
        secondCommentContainer = itemView.findViewById(R.id.second_comment_container);
        thirdCommentContainer = itemView.findViewById(R.id.third_comment_container);

        praiseHelper = new PraiseManager(context);

        // Praise toggle. With no network it only shows a message. Otherwise it acts only when the
        // bound data is a Feed28001Bean: a praised item is unpraised if the user is logged in,
        // while a logged-out user only sees the already-praised message and nothing changes.
        praiseIcon.setOnClickListener(v -> {
            if (!UserAccount.isNetworkConnected(context)) {
                AlertHelper.show(itemView.getContext(), "网络不太稳定，请稍后重试", 14.0F);
            } else {
                FeedHolderBean feedHolderBean = getHolderData();
                if (feedHolderBean instanceof Feed28001Bean) {
                    // do praise
                    Feed28001Bean feedBean = (Feed28001Bean) feedHolderBean;
                    String hashId = feedBean.getArticle_hash_id();
                    int articleId = feedBean.getArticleChannelId();
                    // The praised state is read from PraiseManager by hash id, not from the bean,
                    // so it reflects local praise actions.
                    boolean isPraised = praiseHelper.isPraised(hashId);
                    String oldPraiseNumStr = feedBean.getPraiseNum();
                    int oldPraiseNum = feedBean.getPraiseNumber();

                    if (isPraised) {
                        if (!UserAccount.isLoggedIn()) {
                            AlertHelper.show(context, "您已经赞过了", 14.0F);
                        } else {
                            praiseHelper.unpraise(hashId, String.valueOf(articleId));
                            // Count 5 becomes "4"; counts 1 and 0 both become "0", so it never
                            // goes negative. A count of -1 or lower keeps the stored string
                            // unchanged.
                            feedBean.setPraiseNum(oldPraiseNum > -1 ? (oldPraiseNum - 1) > 0 ? oldPraiseNum - 1 + "" : "0" : oldPraiseNumStr);
                            // updatePraiseState rereads the bean's praise string, so setPraiseNum
                            // has to run before it or the old count would be shown.
                            updatePraiseState(false);
                            ToastUtils.showDefaultToast(context, "已取消");
                        }
                    } else {
                        praiseHelper.praise(hashId, String.valueOf(articleId));
                        // Count 7 becomes "8"; a count of -1 or lower keeps the stored string as
                        // it is.
                        feedBean.setPraiseNum(oldPraiseNum > -1 ? String.valueOf(oldPraiseNum + 1) : oldPraiseNumStr);
                        updatePraiseState(true);
                        ToastUtils.showDefaultToast(context, "赞成功");
                    }
                }
            }
            // Tracking is reported for every tap, including the offline case and taps on
            // non-Feed28001Bean data.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        openContent.setOnClickListener(v -> {
            setContentExpanded(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The user icon, name and level badge only report the click to tracking; no navigation is
        // attached here.
        userIcon.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));

        userName.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));

        userLevelIcon.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));

        articleService = ServiceRegistry.getService(Service.PlainService.class);
    }

    @Override
    public void onViewClicked(final ItemEvent<FeedHolderBean, String> data) {
        switch (data.type) {
            /*
             * 互动区域点击
             */
            case -677721559:
            case -852975688:
            case -1828625305:
                // The comment number, comment icon and comment container all redirect to the
                // article using its id and channel id. The context is cast to Activity, so the
                // holder must be created under a parent whose context is an Activity.
                RedirectHandler.withParams(new RouterParams(data.data.getArticle_id(), data.data.getArticleChannelId()))
                        .redirect(data.data.getRedirect_data(), (Activity) context);
                break;

            case -27999:
            case -27998:
                // For these two event types, only the event's from value is copied into the
                // holder's from field.
                from = data.from;
                break;
            default:
                break;
        }
    }

    /**
     * Expanded removes the line limit and hides the "open" button; otherwise the text is clipped to
     * two lines with a trailing ellipsis.
     */
    public final void setContentExpanded(boolean expanded) {
        if (expanded) {
            openContent.setVisibility(View.GONE);
            content.setEllipsize(null);
            content.setMaxLines(Integer.MAX_VALUE);
        } else {
            // Collapsing leaves openContent as it is; the posted layout check in onBindData
            // decides whether it shows.
            content.setEllipsize(TextUtils.TruncateAt.END);
            content.setMaxLines(2);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void updatePraiseState(boolean isPraised) {
        FeedHolderBean feedHolderBean = getHolderData();
        if (!(feedHolderBean instanceof Feed28001Bean)) {
            return;
        }

        Feed28001Bean feedBean = (Feed28001Bean) feedHolderBean;

        String oldPraiseNumStr = feedBean.getPraiseNum();
        int oldPraiseNum = feedBean.getPraiseNumber();

        if (isPraised) {
            if (oldPraiseNum != -1 && oldPraiseNum < 1) {
                oldPraiseNumStr = "1";
            }
            praiseNumText.setTextColor(ContextCompat.getColor(context, R.color.product_color));
            praiseIcon.setImageResource(R.drawable.icon_praise_72_filled);
        } else {
            praiseIcon.setImageResource(R.drawable.icon_praise_72_line_333333);
            praiseNumText.setTextColor(ContextCompat.getColor(context, R.color.color333));
        }

        praiseNumText.setText(oldPraiseNumStr);
    }

    @Override
    public void onBindData(FeedHolderBean bean) {
        // Beans of any other type return here and leave the previous bean's content on screen.
        if (!(bean instanceof Feed28001Bean)) {
            return;
        }

        Feed28001Bean feedBean = (Feed28001Bean) bean;

        // These defaults apply when user_data is null: empty avatar and auth icon, the
        // anonymous-user label as the name, and no VIP level.
        String avatar = "";
        String autIcon = "";
        String authName = "匿名用户";
        String verifyLevel = "";
        boolean isAnonymous = false;

        UserDataBean userData = feedBean.getUser_data();
        if (userData != null) {
            // Once user_data exists, its values replace the defaults even when they are null; the
            // display name comes from getReferrals.
            avatar = userData.getAvatar();
            autIcon = userData.getOfficial_auth_icon();
            authName = userData.getReferrals();
            userData.getPrivinia_id();
            verifyLevel = userData.getLevel();
            // Only the value 1 counts as anonymous.
            if (userData.getAnonymous() == 1) {
                // 是否匿名
                isAnonymous = true;
            }
        }

        if (isAnonymous) {
            // 匿名
            authIcon.setVisibility(View.GONE);
            userLevelIcon.setVisibility(View.GONE);
            userName.setText("匿名用户");

            userIcon.setImageResource(R.drawable.default_avatar);
        } else {
            // 是否是vip
            if (!TextUtils.isEmpty(verifyLevel) && !TextUtils.equals(verifyLevel, "0")) {
                // A VIP badge shows only for a non-empty level other than "0".
                userLevelIcon.setVisibility(View.VISIBLE);
                userLevelIcon.setVipLevel(verifyLevel);
            } else {
                userLevelIcon.setVisibility(View.GONE);
            }

            // 认证标识
            if (TextUtils.isEmpty(autIcon)) {
                authIcon.setVisibility(View.GONE);
            } else {
                authIcon.setVisibility(View.VISIBLE);
                ImageLoader.loadAuthIcon(authIcon, autIcon);
            }

            userName.setText(authName);

            ImageLoader.loadAvatar(userIcon, avatar);
        }

        userLevelIcon.setVisibility(View.GONE);
        authIcon.setVisibility(View.GONE);

        date.setText(feedBean.getArticle_date());

        // 标题
        ((EmojiTextExtension) ((ComponentProvider) articleService).getExtension()).setEmojiText(title, feedBean.getArticle_title());

        // 内容
        setContentExpanded(false);
        ((EmojiTextExtension) ((ComponentProvider) articleService).getExtension()).setEmojiText(content, feedBean.article_content);

        // 内容布局变化监听
        content.post(() -> {
            // The check is posted so that it runs after the new text has been laid out. If
            // getLayout is still null, openContent keeps its previous visibility. With a two-line
            // limit, text that needs five lines reports ellipsized characters on its last visible
            // line, so the expand button shows.
            Layout layout = content.getLayout();
            if (layout != null) {
                int lines = layout.getLineCount();
                if (lines > 0) {
                    int ellipsisCount = layout.getEllipsisCount(lines - 1);
                    if (ellipsisCount > 0) {
                        openContent.setVisibility(View.VISIBLE);
                    } else {
                        openContent.setVisibility(View.GONE);
                    }
                }
            }
        });

        // 标签
        String[] feedTags = feedBean.getTags();
        // Old tag views are removed first so that tags from a previously bound bean do not pile
        // up.
        labels.removeAllViews();
        if (feedTags == null || feedTags.length == 0) {
            labels.setVisibility(View.GONE);
        } else {
            labels.setVisibility(View.VISIBLE);
            for (String feedTag : feedTags) {
                // Empty tags are skipped; if every tag is empty, the row stays visible with no
                // children.
                if (!TextUtils.isEmpty(feedTag)) {
                    labels.addView(FlowLayout.createTagView(feedTag, context));
                }
            }
        }

        // 图片
        List<BaseBaskBean.ArticlePicData> picDataList = feedBean.article_pic_data;
        // 207dp is the default size for a single image; both placeholder branches below reduce it
        // to 60dp.
        imageGrid.setSingleImageSize(DensityUtil.dpToPx(context, 207.0F));

        List<GridImageInfo> imageInfoList = new ArrayList<>();
        if (picDataList == null || picDataList.isEmpty()) {
            // With no pictures, one placeholder entry is shown, with an empty URL and a drawable
            // resource instead.
            GridImageInfo imageInfo = new GridImageInfo("", false);
            imageInfo.resId = R.drawable.pic_empty_placeholder;
            imageInfoList.add(imageInfo);

            imageGrid.setSingleImageSize(DensityUtil.dpToPx(context, 60.0F));
        } else {
            for (BaseBaskBean.ArticlePicData picData : picDataList) {
                if (picData == null) {
                    continue;
                }
                // An is_video value of exactly "1" marks the entry as a video.
                imageInfoList.add(new GridImageInfo(picData.article_pic_small, TextUtils.equals(picData.is_video, "1")));
            }
        }
        // This catches a picture list made only of null entries, which produced no items in the
        // loop above.
        if (imageInfoList.isEmpty()) {
            GridImageInfo imageInfo = new GridImageInfo("", false);
            imageInfo.resId = R.drawable.pic_empty_placeholder;
            imageInfoList.add(imageInfo);

            imageGrid.setSingleImageSize(DensityUtil.dpToPx(context, 60.0F));
        }
        imageGrid.setAdapter(new Feed28001ImageAdapter(this, context, imageInfoList, (Feed28001Bean) getHolderData()));

        // 评论
        BaseBaskBean.CommentData commentData = feedBean.comment_data;
        if (commentData == null) {
            // With no comment data, the count shows "0" and the whole comment block is hidden.
            mCommentNum.setText("0");
            mCommentContainer.setVisibility(View.GONE);
        } else {
            String commentCount = commentData.total;
            // A null total is displayed as the text "null", because String.valueOf receives it as
            // an Object.
            mCommentNum.setText(String.valueOf(commentCount));

            List<BaseBaskBean.CommentData.Rows> comments = commentData.rows;
            int commentNum = 0;
            try {
                // "12" parses to 12. "1.2k" fails to parse, but it contains "k", so it counts as
                // 1000. A null or any other unparsable total, for example "1w", stays 0.
                commentNum = Integer.parseInt(commentCount);
            } catch (NumberFormatException e) {
                if (!TextUtils.isEmpty(commentCount) && commentCount.contains("k")) {
                    commentNum = 1000;
                }
            }

            // The block is hidden only when the parsed count is below 1 and there are no comment
            // rows; rows alone are enough to show it.
            if (commentNum < 1 && (comments == null || comments.isEmpty())) {
                mCommentContainer.setVisibility(View.GONE);
            } else {
                mCommentContainer.setVisibility(View.VISIBLE);
                // Above 3 the "view all" label shows the raw total string: "12" shows 12, and
                // "1.2k" (counted as 1000) shows "1.2k". The spacer stays visible either way.
                if (commentNum > 3) {
                    commentTotalSpace.setVisibility(View.VISIBLE);
                    commentTotal.setVisibility(View.VISIBLE);
                    commentTotal.setText(String.format("查看全部 %s 条评论", commentCount));
                } else {
                    commentTotalSpace.setVisibility(View.VISIBLE);
                    commentTotal.setVisibility(View.GONE);
                }

                // Exactly three fixed slots, indexes 0 to 2; each slot hides itself when its
                // comment text is empty.
                bindComment(feedBean, 0, firstComment, firstCommentAuthor, firstCommentContainer);
                bindComment(feedBean, 1, secondComment, secondCommentAuthor, secondCommentContainer);
                bindComment(feedBean, 2, thirdComment, thirdCommentAuthor, thirdCommentContainer);
            }
        }

        // 评分
        float articleRating = 0f;
        ArticleInteractionBean articleInteractionBean = feedBean.getArticle_interaction();
        if (articleInteractionBean != null) {
            articleInteractionBean.getArticle_rating();
            try {
                // Float.parseFloat throws for a null or non-numeric score; the catch leaves the
                // rating at 0, which hides the stars. A score of "4.5" shows 4.5 stars.
                articleRating = Float.parseFloat(articleInteractionBean.getAuthor_score());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (articleRating > 0) {
            starView.setVisibility(View.VISIBLE);
            starView.setRating(articleRating, false);
        } else {
            starView.setVisibility(View.GONE);
        }

        // 点赞状态
        boolean isPraised = praiseHelper.isPraised(feedBean.getArticle_hash_id());
        // add returns true only the first time a bean is bound, so a locally praised bean with a
        // count of 10 becomes 11 once and stays 11 when it is bound again. The add also happens
        // when the bean is not praised, so a bean first bound unpraised is never adjusted here
        // later. Membership follows the bean's equals and hashCode, and the weak keys let beans
        // that are no longer referenced drop out.
        if (praiseCountedBeans.add(feedBean) && isPraised) {
            int oldPraiseNum = feedBean.getPraiseNumber();
            if (oldPraiseNum > -1) {
                feedBean.setPraiseNum(String.valueOf(oldPraiseNum + 1));
            }
        }
        // This runs after the adjustment so that the displayed number includes it.
        updatePraiseState(isPraised);
    }

    @SuppressLint("SetTextI18n")
    public final void bindComment(final Feed28001Bean feedBean, int index, TextView comment, TextView commentAuthor, View container) {
        String commentStr = feedBean.fetchOneComment(index);
        String commentAuthorStr = feedBean.fetchOneAuthor(index);

        commentAuthor.setText(commentAuthorStr + "：");
        if (!TextUtils.isEmpty(commentStr)) {
            container.setVisibility(View.VISIBLE);
            ((EmojiTextExtension) ((ComponentProvider) articleService).getExtension()).setEmojiText(comment, commentStr);
        } else {
            container.setVisibility(View.GONE);
        }
    }
}
