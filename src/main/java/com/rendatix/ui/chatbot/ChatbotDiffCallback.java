/*
 * Tells DiffUtil how two timeline snapshots relate. Items match by platformId, and any two
 * FAKE_DATE placeholders count as the same item. A null list counts as size 0.
 */
package com.rendatix.ui.chatbot;

import androidx.recyclerview.widget.DiffUtil;

import com.rendatix.model.CARD_TYPE;
import com.rendatix.model.Timeline;

import java.util.List;

public class ChatbotDiffCallback extends DiffUtil.Callback {

    private List<Timeline> oldList;
    private List<Timeline> newList;

    public ChatbotDiffCallback(List<Timeline> oldList, List<Timeline> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList != null ? oldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newList != null ? newList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Timeline oldItem = oldList.get(oldItemPosition);
        Timeline newItem = newList.get(newItemPosition);
        if (oldItem == null || newItem == null) {
            return false;
        }

        // Placeholders match each other by type alone, so a trailing today placeholder present in
        // both snapshots is kept instead of being removed and inserted again.
        if (oldItem.type().equals(CARD_TYPE.FAKE_DATE) && newItem.type().equals(CARD_TYPE.FAKE_DATE)) {
            return true;
        }

        // An item without a platformId never matches, so DiffUtil treats it as removed and
        // reinserted.
        if (newItem.platformId() == null || oldItem.platformId() == null) {
            return false;
        }

        return newItem.platformId().equals(oldItem.platformId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Timeline oldItem = oldList.get(oldItemPosition);
        Timeline newItem = newList.get(newItemPosition);

        // The contents count as unchanged unless the new timestamp is later. For example, old
        // 10:00 and new 10:00 means no rebind, while new 10:01 means the row is rebound.
        return !newItem.timestamp().isAfter(oldItem.timestamp());
    }
}
