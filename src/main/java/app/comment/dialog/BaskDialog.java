/*
 * Shows a bottom-sheet dialog fragment in which the user types and sends a comment. The public
 * show(fm, param, userBean, callback) method either adds this fragment under its class simple name
 * or, when a BaskDialog already sits under that tag, updates that instance and re-shows its
 * dialog; the showPending flag decides whether the BottomSheetDialog's show() really displays
 * anything. A send click writes the typed text into commentParam and, if the presenter is idle,
 * starts CommentSubmitRunnable through UserAccount.runLoggedIn. As the CommentSubmitListener, this
 * class builds the request map in getParams and, in addExtraParams, passes params to the caller's
 * ParamsCallback and clears the input. A dismiss before any submit only hides the dialog.
 */
package app.comment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import common.util.DensityUtil;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.module_comment_library.R;
import com.privinia.core.module_comment_library.comment_dialog.CommentUserBean;
import com.privinia.core.module_comment_library.comment_dialog.bean.SendComemntBackBean;
import com.privinia.core.module_comment_library.comment_dialog.bean.SendCommentParam;
import com.privinia.core.module_comment_library.comment_dialog.feature.CommentInputView;
import com.privinia.zzkit.view.CheckableImageView;

import comment.submit.CommentSubmitPresenter;
import comment.submit.CommentSubmitRunnable;
import comment.submit.callback.CommentSubmitListener;
import comment.submit.callback.ParamsCallback;
import app.lib.module.comment.ui.submit.impl.DefaultCommentSubmitPresenter;
import comment.ui.CommentBundle;
import device.KeyboardHelper;
import app.util.ToastUtils;
import app.account.UserAccount;
import share.sheet.SafeDialogFragment;

import java.util.HashMap;
import java.util.Map;

public class BaskDialog extends SafeDialogFragment implements DialogCallbacks, View.OnClickListener, CommentSubmitListener {
    /**
     * One presenter per dialog; its submitting flag is checked in onClick so a second tap while a
     * send runs starts no new submit.
     */
    public final DefaultCommentSubmitPresenter commentSender = new DefaultCommentSubmitPresenter();
    public CommentInputView inputView;
    public SendCommentParam commentParam;
    public TextView sendButton;
    public CheckableImageView expandButton;
    /**
     * Set in onAttach from the parent fragment or the host context; stays null when neither
     * implements DialogCallback.
     */
    public DialogCallback listener;
    /**
     * Set true in addExtraParams and never reset here; once true, onDismiss passes the dismiss on
     * to super instead of only hiding the dialog.
     */
    public boolean submitted = false;
    /**
     * Gates the dialog's overridden show(): set true by both branches of show(fm, ...), cleared at
     * the start of onDismiss(DialogInterface).
     */
    public boolean showPending = false;
    public ParamsCallback callback;

