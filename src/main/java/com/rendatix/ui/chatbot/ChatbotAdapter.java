/*
 * Shows a chat-style timeline in a RecyclerView, choosing a layout per item from its CARD_TYPE.
 * The view type is the type's enum ordinal, and onCreateViewHolder turns it back into a CARD_TYPE
 * to pick the layout. Binding passes each holder its Timeline, two header flags and the shared
 * weekly calendar list. The flags come from comparing the item's happenedAt with the item just
 * above it.
 */
package com.rendatix.ui.chatbot;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.myvumerity.R;
import com.rendatix.model.CARD_TYPE;
import com.rendatix.model.ICalendarDisplayable;
import com.rendatix.model.Timeline;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.temporal.ChronoUnit;

public class ChatbotAdapter extends RecyclerView.Adapter<ChatbotViewHolder> {

    private List<Timeline> dataset;
    /**
     * One list handed to every holder on bind. It stays null until setDosesOnWeeklyCalendar sets
     * it and is passed on as is.
     */
    private List<ICalendarDisplayable> mDosesWeeklyCalendarList;

    public ChatbotAdapter(List<Timeline> dataset) {
        this.dataset = dataset;
    }

    /**
     * Returns null only when the list is null or empty; for a non-empty list an out-of-range
     * position still goes to List.get.
     */
    public Timeline getItemAt(int position) {
        if (dataset != null && !dataset.isEmpty()) {
            return dataset.get(position);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the ordinal as the view type lets onCreateViewHolder map it back with
        // CARD_TYPE.values()[viewType], so both sides must use the same enum order.
        return dataset.get(position).getTypeForAdapter().ordinal();
    }

    @Override
    public ChatbotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Every case inflates without attaching (false), because the RecyclerView attaches the
        // holder's view itself.
        switch (CARD_TYPE.values()[viewType]) {
            case ADHERENCECHART:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_adherence_chart, parent, false);
                break;
            case VIDEOARTICLE:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_video, parent, false);
                break;
            case ARTICLE:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_article, parent, false);
                break;
            case QUOTE:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_quote, parent, false);
                break;
            case DATEQUESTION:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_date_question, parent, false);
                break;
            case DOSE:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_dose, parent, false);
                break;
            case SYMPTOM:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_symptom, parent, false);
                break;
            case DOSE_REMINDER:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_dose_reminder, parent, false);
                break;
            case CBCMESSAGE:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_cbc_message, parent, false);
                break;
            case CBCMESSAGE_USERGENERATED:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_cbc_message_usergenerated, parent, false);
                break;
            case CBCQUESTION:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_cbc_question, parent, false);
                break;
            case MESSAGEUSERGENERATED:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_message_usergenerated, parent, false);
                break;
            case CARDUSERGENERATED:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_unknown_usergenerated, parent, false);
                break;
            // The FAKE_DATE placeholder gets an EmptyViewHolder on an empty layout and returns
            // early, skipping the shared ChatbotViewHolder creation at the end.
            case FAKE_DATE:
                return new EmptyViewHolder(
                        parent.getContext(),
                        LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.item_empty,
                                parent,
                                false)
                );
            // Any type without its own case, including plain messages, falls back to item_message.
            default:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_message, parent, false);
                break;
        }
        return new ChatbotViewHolder(parent.getContext(), v);
    }

    @Override
    public void onBindViewHolder(ChatbotViewHolder holder, int position) {
        // The header flags are recomputed from the item above on every bind, so inserting or
        // removing an item can change whether its neighbour shows a date or time.
        holder.showItem(dataset.get(position), shouldShowDate(position), shouldShowTime(position), mDosesWeeklyCalendarList);
    }

    /**
     * ChronoUnit.HOURS.between counts only whole hours. For example, 10:05 followed by 10:59 gives
     * 0, so the time is hidden, while 10:05 followed by 11:05 gives 1, so it is shown. The first
     * row always shows its time.
     */
    private boolean shouldShowTime(int position) {
        if (position == 0) {
            return true;
        }

        ZonedDateTime firstTime = dataset.get(position - 1).happenedAt();
        ZonedDateTime secondTime = dataset.get(position).happenedAt();

        return ChronoUnit.HOURS.between(firstTime, secondTime) >= 1;
    }

    /**
     * Compares calendar dates, not durations. For example, 23:50 followed by 00:10 the next day
     * shows a date even though only 20 minutes passed, while 00:10 followed by 23:50 on the same
     * day does not.
     */
    private boolean shouldShowDate(int position) {
        if (position == 0) {
            return true;
        }

        ZonedDateTime firstDate = dataset.get(position - 1).happenedAt();
        ZonedDateTime secondDate = dataset.get(position).happenedAt();

        return secondDate.toLocalDate().isAfter(firstDate.toLocalDate());
    }

    @Override
    public int getItemCount() {
        return dataset.size();
    }

    /**
     * On a null list this returns a fresh empty list that the adapter does not keep, so changes to
     * it never reach the adapter.
     */
    public List<Timeline> getData() {
        return dataset == null ? new ArrayList<>() : dataset;
    }

    /**
     * Nothing is notified here, so the RecyclerView only learns of the new list through whatever
     * notify calls follow.
     */
    public void setData(List<Timeline> data) {
        this.dataset = data;
    }

    /**
     * The calendar list affects every bound row, so the whole list is rebound instead of a range.
     */
    public void setDosesOnWeeklyCalendar(List<ICalendarDisplayable> iCalendarDisplayables) {
        mDosesWeeklyCalendarList = iCalendarDisplayables;
        notifyDataSetChanged();
    }
}
