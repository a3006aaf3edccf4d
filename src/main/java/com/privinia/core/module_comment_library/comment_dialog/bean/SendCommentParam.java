package com.privinia.core.module_comment_library.comment_dialog.bean;

/**
 * What a new comment is written on: the article, its channel and title, the comment it answers
 * ("0" for none) and where the reply was started from.
 */
public class SendCommentParam {
    public static final String FROM_ARTICLE_REPLAY = "article_replay";
    public static final String FROM_PUSH = "push";

    public String article_id;
    public String channel_id;
    public String title;
    public String parent_id;
    public int type;
    public String replay_from;

    public SendCommentParam(String articleId, String channelId, String title, String parentId, int type) {
        this.article_id = articleId;
        this.channel_id = channelId;
        this.title = title;
        this.parent_id = parentId;
        this.type = type;
    }

    public void setReplay_from(String replayFrom) {
        this.replay_from = replayFrom;
    }
}