    /**
     * Returns the display height in pixels, for example 1920 on a 1080x1920 screen, or 0 when the
     * fragment has no activity; used for the sheet's peek height and the expanded input height.
     */
    public final int getScreenHeight() {
        Point outPoint;
        if (getActivity() == null) {
            outPoint = new Point(0,0);
        } else {
            outPoint = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(outPoint);
        }
        return  outPoint.y;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.simple_comment_dialog, container);
    }

    @Override
    public void onDismiss() {
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Subclass hooks: only the top tool layout gets content by default, and the other three
        // extension containers stay empty unless overridden.
        addTopToolLayout(view.findViewById(R.id.topToolLayout));
        addTopToolExtension(view.findViewById(R.id.topToolLayoutExtension));
        addBottomToolExtension(view.findViewById(R.id.bottomToolLayoutExtension));
        addBottomLayoutExtension(view.findViewById(R.id.bottomLayoutExtension));

        inputView = view.findViewById(R.id.etInput);
        sendButton = view.findViewById(R.id.btnSend);
        expandButton = view.findViewById(R.id.ivExpand);
        expandButton.setOnCheckedChangeListener(this::onExpandToggled);
        sendButton.setOnClickListener(this);
        inputView.addTextChangedListener(new CommentTextWatcher(inputView));

        // Posting defers the keyboard request until the input view has been laid out.
        inputView.post(() -> {
            if (getActivity() != null) {
                KeyboardHelper.showKeyboard(inputView, getActivity());
            }
        });

        // While a finger is down the parent may not intercept touches, so drags scroll the input
        // instead of the sheet; ACTION_UP gives interception back. Returning false lets the
        // EditText still handle the touch for cursor and selection.
        inputView.setOnTouchListener( (v, event) -> {
            if (getActivity() != null) {
                KeyboardHelper.showKeyboard(inputView, getActivity());
            }
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP ) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
    }

    public void addTopToolLayout(ViewGroup topToolLayout) {
        getLayoutInflater().inflate(R.layout.haojia_comment_dialog_top, topToolLayout);
    }

    public void addTopToolExtension(ViewGroup topToolLayoutExtension) {}

    public void addBottomLayoutExtension(ViewGroup bottomLayoutExtension) {}

    public void addBottomToolExtension(ViewGroup bottomToolLayoutExtension) {}

    /**
     * Expanded sets the input to full screen height (1920 px in the example above); collapsed
     * returns it to its minimum height. Does nothing before onViewCreated has set inputView.
     */
    public final void onExpandToggled(boolean expand) {
        if (inputView == null) {return;}
        inputView.setHeight(expand ? getScreenHeight() : inputView.getMinHeight());
        if (listener != null) {
            listener.onToggle(expand);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The parent of the fragment view is the sheet container of the BottomSheetDialog; a peek
        // height equal to the screen height plus STATE_EXPANDED and skipCollapsed make it open
        // fully and never rest half open.
        BottomSheetBehavior<View> from = BottomSheetBehavior.from((View) getView().getParent());
        from.setPeekHeight(getScreenHeight());//设置高度
        from.setState(BottomSheetBehavior.STATE_EXPANDED);
        from.setSkipCollapsed(true);
        from.addBottomSheetCallback(new BottomSheetCollapseCallback(this, from));

        updateHint();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Since DialogFragment.onStart calls show() on the dialog, this override keeps the sheet
        // hidden unless a show was requested through show(fm, ...) or showAndFocus; the hint is
        // refreshed either way.
        return new BottomSheetDialog(getContext(), R.style.DialogStyle) {
            @Override
            public void show() {
                if (showPending) {
                    super.show();
                }
                updateHint();
            }
        };
    }

    @Override
    public void showLoading() {}

    @Override
    public void hideLoading() {}

    @Override
    public boolean isToastAllowed() {
        return true;
    }

    /**
     * 展示键盘
     */
    public void showAndFocus() {
        requestShowKeyboard();
        getDialog().show();
    }

    public void showKeyboard() {
        if (getContext() != null) {
            KeyboardHelper.showKeyboard(inputView, getContext());
        }
    }

    public void requestShowKeyboard() {
        inputView.post(this::showKeyboard);
    }

    /**
     * Resets the hint to getDefaultHint(), which subclasses can override.
     */
    public void updateHint() {
        DensityUtil.runOnUiThread(() -> {
            inputView.getText();
            inputView.setHint(getDefaultHint());
        });
    }

    public String getDefaultHint() {
        return "听说友爱交流的人运气都很好哦";
    }

    @Override
    public void onCommentSent(SendComemntBackBean.BackBean backBean) {

    }

    @Override
    public void addAfterSend(Action action) {
        // Runs the action at once rather than deferring it.
        action.execute();
    }

    @Override
    public void addExtraParams(Map<String, String> params) {
        // The caller's ParamsCallback gets the map before the input is cleared; submitted is
        // marked only when the view exists.
        if (callback != null && params != null) {
            callback.onParams(params);
        }
        if (inputView != null) {
            inputView.setText("");
            submitted = true;
        }
    }

    @Override
    public Map<String, String> getParams() {
        // Returns an empty map when commentParam is null; otherwise five keys, with project_id
        // fixed.
        Map<String, String> params = new HashMap<>();
        if (commentParam != null) {
            params.put("article_id", commentParam.getArticleId());
            params.put("channel_id", commentParam.getChannel_id());
            params.put("parent_id", commentParam.getParentId());
            params.put("content", commentParam.getComment());
            params.put("project_id", "124");
        }
        return params;
    }

    /**
     * Keeps the comment near a 2000-character limit by trimming text after each edit.
     */
    private static class CommentTextWatcher implements TextWatcher {
        public final EditText editText;
        public CharSequence previousText;

        public CommentTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            //记录输入框输入前的内容
            previousText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            final int MAX_COUNT = 2000;//设置可输入的最大字数
            if (s.length() > MAX_COUNT) {
                // Example: pasting to a length of 2005 deletes indices 2001 to 2005, leaving 2001
                // characters.
                s.delete(MAX_COUNT + 1, s.length());
            }
            int selectionStart = editText.getSelectionStart();// 获取光标的位置
            int selectionEnd = editText.getSelectionEnd();// 获取光标的位置
            // When the recorded previous text is over the limit, the character before the cursor
            // is removed, the text is set again and the cursor is clamped to the new length.
            if (previousText.length() > MAX_COUNT) {
                // 超出字数时删除光标前一个字符
                s.delete(selectionStart - 1, selectionEnd);
                editText.setText(s);
                selectionStart = selectionEnd > s.length() ? s.length() : selectionEnd;
                editText.setSelection(selectionStart);
            }
        }
    }

    /**
     * 显示评论弹窗，已添加时复用已有的弹窗
     *
     * @param fm             fragment manager
     * @param commentParam
     * @param userBean
     * @param callback
     */
    public void show(FragmentManager fm, SendCommentParam commentParam, CommentUserBean userBean, ParamsCallback callback) {
        if (commentParam == null) {
            return;
        }
        this.callback = callback;
        // The tag is the runtime class's simple name, so each subclass is looked up under its own
        // tag.
        String tag = this.getClass().getSimpleName();
        Fragment addedFragment = fm.findFragmentByTag(tag);
        if (addedFragment instanceof BaskDialog) {
            BaskDialog bask = (BaskDialog) addedFragment;
            bask.commentParam = commentParam;
            bask.callback = callback;
            // Copies this new instance's arguments onto the existing fragment, so the reused
            // dialog uses the caller's arguments.
            bask.setArguments(getArguments());
            // Only a dialog that exists and is hidden is re-shown; if it is already visible, just
            // the param and callback are swapped.
            if (bask.getDialog() != null && !bask.getDialog().isShowing()) {
                bask.showPending = true;
                DensityUtil.runOnUiThread(() -> bask.showAndFocus());
            }
        } else {
            this.commentParam = commentParam;
            showPending = true;
            show(fm, tag);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cleared first so that a later onStart calling show() on the dialog does not bring it
        // back on its own.
        showPending = false;
        if (submitted) {
            super.onDismiss(dialog);
        } else {
            // Without a fragment manager the fragment is dismissed normally; otherwise the dialog
            // is only hidden and keeps the typed text.
            if (getFragmentManager() == null) {
                super.onDismiss(dialog);
            } else {
                DensityUtil.runOnUiThread(() -> {
                    getDialog().hide();
                });
            }
        }
        if (getActivity() != null && getActivity().getWindow() != null) {
            Window window = getActivity().getWindow();
            // Runs WindowStyleTask on the activity's decor view 50 ms after every dismiss path.
            window.getDecorView().postDelayed(new WindowStyleTask(this, window), 50L);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment takes precedence; if one exists but is not a DialogCallback, the
        // context is not checked.
        if (getParentFragment() != null) {
            if (getParentFragment() instanceof DialogCallback) {
                listener = (DialogCallback) getParentFragment();
            }
        } else if (context instanceof DialogCallback) {
            listener = (DialogCallback) context;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the send button acts, and only once commentParam is set; every click still reaches
        // the analytics call at the end.
        if (view == sendButton && commentParam != null) {
            String comment = inputView.getComment();
            if (TextUtils.isEmpty(comment)) {
                ToastUtils.showToastResource(view.getContext(), R.string.null_comment_edit_toast);
            } else {
                commentParam.setComment(comment);
                CommentSubmitPresenter presenter = commentSender;
                SendCommentParam param = commentParam;
                // The presenter is set up here and CommentSubmitRunnable runs only after
                // UserAccount.runLoggedIn; without an activity nothing is submitted.
                if (!presenter.submitting) {
                    presenter.param = param;
                    presenter.listener = this;
                    presenter.activity = getActivity();
                    if (!TextUtils.isEmpty(param.getComment())) {
                        if (presenter.activity != null) {
                            UserAccount.runLoggedIn(presenter.activity, new CommentSubmitRunnable(presenter));
                        }
                    } else if (getActivity() != null) {
                        ToastUtils.showToast(getActivity(),
                                getActivity().getResources().getString(R.string.null_comment_edit_toast));
                    }
                }
                // The bundle goes to the listener even when the presenter was already submitting
                // and no new submit started.
                if (listener != null) {
                    CommentBundle bundle = new CommentBundle(
                            getArguments(), getClass().getSimpleName());
                    listener.onBundle(bundle);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getParentFragment() != null) {
            // Forwards results to the parent fragment so a host fragment gets them too.
            getParentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }
}
