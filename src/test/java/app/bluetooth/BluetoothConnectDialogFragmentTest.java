/*
 * One Robolectric test of the map's Bluetooth GPS picker. It grants the Bluetooth permissions,
 * enables the shadow adapter and reports a location success, which brings up the picker under the
 * tag "sometag". With nothing bonded, the paired button only toasts. Then a laser and a GPS
 * receiver are bonded in that order, the GPS row is picked, and the test checks the started
 * BluetoothService, the GPS buttons and the dismissed picker.
 */
package app.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.location.Location;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashSet;
import java.util.Set;

import app.geo.LocationSuccessListener;
import gov.s1.s1mobile.R;
import gov.s1.s1mobile.bluetooth.BluetoothService;
import gov.s1.s1mobile.map.S1ViewerActivity;
import standin.device.GpsReceiver;
import standin.device.LaserRangefinder;
import testsupport.ServerMap;

/** The Bluetooth GPS picker of the map: nothing paired at first, then a laser and a GPS receiver. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothConnectDialogFragmentTest {

    @Test
    public void theRowPickedAmongThePairedDevicesIsHandedToTheBluetoothService() throws Exception {
        S1ViewerActivity map = ServerMap.open(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);

        // A bare "fused" Location passed to onSuccess is what shows the picker here.
        new LocationSuccessListener(map).onSuccess(new Location("fused"));
        ServerMap.idle();
        BluetoothConnectDialogFragment picker = (BluetoothConnectDialogFragment) map.getSupportFragmentManager().findFragmentByTag("sometag");
        // The Bluetooth GPS button is disabled while the picker is up.
        assertFalse(S1ViewerActivity.getBluetoothGpsButton().isEnabled());
        picker.layout.findViewById(R.id.paired).performClick();
        assertTrue(ShadowToast.showedToast("No Bluetooth devices currently paired.  You must pair a device first."));

        BluetoothDevice gps = device("00:11:22:33:44:01", GpsReceiver.NAME);
        // LinkedHashSet keeps insertion order, so the laser is row 0 and the GPS receiver row 1.
        Set<BluetoothDevice> paired = new LinkedHashSet<>();
        paired.add(device("00:11:22:33:44:02", LaserRangefinder.NAME));
        paired.add(gps);
        shadowOf(adapter).setBondedDevices(paired);
        picker.layout.findViewById(R.id.paired).performClick();
        ListView list = picker.deviceList;
        assertEquals(2, list.getAdapter().getCount());
        // Each row's text is the device name, a newline and the address.
        assertEquals(GpsReceiver.NAME + "\n00:11:22:33:44:01", list.getAdapter().getItem(1));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        ServerMap.idle();

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BluetoothService.class.getName(), service.getComponent().getClassName());
        // BluetoothDevice equality compares addresses, so this checks that the picked device is
        // the one handed over.
        assertEquals(gps, service.getParcelableExtra("mBluetoothDevice"));
        assertFalse(S1ViewerActivity.getGpsOffButton().isEnabled());
        assertFalse(picker.isAdded());
    }

    static BluetoothDevice device(String address, String name) {
        BluetoothDevice d = ShadowBluetoothDevice.newInstance(address);
        shadowOf(d).setName(name);
        return d;
    }
}
