/*
 * Reads the ltRuntimeTheme attribute from the context's current theme and, if it names a style,
 * applies that style to the context.
 */
package com.rendatix.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.myvumerity.R;

public final class ThemeUtils {
    /**
     * One instance is shared by every call, and each call overwrites its fields before reading
     * them.
     */
    private static final TypedValue TYPED_VALUE = new TypedValue();

    /** Applies the theme referenced by the ltRuntimeTheme attribute, if any. */
    public static void ensureRuntimeTheme(Context context) {
        Resources.Theme theme = context.getTheme();

        TypedValue typedValue = TYPED_VALUE;
        theme.resolveAttribute(R.attr.ltRuntimeTheme, typedValue, true);

        int runtimeTheme = typedValue.resourceId;
        // resourceId stays 0 when the attribute does not resolve to a resource, and in that case
        // the theme is left unchanged.
        if (runtimeTheme != 0) {
            context.setTheme(runtimeTheme);
        }
    }
}
