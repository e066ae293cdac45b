package app.ui.settings.adapters;

import android.app.Dialog;
import android.content.Context;

import com.torrero.azkardaynight.R;
import com.torrero.azkardaynight.fragments.SettingFragment;
import com.torrero.azkardaynight.helper.PreferenceHelper;

/**
 * The font style choices. The chosen font's asset ("" for the phone's own font) is saved under
 * "fontStyle", which the athkar pages apply, and its name under "fontStyleName".
 */
public class FontTypeAdapter extends ChoiceAdapter {

    public FontTypeAdapter(Context context, String[] fontNames, Dialog dialog) {
        super(context, fontNames, dialog);
    }

    @Override
    protected void onChosen(int position) {
        String[] fontFiles = context.getResources().getStringArray(R.array.txtfontfiles);
        PreferenceHelper.putString(context, "fontStyleName", choices[position]);
        PreferenceHelper.putString(context, "fontStyle", fontFiles[position]);
        SettingFragment.fontStyleTextView.setText(choices[position]);
    }
}
