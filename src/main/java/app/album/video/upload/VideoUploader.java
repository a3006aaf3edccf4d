/*
 * Builds a multipart POST holding the article id and the video file, sends it asynchronously on
 * the shared HttpRequest client, and turns the JSON reply into an UploadResult. Each upload stores
 * a new UploadTask wrapping its call in task and sets active. Both failure and reply go through
 * finish, so the callback runs on the main looper in either case.
 */
package app.album.video.upload;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;

import app.bask.upload.UploadCallback;
import app.bask.upload.UploadResult;
import http.HttpRequest;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import app.util.JsonUtils;

/**
 * Uploads the post's video file (the file part typed multipart/form-data, which the signing
 * interceptor passes through as it is) (multipart "video") for the article being edited; the reply gives
 * the video's id and url. One task at a time; pausing the task's service cancels the transfer.
 */
public class VideoUploader {
    public static final String UPLOAD_URL = "https://union-api.example/v1/cms/shequ/upload_shaiwu_video";

    public UploadTask task;
    public boolean active;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void upload(String articleHashId, String videoPath, UploadCallback callback) {
        File file = new File(videoPath);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("article_hash_id", articleHashId == null ? "" : articleHashId)
                .addFormDataPart("video", file.getName(), RequestBody.create(MultipartBody.FORM, file))
                .build();
        Call call = HttpRequest.client.newCall(new Request.Builder().url(UPLOAD_URL).post(body).build());
        UploadTask uploadTask = new UploadTask(new UploadService(call));
        // Only the latest upload can be reached through task: a call started earlier keeps running
        // but can no longer be paused through this object.
        task = uploadTask;
        active = true;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // Network errors, and a call cancelled by pause, end here with code -1 and the
                // exception's text as the message.
                finish(uploadTask, callback, new UploadResult(-1, String.valueOf(e), null, null));
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                // string() reads the whole body in one go; a missing body is treated as empty
                // text.
                String text = response.body() == null ? "" : response.body().string();
                JsonObject json = JsonUtils.parseJsonObject(text);
                UploadResult result;
                // Success needs error_code 0 and a data entry: for example
                // {"error_code":0,"data":{"video_id":"v1","url":"u"}} gives code 0, id v1 and url
                // u. A non-zero code, a missing data entry or unparseable text takes the failure
                // branch.
                if (json != null && json.has("error_code") && json.get("error_code").getAsInt() == 0 && json.has("data")) {
                    JsonObject data = json.getAsJsonObject("data");
                    result = new UploadResult(0, "", data.get("video_id").getAsString(), data.get("url").getAsString());
                } else {
                    // error_msg is passed on when the reply has one; otherwise the message is
                    // empty.
                    result = new UploadResult(-1, json == null || !json.has("error_msg") ? "" : json.get("error_msg").getAsString(), null, null);
                }
                finish(uploadTask, callback, result);
            }
        });
    }

    private void finish(UploadTask uploadTask, UploadCallback callback, UploadResult result) {
        // OkHttp calls back on its own worker threads, so posting to the main handler keeps the
        // clearing of active and the callback on the main thread.
        mainHandler.post(() -> {
            active = false;
            callback.onUploadResult(result);
        });
    }

    public static class UploadTask {
        public final UploadService uploadService;
        public boolean cancelled;

        public UploadTask(UploadService uploadService) {
            this.uploadService = uploadService;
        }
    }

    public static class UploadService {
        public final Call call;

        public UploadService(Call call) {
            this.call = call;
        }

        public void pause() {
            call.cancel();
        }
    }
}
