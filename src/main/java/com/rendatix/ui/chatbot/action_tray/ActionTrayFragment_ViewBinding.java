/*
 * Connects ActionTrayFragment to its layout. It looks up the list, header and drag handle, all
 * required, so a missing id fails at binding. It routes list item clicks to onItemClick with the
 * clicked position and reads the tray height dimension. unbind clears the view fields and the
 * click listener, and throws if called twice.
 */
package com.rendatix.ui.chatbot.action_tray;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myvumerity.R;
import com.rendatix.ui.utils.TecbotTypingTextView;

public class ActionTrayFragment_ViewBinding implements Unbinder {
  private ActionTrayFragment target;

  private View actionTrayListView;

  public ActionTrayFragment_ViewBinding(final ActionTrayFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.action_tray_list, "field 'actionTrayList' and method 'onItemClick'");
    target.actionTrayList = Utils.castView(view, R.id.action_tray_list, "field 'actionTrayList'", ListView.class);
    // The list is kept separately so unbind can still remove its click listener after the target's
    // field has been cleared.
    actionTrayListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
    target.header = Utils.findRequiredViewAsType(source, R.id.action_tray_header, "field 'header'", TecbotTypingTextView.class);
    target.dragView = Utils.findRequiredView(source, R.id.dragView, "field 'dragView'");
    // getDimension returns pixels as a float, already scaled for screen density.
    target.actionTrayHeight = source.getContext().getResources().getDimension(R.dimen.action_tray_height);
  }

  @Override
  public void unbind() {
    ActionTrayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionTrayList = null;
    target.header = null;
    target.dragView = null;

    ((AdapterView<?>) actionTrayListView).setOnItemClickListener(null);
    actionTrayListView = null;
  }
}
