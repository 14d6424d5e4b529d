/*
 * Fills BaseActionsLayout's title and actionsHolder fields by id from the source view, after the
 * base binding has set the padding, and nulls them again on unbind.
 */
package com.rendatix.ui.chatbot.views;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.myvumerity.R;

public class BaseActionsLayout_ViewBinding extends BaseChatbotLayout_ViewBinding {
  private BaseActionsLayout target;

  public BaseActionsLayout_ViewBinding(BaseActionsLayout target) {
    this(target, target);
  }

  public BaseActionsLayout_ViewBinding(BaseActionsLayout target, View source) {
    super(target, source.getContext());

    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and names
    // the field in the error.
    target.title = Utils.findRequiredViewAsType(source, R.id.chatbot_item_message, "field 'title'", TextView.class);
    target.actionsHolder = Utils.findRequiredViewAsType(source, R.id.chatbot_actions_holder, "field 'actionsHolder'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    BaseActionsLayout target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.actionsHolder = null;

    // The base runs last, so this class's fields are cleared before the base class's.
    super.unbind();
  }
}
