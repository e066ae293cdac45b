/*
 * Shows a page of athkar as a RecyclerView. It reads night mode, colours, text size and font from
 * PreferenceHelper once, when the view is made, and hands them to AthkarAdapter, which applies
 * them to every row it creates. The entries come from getAthkar: either the array that newInstance
 * put in the arguments, or a subclass's own array. Because the settings are read only in
 * onCreateView, a change on the settings screen shows the next time a view is made. A tap on any
 * row runs vibrate.
 */
package com.torrero.azkardaynight.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrero.azkardaynight.R;
import com.torrero.azkardaynight.helper.PreferenceHelper;
import com.torrero.azkardaynight.utilities.PreventScrollTextView;

/**
 * A page of athkar as a scrolling list, with the text settings of the settings screen applied.
 * Each page with its own athkar overrides getAthkar.
 */
public class AthkarListFragment extends Fragment {
    private static final String ARG_ATHKAR = "athkar";

    /**
     * The array goes in the arguments bundle so it is still there when the framework re-creates
     * the fragment.
     */
    public static AthkarListFragment newInstance(String[] athkar) {
        AthkarListFragment fragment = new AthkarListFragment();
        Bundle args = new Bundle();
        args.putStringArray(ARG_ATHKAR, athkar);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The page's entries: entry 0 is "" and each later entry starts with a newline.
     */
    protected String[] getAthkar() {
        // requireArguments throws when no arguments were set, so a subclass made without
        // newInstance(String[]) must override this method.
        return requireArguments().getStringArray(ARG_ATHKAR);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_athkar_list, container, false);
        // Night mode overrides the chosen colours with white text on the night background.
        boolean night = PreferenceHelper.getString(context, "nightMode", "false").equals("true");
        // For example, with night mode off and no saved "fontColor", the text is Color.BLACK on
        // the saved "backgroundColor", or on Color.WHITE if none is saved.
        int textColor = night ? getResources().getColor(R.color.white) : PreferenceHelper.getInt(context, "fontColor", Color.BLACK);
        list.setBackgroundColor(night ? getResources().getColor(R.color.background_all_color_night)
                : PreferenceHelper.getInt(context, "backgroundColor", Color.WHITE));
        // "fontSize" is stored as a string; the default "22" parses to 22f, and setTextSize takes
        // that value in sp.
        float textSize = Float.parseFloat(PreferenceHelper.getString(context, "fontSize", "22"));
        // "" is the phone's own font; any other value is a font in the assets.
        String font = PreferenceHelper.getString(context, "fontStyle", "");
        Typeface typeface = font.isEmpty() ? Typeface.DEFAULT : Typeface.createFromAsset(context.getAssets(), font);
        list.setLayoutManager(new LinearLayoutManager(context));
        // getAthkar is called here, once per view creation.
        list.setAdapter(new AthkarAdapter(getAthkar(), textColor, textSize, typeface));
        return list;
    }

    /**
     * A short vibration on a tap, unless the vibration switch is off ("vipration" is "false").
     */
    private void vibrate() {
        if (PreferenceHelper.getString(requireContext(), "vipration", "").equals("")) {
            Vibrator vibrator = (Vibrator) requireContext().getSystemService(Context.VIBRATOR_SERVICE);
            // A 50 ms one-shot vibration at the device's default strength.
            vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    /**
     * An inner, not static, class so that row taps can call the fragment's vibrate; the style
     * values stay fixed for the adapter's life.
     */
    private class AthkarAdapter extends RecyclerView.Adapter<AthkarAdapter.EntryHolder> {
        private final String[] athkar;
        private final int textColor;
        private final float textSize;
        private final Typeface typeface;

        AthkarAdapter(String[] athkar, int textColor, float textSize, Typeface typeface) {
            this.athkar = athkar;
            this.textColor = textColor;
            this.textSize = textSize;
            this.typeface = typeface;
        }

        @NonNull
        @Override
        public EntryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PreventScrollTextView text = (PreventScrollTextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_athkar, parent, false);
            // The style and the listener are set once, when a row is created, because they are the
            // same for every row; binding then only swaps the text.
            text.setTextColor(textColor);
            text.setTextSize(textSize);
            text.setTypeface(typeface);
            text.setOnClickListener(v -> vibrate());
            return new EntryHolder(text);
        }

        @Override
        public void onBindViewHolder(@NonNull EntryHolder holder, int position) {
            holder.text.setText(athkar[position]);
        }

        @Override
        public int getItemCount() {
            return athkar.length;
        }

        class EntryHolder extends RecyclerView.ViewHolder {
            final PreventScrollTextView text;

            EntryHolder(PreventScrollTextView text) {
                super(text);
                this.text = text;
            }
        }
    }
}
