/*
 * Finds the agenda row's time and title TextViews by id inside the row view and stores them in the
 * view holder. unbind clears both fields and forgets the holder, and a second call throws
 * IllegalStateException.
 */
package com.rendatix.ui.calendar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myvumerity.R;

public class CalendarActivity$AgendaRecyclerAdapter$AgendaViewHolder_ViewBinding implements Unbinder {
  private CalendarActivity.AgendaRecyclerAdapter.AgendaViewHolder target;

  public CalendarActivity$AgendaRecyclerAdapter$AgendaViewHolder_ViewBinding(
      CalendarActivity.AgendaRecyclerAdapter.AgendaViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the view is missing or is not a
    // TextView.
    target.time = Utils.findRequiredViewAsType(source, R.id.agenda_item_time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.agenda_item_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    CalendarActivity.AgendaRecyclerAdapter.AgendaViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.title = null;
  }
}
