/*
 * Tests the Bluetooth GPS path. A bonded receiver chosen from the map's Connect Bluetooth dialog
 * streams NMEA sentences, BluetoothService turns GGA fixes into locations, and MockLocations
 * routes the test-provider calls into Robolectric's simulated locations. The first test follows
 * one fix to the map's labels, then closes the link and checks that the service ends and the map
 * returns to GPS off. The second checks parseGga alone on one valid sentence and several it must
 * reject.
 */
package gov.s1.s1mobile.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Collections;
import java.util.Date;

import app.bluetooth.BluetoothConnectDialogFragment;
import app.geo.GeoScreen;
import app.geo.LocationSuccessListener;
import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;
import standin.device.GpsReceiver;
import standin.device.SerialDevice;
import testsupport.ServerMap;

/** A paired Bluetooth GPS receiver (the stand-in) connected from the map's options menu: its NMEA fixes become the map's position. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BluetoothServiceTest.MockLocations.class)
public class BluetoothServiceTest {

    /** The host's location manager, with the test (mock) providers of a device's developer options, which the app feeds. */
    @Implements(LocationManager.class)
    public static class MockLocations extends ShadowLocationManager {
        /**
         * Enabling a test provider is routed to the shadow's ordinary provider switch, so the test
         * provider is treated as an enabled provider.
         */
        @Implementation
        protected void setTestProviderEnabled(String provider, boolean enabled) {
            setProviderEnabled(provider, enabled);
        }

        /**
         * Each test location the app sets becomes a simulated location, which the shadow hands to
         * the listeners registered with it.
         */
        @Implementation
        protected void setTestProviderLocation(String provider, Location location) {
            simulateLocation(location);
        }
    }

    @Test
    public void receiverFixesReachTheMapUntilTheLinkDrops() throws Exception {
        S1ViewerActivity map = GeoScreen.open();
        // Both permissions are granted before the connect step, so the menu action can reach the
        // device list and location updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT);
        Settings.Global.putInt(map.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // A single bonded device with the receiver's expected name, so it is item 0 of the paired
        // list.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
        shadowOf(device).setName(GpsReceiver.NAME);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));

        GeoScreen.click(R.id.btnS1Options);
        GeoScreen.choose("Connect Bluetooth");
        // The last known position comes from Play services, which this host lacks; its answer as the app takes it:
        new LocationSuccessListener(map).onSuccess(new Location(LocationManager.GPS_PROVIDER));
        ServerMap.idle();
        // The device chooser is the fragment under the tag "sometag"; clicking paired lists the
        // bonded devices, and the first is chosen.
        BluetoothConnectDialogFragment devices = (BluetoothConnectDialogFragment) map.getSupportFragmentManager().findFragmentByTag("sometag");
        devices.getView().findViewById(R.id.paired).performClick();
        ListView list = devices.deviceList;
        list.performItemClick(null, 0, 0);
        // Starts the service queued by that choice and waits until its downloadTask is set before
        // any data is fed.
        ServerMap.run(BluetoothService.class);
        ServerMap.waitFor(() -> BluetoothService.downloadTask != null);

        // The receiver writes into the socket's input-stream feeder, so its sentences arrive as if
        // read from the device.
        GpsReceiver receiver = new GpsReceiver(shadowOf(BluetoothService.socket).getInputStreamFeeder());
        receiver.fix(38.5, -119.5, 1500, 4, 12, new Date());
        // The position is shown with five decimals and a degree sign after each value. The status
        // label then reads RTK, and the Bluetooth status text shows 12, the fifth argument of fix.
        ServerMap.waitFor(() -> map.locationText.getText().toString().equals("38.50000° , -119.50000° "));
        assertEquals("RTK", map.fixStatusLabel.getText().toString());
        assertEquals("12", map.bluetoothStatusText.getText().toString());
        assertEquals(View.VISIBLE, S1ViewerActivity.getBluetoothGpsButton().getVisibility());

        // Closing the receiver's stream ends the link. The service clears connectTask and starts
        // the map again with bluetoothDisconnect set. Passing that intent to onNewIntent shows the
        // GPS-off button and hides the Bluetooth one.
        receiver.toApp.close();
        ServerMap.waitFor(() -> BluetoothService.connectTask == null);
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(back.getBooleanExtra("bluetoothDisconnect", false));
        map.onNewIntent(back);
        ServerMap.idle();
        assertEquals(View.VISIBLE, S1ViewerActivity.getGpsOffButton().getVisibility());
        assertEquals(View.GONE, S1ViewerActivity.getBluetoothGpsButton().getVisibility());
    }

    @Test
    public void onlyChecksummedGgaSentencesWithAFixArePositions() {
        // Latitude and longitude come in NMEA degree-minute form: 3330.000 S is 33°30' south,
        // -33.5, and 07030.000 W is -70.5. The altitude is the 700.0 field.
        Location fix = BluetoothService.parseGga(SerialDevice.sentence("GPGGA,120000.00,3330.000,S,07030.000,W,1,08,1.2,700.0,M,0.0,M,,"));
        assertEquals(-33.5, fix.getLatitude(), 1e-9);
        assertEquals(-70.5, fix.getLongitude(), 1e-9);
        assertEquals(700.0, fix.getAltitude(), 1e-9);
        assertEquals(6.0, fix.getAccuracy(), 1e-6);
        String good = SerialDevice.sentence("GPGGA,120000.00,3330.000,N,07030.000,E,1,08,1.2,700.0,M,0.0,M,,");
        // Each of these lines must give null. The line itself is the assertion message, so a
        // failure shows which sentence was taken as a fix.
        for (String line : new String[]{
                good.substring(0, good.length() - 2) + "00",                                                // checksum wrong
                SerialDevice.sentence("GPGGA,120000.00,3330.000,N,07030.000,E,0,00,,,M,,M,,"),          // no fix
                SerialDevice.sentence("GPGGA,120000.00,,,,,1,08,1.2,700.0,M,0.0,M,,"),                   // no position
                SerialDevice.sentence("GPRMC,120000.00,A,3330.000,N,07030.000,E,0.0,0.0,010124,,,A")}) {  // not GGA
            assertNull(line, BluetoothService.parseGga(line));
        }
    }
}
