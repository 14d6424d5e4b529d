/*
 * Shows a single chatbot text message: it supplies view_cbc_message as its layout, holds the
 * message TextView bound by ButterKnife, and pairs with a CbcMessagePresenter that drives it
 * through ICbcMessageView. Text pushed by the presenter through setText lands directly on that
 * TextView.
 */
package com.rendatix.ui.chatbot.cbc_message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import com.myvumerity.R;
import com.rendatix.ui.chatbot.views.BaseChatbotLayout;

public class CbcMessageLayout
        extends BaseChatbotLayout<ICbcMessageView, CbcMessagePresenter>
        implements ICbcMessageView {

    @BindView(R.id.chatbot_item_message)
    TextView textView;

    public CbcMessageLayout(Context context) {
        super(context);
    }

    public CbcMessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CbcMessageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CbcMessageLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_cbc_message;
    }

    @Override
    public CbcMessagePresenter createPresenter() {
        return new CbcMessagePresenter();
    }

    /**
     * Despite the parameter name, this takes already-resolved text, not a resource id, and sets it
     * on the bound view as is.
     */
    @Override
    public void setText(CharSequence stringRes) {
        textView.setText(stringRes);
    }
}
