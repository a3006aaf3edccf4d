/*
 * Abstract base for custom dialogs built on an AlertDialog with a shared layout of header, body
 * and footer slots. show() displays the dialog, puts in the common layout and fills each slot from
 * the subclass's create hooks. It then runs initViews, loadData, bindListeners and onDialogReady
 * in that order. The window and container fields stay null until show() runs, so subclasses should
 * use them only from those hooks or later.
 */
package app.bask.imagevideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.privinia.zzkit.base.R;

public abstract class BaseDialog {

    public Context context;
    public AlertDialog dialog;

    public FrameLayout headerContainer;
    public FrameLayout viewContainer;
    public FrameLayout footerContainer;

    public Window window;

    public BaseDialog(Context context) {
        this.context = context;
        // The dialog is built in the constructor, so setCancelable, dismiss and cancel work before
        // show().
        dialog = new AlertDialog.Builder(context, R.style.common_dialog).create();
    }

    public BaseDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public void show() {

        dialog.show();
        // Clearing these flags lets views in the custom content take focus and bring up the soft
        // keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
        window = dialog.getWindow();
        // 设置自定义的布局
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_base, null, false);
        // This replaces whatever content the AlertDialog built with the shared layout, and the
        // three containers are looked up inside it.
        window.setContentView(view);

        // 添加标题
        headerContainer = window.findViewById(R.id.dialog_header_container);
        View headerView = createHeaderView();
        if (headerView == null) {
            headerContainer.setVisibility(View.GONE);
            headerContainer.removeAllViews();
        } else {
            headerContainer.setVisibility(View.VISIBLE);
            headerContainer.addView(headerView);
        }

        // 添加主体
        viewContainer = window.findViewById(R.id.dialog_view_container);
        View contentView = createContentView();
        if (contentView == null) {
            // A null body is rejected because the body slot, unlike header and footer, is never
            // hidden.
            throw new UnsupportedOperationException("The dialog must show a view in the window!");
        }
        viewContainer.addView(contentView);

        // 添加控制栏
        footerContainer = window.findViewById(R.id.dialog_footer_container);
        View footerView = createFooterView();
        if (footerView == null) {
            footerContainer.setVisibility(View.GONE);
        } else {
            footerContainer.addView(footerView);
        }

        // The hooks run only after all three slots are attached, so initViews can find views in
        // the header, body and footer alike.
        initViews();
        loadData();
        bindListeners();
        onDialogReady();
    }

    /**
     * 如果对话框不需要显示标题，则该方法返回null。
     *
     * @return 标题的布局
     */
    public abstract View createHeaderView();

    /**
     * 创建对话框主体，不能为null
     *
     * @return 主体Layout
     */
    public abstract View createContentView();

    /**
     * 如果对话框不需要显示控制栏，则该方法返回null。
     *
     * @return 控制栏的布局
     */
    public abstract View createFooterView();

    /**
     * 初始化View
     */
    public abstract void initViews();

    /**
     * 加载数据
     */
    public abstract void loadData();

    /**
     * 绑定监听
     */
    public abstract void bindListeners();

    /**
     * 对话框渲染完成
     */
    public abstract void onDialogReady();

    public void dismiss() {
        // The isShowing guard makes dismiss and cancel do nothing when the dialog is not on
        // screen.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void cancel() {
        // Unlike dismiss, cancel also fires the dialog's cancel listener.
        if (dialog.isShowing()) {
            dialog.cancel();
        }
    }

    public AlertDialog getDialog() {
        return dialog;
    }
}
