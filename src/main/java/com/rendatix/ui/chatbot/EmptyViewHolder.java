/*
 * A row that shows at most a date: showItem always drops the time flag and passes an empty dose
 * list, so the caller's doses never reach the weekly calendar.
 */
package com.rendatix.ui.chatbot;

import android.content.Context;
import android.view.View;

import com.rendatix.model.ICalendarDisplayable;
import com.rendatix.model.Timeline;

import java.util.ArrayList;
import java.util.List;

public class EmptyViewHolder extends ChatbotViewHolder {
    public EmptyViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void showItem(Timeline item, boolean showDate, boolean showTime, List<ICalendarDisplayable> iCalendarDisplayables) {
        super.showItem(item, showDate, false, new ArrayList<>());
    }
}
