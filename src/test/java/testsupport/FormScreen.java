/*
 * Base for form tests. Before each test, openMapWithFormData builds a geodatabase, starts
 * S1ViewerActivity through Robolectric, saves that file as the active map data and waits for its
 * layers to load, leaving map and screen for the subclass. Most helpers act on that screen and
 * then run the main looper, so their effects are in place before a test checks them.
 * formsGeodatabase declares through GdbBuilder the point, line, related and lookup tables the
 * forms read. rows() reads back what a save wrote.
 */
package testsupport;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.geometry.Point;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.autopopulate.AppOptions;
import app.editor.form.AttributeFormHelper;
import app.geo.GisUtils;
import app.login.StartupController;
import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;
import gov.s1.s1mobile.settings.S1Options;

/**
 * The map screen of a returning field user whose active data is a geodatabase holding the tables the
 * infestation, survey and treatment forms use, and the steps a user takes on it: add a feature, tap
 * the map, fill and save a form.
 */
public abstract class FormScreen {
    /**
     * Both are set in openMapWithFormData. screen is the controller that drives the activity's
     * lifecycle, and map is the activity it holds.
     */
    protected S1ViewerActivity map;
    protected ActivityController<S1ViewerActivity> screen;

    @Before
    public void openMapWithFormData() throws Exception {
        // The file is built first, so it exists by the time saveActiveMaps names it and showMap
        // opens it.
        File gdb = geodatabase(RuntimeEnvironment.getApplication().getFilesDir());
        // setup() takes the activity through creation, start and resume. idle() then runs what
        // those steps posted to the main looper.
        map = (screen = Robolectric.buildActivity(S1ViewerActivity.class).setup()).get();
        idle();
        AppOptions.getInstance().setUserType(AppOptions.UserType.BLM);
        S1Options.saveActiveMaps(gdb.getPath(), "", "");
        StartupController.showMap();
        ServerMap.waitFor(() -> !S1ViewerActivity.arcGISMap.getOperationalLayers().isEmpty()); // the size only: the load adds to the list meanwhile
        ServerMap.waitForLoad(map);
        // the user looks at the data, not at the whole world of the default base map
        S1ViewerActivity.mapView.setViewpointGeometryAsync(S1ViewerActivity.arcGISMap.getOperationalLayers().get(0).getFullExtent());
        idle();
    }

    /** The geodatabase the map opens with: the forms' tables, unless a test gives others. */
    protected File geodatabase(File dir) throws Exception {
        // Subclasses override this to start the map from other data. It is called with the app's
        // files folder, before the activity is built.
        return formsGeodatabase(new File(dir, "Forms.geodatabase"));
    }

    private static final String SRC = "COORD_SRC:String";
    /**
     * Values for COORD_SRC, given in pairs like the other value lists here: MAP, GPS and UNK each
     * appear twice.
     */
    private static final String[] SOURCES = {"MAP", "MAP", "GPS", "GPS", "UNK", "UNK"};

