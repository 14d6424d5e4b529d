/*
 * Draws one divider drawable under every child currently laid out in a RecyclerView, across the
 * list's width inside its horizontal padding.
 */
package com.rendatix.ui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.myvumerity.R;

public class HorizontalLineItemDecorator extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public HorizontalLineItemDecorator(Context context) {
        mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // One drawable is reused, with its bounds reset for each child. Example: child bottom
            // 200, bottomMargin 8 and intrinsic height 2 give a strip from 208 to 210, running
            // from the left padding to the width minus the right padding.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
