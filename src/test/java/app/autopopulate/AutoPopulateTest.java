/*
 * Robolectric tests of the auto-populate dialogs of the settings screen, checked against the
 * options file at AppOptions.dataPath and against AppOptions in memory. Setup opens ServerMap as a
 * BLM user, builds S1Options and opens the field list dialog. The helpers find each dialog
 * fragment by its tag: "AutoPopDialog" for the list, "AutoPopMngt" for one field,
 * "AutoPopAddField" for adding a name and "DatePicker" for the date. Every click is followed by
 * ServerMap.idle() before anything is read. Each check reads the whole file back as text.
 */
package app.autopopulate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.settings.S1Options;
import testsupport.ServerMap;

/** The auto-populated fields of a field user's settings, kept in the AutoPopulateFields part of s1options.xml. */
@RunWith(RobolectricTestRunner.class)
public class AutoPopulateTest {
    /**
     * Built fresh for each test in openSettings.
     */
    S1Options options;

    @Before
    public void openSettings() throws Exception {
        ServerMap.open(false);
        // The user type is set before the activity is built, so it is already in place when the
        // screen is created.
        AppOptions.getInstance().setUserType(AppOptions.UserType.BLM);
        options = Robolectric.buildActivity(S1Options.class).setup().get();
        // Opens the list dialog that open() looks up under the tag "AutoPopDialog".
        options.findViewById(R.id.btnAutoPopFields).performClick();
        ServerMap.idle();
    }

    @Test
    public void valueSwitchedOffIsSavedAndANewOneIsAdded() throws Exception {
        // The first checkbox of Coordinate Source is COORD_SRC, which starts active.
        AutoPopMngtFragment manage = open("Coordinate Source");
        CheckBox coordSrc = checkBoxes(manage)[0];
        assertTrue(coordSrc.isChecked());
        coordSrc.performClick();
        // The XML is checked only after the dialog has been left with back.
        back(manage);
        assertTrue(xml().contains("<COORD_SRC Active=\"false\" Name=\"COORD_SRC\"/>"));
        // Switching the value off also leaves its entry in AppOptions.autoPopulateFields empty.
        assertTrue(AppOptions.getInstance().autoPopulateFields.get("COORD_SRC").isEmpty());

        manage = open("Coordinate Source");
        AddFieldDialogFragment add = addField(manage, "COORD_SOURCE");
        add.rootView.findViewById(R.id.btnSubmitAddAutoPopField).performClick();
        ServerMap.idle();
        assertTrue(xml().contains("<COORD_SOURCE Active=\"true\" Name=\"COORD_SOURCE\"/>"));
        // Looked up again by tag so the rows read are the ones shown after the add; the new name
        // is the second row, after COORD_SRC.
        manage = (AutoPopMngtFragment) options.getSupportFragmentManager().findFragmentByTag("AutoPopMngt");
        assertEquals("COORD_SOURCE", checkBoxes(manage)[1].getText().toString());
    }

    @Test
    public void nameWithSpacesIsRefused() throws Exception {
        // Snapshot of the file, so the check below proves that a refused name writes nothing.
        String before = xml();
        AddFieldDialogFragment add = addField(open("Coordinate Source"), "Coord Source");
        add.rootView.findViewById(R.id.btnSubmitAddAutoPopField).performClick();
        assertEquals("Please enter a field name with no spaces.", ShadowToast.getTextOfLatestToast());
        assertEquals(before, xml());
    }

    @Test
    public void dateIsFixedOrSetToAlwaysUseTheCurrentOne() throws Exception {
        AutoPopMngtFragment manage = open("Date");
        // Opens the date picker, which is found by its tag.
        manage.rootView.findViewById(R.id.btnSetActiveDate).performClick();
        ServerMap.idle();
        DatePickerFragment picker = (DatePickerFragment) options.getSupportFragmentManager().findFragmentByTag("DatePicker");
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        // DatePickerDialog months are zero-based, so the stored ActiveData keeps the picker's
        // month index while the label shows that month plus one.
        dialog.updateDate(2024, 4, 9);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerMap.idle();
        assertTrue(xml().contains("ActiveData=\"4-9-2024\""));
        assertEquals("May 9th", "Active Date: 5-9-2024", ((TextView) manage.rootView.findViewById(R.id.txtDateAuto)).getText().toString());
        back(manage);
        // Reopening shows the same label, so it comes from the saved value and not from the dialog
        // that was closed.
        manage = open("Date");
        assertEquals("Active Date: 5-9-2024", ((TextView) manage.rootView.findViewById(R.id.txtDateAuto)).getText().toString());

        manage.rootView.findViewById(R.id.btnSetActiveDate).performClick();
        ServerMap.idle();
        // The second round leaves the picker with its neutral button, which makes the field use
        // the current date, stored as ActiveData "0".
        picker = (DatePickerFragment) options.getSupportFragmentManager().findFragmentByTag("DatePicker");
        ((DatePickerDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ServerMap.idle();
        assertTrue(xml().contains("ActiveData=\"0\""));
    }

    /** The management dialog of the field listed under alias. */
    AutoPopMngtFragment open(String alias) {
        // The list lives in the dialog fragment opened in openSettings.
        AutoPopFieldsFragment fields = (AutoPopFieldsFragment) options.getSupportFragmentManager().findFragmentByTag("AutoPopDialog");
        RecyclerView list = fields.getView().findViewById(R.id.lstAutoPopFields);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // RecyclerView binds only the rows near the screen and
            // findViewHolderForAdapterPosition returns null for unbound ones, so each position is
            // scrolled to first.
            list.scrollToPosition(i);
            ServerMap.idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (alias.equals(((TextView) row.findViewById(R.id.autoPopName)).getText().toString())) {
                row.performClick();
                ServerMap.idle();
                return (AutoPopMngtFragment) options.getSupportFragmentManager().findFragmentByTag("AutoPopMngt");
            }
        }
        // Reached only when no row's autoPopName text equals the alias.
        throw new AssertionError(alias + " not listed");
    }

    /**
     * Opens the add-field dialog and types the name without submitting, so callers choose when to
     * submit.
     */
    AddFieldDialogFragment addField(AutoPopMngtFragment manage, String name) {
        manage.rootView.findViewById(R.id.btnAddNewAutoPopField).performClick();
        ServerMap.idle();
        AddFieldDialogFragment add = (AddFieldDialogFragment) options.getSupportFragmentManager().findFragmentByTag("AutoPopAddField");
        ((EditText) add.rootView.findViewById(R.id.edtFieldToAddAutoPop)).setText(name);
        return add;
    }

    /**
     * Every child of the list is cast to CheckBox, in display order; any other child type throws
     * ClassCastException.
     */
    static CheckBox[] checkBoxes(AutoPopMngtFragment manage) {
        LinearLayout list = manage.rootView.findViewById(R.id.lstAutoPopFields);
        CheckBox[] boxes = new CheckBox[list.getChildCount()];
        for (int i = 0; i < boxes.length; i++) boxes[i] = (CheckBox) list.getChildAt(i);
        return boxes;
    }

    /** The toolbar's back arrow. */
    static void back(AutoPopMngtFragment manage) {
        // The arrow is found by type among the toolbar's children, and every ImageButton child is
        // clicked.
        Toolbar toolbar = manage.rootView.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        ServerMap.idle();
    }

    static String xml() throws Exception {
        // The whole file is read again on each call, so assertions see what has been written so
        // far.
        return Files.readString(Path.of(AppOptions.dataPath));
    }
}
