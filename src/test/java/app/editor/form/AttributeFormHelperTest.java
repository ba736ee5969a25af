/*
 * Runs the attribute form engine against a forms geodatabase whose SQLite schema tables are edited
 * when the file is created. A feature is first added through addFeature to get a form, and then
 * the static AttributeFormHelper methods are called directly. buildAttributeFields builds the
 * inputs, and collectFormValues, saveFeature and populateFormValues make a save-and-reload round
 * trip. buildDependencyMap, updateFilterClause and refreshDependentDropdowns cover the cascading
 * lookup dropdowns.
 */
package app.editor.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.text.InputType;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.esri.arcgisruntime.data.Feature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.ui.form.InfestationFragment;
import app.util2.CodedValueItem;
import gov.s1.s1mobile.R;
import testsupport.FormScreen;

/**
 * The attribute-form engine on the forms' geodatabase, in which an infestation's type is required and
 * its accuracy ranges from 0 to 100 ft, and one biological treatment lookup row has no activity.
 */
@RunWith(RobolectricTestRunner.class)
public class AttributeFormHelperTest extends FormScreen {

    @Override
    protected File geodatabase(File dir) throws Exception {
        File gdb = formsGeodatabase(new File(dir, "Forms.geodatabase"));
        // The geodatabase is a SQLite file, so its domain and field metadata are changed with
        // plain SQL in the gdb_domains and gdb_fields tables.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(gdb.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("INSERT INTO gdb_domains (name, type, field_type, min_value, max_value) VALUES ('Accuracy', 'RANGE', 'DOUBLE', 0.0, 100.0)");
        db.execSQL("UPDATE gdb_fields SET domain = 'Accuracy' WHERE table_name = 'InfestationPT' AND name = 'ACCURACY_FT'");
        db.execSQL("UPDATE gdb_fields SET nullable = 0 WHERE table_name = 'InfestationPT' AND name = 'INFEST_TY_NM'");
        // a lookup row without an activity
        db.execSQL("INSERT INTO LU_TREATMENT_TYPE (TRT_TYPE, TRT_SUBTYPE_NM) VALUES ('BIOLOGICAL CONTROL', 'Non-Classical')");
        // The database is closed before the file is returned, so the edits are written before the
        // form engine opens it.
        db.close();
        return gdb;
    }

    @Test
    public void formIsBuiltFromTheSchemaAndItsSavedValuesReadBack() throws Exception {
        InfestationFragment infestation = addFeature("InfestationPT", "Infestation");
        // fieldViews maps each field name to the input built for it.
        Map<String, View> views = infestation.fieldViews;
        Spinner type = (Spinner) views.get("INFEST_TY_NM");
        assertEquals(3, type.getAdapter().getCount());
        EditText guid = (EditText) views.get("INF_GUID");
        assertEquals(View.GONE, guid.getVisibility());
        // The hidden GUID field is already filled with a 36-character uppercase hexadecimal value
        // with dashes.
        assertTrue(guid.getText().toString().matches("[0-9A-F-]{36}"));
        assertEquals(InputType.TYPE_CLASS_DATETIME, ((EditText) views.get("OBS_DT")).getInputType());

        // Index 2 of the type spinner carries the code "2", which is what reads back after the
        // save.
        pick(views, "INFEST_TY_NM", 2);
        type(views, "OBS_DT", "02/03/2024");
        // An accuracy of 0 lies at the low end of the 0 to 100 range and must come back as a
        // number rather than be taken as empty.
        type(views, "ACCURACY_FT", "0");
        Map<String, Object> values = AttributeFormHelper.collectFormValues("InfestationPT", views, new HashMap<>(), map);
        // saveFeature is passed null here and returns the stored feature, whose OBJECTID is then
        // used to reload it into a freshly built form.
        Feature saved = AttributeFormHelper.saveFeature("InfestationPT", null, values);

        Map<String, View> reopened = AttributeFormHelper.buildAttributeFields(container(), "InfestationPT");
        AttributeFormHelper.populateFormValues("InfestationPT", reopened, ((Number) saved.getAttributes().get("OBJECTID")).intValue());
        assertEquals("2", ((CodedValueItem) ((Spinner) reopened.get("INFEST_TY_NM")).getSelectedItem()).code);
        assertEquals("02/03/2024", ((EditText) reopened.get("OBS_DT")).getText().toString());
        assertEquals("a stored 0 is kept", 0.0, ((Number) AttributeFormHelper.collectFormValues("InfestationPT", reopened, new HashMap<>(), map).get("ACCURACY_FT")).doubleValue(), 0);
    }

