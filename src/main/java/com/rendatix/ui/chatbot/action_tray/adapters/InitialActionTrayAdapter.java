/*
 * Adapter for the initial tray items that puts an icon at the start of each label. The icons come
 * from a typed array indexed in step with the labels.
 */
package com.rendatix.ui.chatbot.action_tray.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.TextView;

import com.myvumerity.R;

public class InitialActionTrayAdapter extends BaseActionTrayAdapter {

    private TypedArray iconResIds;
    public InitialActionTrayAdapter(Context context, CharSequence[] objects, int iconResId) {
        super(context, objects);
        // An id of 0 means no icons; iconResIds stays null and styleView then leaves the drawables
        // alone.
        if (iconResId != 0) {
            iconResIds = context.getResources().obtainTypedArray(iconResId);
            // Both arrays are read by the same position, so their lengths must match; for example,
            // 2 labels with 3 icons throws.
            if (iconResIds.length() != objects.length) {
                throw new IllegalArgumentException("Arrays must have same length");
            }
        }
    }

    @Override
    protected void styleView(TextView textView, int position) {
        if (iconResIds != null) {
            // A missing entry gives 0, which clears the left drawable.
            final int resourceId = iconResIds.getResourceId(position, 0);
            textView.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.action_tray_initial_item;
    }
}
