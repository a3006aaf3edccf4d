package com.privinia.client.android.editor.bean.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One post kept on the device (table bask_drafts): id is userId + "_" + article hash id; status 1 is
 * a draft the user saved, 0 the edit left by an abnormal exit; image_ids is the photos' JSON.
 */
@Entity(tableName = "bask_drafts")
public class BaskDraftBean {
    @PrimaryKey
    @NonNull
    public String id = "";
    public String user_id;
    /**
     * 1 is a draft the user saved; 0 is the edit kept after an abnormal exit.
     */
    public int status;
    public String article_hash_id;
    public String title;
    /**
     * The photos as JSON, stored as a single string column.
     */
    public String image_ids;
    public String image_scale_type;
    public long update_time;
    /** The editor's body (HTML), the topic picked and the goods added (JSON). */
    public String content;
    public String topic_id;
    public String topic_name;
    public String goods;

    public String getArticle_hash_id() {
        return article_hash_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage_ids() {
        return image_ids;
    }

    public String getImage_scale_type() {
        return image_scale_type;
    }

    public long getUpdate_time() {
        return update_time;
    }
}
