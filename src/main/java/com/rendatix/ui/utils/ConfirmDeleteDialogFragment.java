/*
 * Asks the user to confirm clearing an entry in a custom dialog that cannot be cancelled, and
 * reports a confirmed delete to an optional listener. The caller creates it with newInstance,
 * attaches a listener with setListener, and shows it. The dialog builds and wires its own views in
 * onCreateDialog.
 */
package com.rendatix.ui.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.myvumerity.R;

public class ConfirmDeleteDialogFragment extends DialogFragment {

    private IDeleteListener listener;

    public static ConfirmDeleteDialogFragment newInstance() {
        return new ConfirmDeleteDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getContext());
        // Not cancellable, so back presses and outside taps leave it open; only the two buttons
        // close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_custom_layout);

        TextView title = dialog.findViewById(R.id.dialog_error_login_password_tv_title);
        title.setText(R.string.clear_entry_title);

        TextView content = dialog.findViewById(R.id.dialog_error_login_password_tv_content);
        content.setText(R.string.clear_entry_body);

        TextView yes = dialog.findViewById(R.id.dialog_error_login_password_tv_ok);
        yes.setText(R.string.delete);
        yes.setTextColor(ContextCompat.getColor(getContext(), R.color.rust_red));
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional; without one, Yes only dismisses. It lives only in this
                // field, so a fragment the system recreates has none until setListener runs again.
                if (listener != null) {
                    listener.onDeleteConfirmed();
                }
                dialog.dismiss();
            }
        });
        TextView cancel = dialog.findViewById(R.id.dialog_error_login_password_tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

        return dialog;
    }

    public void setListener(IDeleteListener listener) {
        this.listener = listener;
    }

    public interface IDeleteListener {
        void onDeleteConfirmed();
    }
}
