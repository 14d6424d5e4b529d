/*
 * Adds the reminders list and the notifications banner to the header bindings; clicks on the
 * banner call onNotificationsBannerClicked. The superclass constructor runs first, so the header
 * listeners are attached before these views are looked up. unbind clears this class's fields
 * before calling super.unbind.
 */
package com.rendatix.ui.reminders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myvumerity.R;

public class RemindersSectionActivity_ViewBinding extends BaseSectionActivity_ViewBinding {
  private RemindersSectionActivity target;

  private View notificationsBannerView;

  public RemindersSectionActivity_ViewBinding(RemindersSectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RemindersSectionActivity_ViewBinding(final RemindersSectionActivity target, View source) {
    super(target, source);

    this.target = target;

    // The list is bound as a field only, with no listener.
    target.list = Utils.findRequiredViewAsType(source, R.id.reminders_list, "field 'list'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.reminders_notifications_banner, "field 'notificationsBanner' and method 'onNotificationsBannerClicked'");
    // The banner is kept twice: in the activity field for its visibility changes, and here so that
    // unbind can detach its listener.
    target.notificationsBanner = view;
    notificationsBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationsBannerClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RemindersSectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.notificationsBanner = null;

    notificationsBannerView.setOnClickListener(null);
    notificationsBannerView = null;

    super.unbind();
  }
}
