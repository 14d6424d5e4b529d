/*
 * App bar that fills in its safety-information header as soon as the child with id
 * toolbar_isi_holder is added. fillMore and fillIsi each read a string resource, colour part of it
 * with isi_emph_color through a ForegroundColorSpan, and set it on a TextView found inside that
 * holder.
 */
package com.rendatix.ui.utils;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.myvumerity.R;
import com.rendatix.App;

public class TecAppBarLayout extends AppBarLayout {
    public TecAppBarLayout(Context context) {
        super(context);
    }

    public TecAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);

        if (child.getId() == R.id.toolbar_isi_holder) {
            // The cast throws if the holder view is not a LinearLayout.
            LinearLayout parent = (LinearLayout) child;
            fillMore(parent);
            fillIsi(parent);
        }
    }

    private void fillMore(LinearLayout child) {
        String moreText = getContext().getString(R.string.drawer_isi_more);
        // Everything from the first "Important Safety Information" to the end of the string is
        // coloured.
        int isiStart = moreText.indexOf("Important Safety Information");

        SpannableString sp = new SpannableString(moreText);
        sp.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(App.appComponent.context(),R.color.isi_emph_color)), isiStart,
                sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView view = child.findViewById(R.id.toolbar_isi_more);
        view.setText(sp);
    }

    private void fillIsi(LinearLayout child) {
        String isiText = getContext().getString(R.string.drawer_isi_new);
        // The span covers the text before "is a prescription medicine", so only the part ahead of
        // that phrase is emphasised.
        int isiStart = isiText.indexOf("is a prescription medicine");

        SpannableString sp = new SpannableString(isiText);
        sp.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(App.appComponent.context(), R.color.isi_emph_color)), 0,
                isiStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView view = child.findViewById(R.id.toolbar_isi);
        view.setText(sp);

        TextView subtext = child.findViewById(R.id.toolbar_isi_subtext);
        // The subtext resource is parsed as HTML, so its markup shows as styling rather than as
        // literal tags.
        subtext.setText(Html.fromHtml(getContext().getString(R.string.drawer_isi_subtext)));
    }

}
