package com.privinia.client.android.editor.bean;

import com.privinia.core.compat.common.bean.BaseBean;

/**
 * Reply of create_shaiwu_video_caogao: the new draft's article hash id; the album adds whether the
 * photos go up in original quality.
 */
public class BaskCreateBean extends BaseBean {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String article_hash_id;
        /**
         * Set through setOrigin after the reply is read. It says whether the photos go up in
         * original quality.
         */
        public boolean origin;

        public String getArticle_hash_id() {
            return article_hash_id;
        }

        public void setOrigin(boolean origin) {
            this.origin = origin;
        }
    }
}
