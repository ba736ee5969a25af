/*
 * Drives the sync service end to end against the test server. download builds a geodatabase from
 * the Roads feature service in a data folder and makes it the only one the map holds, add writes a
 * feature into its first table, and rows queries a layer over REST to see what reached the server.
 * Each test prepares a geodatabase and starts sync, either through the activity or through an
 * intent to SyncUtility. It then runs that service and waits for its closing message before
 * checking both sides, with static state of S1ViewerActivity and SyncUtility set here and read
 * back by the service.
 */
package gov.s1.s1mobile.downloadsync;

import static gov.s1.s1mobile.downloadsync.DownloadTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.ServerMap.base;
import static testsupport.ServerMap.lastMessage;
import static testsupport.ServerMap.run;
import static testsupport.ServerMap.waitFor;

import android.content.Intent;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.security.RestClient;
import com.esri.arcgisruntime.security.UserCredential;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseJob;
import com.esri.arcgisruntime.tasks.geodatabase.GeodatabaseSyncTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.basemap.BasemapManager;
import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;
import testsupport.ServerMap;

/** Sync of downloaded geodatabases with the feature service, and Sync & Submit of a version-tracked one. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    /**
     * Feature service path, appended to the server base for the sync task, the direct edit and
     * every query.
     */
    static final String ROADS = "/rest/services/Roads/FeatureServer";

    @Test
    public void syncSendsTheLocalEditsAndBringsBackTheServersChanges() throws Exception {
        S1ViewerActivity map = ServerMap.open(true);
        Geodatabase gdb = download("ProjRoads_1");
        add(gdb, "New Rd");
        // Adds Office Rd on the server directly, so the service holds a change the downloaded copy
        // lacks and sync has to bring it down.
        RestClient.post(base + ROADS + "/0/applyEdits", Map.of("adds", "[{\"attributes\":{\"NAME\":\"Office Rd\"},\"geometry\":{\"x\":-13300000,\"y\":4650000}}]"));

        map.syncGeodatabases();
        run(SyncUtility.class);
        waitFor(() -> lastMessage().startsWith("Sync Complete: "));
        assertTrue(names(gdb).containsAll(List.of("New Rd", "Office Rd")));
        // Exactly one matching row shows the local New Rd reached the server once and was not
        // duplicated.
        assertEquals(1, rows(base + ROADS + "/0", "NAME = 'New Rd'").length());
        // The static flag is expected to be reset once the sync has finished.
        assertFalse(SyncUtility.syncInProgress);
    }

    @Test
    public void syncOfAGeodatabaseTheServiceNoLongerKnowsEndsWithTheError() throws Exception {
        S1ViewerActivity map = ServerMap.open(true);
        Geodatabase gdb = download("ProjRoads_3");
        // Unregistering the replica on the server leaves the local geodatabase tied to a sync
        // registration the service has dropped.
        new GeodatabaseSyncTask(base + ROADS).unregisterGeodatabaseAsync(gdb).get();

        map.syncGeodatabases();
        run(SyncUtility.class);
        waitFor(() -> lastMessage().contains("Replica does not exist"));
        // The flag is expected to be reset on this failure path too.
        assertFalse(SyncUtility.syncInProgress);
    }

    @Test
    public void syncAndSubmitRecordsTheSubmissionAndRemovesTheGeodatabase() throws Exception {
        S1ViewerActivity map = ServerMap.open(true);
        // theEditorUsername is sent empty below, and the record's MBL_USER is still expected to be
        // this credential's user name.
        S1ViewerActivity.credential = new UserCredential("fielduser", "secret1");
        Geodatabase gdb = download("ProjRoads_2_VersionTracking");
        add(gdb, "Submitted Rd");
        S1ViewerActivity.countPendingEdits(map);
        // Reset to 0, pointing at the first entry of gdbArray, ProjRoads.
        SyncUtility.currentIndex = 0;

        // The admin unit ORD01 sent here is the district the submission record is later queried
        // by.
        map.startService(new Intent(map, SyncUtility.class).putExtra("taskToRun", "initiateSyncSubmitBackgroundTask")
                .putExtra("databaseSource", "Oregon").putExtra("adminUnitChosenID", "ORD01").putExtra("gdbArray", new ArrayList<>(List.of("ProjRoads")))
                .putExtra("theDescriptionInfo", "Weeds: done").putExtra("theEditorUsername", ""));
        run(SyncUtility.class);
        waitFor(() -> lastMessage().startsWith("Sync & Submit Complete: "));
        assertEquals(1, rows(base + ROADS + "/0", "NAME = 'Submitted Rd'").length());
        // The submission record is looked up in layer 1 of the version-tracking service by its
        // district.
        JSONObject record = rows(base + "/gis.agency.example/orarcgistokenauth/rest/services/EFS/ExtMobileVerTrackingTNS/FeatureServer/1",
                "MBL_DISTRICT = 'ORD01'").getJSONObject(0).getJSONObject("attributes");
        // The three fields are joined with spaces, and the description sent as "Weeds: done" is
        // expected in the joined text without its colon.
        assertEquals("fielduser ProjRoads Weeds done", record.get("MBL_USER") + " " + record.get("MBL_THEME_GROUP") + " " + record.get("MBL_DESC_TXT"));

        // Confirming the completion dialog is expected to lead to the downloaded geodatabase file
        // being deleted.
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        waitFor(() -> !new File(gdb.getPath()).exists());
    }

    /** A geodatabase of the Roads service over the Ridge area in the folder, as a download leaves it, and the one the map shows. */
    static Geodatabase download(String folder) throws Exception {
        File dir = new File(S1ViewerActivity.dataDirectory, folder);
        dir.mkdirs();
        GeodatabaseSyncTask task = new GeodatabaseSyncTask(base + ROADS);
        // Default parameters over the DownloadTest.RIDGE extent, with the file written as
        // ProjRoads.geodatabase inside the folder.
        GenerateGeodatabaseJob job = task.generateGeodatabase(task.createDefaultGenerateGeodatabaseParametersAsync(DownloadTest.RIDGE).get(),
                dir + "/ProjRoads.geodatabase");
        job.start();
        waitFor(() -> job.getStatus() == Job.Status.SUCCEEDED);
        // Writes the creator record into the folder, which a real download also leaves there.
        BasemapManager.getInstance().writeCreator(dir.getPath());
        Geodatabase gdb = job.getResult();
        gdb.loadAsync();
        // Cleared first so the map's static list holds only this geodatabase, the one sync then
        // works on.
        S1ViewerActivity.geodatabases.clear();
        S1ViewerActivity.geodatabases.add(gdb);
        return gdb;
    }

    /**
     * Writes one feature named name into the first table of gdb, at x -13302000, y 4650000 in Web
     * Mercator, and blocks until the add completes.
     */
    static void add(Geodatabase gdb, String name) throws Exception {
        GeodatabaseFeatureTable t = gdb.getGeodatabaseFeatureTables().get(0);
        // Map.of gives an unmodifiable map, so the attributes are copied into a HashMap before
        // createFeature receives them.
        t.addFeatureAsync(t.createFeature(new HashMap<>(Map.of("NAME", name)), new Point(-13302000, 4650000, SpatialReference.create(3857)))).get();
    }

    /**
     * Posts the where clause with all out fields to the layer's query endpoint and returns the
     * features array, whose length counts the matching rows.
     */
    static JSONArray rows(String layerUrl, String where) throws Exception {
        return RestClient.post(layerUrl + "/query", Map.of("where", where, "outFields", "*")).getJSONArray("features");
    }
}
