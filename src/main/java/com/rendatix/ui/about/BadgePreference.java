/*
 * A plain Preference that shows an optional badge drawable beside its title. The badge comes from
 * the PreferencesBadge attribute, read only in the two-argument constructor. Each onBindView
 * widens the title to its parent's width and, when a badge exists, sets it as the title's right
 * compound drawable instead of adding a separate view.
 */
package com.rendatix.ui.about;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.myvumerity.R;

public class BadgePreference extends Preference {

    private Drawable badge;
    private TextView titleView;

    public BadgePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public BadgePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BadgePreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray styledAttrs =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.PreferencesBadge, 0, 0);
        try {
            badge = styledAttrs.hasValue(0) ? AppCompatResources.getDrawable(context, styledAttrs.getResourceId(0, 0)) : null;
        } finally {
            styledAttrs.recycle();
        }
    }

    public BadgePreference(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        titleView = view.findViewById(android.R.id.title);
        titleView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (badge != null) {
            setBadge(badge);
        }
    }

    /**
     * Because the title fills its parent's width, the right compound drawable sits at that
     * parent's right end; the padding of 20 pixels separates it from the text. Setting it again on
     * each bind replaces the previous one, so nothing accumulates.
     */
    private void setBadge(Drawable badge) {
        this.badge = badge;
        titleView.setCompoundDrawablePadding(20);
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, badge, null);
    }
}
