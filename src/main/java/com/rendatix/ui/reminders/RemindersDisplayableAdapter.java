/*
 * Keeps its own copy of the rows and binds each one into an item_reminder view. A tapped row is
 * passed to the Action1 given at construction. setEnabled switches every row at once. Both setters
 * redraw the whole list, which is only ever replaced and never patched.
 */
package com.rendatix.ui.reminders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.myvumerity.R;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.format.DateTimeFormatter;

import butterknife.BindView;
import butterknife.ButterKnife;
import rx.functions.Action1;

/** The rows of the reminders screen; a tap hands the row to the listener. */
public class RemindersDisplayableAdapter extends RecyclerView.Adapter<RemindersDisplayableAdapter.ViewHolder> {
    /**
     * A 12-hour clock with AM/PM; for example, 20:05 shows as "08:05 PM".
     */
    static final DateTimeFormatter TIME_FORMATTER = DateTimeFormatter.ofPattern("hh:mm a");
    /**
     * A short month name, the day without a leading zero, and a four-digit year.
     */
    static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("MMM d, yyyy");

    private final List<ReminderDisplayable> items = new ArrayList<>();
    private final Action1<ReminderDisplayable> clickListener;
    private boolean enabled = true;

    public RemindersDisplayableAdapter(Action1<ReminderDisplayable> clickListener) {
        this.clickListener = clickListener;
    }

    public void replaceItems(List<ReminderDisplayable> newItems) {
        // Copying into its own list means later changes to the caller's list reach the adapter
        // only through the next replaceItems.
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reminder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ReminderDisplayable item = items.get(position);
        holder.title.setText(item.title());
        // Rows with a medication are dose reminders, whose time the factory always sets from a
        // LocalTime. The lab-test row gets an empty label and shows a dash when it has no date.
        if (item.medication() != null) {
            holder.label.setText(item.isWeekend ? R.string.reminders_weekend : R.string.reminders_weekdays);
            holder.value.setText(item.displayedLocalTime().format(TIME_FORMATTER));
        } else {
            holder.label.setText("");
            holder.value.setText(item.displayedLocalTime() == null ? "–" : item.displayedLocalTime().format(DATE_FORMATTER));
        }
        holder.busy.setVisibility(item.ongoingRequest ? View.VISIBLE : View.GONE);
        // A disabled item view does not react to taps, even though the listener below stays
        // attached.
        holder.itemView.setEnabled(enabled);
        // The lambda captures this position's row, so a recycled holder gets a fresh listener on
        // each bind.
        holder.itemView.setOnClickListener(v -> clickListener.call(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.reminder_title)
        TextView title;
        @BindView(R.id.reminder_label)
        TextView label;
        @BindView(R.id.reminder_value)
        TextView value;
        @BindView(R.id.reminder_busy)
        View busy;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
