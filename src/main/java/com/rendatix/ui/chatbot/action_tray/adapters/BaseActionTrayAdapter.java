/*
 * ArrayAdapter base that draws each CharSequence into a single text view and reuses rows by
 * keeping a view holder in the row's tag. Each row gets common text, casing and color settings
 * first. Subclasses then supply the row layout and their own per-position styling.
 */
package com.rendatix.ui.chatbot.action_tray.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myvumerity.R;

public abstract class BaseActionTrayAdapter extends ArrayAdapter<CharSequence>{

    public BaseActionTrayAdapter(Context context, CharSequence[] objects) {
        // The resource id is 0 because getView is overridden and inflates getLayoutResource
        // itself.
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActionTrayViewHolder holder;
        if (convertView != null) {
            // Recycled rows always carry the holder set in the other branch, so views are bound
            // only once per row.
            holder = (ActionTrayViewHolder) convertView.getTag();
        } else {
            convertView = getInflater().inflate(getLayoutResource(), parent, false);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.textView.setText(getItem(position));
        holder.textView.setAllCaps(false);
        holder.textView.setTextColor(ContextCompat.getColor(getContext(), R.color.greeny_blue));
        // Subclass styling runs last, so it can override the default text settings.
        styleView(holder.textView, position);
        return convertView;
    }

    protected abstract void styleView(TextView textView, int position);

    /**
     * Created once from the adapter's context, then reused for every row.
     */
    private LayoutInflater inflater;
    private LayoutInflater getInflater() {
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        return inflater;
    }

    protected abstract int getLayoutResource();

    protected ActionTrayViewHolder createViewHolder(View view) {
        return new ActionTrayViewHolder(view);
    }

    /**
     * Each row layout must contain android.R.id.text1, or binding fails.
     */
    static class ActionTrayViewHolder {
        @BindView(android.R.id.text1) TextView textView;

        public ActionTrayViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
