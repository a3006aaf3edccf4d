/*
 * Shows a dialog whose title switches to the update wording when the argument "is_update" is true.
 * The agree button stores the acceptance through UserAccount before anything else. Both buttons
 * dismiss the dialog and then call the listener, if one is set.
 */
package app.privacy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.privinia.client.xins.R;

import app.account.UserAccount;

/**
 * The privacy agreement shown before first use ("is_update": the agreement changed since it was
 * accepted). Agreeing records the acceptance; the listener decides what each answer does.
 */
public class PrivacyAgreementDialog extends DialogFragment {

    public interface AgreementListener {
        void onAgree();

        void onDisagree();
    }

    public AgreementListener listener;

    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps cannot close it, so the dialog ends only through one of
        // its two buttons.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_agreement, container, false);
        if (getArguments() != null && getArguments().getBoolean("is_update", false)) {
            ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.privacy_title_update);
        }
        view.findViewById(R.id.tv_agreement_ok).setOnClickListener(v -> {
            UserAccount.setPrivacyAgreed(true);
            // dismissAllowingStateLoss still closes the dialog when the tap comes after the host
            // has saved its state, where a plain dismiss would throw.
            dismissAllowingStateLoss();
            // The listener lives only in this field, so a dialog the system recreates has none,
            // and its answers only dismiss.
            if (listener != null) listener.onAgree();
        });
        view.findViewById(R.id.tv_disagree).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) listener.onDisagree();
        });
        return view;
    }
}
