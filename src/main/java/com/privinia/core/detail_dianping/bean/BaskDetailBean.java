/*
 * Response model for an article detail, filled from JSON by Gson. The outer bean wraps one
 * DataBean, which carries the article text, sharing fields, counts, images, video data, author
 * data and a list of DingyueDataBean entries. Snake_case field names match JSON keys directly,
 * while DingyueDataBean maps keys onto camelCase fields with SerializedName. The type parameter T
 * passes from the outer bean through DataBean to each entry's redirect_data, so the caller decides
 * what that payload parses into. Keep stops shrinking from renaming the classes and fields that
 * name-based parsing relies on.
 */
package com.privinia.core.detail_dianping.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.privinia.core.compat.common.bean.BaseBean;
import com.privinia.core.detail_js.bean.ImgPlatformBean;
import com.privinia.zzkit.bean.ReportOtion;

import java.util.List;

/**
 * To get redirect_data parsed as T, parse with a full parameterized type such as a TypeToken. Gson
 * cannot recover T from the erased class alone.
 */
@Keep
public class BaskDetailBean<T> extends BaseBean {

    /**
     * The whole article payload; null when the JSON has no data key.
     */
    public DataBean<T> data;

    public DataBean<T> getData() {
        return data;
    }

    @Keep
    public static class UserDataBean {

        public String is_locked;
        public String user_privinia_id;
        public String avatar;
        public String level;
        public String nickname;
        public String allow_skip_url;
        public String article_anonymous;
        public String is_deleted;
        public String medal;
        public String description;

        public String allow_follow;
        public String fans_num;
        public String article_count;
        public String follow_rule_type;
        public String follow_count;


        /**
         * Nested object, left null when the JSON omits author_role.
         */
        public AuthorRoleBean author_role;

        public AuthorRoleBean getAuthor_role() {
            return author_role;
        }

        public String getDescription() {
            return description;
        }

        public String getFans_num() {
            return fans_num;
        }

        public String getArticle_count() {
            return article_count;
        }

        public String getAllow_follow() {
            return allow_follow;
        }

        public String getFollow_rule_type() {
            return follow_rule_type;
        }

        public String getFollow_count() {
            return follow_count;
        }


        public String getIs_locked() {
            return is_locked;
        }

