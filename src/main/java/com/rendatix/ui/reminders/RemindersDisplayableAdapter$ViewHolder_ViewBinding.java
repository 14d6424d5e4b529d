/*
 * Fills a reminders row holder's title, label, value and busy fields from the row view, throwing
 * when a required id is missing; unbind sets the same four fields to null. No listeners are
 * attached, so none need detaching.
 */
package com.rendatix.ui.reminders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myvumerity.R;

public class RemindersDisplayableAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RemindersDisplayableAdapter.ViewHolder target;

  public RemindersDisplayableAdapter$ViewHolder_ViewBinding(RemindersDisplayableAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.reminder_title, "field 'title'", TextView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.reminder_label, "field 'label'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.reminder_value, "field 'value'", TextView.class);
    // busy is bound as a plain View because only its visibility is changed.
    target.busy = Utils.findRequiredView(source, R.id.reminder_busy, "field 'busy'");
  }

  @Override
  public void unbind() {
    RemindersDisplayableAdapter.ViewHolder target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.label = null;
    target.value = null;
    target.busy = null;
  }
}
