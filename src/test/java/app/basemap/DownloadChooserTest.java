/*
 * Robolectric tests of Options, Download Data: from the map they open the chooser, then the
 * portal's content lists or the basemap grid. Each test checks the intent of the download screen
 * or service that opens, or the toast or message shown instead. Setup opens ServerMap signed in,
 * lets overlays be drawn and keeps the chooser's root view. openMyContent goes from a chooser
 * button through the groups dialog's My Content row to the item list, name() answers the
 * MessageDialog that asks for a name, and next() picks the started activity of one class. Work
 * that needs the server is awaited with ServerMap.waitFor before it is read.
 */
package app.basemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import app.geo.GeoScreen;
import app.util2.MessageDialog;
import gov.s1.s1mobile.R;
import gov.s1.s1mobile.downloadsync.DownloadLocalAgency;
import gov.s1.s1mobile.downloadsync.MapExtentDownload;
import gov.s1.s1mobile.downloadsync.MapExtentDownloadFS;
import gov.s1.s1mobile.downloadsync.MapExtentDownloadWM;
import gov.s1.s1mobile.map.S1ViewerActivity;
import testsupport.ServerMap;

/** Options, Download Data: the chooser, the portal's content and the basemaps, up to the download screen they open. */
@RunWith(RobolectricTestRunner.class)
public class DownloadChooserTest {
    S1ViewerActivity map;
    View chooser;

    @Before
    public void openChooser() throws Exception {
        map = ServerMap.open(true);
        // Settings.canDrawOverlays reports true for the rest of the test.
        ShadowSettings.setCanDrawOverlays(true);
        GeoScreen.click(R.id.btnS1Options);
        GeoScreen.choose("Download Data");
        // Root view of the dialog fragment tagged "DownloadChooser".
        chooser = dialog("DownloadChooser");
    }

    @Test
    public void featureServiceOfMyContentOpensItsExtentDownload() throws Exception {
        ListView items = openMyFeatureServices();
        click(items, "Roads");
        name("Proj1");
        Intent download = next(MapExtentDownloadFS.class);
        assertEquals(ServerMap.base + "/rest/services/Roads/FeatureServer", download.getStringExtra("fsURL"));
        // The project name is given back with a trailing underscore: "Proj1" becomes "Proj1_".
        assertEquals("Proj1_", download.getStringExtra("projectName"));
        assertEquals("fs1", download.getStringExtra("itemID"));
    }

    @Test
    public void webMapOfMyContentOpensItsExtentDownloadWithItsServices() throws Exception {
        click(openMyFeatureServices(), "Ridge Web Map");
        name("Proj1");
        Intent download = next(MapExtentDownloadWM.class);
        assertEquals("wm1", download.getStringExtra("itemID"));
        // The web map's extras list the feature services it contains, here the single Roads
        // service.
        assertEquals(List.of(ServerMap.base + "/rest/services/Roads/FeatureServer"), download.getStringArrayListExtra("featureServicesInWebMap"));
    }

