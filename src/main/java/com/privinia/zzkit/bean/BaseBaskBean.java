package com.privinia.zzkit.bean;

import android.text.TextUtils;

import com.privinia.core.detail_js.bean.ImgPlatformBean;
import com.privinia.zzkit.holders.beans.ArticleInteractionBean;
import com.privinia.zzkit.holders.beans.ArticleTag;
import com.privinia.zzkit.holders.beans.FeedHolderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A community post card (晒物/点评, types 28001 and 28002): the post's text, its pictures and videos,
 * a preview of its comments; the praise count is the article's rating count.
 */
public class BaseBaskBean extends FeedHolderBean {
    public String article_content;
    public List<ArticlePicData> article_pic_data;
    public CommentData comment_data;

    public static class ArticlePicData {
        public String article_pic_small;
        public String article_pic;
        /** "1" for a video. */
        public String is_video;
        public String video_url;
    }

    public static class CommentData {
        public String total;
        public List<Rows> rows;

        public static class Rows {
            public String content;
            public String referrals;
        }
    }

    public String getPraiseNum() {
        // Null when the post has no interaction block.
        return article_interaction == null ? null : article_interaction.article_rating;
    }

    public void setPraiseNum(String praiseNum) {
        // The interaction block is created on first set so the count has somewhere to go.
        if (article_interaction == null) {
            article_interaction = new ArticleInteractionBean();
        }
        article_interaction.article_rating = praiseNum;
    }

    /** The praise count as a number, -1 when there is none or it isn't one (e.g. "1.2k"). */
    public int getPraiseNumber() {
        try {
            return Integer.parseInt(getPraiseNum());
        } catch (Exception e) {
            return -1;
        }
    }

    /** The titles of the post's tags. */
    public String[] getTags() {
        // Null, not an empty array, when there are no tags. A null tag leaves a null slot, so
        // indexes match article_tag.
        if (article_tag == null) {
            return null;
        }
        String[] tags = new String[article_tag.size()];
        for (int i = 0; i < tags.length; i++) {
            ArticleTag tag = article_tag.get(i);
            tags[i] = tag == null ? null : tag.getArticle_title();
        }
        return tags;
    }

    public final CommentData.Rows commentRow(int index) {
        // Missing comments or an index out of range give null instead of throwing.
        if (comment_data == null || comment_data.rows == null || index < 0 || index >= comment_data.rows.size()) {
            return null;
        }
        return comment_data.rows.get(index);
    }

    /** The text of the index-th previewed comment, "" when there is none. */
    public String fetchOneComment(int index) {
        CommentData.Rows row = commentRow(index);
        return row == null || row.content == null ? "" : row.content;
    }

    /** The author of the index-th previewed comment, "" when there is none. */
    public String fetchOneAuthor(int index) {
        CommentData.Rows row = commentRow(index);
        return row == null || row.referrals == null ? "" : row.referrals;
    }

    /** The post's pictures and videos as the picture/video browser takes them, in the grid's order. */
    public List<ImgPlatformBean> processImgData() {
        List<ImgPlatformBean> images = new ArrayList<>();
        if (article_pic_data == null) {
            return images;
        }
        for (ArticlePicData picData : article_pic_data) {
            // Null entries are skipped, so after one the browser's index no longer matches
            // article_pic_data's.
            if (picData == null) {
                continue;
            }
            ImgPlatformBean image = new ImgPlatformBean();
            // The full picture is preferred; the small one stands in when it is empty.
            image.setPic_url_app(TextUtils.isEmpty(picData.article_pic) ? picData.article_pic_small : picData.article_pic);
            image.setPic_url(picData.article_pic_small);
            // Only exactly "1" marks a video. Its cover is the same picture chosen for
            // pic_url_app.
            if (TextUtils.equals(picData.is_video, "1")) {
                image.setIs_video(1);
                image.setVideo_url(picData.video_url);
                image.setVideo_image(image.getPic_url_app());
            }
            images.add(image);
        }
        return images;
    }
}
