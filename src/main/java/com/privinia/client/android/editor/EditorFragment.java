/*
 * Holds the post body in an EditText and moves it in and out as HTML; calls made before the view
 * exists are kept in fields (pending HTML, the watcher, the focus listener) and applied in
 * onCreateView. The formatting actions read the cursor or selection and edit the Editable's spans
 * in place, so they need the view to exist. Each line turns into its own paragraph in the HTML.
 */
package com.privinia.client.android.editor;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

/**
 * 晒物正文编辑器：正文可加粗、设小标题、插入分割线和链接，正文以 HTML 交给发布页。
 */
public class EditorFragment extends Fragment {
    /**
     * Six em dashes form the divider line that insertDivider puts on a line of its own.
     */
    public static final String DIVIDER = "\u2014\u2014\u2014\u2014\u2014\u2014";

    public EditText contentEdit;
    /**
     * HTML set before the view existed; getHtml returns it until the view takes it over.
     */
    public String pendingHtml;
    public TextWatcher contentWatcher;
    public View.OnFocusChangeListener focusListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_editor, container, false);
        contentEdit = view.findViewById(R.id.et_content);
        // A watcher or HTML set earlier is applied once the view exists; the watcher is added
        // again whenever the view is recreated.
        if (pendingHtml != null) {
            setHtml(pendingHtml);
        }
        if (contentWatcher != null) {
            contentEdit.addTextChangedListener(contentWatcher);
        }
        contentEdit.setOnFocusChangeListener(focusListener);
        return view;
    }

    /** Tells the watcher of every change of the text (the publish page keeps its draft with it). */
    public void setContentWatcher(TextWatcher watcher) {
        contentWatcher = watcher;
        if (contentEdit != null) {
            contentEdit.addTextChangedListener(watcher);
        }
    }

    /** Told when the text gains or loses the focus. */
    public void setFocusListener(View.OnFocusChangeListener listener) {
        focusListener = listener;
        if (contentEdit != null) {
            contentEdit.setOnFocusChangeListener(listener);
        }
    }

    public void setHtml(String html) {
        if (contentEdit == null) {
            pendingHtml = html;
            return;
        }
        pendingHtml = null;
        // Empty HTML clears the text. Otherwise the parsed text is trimmed at the end because the
        // parse can leave trailing newlines after the last paragraph.
        contentEdit.setText(TextUtils.isEmpty(html) ? "" : trimTrailing(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)));
    }

    public String getHtml() {
        if (contentEdit == null) {
            return pendingHtml == null ? "" : pendingHtml;
        }
        // Each line of the text becomes its own paragraph in the HTML; an empty field gives "".
        return TextUtils.isEmpty(contentEdit.getText()) ? "" : Html.toHtml(contentEdit.getText(), Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE);
    }

    public String getPlainText() {
        return contentEdit == null ? "" : contentEdit.getText().toString().trim();
    }

    /** Bold on (or off) over the selected text. */
    public void setBold(boolean bold) {
        Editable text = contentEdit.getText();
        int start = contentEdit.getSelectionStart();
        int end = contentEdit.getSelectionEnd();
        // No-op without a real selection: a bare cursor or no cursor at all.
        if (start < 0 || start == end) {
            return;
        }
        // Bold already in the range is split around the selection. Example: bold over 0..10 with
        // 3..6 selected is replaced by 0..3 and 6..10, keeping its flags; bold over 3..6 is then
        // added back only when bold is true.
        for (StyleSpan span : text.getSpans(start, end, StyleSpan.class)) {
            if (span.getStyle() == Typeface.BOLD) {
                int spanStart = text.getSpanStart(span);
                int spanEnd = text.getSpanEnd(span);
                int flags = text.getSpanFlags(span);
                text.removeSpan(span);
                if (spanStart < start) {
                    text.setSpan(new StyleSpan(Typeface.BOLD), spanStart, start, flags);
                }
                if (spanEnd > end) {
                    text.setSpan(new StyleSpan(Typeface.BOLD), end, spanEnd, flags);
                }
            }
        }
        if (bold) {
            // Inclusive at the end, so text typed right after the selection keeps the bold.
            text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    /**
     * The heading toggle's action: the paragraph at the cursor becomes a heading (larger, bold), or
     * a plain paragraph again when it already is one.
     */
    public void toggleHeading() {
        Editable text = contentEdit.getText();
        int cursor = Math.max(contentEdit.getSelectionStart(), 0);
        // The paragraph's bounds come from the nearest newlines. For "ab\ncd" with the cursor at
        // 4, start is 3 and end is 5; with the cursor at 0, lastIndexOf gets -1 and start is 0.
        int start = text.toString().lastIndexOf('\n', cursor - 1) + 1;
        int end = text.toString().indexOf('\n', cursor);
        if (end < 0) {
            end = text.length();
        }
        RelativeSizeSpan[] headings = text.getSpans(start, end, RelativeSizeSpan.class);
        // Undoing removes every StyleSpan touching the paragraph, so bold set with setBold goes as
        // well.
        if (headings.length > 0) {
            for (RelativeSizeSpan span : headings) {
                text.removeSpan(span);
            }
            for (StyleSpan span : text.getSpans(start, end, StyleSpan.class)) {
                text.removeSpan(span);
            }
        } else if (start < end) {
            text.setSpan(new RelativeSizeSpan(1.25f), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    /** A divider line on its own between the paragraphs at the cursor. */
    public void insertDivider() {
        Editable text = contentEdit.getText();
        int cursor = Math.max(contentEdit.getSelectionStart(), 0);
        // A newline goes first only when the cursor is not already at a line start: after "abc"
        // the text gains "\n" + DIVIDER + "\n".
        String before = cursor > 0 && text.charAt(cursor - 1) != '\n' ? "\n" : "";
        text.insert(cursor, before + DIVIDER + "\n");
    }

    /** Asks for a link's text and address and puts the link at the cursor. */
    public void showLinkDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_content_rich_text_link, null);
        EditText titleEdit = view.findViewById(R.id.et_link_title);
        EditText urlEdit = view.findViewById(R.id.et_link_url);
        new AlertDialog.Builder(requireContext())
                .setView(view)
                .setNegativeButton(R.string.bask_cancel, null)
                .setPositiveButton(R.string.bask_confirm, (dialog, which) -> {
                    String url = urlEdit.getText().toString().trim();
                    // With no address the dialog just closes and nothing is inserted; an empty
                    // title falls back to the address.
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    String title = TextUtils.isEmpty(titleEdit.getText()) ? url : titleEdit.getText().toString();
                    Editable text = contentEdit.getText();
                    int cursor = Math.max(contentEdit.getSelectionStart(), 0);
                    text.insert(cursor, title);
                    // Exclusive on both ends, so text typed next to the link is not linked.
                    text.setSpan(new URLSpan(url), cursor, cursor + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                })
                .show();
    }

    private static CharSequence trimTrailing(CharSequence text) {
        int end = text.length();
        // Removes only trailing whitespace: "ab\n\n" becomes "ab", an all-blank text becomes
        // empty.
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(0, end);
    }
}
