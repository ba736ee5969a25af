/*
 * Finds a paired laser device by name prefix and opens an RFCOMM serial socket to it in the
 * background. The socket and its streams are published through LaserSensor's static fields.
 * startLaserCapture runs it on LaserSensor.openThread, while the listen thread polls those fields
 * and starts reading once all of them are set.
 */
package app.laser.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import java.io.IOException;
import java.util.Set;
import java.util.UUID;

public final class DeviceConnectTask implements Runnable {

    @Override
    public final void run() {
        try {
            // Clearing bvRequested makes the listen thread send a fresh $BV request once this new
            // connection is up.
            LaserSensor.bvRequested = false;
            LaserSensor.speed = 0.0f;

            Set<BluetoothDevice> pairedDevices = LaserSensor.bluetoothAdapter.getBondedDevices();
            LaserSensor.device = null;
            if (pairedDevices.size() > 0) {
                // The break only leaves the prefix loop, so a later matching device replaces an
                // earlier one; device stays null when none match.
                for (BluetoothDevice currentDevice : pairedDevices) {
                    for (String prefix : LaserSensor.deviceNamePrefixes) {
                        if (currentDevice.getName() != null && currentDevice.getName().toUpperCase().startsWith(prefix)) {
                            LaserSensor.device = currentDevice;
                            break;
                        }
                    }
                }
            }

            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"); //Standard SerialPortService ID
            try {
                if (LaserSensor.device != null) {
                        LaserSensor.socket = LaserSensor.device.createRfcommSocketToServiceRecord(uuid);
                }
            } catch (Exception e) {
                Log.d("Create device error", e.getMessage() != null ? e.getMessage() : "null exception message");
            }

            if ((LaserSensor.device != null) & (LaserSensor.socket != null)) {
                // Up to 1000 attempts, each after a 250 ms sleep, so the sleeps alone can add up
                // to about 250 seconds.
                int amountOfRetrys = 1000;
                boolean retry = true;
                while ((amountOfRetrys > 0) & retry) {
                    try {
                        Thread.sleep(250);
                        // Each attempt after the first closes the socket from the failed attempt
                        // and creates a fresh one.
                        if (amountOfRetrys < 1000) {
                            LaserSensor.socket.close();
                            LaserSensor.socket = LaserSensor.device.createRfcommSocketToServiceRecord(uuid);
                        }
                        amountOfRetrys--;
                        LaserSensor.socket.connect();
                        LaserSensor.outputStream = LaserSensor.socket.getOutputStream();
                        LaserSensor.inputStream = LaserSensor.socket.getInputStream();
                        retry = false;
                    } catch (IOException e) {
                        Log.d("Connect error", e.getMessage() != null ? e.getMessage() : "null exception message");
                    }
                }
            }
        } catch (Exception e) {
            Log.d("Connection error", e.getMessage() != null ? e.getMessage() : "null exception message");
        }
    }

}
