/*
 * Creates white-coloured messages and a persistent snackbar that is moved to the top of the
 * screen, optionally just under an app bar, and cannot be swiped away. The snackbar view starts
 * invisible. A one-time global layout listener rewrites its CoordinatorLayout params, and the
 * callback's onShown makes it visible only once it has been shown.
 */
package com.rendatix.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.myvumerity.R;
import com.rendatix.App;

import java.lang.ref.WeakReference;

public class SnackbarUtils {

    public static CharSequence styleMessage(@StringRes int messageId) {
        // The string is read through the app component context, and the whole text is given a
        // white foreground span.
        SpannableString err = new SpannableString(
                App.appComponent.context().getString(messageId));
        err.setSpan(new ForegroundColorSpan(Color.WHITE), 0, err.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return err;
    }

    public static CharSequence noInternetMessage() {
        return styleMessage(R.string.error_no_internet);
    }

    public static Snackbar permanentSnackbar(View view, CharSequence message) {
        // Passing no app bar leaves the top margin untouched.
        return permanentSnackbar(view, message, null);
    }

    public static Snackbar permanentSnackbar(View view, CharSequence message, AppBarLayout appBarLayout) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE); // stays until dismissed

        // The layout listener reaches these views only through weak references and does nothing
        // once the snackbar view is gone.
        WeakReference<View> snackbarViewWeak = new WeakReference<>(snackbar.getView());
        WeakReference<AppBarLayout> appBarLayoutWeak = new WeakReference<>(appBarLayout);

        // Centres the message text inside the snackbar.
        TextView textView = snackbarViewWeak.get().findViewById(R.id.snackbar_text);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setGravity(Gravity.CENTER);
        snackbar.getView().setBackgroundResource(R.color.greeny_blue);
        // Kept hidden until onShown below, so it is not drawn before its layout has been changed.
        snackbar.getView().setVisibility(View.INVISIBLE);
        snackbar.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (snackbarViewWeak.get() != null) {
                    final ViewGroup.LayoutParams lp = snackbarViewWeak.get().getLayoutParams();

                    // Other parent layouts keep the default placement, but the listener is still
                    // removed below.
                    if (lp instanceof CoordinatorLayout.LayoutParams) {
                        CoordinatorLayout.LayoutParams clp = (CoordinatorLayout.LayoutParams) lp;
                        clp.setBehavior(new NonSwipeableBehavior()); // disable sliding
                        clp.gravity = Gravity.TOP; // put the view on the top
                        if (appBarLayoutWeak.get() != null) {
                            // put the snackbar just below the toolbar
                            clp.topMargin = appBarLayoutWeak.get().getHeight();
                        }
                        snackbarViewWeak.get().setLayoutParams(clp);
                    }
                    // Removing the listener after the first layout means the params are rewritten
                    // only once. This step only runs while the weak reference still holds the
                    // view.
                    snackbarViewWeak.get().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        snackbar.setCallback(new Snackbar.Callback() {
            @Override
            public void onShown(final Snackbar snackbar) {
                super.onShown(snackbar);
                // Undoes the INVISIBLE set above once the snackbar has been shown.
                snackbar.getView().setVisibility(View.VISIBLE);
            }
        });

        return snackbar;
    }

    public static class NonSwipeableBehavior extends SwipeDismissBehavior {
        @Override
        public boolean canSwipeDismissView(View view) {
            // Rejects every swipe, so the indefinite snackbar closes only when code dismisses it.
            return false;
        }
    }
}
