/*
 * Builds a SQLite geodatabase holding a Range Monitoring Point table and every study table, then
 * drives each study's MainActivity the way the related-record form opens it. setUp creates the map
 * screen, writes each table from a compact field spec through layer(), opens the Geodatabase, and
 * adds one parent point that becomes the current feature. open() sets the active table and
 * FormHelper, then builds MainActivity. The helpers type, pick, choose and press menu items,
 * idling the main looper after the steps that post work. Each test ends by reading the saved rows
 * back from the tables.
 */
package gov.s1.s1mobile.range;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.data.GeodatabaseSchema;
import com.esri.arcgisruntime.data.QueryParameters;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.data.session.FeatureInfoManager;
import app.range.model.RangeRecord;
import app.range.ui2.FormHelper;
import app.range.ui2.SwipeCallback;
import app.velvirix.VelviRixEditFragment;
import app.util2.BitmapCache;
import data.heightweight.HeightWeightEntry;
import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;
import gov.s1.s1mobile.photos.AttachmentForm;
import gov.s1.s1mobile.range.telrono.TelroNoCollect;
import heightweight.HeightWeightFragment;

/**
 * The range studies as the related-record form opens them: the study table is made the active
 * table, FormHelper is initialized with the parent range point, and MainActivity is started on top
 * of the map screen. The geodatabase is made here in the stand-in's schema.
 */
@RunWith(RobolectricTestRunner.class)
public class RangeStudiesTest {
    /**
     * The fields every study header has, written in the spec that layer() reads. ANIMAL, for
     * example, becomes a string field with a two-entry coded domain. The trailing space lets each
     * table's own fields be appended directly.
     */
    static final String SHARED = "SP_GUID:g STUDY_ID:s ANIMAL:s=C|Cattle,S|Sheep PERIOD_USE_BEGIN:t PERIOD_USE_END:t"
            + " TRANSECT_AZ:i TRANSECT_LEN:d TRANSECT_LEN_UOM:s=FT|Feet,M|Meters COMMENTS:s ";
    /**
     * A coded-domain suffix appended to every plant field of the LPI point table, so all of those
     * fields share one code list.
     */
    static final String PLANTS = "=ARTR2|Big sagebrush,BOGR2|Blue grama,NONE|None";

    /**
     * Written and opened again in every setUp from a fresh file. table() finds tables in it by
     * name.
     */
    Geodatabase gdb;
    /**
     * The range point that every study record hangs from. The LPI test checks that the header's
     * SP_GUID equals this point's GLOBALID.
     */
    Feature parent;

