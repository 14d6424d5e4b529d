/*
 * Base LinearLayout for chatbot items. Each constructor inflates the subclass's layout into the
 * view, binds fields and sets horizontal padding. It also stores the Timeline item that the
 * presenter reads on attach. Messages are shown as short toasts.
 */
package com.rendatix.ui.chatbot.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.hannesdorfmann.mosby.mvp.layout.MvpLinearLayout;
import com.myvumerity.R;
import com.rendatix.model.Timeline;

public abstract class BaseChatbotLayout<V extends IBaseChatbotView, P extends BaseChatbotItemPresenter<V>>
    extends MvpLinearLayout<V, P>
    implements IBaseChatbotView {
  private static final String TAG = BaseChatbotLayout.class.getSimpleName();
  @BindDimen(R.dimen.activity_horizontal_margin) int padding;
  protected Timeline timeline;

  public BaseChatbotLayout(Context context) {
    super(context);
    init();
  }

  public BaseChatbotLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public BaseChatbotLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  @SuppressWarnings("NullableProblems")
  public BaseChatbotLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  /**
   * Runs inside the constructors, before subclass field initializers, so getLayoutRes overrides
   * must not depend on instance fields.
   */
  protected void init() {
    inflateView();
  }

  private void inflateView() {
    View.inflate(getContext(), getLayoutRes(), this);
    ButterKnife.bind(this);
    // padding only holds the dimension after bind, so this must follow ButterKnife.bind; vertical
    // padding is forced to zero.
    setPadding(padding, 0, padding, 0);
  }

  protected abstract int getLayoutRes();

  /**
   * Only stores the item; the presenter reads it in attachView, so it has to be set before the
   * view is attached.
   */
  @Override public void setTimelineItem(Timeline item) {
    this.timeline = item;
  }

  @Override public Timeline getTimelineItem() {
    return this.timeline;
  }

  @Override public void showMessage(int messageStringRes) {
    Toast.makeText(getContext(), getContext().getString(messageStringRes), Toast.LENGTH_SHORT).show();
  }
}
