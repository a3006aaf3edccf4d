/*
 * Retrofit endpoints that return RxJava Observables: getByUrl fetches a URL the caller supplies as
 * a raw body, and getEmojiGroup parses emoji/group into DynamicEmojiResponse.
 */
package comment.api;

import com.privinia.core.module_comment_library.beans.DynamicEmojiResponse;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface CommentApi {

    @GET
    Observable<ResponseBody> getByUrl(@Url String url);

    @GET("emoji/group")
    Observable<DynamicEmojiResponse> getEmojiGroup();
}
