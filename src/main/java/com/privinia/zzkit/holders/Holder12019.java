/*
 * Binds one bask feed item: a cover image, a video badge and one of four status panels chosen by
 * article status ("0" draft, "6" reviewing, "5" unapproved, anything else published). initViews
 * inflates all four stubs once and hides them, so each bind only toggles visibility and fills
 * texts. Every branch sets all four panels because holders are reused. Clicks arrive in
 * onViewClicked with an action id: one opens the item, the other shows a delete confirmation wired
 * to the listener. Subclasses override initViews to reshape the cover.
 */
package com.privinia.zzkit.holders;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.holders.beans.ArticleInteractionBean;
import com.privinia.zzkit.holders.beans.BaskFeedBean;

import app.base.common.util.StringUtils;
import app.bask.ui.BaskHolderCallback;
import app.bask.ui.DeleteConfirmListener;
import app.bask.router.BaskServiceRouter;
import app.image.request.ImageRequest;
import app.dialog.task.DialogConfig;
import base.holder.BaseHolder;
import app.kit.core.holder.base.ItemEvent;
import app.common.PathConfig;
import app.cache.RedirectHandler;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class Holder12019 extends BaseHolder<BaskFeedBean, String> {


    public ImageView picView;
    public View videoTagView;
    public View videoTimeContainer;
    public TextView videoDurationView;
    public ViewStub publishedStub;
    public View publishedView;
    public ViewStub reviewingStub;
    public View reviewingView;
    public ViewStub unapprovedStub;
    public View unapprovedView;
    public ViewStub draftStub;
    public View draftView;

    public View v_delete;

    /**
     * Set through setListener; the delete action needs it to be a BaskHolderCallback.
     */
    public OnBaskActionListener listener;

    public Holder12019(ViewGroup parent) {
        super(parent, R.layout.bask_holder_12019);
        // initViews is overridable and runs inside this constructor, so an override executes
        // before any subclass constructor body and must not depend on subclass fields.
        initViews();
    }

    public void initViews() {
        picView = itemView.findViewById(R.id.iv_pic);
        videoTagView = itemView.findViewById(R.id.v_tag_video);
        videoTimeContainer = itemView.findViewById(R.id.ll_container_tag_video_with_time);
        videoDurationView = itemView.findViewById(R.id.tv_video_duration);
        //已发布
        publishedStub = itemView.findViewById(R.id.vs_desc_published);
        // Inflating replaces the stub in the hierarchy, so the returned views are kept and later
        // panel lookups go through them rather than the stubs.
        publishedView = publishedStub.inflate();
        publishedView.setVisibility(View.GONE);
        //审核中
        reviewingStub = itemView.findViewById(R.id.vs_desc_reviewing);
        reviewingView = reviewingStub.inflate();
        reviewingView.setVisibility(View.GONE);
        //未通过审核
        unapprovedStub = itemView.findViewById(R.id.vs_desc_unapproved);
        unapprovedView = unapprovedStub.inflate();
        unapprovedView.setVisibility(View.GONE);
        //草稿箱
        draftStub = itemView.findViewById(R.id.vs_desc_draft);
        draftView = draftStub.inflate();
        draftView.setVisibility(View.GONE);

        // Read by Holder12019$ZDMActionBinding, which binds it to the delete action id.
        v_delete = itemView.findViewById(R.id.v_delete);
    }

    @Override
    public void onViewClicked(ItemEvent<BaskFeedBean, String> feedItemEvent) {
        // Without data, neither action runs.
        if (feedItemEvent.data == null) return;
        switch (feedItemEvent.type) {
            case -424742686:
                //草稿箱
                if ("0".equals(feedItemEvent.data.getArticle_status())) {
                    BaskServiceRouter service = (BaskServiceRouter) ARouter.getInstance().build("/editor/bask_service").navigation();
                    service.openPage(itemView.getContext(), String.valueOf(feedItemEvent.data.getArticle_hash_id()));
                } else {
                    RouterParams routerParams = new RouterParams(feedItemEvent.data.getArticle_id(), feedItemEvent.data.getArticleChannelId());
                    RedirectHandler.withParams(routerParams)
                            .redirect(feedItemEvent.data.getRedirect_data(), (Activity) itemView.getContext());
                }
                break;
            // The same id that the binding class attaches to v_delete.
            case 1270493407:
                if (listener != null) {
                    //删除确认弹窗
                    BaskFeedBean feed = feedItemEvent.data;
                    // This unchecked cast throws for any other listener type; the dialog's context
                    // comes from the callback's fragment.
                    BaskHolderCallback callback = (BaskHolderCallback) listener;
                    Context context = callback.fragment.getContext();
                    DialogConfig dialogConfig = new DialogConfig(context);
                    List<String> buttons = Arrays.asList("取消", "确定");
                    // The confirm listener receives the callback and the feed to delete; the
                    // button list is cancel, then confirm.
                    DeleteConfirmListener confirmListener = new DeleteConfirmListener(callback, feed);
                    ConfirmDialogView dialogView = StringUtils.createConfirmDialog(context, 0, "",
                            "确定要删除这篇晒物吗？", null);
                    dialogView.setButtons(buttons);
                    dialogView.setPopupInfo(dialogConfig);
                    dialogView.setListener(confirmListener);
                    dialogView.show();
                }
                break;
            // Any other action id is ignored.
            default:

        }
    }

    @Override
    public void onBindData(BaskFeedBean baskBean) {
        if (baskBean == null) return;
        //加载图片
        ImageRequest.Builder builder = new ImageRequest.Builder(picView);
        builder.model = baskBean.getArticle_pic();
        builder.roundCorners(5, 3);
        builder.errorId = 1;
        builder.errorDrawable = R.drawable.drawable_default_iv_bg;
        builder.into(picView);

        //视频标签
        if (baskBean.getIs_video() == 1) {
            //没有时间的视频
            if (TextUtils.isEmpty(baskBean.getVideo_time())) {
                videoTimeContainer.setVisibility(View.GONE);
                videoTagView.setVisibility(View.VISIBLE);
            } else {
                //带有时长的视频
                videoTimeContainer.setVisibility(View.VISIBLE);
                videoTagView.setVisibility(View.GONE);
                videoDurationView.setText(baskBean.getVideo_time());
            }
        } else {
            //无视频
            videoTimeContainer.setVisibility(View.GONE);
            videoTagView.setVisibility(View.GONE);
        }
        // Status strings select the panel; statuses other than "0", "6" and "5" fall through to
        // the published layout.
        if ("0".equals(baskBean.getArticle_status())) {
            //草稿
            publishedView.setVisibility(View.GONE);
            reviewingView.setVisibility(View.GONE);
            unapprovedView.setVisibility(View.GONE);
            draftView.setVisibility(View.VISIBLE);
            TextView tvTitle = draftView.findViewById(R.id.tv_title);
            TextView tvStatus = draftView.findViewById(R.id.tv_status);
            TextView tvTime = draftView.findViewById(R.id.tv_time);

            // Text colour is set in both cases because a reused holder may keep the placeholder's
            // grey.
            if (TextUtils.isEmpty(baskBean.getArticle_title())) {
                tvTitle.setTextColor(itemView.getResources().getColor(R.color.colorccc));
                tvTitle.setText("无标题");
            } else {
                tvTitle.setTextColor(itemView.getResources().getColor(R.color.color333));
                tvTitle.setText(baskBean.getArticle_title());
            }
            tvStatus.setText(baskBean.getStatus_text());
            tvTime.setText(baskBean.getSubmit_time());

            // Runs for this draft's hash id before PathConfig.draftDir is used to locate its local
            // cover.
            PathConfig.prepareDraftDir(baskBean.getArticle_hash_id());
            if (!TextUtils.isEmpty(baskBean.getArticle_pic())) {
                // For drafts the cover value is treated as a file name inside the draft directory;
                // if that file is missing, the remote request above stays in place.
                File imageFile = new File(PathConfig.draftDir, baskBean.getArticle_pic());
                if (imageFile.exists()) {
                    ImageRequest.Builder fileBuilder = new ImageRequest.Builder(picView);
                    fileBuilder.model = imageFile;
                    fileBuilder.placeholderDrawable = R.drawable.drawable_default_iv_bg;
                    fileBuilder.roundCorners(5, 3);
                    fileBuilder.errorId = 1;
                    fileBuilder.errorDrawable = R.drawable.drawable_default_iv_bg;
                    fileBuilder.into(picView);
                }
            } else {
                //没有封面图
                ImageRequest.Builder emptyBuilder = new ImageRequest.Builder(picView);
                emptyBuilder.model = "";
                emptyBuilder.placeholderDrawable = R.drawable.drawable_default_iv_bg;
                emptyBuilder.roundCorners(5, 3);
                emptyBuilder.errorId = 1;
                emptyBuilder.errorDrawable = R.drawable.drawable_default_iv_bg;
                emptyBuilder.into(picView);
            }


        } else if ("6".equals(baskBean.getArticle_status())) {
            //审核中
            publishedView.setVisibility(View.GONE);
            reviewingView.setVisibility(View.VISIBLE);
            unapprovedView.setVisibility(View.GONE);
            draftView.setVisibility(View.GONE);
            TextView tvTitle = reviewingView.findViewById(R.id.tv_title);
            TextView tvStatus = reviewingView.findViewById(R.id.tv_status);
            tvTitle.setText(baskBean.getArticle_title());
            tvStatus.setText(baskBean.getStatus_text());
        } else if ("5".equals(baskBean.getArticle_status())) {
            //未通过审核
            publishedView.setVisibility(View.GONE);
            reviewingView.setVisibility(View.GONE);
            unapprovedView.setVisibility(View.VISIBLE);
            draftView.setVisibility(View.GONE);
            TextView tvTitle = unapprovedView.findViewById(R.id.tv_title);
            TextView tvStatus = unapprovedView.findViewById(R.id.tv_status);
            tvTitle.setText(baskBean.getArticle_title());
            tvStatus.setText(baskBean.getStatus_text());
        } else {
            //已发布
            publishedView.setVisibility(View.VISIBLE);
            reviewingView.setVisibility(View.GONE);
            unapprovedView.setVisibility(View.GONE);
            draftView.setVisibility(View.GONE);
            TextView tvTitle = publishedView.findViewById(R.id.tv_title);
            TextView tvCommentNum = publishedView.findViewById(R.id.tv_comment_num);
            TextView tvZanNum = publishedView.findViewById(R.id.tv_zan_num);
            TextView tvTime = publishedView.findViewById(R.id.tv_time);
            tvTitle.setText(baskBean.getArticle_title());
            ArticleInteractionBean interaction = baskBean.getArticle_interaction();

            // Missing interaction data shows 0 likes and 0 comments rather than a reused holder's
            // old counts.
            if (interaction != null) {
                tvZanNum.setText(interaction.getArticle_rating());
                tvCommentNum.setText(interaction.getArticle_comment());
            } else {
                tvZanNum.setText("0");
                tvCommentNum.setText("0");
            }

            tvTime.setText(baskBean.getSubmit_time());

        }

    }

    /**
     * Without a call here, the delete action does nothing.
     */
    public void setListener(OnBaskActionListener listener) {
        this.listener = listener;
    }

    /**
     * Declares no methods; it is the listener type that the delete action casts to
     * BaskHolderCallback.
     */
    public interface OnBaskActionListener {

    }
}