    @Test
    public void missingRequiredValuesAndInvalidDatesAreRefused() throws Exception {
        Map<String, View> views = this.<InfestationFragment>addFeature("InfestationPT", "Infestation").fieldViews;
        // With no type picked, collecting returns null and the toast names the missing required
        // field.
        assertNull(AttributeFormHelper.collectFormValues("InfestationPT", views, new HashMap<>(), map));
        assertEquals("You are missing required data. -- INFEST_TY_NM", ShadowToast.getTextOfLatestToast());

        pick(views, "INFEST_TY_NM", 1);
        // Text that is not a date in the form's format is refused, with the text quoted in the
        // toast, once the required field is filled.
        type(views, "OBS_DT", "March 2");
        assertNull(AttributeFormHelper.collectFormValues("InfestationPT", views, new HashMap<>(), map));
        assertEquals("March 2 is not a valid date", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longCodeListsAreSearchableAndRangedNumbersFiltered() throws Exception {
        addFeature("InfestationPT", "Infestation");
        Map<String, View> bio = AttributeFormHelper.buildAttributeFields(container(), "BIOLOGICALCOMPONENT_PT");
        // The county list becomes a searchable text box, while the subtype list stays a spinner.
        assertTrue(bio.get("CLLCNTY_NM") instanceof AutoCompleteTextView);
        assertTrue(bio.get("TRT_SUBTYPE_NM") instanceof Spinner);

        EditText accuracy = (EditText) AttributeFormHelper.buildAttributeFields(container(), "InfestationPT").get("ACCURACY_FT");
        // The 0 to 100 range filters typing: "12" is accepted, but appending "5" would make 125,
        // which is above 100, so the text stays "12".
        accuracy.append("12");
        accuracy.append("5");
        assertEquals("12", accuracy.getText().toString());
    }

    @Test
    public void choiceInOneDropdownNarrowsTheLaterOnesToTheLookupRows() throws Exception {
        addFeature("InfestationPT", "Infestation");
        Map<String, View> bio = AttributeFormHelper.buildAttributeFields(container(), "BIOLOGICALCOMPONENT_PT");
        // The dependency map ties the form's dropdowns to the columns of the LU_TREATMENT_TYPE
        // lookup table.
        Map<String, FieldBinding> bindings = AttributeFormHelper.buildDependencyMap("LU_TREATMENT_TYPE", bio);
        Map<String, CodedValueEntry> filters = new LinkedHashMap<>();
        Spinner subtype = (Spinner) bio.get("TRT_SUBTYPE_NM");
        // Picking Non-Classical at position 2 records a filter for the subtype, and the refresh
        // then narrows the later dropdowns to the lookup rows that match it.
        AttributeFormHelper.updateFilterClause(subtype, "Non-Classical", 2, filters, bindings);
        AttributeFormHelper.refreshDependentDropdowns("LU_TREATMENT_TYPE", subtype, filters, bindings);

        Spinner activity = (Spinner) bio.get("TRT_ACTVTY_NM");
        assertEquals(2, activity.getAdapter().getCount());
        assertEquals("Grazing", ((CodedValueItem) activity.getSelectedItem()).code);
    }

    /** A form body: the layout the engine adds its inputs to. */
    LinearLayout container() {
        // The inner layout carries the mainLayout id, by which it is found inside the returned
        // root.
        LinearLayout root = new LinearLayout(map);
        LinearLayout main = new LinearLayout(map);
        main.setId(R.id.mainLayout);
        root.addView(main);
        return root;
    }
}
