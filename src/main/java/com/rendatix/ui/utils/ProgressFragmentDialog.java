/*
 * Shows an indeterminate spinner inside an AlertDialog that the user cannot close.
 */
package com.rendatix.ui.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** A modal spinner shown while a request runs. */
public class ProgressFragmentDialog extends DialogFragment {
    public static final String TAG = ProgressFragmentDialog.class.getSimpleName();

    public static ProgressFragmentDialog newInstance() {
        ProgressFragmentDialog dialog = new ProgressFragmentDialog();
        // With cancelable off, the back key and outside taps leave it open, so only code can
        // dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressBar progressBar = new ProgressBar(requireContext());
        // The bar spins without reporting progress.
        progressBar.setIndeterminate(true);
        return new AlertDialog.Builder(requireContext()).setView(progressBar).create();
    }
}
