/*
 * Tests the rosary counter, which is reached through drawer row 7 and started as its own activity.
 * Each tap on the count view raises the shown count and a running total kept per spinner position,
 * in a preference file named after that position under "count". A target dialog sets where the
 * shown count restarts. Positions 6 and 7 are custom slots edited through a dialog, and the totals
 * screen lists and clears the totals, then returns RESULT_OK so the counter reloads. The @Before
 * method opens the counter fresh for every test, and the helpers share its activity, count view
 * and the totals intent through fields.
 */
package com.torrero.azkardaynight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrero.azkardaynight.activities.MainActivity;
import com.torrero.azkardaynight.activities.RosaryActivity;
import com.torrero.azkardaynight.activities.RosaryTotalCountActivity;
import com.torrero.azkardaynight.helper.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RosaryTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private RosaryActivity rosary;
    private TextView count;
    /**
     * Set only by openTotals and needed later to hand the totals screen's result back to the
     * counter.
     */
    private Intent totalsIntent;

    /** Opens the rosary from the landing page's drawer. */
    @Before
    public void openFromTheDrawer() {
        MainActivity main = Screens.launch(new Intent());
        Screens.tapRow(main.findViewById(R.id.drawerList), 7);
        // Robolectric records the started activity without running it, so the recorded intent is
        // replayed through Screens.start.
        rosary = Screens.start(RosaryActivity.class, shadowOf(main).getNextStartedActivity());
        count = rosary.findViewById(R.id.tvCount);
    }

    private void pick(int position) {
        // The idle lets the spinner's selection callback run before any tap or dialog check.
        rosary.<Spinner>findViewById(R.id.spinner).setSelection(position);
        Screens.idle();
    }

    private void tap(int times) {
        for (int i = 0; i < times; i++) {
            count.performClick();
        }
    }

    private int total(int position) {
        // The file name is the position as text, so position 2 reads the file "2". A missing file
        // or key gives 0.
        return app.getSharedPreferences(position + "", Context.MODE_PRIVATE).getInt("count", 0);
    }

    /** Types into the open dialog's field and presses its button. */
    private EditText enter(String text) {
        // Both the target dialog and the custom-entry dialog use these same field and button ids,
        // so this works for either.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.editTextProgressNumber);
        field.setText(text);
        dialog.findViewById(R.id.progressNumberButton).performClick();
        // The field is returned so the caller can see what it holds after the press, for instance
        // whether the input was cleared.
        return field;
    }

    private RosaryTotalCountActivity openTotals() {
        rosary.findViewById(R.id.totalButton).performClick();
        // Kept in a field so the clearing test can later deliver the result against this same
        // request.
        totalsIntent = shadowOf(rosary).getNextStartedActivity();
        return Screens.start(RosaryTotalCountActivity.class, totalsIntent);
    }

    @Test
    public void tapsCountAndTheTotalIsKeptAndShown() {
        pick(2);
        tap(3);
        // Position 2 counts separately from position 0: three taps show 3 and store 3 in file "2".
        assertEquals("3", count.getText().toString());
        assertEquals(3, total(2));

        RosaryTotalCountActivity totals = openTotals();
        List<String> rows = Screens.texts(totals.findViewById(R.id.recyclerView));
        // The totals list gives two texts per position, a name then a count, so position 2 sits at
        // indices 4 and 5.
        assertEquals("لا اله الا الله", rows.get(4));
        assertEquals("3", rows.get(5));
    }

    @Test
    public void freeCountingWrapsAfterAHundred() {
        // With no target, the display counts up to 100 and the 101st tap shows 0. The stored total
        // does not wrap: 100 + 1 + 1 = 102.
        tap(100);
        assertEquals("100", count.getText().toString());
        tap(1);
        assertEquals("0", count.getText().toString());
        tap(1);
        assertEquals("1", count.getText().toString());
        assertEquals(102, total(0));
    }

    @Test
    public void aTargetRestartsTheCycleAfterIt() {
        rosary.findViewById(R.id.numberButton).performClick();
        // A target of 3 makes the fourth tap show 0 again while the total reaches 4.
        enter("3");
        tap(3);
        assertEquals("3", count.getText().toString());
        tap(1);
        assertEquals("0", count.getText().toString());
        assertEquals(4, total(0));
    }

    @Test
    public void targetDialogTakesOneToAHundredAndEmptyKeepsTheTarget() {
        rosary.findViewById(R.id.numberButton).performClick();
        // Out-of-range entries, 0 and 101, are cleared from the field, while 100 stays. The target
        // is then set to 2.
        assertEquals("", enter("0").getText().toString());
        rosary.findViewById(R.id.numberButton).performClick();
        assertEquals("", enter("101").getText().toString());
        rosary.findViewById(R.id.numberButton).performClick();
        assertEquals("100", enter("100").getText().toString());
        rosary.findViewById(R.id.numberButton).performClick();
        enter("2");

        rosary.findViewById(R.id.numberButton).performClick();
        // An empty entry only shows a toast and keeps the target at 2. Three taps therefore run 1,
        // 2, 0 and end on "0".
        enter("");
        assertEquals("يرجى ادخال رقم", ShadowToast.getTextOfLatestToast());
        tap(3);
        assertEquals("0", count.getText().toString());
    }

    @Test
    public void anEmptyCustomSlotOpensItsEditor() {
        // Selecting empty slot 6 opens the editor at once. Submitting it empty shows a toast and
        // saves nothing under "tasbeha6".
        pick(6);
        EditText field = ShadowDialog.getLatestDialog().findViewById(R.id.editTextProgressNumber);
        assertEquals("ادخل تسبيحتك الجديدة", field.getHint().toString());
        enter("");
        assertEquals("يرجى ادخل تسبيحة جديدة", ShadowToast.getTextOfLatestToast());
        assertEquals("", PreferenceHelper.getString(app, "tasbeha6", ""));

        pick(7);
        enter("سبحان الله العظيم");
        Spinner spinner = rosary.findViewById(R.id.spinner);
        // Slot 7's new text replaces that slot's spinner label, while slot 6 keeps the label for
        // adding a new entry.
        assertEquals("سبحان الله العظيم", spinner.getAdapter().getItem(7));
        assertEquals("اضافة تسبيحة جديدة", spinner.getAdapter().getItem(6));
    }

    @Test
    public void clearingTheTotalsReturnsOkAndTheCounterReloads() {
        // Five taps leave a total of 5 at position 0 before the totals are cleared.
        tap(5);
        RosaryTotalCountActivity totals = openTotals();
        totals.findViewById(R.id.btnClear).performClick();
        // Clearing needs the confirm button of the alert dialog. The idle lets the list rebind
        // before its texts are read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(0, total(0));
        // Index 1 is position 0's count, the second text of the list's first row.
        assertEquals("0", Screens.texts(totals.findViewById(R.id.recyclerView)).get(1));

        totals.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(totals).getResultCode());
        // Delivers the totals screen's RESULT_OK to the counter, as returning from it would.
        shadowOf(rosary).receiveResult(totalsIntent, Activity.RESULT_OK, new Intent());
        tap(1);
        // A total of 1, not 6, shows the counter picked up the cleared value instead of continuing
        // from its old 5.
        assertEquals(1, total(0));
    }
}
