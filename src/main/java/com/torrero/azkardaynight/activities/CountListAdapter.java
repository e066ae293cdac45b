/*
 * Shows the totals screen's counters, one item_counter row each, with the dhikr's name and its
 * total as CounterItem holds them. The adapter only reads the list it is given, so changes to that
 * list show once the adapter is notified.
 */
package com.torrero.azkardaynight.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torrero.azkardaynight.R;

import java.util.ArrayList;

import app.core.data.model.CounterItem;

/**
 * A row per dhikr on the totals screen: its name and its total.
 */
public class CountListAdapter extends RecyclerView.Adapter<CountListAdapter.CounterHolder> {
    private final ArrayList<CounterItem> counters;
    private final LayoutInflater inflater;

    public CountListAdapter(Context context, ArrayList<CounterItem> counters) {
        this.counters = counters;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public CounterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached here, since RecyclerView attaches the row itself.
        return new CounterHolder(inflater.inflate(R.layout.item_counter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CounterHolder holder, int position) {
        CounterItem item = counters.get(position);
        holder.name.setText(item.getName());
        // The total is a String and is shown as is, with no number formatting.
        holder.count.setText(item.getCount());
    }

    @Override
    public int getItemCount() {
        return counters.size();
    }

    static class CounterHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView count;

        CounterHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder and reused on every rebind.
            name = itemView.findViewById(R.id.counterName);
            count = itemView.findViewById(R.id.counterCount);
        }
    }
}