        public String getUser_privinia_id() {
            return user_privinia_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getLevel() {
            return level;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAllow_skip_url() {
            return allow_skip_url;
        }

        public String getArticle_anonymous() {
            return article_anonymous;
        }

        public String getIs_deleted() {
            return is_deleted;
        }

        public String getMedal() {
            return medal;
        }
    }

    @Keep
    public static class AuthorRoleBean {

        public String official_auth_icon;
        public String official_auth_desc;

        public String getOfficial_auth_desc() {
            return official_auth_desc;
        }

        public String getOfficial_auth_icon() {
            return official_auth_icon;
        }
    }

    @Keep
    public static class VideoDataBean {

        public String is_video;
        public String video_id_tencent;
        public String video_id_youku;
        public String video_width;
        public String video_height;
        public String video_duration;
        public String video_image;
        public String video_type;
        public String video_url;
        public String video_source;
        public String video_original;

        /**
         * Reuses the tag element type from ImgPlatformBean.
         */
        public List<ImgPlatformBean.TagInfoBean> tag_info;

        public String getIs_video() {
            return is_video;
        }

        public String getVideo_id_tencent() {
            return video_id_tencent;
        }

        public String getVideo_id_youku() {
            return video_id_youku;
        }

        public String getVideo_width() {
            return video_width;
        }

        public String getVideo_height() {
            return video_height;
        }

        public String getVideo_duration() {
            return video_duration;
        }

        public String getVideo_image() {
            return video_image;
        }

        public String getVideo_type() {
            return video_type;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getVideo_source() {
            return video_source;
        }

        public String getVideo_original() {
            return video_original;
        }

        public List<ImgPlatformBean.TagInfoBean> getTag_info() {
            return tag_info;
        }
    }

    @Keep
    public static class DataBean<T> {

        /**
         * Typed entries as ImgPlatformBean, unlike the untyped image_list below.
         */
        public List<ImgPlatformBean> image_info;

        /**
         * These scalar article fields are all strings and stay null when their keys are missing.
         */
        public String article_type;
        public String article_id;
        public String article_pic;
        public String share_pic;
        public String title;
        public String share_pic_title;
        public String share_title_separate;
        public String description;
        public String article_url;
        public String share_sub_title;

        public String share_wxapp_url;

        public String share_title;
        public String share_title_other;

        public String b_share_title;

        public String mall_name_ga;

        /**
         * Has a setter, so code can replace the HTML body after parsing.
         */
        public String html5_content;
        public String channel_id;
        public String configuration_type;

        public String is_show_interaction;
        public String is_show_up_interaction;
        public String love_rating_count;

        public String comment_count;

        /**
         * Also settable after parsing, like html5_content and the two interaction flags.
         */
        public List<ReportOtion> report_option;

        /**
         * The element type is unchecked. With no element class given, Gson fills it with its
         * default types: maps, lists, strings, numbers and booleans.
         */
        public List<?> image_list;

        /**
         * The only int field here. A missing key leaves it 0, whereas the string fields stay null.
         */
        public int is_full_screen;

        public List<String> content_img_list;

        public String main_tag;
        public String open_comment;

        public String is_outside_caiji;

        public List<BaskDetailBean<T>.DingyueDataBean> getDingyue_data() {
            return dingyue_data;
        }

        /**
         * Entries are inner-class instances tied to a BaskDetailBean of the same T.
         */
        public List<BaskDetailBean<T>.DingyueDataBean> dingyue_data;

        public String getConfiguration_type() {
            return configuration_type;
        }

        public String getTitle() {
            return title;
        }

        public String getShare_pic_title() {
            return share_pic_title;
        }

        public String getMall_name_ga() {
            return mall_name_ga;
        }

        public String brand_ga;

        public String article_category_ga;

        public String getComment_count() {
            return comment_count;
        }

        public String article_collection;

        public String article_hash_id;

        public VideoDataBean getVideo_data() {
            return video_data;
        }

        public UserDataBean getUser_data() {
            return user_data;
        }

        /**
         * Both objects stay null when their keys are absent.
         */
        public VideoDataBean video_data;
        public UserDataBean user_data;

        public String article_channel_id;
        public String article_status;

        public String getArticle_hash_id() {
            return article_hash_id;
        }

        public String getArticle_channel_id() {
            return article_channel_id;
        }

        public String getArticle_status() {
            return article_status;
        }

        public String getIs_show_up_interaction() {
            return is_show_up_interaction;
        }

        public List<String> getContent_img_list() {
            return content_img_list;
        }

        public String getLove_rating_count() {
            return love_rating_count;
        }

        public String getIs_outside_caiji() {
            return is_outside_caiji;
        }

        public String getShare_wxapp_url() {
            return share_wxapp_url;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_title_other() {
            return share_title_other;
        }

        public String getB_share_title() {
            return b_share_title;
        }

        public String getOpen_comment() {
            return open_comment;
        }

        public String getShare_title_separate() {
            return share_title_separate;
        }

        public int getIs_full_screen() {
            return is_full_screen;
        }

        public String getArticle_category_ga() {
            return article_category_ga;
        }

        public String getMain_tag() {
            return main_tag;
        }

        public String getBrand_ga() {
            return brand_ga;
        }

        public String getArticle_collection() {
            return article_collection;
        }

        public String getArticle_id() {
            return article_id;
        }

        public String getArticle_url() {
            return article_url;
        }

        public List<?> getImage_list() {
            return image_list;
        }

        public String getIs_show_interaction() {
            return is_show_interaction;
        }

        public List<ReportOtion> getReport_option() {
            return report_option;
        }

        public String getDescription() {
            return description;
        }

        public String getShare_sub_title() {
            return share_sub_title;
        }

        public List<ImgPlatformBean> getImage_info() {
            return image_info;
        }

        public String getArticle_type() {
            return article_type;
        }

        public String getArticle_pic() {
            return article_pic;
        }

        public String getShare_pic() {
            return share_pic;
        }

        public String getHtml5_content() {
            return html5_content;
        }

        /**
         * Only four fields have setters; all others are written by the parser or directly through
         * their public fields.
         */
        public void setReport_option(List<ReportOtion> report_option) {
            this.report_option = report_option;
        }

        public void setHtml5_content(String html5_content) {
            this.html5_content = html5_content;
        }

        public void setIs_show_interaction(String is_show_interaction) {
            this.is_show_interaction = is_show_interaction;
        }

        public void setIs_show_up_interaction(String is_show_up_interaction) {
            this.is_show_up_interaction = is_show_up_interaction;
        }
    }

    @Keep
    public class DingyueDataBean {

        /**
         * Each annotation binds the quoted JSON key to the camelCase field below it. Renaming a
         * field keeps parsing intact, but changing a quoted string stops that key from being read.
         */
        @SerializedName("keyword_id")
        public String keywordId;
        @SerializedName("keyword")
        public String keyword;
        @SerializedName("type")
        public String type;
        @SerializedName("allow_follow")
        public String allowFollow;
        @SerializedName("pic")
        public String pic;
        @SerializedName("article_num")
        public String articleNum;
        @SerializedName("followed_num")
        public String followedNum;

        @SerializedName("tag_id")
        public String tagId;
        @SerializedName("tag_name")
        public String tagName;
        @SerializedName("zhifa_weight")
        public String zhifaWeight;
        @SerializedName("wap_url")
        public String wapUrl;
        @SerializedName("source_from")
        public String sourceFrom;
        @SerializedName("tag_type")
        public String tagType;
        @SerializedName("is_huati")
        public String isHuati;
        @SerializedName("is_zhifa")
        public String isZhifa;
        @SerializedName("is_reward")
        public String isReward;
        @SerializedName("display")
        public String display;
        @SerializedName("display_title")
        public String displayTitle;

        /**
         * Has no SerializedName, so the JSON key must be exactly redirect_data. Its runtime type
         * depends on the type the response was parsed with.
         */
        public T redirect_data;

        public T getRedirect_data() {
            return redirect_data;
        }
    }
}
