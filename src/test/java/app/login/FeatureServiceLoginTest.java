/*
 * Drives Options → Sync and Submit on a map whose only geodatabase records a feature service URL
 * on ServerMap's base address. openVersionTrackingData builds and loads that geodatabase and
 * clears any kept credential. login fills and submits the feature-service login dialog. The first
 * test follows a good login through the submit dialog to the started sync service and its extras.
 * The second checks that a refused login shows the token error and leaves no credential or submit
 * dialog.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.geo.GeoScreen;
import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;
import gov.s1.s1mobile.settings.S1Options;
import testsupport.GdbBuilder;
import testsupport.ServerMap;

/**
 * The portal user's login to the version-tracking feature service before Sync and Submit, then the
 * submission itself.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureServiceLoginTest {

    @Test
    public void syncAndSubmitAsksForTheServiceLoginThenSendsTheSubmission() throws Exception {
        S1ViewerActivity map = openVersionTrackingData();
        login(map, "fielduser", "secret1");
        // The token request is asynchronous, so the submit dialog is awaited before the stored
        // credential's user name is checked.
        ServerMap.waitFor(() -> map.getSupportFragmentManager().findFragmentByTag("SubmitQAQC") != null);
        assertEquals("fielduser", S1ViewerActivity.credential.getUsername());

        View submit = ((DialogFragment) map.getSupportFragmentManager().findFragmentByTag("SubmitQAQC")).getView();
        submit.findViewById(R.id.btnSubmitQAQC).performClick();
        // Submitting with no administrative unit chosen is stopped by a toast, and no service
        // start is expected yet.
        assertEquals("You must choose an Administrative Unit", ShadowToast.getTextOfLatestToast());
        submit.findViewById(R.id.spAdminUnitAutoComplete).performClick();
        ServerMap.idle();
        ListView units = GeoScreen.popupList();
        // Clicks the third entry of the administrative unit popup, whose id is expected as "OR -
        // Lakeview" in the service extras.
        units.performItemClick(units.getAdapter().getView(2, null, units), 2, 0);
        ((EditText) submit.findViewById(R.id.editDescriptionQAQC)).setText("Spring survey");
        submit.findViewById(R.id.btnSubmitQAQC).performClick();
        ServerMap.idle();
        // Submitting does not call the server directly. It starts a background service, whose
        // intent is read back here to check the extras it carries.
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("initiateSyncSubmitBackgroundTask", sync.getStringExtra("taskToRun"));
        assertEquals("OR - Lakeview", sync.getStringExtra("adminUnitChosenID"));
        assertEquals("Spring survey", sync.getStringExtra("theDescriptionInfo"));
        // The geodatabase list holds the folder name, not a file path.
        assertEquals("[Sites_VersionTracking]", String.valueOf(sync.getStringArrayListExtra("gdbArray")));
        // The URL must be the one loadVersionTrackingData wrote into gdb_meta, read back through
        // the loaded geodatabase.
        assertEquals(S1ViewerActivity.geodatabases.get(0).getServiceUrl(), sync.getStringExtra("serviceURL"));
    }

    @Test
    public void aRefusedServiceLoginIsShownAndNotKept() throws Exception {
        S1ViewerActivity map = openVersionTrackingData();
        login(map, "fielduser", "wrong");
        ServerMap.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Unable to generate token"));
        // A refused login must not leave a credential behind, so a later Sync and Submit asks
        // again.
        assertNull(S1ViewerActivity.credential);
        assertNull(map.getSupportFragmentManager().findFragmentByTag("SubmitQAQC"));
    }

    /** A signed-in portal user's map with a version-tracking geodatabase of an ArcGIS Online feature service. */
    private static S1ViewerActivity openVersionTrackingData() throws Exception {
        S1ViewerActivity map = ServerMap.open(true);
        File dir = new File(map.getFilesDir(), "Sites_VersionTracking");
        // The folder and the geodatabase file share one name, and the test at 223 expects that
        // name.
        dir.mkdirs();
        File gdb = new GdbBuilder(new File(dir, "Sites_VersionTracking.geodatabase")).table(0, "Sites", "Point").field("NAME:String").close();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(gdb.getPath(), null, 0)) {
            // INSERT OR REPLACE overwrites any service_url row the builder wrote. Building the URL
            // on ServerMap.base sends the login and submit requests to the test server.
            db.execSQL("INSERT OR REPLACE INTO gdb_meta (key, value) VALUES ('service_url', ?)",
                    new Object[]{ServerMap.base + "/services.arcgis.com/org1/arcgis/rest/services/EFS/ExtMobileVerTrackingTNS/FeatureServer"});
        }
        S1Options.saveActiveMaps(gdb.getPath(), "", "");
        // saveActiveMaps only stores the path. resetMap loads it, and the wait covers the
        // asynchronous open.
        map.resetMap();
        ServerMap.waitFor(() -> !S1ViewerActivity.geodatabases.isEmpty());
        // Cleared after loading, so the login dialog starts without a credential and the
        // refused-login test can see that none was stored.
        S1ViewerActivity.credential = null;
        return map;
    }

    /** Options, Sync and Submit, then the feature-service login dialog filled in and submitted. */
    private static void login(S1ViewerActivity map, String user, String password) {
        GeoScreen.click(R.id.btnS1Options);
        GeoScreen.choose("Sync and Submit");
        View login = ((DialogFragment) map.getSupportFragmentManager().findFragmentByTag("featureServiceLogin")).getView();
        ((EditText) login.findViewById(R.id.txtBLMPortalUsername)).setText(user);
        ((EditText) login.findViewById(R.id.txtBLMPortalPassword)).setText(password);
        login.findViewById(R.id.btnSubmitBLMPortalLogin).performClick();
        ServerMap.idle();
    }
}
