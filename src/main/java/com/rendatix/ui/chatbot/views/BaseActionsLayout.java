/*
 * Renders a chatbot timeline item as a title plus a row of action buttons and passes user actions
 * to its presenter. setTimelineButtons rebuilds the RadioGroup's children from a TimelineButtons
 * list and tags each child with its index. The one shared click listener uses that tag to find the
 * button again in the stored list. Delete actions go through a confirmation dialog: the pending
 * button is held in a field until the dialog reports confirmation, then handed to the presenter
 * and cleared. The presenter drives clickability, visibility and checked state through the view
 * interface methods.
 */
package com.rendatix.ui.chatbot.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.myvumerity.R;
import com.rendatix.model.TimelineButton;
import com.rendatix.model.TimelineButtons;
import com.rendatix.ui.utils.ConfirmDeleteDialogFragment;

public abstract class BaseActionsLayout<V extends IBaseActionsView, P extends BaseActionsPresenter<V>>
    extends BaseChatbotLayout<V, P>
    implements IBaseActionsView, ConfirmDeleteDialogFragment.IDeleteListener {
  @BindView(R.id.chatbot_actions_holder) protected RadioGroup actionsHolder;
  @BindView(R.id.chatbot_item_message)
  TextView title;

  /**
   * Kept so the click listener and styleActionButton can turn a child's index back into its button
   * and count the buttons.
   */
  TimelineButtons buttons;
  /**
   * Set only when the dialog is actually shown; onDeleteConfirmed passes it to the presenter and
   * then nulls it.
   */
  private TimelineButton buttonAwaitingDeleteConfirm;

  public BaseActionsLayout(Context context) {
    super(context);
  }

  public BaseActionsLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BaseActionsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public BaseActionsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override protected int getLayoutRes() {
    return R.layout.view_activity_with_actions;
  }

  @Override public void setText(CharSequence text) {
    title.setText(text);
  }

  @Override public void setText(int textResId) {
    title.setText(textResId);
  }

  @Override public void setTimelineButtons(TimelineButtons buttons) {
    this.buttons = buttons;

    // Clearing first keeps each child's position equal to its button index, which inflateViewAt
    // and the click tags rely on.
    actionsHolder.removeAllViews();

    // set buttons
    if (buttons != null && buttons.length() > 0) {
      for (int i = 0; i < buttons.length(); i++) {
        TimelineButton button = buttons.get(i);
        // Inflation appends to actionsHolder, so the new view is the child at position i.
        TextView view = inflateViewAt(i);
        view.setAllCaps(false);
        view.setText(button.text());
        view.setTypeface(ResourcesCompat.getFont(getContext(), R.font.opensans_regular));
        // Only compound buttons carry a checked state; when the button's state is null, the
        // inflated view's checked state is left as the layout set it.
        if (view instanceof CompoundButton && button.state() != null) {
          ((CompoundButton) view).setChecked(button.state().equals(TimelineButton.STATE.SELECTED));
        }
        // Read back by actionClickListener, which casts the tag to int.
        view.setTag(i);
        // Setting a click listener also makes the view clickable, so new buttons start enabled
        // even if clicking was disabled before.
        view.setOnClickListener(actionClickListener);

        styleActionButton(view, i);
      }
    }
  }

  @Override public void confirmDelete(final TimelineButton button) {
    // The dialog needs a support fragment manager, so with any other context nothing is shown and
    // no button is stored.
    if (getContext() instanceof AppCompatActivity) {
      this.buttonAwaitingDeleteConfirm = button;
      ConfirmDeleteDialogFragment fragment = ConfirmDeleteDialogFragment.newInstance();
      fragment.setListener(this);
      fragment.show(((AppCompatActivity) getContext()).getSupportFragmentManager(),
          BaseActionsPresenter.DELETE_TAG);
    }
  }

  @Override public void disableClicking() {
    setItemClickable(false);
  }

  @Override public void enableClicking() {
    setItemClickable(true);
  }

  /**
   * Only changes the children that exist now; buttons built later by setTimelineButtons are
   * clickable again.
   */
  void setItemClickable(boolean clickable) {
    if (actionsHolder != null && actionsHolder.getChildCount() > 0) {
      for (int i = 0; i < actionsHolder.getChildCount(); i++) {
        actionsHolder.getChildAt(i).setClickable(clickable);
      }
    }
  }

  protected void styleActionButton(TextView button, int which) {
    // if n == 1 -> weight = 0.8
    // if n == 2 -> weight = 0.4
    // if n == 3 -> weight ~ 0.27
    float weight = 0.8f / buttons.length();
    // The cast works because actionsHolder is a RadioGroup, whose children get LinearLayout
    // params.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
    layoutParams.weight = weight;
  }

  TextView inflateViewAt(final int which) {
    // Inflating with a root attaches the view and returns the root, not the new child, so the
    // child is fetched by position.
    LayoutInflater.from(getContext()).inflate(getButtonLayoutRes(which), actionsHolder);
    //noinspection ConstantConditions
    return (TextView) actionsHolder.getChildAt(which);
  }

  protected boolean isSingleAction() {
    return buttons != null && buttons.length() == 1;
  }

  /**
   * Subclasses can choose a layout per index; its root must be a TextView for the cast in
   * inflateViewAt.
   */
  protected int getButtonLayoutRes(final int which) {
    return R.layout.view_standard_action;
  }

  @Override public boolean alreadyAnswered() {
    return false;
  }

  @Override public void onDeleteConfirmed() {
    getPresenter().onDeleteConfirmed(this.buttonAwaitingDeleteConfirm);
    this.buttonAwaitingDeleteConfirm = null;
  }

  private View.OnClickListener actionClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      // The tag holds the index set in setTimelineButtons, matching the position in buttons.
      int which = (int) v.getTag();
      final TimelineButton button = buttons.get(which);
      getPresenter().onButtonClicked(button);
    }
  };


  @Override public void showButtonsLayout() {
    actionsHolder.setVisibility(VISIBLE);
  }

  @Override public void hideButtonsLayout() {
    actionsHolder.setVisibility(GONE);
  }

  @Override public void resetButtons() {
    if (actionsHolder.getChildCount() > 0) {
      for (int i = 0; i < actionsHolder.getChildCount(); i++) {
        if (actionsHolder.getChildAt(i) instanceof CompoundButton) {
          if (((CompoundButton) actionsHolder.getChildAt(i)).isChecked()) {
            ((CompoundButton) actionsHolder.getChildAt(i)).setChecked(false);
          }
        }
      }
    }
  }
}