    @Before
    public void setUp() throws Exception {
        // The map screen is created first, because MainActivity is started over it in the app.
        Robolectric.buildActivity(S1ViewerActivity.class).setup();
        idle();
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // Points the app's data directory at the files directory, where range.geodatabase is
        // written below.
        S1ViewerActivity.dataDirectory = dir.getPath();
        // Clearing the singleton gives each test a new FeatureInfoManager instead of one whose
        // current feature was left by an earlier test.
        FeatureInfoManager.instance = null;
        String path = new File(dir, "range.geodatabase").getPath();
        // The schema is written through plain SQLite, and the connection is closed before the
        // Geodatabase opens the same file.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
        StringBuilder keySpecies = new StringBuilder(SHARED);
        // Four key species. Each gets a species code, an average utilization and seven integer
        // class counts from SPn_0_5 to SPn_95_100, so 36 fields follow SHARED.
        for (int n = 1; n <= 4; n++) {
            keySpecies.append(" KEY_SP").append(n).append(":s SP").append(n).append("_AVG_UTIL:d");
            for (String c : new String[]{"0_5", "6_20", "21_40", "41_60", "61_80", "81_94", "95_100"})
                keySpecies.append(" SP").append(n).append('_').append(c).append(":i");
        }
        // Integer columns appended to the LPI point spec after its soil-surface plant field.
        String dead = " TOP_CANOPY_DEAD:i LOWER_1_DEAD:i LOWER_2_DEAD:i LOWER_3_DEAD:i SOIL_SURFACE_PC_DEAD:i";
        // Pairs of name and spec. Each DATA table must come straight after its INFO table, because
        // layer() relates tables by neighbouring ids.
        String[] tables = {
                "Range Monitoring Point", "",
                "LPI_INFO_TBL", SHARED + "RECORDER:s SAMP_INT:d PCT_CANOPY_COVER:d PCT_BARE_GROUND:d PCT_BASAL_COVER:d",
                "LPI_DATA_TBL", "VISIT_GUID:g POINT_NUM:i TOP_CANOPY:s" + PLANTS + " LOWER_1:s" + PLANTS + " LOWER_2:s" + PLANTS
                        + " LOWER_3:s" + PLANTS + " SOIL_SURFACE:s=S|Soil,PC|Plant base,R|Rock SOIL_SURFACE_PC:s" + PLANTS + dead,
                "LNDSCPE_APPRNCE_TBL", SHARED + "USAGE_0_5:i USAGE_6_20:i USAGE_21_40:i USAGE_41_60:i USAGE_61_80:i"
                        + " USAGE_81_94:i USAGE_95_100:i AVG_UTIL_LA:d",
                "KEY_SPECIES_TBL", keySpecies.toString(),
                "COLE_BROWSE_INFO_TBL", SHARED + "KEY_SPECIES:s SAMP_INT:d LEADER_LENGTH_UOM:s=IN|Inches,CM|Centimeters"
                        + " NUM_SAMPLED_PLANTS:i TOT_LEADER_LENGTH:d NUM_PLANTS_FORM_CLASS_7_8:i NUM_LEADERS_MEASURED:i"
                        + " AVG_LEADER_USE:d GROWTH_INDEX:d USE_INDEX:d TOT_FORM_CLASS_1:i TOT_FORM_CLASS_8:i"
                        + " TOT_AGE_CLASS_1:i TOT_AGE_CLASS_3:i TOT_LEADER_USE_PCT_0:i PCT_FORM_CLASS_1:d PCT_AGE_CLASS_3:d",
                "COLE_BROWSE_DATA_TBL", "VISIT_GUID:g POINT_NUM:i FORM_CLASS:i=1|All little,2|All moderate,3|All severe,"
                        + "4|Partial little,5|Partial moderate,6|Partial severe,7|Unavailable,8|Dead"
                        + " AGE_CLASS:s=S|Seedling,Y|Young,M|Mature,D|Decadent LEADER_USE_PCT:s=0|0,5|5,25|25,50|50,75|75,95|95"
                        + " LEADER_LENGTH_1:d LEADER_LENGTH_2:d LEADER_LENGTH_3:d",
                "HGT_WGT_INFO_TBL", SHARED + "KEY_SPECIES:s SAMP_INT:d CULM_PRESENT:s=Y|Yes,N|No GRAZED_UNGRAZED_UOM:s=IN|Inches,CM|cm"
                        + " NUM_UNGRAZED_PLANTS:i TOT_HGT_UNGRAZED:d NUM_SAMPLED_PLANTS:i TOT_PCT_UTIL_SAMPLED_PLANTS:d"
                        + " AVG_UNGRAZED_PLANT_HGT:d AVG_UTIL_HW:d",
                "HGT_WGT_DATA_TBL", "VISIT_GUID:g POINT_NUM:i GRAZED_HT:d UNGRAZED_HT:d PCT_UTILIZATION:i"};
        // i / 2 turns the pair offset into the layer id. For example, i = 0 gives Range Monitoring
        // Point id 0, i = 2 gives LPI_INFO_TBL id 1 and i = 4 gives LPI_DATA_TBL id 2.
        for (int i = 0; i < tables.length; i += 2) GeodatabaseSchema.addTable(db, layer(i / 2, tables[i], tables[i + 1]));
        db.close();
        gdb = new Geodatabase(path);
        gdb.loadAsync();
        // The parent table is made active before the parent row is added. The row is then stored
        // as the current feature, the slot the photo test later finds holding the study record.
        BitmapCache.setActiveTable(table("Range Monitoring Point"));
        parent = add("Range Monitoring Point");
        FeatureInfoManager.getInstance().getCurrent().feature = parent;
    }

