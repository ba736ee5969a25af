/*
 * Shows five laser settings kept in the "S1Prefs" shared preferences and lets the user test a
 * Bluetooth laser connection. onCreate loads the stored values into a switch, two radio buttons
 * and two more switches. The four dependent controls are enabled only while the on/off switch is
 * checked. onDestroy writes all five values back. onTestLaserConnection picks a bonded device
 * whose upper-cased name starts with one of LaserSensor.deviceNamePrefixes, opens and connects an
 * RFCOMM socket, stores the device, socket and streams in LaserSensor's static fields and reports
 * the outcome in a toast.
 */
package gov.s1.s1mobile.laserrangefinder.activityclasses;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import app.laser.bluetooth.LaserSensor;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;

import java.io.IOException;
import java.util.Set;
import java.util.UUID;

public class LaserSetting extends AppCompatActivity {

    /**
     * The control fields are assigned in onCreate, so onDestroy and onTestLaserConnection rely on
     * onCreate having run first.
     */
    public Switch laserOnOffSwitch;
    public RadioButton geometryCaptureButton;
    public RadioButton attributeCaptureButton;
    public Switch showPrismHeightSwitch;
    public Switch laserAudioSwitch;

    public SharedPreferences preferences;

    /**
     * This activity manages laser unit settings
     *
     * @param savedInstanceState Data for the save instance
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laser_setting);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        ThemeUtils.setupActivityToolbar(this, "Laser Settings");

        laserOnOffSwitch = (Switch) findViewById(R.id.ckxLaserOnOff);

        geometryCaptureButton = (RadioButton) findViewById(R.id.rdoGeometryCapture);
        attributeCaptureButton = (RadioButton) findViewById(R.id.rdoAttributeCapture);

        showPrismHeightSwitch = (Switch) findViewById(R.id.rdoShowPrisimHeightDialog);
        laserAudioSwitch = (Switch) findViewById(R.id.rdoLaserAudio);

        // The keys read below must match the keys onDestroy writes, spelling included
        // ("LaserOnOffPreff", "ShowPrisimDialog"); otherwise saved values are never read back and
        // fall to false.
        preferences = getSharedPreferences("S1Prefs", MODE_PRIVATE);

        // get user settings (initializes to safe value if not found)
        boolean laserOn = preferences.getBoolean("LaserOnOffPreff", false);

        boolean geometryCaptureIsChecked = preferences.getBoolean("LaserGeometryCapture", false);
        boolean attributeCaptureIsChecked = preferences.getBoolean("LaserAttributeCapture", false);
        boolean showPrismDialog = preferences.getBoolean("ShowPrisimDialog", false);
        boolean playLaserFireSound = preferences.getBoolean("PlayLaserFireSound", false);

        // Set switch button
        laserOnOffSwitch.setChecked(laserOn);

        // Set radio buttons and disable if laser is not on
        geometryCaptureButton.setChecked(geometryCaptureIsChecked);
        attributeCaptureButton.setChecked(attributeCaptureIsChecked);
        showPrismHeightSwitch.setChecked(showPrismDialog);
        laserAudioSwitch.setChecked(playLaserFireSound);

        // A user who never turned the laser on sees the four dependent controls disabled even if
        // their stored values are true.
        geometryCaptureButton.setEnabled(laserOn);
        attributeCaptureButton.setEnabled(laserOn);
        showPrismHeightSwitch.setEnabled(laserOn);
        laserAudioSwitch.setEnabled(laserOn);


        // Each click reads the switch's new checked state and copies it to the enabled state of
        // the four controls. Nothing is saved here; persistence waits for onDestroy.
        laserOnOffSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Switch _switch = (Switch) v;
                geometryCaptureButton.setEnabled(_switch.isChecked());
                attributeCaptureButton.setEnabled(_switch.isChecked());
                showPrismHeightSwitch.setEnabled(_switch.isChecked());
                laserAudioSwitch.setEnabled(_switch.isChecked());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // save user settings
        SharedPreferences.Editor editor = preferences.edit();
        // Values are written only here, and apply() commits them asynchronously. Until this runs,
        // the preferences still hold what onCreate read.
        editor.putBoolean("LaserOnOffPreff", laserOnOffSwitch.isChecked());
        editor.putBoolean("LaserGeometryCapture", geometryCaptureButton.isChecked());
        editor.putBoolean("LaserAttributeCapture", attributeCaptureButton.isChecked());
        editor.putBoolean("ShowPrisimDialog", showPrismHeightSwitch.isChecked());
        editor.putBoolean("PlayLaserFireSound", laserAudioSwitch.isChecked());
        editor.apply();
    }

    /**
     * Tests the bluetooth laser connection
     */
    public void onTestLaserConnection(View view) {
        // With the laser switched off, only a warning toast appears and no Bluetooth work is done.
        if (!laserOnOffSwitch.isChecked()) {
            Toast.makeText(this, "Laser must be turned on in this menu", Toast.LENGTH_LONG).show();
            return;
        }

        // When Bluetooth is not ready the method returns without showing a toast of its own.
        if (!LaserSensor.isBluetoothReady(this)) return;
        // The shared adapter is filled lazily and then reused by later calls.
        if (LaserSensor.bluetoothAdapter == null)
            LaserSensor.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        String msg = "";
        try {
            Set<BluetoothDevice> bound = LaserSensor.bluetoothAdapter.getBondedDevices();
            // Cleared first so a device matched on an earlier test does not survive when nothing
            // matches now.
            LaserSensor.device = null;
            if (bound.size() > 0) {
                // Names are upper-cased before the prefix match, so deviceNamePrefixes entries must be
                // upper case to match. The break leaves only the inner loop, so the last matching
                // bonded device wins.
                for (BluetoothDevice bt : bound) {
                    for (String name : LaserSensor.deviceNamePrefixes) {
                        if (bt.getName() != null && bt.getName().toUpperCase().startsWith(name)) {
                            LaserSensor.device = bt;
                            break;
                        }
                    }
                }
            }
            if (LaserSensor.device == null)
                msg = "No bluetooth laser found paired to this device.";
            else {
                boolean cont = true;
                // set when an error message must be shown instead of the ready message
                boolean failed = false;
                // A fixed service UUID is used to create the RFCOMM socket.
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
                try {
                    // Any socket left from an earlier test is closed before a new one replaces it;
                    // errors from that close are ignored.
                    if (LaserSensor.socket != null)
                        LaserSensor.socket.close();
                } catch (IOException ignored) {
                }
                try {
                    if (LaserSensor.device != null)
                        LaserSensor.socket = LaserSensor.device.createRfcommSocketToServiceRecord(uuid);
                } catch (Exception ex) {
                    msg = ex.getMessage();
                    cont = false;
                    failed = true;
                }
                // The non-short-circuit & evaluates all three operands, none of which has side
                // effects.
                if (cont & LaserSensor.device != null & LaserSensor.socket != null) {
                    int timeOut = 1000;
                    // Each pass sleeps 250 ms and then tries to connect. Success clears cont and a
                    // failure breaks out, so the loop ends on its first pass either way, after one
                    // connect attempt.
                    while (cont & timeOut > 0) {
                        Thread.sleep(250L);
                        timeOut--;
                        try {
                            LaserSensor.socket.connect();
                            LaserSensor.outputStream = LaserSensor.socket.getOutputStream();
                            LaserSensor.inputStream = LaserSensor.socket.getInputStream();
                            cont = false;
                        } catch (IOException e) {
                            msg = e.getMessage();
                            // failed keeps the IOException text from being overwritten by the
                            // ready message below.
                            failed = true;
                            try {
                                LaserSensor.socket.close();
                            } catch (IOException ignored) {
                            }
                            break;
                        }

                    }
                }
                // Reached with failed still false only after a successful connect, so the ready
                // message replaces the empty msg.
                if (!failed)
                    msg = "Laser device ready to use.";
            }
        } catch (java.lang.Exception ex) {
            // Catches the InterruptedException from sleep and any other exception; its message
            // becomes the toast text.
            msg = ex.getMessage();
        }
        // Every path past the early returns ends in exactly one toast.
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}
