/*
 * Dialog shown when sign-in credentials are rejected: it shows a fixed message with a single OK
 * action that notifies a registered listener and closes. The host sets the listener after
 * newInstance and before show.
 */
package com.rendatix.ui.signup.login_password;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.myvumerity.R;

public class NavigateToLoginDialog extends DialogFragment {
    /**
     * Kept only in this field, not in arguments or saved state, so a dialog recreated by the
     * fragment manager has none and OK then only dismisses.
     */
    private INavigationListener listener;

    public static NavigateToLoginDialog newInstance() {
        return new NavigateToLoginDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_custom_layout);

        final TextView textViewContent = dialog.findViewById(R.id.dialog_error_login_password_tv_content);
        textViewContent.setText(R.string.error_invalid_password_or_email);

        final TextView textViewOk = dialog.findViewById(R.id.dialog_error_login_password_tv_ok);
        textViewOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onNavigateConfirmed();
                }
                dialog.dismiss();
            }
        });

        final TextView textViewCancel = dialog.findViewById(R.id.dialog_error_login_password_tv_cancel);
        // Hiding cancel leaves OK as the only button in the layout.
        textViewCancel.setVisibility(View.GONE);
        dialog.show();
        return dialog;
    }

    public void setListener(INavigationListener listener){
        this.listener = listener;
    }

    public interface INavigationListener {
        void onNavigateConfirmed();
    }

}
