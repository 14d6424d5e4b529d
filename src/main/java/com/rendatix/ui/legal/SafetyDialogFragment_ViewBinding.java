/*
 * Binds SafetyDialogFragment's views from a root view. The constructor looks up seven TextViews by
 * id, assigns them to the fragment fields and attaches a click listener on the logo that calls
 * onLogoClicked. unbind reverses both and can run only once.
 */
package com.rendatix.ui.legal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myvumerity.R;

public class SafetyDialogFragment_ViewBinding implements Unbinder {
  private SafetyDialogFragment target;

  /**
   * Kept so unbind can detach the listener, which otherwise keeps a reference to the fragment
   * through the captured target.
   */
  private View view1764;

  public SafetyDialogFragment_ViewBinding(final SafetyDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView, and names the field in the message.
    target.tvIsiMainTitle = Utils.findRequiredViewAsType(source, R.id.isi_dialog_tv_main_title, "field 'tvIsiMainTitle'", TextView.class);
    target.tvIsiWhatIsRendatix = Utils.findRequiredViewAsType(source, R.id.isi_dialog_what_is_rendatix, "field 'tvIsiWhatIsRendatix'", TextView.class);
    target.tvIsiImportantInformation = Utils.findRequiredViewAsType(source, R.id.isi_dialog_important_safety, "field 'tvIsiImportantInformation'", TextView.class);
    target.sideEffects = Utils.findRequiredViewAsType(source, R.id.isi_side_effects, "field 'sideEffects'", TextView.class);
    target.mostCommon = Utils.findRequiredViewAsType(source, R.id.isi_most_common, "field 'mostCommon'", TextView.class);
    target.moreInformation = Utils.findRequiredViewAsType(source, R.id.isi_more_information, "field 'moreInformation'", TextView.class);
    target.additionalSafety = Utils.findRequiredViewAsType(source, R.id.isi_additional_safety, "field 'additionalSafety'", TextView.class);
    view1764 = Utils.findRequiredView(source, R.id.isi_tecfidera_logo, "method 'onLogoClicked'");
    // The debouncing listener ignores clicks that arrive while an earlier click is still being
    // handled, so a quick double tap runs onLogoClicked once.
    view1764.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SafetyDialogFragment target = this.target;
    // A second call throws, which is why the fragment nulls its unbinder after calling this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIsiMainTitle = null;
    target.tvIsiWhatIsRendatix = null;
    target.tvIsiImportantInformation = null;
    target.sideEffects = null;
    target.mostCommon = null;
    target.moreInformation = null;
    target.additionalSafety = null;

    view1764.setOnClickListener(null);
    view1764 = null;
  }
}
