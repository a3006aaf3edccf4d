/*
 * Shows a rationale dialog for runtime permissions. showRationale maps the requested permission
 * strings to readable group names and drops duplicates and unlisted permissions. It builds a
 * message from the prefix and those names, then shows a confirm dialog whose two buttons are
 * handled by a PermissionDialogListener that holds the executor.
 */
package permission.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.yanzhenjie.permission.R;

import app.base.common.util.StringUtils;
import app.dialog.task.DialogConfig;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class PermissionRequester implements Rationale {
    /**
     * Used as the first argument of the rationale message format. It stays empty unless a caller
     * sets it before the dialog is shown.
     */
    public String prefix = "";

    @Override
    public void showRationale(Context context, Object data, RequestExecutor executor) {
        // The data must be a list of permission strings, because each element is cast to String
        // below.
        List permissions = (List) data;
        List<String> names = new ArrayList<>();
        Iterator iterator = permissions.iterator();
        while (iterator.hasNext()) {
            String permission = (String) iterator.next();
            String name;
            // Collect the readable group name of each requested permission once
            switch (permission) {
                case "android.permission.READ_CALENDAR":
                case "android.permission.WRITE_CALENDAR":
                    name = context.getString(R.string.permission_name_calendar);
                    break;
                case "android.permission.CAMERA":
                    name = context.getString(R.string.permission_name_camera);
                    break;
                case "android.permission.READ_CONTACTS":
                case "android.permission.WRITE_CONTACTS":
                case "android.permission.GET_ACCOUNTS":
                    name = context.getString(R.string.permission_name_contacts);
                    break;
                case "android.permission.ACCESS_FINE_LOCATION":
                case "android.permission.ACCESS_COARSE_LOCATION":
                    name = context.getString(R.string.permission_name_location);
                    break;
                case "android.permission.RECORD_AUDIO":
                    name = context.getString(R.string.permission_name_microphone);
                    break;
                case "android.permission.READ_PHONE_STATE":
                case "android.permission.CALL_PHONE":
                case "android.permission.READ_CALL_LOG":
                case "android.permission.WRITE_CALL_LOG":
                case "android.permission.USE_SIP":
                case "android.permission.PROCESS_OUTGOING_CALLS":
                    name = context.getString(R.string.permission_name_phone);
                    break;
                case "android.permission.BODY_SENSORS":
                    name = context.getString(R.string.permission_name_sensors);
                    break;
                case "android.permission.SEND_SMS":
                case "android.permission.RECEIVE_SMS":
                case "android.permission.READ_SMS":
                case "android.permission.RECEIVE_WAP_PUSH":
                case "android.permission.RECEIVE_MMS":
                    name = context.getString(R.string.permission_name_sms);
                    break;
                case "android.permission.READ_EXTERNAL_STORAGE":
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                    name = context.getString(R.string.permission_name_storage);
                    break;
                // Permissions not listed here add no name. A request made only of such permissions
                // gives an empty name list, so the names argument of the message becomes an empty
                // string.
                default:
                    continue;
            }
            // Several permissions share one group name. For example, READ_CONTACTS and
            // GET_ACCOUNTS both give the contacts name, which is added once, and names keep the
            // order they were first seen.
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        // Names are joined one per line, so a request for CAMERA and ACCESS_FINE_LOCATION passes
        // the camera and location names as two lines.
        String message = context.getString(com.privinia.zzkit.base.R.string.message_permission_rationale_default, prefix,
                TextUtils.join("\n", names));
        DialogConfig popupInfo = new DialogConfig(context);
        String title = context.getString(com.privinia.zzkit.base.R.string.title_permission);
        // Cancel comes first and resume second. PermissionDialogListener compares clicks with
        // these same base resource strings, so changing a label here without changing the listener
        // breaks the click handling.
        List<String> buttons = Arrays.asList(new String[]{context.getString(com.privinia.zzkit.base.R.string.cancel),
                context.getString(com.privinia.zzkit.base.R.string.resume)});
        // The executor goes to the listener, which is where the request is cancelled or resumed.
        PermissionDialogListener listener = new PermissionDialogListener(this, context, executor);
        ConfirmDialogView dialogView = StringUtils.createConfirmDialog(context, 0, title, message, null);
        dialogView.setButtons(buttons);
        dialogView.setPopupInfo(popupInfo);
        dialogView.setListener(listener);
        dialogView.show();
    }
}
