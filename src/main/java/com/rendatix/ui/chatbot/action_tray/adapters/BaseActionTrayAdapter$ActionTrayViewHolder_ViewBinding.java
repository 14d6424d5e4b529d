/*
 * Binds the text view of ActionTrayViewHolder by looking up android.R.id.text1 in the row, and
 * fails if the view is missing or has the wrong type. unbind clears the field and throws on a
 * second call.
 */
package com.rendatix.ui.chatbot.action_tray.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaseActionTrayAdapter$ActionTrayViewHolder_ViewBinding implements Unbinder {
  private BaseActionTrayAdapter.ActionTrayViewHolder target;

  public BaseActionTrayAdapter$ActionTrayViewHolder_ViewBinding(
      BaseActionTrayAdapter.ActionTrayViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseActionTrayAdapter.ActionTrayViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
