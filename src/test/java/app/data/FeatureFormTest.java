/*
 * Exercises the Survey geodatabase that DataScreen sets up, through the map screen: the
 * add-feature chooser, the Weeds attribute form and its editors, and saving to the table, with
 * rows read back through rowsOf. Each form test opens a form with openForm and fills fields
 * through the form's fieldControls. It gives a position by a map tap, a GPS average or typed
 * coordinates, then presses submit, which also answers any confirmation. Related Visits, repeat
 * attributes kept in an XML file, and waypoints kept in their own file are checked the same way,
 * through their stored results.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import app.autopopulate.AppOptions;
import app.geo.GisUtils;
import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

/**
 * The add-feature chooser and the attribute form of a plain geodatabase layer: its editors,
 * auto-fill, validation and save, its related records, repeat attributes, and waypoints.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureFormTest extends DataScreen {

    @Test
    public void chooserListsTheDeviceButtonsAndEachLayerWithItsFeatureTypes() throws Exception {
        map.findViewById(R.id.btnAddFeature).performClick();
        idle();
        DialogFragment chooser = shown("AddFeatures");
        // The chooser fills its rows in the background, so the test waits until Weeds shows before
        // reading the texts.
        await(chooser.getView(), "Weeds");
        List<String> rows = texts(chooser.getView());
        assertTrue(rows.toString(), rows.containsAll(List.of("Always on device", "Enable Tracklog", "Geotag Photo", "Waypoint",
                "Downloaded data", "Plots", "Weeds")));
        assertFalse("a table without geometry is not offered", rows.contains("Visits"));
        assertFalse("feature types start folded", rows.contains("Grazed plot"));

        ((View) find(chooser.getView(), "Plots").getParent()).findViewById(R.id.featureTypeArrow).performClick();
        // The fold arrow was clicked in the row of the Plots label, found through that label's
        // parent view.
        idle();
        rows = texts(chooser.getView());
        // Grazed is listed by its one template name, Grazed plot. Ungrazed has no templates, so it
        // is listed by its type name.
        assertTrue(rows.toString(), rows.containsAll(List.of("Grazed plot", "Ungrazed")));
    }

    @Test
    public void formOffersTypedEditorsFillsThePositionAndAddsTheFeature() throws Exception {
        FeatureFormFragment form = openForm("Weeds");
        AutoCompleteTextView status = form.fieldControls.get("STATUS").getAutoCompleteView();
        EditText name = form.fieldControls.get("NAME").getEditText();
        EditText plants = form.fieldControls.get("PLANTS").getEditText();
        EditText site = form.fieldControls.get("SITE_ID").getEditText();
        EditText date = form.fieldControls.get("OBS_DATE").getEditText();

        assertEquals(View.VISIBLE, status.getVisibility());
        assertFalse("the site key is generated and locked", site.isFocusable());
        String key = site.getText().toString();
        // Throws, and so fails the test, unless the generated key parses as a UUID.
        UUID.fromString(key);
        plants.setText("500");
        // PLANTS has the range domain 0 to 100, so 500 is refused and the field is left empty.
        assertEquals("out of the 0 to 100 range", "", plants.getText().toString());

        date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, Calendar.MARCH, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The picked date is shown as month/day/year.
        assertEquals("03/15/2024", date.getText().toString());
        EditText surveyed = form.fieldControls.get("SURVEY_DT").getEditText();
        surveyed.performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        // The neutral button leads to a dialog, which is answered yes here; the text date field
        // then holds UNKNOWN.
        answer(true);
        assertEquals("a text date may be unknown", "UNKNOWN", surveyed.getText().toString());

        name.setText("Thistle");
        plants.setText("12");
        choose(status, "Active");
        // The tap is given in web mercator, yet POINT_X and POINT_Y are saved as WGS84 degrees,
        // with MAP as their source.
        tapMap(lonLat(-116.2, 43.6));
        submit();

        List<Map<String, Object>> rows = rowsOf("Weeds");
        assertEquals(1, rows.size());
        Map<String, Object> row = rows.get(0);
        assertEquals("Thistle", row.get("NAME"));
        assertEquals("A", row.get("STATUS"));
        assertEquals(12, row.get("PLANTS"));
        assertEquals("UNKNOWN", row.get("SURVEY_DT"));
        assertEquals(key, row.get("SITE_ID"));
        assertEquals("MAP", row.get("COORD_SRC"));
        assertEquals(-116.2, (Double) row.get("POINT_X"), 1e-6);
        assertEquals(43.6, (Double) row.get("POINT_Y"), 1e-6);
        Calendar observed = (Calendar) row.get("OBS_DATE");
        // The stored Calendar is moved to the local time zone before its day is read, so the check
        // sees 15, the day that was picked.
        observed.setTimeZone(java.util.TimeZone.getDefault());
        assertEquals(15, observed.get(Calendar.DAY_OF_MONTH));
        assertNull("the form closed", map.getSupportFragmentManager().findFragmentByTag("staticDBPoint"));
    }

    @Test
    public void aPointAveragedFromGpsFixesIsSavedWithTheirSourceAccuracyAndSatellites() throws Exception {
        FeatureFormFragment form = openForm("Weeds");
        form.fieldControls.get("NAME").getEditText().setText("Spring");
        dgpsFix(-116.2, 43.6);
        click(map.getWindow().getDecorView(), R.id.btnAverageVertexAdd);
        // The averaging timer is cancelled so that the test runs exactly verticesAverage averaging
        // steps itself, each followed by an idle.
        map.timer.cancel();
        for (int i = 0; i < AppOptions.getInstance().verticesAverage; i++) {
            map.new AveragingTask().run();
            idle();
        }
        submit();
        Map<String, Object> row = rowsOf("Weeds").get(0);
        assertEquals(-116.2, (Double) row.get("POINT_X"), 1e-6);
        // dgpsFix reports 3 m and 9 satellites with 7 in use. The row holds 9.84 feet, which is 3
        // × 3.28, and 7, so only the satellites in use are counted.
        assertSavedWithTheDgpsFix(row);
    }

    @Test
    public void saveIsRefusedWithoutAPositionOrARequiredValueAndWithTooLongText() throws Exception {
        FeatureFormFragment form = openForm("Weeds");
        EditText name = form.fieldControls.get("NAME").getEditText();
        name.setText("Thistle");
        submit();
        // The checks come in order: a position first, then required values, then field lengths.
        // Each refusal is a dialog that is answered before the next attempt.
        assertTrue(message(), message().startsWith("Valid location required"));
        answer(true);

        tapMap(lonLat(-116.2, 43.6));
        name.setText(" ");
        submit();
        // A name of a single space counts as missing.
        assertEquals("You are missing required data. -- NAME", message());
        answer(true);

        name.setText("Canada thistle");
        submit();
        // Canada thistle has 14 characters against a limit of 10, hence remove 4.
        assertEquals("Could not save feature, database Constraint. NAME field must be 10 characters or less."
                + " Remove 4 characters.", message());
        answer(true);
        // None of the refused attempts wrote a row, and the form stays open for correction.
        assertEquals(0, rowsOf("Weeds").size());
        assertNotNull(map.getSupportFragmentManager().findFragmentByTag("staticDBPoint"));
    }

    @Test
    public void aLaserReadingFillsTheAzimuthAndTheSlope() throws Exception {
        FeatureFormFragment form = openForm("Weeds");
        app.laser.bluetooth.LaserSensor.slopeDistance = 10.0;
        // A slope distance of 10 at 30 degrees gives a vertical of 5 and a horizontal of 5√3. The
        // slope is therefore 5 / 5√3 × 100 = 100 / √3, about 57.7 percent, while the azimuth is
        // the horizontal angle as given.
        app.laser.bluetooth.LaserSensor.horizontalDistance = 5 * Math.sqrt(3);
        app.laser.bluetooth.LaserSensor.verticalAngle = 30.0;
        app.laser.bluetooth.LaserSensor.horizontalAngle = 123.4;
        // After this call the form already shows the laser values; no idle is run before reading
        // them.
        gov.s1.s1mobile.map.S1ViewerActivity.notifyNestFragment(1);
        assertEquals(123.4, Double.parseDouble(form.fieldControls.get("AZIMUTH").getEditText().getText().toString()), 1e-6);
        assertEquals(100 / Math.sqrt(3), Double.parseDouble(form.fieldControls.get("SLOPE_PERCENT").getEditText().getText().toString()), 1e-6);
    }

    @Test
    public void relatedVisitsAreAddedCopiedEditedAndDeletedInsideTheWeedForm() throws Exception {
        FeatureFormFragment form = openForm("Weeds");
        form.fieldControls.get("NAME").getEditText().setText("Thistle");
        String key = form.fieldControls.get("SITE_ID").getEditText().getText().toString();
        tapMap(lonLat(-116.2, 43.6));
        // The first related entry of the Weeds form is its relation to Visits, the only relation
        // the schema defines for Weeds.
        View visits = form.relatedEntries.get(0).view;
        ListView list = visits.findViewById(R.id.listViewRelatedRecords);

        click(visits, R.id.btnAdd);
        // Adding a related record first saves the parent weed, so that the child can take its
        // SITE_ID.
        assertEquals("the weed is saved first", 1, rowsOf("Weeds").size());
        FeatureFormFragment child = shown("staticDBPointRelate1");
        assertEquals(key, child.fieldControls.get("SITE_ID").getEditText().getText().toString());
        child.fieldControls.get("NOTE").getEditText().setText("first look");
        submit();
        assertEquals(1, list.getAdapter().getCount());
        // Saving the child returns to the weed form, which stays open with its list refreshed.
        assertTrue(form.isVisible());

        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        PopupMenu copy = ShadowPopupMenu.getLatestPopupMenu();
        // The first item of the long-press menu copies the visit into a new child form with its
        // NOTE filled in.
        shadowOf(copy).getOnMenuItemClickListener().onMenuItemClick(copy.getMenu().getItem(0));
        idle();
        child = shown("staticDBPointRelate1");
        assertEquals("first look", child.fieldControls.get("NOTE").getEditText().getText().toString());
        submit();
        assertEquals(2, list.getAdapter().getCount());

        tapFirst(list);
        click(visits, R.id.btnEdit);
        child = shown("staticDBPointRelate1");
        assertEquals("first look", child.fieldControls.get("NOTE").getEditText().getText().toString());
        child.fieldControls.get("NOTE").getEditText().setText("second look");
        submit();
        // The edit changed the first stored visit in place and added no new row. Both visits keep
        // the weed's key.
        assertEquals(List.of("second look", "first look"), rowsOf("Visits").stream().map(r -> r.get("NOTE")).collect(Collectors.toList()));
        assertEquals(List.of(key, key), rowsOf("Visits").stream().map(r -> r.get("SITE_ID")).collect(Collectors.toList()));

        tapFirst(list);
        click(visits, R.id.btnDelete);
        answer(true);
        assertEquals(1, list.getAdapter().getCount());
        // Deleting the first row leaves only the copy.
        assertEquals(List.of("first look"), rowsOf("Visits").stream().map(r -> r.get("NOTE")).collect(Collectors.toList()));
    }

    @Test
    public void repeatedAttributesPrefillTheNextWeed() throws Exception {
        FeatureFormFragment form = openForm("Weeds");
        form.fieldControls.get("NAME").getEditText().setText("Thistle");
        choose(form.fieldControls.get("STATUS").getAutoCompleteView(), "Inactive");
        form.repeatAttributesBox.setChecked(true);
        tapMap(lonLat(-116.2, 43.6));
        submit();
        String xml = new String(Files.readAllBytes(new File(S1ViewerActivity.dataDirectory, "RepeatAttributes.xml").toPath()));
        // Repeat values go to RepeatAttributes.xml in the data directory, under an element named
        // from _Survey and the layer, and marked on.
        assertTrue(xml, xml.contains("<_Survey_Weeds on=\"true\">"));
        assertFalse("the coordinate source is never repeated", xml.contains("COORD_SRC"));

        FeatureFormFragment next = openForm("Weeds");
        assertTrue(next.repeatAttributesBox.isChecked());
        assertEquals("Thistle", next.fieldControls.get("NAME").getEditText().getText().toString());
        // The coded STATUS comes back as its code I, not as the label Inactive.
        assertEquals("I", next.selectedValues.get("STATUS").code);
        // SITE_ID is still generated fresh, so the new key appears nowhere in the saved file.
        assertFalse("a new key all the same", xml.contains(next.fieldControls.get("SITE_ID").getEditText().getText().toString()));

        RepeatAttributeStore byName = new RepeatAttributeStore();
        byName.writeAttributes("Thistle/Dock(2)", Map.of("NAME", "Dock"), "_Survey", null);
        // A layer name containing a slash and parentheses still round-trips through the store.
        assertEquals("Dock", byName.loadAttributes("Thistle/Dock(2)", "_Survey").get("NAME"));
    }

    @Test
    public void aWaypointIsWrittenToItsFileAndLoadedBack() throws Exception {
        File file = saveWaypoint("Camp");
        assertTrue(file.getPath(), file.exists());
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("Camp"));

        // Reads the waypoint file back into the waypoint table.
        WaypointLayer.loadWaypoints();
        Feature camp = WaypointLayer.table.iterator().next();
        assertEquals("Camp", camp.getAttributes().get("Name"));
        // Projected back to WGS84 so it can be compared with the longitude that was tapped.
        Point p = (Point) GisUtils.projectPoint((Point) camp.getGeometry(), SpatialReference.create(4326));
        assertEquals(-116.2, p.getX(), 1e-6);

        identify(lonLat(-116.2, 43.6));
        // Identifying at the waypoint sets editState.kind to 1 before the delete button is used.
        assertEquals(1, S1ViewerActivity.editState.kind);
        click(map.getWindow().getDecorView(), R.id.btnDeleteFeature);
        answer(true);
        assertFalse("the file goes with the last waypoint", file.exists());
    }

    /** A waypoint saved through its form at the map's tap; its file. */
    private File saveWaypoint(String name) throws Exception {
        FeatureFormFragment form = openForm("Waypoint");
        form.fieldControls.get("Name").getEditText().setText(name);
        tapMap(lonLat(-116.2, 43.6));
        submit();
        // After the save, WaypointLayer.filePath names the waypoint file.
        return new File(WaypointLayer.filePath);
    }

    @Test
    public void theWaypointMenuSharesTheFileAndDeletesAllWaypoints() throws Exception {
        File file = saveWaypoint("Camp");

        PopupMenu menu = layerMenu(R.id.btnWaypoints);
        // Menu item 2 shares the file. The started activity is a chooser whose EXTRA_INTENT
        // carries the file's URI as its stream.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2));
        android.content.Intent sent = shadowOf(map).getNextStartedActivity().getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals(android.net.Uri.fromFile(file), sent.getParcelableExtra(android.content.Intent.EXTRA_STREAM));

        // Menu item 1, after a yes, deletes all waypoints, removes the file, empties the table and
        // shows a toast.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));
        idle();
        answer(true);
        assertFalse(file.exists());
        assertEquals(0, WaypointLayer.table.getTotalFeatureCount());
        assertEquals(map.getString(R.string.waypointDeleteOccured), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTypedPointOffersOnlyPointLayersAndBecomesTheNewFeaturesPosition() throws Exception {
        menu(R.id.EnterCoordinates);
        View coordinates = shown("EnterCoordinates").getView();
        ((EditText) coordinates.findViewById(R.id.etXCoord)).setText("116.25");
        ((EditText) coordinates.findViewById(R.id.etYCoord)).setText("43.55");
        // The unsigned 116.25 typed above is later saved as -116.25, because the default
        // hemisphere is west.
        click(coordinates, R.id.btnCreatePoint);
        DialogFragment chooser = shown("sometag");
        View weeds = await(chooser.getView(), "Weeds");
        List<String> rows = texts(chooser.getView());
        // A typed point leads to a chooser with point layers only, so there is no polygon Plots
        // layer and no tracklog or photo entry.
        assertFalse(rows.toString(), rows.contains("Plots") || rows.contains("Enable Tracklog") || rows.contains("Geotag Photo"));
        // Picking Weeds closes the coordinate dialog and opens the form. No map tap is needed,
        // because the typed point is already the position.
        weeds.performClick();
        idle();
        assertNull("the coordinates dialog is closed", map.getSupportFragmentManager().findFragmentByTag("EnterCoordinates"));

        FeatureFormFragment form = shown("staticDBPoint");
        form.fieldControls.get("NAME").getEditText().setText("Typed");
        submit();
        Map<String, Object> row = rowsOf("Weeds").get(0);
        assertEquals(-116.25, (Double) row.get("POINT_X"), 1e-6);
        assertEquals(43.55, (Double) row.get("POINT_Y"), 1e-6);
    }
}
