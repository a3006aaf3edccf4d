/*
 * Holds one comment row and moves it between components as a Parcelable. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, and replies in child_list are
 * nested through the same CREATOR. The like state is stored as an int and exposed as a boolean
 * through isHadZan and setHadZan. The hidden flag is a string tested for "1" by isHiddenContent.
 */
package com.privinia.core.module_comment_library.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One comment of an article's comment list (v1/user/comment/list rows): a top-level comment with
 * its first replies in child_list, or a reply (comment_level above 1, receive_name the user it answers).
 */
public class CommentItemBean implements Parcelable {
    public String comment_id;
    public String parent_id;
    public String sort_v2;
    public String display_name;
    public String headimg;
    public String user_privinia_id;
    public String content;
    /** "1" while the content is hidden from a signed-out reader. */
    public String content_hidden;
    public String creation_date;
    public int up_num;
    /** 1 when the current user liked the comment. */
    public int is_zan;
    public int comment_level;
    public String receive_name;
    public int child_total;
    /**
     * Starts empty, so a bean made with the no-argument constructor never has a null list. A bean
     * rebuilt from a Parcel gets whatever was written, and a list written as null comes back null.
     */
    public List<CommentItemBean> child_list = new ArrayList<>();
    /** List state only: the replies are folded to the first two. */
    public transient boolean collapsedSubComment;

    public CommentItemBean() {
    }

    /**
     * The reads must follow writeToParcel field by field, in the same order. Adding a field in
     * only one of the two methods, or in a different position, shifts every later value into the
     * wrong field.
     */
    public CommentItemBean(Parcel in) {
        comment_id = in.readString();
        parent_id = in.readString();
        sort_v2 = in.readString();
        display_name = in.readString();
        headimg = in.readString();
        user_privinia_id = in.readString();
        content = in.readString();
        content_hidden = in.readString();
        creation_date = in.readString();
        up_num = in.readInt();
        is_zan = in.readInt();
        comment_level = in.readInt();
        receive_name = in.readString();
        child_total = in.readInt();
        // Each reply is rebuilt through CREATOR and so through this constructor, which lets
        // replies nest to any depth.
        child_list = in.createTypedArrayList(CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(comment_id);
        dest.writeString(parent_id);
        dest.writeString(sort_v2);
        dest.writeString(display_name);
        dest.writeString(headimg);
        dest.writeString(user_privinia_id);
        dest.writeString(content);
        dest.writeString(content_hidden);
        dest.writeString(creation_date);
        dest.writeInt(up_num);
        dest.writeInt(is_zan);
        dest.writeInt(comment_level);
        dest.writeString(receive_name);
        dest.writeInt(child_total);
        dest.writeTypedList(child_list);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<CommentItemBean> CREATOR = new Creator<CommentItemBean>() {
        @Override
        public CommentItemBean createFromParcel(Parcel in) {
            return new CommentItemBean(in);
        }

        @Override
        public CommentItemBean[] newArray(int size) {
            return new CommentItemBean[size];
        }
    };

    public String getComment_id() {
        return comment_id;
    }

    public String getSort_v2() {
        return sort_v2;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getUser_privinia_id() {
        return user_privinia_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent_hidden(String content_hidden) {
        this.content_hidden = content_hidden;
    }

    public boolean isHiddenContent() {
        // Only the exact string "1" counts as hidden. A null, "0" or any other value counts as
        // visible.
        return "1".equals(content_hidden);
    }

    public String getCreation_date() {
        return creation_date;
    }

    public int getUp_num() {
        return up_num;
    }

    public void setUp_num(int up_num) {
        this.up_num = up_num;
    }

    public boolean isHadZan() {
        // Any value other than 1 counts as not liked.
        return is_zan == 1;
    }

    public void setHadZan(boolean hadZan) {
        // This writes only 1 or 0 and leaves up_num unchanged, so the count must be adjusted
        // separately through setUp_num.
        is_zan = hadZan ? 1 : 0;
    }

    public int getComment_level() {
        return comment_level;
    }

    public String getReceive_name() {
        return receive_name;
    }

    public int getChild_total() {
        return child_total;
    }

    public List<CommentItemBean> getChild_list() {
        return child_list;
    }

    public boolean isCollapsedSubComment() {
        return collapsedSubComment;
    }

    public void setCollapsedSubComment(boolean collapsedSubComment) {
        this.collapsedSubComment = collapsedSubComment;
    }
}
