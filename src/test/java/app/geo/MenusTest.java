/*
 * Opens the map screen through GeoScreen and checks two toolbar controls. The Help entry of the
 * help menu shares the bundled public user guide as a PDF through a chooser. The north arrow
 * toggles the location display's auto-pan mode.
 */
package app.geo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.esri.arcgisruntime.mapping.view.LocationDisplay.AutoPanMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

/** The help menu and the map toolbar's north arrow. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    @Test
    public void helpOpensThePublicUsersGuideAsAPdf() throws Exception {
        S1ViewerActivity map = GeoScreen.open();
        GeoScreen.click(R.id.btnS1Help);
        GeoScreen.choose("Help");
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The PDF is shared through the app's file provider authority.
        assertEquals("gov.s1.s1mobile.fileProvider", view.getData().getAuthority());
        File copy = new File(GisUtils.getS1MobileDir(), "S1_Mobile_User_Guide_5_1_Public.pdf");
        try (java.io.InputStream asset = map.getAssets().open(copy.getName())) {
            // The copy in the S1 mobile folder must be the same size as the bundled asset.
            assertEquals(asset.available(), copy.length());
        }
    }

    @Test
    public void northArrowSwitchesCompassNavigationOnAndOff() throws Exception {
        GeoScreen.open();
        // A fix first starts the location display that the arrow switches.
        GeoScreen.fix(38.5, -119.5);
        GeoScreen.click(R.id.mapNorthArrow);
        assertEquals(AutoPanMode.COMPASS_NAVIGATION, S1ViewerActivity.locationDisplay.getAutoPanMode());
        // Rotating the map first lets the second click show that it turns the map back to north.
        S1ViewerActivity.mapView.setViewpointRotationAsync(40);
        GeoScreen.click(R.id.mapNorthArrow);
        assertEquals(AutoPanMode.RECENTER, S1ViewerActivity.locationDisplay.getAutoPanMode());
        assertEquals(0, S1ViewerActivity.mapView.getMapRotation(), 0);
    }
}
