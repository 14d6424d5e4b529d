/*
 * Binds CalendarActivity's view fields by id from the activity's window, after the base binding
 * has bound its own views, and wires a click on the sync bar to onSyncbarClicked. unbind reverses
 * this in order: it nulls every field, detaches the click listener, then lets the base class clear
 * its part. A second unbind throws IllegalStateException.
 */
package com.rendatix.ui.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myvumerity.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.rendatix.ui.reminders.BaseSectionActivity_ViewBinding;

public class CalendarActivity_ViewBinding extends BaseSectionActivity_ViewBinding {
  private CalendarActivity target;

  /**
   * Kept separately so unbind can still remove the click listener after the activity's
   * agendaSyncBar field has been nulled.
   */
  private View agendaSyncBarView;

  public CalendarActivity_ViewBinding(CalendarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CalendarActivity_ViewBinding(final CalendarActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup fails with the quoted description if the view is missing or has the
    // wrong type.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendarView'", MaterialCalendarView.class);
    target.agendaListView = Utils.findRequiredViewAsType(source, R.id.agenda_list, "field 'agendaListView'", RecyclerView.class);
    target.agendaHolder = Utils.findRequiredView(source, R.id.agenda_holder, "field 'agendaHolder'");
    target.agendaHeaderTextView = Utils.findRequiredViewAsType(source, R.id.agenda_header_title, "field 'agendaHeaderTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.agenda_sync_bar, "field 'agendaSyncBar' and method 'onSyncbarClicked'");
    target.agendaSyncBar = view;
    agendaSyncBarView = view;
    // The debouncing listener drops clicks that follow one another in quick succession, so a rapid
    // double tap triggers one onSyncbarClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSyncbarClicked();
      }
    });
    target.agendaSyncTextView = Utils.findRequiredViewAsType(source, R.id.agenda_footer_text, "field 'agendaSyncTextView'", TextView.class);
    target.agendaRefreshImageView = Utils.findRequiredViewAsType(source, R.id.agenda_refresh, "field 'agendaRefreshImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    CalendarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.agendaListView = null;
    target.agendaHolder = null;
    target.agendaHeaderTextView = null;
    target.agendaSyncBar = null;
    target.agendaSyncTextView = null;
    target.agendaRefreshImageView = null;

    agendaSyncBarView.setOnClickListener(null);
    agendaSyncBarView = null;

    super.unbind();
  }
}
