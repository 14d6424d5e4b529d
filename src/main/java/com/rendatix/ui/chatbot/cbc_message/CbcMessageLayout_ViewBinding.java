/*
 * ButterKnife binder for CbcMessageLayout: construction looks up the message TextView in the
 * source view and stores it in the layout's field, and unbind clears it again before handing over
 * to the base binding.
 */
package com.rendatix.ui.chatbot.cbc_message;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.myvumerity.R;
import com.rendatix.ui.chatbot.views.BaseChatbotLayout_ViewBinding;

public class CbcMessageLayout_ViewBinding extends BaseChatbotLayout_ViewBinding {
    private CbcMessageLayout target;

    public CbcMessageLayout_ViewBinding(CbcMessageLayout target) {
        this(target, target);
    }

    public CbcMessageLayout_ViewBinding(CbcMessageLayout target, View source) {
        super(target, source.getContext());

        this.target = target;

        // Throws if the layout has no chatbot_item_message view or if that view is not a TextView.
        target.textView = Utils.findRequiredViewAsType(source, R.id.chatbot_item_message, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        CbcMessageLayout target = this.target;
        // A second unbind fails here, because the first call has already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;

        super.unbind();
    }
}
