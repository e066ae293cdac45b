package app.ui.settings.adapters;

import android.app.Dialog;
import android.content.Context;

import com.torrero.azkardaynight.fragments.SettingFragment;
import com.torrero.azkardaynight.helper.PreferenceHelper;

/**
 * The text size choices, in sp; the chosen one is saved under "fontSize".
 */
public class FontSizeAdapter extends ChoiceAdapter {

    public FontSizeAdapter(Context context, String[] sizes, Dialog dialog) {
        super(context, sizes, dialog);
    }

    @Override
    protected void onChosen(int position) {
        PreferenceHelper.putString(context, "fontSize", choices[position]);
        SettingFragment.fontSizeTextView.setText(choices[position]);
    }
}
