/*
 * Builds a DatePickerDialog from the fragment's arguments and reports the chosen date to the
 * listener given through setListener. The arguments must be set before the dialog is created,
 * because requireArguments throws otherwise.
 */
package com.rendatix.ui.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/** A date picker opened on the "Year", "Month" (0-based) and "Day" arguments. */
public class DatePickerDialogFragment extends DialogFragment {
    public static final String TAG = DatePickerDialogFragment.class.getSimpleName();

    private DatePickerDialog.OnDateSetListener listener;

    /**
     * The system can recreate the fragment through this constructor, but a recreated fragment has
     * no listener until setListener is called again.
     */
    public DatePickerDialogFragment() {
    }

    public void setListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), listener,
                args.getInt("Year"), args.getInt("Month"), args.getInt("Day"));
        // Setting the minimum one second before now keeps today selectable and rules out past
        // days.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        return dialog;
    }
}
