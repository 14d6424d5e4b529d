/*
 * Adds 8 dp below every item of the decorated list, converted to pixels with the screen density.
 */
package com.rendatix.ui.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A gap below each chat row. */
public class VerticalSpacingDecorator extends RecyclerView.ItemDecoration {
    private static final int SPACING_DP = 8;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // For example, density 2.625 gives 21 px; the other sides stay zero.
        outRect.bottom = Math.round(SPACING_DP * parent.getResources().getDisplayMetrics().density);
    }
}
