/*
 * Stand-in for uCrop's GestureCropImageView (com.yalantis:ucrop, not served by the registries reached here): a plain
 * image view that shows the input picture and crops its centre to the target aspect ratio into the output file.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GestureCropImageView extends ImageView {
    public Uri imageInputUri;
    public Uri imageOutputUri;
    public Bitmap bitmap;
    public float targetAspectRatio;

    public GestureCropImageView(Context context) {
        super(context);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUri(Uri imageUri, Uri outputUri) throws Exception {
        Bitmap decoded;
        // Reads the URI's path as a local file on the calling thread, whereas uCrop also loads
        // content URIs and decodes them in the background.
        try (InputStream in = new BufferedInputStream(new FileInputStream(imageUri.getPath()))) {
            decoded = BitmapFactory.decodeStream(in);
        }
        if (decoded == null) {
            throw new FileNotFoundException(String.valueOf(imageUri));
        }
        imageInputUri = imageUri;
        imageOutputUri = outputUri;
        bitmap = decoded;
        setImageBitmap(decoded);
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    /** The picture always fills the crop bounds here: nothing to move back. */
    public void setImageToWrapCropBounds(boolean animate) {
    }

    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        if (bitmap == null || imageOutputUri == null) {
            callback.onCropFailure(new IllegalStateException("no image"));
            return;
        }
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int w = width, h = height;
        if (targetAspectRatio > 0) {
            if (width / (float) height > targetAspectRatio) {
                w = Math.max(1, Math.round(height * targetAspectRatio));
            } else {
                h = Math.max(1, Math.round(width / targetAspectRatio));
            }
        }
        int x = (width - w) / 2, y = (height - h) / 2;
        // Always a centred crop, done and reported on this thread, whereas uCrop crops the user's
        // zoom, pan and rotation in a background task.
        Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, w, h);
        try (OutputStream out = new FileOutputStream(imageOutputUri.getPath())) {
            cropped.compress(format, quality, out);
        } catch (IOException e) {
            callback.onCropFailure(e);
            return;
        }
        callback.onBitmapCropped(imageOutputUri, x, y, w, h);
    }
}