    /** A layer's JSON from "NAME:type[=code|name,...] ..." (s text, d double, i integer, g guid, t date); a header relates to the next table. */
    static JSONObject layer(int id, String name, String fields) throws Exception {
        // Every table gets OBJECTID and GLOBALID first, so a spec only lists the other fields.
        JSONArray out = new JSONArray().put(new JSONObject().put("name", "OBJECTID").put("type", "esriFieldTypeOID"))
                .put(new JSONObject().put("name", "GLOBALID").put("type", "esriFieldTypeGlobalID"));
        // Splits only at spaces followed by an upper-case NAME and a colon, so a space inside a
        // domain name such as Big sagebrush stays within one field spec. An empty spec yields no
        // fields rather than one field with an empty name.
        for (String spec : fields.trim().isEmpty() ? new String[0] : fields.trim().split(" +(?=[A-Z0-9_]+:)")) {
            // At most three parts come back: name, type letter, and the domain text, which keeps
            // its own commas and pipes.
            String[] p = spec.split("[:=]", 3);
            JSONObject f = new JSONObject().put("name", p[0]).put("type", "esriFieldType"
                    + new String[]{"String", "Double", "Integer", "GUID", "Date"}["sdigt".indexOf(p[1])]);
            if (p.length > 2) {
                JSONArray values = new JSONArray();
                // Each code|name pair becomes one coded value; C|Cattle, for example, gives code C
                // and name Cattle.
                for (String v : p[2].split(",")) values.put(new JSONObject().put("code", v.split("\\|")[0]).put("name", v.split("\\|")[1]));
                // The domain is named by table plus field, so no two fields share a domain name.
                f.put("domain", new JSONObject().put("type", "codedValue").put("name", name + p[0]).put("codedValues", values));
            }
            out.put(f);
        }
        JSONArray rels = new JSONArray();
        // An INFO table with id n is the origin of relationship n, which leads to table n + 1
        // through GLOBALID.
        if (name.endsWith("INFO_TBL")) rels.put(new JSONObject().put("id", id).put("relatedTableId", id + 1).put("role", "esriRelRoleOrigin").put("keyField", "GLOBALID"));
        // A DATA table with id n points back to table n - 1 through VISIT_GUID, using that table's
        // relationship id. LPI_INFO_TBL (1) and LPI_DATA_TBL (2), for example, both carry
        // relationship 1.
        if (name.endsWith("DATA_TBL")) rels.put(new JSONObject().put("id", id - 1).put("relatedTableId", id - 1).put("role", "esriRelRoleDestination").put("keyField", "VISIT_GUID"));
        return new JSONObject().put("id", id).put("name", name).put("fields", out).put("relationships", rels);
    }

    GeodatabaseFeatureTable table(String name) {
        for (GeodatabaseFeatureTable t : gdb.getGeodatabaseFeatureTables()) if (t.getTableName().equals(name)) return t;
        // Throws for an unknown name, so a misspelt table fails at once instead of returning null.
        throw new IllegalArgumentException(name);
    }

    Feature add(String name) throws Exception {
        Feature f = table(name).createFeature();
        // get() blocks until the add completes, so the feature has its stored ids before it is
        // used as a parent or read back.
        table(name).addFeatureAsync(f).get();
        return f;
    }

    List<Feature> rows(String name) throws Exception {
        List<Feature> out = new ArrayList<>();
        // Empty QueryParameters carry no filter, so every row of the table is returned.
        for (Feature f : table(name).queryFeaturesAsync(new QueryParameters()).get()) out.add(f);
        return out;
    }

    /** What the related-record form does for a range-monitoring child table (edit null: a new record). */
    MainActivity open(String tableName, Feature edit) {
        // The intent carries nothing, so the table, the parent and the record to edit are set
        // through BitmapCache and FormHelper before the activity is built.
        BitmapCache.setActiveTable(table(tableName));
        FormHelper.initialize(gdb, tableName, parent, edit);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void menu(Activity activity, int id) {
        // Clicks the menu item through the activity's shadow, then runs what the handler posted.
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void pick(View root, int id, int position) {
        ((Spinner) root.findViewById(id)).setSelection(position);
        // idle() lets the spinner's selection listener run before the next step reads the form.
        idle();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static View view(MainActivity activity, String tag) {
        // Throws a NullPointerException when no fragment carries the tag, which fails the test at
        // that step.
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    static Map<String, Object> first(List<Feature> rows) {
        return rows.get(0).getAttributes();
    }

    static void dialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /** Types into the required text fields that the form has and picks the first unit. */
    static void fill(View form, String studyId) {
        int[] texts = {R.id.plot_id_EditText, R.id.recorder_EditText, R.id.transect_length_EditText,
                R.id.sampling_interval_EditText, R.id.key_species_EditText, R.id.key_species_1st_EditText};
        String[] values = {studyId, "Jo", "100", "2", "putr2", "artr2"};
        // The two arrays are parallel, and fields missing from a study's form are skipped, so the
        // same call fills every study.
        for (int i = 0; i < texts.length; i++) if (form.findViewById(texts[i]) != null) type(form, texts[i], values[i]);
        for (int id : new int[]{R.id.transect_length_uom_EditText, R.id.leader_length_Spinner})
            if (form.findViewById(id) != null) pick(form, id, 1);
    }

    /** Picks an entry of a searchable drop-down as a tap on it does. */
    static void choose(View root, int id, int position) {
        AutoCompleteTextView edit = root.findViewById(id);
        // A throwaway ListView, holding the same adapter, serves as the parent that the item-click
        // listener receives.
        ListView list = new ListView(edit.getContext());
        list.setAdapter(edit.getAdapter());
        // setText with filtering off puts the entry's text in the box without opening the
        // suggestion list.
        edit.setText(edit.getAdapter().getItem(position).toString(), false);
        // The listener is called directly, with the position passed as both position and id.
        edit.getOnItemClickListener().onItemClick(list, null, position, position);
    }

    static void plus(RecyclerView list, int row) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so callers
        // scroll first for rows below the screen.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.plus).performClick();
    }

    static String count(RecyclerView list, int row) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.count)).getText().toString();
    }

