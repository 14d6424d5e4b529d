/*
 * Shows a dose entry as a tappable chat bubble that forwards taps and delete confirmations to its
 * DosePresenter. It fulfils the actions-view contract, but its button methods do nothing and
 * alreadyAnswered reports false, so only the message text and its clickable state respond. A
 * delete request opens a confirmation dialog with this layout as listener, and confirming calls
 * back into onDeleteConfirmed, which hands the decision to the presenter.
 */
package com.rendatix.ui.chatbot.dose;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.myvumerity.R;
import com.rendatix.App;
import com.rendatix.model.TimelineButton;
import com.rendatix.model.TimelineButtons;
import com.rendatix.ui.chatbot.views.BaseActionsPresenter;
import com.rendatix.ui.chatbot.views.BaseChatbotLayout;
import com.rendatix.ui.utils.ConfirmDeleteDialogFragment;

public class DoseLayout
        extends BaseChatbotLayout<IDoseView, DosePresenter>
        implements IDoseView, View.OnClickListener, ConfirmDeleteDialogFragment.IDeleteListener {

    @BindView(R.id.chatbot_item_message)
    TextView textView;

    public DoseLayout(Context context) {
        super(context);
    }

    public DoseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DoseLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init() {
        super.init();
        // Runs after super.init() so the base setup finishes first, then gives the message view
        // the chat bubble background taken from the application context.
        textView.setBackground(ContextCompat.getDrawable(App.appComponent.context(), R.drawable.chat_bubble));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dose;
    }

    @Override
    public DosePresenter createPresenter() {
        return new DosePresenter();
    }

    @Override
    @OnClick(R.id.chatbot_item_message)
    public void onClick(View v) {
        Log.d(BaseActionsPresenter.TAG, "onClick");
        getPresenter().onButtonClicked();
    }

    @Override
    public void setText(CharSequence stringRes) {
        textView.setText(stringRes);
    }

    @Override
    public void setText(int stringRes) {
        // This overload takes a string resource id, which the TextView resolves, while the other
        // overload takes ready text.
        textView.setText(stringRes);
    }

    /**
     * This layout has no buttons, so the button methods of the actions contract are left empty.
     */
    @Override
    public void hideButtonsLayout() {
        // No-op.
    }

    @Override
    public void resetButtons() {
        // No-op
    }

    @Override
    public void setTimelineButtons(TimelineButtons buttons) {
        // No-op
    }

    @Override
    public boolean alreadyAnswered() {
        // Always reports the entry as unanswered to callers of the actions contract.
        return false;
    }

    @Override
    public void confirmDelete(TimelineButton buttonInfo) {
        // The dialog needs a support fragment manager, so in any other context the request is
        // dropped and no delete callback follows.
        if (getContext() instanceof AppCompatActivity) {
            ConfirmDeleteDialogFragment fragment =
                    ConfirmDeleteDialogFragment.newInstance();
            fragment.setListener(this);
            fragment.show(((AppCompatActivity) getContext()).getSupportFragmentManager(),
                    "delete_fragment_tag");
        }
    }

    @Override
    public void disableClicking() {
        // Only the message view's clickability changes, since that is the view that receives taps.
        textView.setClickable(false);
    }

    @Override
    public void enableClicking() {
        textView.setClickable(true);
    }

    @Override
    public void onDeleteConfirmed() {
        // Invoked by the dialog through the listener set in confirmDelete; the decision is passed
        // on to the presenter.
        getPresenter().onDeleteConfirmed();
    }

    @Override
    public void showButtonsLayout() {
        // No-op.
    }
}
