/*
 * Draws an image span centred vertically on the text line rather than resting on the baseline.
 */
package app.filter.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable d) {
        super(d);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        Drawable b = getDrawable();

        // Puts the drawable's middle at the midpoint between ascent and descent. For example, with
        // baseline y=100, ascent -40, descent 10 and bounds bottom 30: (110+60)/2 - 15 = 70, so
        // the image spans 70 to 100 with its centre at 85.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;

        // Saving and restoring keeps the translation from affecting later drawing on the same
        // canvas.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
