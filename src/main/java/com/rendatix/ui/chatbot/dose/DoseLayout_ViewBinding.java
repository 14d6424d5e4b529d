/*
 * Binds a DoseLayout's message TextView and sends its clicks to the layout's onClick, on top of
 * the base chatbot bindings set up by the superclass. unbind undoes this class's part first and
 * then calls the superclass.
 */
package com.rendatix.ui.chatbot.dose;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myvumerity.R;
import com.rendatix.ui.chatbot.views.BaseChatbotLayout_ViewBinding;

public class DoseLayout_ViewBinding extends BaseChatbotLayout_ViewBinding {
  private DoseLayout target;

  private View textViewView;

  public DoseLayout_ViewBinding(DoseLayout target) {
    // The layout is itself the view that the message id is looked up under.
    this(target, target);
  }

  public DoseLayout_ViewBinding(final DoseLayout target, View source) {
    super(target, source.getContext());

    this.target = target;

    // findRequiredView throws when the layout has no view with this id; the description string
    // names the binding in that error.
    View view = Utils.findRequiredView(source, R.id.chatbot_item_message, "field 'textView' and method 'onClick'");
    target.textView = Utils.castView(view, R.id.chatbot_item_message, "field 'textView'", TextView.class);
    textViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoseLayout target = this.target;
    // A second unbind throws instead of running on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;

    textViewView.setOnClickListener(null);
    textViewView = null;

    super.unbind();
  }
}
