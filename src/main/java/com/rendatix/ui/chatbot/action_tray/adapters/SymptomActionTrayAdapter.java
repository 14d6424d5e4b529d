/*
 * Adapter for symptom names that uses its own row layout and adds no styling beyond the base
 * defaults.
 */
package com.rendatix.ui.chatbot.action_tray.adapters;

import android.content.Context;
import android.widget.TextView;

import com.myvumerity.R;

public class SymptomActionTrayAdapter extends BaseActionTrayAdapter {

    public SymptomActionTrayAdapter(Context context, CharSequence[] objects) {
        super(context, objects);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.action_tray_symptom_item;
    }

    /**
     * Left empty, so symptom rows keep the base text and color with no icon.
     */
    @Override
    protected void styleView(TextView textView, int position) {

    }
}
