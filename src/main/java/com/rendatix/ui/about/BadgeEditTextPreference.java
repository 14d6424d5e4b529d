/*
 * An EditTextPreference whose row can carry a badge image at its right edge. The badge drawable is
 * read from the PreferencesBadge attribute in the two-argument constructor, the one used when
 * inflating from XML. Each onBindView then widens the title and, if a badge exists, adds a tagged
 * ImageView to the title's RelativeLayout parent, first removing any badge view left from a
 * previous bind.
 */
package com.rendatix.ui.about;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.EditTextPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.myvumerity.R;

public class BadgeEditTextPreference extends EditTextPreference {

    private static final String BADGE_TAG = "badge";

    private Drawable badge;
    private TextView titleView;

    public BadgeEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public BadgeEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor reads the badge attribute; the others leave badge null, so no badge is
     * shown. Index 0 is the first attribute of PreferencesBadge, and recycle runs in finally so
     * the TypedArray is returned even if loading the drawable throws.
     */
    public BadgeEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray styledAttrs =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.PreferencesBadge, 0, 0);
        try {
            badge = styledAttrs.hasValue(0) ? AppCompatResources.getDrawable(context, styledAttrs.getResourceId(0, 0)) : null;
        } finally {
            styledAttrs.recycle();
        }
    }

    public BadgeEditTextPreference(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        titleView = view.findViewById(android.R.id.title);
        // The title's parent must be a RelativeLayout, since these params are set on the title and
        // setBadge casts the parent.
        titleView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (badge != null) {
            setBadge(badge);
        }
    }

    private void setBadge(Drawable badge) {
        this.badge = badge;

        RelativeLayout container = (RelativeLayout) titleView.getParent();

        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        imageParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        // A rebound row drops the badge added by the previous bind.
        container.removeView(container.findViewWithTag(BADGE_TAG));
        ImageView badgeView = new ImageView(getContext());
        badgeView.setTag(BADGE_TAG);
        badgeView.setImageDrawable(badge);
        container.addView(badgeView, imageParams);
    }
}
