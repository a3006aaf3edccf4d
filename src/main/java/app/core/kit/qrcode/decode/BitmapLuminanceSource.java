/*
 * Adapts an Android Bitmap to ZXing's LuminanceSource by converting every pixel to grey once, in
 * the constructor. getRow and getMatrix then serve slices of that single array.
 */
package app.core.kit.qrcode.decode;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * ZXing luminance source over a bitmap's pixels (one grey byte per pixel).
 */
public class BitmapLuminanceSource extends LuminanceSource {
    public final byte[] luminances;

    public BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        luminances = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            // Alpha is dropped, and grey is (r + 2g + b) / 4, weighting green double. For example,
            // opaque pure red gives 255 / 4 = 63. Results above 127 wrap to negative bytes, which
            // ZXing reads back as unsigned.
            int r = (pixels[i] >> 16) & 0xff;
            int g = (pixels[i] >> 8) & 0xff;
            int b = pixels[i] & 0xff;
            luminances[i] = (byte) ((r + 2 * g + b) / 4);
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        // The caller's buffer is reused when it is big enough. Row y starts at offset y * width;
        // for example, width 100 and y 2 copy luminances 200 to 299.
        if (row == null || row.length < getWidth()) {
            row = new byte[getWidth()];
        }
        System.arraycopy(luminances, y * getWidth(), row, 0, getWidth());
        return row;
    }

    @Override
    public byte[] getMatrix() {
        // Returns the internal array itself, not a copy, so callers must not write to it.
        return luminances;
    }
}
