/*
 * Exercises the map screen end to end on a geodatabase holding three weeds at one point, one
 * square plot and an empty line table, all added by geodatabase on top of the survey data. Each
 * test drives the real views by clicking buttons, picking spinner entries and answering dialogs.
 * GPS is faked through the shadowed location manager, and the app's own timers are cancelled so
 * their tasks run by hand once per fix. Results are read back from the tracklog JSON file, the
 * overlays, the shared state in static fields of S1ViewerActivity, and the table rows.
 * Asynchronous work such as queries and uploads is awaited by polling with short sleeps and looper
 * idles.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureCollection;
import com.esri.arcgisruntime.data.FeatureCollectionTable;
import com.esri.arcgisruntime.geometry.AreaUnit;
import com.esri.arcgisruntime.geometry.AreaUnitId;
import com.esri.arcgisruntime.geometry.GeodeticCurveType;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.geo.GeoScreen;
import app.geo.GisUtils;
import app.pager.PageFragment;
import app.util2.BitmapCache;
import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;
import testsupport.GdbBuilder;

/**
 * Tracklogs, the attribute query, the results pager with the feature popup, attachments, geometry
 * sketching and buffers on the map screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MapDataTest extends DataScreen {
    /**
     * Web Mercator point (wkid 3857) where all three weeds are stored, so an identify at it finds
     * every one of them.
     */
    static final String AT = "{x:-12935000,y:5405000,spatialReference:{wkid:3857}}";

    @Override
    protected File geodatabase(File dir) throws Exception {
        // survey(dir) supplies the starting builder; the rows and the table below are added on top
        // of it.
        GdbBuilder b = survey(dir);
        // Each pair is a name and a status code: Thistle and Knapweed get "A" and Spurge gets "I",
        // which lets the query test tell its two conditions apart. The rows are added in this
        // order, and the query results show Thistle as object 1 and Knapweed as object 3.
        for (String[] w : new String[][] {{"Thistle", "A"}, {"Spurge", "I"}, {"Knapweed", "A"}}) {
            // OBS_DATE as a Julian day: noon UTC of 2024-03-15 for Knapweed, of the day before for the others
            b.row("Weeds", "NAME", w[0], "STATUS", w[1], "COORD_SRC", "GPS", "SHAPE", AT,
                    "OBS_DATE", w[0].equals("Knapweed") ? 2460385.0 : 2460384.0);
        }
        // A closed square ring 100 units on a side in Web Mercator; the plot tests identify its
        // middle and reshape it or add a second plot.
        b.row("Plots", "KIND", 1, "SHAPE", "{rings:[[[-12936000,5406000],[-12936000,5406100],[-12935900,5406100],"
                + "[-12935900,5406000],[-12936000,5406000]]],spatialReference:{wkid:3857}}");
        // Adds the polyline table that the GPS-streaming test saves into, with the source,
        // accuracy and satellite-count fields it checks; close() yields the finished geodatabase
        // file.
        return b.table(3, "Fences", "Polyline").field("COORD_SRC:String").field("ACCURACY_FT:Double")
                .field("ESRIGNSS_NUMSATS:Integer").close();
    }

    @Test
    public void tracklogRecordsPositionsThreeMetresApartIntoItsFile() throws Exception {
        // Grants fine location to the app before the tracklog starts taking GPS fixes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TracklogFragment tracklog = toggleTracklog("Enable Tracklog");
        assertTrue(tracklog.isTracking());
        // Cancels the fragment's own timer so that only the TracklogTimerTask runs made below
        // record points, one run per simulated fix.
        tracklog.timer.cancel();
        GnssStatus.Builder sky = new GnssStatus.Builder();
        // Five GPS satellites, each marked as used in the fix, are sent as the GNSS status before
        // any position arrives.
        for (int i = 1; i <= 5; i++) sky.addSatellite(GnssStatus.CONSTELLATION_GPS, i, 30, 45, 90, true, true, true, false, 0, false, 0);
        shadowOf(locationManager()).simulateGnssStatus(sky.build());
        // A latitude step of 0.00001° is about 1.1 m and one of 0.0001° is about 11 m, while
        // 0.0001° of longitude at 43.6° N is about 8 m. The second fix is therefore under three
        // metres from the first, and the other two are well over it.
        for (double[] p : new double[][] {{-116.2, 43.6}, {-116.2, 43.60001}, {-116.2, 43.6001}, {-116.2001, 43.6001}}) {
            fix(p[0], p[1]);
            tracklog.new TracklogTimerTask().run();
        }
        assertEquals("the 1 m step is left out", 3, tracklog.points.size());
        // Each kept point is also drawn as a graphic on the download overlay.
        assertEquals(3, S1ViewerActivity.downloadOverlay.getGraphics().size());
        screen.pause().stop().restart().start().resume(); // the screen off and on again
        // Tracking state is kept across the stop and restart rather than reset when the screen
        // comes back.
        assertTrue(tracklog.isTracking());

        toggleTracklog("Disable Tracklog");
        assertFalse(tracklog.isTracking());
        // Tracklogs are saved as a feature collection in JSON; after disabling, the first feature
        // of the first table is the current tracklog.
        File file = new File(S1ViewerActivity.dataDirectory, "Tracklog/S1Tracklogs.json");
        FeatureCollectionTable saved = FeatureCollection.fromJson(new String(Files.readAllBytes(file.toPath()))).getTables().get(0);
        Feature track = saved.iterator().next();
        assertEquals("Current_Tracklog", track.getAttributes().get("Name"));
        // The archive flag is stored as the text "false" or "true", not as a boolean.
        assertEquals("false", track.getAttributes().get("Archived"));
        // Only the three kept points reach the saved line's single part.
        assertEquals(3, ((Polyline) track.getGeometry()).getParts().get(0).getPointCount());
    }

    @Test
    public void archivedTracklogsAreRenamedAndTheCurrentOneIsDeleted() throws Exception {
        TracklogFragment tracklog = toggleTracklog("Enable Tracklog");
        // An archived tracklog is put straight into the same table, so the manager has one
        // archived row and one current row to list.
        FeatureCollectionTable table = TracklogFragment.findTracklogTable();
        Feature old = table.createFeature();
        old.getAttributes().put("Name", "Archive 1");
        old.getAttributes().put("Archived", "true");
        table.addFeatureAsync(old).get();

        new TracklogManagementFragment().show(map.getSupportFragmentManager(), null);
        // show() commits the fragment asynchronously, so the looper is idled before the manager is
        // looked up among the fragments.
        idle();
        TracklogManagementFragment manager = (TracklogManagementFragment) map.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TracklogManagementFragment).findFirst().get();
        ListView list = manager.lstTracklogs;
        assertEquals(2, list.getAdapter().getCount());

        // The current tracklog cannot be renamed; the button only answers with a toast.
        pickRow(list, "Current_Tracklog");
        click(manager.getView(), R.id.btnRenameTracklog);
        assertEquals(map.getString(R.string.tracklogCannotRename), ShadowToast.getTextOfLatestToast());

        pickRow(list, "Archive 1");
        click(manager.getView(), R.id.btnRenameTracklog);
        // The rename dialog's text field starts out holding the old name, which is how it is
        // found.
        EditText name = (EditText) find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Archive 1");
        name.setText("Morning walk");
        // Confirming writes the new name straight to the tracklog file.
        answer(true);
        File file = new File(S1ViewerActivity.dataDirectory, "Tracklog/S1Tracklogs.json");
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("Morning walk"));

        // Deleting the current tracklog also stops tracking and removes the tracklog fragment,
        // leaving only the archive in the list and no trace of the current one in the file.
        pickRow(list, "Current_Tracklog");
        click(manager.getView(), R.id.btnDeleteTracklog);
        answer(true);
        assertFalse(tracklog.isTracking());
        assertNull(map.getSupportFragmentManager().findFragmentByTag("Tracklog"));
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(new String(Files.readAllBytes(file.toPath())).contains("Current_Tracklog"));
    }

    @Test
    public void tracklogMenuArchivesTheCurrentTracklogManagesAndSharesTheFile() throws Exception {
        TracklogFragment tracklog = toggleTracklog("Enable Tracklog");
        // The tracklog menu's items are looked up by the ids 1, 2 and 3, which here archive,
        // manage and share.
        PopupMenu menu = layerMenu(R.id.btnTracklog);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));
        idle();
        // The archive dialog's name field is prefilled with the default archive name, which is how
        // it is found.
        EditText name = (EditText) find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), map.getString(R.string.tracklogDefaultArchiveName));
        name.setText("Morning walk");
        // Archiving stops tracking, flags the saved tracklog as archived under the typed name and
        // clears its points from the download overlay.
        answer(true);
        assertFalse(tracklog.isTracking());
        File file = new File(S1ViewerActivity.dataDirectory, "Tracklog/S1Tracklogs.json");
        Feature archived = FeatureCollection.fromJson(new String(Files.readAllBytes(file.toPath()))).getTables().get(0).iterator().next();
        assertEquals("Morning walk", archived.getAttributes().get("Name"));
        assertEquals("true", archived.getAttributes().get("Archived"));
        assertEquals(0, S1ViewerActivity.downloadOverlay.getGraphics().size());

        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2));
        idle();
        assertTrue(map.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TracklogManagementFragment));
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(3));
        // The started intent wraps another in its EXTRA_INTENT extra, as a chooser does; the inner
        // intent carries the tracklog file's Uri as its only stream.
        android.content.Intent sent = shadowOf(map).getNextStartedActivity().getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals(List.of(android.net.Uri.fromFile(file)), sent.getParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM));
    }

    @Test
    public void queryJoinsItsConditionsAndShowsTheChosenResult() throws Exception {
        menu(R.id.Query);
        QueryFeaturesFragment query = shown("queryFeatures");
        View root = query.getView();
        select(root.findViewById(R.id.spinnerQueryLayer), "Weeds");
        select(root.findViewById(R.id.spinnerSelectFromFieldExpression1), "STATUS");
        select(root.findViewById(R.id.spinnerSelectionOperatorExpression1), "=");
        // The spinner offers the status as "Active" while the row holds "A", so the value is
        // picked by its description.
        select(root.findViewById(R.id.spinnerSelectionValueExpression1), "Active");
        click(root, R.id.imageButtonAddExpression);
        select(root.findViewById(R.id.spinnerSelectFromFieldExpression2), "NAME");
        // LIKE with the bare text "weed" has to match Knapweed, so the value need not be the whole
        // name.
        select(root.findViewById(R.id.spinnerSelectionOperatorExpression2), "LIKE");
        ((EditText) root.findViewById(R.id.edtSelectionValueExpression2)).setText("weed");

        ListView results = root.findViewById(R.id.lstQueryResults);
        // With all filters, only Knapweed is both active and has "weed" in its name. With any
        // filters, Thistle joins it for being active, and Spurge fails both conditions. Each
        // result text starts with the row's object id.
        assertEquals(List.of("3-A-Knapweed"), runQuery(root, results));
        select(root.findViewById(R.id.spinnerAnyAllChoice), "ANY FILTERS");
        assertEquals(List.of("1-A-Thistle", "3-A-Knapweed"), runQuery(root, results));

        // Row 1 of the any-filters list is Knapweed; clicking it makes it the row that the popup
        // and zoom buttons act on.
        results.performItemClick(results.getAdapter().getView(1, null, results), 1, 1);
        click(root, R.id.btnShowFeatureInfoPopup);
        FeatureInfoFragment popup = shown("FeatureInfoPopup");
        List<String> shown = texts(popup.getView());
        // The popup labels each field, shows the status by its description "Active" rather than
        // its code, and includes the GPS coordinate source.
        assertTrue(shown.toString(), shown.containsAll(List.of("NAME: ", "Knapweed", "STATUS: ", "Active", "GPS")));
        popup.dismiss();
        idle();

        // Zooming loads the chosen feature into the map's edit state and a single-page pager; on a
        // phone it also closes the query without finishing the map activity.
        click(root, R.id.btnZoomToFeature);
        assertEquals("Knapweed", S1ViewerActivity.editState.feature.getAttributes().get("NAME"));
        assertEquals(1, ((ViewPager) map.findViewById(R.id.pager_main)).getAdapter().getCount());
        assertNull("the query closes on a phone", map.getSupportFragmentManager().findFragmentByTag("queryFeatures"));
        assertFalse(map.isFinishing());
    }

    @Test
    public void aDateConditionMatchesTheCalendarDayPicked() throws Exception {
        menu(R.id.Query);
        View root = ((QueryFeaturesFragment) shown("queryFeatures")).getView();
        select(root.findViewById(R.id.spinnerQueryLayer), "Weeds");
        select(root.findViewById(R.id.spinnerSelectFromFieldExpression1), "OBS_DATE");
        select(root.findViewById(R.id.spinnerSelectionOperatorExpression1), "=");
        EditText value = root.findViewById(R.id.edtSelectionValueExpression1);
        // A touch on the date field, rather than typing, opens the date picker dialog.
        value.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) shown("DatePicker")).getDialog();
        // Calendar months are zero-based, hence Calendar.MARCH rather than 3.
        picker.updateDate(2024, Calendar.MARCH, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The picked day is written into the field as year-month-day.
        assertEquals("2024-03-15", value.getText().toString());
        // Only Knapweed's OBS_DATE falls on 2024-03-15; the other two weeds are dated the day
        // before and are left out, so one row comes back.
        assertEquals(List.of("3-2024/03/15"), runQuery(root, root.findViewById(R.id.lstQueryResults)));
    }

    @Test
    public void tappedFeaturesArePagedAndATitleTapOpensItsPopup() throws Exception {
        Point at = (Point) Point.fromJson(AT);
        // All three weeds sit at AT, so the identify yields three feature states, one per pager
        // page.
        identify(at);
        assertEquals(3, S1ViewerActivity.featureStates.size());
        ViewPager pager = map.findViewById(R.id.pager_main);
        // instantiateItem followed by finishUpdate makes the adapter add the first page fragment,
        // so its view exists once the looper is idled.
        PageFragment first = (PageFragment) pager.getAdapter().instantiateItem(pager, 0);
        pager.getAdapter().finishUpdate(pager);
        idle();
        assertEquals(View.GONE, first.getView().findViewById(R.id.previous_page).getVisibility());
        assertEquals(View.VISIBLE, first.getView().findViewById(R.id.next_page).getVisibility());
        click(first.getView(), R.id.next_page);
        // Moving to the next page also makes that page's feature state the map's edit state.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(S1ViewerActivity.featureStates.get(1), S1ViewerActivity.editState);

        // After the move to page 1, a tap on the title in the first page's view opens a popup that
        // shows Spurge.
        click(first.getView(), R.id.section_label);
        FeatureInfoFragment popup = shown("FeatureInfoPopup");
        assertTrue(texts(popup.getView()).contains("Spurge"));
    }

    @Test
    public void aPhotoIsUploadedWithTheNewFeatureAndItsLogEntryGoesWithTheFeature() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo1.jpg");
        // A 4 by 4 pixel JPEG is written so that there is a real file to attach.
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, new java.io.FileOutputStream(photo));
        FeatureFormFragment form = openForm("Weeds");
        form.fieldControls.get("NAME").getEditText().setText("Pictured");
        // The photo path is queued on the current feature info before the feature exists, and it
        // goes out with the feature when the form is submitted.
        app.data.session.FeatureInfoManager.getInstance().getCurrent().pendingPaths.add(photo.getPath());
        tapMap(lonLat(-116.2, 43.6));
        submit();
        com.esri.arcgisruntime.data.ArcGISFeature saved = (com.esri.arcgisruntime.data.ArcGISFeature) form.feature;
        List<com.esri.arcgisruntime.data.Attachment> attachments = new ArrayList<>();
        // The upload is asynchronous, so attachments are fetched up to 100 times, 50 ms apart
        // (about five seconds in all), until one appears.
        for (int i = 0; i < 100 && (attachments = saved.fetchAttachmentsAsync().get()).isEmpty(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("photo1.jpg", attachments.get(0).getName());
        idle();
        // The uploaded photo also puts one graphic on the attachment overlay, and its name is
        // logged in the Survey file in the data directory.
        assertEquals(1, S1ViewerActivity.attachmentOverlay.getGraphics().size());
        File log = new File(S1ViewerActivity.dataDirectory, "Survey");
        assertEquals("photo1.jpg", BitmapCache.readFile(log.getPath()).trim());

        identify(lonLat(-116.2, 43.6));
        // The popup is opened through the pager's click listener, as a tap on the pager would open
        // it.
        new FeatureInfoClickListener().onClick(map.findViewById(R.id.pager_main));
        idle();
        FeatureInfoFragment popup = shown("FeatureInfoPopup");
        assertTrue(texts(popup.getView()).contains("1 Attachments"));
        click(popup.getView(), R.id.popupAttachmentButton);
        // The attachment button only records the started intent, so the attachment list activity
        // is then built here from that intent.
        android.content.Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        gov.s1.s1mobile.photos.AttachmentForm attachmentForm =
                org.robolectric.Robolectric.buildActivity(gov.s1.s1mobile.photos.AttachmentForm.class, list).setup().get();
        idle();
        assertEquals("photo1.jpg", attachmentForm.attachmentAdapter.attachments.get(0).title);
        attachmentForm.finish();

        popup.dismiss();
        // Deleting the feature, once confirmed, removes its row, clears its entry from the Survey
        // log and removes its graphic from the attachment overlay.
        click(map.getWindow().getDecorView(), R.id.btnDeleteFeature);
        answer(true);
        assertEquals(0, rowsOf("Weeds").stream().filter(r -> "Pictured".equals(r.get("NAME"))).count());
        assertEquals("", BitmapCache.readFile(log.getPath()).trim());
        assertEquals(0, S1ViewerActivity.attachmentOverlay.getGraphics().size());
    }

    @Test
    public void aPlotIsReshapedVertexByVertexWithUndo() throws Exception {
        // The point lies inside the plot's square, so the identify selects the plot.
        identify(new Point(-12935950, 5406050, GisUtils.webMercator));
        click(map.getWindow().getDecorView(), R.id.btnEditFeature);
        SketchTool sketch = SketchTool.getInstance();
        // The vertex count of the existing ring is the base from which the added and undone
        // vertices are counted.
        int corners = sketch.getVertexCount();
        sketch.addVertex(new Point(-12935950, 5406200, GisUtils.webMercator), S1ViewerActivity.mapView);
        sketch.addVertex(new Point(-12935800, 5406200, GisUtils.webMercator), S1ViewerActivity.mapView);
        assertEquals(corners + 2, sketch.getVertexCount());
        // Undo removes only the last vertex added.
        click(map.getWindow().getDecorView(), R.id.btnUndoVertex);
        assertEquals(corners + 1, sketch.getVertexCount());

        // Saving updates the plot in place, so the table still has one row, and its geometry now
        // holds the kept vertex's y of 5406200.
        click(map.getWindow().getDecorView(), R.id.btnSaveGeometryEdits);
        answer(true);
        assertEquals(1, rowsOf("Plots").size());
        Feature plot = features("Plots").get(0);
        assertTrue(plot.getGeometry().toJson(), plot.getGeometry().toJson().contains("5406200"));
    }

    @Test
    public void aBufferedWeedBecomesAPlot() throws Exception {
        // Identifies the weeds at AT so that the buffer is built around a selected point.
        identify((Point) Point.fromJson(AT));
        S1ViewerActivity.showBufferFragment(map, true);
        idle();
        BufferPointDialog buffer = shown("BufferPoint");
        ((EditText) buffer.getView().findViewById(R.id.distanceBuffer)).setText("100");
        select(buffer.getView().findViewById(R.id.spnLinearUnits), "Meters");
        click(buffer.getView(), R.id.okBufferPoint);
        // The buffered area is offered as a new plot; its option is awaited by its text in the
        // add-features dialog.
        await(((DialogFragment) shown("addFeaturesFragment")).getView(), "Grazed plot").performClick();
        idle();
        FeatureFormFragment form = shown("staticDBPoint");
        choose(form.fieldControls.get("KIND").getAutoCompleteView(), "Grazed");
        submit();
        List<Feature> plots = features("Plots");
        // The new plot is the second row, after the square one.
        assertEquals(2, plots.size());
        // The area is measured geodesically in square metres. A 100 m circle covers π × 100² ≈
        // 31,416 m², and the check allows 2% of that, about 628 m².
        double area = GeometryEngine.areaGeodetic(plots.get(1).getGeometry(), new AreaUnit(AreaUnitId.SQUARE_METERS), GeodeticCurveType.GEODESIC);
        assertEquals(Math.PI * 100 * 100, area, 0.02 * Math.PI * 100 * 100);
    }

    @Test
    public void aLineStreamedFromGpsIsSavedWithTheSourceAccuracyAndSatellitesOfItsFixes() throws Exception {
        openForm("Fences");
        // A differential fix is set before streaming starts; its source, accuracy and satellite
        // count are what the saved line is checked for.
        dgpsFix(-116.2, 43.6);
        click(map.getWindow().getDecorView(), R.id.btnPlayFeature);
        // The map's own timer is cancelled so that only the AveragingTask runs below add vertices,
        // one per fix.
        map.timer.cancel();
        S1ViewerActivity.AveragingTask stream = map.new AveragingTask(null);
        for (double lat : new double[] {43.6, 43.601, 43.602}) {
            // GeoScreen.fix takes latitude first, unlike fix in this class.
            GeoScreen.fix(lat, -116.2);
            stream.run();
            idle();
        }
        click(map.getWindow().getDecorView(), R.id.btnPauseFeature);
        submit();
        // Three fixes about 111 m apart (0.001° of latitude each) give a line of three points.
        assertEquals(3, ((Polyline) features("Fences").get(0).getGeometry()).getParts().get(0).getPointCount());
        assertSavedWithTheDgpsFix(rowsOf("Fences").get(0));
    }

    /**
     * Opens the add-features dialog and taps the button labelled with button, which toggles
     * tracking. It then returns the fragment tagged Tracklog, or null when none is attached.
     */
    private TracklogFragment toggleTracklog(String button) throws Exception {
        map.findViewById(R.id.btnAddFeature).performClick();
        idle();
        await(((DialogFragment) shown("AddFeatures")).getView(), button).performClick();
        idle();
        return (TracklogFragment) map.getSupportFragmentManager().findFragmentByTag("Tracklog");
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** A GPS fix a second after the last one. */
    private static void fix(double lon, double lat) {
        // Advances the looper clock by 1.1 s so that the elapsed-realtime stamp set below is later
        // than the last fix's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLongitude(lon);
        l.setLatitude(lat);
        l.setAccuracy(3);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager()).simulateLocation(l);
        idle();
    }

    /**
     * Clicks the first row whose item text equals text, as a tap would, and fails the test with
     * that text if no row matches.
     */
    private static void pickRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(text)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError(text);
    }

    /** Picks the spinner entry showing text, as a tap on it does. */
    private static void select(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).toString().equals(text)) {
                spinner.setSelection(i);
                idle();
                // The listener is also called directly, since setSelection on the position already
                // selected fires no event.
                if (spinner.getOnItemSelectedListener() != null) {
                    spinner.getOnItemSelectedListener().onItemSelected(spinner, spinner.getSelectedView(), i, i);
                }
                idle();
                return;
            }
        }
        throw new AssertionError(text);
    }

    /**
     * Taps Apply and waits, up to 100 polls 50 ms apart, until the list gets a new adapter, then
     * returns each row's value as text. If no new adapter arrives, the old rows are read; a null
     * adapter gives an empty list.
     */
    private static List<String> runQuery(View root, ListView results) throws Exception {
        Object before = results.getAdapter();
        click(root, R.id.btnApplyQuery);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < 100 && results.getAdapter() == before; i++) {
            Thread.sleep(50);
            idle();
        }
        for (int i = 0; results.getAdapter() != null && i < results.getAdapter().getCount(); i++) {
            // Each row is a FeatureInfo, and the text of its value is what the tests compare.
            out.add(((app.pager.FeatureInfo) results.getAdapter().getItem(i)).value.toString());
        }
        return out;
    }
}
