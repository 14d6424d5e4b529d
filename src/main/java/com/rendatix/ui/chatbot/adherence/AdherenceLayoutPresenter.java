/*
 * Turns a timeline item into the adherence card's content. When the item is set, the integer
 * adherence value becomes a spanned string with a bold, enlarged number plus circle and progress
 * spans, and the extra's hint becomes the footer. Both results are pushed to the view, so
 * getView() must return the attached view when onTimelineSet runs.
 */
package com.rendatix.ui.chatbot.adherence;

import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.Property;

import com.myvumerity.R;
import com.rendatix.App;
import com.rendatix.model.Timeline;
import com.rendatix.ui.chatbot.drawer.AdherenceCircleSpan;
import com.rendatix.ui.chatbot.drawer.AdherenceProgressSpan;
import com.rendatix.ui.chatbot.views.BaseChatbotItemPresenter;
import com.rendatix.utils.LocalTextUtils;

public class AdherenceLayoutPresenter extends BaseChatbotItemPresenter<IAdherenceView> {

  private final static String TAG = "AdherenceLayoutPresenter";
  private final Property<AdherenceProgressSpan, Integer> ADHERENCE_PROPERTY =
      new Property<AdherenceProgressSpan, Integer>(Integer.class, "ADHERENCE_PROPERTY") {
        @Override
        public void set(AdherenceProgressSpan object, Integer value) {
          Log.d(TAG, "new value " + value + " for " + AdherenceLayoutPresenter.this
              + " with view " + getView());
          object.setProgress(value);
        }

        @Override
        public Integer get(AdherenceProgressSpan object) {
          return object.getProgress();
        }
      };
  private ObjectAnimator progressAnimator;

  @Override
  protected void onTimelineSet(Timeline item) {
    super.onTimelineSet(item);
    // A null item leaves the view's previous content untouched.
    if (item != null) {
      createAdherenceCharSequence(item.adherenceValue());
      getView().setBottomText(createBottomText());
    }
  }

  private CharSequence createAdherenceCharSequence(final int adherence) {
    SpannableStringBuilder builder = createValueText(adherence);
    // Both drawing spans cover the whole string, from 0 to its length. They are exclusive at both
    // ends, so text inserted at either edge is not covered.
    builder.setSpan(AdherenceCircleSpan.forTimeline(), 0,
        builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setSpan(AdherenceProgressSpan.forTimeline(adherence), 0, builder.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    getView().setAdherence(builder);
    return builder;
  }

  private CharSequence createBottomText() {
    // Returns the hint only when the item has an extra with a non-empty hint, and null otherwise,
    // which makes the layout hide its footer.
    if (timeline.extra() != null && !LocalTextUtils.isEmpty(timeline.extra().hint())) {
      return timeline.extra().hint();
    }
    return null;
  }

  private SpannableStringBuilder createValueText(int adherence) {
    String string = App.appComponent.context()
        .getString(R.string.adherence_value, String.valueOf(adherence));
    SpannableStringBuilder builder = new SpannableStringBuilder(string);
    // Only the part before the first percent sign is styled. If the resource formats 75 as "75%",
    // endIndex is 2 and the 16 dip bold spans cover "75" alone.
    int endIndex = string.indexOf("%");
    builder.setSpan(new AbsoluteSizeSpan(16, true), 0, endIndex, 0);
    builder.setSpan(new StyleSpan(Typeface.BOLD), 0, endIndex, 0);
    return builder;
  }

}
