package comment.api;

import com.privinia.core.module_comment_library.beans.DynamicEmojiResponse;

import j.b.j_2;

import o.T;

import r.c.f_2;
import r.c.x;

/**
 * Retrofit-style service for comment endpoints; calls return a stream that emits once per request.
 */
public interface CommentApi {

    /**
     * The full request URL is supplied by the caller, so no relative path is set here.
     */
    @f_2
    j_2<T> getByUrl(@x String url);

    @f_2("emoji/group")
    j_2<DynamicEmojiResponse> getEmojiGroup();
}
