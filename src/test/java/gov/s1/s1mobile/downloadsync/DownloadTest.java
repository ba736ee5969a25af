/*
 * Tests the download flows against ServerMap's local server: a resumed tile package, refused
 * downloads, the public chooser, a tile export, a feature-service geodatabase with its marker
 * files, a service without sync and a web map taken offline. Each test opens the map, starts a
 * download from a screen or the activity, and runs the queued service with run. It then polls with
 * waitFor until AppOptions names the new active base map or data path. The helpers at the end read
 * a geodatabase's NAME values, the current view and small marker files.
 */
package gov.s1.s1mobile.downloadsync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.ServerMap.idle;
import static testsupport.ServerMap.lastMessage;
import static testsupport.ServerMap.next;
import static testsupport.ServerMap.run;
import static testsupport.ServerMap.waitFor;

import android.app.Dialog;
import android.content.Intent;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.standin.MapFiles;
import com.esri.arcgisruntime.layers.ArcGISTiledLayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.mapping.MobileMapPackage;
import com.esri.arcgisruntime.mapping.Viewpoint;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.autopopulate.AppOptions;
import app.basemap.BasemapsDialogFragment;
import app.basemap.MapDownloadInfoDialog;
import app.basemap.PortalContentDialog;
import app.basemap.ProgressDialogs;
import app.basemap.ProjectChooserDialogFragment;
import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;
import testsupport.ServerMap;

