/*
 * Tests the foreground GPS service. The first test starts the service by enabling the tracklog
 * through the map's add-feature dialog. It then feeds the location manager fixes, an NMEA sentence
 * and a satellite status, checks the map's GPS bar, and stops the service by disabling the
 * tracklog. The second test starts the service from the map with power save mode on and follows
 * its warning dialog to the battery saver settings.
 */
package gov.s1.s1mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.geo.GeoScreen;
import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;
import standin.device.SerialDevice;
import testsupport.ServerMap;

/** The GPS service that keeps a recording tracklog's GPS in the foreground, and the fixes it brings to the map's GPS bar. */
@RunWith(RobolectricTestRunner.class)
public class GPSServiceTest {

    @Test
    public void tracklogRunsTheGpsServiceWhileTheFixesShowTheirTypeAndSatellites() throws Exception {
        S1ViewerActivity map = GeoScreen.open();
        Application app = RuntimeEnvironment.getApplication();
        tracklog("Enable Tracklog");
        GPSService service = ServerMap.run(GPSService.class);
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("Collecting GPS Data", shown.extras.getString(Notification.EXTRA_TITLE));

        // After a fix while the service runs, no further start of any service is queued.
        GeoScreen.fix(38.5, -119.5);
        assertNull("running already", shadowOf(app).getNextStartedService());
        LocationManager manager = (LocationManager) map.getSystemService(LocationManager.class);
        // In this GGA sentence the field after the longitude's W is the fix quality, 2, which NMEA
        // defines as a differential fix. The next field is the satellites in use, 07. These lie
        // behind the "DGPS" and "7" checked below.
        shadowOf(manager).simulateNmeaMessage(SerialDevice.sentence("GPGGA,181908.00,3830.000,N,11930.000,W,2,07,0.9,1500.0,M,0.0,M,,"), 0);
        GnssStatus.Builder sky = new GnssStatus.Builder();
        // Nine satellites are reported, and only numbers 1 to 7 are marked as used in the fix. The
        // sentence and the status therefore both give seven, so "7" holds whichever one the bar
        // reads.
        for (int i = 1; i <= 9; i++) sky.addSatellite(GnssStatus.CONSTELLATION_GPS, i, 30, 45, 90, true, true, i <= 7, false, 0, false, 0);
        shadowOf(manager).simulateGnssStatus(sky.build());
        GeoScreen.fix(38.51, -119.49);
        // The bar shows the latest fix, with five decimals and a degree sign after each value.
        assertEquals("38.51000° , -119.49000° ", map.locationText.getText().toString());
        assertEquals("DGPS", map.fixStatusLabel.getText().toString());
        assertEquals("7", map.bluetoothStatusText.getText().toString());

        tracklog("Disable Tracklog");
        // Disabling the tracklog must stop the same service class that enabling started.
        assertEquals(GPSService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void inPowerSaveModeTheServiceWarnsAndOpensTheBatterySaverSettings() throws Exception {
        S1ViewerActivity map = ServerMap.open(false);
        shadowOf(map.getSystemService(PowerManager.class)).setIsPowerSaveMode(true);
        map.startGpsService("Navigating to location");
        ServerMap.run(GPSService.class);
        assertEquals("Navigating to location", shadowOf(map.getSystemService(NotificationManager.class)).getNotification(1).extras.getString(Notification.EXTRA_TITLE));
        assertTrue(ServerMap.lastMessage().startsWith("Warning: Power save mode is enabled"));

        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        ServerMap.idle();
        // Started activities are taken in order and those without an action are skipped, so the
        // battery saver intent need not be the first activity started after OK.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (settings.getAction() == null) settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, settings.getAction());
    }

    /** Taps the tracklog's entry of the map's add-feature dialog. */
    private static void tracklog(String entry) throws InterruptedException {
        GeoScreen.click(R.id.btnAddFeature);
        DialogFragment dialog = (DialogFragment) S1ViewerActivity.getInstance().getSupportFragmentManager().findFragmentByTag("AddFeatures");
        // A lambda cannot assign a local variable, so a one-element array holds the view it finds.
        // waitFor retries until the dialog has built that entry.
        View[] button = new View[1];
        ServerMap.waitFor(() -> (button[0] = find(dialog.getView(), entry)) != null);
        button[0].performClick();
        ServerMap.idle();
    }

    /**
     * Depth-first search, parents before children, for the first TextView whose text equals the
     * given text exactly. Buttons count, as they are TextViews. Returns null when nothing matches.
     * The loop condition tests for ViewGroup, so a leaf ends at once.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
