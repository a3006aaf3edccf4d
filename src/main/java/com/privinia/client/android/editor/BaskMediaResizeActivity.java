/*
 * Loads a photo into uCrop's gesture view, targets the "W:H" ratio from the intent and, on the
 * next button, saves the cut as JPEG to a fresh cache file whose outcome MediaResizeCallback
 * handles. The static accessors hand that callback and the animation listener the view, the output
 * path and the scale and animation fields they set. Back just closes with no result.
 */
package com.privinia.client.android.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.privinia.zzkit.base.BaseActivity;
import com.privinia.zzkit.bean.PhotoInfo;
import com.yalantis.ucrop.view.GestureCropImageView;

import java.io.File;

import app.album.video.MediaResizeCallback;
import app.common.PathConfig;
import common.util.DensityUtil;

/**
 * The media editor's crop screen: the photo is cut to the post's aspect ratio ("W:H") and the cut
 * copy's path goes back as "resize_path".
 */
public class BaskMediaResizeActivity extends BaseActivity implements View.OnClickListener {
    public GestureCropImageView cropImageView;
    /** Where the cut copy is written. */
    public String resizePath;
    /**
     * Written only through setCurrentScale; nothing shown here reads it.
     */
    public float currentScale;
    /** While a scale animation runs the crop waits. */
    public boolean animating;

    /**
     * Both extras are read in onCreate; an aspectRatio without ':' leaves the crop ratio at the
     * view's own default.
     */
    public static void startForResult(Activity activity, String filePath, String aspectRatio, int requestCode) {
        Intent intent = new Intent(activity, BaskMediaResizeActivity.class);
        intent.putExtra("file_path", filePath);
        intent.putExtra("aspect_ratio", aspectRatio);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bask_media_resize);
        cropImageView = findViewById(R.id.image_view_crop);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);

        String source = DensityUtil.getPhotoPath(new PhotoInfo(getIntent().getStringExtra("file_path")));
        String aspectRatio = getIntent().getStringExtra("aspect_ratio");
        if (!TextUtils.isEmpty(aspectRatio) && aspectRatio.contains(":")) {
            String[] sides = aspectRatio.split(":");
            // Both sides must parse as floats; "3:4" targets 3 / 4 = 0.75.
            cropImageView.setTargetAspectRatio(Float.parseFloat(sides[0]) / Float.parseFloat(sides[1]));
        }
        File dir = new File(PathConfig.cacheDir);
        dir.mkdirs();
        // A timestamped name gives each crop its own file in the cache directory, so an earlier
        // output is not overwritten.
        resizePath = new File(dir, "resize_" + System.currentTimeMillis() + ".jpg").getPath();
        try {
            // If the view cannot take the source or output URI, the screen closes without setting
            // a result.
            cropImageView.setImageUri(Uri.fromFile(new File(source)), Uri.fromFile(new File(resizePath)));
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_next && !animating) {
            cropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 90, new MediaResizeCallback(this));
        }
    }

    // 供裁剪回调与动画监听访问
    public static GestureCropImageView getCropImageView(BaskMediaResizeActivity activity) {
        return activity.cropImageView;
    }

    public static String getResizePath(BaskMediaResizeActivity activity) {
        return activity.resizePath;
    }

    public static float setCurrentScale(BaskMediaResizeActivity activity, float scale) {
        activity.currentScale = scale;
        return scale;
    }

    public static boolean setAnimating(BaskMediaResizeActivity activity, boolean animating) {
        activity.animating = animating;
        return animating;
    }
}
