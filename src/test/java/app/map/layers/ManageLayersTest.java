/*
 * Drives Manage Map Layers and its layer lists on a map whose edit folder holds the Weeds
 * geodatabase and an empty sync delta file, with two offline basemaps written as small tile
 * packages. Setup writes these files and opens the map as an unsigned user switched to a signed-in
 * user type. The helpers reopen the dialog through the switch button and pick tiles by their
 * checkbox text. layerNames reads back which geodatabase tables are on the map. The tests cover
 * loading the edit geodatabase, the overlay toggles, per-layer visibility stored in
 * S1LayerVisibility, and the legend. They also cover remove, basemap delete with fallback to the
 * default, and recovering a copy of the edit folder.
 */
package app.map.layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.layers.Layer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.autopopulate.AppOptions;
import app.data.WaypointLayer;
import app.geo.GisUtils;
import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;
import testsupport.GdbBuilder;
import testsupport.ServerMap;

/**
 * Manage Map Layers on the map of a field user whose Edit_Data holds the geodatabase Weeds_1/Weeds
 * (point layers Weeds and Ants, polygon layer Areas), with the default basemap and one more, Trails.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageLayersTest {
    /**
     * The JSON written as the content of each tile package, giving it a full extent in Web
     * Mercator (wkid 3857).
     */
    static final String EXTENT = "{\"fullExtent\":{\"xmin\":-14000000,\"ymin\":4000000,\"xmax\":-12000000,\"ymax\":5000000,"
            + "\"spatialReference\":{\"wkid\":3857}}}";
    S1ViewerActivity map;
    File gdb, baseMaps;

    @Before
    public void openMapOfFieldUser() throws Exception {
        // The basemap folder sits beside, not inside, the app's external files folder.
        baseMaps = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null).getParent(), "Reference_Data/Offline_Base_Maps");
        baseMaps.mkdirs();
        Files.writeString(new File(baseMaps, "Default_Map.tpk").toPath(), EXTENT);
        Files.writeString(new File(baseMaps, "Trails.tpk").toPath(), EXTENT);
        // Opened without a saved session, then given a signed-in user type so the edit sections
        // are shown.
        map = ServerMap.open(false);
        AppOptions.getInstance().setUserType(AppOptions.UserType.BLM);
        File dir = new File(S1ViewerActivity.dataDirectory, "Weeds_1");
        dir.mkdirs();
        // Three tables: two point layers and one polygon layer, with one Weeds row placed inside
        // the basemap extent.
        gdb = new GdbBuilder(new File(dir, "Weeds.geodatabase")).table(0, "Weeds", "Point").field("NAME:String")
                .table(1, "Areas", "Polygon").field("NAME:String").table(2, "Ants", "Point").field("NAME:String")
                .row("Weeds", "NAME", "w", "SHAPE", "{\"x\":-13302679,\"y\":4650301}").close();
        // An empty delta file next to the geodatabase, which the first test expects not to be
        // listed as an edit geodatabase.
        new File(dir, "Weeds_client_delta.geodatabase").createNewFile();
    }

    @Test
    public void chosenEditGeodatabaseIsLoadedAndShownAsCurrent() throws Exception {
        LayerListFragment list = list(R.id.btnGDB);
        assertEquals("the sync delta file is no edit geodatabase", 1, list.items.size());
        loadGeodatabase();
        assertEquals(gdb.getPath(), AppOptions.getInstance().activeDbPath);
        // The order in which the tables reach the map's operational layers.
        assertEquals(List.of("Areas", "Ants", "Weeds"), layerNames());
        ManageLayersFragment manage = manage();
        assertEquals("Default_Map", text(manage, R.id.txtCurrentOffline));
        assertEquals("Weeds", text(manage, R.id.txtCurrentGDB));
    }

    @Test
    public void overlayTogglesReachTheMapAndAreKept() throws Exception {
        loadGeodatabase();
        ManageLayersFragment manage = manage();
        CheckBox labels = manage.rootView.findViewById(R.id.labelVisibility);
        labels.performClick();
        // Any FeatureLayer on the map must have labels on after the toggle. Other layer kinds are
        // skipped by the condition.
        for (Layer l : S1ViewerActivity.arcGISMap.getOperationalLayers()) assertTrue(!(l instanceof FeatureLayer) || ((FeatureLayer) l).isLabelsEnabled());
        manage.rootView.findViewById(R.id.ckxWaypointsVisibility).performClick();
        assertFalse(WaypointLayer.layer.isVisible());
        // The waypoint toggle both hides the layer and stores false in S1Prefs. The default true
        // makes a missing key fail.
        assertFalse(map.getSharedPreferences("S1Prefs", 0).getBoolean("WaypointVisibility", true));
        ((CheckBox) manage.rootView.findViewById(R.id.ckxVisibilityGeotag)).setChecked(false);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(map).getBoolean("visibilityGeotag", true));

        manage.dismiss();
        ServerMap.idle();
        AppOptions.getInstance().setUserType(AppOptions.UserType.PUBLIC);
        manage = manage();
        assertEquals(View.GONE, manage.rootView.findViewById(R.id.relEditableGDB).getVisibility());
        // Switching to a public user and reopening hides the editable-geodatabase and
        // local-reference sections.
        assertEquals(View.GONE, manage.rootView.findViewById(R.id.relLocalRef).getVisibility());
    }

    @Test
    public void hiddenLayerIsStoredAndLeftOffTheMapAndItsLegendShows() throws Exception {
        loadGeodatabase();
        ManageLayersFragment manage = manage();
        manage.rootView.findViewById(R.id.relEditableGDB).performClick();
        ServerMap.waitFor(() -> manage.gdbList.getAdapter() != null);
        ListView rows = manage.gdbList;
        List<String> names = new ArrayList<>();
        // Names come from the fragment's layer list, read for as many rows as the ListView shows.
        for (int i = 0; i < rows.getCount(); i++) names.add(manage.layers.get(i).description);
        assertEquals("points by name, then polygons", List.of("Ants", "Weeds", "Areas"), names);
        File stored = new File(S1ViewerActivity.dataDirectory, "S1LayerVisibility");
        // Three entries that each end in ",on", with nothing after the last, split into 3 pieces,
        // because Java's split drops the trailing empty string.
        assertEquals(3, Files.readString(stored.toPath()).split(",on").length);

        // Row 1 is Weeds, given the order Ants, Weeds, Areas asserted above.
        View weedsRow = rows.getChildAt(1);
        CheckedTextView header = weedsRow.findViewById(R.id.checkedTextView1);
        assertTrue(header.isChecked());
        header.performClick();
        // Unchecking the row writes "path,Weeds,off" to the stored file at once.
        assertTrue(Files.readString(stored.toPath()).contains(gdb.getPath() + ",Weeds,off"));

        ViewGroup legend = weedsRow.findViewById(R.id.managerLayers_RecyclerView);
        // Clicking the first legend item opens the legend dialog and records Weeds as the selected
        // layer.
        legend.getChildAt(0).performClick();
        ServerMap.idle();
        assertNotNull(map.getSupportFragmentManager().findFragmentByTag("sometag"));
        assertEquals("Weeds", ManageLayersFragment.selectedLayer.description);
        ManageLayersFragment.selectedLayer = null; // as in a legend restored after the process ended
        new LegendDialog().show(map.getSupportFragmentManager(), "restored");
        ServerMap.idle();
        // A legend shown with no selected layer removes itself, so the tag is gone after idling.
        assertNull(map.getSupportFragmentManager().findFragmentByTag("restored"));

        manage.dismiss();
        // Closing the dialog reloads the map without the hidden Weeds layer.
        ServerMap.waitFor(() -> layerNames().size() == 2);
        assertEquals(List.of("Areas", "Ants"), layerNames());

        ManageLayersFragment.layerVisibilityData = "/m/a.geodatabase,Roads,off;/m/a.geodatabase,Rivers,on";
        manage.recordVisibility("/m/a.geodatabase", "Roads", true); // a mobile map layer shown again
        manage.recordVisibility("/m/a.geodatabase", "Rivers", null);
        // Roads goes from off to on because of true, and null leaves Rivers as it was.
        assertEquals("/m/a.geodatabase,Roads,on;/m/a.geodatabase,Rivers,on", ManageLayersFragment.layerVisibilityData);
        // A changed entry marks the stored file for rewriting.
        assertTrue(manage.needsRewrite);
    }

    @Test
    public void removeUnloadsTheActiveGeodatabase() throws Exception {
        loadGeodatabase();
        LayerListFragment list = list(R.id.btnGDB);
        check(list, "Weeds");
        list.rootView.findViewById(R.id.btnRemoveMapLayer).performClick();
        ServerMap.idle();
        // Removing the active geodatabase clears its path to empty, deletes the visibility file
        // and takes its layers off the map.
        assertEquals("", AppOptions.getInstance().activeDbPath);
        assertFalse(new File(S1ViewerActivity.dataDirectory, "S1LayerVisibility").exists());
        ServerMap.waitFor(() -> layerNames().isEmpty());
    }

    @Test
    public void deletedActiveBasemapFallsBackToTheDefaultWhichCannotBeDeleted() throws Exception {
        LayerListFragment list = list(R.id.btnOfflineMapLayer);
        tile(list, "Trails").findViewById(R.id.basemap_grid_item_wrapper).performClick();
        // Choosing a tile switches the active basemap asynchronously, so the path is awaited.
        ServerMap.waitFor(() -> AppOptions.getInstance().activeBaseMap.endsWith("Trails.tpk"));

        list = list(R.id.btnOfflineMapLayer);
        check(list, "Trails");
        list.rootView.findViewById(R.id.btnDeleteMapLayer).performClick();
        ServerMap.idle();
        assertFalse(new File(baseMaps, "Trails.tpk").exists());
        // Deleting the active basemap makes Default_Map active again.
        assertTrue(AppOptions.getInstance().activeBaseMap.endsWith("Offline_Base_Maps/Default_Map.tpk"));

        list = list(R.id.btnOfflineMapLayer);
        check(list, "Default_Map");
        list.rootView.findViewById(R.id.btnDeleteMapLayer).performClick();
        ServerMap.idle();
        // The default basemap refuses deletion, so its file remains.
        assertTrue(new File(baseMaps, "Default_Map.tpk").exists());
    }

    @Test
    public void recoverCopiesTheEditFolderUnderATimestampedName() throws Exception {
        LayerListFragment list = list(R.id.btnGDB);
        check(list, "Weeds");
        list.rootView.findViewById(R.id.btnRecoverGDB).performClick();
        ServerMap.idle();
        File[] copies = new File(GisUtils.getS1MobileDir(), "RecoveredGDB").listFiles();
        assertEquals(1, copies.length);
        // The copy is named after the geodatabase, with eight date digits and six time digits, as
        // in Weeds_20240101_120000.
        assertTrue(copies[0].getName().matches("Weeds_\\d{8}_\\d{6}"));
        // The copied geodatabase is not empty, so its content was copied and not only its name.
        assertTrue(new File(copies[0], "Weeds.geodatabase").length() > 0);
    }

    /** The edit geodatabase chosen in the layer list, loaded into the map. */
    void loadGeodatabase() throws Exception {
        tile(list(R.id.btnGDB), "Weeds").findViewById(R.id.basemap_grid_item_wrapper).performClick();
        // Waits for all three tables on the map, then for the map itself to finish loading.
        ServerMap.waitFor(() -> layerNames().size() == 3);
        ServerMap.waitForLoad(map);
    }

    ManageLayersFragment manage() {
        // Each call opens the dialog afresh through the switch button and returns it by its tag.
        map.findViewById(R.id.btnSwitch).performClick();
        ServerMap.idle();
        return (ManageLayersFragment) map.getSupportFragmentManager().findFragmentByTag("manageLayers");
    }

    LayerListFragment list(int button) {
        manage().rootView.findViewById(button).performClick();
        ServerMap.idle();
        // The layer list shows in a fragment tagged "basemapFragment" for both the geodatabase and
        // the basemap buttons.
        return (LayerListFragment) map.getSupportFragmentManager().findFragmentByTag("basemapFragment");
    }

    static View tile(LayerListFragment list, String name) {
        GridView grid = list.rootView.findViewById(R.id.basemap_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Builds each tile from the adapter with no view to reuse, so tiles not on screen are
            // still found.
            View tile = grid.getAdapter().getView(i, null, grid);
            if (name.equals(((TextView) tile.findViewById(R.id.basemap_grid_item_thumbnail_checkbox)).getText().toString())) return tile;
        }
        // Fails the test when no tile's checkbox text equals the name.
        throw new AssertionError(name + " not listed");
    }

    static void check(LayerListFragment list, String name) {
        tile(list, name).findViewById(R.id.basemap_grid_item_thumbnail_checkbox).performClick();
        ServerMap.idle();
    }

    static String text(ManageLayersFragment f, int id) {
        return ((TextView) f.rootView.findViewById(id)).getText().toString();
    }

    static List<String> layerNames() {
        List<String> names = new ArrayList<>();
        for (Layer l : S1ViewerActivity.arcGISMap.getOperationalLayers()) {
            // Only feature layers backed by a geodatabase table count, so other layers on the map
            // are left out.
            if (l instanceof FeatureLayer && ((FeatureLayer) l).getFeatureTable() instanceof GeodatabaseFeatureTable) {
                names.add(((FeatureLayer) l).getFeatureTable().getTableName());
            }
        }
        return names;
    }
}