    /** Tables and relationships (by GUID key) of the forms, with the lookup rows the dropdowns read. */
    public static File formsGeodatabase(File file) throws Exception {
        String[] counties = new String[130];
        // Each county name fills two neighbouring slots, so the 130 entries form 65 pairs. An even
        // i gives an ID county and an odd i a WY county. For example, i = 0 puts "ID County 0" in
        // slots 0 and 1, and i = 1 puts "WY County 1" in slots 2 and 3.
        for (int i = 0; i < 65; i++) counties[2 * i + 1] = counties[2 * i] = (i % 2 == 0 ? "ID " : "WY ") + "County " + i;
        String t = "TRT_GUID:GUID";
        // The values after a field come in pairs, as "CIAR", "Canada thistle" shows. Each
        // relationship number is declared twice with one key field: with true on one table,
        // pointing at the other, and with false on that other table, pointing back. For example,
        // relationship 1 is (1, 1, true) on table 0 and (1, 0, false) on table 1.
        GdbBuilder b = new GdbBuilder(file).meta("sync_enabled", "1").meta("generate_geometry",
                        "{\"xmin\":-12900000,\"ymin\":5300000,\"xmax\":-12700000,\"ymax\":5500000,\"spatialReference\":{\"wkid\":102100}}")
                .table(0, "InfestationPT", "Point").field("INF_GUID:GUID").field("INFEST_TY_NM:String", "1", "1", "2", "2")
                .field("OBS_DT:Date").field(SRC, SOURCES).field("ACCURACY_FT:Double").related(1, 1, true, "INF_GUID")
                .table(1, "ASSOCIATEDCHARACTERISTIC_PT", null).field("INF_GUID:GUID").field("CHAR_NM:String").related(1, 0, false, "INF_GUID")
                .table(2, "SurveyLN", "Polyline").field("SURV_GUID:GUID").field("BEGIN_DT:Date").field("END_DT:Date")
                .field(SRC, SOURCES).field("ACCURACY_FT:Double").related(2, 3, true, "SURV_GUID")
                .table(3, "INFESTSURVEYSPECIES_LN", null).field("SURV_GUID:GUID")
                .field("SPECIES_CD:String", "CIAR", "Canada thistle", "EUES", "Leafy spurge").related(2, 2, false, "SURV_GUID")
                .table(4, "TreatmentPT", "Point").field(t).field("TRT_TYPE:String", "CHEMICAL", "CHEMICAL", "BIOLOGICAL CONTROL",
                        "BIOLOGICAL CONTROL", "FIRE", "FIRE", "PHYSICAL", "PHYSICAL", "REVEGETATION", "REVEGETATION")
                .field("TRT_BEG_DT:Date").field("TRT_END_DT:Date").field(SRC, SOURCES).field("ACCURACY_FT:Double");
        // The builder's last table here is still 4, TreatmentPT. It gets relationships 5 to 11,
        // each numbered like the component table it points to, and tables 5 to 11 declare the
        // false side below.
        for (int i = 5; i <= 11; i++) b.related(i, i, true, "TRT_GUID");
        // Tables 17 and 18 carry no relationships, only lookup rows. Each row is given as its
        // table followed by field/value pairs. LU_TREATMENT_TYPE gets one CHEMICAL row and three
        // BIOLOGICAL CONTROL rows.
        b.table(5, "TREATMENTSPECIES_PT", null).field(t).related(5, 4, false, "TRT_GUID")
                .field("INFEST_TY_NM:String", "0", "Bare ground", "7", "Weed").field("LIFECYCLE_NM:String", "PERENNIAL", "PERENNIAL")
                .field("EST_CVR_RT:Double")
                .table(6, "TREATMENTPERSON_PT", null).field(t).related(6, 4, false, "TRT_GUID").field("PERSON_NM:String")
                .table(7, "CHEMICALCOMPONENT_PT", null).field(t).related(7, 4, false, "TRT_GUID")
                .field("CHEM_CNTL_AGENT_TP_NM:String", "Herbicide", "Herbicide").field("DLVRY_MTHD_TYPE_NM:String", "Ground", "Ground")
                .field("TRT_BEG_TM:String").field("TRT_END_TM:String")
                .related(12, 12, true, "TRT_GUID").related(13, 13, true, "TRT_GUID").related(14, 14, true, "TRT_GUID")
                .table(8, "BIOLOGICALCOMPONENT_PT", null).field(t).related(8, 4, false, "TRT_GUID").related(15, 15, true, "TRT_GUID")
                .field("TRT_SUBTYPE_NM:String", "Classical", "Classical", "Non-Classical", "Non-Classical")
                .field("TRT_ACTVTY_NM:String", "Releasing", "Releasing", "Monitoring", "Monitoring", "Grazing", "Grazing").field("CLLCNTY_NM:String", counties)
                .table(9, "FIRECOMPONENT_PT", null).field(t).related(9, 4, false, "TRT_GUID").field("FIRE_NM:String")
                .table(10, "PHYSICALCOMPONENT_PT", null).field(t).related(10, 4, false, "TRT_GUID").field("MTHD_NM:String")
                .table(11, "REVEGETATIONCOMPONENT_PT", null).field(t).related(11, 4, false, "TRT_GUID").related(16, 16, true, "TRT_GUID")
                .field("TRT_SUBTYPE_NM:String", "Seeding", "Seeding", "Plant Seedling", "Plant Seedling").field("SEED_MIX_NM:String")
                .table(12, "CHEMICALCOMPCONTROLAGENT_PT", null).field(t).related(12, 7, false, "TRT_GUID").field("CONAGT_GUID:GUID")
                .field("TRADE_NM:String")
                .table(13, "ADJUVANTCOMPONENTAGENT_PT", null).field(t).related(13, 7, false, "TRT_GUID").field("ADJ_NM:String")
                .table(14, "CHEMICALPUPNUMBER_PT", null).field(t).related(14, 7, false, "TRT_GUID").field("PUP_NR:String")
                .table(15, "BIOCOMPONENT_CHARACTERISTIC_PT", null).field(t).related(15, 8, false, "TRT_GUID").field("CHAR_NM:String")
                .table(16, "REVEGSPECIES_PT", null).field(t).related(16, 11, false, "TRT_GUID").field("SPECIES_CD:String")
                .table(17, "LU_TREATMENT_TYPE", null).field("TRT_TYPE:String").field("TRT_SUBTYPE_NM:String")
                .field("TRT_ACTVTY_NM:String").field("CHEM_CNTL_AGENT_TP_NM:String").field("DLVRY_MTHD_TYPE_NM:String")
                .row("LU_TREATMENT_TYPE", "TRT_TYPE", "CHEMICAL", "CHEM_CNTL_AGENT_TP_NM", "Herbicide", "DLVRY_MTHD_TYPE_NM", "Ground")
                .row("LU_TREATMENT_TYPE", "TRT_TYPE", "BIOLOGICAL CONTROL", "TRT_SUBTYPE_NM", "Classical", "TRT_ACTVTY_NM", "Releasing")
                .row("LU_TREATMENT_TYPE", "TRT_TYPE", "BIOLOGICAL CONTROL", "TRT_SUBTYPE_NM", "Classical", "TRT_ACTVTY_NM", "Monitoring")
                .row("LU_TREATMENT_TYPE", "TRT_TYPE", "BIOLOGICAL CONTROL", "TRT_SUBTYPE_NM", "Non-Classical", "TRT_ACTVTY_NM", "Grazing")
                .table(18, "LU_CHEMCTRLACTIVEINGREDIENT", null).field("CHEM_CNTRL_AGENT_TP_NM:String").field("TRADE_NM:String")
                .row("LU_CHEMCTRLACTIVEINGREDIENT", "CHEM_CNTRL_AGENT_TP_NM", "Herbicide", "TRADE_NM", "Milestone");
        // The file returned here is the one openMapWithFormData passes to saveActiveMaps.
        return b.close();
    }

