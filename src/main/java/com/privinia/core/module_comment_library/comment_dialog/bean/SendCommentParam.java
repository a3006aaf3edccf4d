package com.privinia.core.module_comment_library.comment_dialog.bean;

/**
 * What a new comment is written on: the article, its channel and title, the comment it answers
 * ("0" for none) and where the reply was started from.
 */
public class SendCommentParam {
    /**
     * These are the replay_from values the String-taking constructor expects. The other
     * constructors leave replay_from null.
     */
    public static final String FROM_ARTICLE_REPLAY = "article_replay";
    public static final String FROM_PUSH = "push";

    public String article_id;
    public String channel_id;
    public String title;
    public String parent_id;
    public int type;
    public String replay_from;
    /** The text written, set when it is sent. */
    public String comment;
    /** Extra values the caller adds to the submitted params once the comment is sent. */
    public java.util.Map<String, String> extraBusinessParams;

    /** A comment on the article (parentId "0", type 0) or a reply to the comment parentId (type 1). */
    public SendCommentParam(String articleId, String channelId, String parentId, int type) {
        // Without a title, the title is "" rather than null.
        this(articleId, channelId, "", parentId, type);
    }

    /**
     * type is taken as given and is not checked against parentId.
     */
    public SendCommentParam(String articleId, String channelId, String title, String parentId, int type) {
        this.article_id = articleId;
        this.channel_id = channelId;
        this.title = title;
        this.parent_id = parentId;
        this.type = type;
    }

    /** A reply to the comment parentId ("0": a comment on the article) started from replayFrom (FROM_ARTICLE_REPLAY, FROM_PUSH). */
    public SendCommentParam(String articleId, String channelId, String title, String parentId, String replayFrom) {
        // Only parentId "0" gives type 0. Anything else, null included, gives type 1.
        this(articleId, channelId, title, parentId, "0".equals(parentId) ? 0 : 1);
        this.replay_from = replayFrom;
    }

    public void setReplay_from(String replayFrom) {
        this.replay_from = replayFrom;
    }

    public String getArticleId() {
        return article_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getParentId() {
        return parent_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /** 0 a comment on the article, 1 or 2 a reply. */
    public int getLocationType() {
        // type is returned unchanged; the value 2 can only come in through the int-taking
        // constructors.
        return type;
    }

    public java.util.Map<String, String> getExtraBusinessParams() {
        return extraBusinessParams;
    }
}
