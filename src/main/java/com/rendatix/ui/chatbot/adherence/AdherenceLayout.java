/*
 * Chat timeline card that shows an adherence value in one text view, plus an optional title and
 * footer. It creates its own AdherenceLayoutPresenter, which pushes formatted text in through the
 * IAdherenceView methods. The three text view fields are assigned by AdherenceLayout_ViewBinding
 * and set back to null by its unbind.
 */
package com.rendatix.ui.chatbot.adherence;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.myvumerity.R;
import com.rendatix.ui.chatbot.views.BaseChatbotLayout;

public class AdherenceLayout extends BaseChatbotLayout<IAdherenceView, AdherenceLayoutPresenter>
        implements IAdherenceView {

  private static final String TAG = AdherenceLayout.class.getSimpleName();

  @BindView(R.id.adherence_value)
  TextView textView;

  @BindView(R.id.zones_title)
  TextView title;

  @BindView(R.id.zones_footer)
  TextView footer;

  public AdherenceLayout(Context context) {
    super(context);
  }

  public AdherenceLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AdherenceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public AdherenceLayout(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public AdherenceLayoutPresenter createPresenter() {
    return new AdherenceLayoutPresenter();
  }

  /**
   * Null or empty text hides the title entirely rather than leaving an empty gap. Any other text
   * shows it.
   */
  public void setText(final CharSequence message) {
    if (message == null || "".equals(message)) {
      title.setVisibility(GONE);
    } else {
      title.setVisibility(VISIBLE);
      title.setText(message);
    }
  }

  public void setBottomText(final CharSequence bottomText) {
    if (bottomText == null || "".equals(bottomText)) {
      footer.setVisibility(GONE);
    } else {
      footer.setVisibility(VISIBLE);
      footer.setText(bottomText);
    }
  }

  /**
   * Sets the presenter's spanned text as is, so the size, style and drawing spans it attached are
   * kept.
   */
  public void setAdherence(final CharSequence adherenceCharSequence) {
    Log.d(TAG, "Setting " + adherenceCharSequence + " on " + this.textView);
    textView.setText(adherenceCharSequence);
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.adherence_view;
  }
}
