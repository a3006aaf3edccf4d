/*
 * Lets the user take a photo or pick one from the gallery, crops it to a square and uploads it as
 * the new avatar. Each step starts an activity for result through the ActivityRouter with a string
 * tag, and onActivityResult routes on that tag: camera and album results go to cropImage, and the
 * crop result is decoded and passed to uploadAvatar. uploadAvatar posts the image and hands the
 * response to UploadSuccessConsumer or the error to UploadErrorConsumer. The cameraUri field is
 * shared state: openCamera sets it as the capture target, cropImage replaces it with the crop
 * output, and the crop result is read back from it, so cropImage must run before a crop result
 * arrives.
 */
package avatar.upload;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.FileProvider;

import androidx.fragment.app.FragmentActivity;

import com.privinia.client.android.module_user.R;
import com.privinia.client.android.module_user.ui.beans.UpdateAvatarResponse;

import app.sdk.router.result.ActivityRouter;
import app.cache.ApiClient;
import app.album.video.utils.StorageUtils;
import app.client.media.utils.MediaPathUtils;
import app.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 头像选择器，拍照，选择图库
 */
public class AvatarPicker implements ActivityRouter.ActivityResultCallback {

    /**
     * Host activity; every request and toast goes through it, and several paths return early or
     * skip their toast when it is null.
     */
    public FragmentActivity activity;
    /**
     * Router bound to the activity; its dispatcher starts each intent and calls back
     * onActivityResult with the request's tag.
     */
    public ActivityRouter launcher;
    /**
     * Written by openCamera as the capture target, by cropImage as the crop output, and by the
     * camera branch of onActivityResult when it is empty; read when the crop result arrives.
     */
    public Uri cameraUri;
    /**
     * Must also implement AvatarUpdateListener, because UploadSuccessConsumer casts it to that
     * type to deliver the uploaded URL.
     */
    public PickResultListener resultListener;

    public interface PickResultListener {

    }


    public AvatarPicker(FragmentActivity activity, PickResultListener listener) {
        this.activity = activity;
        this.launcher = new ActivityRouter(this.activity);
        this.resultListener = listener;
    }

    public static PickResultListener getResultListener(AvatarPicker picker) {
        return picker.resultListener;
    }

    /**
     * Takes the permission list so it can serve as the granted callback of the permission request
     * in AvatarSheetDialog. Points the camera app at temp.jpg in the image directory through a
     * content uri with read access; the result comes back tagged request_photo_camera.
     */
    public void openCamera(List<String> permissions) {
        if (activity == null) return;
        Intent intent = new Intent();
        File file = new File(StorageUtils.getImageDir(), "temp.jpg");
        cameraUri = StorageUtils.getUriForFile(activity, file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        launcher.dispatcher.startForResult(intent, new ActivityRouter.ActivityResultRequest("request_photo_camera", this));
    }

    public void openAlbum(List<String> permissions) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        launcher.dispatcher.startForResult(intent, new ActivityRouter.ActivityResultRequest("request_photo_album", this));
    }

    /**
     * Both denial callbacks show the same permission-rejected text; this one serves the gallery
     * request and the hint variant serves the camera request.
     */
    public void onPermissionDenied(List<String> permissions) {
        ToastUtils.showToastResource(activity, R.string.permission_reject);
    }

    public void onPermissionDeniedWithHint(List<String> permissions) {
        if (activity != null)
            ToastUtils.showWarningToast(activity, activity.getString(R.string.permission_reject));
    }

