/*
 * Gson fills data.rows with topic rows; getTopic_id gives the id a post is marked with, the other
 * fields describe the topic for display.
 */
package com.privinia.client.android.editor.bean;

import com.privinia.core.compat.common.bean.BaseBean;

import java.util.List;

/**
 * Reply of search_saas_tags: a page of topics a post can be marked with.
 */
public class BaskPublishTopicBean extends BaseBean {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<RecommendTopicsBean> rows;

        public List<RecommendTopicsBean> getRows() {
            return rows;
        }
    }

    public static class RecommendTopicsBean {
        public String topic_id;
        public String article_title;
        public String article_subtitle;
        public String article_pic;
        /**
         * Both flags are ints as in the reply; Gson leaves a missing one at 0.
         */
        public int is_hot;
        public int is_reward;

        public String getTopic_id() {
            return topic_id;
        }

        public String getArticle_title() {
            return article_title;
        }

        public String getArticle_subtitle() {
            return article_subtitle;
        }

        public String getArticle_pic() {
            return article_pic;
        }

        public int getIs_hot() {
            return is_hot;
        }

        public int getIs_reward() {
            return is_reward;
        }
    }
}
