/*
 * Reads the submit answer's data object into BackBean. getData returns null when the answer has
 * none, so check it before reading comment_ID.
 */
package com.privinia.core.module_comment_library.comment_dialog.bean;

import com.privinia.core.compat.common.bean.BaseBean;

/**
 * v1/user/comment/submit's answer: the new comment's id.
 */
public class SendComemntBackBean extends BaseBean {
    public BackBean data;

    public BackBean getData() {
        return data;
    }

    public static class BackBean {
        public String comment_ID;

        public String getComment_ID() {
            return comment_ID;
        }
    }
}
