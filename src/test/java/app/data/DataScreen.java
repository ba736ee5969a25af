package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.location.GnssStatus;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPopupMenu;

import app.geo.GeoScreen;
import app.geo.GisUtils;
import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;
import standin.device.SerialDevice;
import testsupport.FormScreen;
import testsupport.GdbBuilder;

/**
 * The map screen of a field user whose geodatabase "Survey" holds a point layer Weeds (a required
 * name of at most 10 characters, a coded status, a date and a date kept as text, a count ranged 0
 * to 100, fields filled from the position and the laser, and a site key), the table Visits related
 * to it by that key, and a polygon layer Plots with two feature types.
 */
public abstract class DataScreen extends FormScreen {

    @Override
    protected File geodatabase(File dir) throws Exception {
        return survey(dir).close();
    }

    static GdbBuilder survey(File dir) throws Exception {
        return new GdbBuilder(new File(dir, "Survey.geodatabase"))
                .table(0, "Weeds", "Point").field("NAME:String").with("nullable", "false").with("length", "10")
                .field("STATUS:String", "A", "Active", "I", "Inactive").field("OBS_DATE:Date").field("SURVEY_DT:String")
                .field("PLANTS:Integer").with("domain", "{type:'range',name:'Plants',range:[0,100]}")
                .field("POINT_X:Double").field("POINT_Y:Double").field("COORD_SRC:String").field("ACCURACY_FT:Double")
                .field("ESRIGNSS_NUMSATS:Integer").field("AZIMUTH:Double")
                .field("SLOPE_PERCENT:Double").field("SITE_ID:String").related(1, 1, true, "SITE_ID")
                .set("hasAttachments", "true")
                .table(1, "Visits", null).field("SITE_ID:String").field("NOTE:String").related(1, 0, false, "SITE_ID")
                .table(2, "Plots", "Polygon").field("KIND:Integer").set("typeIdField", "'KIND'")
                .set("types", "[{id:1,name:'Grazed',templates:[{name:'Grazed plot'}]},{id:2,name:'Ungrazed',templates:[]}]");
    }

    /** The features of a table of the map's geodatabase. */
    static List<Feature> features(String table) throws Exception {
        QueryParameters all = new QueryParameters();
        all.setWhereClause("1=1");
        List<Feature> out = new ArrayList<>();
        table(table).queryFeaturesAsync(all).get().forEach(out::add);
        return out;
    }

    protected static List<Map<String, Object>> rowsOf(String table) throws Exception {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Feature f : features(table)) out.add(f.getAttributes());
        return out;
    }

    static GeodatabaseFeatureTable table(String name) {
        for (GeodatabaseFeatureTable t : S1ViewerActivity.geodatabases.get(0).getGeodatabaseFeatureTables()) {
            if (t.getTableName().equals(name)) return t;
        }
        throw new AssertionError(name);
    }

    /** The map's save button, with the confirmation answered yes when one is asked. */
    protected void submit() {
        Dialog before = ShadowDialog.getLatestDialog();
        map.findViewById(R.id.btnSaveFeature).performClick();
        idle();
        if (ShadowDialog.getLatestDialog() != before) answer(true);
    }

    /** The popup menu that a button of Manage Map Layers opens. */
    PopupMenu layerMenu(int button) {
        map.findViewById(R.id.btnSwitch).performClick();
        idle();
        ((app.map.layers.ManageLayersFragment) shown("manageLayers")).rootView.findViewById(button).performClick();
        idle();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    /** The message of the dialog shown last. */
    static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlgMessage)).getText().toString();
    }

    /** Answers the dialog shown last with its OK (yes) or cancel (no) button. */
    static void answer(boolean yes) {
        ShadowDialog.getLatestDialog().findViewById(yes ? R.id.okBtn : R.id.cancelBtn).performClick();
        idle();
    }

    /** Picks an item of the map's options menu. */
    void menu(int item) {
        androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(map, map.findViewById(R.id.btnS1Options));
        popup.inflate(R.menu.options_menu);
        new app.geo.MenuItemClickListener(map, popup.getMenu()).onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    /** A point given in WGS84, in the map's web mercator. */
    static Point lonLat(double lon, double lat) {
        return GisUtils.projectPoint(new Point(lon, lat, SpatialReference.create(4326)), GisUtils.webMercator);
    }

    /** A GPS fix at that WGS84 position, the GPS started from the toolbar: DGPS, 3 m, 7 satellites used. */
    protected static void dgpsFix(double lon, double lat) {
        GeoScreen.fix(lat, lon);
        GnssStatus.Builder sky = new GnssStatus.Builder();
        for (int i = 1; i <= 9; i++) sky.addSatellite(GnssStatus.CONSTELLATION_GPS, i, 30, 45, 90, true, true, i <= 7, false, 0, false, 0);
        ShadowLocationManager gps = shadowOf(S1ViewerActivity.locationManager);
        gps.simulateNmeaMessage(SerialDevice.sentence("GPGGA,181908.00,4336.000,N,11612.000,W,2,07,0.9,800.0,M,0.0,M,,"), 0);
        gps.simulateGnssStatus(sky.build());
        idle();
    }

    /** The source, accuracy (in feet) and satellites of dgpsFix, as a saved row holds them. */
    protected static void assertSavedWithTheDgpsFix(Map<String, Object> row) {
        assertEquals("DGPS", row.get("COORD_SRC"));
        assertEquals(9.84, (Double) row.get("ACCURACY_FT"), 1e-9);
        assertEquals(7, row.get("ESRIGNSS_NUMSATS"));
    }

    /** A tap on the map that selects the features there, as the map's touch listener hands it on. */
    void identify(Point p) {
        S1ViewerActivity.handlePointTap(map, p, new android.graphics.Point(0, 0));
        idle();
    }

    /** A tap on the map while a feature is collected, as the map's touch listener hands it on. */
    void tapMap(Point p) {
        map.updateSketchInfo(p);
        idle();
    }

    /** Picks an entry of a coded-value dropdown as its list does. */
    static void choose(AutoCompleteTextView dropdown, String name) {
        ListAdapter adapter = dropdown.getAdapter();
        ListView list = new ListView(dropdown.getContext());
        list.setAdapter(adapter);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(adapter.getItem(i).toString())) {
                dropdown.getOnItemClickListener().onItemClick(list, null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    /** The texts of the visible text views under v, in order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The view under v showing text, once a background load has put it there. */
    static View await(View v, String text) throws InterruptedException {
        View found = null;
        for (int i = 0; i < 100 && (found = find(v, text)) == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull(text + " shown", found);
        return found;
    }

    /** The first view under v showing text, visible or not. */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Adds a feature of the layer through the add-feature dialog; returns the attribute form shown for it. */
    FeatureFormFragment openForm(String layer) throws Exception {
        addFeature(layer, "staticDBPoint");
        FeatureFormFragment top = null;
        for (Fragment f : map.getSupportFragmentManager().getFragments()) {
            if (f instanceof FeatureFormFragment && f.isVisible()) top = (FeatureFormFragment) f;
        }
        assertNotNull(layer + " form shown", top);
        return top;
    }

    @SuppressWarnings("unchecked")
    <T extends Fragment> T shown(String tag) {
        T f = (T) map.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " shown", f);
        return f;
    }
}