    /** One LPI point: top canopy, layer 1 and soil-surface code as drop-down positions (0 none), soil surface as spinner position. */
    static void lpiPoint(MainActivity activity, int top, int lower1, int soil, int code) {
        click(view(activity, "LinePointIntercept"), R.id.fab_Add);
        // The point fragment is found by the tag held in the LPI_collect_fragment string resource.
        // The save item stores it as the next point.
        View point = view(activity, activity.getString(R.string.LPI_collect_fragment));
        choose(point, R.id.top_canopy_EditText, top);
        if (lower1 > 0) choose(point, R.id.layer_1_EditText, lower1);
        pick(point, R.id.soil_surface_Spinner, soil);
        if (code > 0) choose(point, R.id.soil_surface_code_EditText, code);
        menu(activity, R.id.save);
    }

    static void colePlant(MainActivity activity, int formClass, int ageClass, int use, String... lengths) {
        click(view(activity, "VelviRix"), R.id.fab_Add);
        View plant = view(activity, activity.getString(R.string.cole_browse_collect_fragment));
        pick(plant, R.id.form_class_Spinner, formClass);
        pick(plant, R.id.age_class_Spinner, ageClass);
        pick(plant, R.id.leader_use_Spinner, use);
        // Lengths fill the ids of VelviRixEditFragment.LENGTH_IDS in order, so no more lengths may
        // be passed than it has ids.
        for (int i = 0; i < lengths.length; i++) type(plant, VelviRixEditFragment.LENGTH_IDS[i], lengths[i]);
        menu(activity, R.id.save);
    }

    static void hwPlant(MainActivity activity, boolean grazed, String height, String percent) {
        click(view(activity, "HeightWeight"), R.id.fab_Add);
        View plant = view(activity, activity.getString(R.string.height_weight_collect_fragment));
        ((CheckBox) plant.findViewById(R.id.grazed_CheckBox)).setChecked(grazed);
        type(plant, R.id.height_EditText, height);
        type(plant, R.id.pct_utilization_EditText, percent);
        menu(activity, R.id.save);
    }

