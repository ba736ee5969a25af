/*
 * Checks deleting a downloaded geodatabase from Manage Map Layers against the Roads feature
 * service on ServerMap's base address. Setup generates the geodatabase through a sync job, which
 * registers a replica, writes the creator files for fielduser and keeps a copy in the cache. Later
 * tests use that copy to ask the server whether the replica still exists after the folder is gone.
 * The tests cover a successful delete, a geodatabase created by another user, and an unregister
 * that fails and is archived. delete() walks the UI to the Delete button.
 */
package app.map.layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static testsupport.ServerMap.base;
import static testsupport.ServerMap.waitFor;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.security.UserCredential;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseJob;
import com.esri.arcgisruntime.tasks.geodatabase.GeodatabaseSyncTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ExecutionException;

import app.basemap.BasemapManager;
import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;
import testsupport.ServerMap;

/** Deleting a geodatabase that fielduser downloaded from the Roads service of the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GeodatabaseDeleterTest {
    static final String ROADS = "/rest/services/Roads/FeatureServer";
    S1ViewerActivity map;
    File dir, kept;

    /**
     * Each test starts from a replica registered on the server and a folder whose creator files
     * name the signed-in user.
     */
    @Before
    public void fieldUserWithADownload() throws Exception {
        map = ServerMap.open(true);
        S1ViewerActivity.credential = new UserCredential("fielduser", "secret1");
        dir = new File(S1ViewerActivity.dataDirectory, "Roads_1");
        dir.mkdirs();
        GeodatabaseSyncTask task = new GeodatabaseSyncTask(base + ROADS);
        GenerateGeodatabaseJob job = task.generateGeodatabase(task.createDefaultGenerateGeodatabaseParametersAsync(null).get(),
                dir + "/Roads.geodatabase");
        job.start();
        // The job runs asynchronously, so waiting for SUCCEEDED ensures the file exists before it
        // is copied.
        waitFor(() -> job.getStatus() == Job.Status.SUCCEEDED);
        BasemapManager.getInstance().writeCreator(dir.getPath());
        BasemapManager.getInstance().writeCreatorAgency(dir.getPath());
        // The copy lives outside the folder being deleted, so the replica's registration can still
        // be checked after the delete.
        kept = new File(map.getCacheDir(), "Roads.geodatabase");
        Files.copy(new File(dir, "Roads.geodatabase").toPath(), kept.toPath());
    }

    @Test
    public void deleteUnregistersTheReplicaAndRemovesTheFolder() throws Exception {
        delete();
        waitFor(() -> !dir.exists());
        assertEquals("Geodatabase Successfully Deleted", ShadowToast.getTextOfLatestToast());
        assertReplicaUnknown();
    }

    @Test
    public void geodatabaseOfAnotherUserIsKept() throws Exception {
        // Both creator files name someone else, so the delete is refused with a message and the
        // geodatabase stays.
        Files.writeString(new File(dir, "creator").toPath(), "other user");
        Files.writeString(new File(dir, "creatorAgency").toPath(), "other user");
        delete();
        assertTrue(ServerMap.lastMessage().contains("User who created this GDB is otheruser"));
        assertTrue(new File(dir, "Roads.geodatabase").exists());
        // Unregisters through the copy so the replica is not left registered.
        new GeodatabaseSyncTask(base + ROADS).unregisterGeodatabaseAsync(new Geodatabase(kept.getPath())).get();
    }

    @Test
    public void failedUnregisterIsArchivedAndRetriedUntilItExpires() throws Exception {
        // Unregistering first makes the app's own unregister fail, which sends the geodatabase
        // into the archive.
        new GeodatabaseSyncTask(base + ROADS).unregisterGeodatabaseAsync(new Geodatabase(kept.getPath())).get();
        delete();
        waitFor(() -> !dir.exists());
        File archived = new File(S1ViewerActivity.dataDir, ".archive/Roads.geodatabase");
        assertTrue(archived.exists());

        new GeodatabaseDeleter().scanArchive();
        ServerMap.idle();
        assertTrue("a recent copy waits for the next retry", archived.exists());
        // Ages the archived file by 40 days, which is 3,456,000,000 ms. The 40L keeps the product
        // in long arithmetic, since it is above int's limit of about 2.1 billion.
        archived.setLastModified(System.currentTimeMillis() - 40L * 24 * 3600 * 1000);
        new GeodatabaseDeleter().scanArchive();
        // Once old enough, the scan removes the archived copy.
        waitFor(() -> !archived.exists());
    }

    /** Delete of the geodatabase checked in the edit geodatabase list of Manage Map Layers. */
    void delete() {
        map.findViewById(R.id.btnSwitch).performClick();
        ServerMap.idle();
        ManageLayersFragment manage = (ManageLayersFragment) map.getSupportFragmentManager().findFragmentByTag("manageLayers");
        manage.rootView.findViewById(R.id.btnGDB).performClick();
        ServerMap.idle();
        LayerListFragment list = (LayerListFragment) map.getSupportFragmentManager().findFragmentByTag("basemapFragment");
        // ManageLayersTest.check ticks the Roads tile in the grid, so Delete acts on it.
        ManageLayersTest.check(list, "Roads");
        list.rootView.findViewById(R.id.btnDeleteMapLayer).performClick();
        ServerMap.idle();
    }

    void assertReplicaUnknown() throws Exception {
        try {
            new GeodatabaseSyncTask(base + ROADS).unregisterGeodatabaseAsync(new Geodatabase(kept.getPath())).get();
            // Reached only if unregistering succeeded, which would mean the delete left the
            // replica registered.
            fail("replica still registered");
        } catch (ExecutionException e) {
            // The server must answer that it no longer knows the replica.
            assertTrue(e.getMessage().contains("Replica does not exist"));
        }
    }
}
