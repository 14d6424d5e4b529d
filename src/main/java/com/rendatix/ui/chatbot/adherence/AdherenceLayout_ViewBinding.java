/*
 * Binds AdherenceLayout's three text view fields to their views by id, after the base binding has
 * run, and sets them back to null on unbind.
 */
package com.rendatix.ui.chatbot.adherence;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.myvumerity.R;
import com.rendatix.ui.chatbot.views.BaseChatbotLayout_ViewBinding;

public class AdherenceLayout_ViewBinding extends BaseChatbotLayout_ViewBinding {

  private AdherenceLayout target;

  public AdherenceLayout_ViewBinding(AdherenceLayout target) {
    this(target, target);
  }

  public AdherenceLayout_ViewBinding(AdherenceLayout target, View source) {
    super(target, source.getContext());

    this.target = target;

    // Each lookup is required, so a layout missing one of these ids fails here rather than later
    // on a null field.
    target.textView = Utils.findRequiredViewAsType(source, R.id.adherence_value,
        "field 'textView'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.zones_title,
        "field 'title'", TextView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.zones_footer,
        "field 'footer'", TextView.class);
  }

  @Override
  public void unbind() {
    AdherenceLayout target = this.target;
    // Unbinding twice throws, since the first call sets the target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.textView = null;
    target.title = null;
    target.footer = null;

    super.unbind();
  }
}
