/*
 * Turns each NavDrawerItem into a nav_drawer_row view and fills in its label and icon when
 * RecyclerView binds a position. The adapter handles no taps: they reach FragmentDrawer's touch
 * listener instead.
 */
package app.ui.drawer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torrero.azkardaynight.R;

import java.util.List;

import app.ui.drawer.model.NavDrawerItem;

/**
 * A row per drawer item, its icon and its label. Taps are seen by FragmentDrawer's touch listener.
 */
public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.RowHolder> {
    /**
     * Kept by reference, so rows added to or removed from the list show only after the adapter is
     * notified.
     */
    private final List<NavDrawerItem> items;
    private final LayoutInflater inflater;

    public NavigationDrawerAdapter(Context context, List<NavDrawerItem> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout params come from it.
        return new RowHolder(inflater.inflate(R.layout.nav_drawer_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        NavDrawerItem item = items.get(position);
        holder.title.setText(item.getTitle());
        // The item's icon value is used as a drawable resource id.
        holder.icon.setImageResource(item.getIcon());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView icon;

        RowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.navTitle);
            icon = itemView.findViewById(R.id.navIcon);
        }
    }
}