    /** Adds a feature of the layer through the map's add button and the add-feature dialog. */
    protected <T extends Fragment> T addFeature(String layer, String tag) throws Exception {
        map.findViewById(R.id.btnAddFeature).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) map.getSupportFragmentManager().findFragmentByTag("AddFeatures");
        assertNotNull(dialog);
        View button = null;
        // The layer's entry may take a while to appear, so the dialog is searched up to 100 times,
        // 50 ms apart, running the looper each time. That gives about five seconds before the
        // assertion below fails.
        for (int i = 0; i < 100 && (button = withText(dialog.getView(), layer)) == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull(layer + " offered", button);
        button.performClick();
        idle();
        return form(tag);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T form(String tag) {
        // The cast is unchecked. T is whatever type the caller assigns to, so a fragment of
        // another class fails with ClassCastException at the caller, not here. A missing tag fails
        // the assertion.
        T f = (T) map.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " shown", f);
        return f;
    }

    /** The map's attribute button opens the panel holding the form (closed on phones). */
    protected void showAttributes() {
        map.findViewById(R.id.btnEditAttributes).performClick();
        // idleFor moves the main looper's clock 50 ms ahead and runs whatever falls due. Work
        // posted with a delay of up to 50 ms therefore also runs, which idle() alone would leave
        // queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** A tap on the map while a feature is sketched adds the point to the sketch. */
    protected static void tapMap(double x, double y) {
        // Passes the point straight to the activity's static sketch update instead of sending a
        // touch. x and y are therefore coordinates in GisUtils.webMercator, not screen pixels.
        S1ViewerActivity.updateSketchGraphic(new Point(x, y, GisUtils.webMercator), true, true);
        idle();
    }

    /** The map's save button, confirmed where the map asks. */
    protected void save() {
        // The latest dialog is noted first, so only a dialog that the save opens and that is still
        // showing gets confirmed. With no new dialog, or none at all, both values are the same
        // (possibly null) and nothing more is clicked.
        Dialog before = ShadowDialog.getLatestDialog();
        map.findViewById(R.id.btnSaveFeature).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        if (confirm != before && confirm.isShowing()) {
            confirm.findViewById(R.id.okBtn).performClick();
            idle();
        }
    }

    /**
     * The field's view must be an EditText. setText fills it at once, without key events or a
     * looper run.
     */
    protected static void type(Map<String, View> views, String field, String text) {
        ((EditText) views.get(field)).setText(text);
    }

    /** Picks a dropdown entry; the frames before and after lay the form out, which reports the selections. */
    protected static void pick(Map<String, View> views, String field, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ((Spinner) views.get(field)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    protected static void click(View root, int id) {
        // Searches only under root, so an id can be clicked inside a dialog or a form view rather
        // than on the map.
        root.findViewById(id).performClick();
        idle();
    }

    /** Taps the first row of a related list. */
    protected static void tapFirst(ListView list) {
        // The row view is built from the adapter for position 0 and passed to performItemClick
        // with position 0 and id 0. The list's item-click listener then runs without a layout
        // pass. The list needs at least one row.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
    }

    protected static List<Map<String, Object>> rows(String table) throws Exception {
        // Reads every row of a table the form helper has loaded, looked up by name in
        // AttributeFormHelper.featureTables. The clause "1=1" matches all rows, get() blocks until
        // the query ends, and each feature gives back its attribute map.
        QueryParameters all = new QueryParameters();
        all.setWhereClause("1=1");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Feature f : AttributeFormHelper.featureTables.get(table).queryFeaturesAsync(all).get()) out.add(f.getAttributes());
        return out;
    }

    protected static void idle() {
        // Runs the tasks already due on the main looper without moving its clock. Work posted with
        // a delay needs idleFor, which showAttributes and pick use.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Same depth-first search as find in GPSServiceTest. It returns the first TextView with
     * exactly this text, parents before children, or null.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
