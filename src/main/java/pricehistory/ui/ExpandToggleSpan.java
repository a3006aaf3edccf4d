/*
 * Clickable span that flips an ExpandableTextView between expanded and collapsed through its
 * static accessors. It then clears the view's pending-layout flag and redraws it. Link text uses
 * the view's own link color, or the paint's default link color when that value is 0.
 */
package pricehistory.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.zzkit.view.ExpandableTextView;

public class ExpandToggleSpan extends ClickableSpan {

    public final ExpandableTextView textView;

    public ExpandToggleSpan(ExpandableTextView textView) {
        super();
        this.textView = textView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The toggle hook runs before the expanded flag is read and inverted; the flag is then
        // written back.
        ExpandableTextView.handleToggle(textView);
        boolean expand = !ExpandableTextView.isExpanded(textView);
        ExpandableTextView.setExpanded(textView, expand);
        ExpandableTextView.setLayoutPending(textView, false);
        textView.invalidate();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // Because 0 falls back to paint.linkColor, a fully transparent link color can never be
        // applied.
        if (ExpandableTextView.getLinkColor(textView) != 0) {
            paint.setColor(ExpandableTextView.getLinkColor(textView));
        } else {
            paint.setColor(paint.linkColor);
        }
    }
}
