package com.privinia.core.module_comment_library.beans;

import com.privinia.core.compat.common.bean.BaseBean;

import java.util.List;

/**
 * v1/user/comment/list: one page of comments (or of one comment's replies) and the article's total.
 */
public class CommentListResponse extends BaseBean {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * total is the article's count, not rows.size(). Neither data nor rows is defaulted, so
         * either can be null.
         */
        public int total;
        public List<CommentItemBean> rows;

        public int getTotal() {
            return total;
        }

        public List<CommentItemBean> getRows() {
            return rows;
        }
    }
}