    @Test
    public void aFeatureServiceAlreadyOnTheDeviceIsNotDownloadedAgain() throws Exception {
        // The geodatabase file is put where a Proj1 download of Roads is expected, before Roads is
        // chosen.
        File existing = new File(S1ViewerActivity.dataDirectory, "Proj1_Roads/Proj1_Roads.geodatabase");
        existing.getParentFile().mkdirs();
        existing.createNewFile();
        click(openMyFeatureServices(), "Roads");
        name("Proj1");
        ServerMap.waitFor(() -> ServerMap.lastMessage().startsWith("Geodatabase Already Exists"));
        // Every started activity is drained and none may be the feature-service download screen.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // String.valueOf(null) gives "null", so an intent without a component never matches.
            assertEquals(false, MapExtentDownloadFS.class.getName().equals(String.valueOf(i.getComponent() == null ? null : i.getComponent().getClassName())));
        }
        // Removed only when the assertions above pass.
        existing.delete();
    }

    @Test
    public void esriBasemapOpensItsExtentDownloadUnderTheGivenName() throws Exception {
        chooser.findViewById(R.id.btnArcGISDotCOM).performClick();
        ServerMap.idle();
        GridView grid = dialog("BasemapsDialogFragment").findViewById(R.id.basemap_gridview);
        // Waits until the grid holds exactly one basemap.
        ServerMap.waitFor(() -> grid.getAdapter().getCount() == 1);
        // The row view is built through the adapter and its thumbnail clicked, which leads to the
        // name prompt.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.basemap_grid_item_thumbnail_imageview).performClick();
        name("Ridge");
        Intent download = next(MapExtentDownload.class);
        // The given name "Ridge" is joined to the basemap's name with an underscore.
        assertEquals("Ridge_World_Imagery", download.getStringExtra("setName"));
        assertEquals("226d23f076da478bba4589e7eae95952", download.getStringExtra("basemapID"));
        assertEquals("ESRI", download.getStringExtra("cacheSource"));
    }

    @Test
    public void referenceMapOfMyContentIsDownloadedUnlessAlreadyOnTheDevice() throws Exception {
        // A reference map asks for no name; choosing it starts a service instead of an activity.
        click(openMyContent(R.id.btnBLMPortal, "InstanceUserReference", "ItemListGeneralUserReference", "Ridge Map"), "Ridge Map");
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadLocalAgency.class.getName(), download.getComponent().getClassName());
        assertEquals("tp1", download.getStringExtra("itemID"));
        assertEquals(DownloadLocalAgency.MapType.REFERENCE_MAP, download.getSerializableExtra("type"));

        // A .tpk with the map's name under Local_Ref_Maps makes the same choice only show a toast.
        File local = new File(S1ViewerActivity.referenceDataPath, "Local_Ref_Maps/Ridge.tpk");
        local.getParentFile().mkdirs();
        local.createNewFile();
        GeoScreen.click(R.id.btnS1Options);
        GeoScreen.choose("Download Data");
        // The chooser is opened again from Options, and its root view is looked up afresh.
        chooser = dialog("DownloadChooser");
        click(openMyContent(R.id.btnBLMPortal, "InstanceUserReference", "ItemListGeneralUserReference", "Ridge Map"), "Ridge Map");
        assertEquals("The reference map Ridge.tpk already downloaded to device!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        local.delete();
    }

    @Test
    public void agencyTileServicesNeedAnAgencysOrganization() throws Exception {
        chooser.findViewById(R.id.btnBLMTileMapServices).performClick();
        ServerMap.idle();
        // Waits until no item list fragment is present, either never added or already removed.
        ServerMap.waitFor(() -> map.getSupportFragmentManager().findFragmentByTag("ItemListGeneralAgency") == null);
        assertEquals("The organization you are logged in with does not have agency base maps set up", ShadowToast.getTextOfLatestToast());
    }

    private ListView openMyFeatureServices() throws Exception {
        // Roads is the item waited for; the same list also holds Ridge Web Map.
        return openMyContent(R.id.btnFeatureService, "InstanceFeatureService", "ItemListGeneralFeatureService", "Roads");
    }

    /** The chooser's button, then the signed-in user's own content: the list once it shows that item. */
    private ListView openMyContent(int button, String groupsTag, String itemsTag, String item) throws Exception {
        // The groups dialog is read only after its spinner is gone, and the items list only once
        // the wanted title appears.
        chooser.findViewById(button).performClick();
        ServerMap.idle();
        View groups = dialog(groupsTag);
        ServerMap.waitFor(() -> groups.findViewById(R.id.spinner_layout_list).getVisibility() == View.GONE);
        groups.findViewById(R.id.linearlayoutMC).performClick();
        ServerMap.idle();
        ListView items = dialog(itemsTag).findViewById(R.id.portalContentListView);
        ServerMap.waitFor(() -> row(items, item) >= 0);
        return items;
    }

    private static int row(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is built through the adapter, so rows need not be on screen; -1 means
            // the title is absent.
            if (GeoScreen.hasText(list.getAdapter().getView(i, null, list), title)) return i;
        }
        return -1;
    }

    private static void click(ListView list, String title) {
        // Callers wait until the title is listed, so the position found is valid here.
        int i = row(list, title);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
        ServerMap.idle();
    }

    /** Types the name asked for and confirms it. */
    private static void name(String text) throws Exception {
        // Waits until the latest dialog is a MessageDialog whose content ends in an EditText.
        ServerMap.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog && nameField() != null);
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        nameField().setText(text);
        dialog.findViewById(R.id.okBtn).performClick();
        ServerMap.idle();
    }

    private static EditText nameField() {
        ViewGroup content = ((MessageDialog) ShadowDialog.getLatestDialog()).contentLayout;
        // Null when there is no content layout, it is empty or its last child is not an EditText.
        View last = content == null || content.getChildCount() == 0 ? null : content.getChildAt(content.getChildCount() - 1);
        return last instanceof EditText ? (EditText) last : null;
    }

    private View dialog(String tag) {
        // Throws NullPointerException when no fragment carries that tag.
        return ((DialogFragment) map.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** The intent that opened that screen, waiting for it up to 20 s. */
    private static Intent next(Class<?> screen) throws Exception {
        // Runs 400 rounds of 50 ms, calling ServerMap.idle() after each sleep.
        for (int n = 0; n < 400; n++, Thread.sleep(50), ServerMap.idle()) {
            // Each round drains every started activity, and non-matching intents are dropped.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) return i;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not opened");
    }
}