    /**
     * 裁剪
     */
    public void cropImage(Uri uri) {
        // Asks a crop activity for a 1:1 crop scaled to 240 by 240 JPEG, written to cameraUri
        // instead of being returned in the intent (return-data false), so the crop result can only
        // be read from that uri. Any exception here is only printed and no toast is shown.
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 240);
            intent.putExtra("outputY", 240);
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            // Before Android Q the output is temp.jpg shared through this app's FileProvider,
            // which crop apps need an explicit grant to write; from Q on a new MediaStore image
            // row is inserted and its uri becomes the output.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                File file = new File(StorageUtils.getImageDir(), "temp.jpg");
                cameraUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                // let every activity that can crop read and write the output uri
                Context context = activity;
                Uri grantUri = cameraUri;
                if (context != null) {
                    // 65536 is PackageManager.MATCH_DEFAULT_ONLY, and 3 combines the read (1) and
                    // write (2) uri grant flags.
                    for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 65536)) {
                        context.grantUriPermission(info.activityInfo.packageName, grantUri, 3);
                    }
                }
            } else {
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "shopapp_avatar");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                cameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            launcher.dispatcher.startForResult(intent, new ActivityRouter.ActivityResultRequest("request_photo_zoom", this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Compresses the bitmap to JPEG at quality 80, Base64-encodes the bytes and posts them as the
     * img parameter; the request runs on the io scheduler and both consumers run on the main
     * thread. The bitmap is recycled before the request, so the caller must not draw it
     * afterwards. If encoding throws, an empty img value is still sent.
     */
    public final void uploadAvatar(Bitmap bitmap) {
        Map<String, String> params = new HashMap<>();
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
        byte[] bytes = outStream.toByteArray();
        String avatar = "";
        try {
            avatar = Base64.encodeToString(bytes, 0, bytes.length, 0);
        } catch (Exception e) {

        }
        bitmap.recycle();
        params.put("img", avatar);
        ApiClient.getInstance().requestCached("https://union-api.shopapp.example/v1/user/avatar/update", params, UpdateAvatarResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadSuccessConsumer(this), new UploadErrorConsumer(this));
    }

    @Override
    public void onActivityResult(String tag, int resultCode, Intent data) {
        if (activity == null) return;
        switch (tag) {
            case "request_photo_camera":
                if (resultCode == Activity.RESULT_OK) {
                    // Fallback when cameraUri is empty: rebuilds the uri of the same temp.jpg, as
                    // a content uri from Android N on and as a plain file uri before.
                    if (cameraUri == null) {
                        File file = new File(StorageUtils.getImageDir(), "temp.jpg");
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            cameraUri = StorageUtils.getUriForFile(activity, file);
                        } else {
                            cameraUri = Uri.fromFile(file);
                        }
                    }
                    cropImage(cameraUri);
                }
                break;
            case "request_photo_album":
                if (resultCode == Activity.RESULT_OK) {
                    String path = null;
                    Uri selectedImage = null;
                    if (data != null) {
                        // A result carrying a MIME type has its data uri used directly; otherwise
                        // the uri is first turned into a file path and then looked up in
                        // MediaStore to get a content uri.
                        if (!TextUtils.isEmpty(data.getType())) {
                            selectedImage = data.getData();
                        } else {
                            Context context = activity;
                            Uri uri = data.getData();
                            if (context != null && uri != null) {
                                int sdkInt = Build.VERSION.SDK_INT;
                                if (DocumentsContract.isDocumentUri(context, uri)) {
                                    if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                                        String docId = DocumentsContract.getDocumentId(uri);
                                        String[] split = docId.split(":");
                                        String type = split[0];
                                        // For example the document id primary:DCIM/a.jpg gives the
                                        // external storage directory followed by /DCIM/a.jpg; ids
                                        // on any other volume leave path null.
                                        if ("primary".equalsIgnoreCase(type)) {
                                            path = Environment.getExternalStorageDirectory() + "/" + split[1];
                                        }
                                    } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                                        String id = DocumentsContract.getDocumentId(uri);
                                        try {
                                            // Download document ids must be numeric; a non-numeric
                                            // id yields a null path.
                                            Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id).longValue());
                                            path = MediaPathUtils.getDataColumn(context, contentUri, (String) null, (String[]) null);
                                        } catch (NumberFormatException e) {
                                            path = null;
                                        }
                                    } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                                        String docId2 = DocumentsContract.getDocumentId(uri);
                                        // An id such as image:42 picks the images table and
                                        // queries it for _id 42; a type other than image, video or
                                        // audio leaves the table uri null.
                                        String[] split2 = docId2.split(":");
                                        String type2 = split2[0];
                                        Uri contentUri2 = null;
                                        if ("image".equals(type2)) {
                                            contentUri2 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                        } else if ("video".equals(type2)) {
                                            contentUri2 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                        } else if ("audio".equals(type2)) {
                                            contentUri2 = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                        }
                                        path = MediaPathUtils.getDataColumn(context, contentUri2, "_id=?", new String[]{split2[1]});
                                    }
                                } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                                    // For the Google Photos provider the last path segment is
                                    // taken as the path; other content uris are resolved through
                                    // their data column.
                                    path = "com.google.android.apps.photos.content".equals(uri.getAuthority()) ? uri.getLastPathSegment() : MediaPathUtils.getDataColumn(context, uri, (String) null, (String[]) null);
                                } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                                    path = uri.getPath();
                                }
                            }
                            String[] projection = {"_id"};
                            // Maps the path back to a content uri by finding the image row whose
                            // _data equals it; for row id 42 the result is the external images uri
                            // ending in /42. Any exception here is caught and leaves selectedImage
                            // null, which ends in showImageError.
                            try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_data=? ", new String[]{path}, (String) null)) {
                                if (cursor != null && cursor.moveToFirst()) {
                                    selectedImage = Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + cursor.getInt(cursor.getColumnIndex(projection[0])));
                                }
                            } catch (Exception e) {
                            }
                        }
                        if (selectedImage != null) {
                            cropImage(selectedImage);
                        } else {
                            showImageError();
                        }
                    } else {
                        showImageError();
                    }
                }
                break;
            case "request_photo_zoom":
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // Reads the crop output from cameraUri as set by cropImage; any failure to
                        // load it shows the image error instead of uploading.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), cameraUri);
                        uploadAvatar(bitmap);
                    } catch (Exception e) {
                        showImageError();
                    }
                }
                break;
        }
    }

    public final void showImageError() {
        // Shows nothing once the activity is finishing or destroyed, so a late result does not
        // toast on a closing screen.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            ToastUtils.showWarningToast(activity, "图片异常，请试试其他图片");
        }
    }

}