/** The downloads: tile packages, tile exports, feature-service geodatabases and web maps, from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * The test area in Web Mercator (wkid 3857). It is the viewpoint given to each chooser and the
     * area whose features a geodatabase must hold.
     */
    static final Envelope RIDGE = new Envelope(-13358338.9, 4579425.8, -13247019.4, 4721671.6, SpatialReference.create(3857));

    @Test
    public void tilePackageDownloadResumesWithARangeRequestIntoTheBaseMaps() throws Exception {
        S1ViewerActivity map = ServerMap.open(false);
        byte[] whole = Files.readAllBytes(new File(getClass().getResource("/server/portal/content/items/tp1/data").toURI()).toPath());
        File tpk = new File(S1ViewerActivity.referenceDataPath, "Offline_Base_Maps/Ridge.tpk"), part = new File(tpk + ".incomplete");
        // The first 100 bytes of the package are written as the .incomplete file, so the download
        // has to continue from there; the result must equal the whole data.
        Files.write(part.toPath(), Arrays.copyOf(whole, 100));

        map.download("tp1", "Ridge.tpk", null, DownloadLocalAgency.MapType.BASE_MAP);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the writing ends before the task is handed back
        run(DownloadLocalAgency.class);
        // Restores the default AsyncTask executor so later tests do not run tasks inline.
        ShadowPausedAsyncTask.reset();
        waitFor(() -> tpk.getPath().equals(AppOptions.getInstance().activeBaseMap));
        assertArrayEquals(whole, Files.readAllBytes(tpk.toPath()));
        // Once finished, the partial file is gone and only Ridge.tpk remains.
        assertFalse(part.exists());
    }

    @Test
    public void aRefusedDownloadTellsTheUserAndLeavesNoMap() throws Exception {
        S1ViewerActivity map = ServerMap.open(false);
        // An unknown item id ends with an "Error: " message and leaves no file in Local_Ref_Maps.
        map.download("nosuchitem", "Gone.tpk", null, DownloadLocalAgency.MapType.REFERENCE_MAP);
        run(DownloadLocalAgency.class);
        waitFor(() -> lastMessage().startsWith("Error: "));
        assertFalse(new File(S1ViewerActivity.referenceDataPath, "Local_Ref_Maps/Gone.tpk").exists());

        // A name containing ../ would point one level above Offline_Base_Maps. The download ends
        // with "Download Error: " and nothing appears in referenceDataPath.
        map.download("tp1", "../Escaped.tpk", null, DownloadLocalAgency.MapType.BASE_MAP);
        run(DownloadLocalAgency.class);
        waitFor(() -> lastMessage().startsWith("Download Error: "));
        assertFalse(new File(S1ViewerActivity.referenceDataPath, "Escaped.tpk").exists());
    }

    @Test
    public void publicUserPicksAMapOfTheAreaAndDownloadsIt() throws Exception {
        S1ViewerActivity map = ServerMap.open(false);
        S1ViewerActivity.showDownloadChooser(map);
        MapDownloadPublic chooser = next(MapDownloadPublic.class);
        // Moving the chooser's map to RIDGE makes it list the maps of that area; waitFor polls
        // until the adapter holds items.
        chooser.mapView.setViewpointGeometryAsync(RIDGE);
        waitFor(() -> chooser.mapAdapter.items != null && !chooser.mapAdapter.items.isEmpty());
        assertEquals("Ridge Map", chooser.mapAdapter.items.get(0).portalItem.getTitle());

        chooser.mapListView.performItemClick(null, 0, 0);
        idle();
        // Choosing the first map opens the info dialog tagged MapInformationDownload, and its
        // button starts the download of item tp1.
        MapDownloadInfoDialog info = (MapDownloadInfoDialog) chooser.getSupportFragmentManager().findFragmentByTag("MapInformationDownload");
        info.getView().findViewById(R.id.btnDownloadMapPublic).performClick();
        DownloadLocalAgency download = run(DownloadLocalAgency.class);
        assertEquals("tp1", download.itemId);
        String tpk = new File(S1ViewerActivity.referenceDataPath, "Offline_Base_Maps/Ridge.tpk").getPath();
        waitFor(() -> tpk.equals(AppOptions.getInstance().activeBaseMap));
        waitFor(() -> !S1ViewerActivity.arcGISMap.getBasemap().getBaseLayers().isEmpty());
        // The downloaded package becomes the active base map, and the map's first base layer is a
        // tiled layer at that path.
        assertEquals(tpk, ((ArcGISTiledLayer) S1ViewerActivity.arcGISMap.getBasemap().getBaseLayers().get(0)).getUri());
    }

    @Test
    public void basemapExtentAndLevelExportTheTilesOfThatArea() throws Exception {
        S1ViewerActivity map = ServerMap.open(false);
        Intent intent = new Intent(map, MapExtentDownload.class).putExtra("cacheSource", "ESRI")
                .putExtra("basemapID", "226d23f076da478bba4589e7eae95952").putExtra("setName", "Ridge_ESRI");
        MapExtentDownload extent = Robolectric.buildActivity(MapExtentDownload.class, intent).setup().get();
        extent.extentMapView.setViewpointGeometryAsync(RIDGE);
        // The size estimate must be shown as MB before the download button is clicked.
        waitFor(() -> extent.sizeText.getText().toString().contains("MB"));
        // Both static dialog references are given a plain Dialog on the map activity before the
        // export starts.
        ProjectChooserDialogFragment.dialogRef = BasemapsDialogFragment.dialogRef = new WeakReference<>(new Dialog(map));

        extent.findViewById(R.id.btndownloadTileCache).performClick();
        CacheTileMapService export = run(CacheTileMapService.class);
        waitFor(() -> export.tpkPath.equals(AppOptions.getInstance().activeBaseMap));
        // The exported package's levels of detail must end at the chosen level, and its first
        // level's scale must not exceed the export's minScale.
        JSONArray lods = MapFiles.serviceJson(export.tpkPath).getJSONObject("tileInfo").getJSONArray("lods");
        assertEquals(extent.selectedLevel.intValue(), lods.getJSONObject(lods.length() - 1).getInt("level"));
        assertTrue(lods.getJSONObject(0).getDouble("scale") <= export.minScale);
    }

    @Test
    public void featureServiceExtentGeneratesItsGeodatabaseWithTheMarkerFiles() throws Exception {
        S1ViewerActivity map = ServerMap.open(true);
        Intent intent = new Intent(map, MapExtentDownloadFS.class).putExtra("fsURL", ServerMap.base + "/rest/services/Roads/FeatureServer")
                .putExtra("itemID", "fs1").putExtra("projectName", "Proj");
        ServerMap.screen.pause();
        MapExtentDownloadFS extent = Robolectric.buildActivity(MapExtentDownloadFS.class, intent).setup().get();
        extent.mapView.setViewpointGeometryAsync(RIDGE);
        waitFor(() -> extent.layersLoaded);
        ProjectChooserDialogFragment.dialogRef = ProgressDialogs.dialogRef = PortalContentDialog.dialogRef = new WeakReference<>(new Dialog(map));

        extent.findViewById(R.id.btndownloadfs).performClick();
        ServerMap.screen.resume();
        DownloadLocalFeatureService download = run(DownloadLocalFeatureService.class);
        // While localDirectory is still null the check looks under "-", a path that does not
        // exist, so waitFor keeps polling instead of testing attachment_max in the working
        // directory.
        waitFor(() -> new File(download.localDirectory == null ? "-" : download.localDirectory, "attachment_max").exists());
        assertInRidge(new Geodatabase(download.geodatabasePath));
        // The marker files next to the geodatabase hold the attachment limit "5" and the creator
        // "fielduser".
        assertEquals("5", read(new File(download.localDirectory, "attachment_max")));
        assertEquals("fielduser", read(new File(download.localDirectory, "creator")));
        waitFor(() -> new File(S1ViewerActivity.dataDirectory, "defaultVisibility9999Roads").exists());
        // The visibility marker holds the geodatabase path, the layer name Roads and true, joined
        // by commas.
        assertEquals(download.geodatabasePath + ",Roads,true", read(new File(S1ViewerActivity.dataDirectory, "defaultVisibility9999Roads")));
        waitFor(() -> download.geodatabasePath.equals(AppOptions.getInstance().activeDbPath)); // the active data, over the default map when no base map was downloaded
        waitFor(() -> view().getWidth() < 2 * RIDGE.getWidth()); // from the whole world to the geodatabase
        assertTrue(GeometryEngine.contains(view(), RIDGE));
    }

    @Test
    public void aServiceWithoutSyncGivesNoGeodatabase() throws Exception {
        S1ViewerActivity map = ServerMap.open(true);
        // Item fs2 is sent straight to onExtentSelected. The service reports that sync is off and
        // never sets a local directory.
        map.onExtentSelected("fs2", RIDGE, "Proj");
        DownloadLocalFeatureService download = run(DownloadLocalFeatureService.class);
        waitFor(() -> lastMessage().contains("Feature Service is not Sync Enabled!"));
        assertNull(download.localDirectory);
    }

    @Test
    public void webMapExtentTakesTheMapOfflineWithItsBasemapAndOpensIt() throws Exception {
        S1ViewerActivity map = ServerMap.open(true);
        String webMap = new String(Files.readAllBytes(new File(getClass().getResource("/server/portal/content/items/wm1/data").toURI()).toPath()));
        Intent intent = new Intent(map, MapExtentDownloadWM.class).putExtra("jsonWebMap", webMap).putExtra("itemID", "wm1")
                .putExtra("projectName", "Proj").putExtra("featureServicesInWebMap", new ArrayList<>(List.of(ServerMap.base + "/rest/services/Roads/FeatureServer")));
        MapExtentDownloadWM extent = Robolectric.buildActivity(MapExtentDownloadWM.class, intent).setup().get();
        // The web map's name is set once the JSON has loaded, so the extent is set only after
        // that.
        waitFor(() -> extent.webmapName.equals("Ridge Web Map"));
        extent.mapView.setViewpointGeometryAsync(RIDGE);
        // The basemap menu item is chosen before the download click, so the offline map is taken
        // with its basemap.
        shadowOf(extent).clickMenuItem(MapExtentDownloadWM.MENU_BASEMAP);

        extent.findViewById(R.id.btndownloadTileCache).performClick();
        TakeWebMapOffline offline = run(TakeWebMapOffline.class);
        // The service stops itself when the offline job ends, and only then is the job's status
        // read.
        waitFor(() -> shadowOf(offline).isStoppedBySelf());
        assertEquals(Job.Status.SUCCEEDED, offline.offlineMapJob.getStatus());
        MobileMapPackage mmpk = new MobileMapPackage(offline.outputPath);
        mmpk.loadAsync();
        FeatureLayer roads = (FeatureLayer) mmpk.getMaps().get(0).getOperationalLayers().get(0);
        GeodatabaseFeatureTable table = (GeodatabaseFeatureTable) roads.getFeatureTable();
        // The geodatabase must sit under p13 in a folder named ProjRoads_ plus digits, hyphens and
        // hex letters, and be named ProjRoads.geodatabase.
        assertTrue(table.getGeodatabase().getPath().matches(".*/p13/ProjRoads_[-0-9a-f]+/ProjRoads.geodatabase"));
        assertInRidge(table.getGeodatabase());
        assertNotNull(read(new File(new File(table.getGeodatabase().getPath()).getParent(), "creator")));
        waitFor(() -> S1ViewerActivity.mapView.getMap().getOperationalLayers().stream().anyMatch(l -> "Roads".equals(l.getName())));
        // The map package's output path becomes the active data path once the Roads layer is on
        // the map.
        assertEquals(offline.outputPath, AppOptions.getInstance().activeDbPath);
    }

    /** The geodatabase holds the service's features in the Ridge area only (others may have added some there). */
    static void assertInRidge(Geodatabase gdb) throws Exception {
        // The list of names found is the assertion message, so a failure shows what the
        // geodatabase held.
        List<String> names = names(gdb);
        assertTrue(names.toString(), names.contains("Ridge Rd") && !names.contains("Far Rd"));
    }

    static List<String> names(Geodatabase gdb) throws Exception {
        // Loads the geodatabase, queries every feature of its first table with "1=1" and collects
        // the NAME attributes; get() blocks until the query finishes.
        gdb.loadAsync();
        QueryParameters all = new QueryParameters();
        all.setWhereClause("1=1");
        List<String> names = new ArrayList<>();
        for (Feature f : gdb.getGeodatabaseFeatureTables().get(0).queryFeaturesAsync(all).get()) names.add((String) f.getAttributes().get("NAME"));
        return names;
    }

    static Envelope view() {
        // The bounding geometry of the map view's current viewpoint, taken as an Envelope.
        return (Envelope) S1ViewerActivity.mapView.getCurrentViewpoint(Viewpoint.Type.BOUNDING_GEOMETRY).getTargetGeometry();
    }

    static String read(File f) throws Exception {
        // Reads the whole file and trims surrounding whitespace such as a trailing newline.
        return new String(Files.readAllBytes(f.toPath())).trim();
    }
}
