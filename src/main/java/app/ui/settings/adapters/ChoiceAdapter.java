/*
 * Lists a settings dialog's choices as text rows. A tap passes the row's position to the
 * subclass's onChosen and then closes the dialog; FontSizeAdapter and FontTypeAdapter use onChosen
 * to save the choice and update SettingFragment's label.
 */
package app.ui.settings.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torrero.azkardaynight.R;

/**
 * A row per choice of a settings dialog; a tap hands the choice on and closes the dialog.
 */
abstract class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.ChoiceHolder> {
    protected final Context context;
    protected final String[] choices;
    private final Dialog dialog;

    ChoiceAdapter(Context context, String[] choices, Dialog dialog) {
        this.context = context;
        this.choices = choices;
        this.dialog = dialog;
    }

    protected abstract void onChosen(int position);

    @NonNull
    @Override
    public ChoiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChoiceHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChoiceHolder holder, int position) {
        holder.text.setText(choices[position]);
        holder.text.setOnClickListener(v -> {
            // The position is read when the tap happens, so it gives where the holder sits at that
            // moment rather than when it was bound.
            onChosen(holder.getAdapterPosition());
            // onChosen runs first, so the choice is saved before the dialog closes.
            dialog.dismiss();
        });
    }

    @Override
    public int getItemCount() {
        return choices.length;
    }

    static class ChoiceHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ChoiceHolder(View itemView) {
            super(itemView);
            // The whole row is the TextView, so the root of item_dialog_choice must be one or this
            // cast fails.
            text = (TextView) itemView;
        }
    }
}
