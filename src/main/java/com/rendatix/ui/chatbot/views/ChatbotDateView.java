/*
 * Shows a chatbot date header with a relative day label, a 12-hour time, or both; any part not
 * requested is hidden with GONE. The relative label is measured against the app clock when setDate
 * runs, so it does not refresh by itself.
 */
package com.rendatix.ui.chatbot.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myvumerity.R;
import com.rendatix.App;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class ChatbotDateView extends LinearLayout {
  @BindView(R.id.chatbot_date) TextView dateTextView;
  @BindView(R.id.chatbot_date_holder) ViewGroup dateHolder;
  @BindView(R.id.chatbot_time) TextView timeTextView;

  /**
   * With this pattern, 14:05 prints as 02:05 PM; the AM/PM text follows the default locale.
   */
  public static final DateTimeFormatter TIME_FORMATTER = DateTimeFormatter.ofPattern("hh:mm a");

  public ChatbotDateView(Context context) {
    this(context, null);
  }

  public ChatbotDateView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ChatbotDateView(Context context, AttributeSet attrs, int defStyleAttr) {
    // R.attr.chatbotDateStyle is passed in place of the given defStyleAttr, so that argument is
    // ignored.
    super(context, attrs, R.attr.chatbotDateStyle);
    init();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public ChatbotDateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, R.attr.chatbotDateStyle, defStyleRes);
    init();
  }

  private void init() {
    View.inflate(getContext(), R.layout.view_chatbot_date, this);
    ButterKnife.bind(this);
    // Runs after binding because the inner date TextView has the same id; later lookups by that id
    // from here would return this view.
    setId(R.id.chatbot_date);
    setGravity(Gravity.CENTER_HORIZONTAL);
  }

  public void setDate(ZonedDateTime date, boolean showDate, boolean showTime) {
    dateHolder.setVisibility(showDate ? VISIBLE : GONE);
    timeTextView.setVisibility(showTime ? VISIBLE : GONE);

    if (showDate) {
      // Seconds times 1000 drops the sub-second part. At day resolution, the current day reads as
      // Today, the day before as Yesterday, and older days as a count of days ago.
      CharSequence relativeTimeString = DateUtils.getRelativeTimeSpanString(date.toEpochSecond() * 1000L,
          App.appComponent.clock().millis(),
          DateUtils.DAY_IN_MILLIS);

      dateTextView.setText(relativeTimeString);
    }

    if (showTime) {
      // Formats in the date's own zone, with no conversion to the device zone.
      timeTextView.setText(date.format(TIME_FORMATTER));
    }
  }
}
