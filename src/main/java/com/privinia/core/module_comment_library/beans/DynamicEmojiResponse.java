/*
 * Maps emoji/group's answer: data.list holds one DynamicEmojiBean per group. Both getters return
 * the fields unchanged, so either can be null.
 */
package com.privinia.core.module_comment_library.beans;

import com.privinia.core.compat.common.bean.BaseBean;

import java.util.List;

/**
 * emoji/group: the emoji groups the app should hold.
 */
public class DynamicEmojiResponse extends BaseBean {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<DynamicEmojiBean> list;

        public List<DynamicEmojiBean> getList() {
            return list;
        }
    }
}
