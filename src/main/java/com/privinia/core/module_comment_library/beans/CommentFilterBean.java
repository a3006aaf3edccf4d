package com.privinia.core.module_comment_library.beans;

/**
 * One sort of the comment list's filter bar: its label and the order sent to the list request.
 */
public class CommentFilterBean {
    public String name;
    public String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
