/*
 * Binds one timeline entry into a recycler row: showItem shows or hides the date header, passes
 * the entry to the item layout, fills the weekly calendar with the given doses and sets the footer
 * text. Views are looked up through ButterKnife in the constructor, so showItem can only run after
 * construction. Only the date view is required; the other three may be absent from a row's layout,
 * which is why they are null-checked.
 */
package com.rendatix.ui.chatbot;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myvumerity.R;
import com.rendatix.model.ICalendarDisplayable;
import com.rendatix.model.Timeline;
import com.rendatix.ui.chatbot.views.BaseChatbotLayout;
import com.rendatix.ui.chatbot.views.ChatbotDateView;
import com.rendatix.ui.component.WeeklyCalendar;
import com.rendatix.utils.SuperScriptSpanRegistered;

import java.util.List;

public class ChatbotViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.chatbot_date)
    ChatbotDateView dateView;
    @BindView(R.id.chatbot_item_layout)
    BaseChatbotLayout layout;
    @BindView(R.id.adherence_view_weekly_calendar)
    WeeklyCalendar mWeeklyCalendar;
    @BindView(R.id.adherence_view_footer)
    TextView mTvFooter;

    private Context mContext;

    /**
     * The context is kept only so setISIString can resolve the footer string resource.
     */
    public ChatbotViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        ButterKnife.bind(this, itemView);
    }

    protected void showItem(Timeline item, boolean showDate, boolean showTime, List<ICalendarDisplayable> iCalendarDisplayables) {
        // Date and time share one view: it is shown when either flag is set, and hidden with GONE
        // (taking no space) only when both are false.
        if (showDate || showTime) {
            addDate(item, showDate, showTime);
        } else {
            removeDate();
        }
        if (layout != null) {
            layout.setTimelineItem(item);
        }

        if (mWeeklyCalendar != null) {
            mWeeklyCalendar.setDosesOnWeeklyCalendar(iCalendarDisplayables);
        }
        setISIString();
    }

    private void removeDate() {
        dateView.setVisibility(View.GONE);
    }

    private void addDate(Timeline item, boolean showDate, boolean showTime) {
        dateView.setDate(item.happenedAt(), showDate, showTime);
        dateView.setVisibility(View.VISIBLE);
    }

    private void setISIString() {
        if (mTvFooter != null) {
            SpannableString spannable = SuperScriptSpanRegistered.getRegisteredSpanable(
                    mContext.getString(R.string.calendar_weekly_footer_text),
                    8);
            mTvFooter.setText(spannable);
        }
    }
}
