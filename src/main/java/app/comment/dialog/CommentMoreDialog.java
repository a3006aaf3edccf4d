/*
 * Shows a small dialog with copy and report actions for one comment. onCreate reads the comment
 * from the arguments under "key_args_current_comment_bean", onViewCreated binds the views and
 * click handlers, and onActivityCreated writes the report title. Copy and report clicks send an
 * action code to the Listener and dismiss the dialog. Report then opens a ReportDialog; the row
 * chosen there becomes a reason code that goes to Listener.onReport with the comment id.
 */
package app.comment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.common.Logger;
import share.sheet.SafeDialogFragment;

import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.module_comment_library.R;
import com.privinia.core.module_comment_library.beans.CommentItemBean;

public class CommentMoreDialog extends SafeDialogFragment implements View.OnClickListener {
    public CommentItemBean comment;

    public TextView reportView;
    public TextView copyView;
    public TextView titleView;

    /**
     * Optional; every call site checks it for null, so without one the actions are dropped
     * silently.
     */
    public CommentMoreDialog.Listener listener;

    public void setListener(CommentMoreDialog.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onViewCreated, so titleView is already bound; the title joins the commenter's
        // display name and the comment text.
        if (comment != null) {
            String title = "举报 " + comment.getDisplay_name() + " 的回答“" + comment.getContent() + "”";
            titleView.setText(title);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        int id = v.getId();
        // Copy sends action type 2 and report sends action type 4, both with position 0; what each
        // type does is up to the listener.
        if (id == R.id.tv_copy) {
            if (listener != null) {
                listener.onAction(2, 0, comment);
            }
            dismiss();

        } else if (id == R.id.tv_report) {
            if (listener != null) {
                listener.onAction(4, 0, comment);
            }
            dismiss();

            // The report sheet opens after this dialog is dismissed and uses this fragment's
            // context and fragment manager.
            showReportDialog(comment);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            comment = bundle.getParcelable("key_args_current_comment_bean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A window feature has to be requested before the dialog's content view is set, so it is
        // done ahead of inflation.
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View parent = inflater.inflate(R.layout.dialog_comment_more, container);
        return parent;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = requireDialog();
        // Tapping outside cancels the dialog, and the backdrop is dimmed to 40 percent.
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();

        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.dimAmount = 0.4f;
            window.setAttributes(wlp);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.title);
        copyView = view.findViewById(R.id.tv_copy);
        reportView = view.findViewById(R.id.tv_report);
        copyView.setOnClickListener(this);
        reportView.setOnClickListener(this);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds this fragment under the tag in its own transaction and commits it, without calling
        // the inherited show.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commit();
    }

    public void showReportDialog(CommentItemBean comment) {
        if (comment != null) {
            // Reason labels come from the comment_report_arr_new string array, and their order
            // must match the position-to-code switch below.
            String[] items = getContext().getResources().getStringArray(R.array.comment_report_arr_new);
            try {
                String title = "举报 " + comment.getDisplay_name() + " 的回答“" + comment.getContent() + "”";
                final ReportDialog bottomSheet = new ReportDialog();
                Bundle args = new Bundle();
                args.putString("title", title);
                args.putStringArray("items", items);
                bottomSheet.setArguments(args);
                bottomSheet.setListener(new ReportDialog.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int position) {
                        // Map the list position to the report reason code.
                        String result = "";
                        // Positions 0 to 3 give codes "1" to "4", and position 4 gives "9".
                        // Tapping the fifth row sends "9"; any other position leaves the code
                        // empty.
                        switch (position) {
                            case 0:
                                result = "1";
                                break;
                            case 1:
                                result = "2";
                                break;
                            case 2:
                                result = "3";
                                break;
                            case 3:
                                result = "4";
                                break;
                            case 4:
                                result = "9";
                                break;
                        }
                        if (listener != null) {
                            listener.onReport(result, comment.getComment_id());
                            // The sheet is dismissed only inside this check, so with no listener
                            // it stays open after a tap.
                            bottomSheet.dismiss();
                        }
                    }
                });
                bottomSheet.show(getFragmentManager(), "report");
            } catch (Exception e) {
                Logger.error("CommentMoreDialog", "Exception-CommentAdapter-showReport：" + e.toString());
            }
        }
    }

    public interface Listener {

        /**
         * type is the code from onClick, 2 for copy and 4 for report; this class always passes
         * position 0.
         */
        void onAction(int type, int position, CommentItemBean comment);

        void onReport(String result, String id);
    }
}
