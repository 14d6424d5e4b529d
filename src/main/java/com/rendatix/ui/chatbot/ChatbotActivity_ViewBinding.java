/*
 * Binds ChatbotActivity's view fields and its three safety click targets to views found under a
 * source view, and undoes the binding on unbind. Each required id is looked up, and a missing view
 * fails with a message naming the field or method. Clicks pass through a debouncing listener to
 * onSafetyClicked. unbind clears the activity fields and the listeners, and it may be called only
 * once.
 */
package com.rendatix.ui.chatbot;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.myvumerity.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class ChatbotActivity_ViewBinding implements Unbinder {
  private ChatbotActivity target;

  /**
   * The click views are kept so that unbind can detach their listeners.
   */
  private View isiView;

  private View isiSubtextView;

  private View isiMoreView;

  public ChatbotActivity_ViewBinding(ChatbotActivity target) {
    // The window's decor view holds the whole content hierarchy, so every bound id can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  public ChatbotActivity_ViewBinding(final ChatbotActivity target, View source) {
    this.target = target;

    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.slidingUpLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingUpLayout'", SlidingUpPanelLayout.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.drawerRecyclerView = Utils.findRequiredViewAsType(source, R.id.design_navigation_view, "field 'drawerRecyclerView'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.chatbot_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // Uses the untyped lookup because this view needs only a click listener, not a typed field.
    view = Utils.findRequiredView(source, R.id.toolbar_isi, "method 'onSafetyClicked'");
    isiView = view;
    // The debouncing listener collapses rapid repeated taps into a single onSafetyClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSafetyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_isi_subtext, "method 'onSafetyClicked'");
    isiSubtextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSafetyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_isi_more, "method 'onSafetyClicked'");
    isiMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSafetyClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChatbotActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets the activity's fields to null so they no longer refer to the views once bindings are
    // cleared.
    target.appBarLayout = null;
    target.slidingUpLayout = null;
    target.drawer = null;
    target.drawerRecyclerView = null;
    target.recyclerView = null;
    target.swipeRefresh = null;

    isiView.setOnClickListener(null);
    isiView = null;
    isiSubtextView.setOnClickListener(null);
    isiSubtextView = null;
    isiMoreView.setOnClickListener(null);
    isiMoreView = null;
  }
}
