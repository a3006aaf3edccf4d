/*
 * Maps the hidden_comment answer's data array to pairs, each holding a comment's id and that
 * comment's content.
 */
package com.privinia.core.module_comment_library.beans;

import com.privinia.core.compat.common.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * v1/user/user_comment/hidden_comment: the content of comments hidden from signed-out readers.
 */
public class HiddenCommentContentResponse extends BaseBean {
    public List<HiddenCommentContentBean> data;

    public List<HiddenCommentContentBean> getData() {
        // When data is absent, this returns a new empty list, so loops need no null check. Adding
        // to that list does not change the response.
        return data != null ? data : new ArrayList<>();
    }

    public static class HiddenCommentContentBean {
        public String comment_id;
        public String content;

        public String getComment_id() {
            return comment_id;
        }

        public String getContent() {
            return content;
        }
    }
}
