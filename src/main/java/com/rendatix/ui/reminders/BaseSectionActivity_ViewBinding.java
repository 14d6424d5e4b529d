/*
 * Attaches one debouncing click listener to the three safety header views of a
 * BaseSectionActivity, each calling onSafetyClicked; unbind detaches them and forgets the target.
 * A subclass binding runs this constructor first and calls super.unbind last.
 */
package com.rendatix.ui.reminders;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myvumerity.R;

public class BaseSectionActivity_ViewBinding implements Unbinder {
  private BaseSectionActivity target;

  private View toolbarIsiView;
  private View toolbarIsiSubtextView;
  private View toolbarIsiMoreView;

  public BaseSectionActivity_ViewBinding(BaseSectionActivity target) {
    // The activity's decor view is the root the three header ids are looked up under.
    this(target, target.getWindow().getDecorView());
  }

  public BaseSectionActivity_ViewBinding(final BaseSectionActivity target, View source) {
    this.target = target;

    // The same listener instance serves all three header views.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSafetyClicked();
      }
    };
    toolbarIsiView = Utils.findRequiredView(source, R.id.toolbar_isi, "method 'onSafetyClicked'");
    toolbarIsiView.setOnClickListener(listener);
    toolbarIsiSubtextView = Utils.findRequiredView(source, R.id.toolbar_isi_subtext, "method 'onSafetyClicked'");
    toolbarIsiSubtextView.setOnClickListener(listener);
    toolbarIsiMoreView = Utils.findRequiredView(source, R.id.toolbar_isi_more, "method 'onSafetyClicked'");
    toolbarIsiMoreView.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws rather than running on views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    toolbarIsiView.setOnClickListener(null);
    toolbarIsiView = null;
    toolbarIsiSubtextView.setOnClickListener(null);
    toolbarIsiSubtextView = null;
    toolbarIsiMoreView.setOnClickListener(null);
    toolbarIsiMoreView = null;
  }
}
