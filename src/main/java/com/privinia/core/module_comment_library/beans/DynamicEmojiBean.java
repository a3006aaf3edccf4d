package com.privinia.core.module_comment_library.beans;

/**
 * One group of the dynamic emoji: its name (also the local file's name), the MD5 of its package
 * (hash_id) and where the package is downloaded from.
 */
public class DynamicEmojiBean {
    /**
     * group_name also names the local file, so two groups with the same name share one file.
     */
    public String group_name;
    public String hash_id;
    public String url;

    public String getGroup_name() {
        return group_name;
    }

    public String getHash_id() {
        return hash_id;
    }

    public String getUrl() {
        return url;
    }
}