    @Test
    public void mainActivityPicksTheStudyFromTheTableName() {
        String[][] studies = {{"KEY_SPECIES_TBL", "TelroNo"}, {"LNDSCPE_APPRNCE_TBL", "Landscape"},
                {"COLE_BROWSE_INFO_TBL", "VelviRix"}, {"HGT_WGT_INFO_TBL", "HeightWeight"}, {"LPI_INFO_TBL", "LinePointIntercept"}};
        for (String[] study : studies) {
            MainActivity activity = open(study[0], null);
            List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
            // Each study table shows exactly one fragment, tagged with the study's name. The
            // parent table, checked after the loop, shows none.
            assertEquals(study[0], 1, shown.size());
            assertEquals(study[1], shown.get(0).getTag());
            assertTrue(shown.get(0).getView().isShown());
        }
        assertTrue(open("Range Monitoring Point", null).getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void linePointInterceptSavesItsPointsAndTheCoverPercentages() throws Exception {
        MainActivity activity = open("LPI_INFO_TBL", null);
        fill(view(activity, "LinePointIntercept"), "L-7");
        menu(activity, R.id.action_begin);
        // Each point counts as one in four, so canopy, bare ground and basal cover each come to 25
        // %.
        lpiPoint(activity, 2, 0, 1, 0); // canopy
        lpiPoint(activity, 4, 0, 1, 0); // bare ground
        lpiPoint(activity, 4, 0, 2, 3); // basal
        lpiPoint(activity, 4, 3, 3, 0); // neither
        menu(activity, R.id.action_finish);
        menu(activity, R.id.action_finish);
        assertTrue(activity.isFinishing());
        Feature header = rows("LPI_INFO_TBL").get(0);
        Map<String, Object> h = header.getAttributes();
        assertEquals(parent.getAttributes().get("GLOBALID"), h.get("SP_GUID"));
        for (String cover : new String[]{"PCT_CANOPY_COVER", "PCT_BARE_GROUND", "PCT_BASAL_COVER"})
            assertEquals(cover, 25.0, (Double) h.get(cover), 1e-6);
        List<Feature> points = rows("LPI_DATA_TBL");
        assertEquals(4, points.size());
        // The third point is the basal one. POINT_NUM counts from 1, so it is 3, and its soil
        // surface is the plant-base code with the plant stored in SOIL_SURFACE_PC.
        Map<String, Object> basal = points.get(2).getAttributes();
        assertEquals(h.get("GLOBALID"), basal.get("VISIT_GUID"));
        assertEquals(3, basal.get("POINT_NUM"));
        assertEquals("PC", basal.get("SOIL_SURFACE"));
        assertEquals("BOGR2", basal.get("SOIL_SURFACE_PC"));

        // Opened on the saved header, the form refills its fields, and RangeRecord.records holds
        // the four stored points in order.
        MainActivity again = open("LPI_INFO_TBL", header);
        assertEquals("L-7", ((EditText) view(again, "LinePointIntercept").findViewById(R.id.plot_id_EditText)).getText().toString());
        assertEquals(4, RangeRecord.records.size());
        assertEquals("ARTR2", RangeRecord.records.get(0).name);
    }

    @Test
    public void landscapeAppearanceSavesTheUsageCountsAndTheirAverage() throws Exception {
        MainActivity activity = open("LNDSCPE_APPRNCE_TBL", null);
        fill(view(activity, "Landscape"), "A-1");
        menu(activity, R.id.action_begin);
        RecyclerView list = view(activity, "LandscapeCollect").findViewById(R.id.list);
        // Two plants in the 0-5 class and one in 95-100. Row 7 shows the average and row 8 the
        // total of 3.
        plus(list, 0);
        plus(list, 0);
        plus(list, 6);
        assertNull(list.findViewHolderForAdapterPosition(8)); // the total's row below the screen
        assertEquals("34.00%", count(list, 7));
        // Scrolling lays out row 8 so its count can be read.
        list.scrollToPosition(8);
        idle();
        assertEquals("3", count(list, 8));
        list.getAdapter().notifyItemChanged(7); // the average's row is bound again
        idle();
        assertEquals("34.00%", count(list, 7));
        menu(activity, R.id.action_done);
        menu(activity, R.id.action_finish);
        assertTrue(activity.isFinishing());
        Map<String, Object> h = first(rows("LNDSCPE_APPRNCE_TBL"));
        assertEquals("A-1", h.get("STUDY_ID"));
        assertEquals(2, h.get("USAGE_0_5"));
        assertEquals(0, h.get("USAGE_41_60"));
        assertEquals(1, h.get("USAGE_95_100"));
        // The stored average equals the 34.00 % shown in row 7.
        assertEquals(34.0, (Double) h.get("AVG_UTIL_LA"), 1e-6);

        // edited and finished without opening the list, the record keeps its counts
        activity = open("LNDSCPE_APPRNCE_TBL", rows("LNDSCPE_APPRNCE_TBL").get(0));
        assertEquals("A-1", ((EditText) view(activity, "Landscape").findViewById(R.id.plot_id_EditText)).getText().toString());
        type(view(activity, "Landscape"), R.id.comments_EditText, "second visit");
        menu(activity, R.id.action_finish);
        h = first(rows("LNDSCPE_APPRNCE_TBL"));
        assertEquals("second visit", h.get("COMMENTS"));
        // The counts and the average survive an edit that never opened the list, so saving the
        // header alone keeps them.
        assertEquals(2, h.get("USAGE_0_5"));
        assertEquals(34.0, (Double) h.get("AVG_UTIL_LA"), 1e-6);
    }

    @Test
    public void landscapeAppearanceCountsOnADeviceWithADecimalComma() throws Exception {
        Locale locale = Locale.getDefault();
        // In Locale.GERMANY the list shows a decimal comma, yet the stored average below is still
        // 2.0. The default locale is restored in finally so that later tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            MainActivity activity = open("LNDSCPE_APPRNCE_TBL", null);
            fill(view(activity, "Landscape"), "A-2");
            menu(activity, R.id.action_begin);
            RecyclerView list = view(activity, "LandscapeCollect").findViewById(R.id.list);
            plus(list, 0);
            assertEquals("2,00%", count(list, 7));
            menu(activity, R.id.action_done);
            menu(activity, R.id.action_finish);
            assertEquals(2.0, (Double) first(rows("LNDSCPE_APPRNCE_TBL")).get("AVG_UTIL_LA"), 1e-6);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void keySpeciesCountsEachSpeciesOnItsOwnPage() throws Exception {
        MainActivity activity = open("KEY_SPECIES_TBL", null);
        View form = view(activity, "TelroNo");
        fill(form, "K-1");
        // The second species box stays empty, so only the first and third species are handed to
        // TelroNoCollect.
        type(form, R.id.key_species_3rd_EditText, "bogr2");
        menu(activity, R.id.action_begin);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The species are handed over in lower case as typed. The header stores them upper-cased
        // in consecutive slots, leaving KEY_SP3 empty.
        assertEquals(Arrays.asList("artr2", "bogr2"), intent.getStringArrayListExtra("TelroNo"));
        TelroNoCollect collect = Robolectric.buildActivity(TelroNoCollect.class, intent).setup().get();
        idle();
        ViewPager pager = collect.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        RecyclerView[] pages = new RecyclerView[2];
        for (Fragment page : collect.getSupportFragmentManager().getFragments())
            pages[page.getArguments().getInt("section_number")] = page.getView().findViewById(R.id.list);
        // Species 1 gets two plants in 0-5 and one in 41-60. Species 2 gets one in 95-100 after
        // the pager moves on.
        plus(pages[0], 0);
        plus(pages[0], 0);
        plus(pages[0], 3);
        pager.setCurrentItem(1);
        idle();
        // Moving the pager also moves the navigation spinner to page 1.
        assertEquals(1, ((Spinner) collect.findViewById(R.id.spinner_nav)).getSelectedItemPosition());
        plus(pages[1], 6);
        menu(collect, R.id.action_done);
        assertTrue(collect.isFinishing());
        menu(activity, R.id.action_finish);
        assertTrue(activity.isFinishing());
        Map<String, Object> h = first(rows("KEY_SPECIES_TBL"));
        assertEquals("ARTR2", h.get("KEY_SP1"));
        assertEquals("BOGR2", h.get("KEY_SP2"));
        assertNull(h.get("KEY_SP3"));
        assertEquals(2, h.get("SP1_0_5"));
        assertEquals(1, h.get("SP1_41_60"));
        assertEquals(18.33, (Double) h.get("SP1_AVG_UTIL"), 1e-6);
        assertEquals(1, h.get("SP2_95_100"));
        assertEquals(97.0, (Double) h.get("SP2_AVG_UTIL"), 1e-6);
    }

    @Test
    public void coleBrowseSavesItsPlantsAndTheirTotals() throws Exception {
        MainActivity activity = open("COLE_BROWSE_INFO_TBL", null);
        fill(view(activity, "VelviRix"), "C-1");
        menu(activity, R.id.action_begin);
        colePlant(activity, 1, 3, 3, "4", "6"); // all little, mature, 25 % use
        colePlant(activity, 2, 2, 4, "5"); // all moderate, young, 50 % use
        colePlant(activity, 8, 0, 0); // dead
        RecyclerView list = view(activity, "VelviRix").findViewById(R.id.recycler_holder);
        assertEquals(3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(2).itemView.performClick(); // the dead plant, saved again unchanged
        idle();
        menu(activity, R.id.save);
        menu(activity, R.id.action_finish);
        menu(activity, R.id.action_finish);
        assertTrue(activity.isFinishing());
        Map<String, Object> h = first(rows("COLE_BROWSE_INFO_TBL"));
        assertEquals("PUTR2", h.get("KEY_SPECIES"));
        String[] counts = {"NUM_SAMPLED_PLANTS", "TOT_FORM_CLASS_1", "TOT_FORM_CLASS_8", "TOT_AGE_CLASS_1", "TOT_AGE_CLASS_3",
                "TOT_LEADER_USE_PCT_0", "NUM_PLANTS_FORM_CLASS_7_8", "NUM_LEADERS_MEASURED"};
        // Three plants: one each in form classes 1 and 8, the dead one counting in the 7-8 total,
        // one in age class 3, and three leader lengths typed.
        int[] expectedCounts = {3, 1, 1, 0, 1, 0, 1, 3};
        for (int i = 0; i < counts.length; i++) assertEquals(counts[i], expectedCounts[i], h.get(counts[i]));
        // TOT_LEADER_LENGTH is 4 + 6 + 5 = 15, AVG_LEADER_USE 37.5 matches the mean of the two
        // living plants' 25 and 50, and PCT_FORM_CLASS_1 is one plant in three.
        double[] expected = {15, 37.5, 5, 1.88, 100 / 3.0, 50};
        String[] fields = {"TOT_LEADER_LENGTH", "AVG_LEADER_USE", "GROWTH_INDEX", "USE_INDEX", "PCT_FORM_CLASS_1", "PCT_AGE_CLASS_3"};
        for (int i = 0; i < fields.length; i++) assertEquals(fields[i], expected[i], (Double) h.get(fields[i]), 1e-6);
        // The first stored plant keeps the codes behind its spinner positions, and its second
        // typed length is 6.
        Map<String, Object> plant = first(rows("COLE_BROWSE_DATA_TBL"));
        assertEquals(h.get("GLOBALID"), plant.get("VISIT_GUID"));
        assertEquals(1, plant.get("FORM_CLASS"));
        assertEquals("M", plant.get("AGE_CLASS"));
        assertEquals("25", plant.get("LEADER_USE_PCT"));
        assertEquals(6.0, (Double) plant.get("LEADER_LENGTH_2"), 1e-6);
    }

    @Test
    public void heightWeightAsksBeforeSavingWithFewUngrazedPlants() throws Exception {
        MainActivity activity = open("HGT_WGT_INFO_TBL", null);
        fill(view(activity, "HeightWeight"), "H-1");
        menu(activity, R.id.action_begin);
        hwPlant(activity, false, "10", "20");
        hwPlant(activity, true, "6", "60");
        menu(activity, R.id.action_finish);
        menu(activity, R.id.action_finish);
        // Finishing brings up a confirmation. Cancel keeps the activity open, and OK on the next
        // try saves and finishes.
        dialogButton(R.id.cancelBtn);
        assertFalse(activity.isFinishing());
        menu(activity, R.id.action_finish);
        dialogButton(R.id.okBtn);
        assertTrue(activity.isFinishing());
        Map<String, Object> h = first(rows("HGT_WGT_INFO_TBL"));
        assertEquals(1, h.get("NUM_UNGRAZED_PLANTS"));
        assertEquals(2, h.get("NUM_SAMPLED_PLANTS"));
        // Ungrazed height total 10 comes from the single ungrazed plant, utilization total is 20 +
        // 60 = 80, the ungrazed average is 10 / 1, and the utilization average is 80 / 2 = 40.
        double[] expected = {10, 80, 10, 40};
        String[] fields = {"TOT_HGT_UNGRAZED", "TOT_PCT_UTIL_SAMPLED_PLANTS", "AVG_UNGRAZED_PLANT_HGT", "AVG_UTIL_HW"};
        for (int i = 0; i < fields.length; i++) assertEquals(fields[i], expected[i], (Double) h.get(fields[i]), 1e-6);
        List<Feature> plants = rows("HGT_WGT_DATA_TBL");
        assertEquals(2, plants.size());
        assertEquals(h.get("GLOBALID"), plants.get(1).getAttributes().get("VISIT_GUID"));
        assertEquals(6.0, (Double) plants.get(1).getAttributes().get("GRAZED_HT"), 1e-6);
        assertEquals(10.0, (Double) first(plants).get("UNGRAZED_HT"), 1e-6);
        assertEquals(20, first(plants).get("PCT_UTILIZATION"));
    }

    @Test
    public void eachStudyHandsItsSavedRecordToThePhotoForm() throws Exception {
        String[][] studies = {{"KEY_SPECIES_TBL", "TelroNo"}, {"LNDSCPE_APPRNCE_TBL", "Landscape"},
                {"COLE_BROWSE_INFO_TBL", "VelviRix"}, {"HGT_WGT_INFO_TBL", "HeightWeight"}, {"LPI_INFO_TBL", "LinePointIntercept"}};
        for (String[] study : studies) {
            MainActivity activity = open(study[0], null);
            View form = view(activity, study[1]);
            fill(form, "P-1");
            // Adding a photo stores the header first, so the handed feature is the table's saved
            // row, matched by its GLOBALID.
            click(form, R.id.btnAddRangePhoto);
            assertEquals(AttachmentForm.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            Feature handed = FeatureInfoManager.getInstance().getCurrent().feature;
            assertEquals(study[0], handed.getFeatureTable().getTableName());
            assertEquals(first(rows(study[0])).get("GLOBALID"), handed.getAttributes().get("GLOBALID"));
        }
    }

    @Test
    public void repeatAttributesFillTheNextNewRecordWhileTheBoxIsChecked() {
        MainActivity activity = open("LNDSCPE_APPRNCE_TBL", null);
        View form = view(activity, "Landscape");
        fill(form, "A-9");
        type(form, R.id.comments_EditText, "windy");
        ((CheckBox) form.findViewById(R.id.repeatAttributes)).setChecked(true);
        // With the box checked, finishing saves the record and keeps its values for the next new
        // record.
        menu(activity, R.id.action_finish);
        assertTrue(activity.isFinishing());

        activity = open("LNDSCPE_APPRNCE_TBL", null);
        form = view(activity, "Landscape");
        assertTrue(((CheckBox) form.findViewById(R.id.repeatAttributes)).isChecked());
        assertEquals("A-9", ((EditText) form.findViewById(R.id.plot_id_EditText)).getText().toString());
        assertEquals("windy", ((EditText) form.findViewById(R.id.comments_EditText)).getText().toString());
        ((CheckBox) form.findViewById(R.id.repeatAttributes)).setChecked(false);
        menu(activity, R.id.action_finish);

        form = view(open("LNDSCPE_APPRNCE_TBL", null), "Landscape");
        assertFalse(((CheckBox) form.findViewById(R.id.repeatAttributes)).isChecked());
        assertEquals("", ((EditText) form.findViewById(R.id.plot_id_EditText)).getText().toString());
    }

    @Test
    public void swipingAPlantLeftDeletesItOnceConfirmed() throws Exception {
        MainActivity activity = open("HGT_WGT_INFO_TBL", null);
        fill(view(activity, "HeightWeight"), "H-2");
        menu(activity, R.id.action_begin);
        hwPlant(activity, false, "10", "20");
        hwPlant(activity, true, "6", "60");
        HeightWeightFragment study = activity.heightWeightFragment;
        // The callback is built directly and onSwiped is called on it, in place of a dragged
        // swipe.
        SwipeCallback swipe = new SwipeCallback(activity, 0, ItemTouchHelper.LEFT, study);
        swipe.onSwiped(study.recyclerView.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        idle();
        // Cancel leaves both stored rows in place.
        dialogButton(R.id.cancelBtn);
        assertEquals(2, rows("HGT_WGT_DATA_TBL").size());
        swipe.onSwiped(study.recyclerView.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        idle();
        // OK removes the first, ungrazed plant, leaving only the grazed one, whose height is 6.
        dialogButton(R.id.okBtn);
        assertEquals(1, HeightWeightEntry.entries.size());
        List<Feature> plants = rows("HGT_WGT_DATA_TBL");
        assertEquals(1, plants.size());
        assertEquals(6.0, (Double) first(plants).get("GRAZED_HT"), 1e-6);

        Feature gone = HeightWeightEntry.entries.get(0).feature;
        // The remaining row is deleted from the table directly, so the swipe's delete fails: the
        // entry stays in the list and an error toast appears.
        gone.getFeatureTable().deleteFeatureAsync(gone).get();
        swipe.onSwiped(study.recyclerView.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        idle();
        dialogButton(R.id.okBtn);
        assertEquals(1, HeightWeightEntry.entries.size());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("An Error occurred trying to delete this record."));
    }

    @Test
    public void aMissingRequiredValueStopsTheSaveAndNamesTheField() throws Exception {
        MainActivity activity = open("LPI_INFO_TBL", null);
        View form = view(activity, "LinePointIntercept");
        menu(activity, R.id.action_begin);
        // Begin with nothing filled in stops at the sampling interval. No header is saved, and the
        // header form stays visible.
        assertEquals("Sampling interval is required", ShadowToast.getTextOfLatestToast());
        assertTrue(rows("LPI_INFO_TBL").isEmpty());
        assertEquals(View.VISIBLE, form.findViewById(R.id.linePointIntercept_scroll).getVisibility());
        fill(form, "L-8");
        menu(activity, R.id.action_begin);
        // A point saved without a top canopy is refused. No point row is written, and the point
        // fragment stays shown.
        click(form, R.id.fab_Add);
        menu(activity, R.id.save);
        assertEquals("Top canopy is required", ShadowToast.getTextOfLatestToast());
        assertTrue(rows("LPI_DATA_TBL").isEmpty());
        assertTrue(view(activity, activity.getString(R.string.LPI_collect_fragment)).isShown());
    }
}
