/*
 * Walks the laser settings screen through its connection test. Bluetooth is granted and enabled
 * with only a GPS receiver paired, and the test is tried three times: with the laser off, with it
 * on but only that receiver paired, and with a laser paired. Each attempt gives its own toast.
 * Destroying the screen must leave the three laser preferences stored. pair replaces the adapter's
 * bonded set with one named device, and button finds a button by its text in the view tree.
 */
package gov.s1.s1mobile.laserrangefinder.activityclasses;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.laser.bluetooth.LaserSensor;
import standin.device.GpsReceiver;
import standin.device.LaserRangefinder;

/** The laser settings screen of the options, with a GPS receiver and then the laser paired. */
@RunWith(RobolectricTestRunner.class)
public class LaserSettingTest {

    @Test
    public void settingsAreKeptAndTheConnectionTestLooksForAPairedLaser() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        pair(adapter, "00:11:22:33:44:01", GpsReceiver.NAME);
        ActivityController<LaserSetting> screen = Robolectric.buildActivity(LaserSetting.class).setup();
        LaserSetting settings = screen.get();
        View test = button(settings.findViewById(android.R.id.content), "Test laser connection");
        // Attribute capture stays disabled until the laser switch has been turned on.
        assertFalse(settings.attributeCaptureButton.isEnabled());

        test.performClick();
        assertTrue(ShadowToast.showedToast("Laser must be turned on in this menu"));
        settings.laserOnOffSwitch.performClick();
        // Turns attribute capture on, which the stored LaserAttributeCapture value of true
        // reflects below.
        settings.attributeCaptureButton.performClick();
        test.performClick();
        assertTrue(ShadowToast.showedToast("No bluetooth laser found paired to this device."));
        // setBondedDevices replaces the whole set, so now only the laser is paired.
        pair(adapter, "00:11:22:33:44:02", LaserRangefinder.NAME);
        test.performClick();
        assertTrue(ShadowToast.showedToast("Laser device ready to use."));
        assertTrue(LaserSensor.socket.isConnected());
        // The static socket is closed and cleared so it does not stay open after this test.
        LaserSensor.socket.close();
        LaserSensor.socket = null;

        screen.pause().stop().destroy();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("S1Prefs", 0);
        assertTrue(prefs.getBoolean("LaserOnOffPreff", false));
        assertTrue(prefs.getBoolean("LaserAttributeCapture", false));
        // The default here is true, so reading false shows the screen stored false explicitly.
        assertFalse(prefs.getBoolean("LaserGeometryCapture", true));
    }

    static void pair(BluetoothAdapter adapter, String address, String name) {
        BluetoothDevice d = ShadowBluetoothDevice.newInstance(address);
        shadowOf(d).setName(name);
        shadowOf(adapter).setBondedDevices(Collections.singleton(d));
    }

    /**
     * Depth-first search from v: it returns v when v is a Button whose text is exactly text,
     * otherwise the first match among its children in order, or null when none matches.
     */
    static View button(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = button(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
