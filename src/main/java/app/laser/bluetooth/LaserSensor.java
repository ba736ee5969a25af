/*
 * Holds the laser connection and the latest shot as static state shared by the connect task, the
 * listen thread and the UI. startLaserCapture checks preferences and Bluetooth, then records the
 * capture mode. It starts DeviceConnectTask if no socket is connected, and starts the listen
 * thread if none is alive. The listen thread polls the shared socket and streams, requests $BV
 * once per connection, and cuts incoming bytes into newline-terminated lines posted to a Handler.
 * There each line is parsed into the angle and distance fields and, when valid, routed by
 * captureMode.
 */
package app.laser.bluetooth;

import androidx.fragment.app.FragmentActivity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.util2.BitmapCache;

import app.util2.AnalyticsHelper;

import com.esri.arcgisruntime.geometry.LinearUnit;
import com.esri.arcgisruntime.geometry.LinearUnitId;

import app.laser.height.SelectionState;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.OffsetFragment;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Pattern;

public class LaserSensor {

    /**
     * OFFSET, DATA_CAPTURE and FEATURE_CAPTURE have actions in the listen handler;
     * TRAVERSE_CAPTURE and DEFAULT_ACTIVITY match no case there, so a shot in those modes triggers
     * nothing.
     */
    public enum CaptureMode {
        OFFSET,
        DATA_CAPTURE,
        FEATURE_CAPTURE,
        TRAVERSE_CAPTURE,
        DEFAULT_ACTIVITY;

        CaptureMode() {
        }
    }

    /**
     * Set by isBluetoothReady and read by DeviceConnectTask to list bonded devices.
     */
    public static BluetoothAdapter bluetoothAdapter;
    /**
     * Written by DeviceConnectTask and polled by the listen thread, which reads only once this
     * socket is connected and both streams are non-null.
     */
    public static BluetoothSocket socket;
    public static BluetoothDevice device;
    public static OutputStream outputStream;
    public static InputStream inputStream;
    public static Thread openThread;
    public static Thread listenThread;
    /**
     * Line accumulator for the listen thread: bytes of the current line sit at indexes 0 to
     * bufferPos - 1, and bufferPos returns to 0 when a line is emitted.
     */
    public static byte[] buffer;
    public static int bufferPos;
    /**
     * Set true by the listen thread on an IOException, which ends its loop; beginListenForData
     * clears it.
     */
    public static boolean stopListening;

    public static MediaPlayer fireSound;

    /**
     * captureMode
     * The capture mode that a received laser shot is applied to
     */
    public static CaptureMode captureMode;

    /**
     * LinearUnit
     * The linear unit returned from the laser
     */
    public static LinearUnit linearUnit;

    /**
     * True once $BV has been written on the current connection, so it is sent only once; reset by
     * DeviceConnectTask and beginListenForData.
     */
    public static Boolean bvRequested;
    /**
     * Cleared by the parser when an angle unit does not match gradeMode; a shot with dataValid
     * false is rejected even if every number parsed.
     */
    public static Boolean dataValid;
    /**
     * Only ever zeroed here, by the connect task and whenever the listen thread finds the
     * connection or a stream missing.
     */
    public static float speed;

    /**
     * horizontalAngle
     * The horizontalAngle returned from the laser
     */
    public static Double horizontalAngle = 0.0;

    /**
     * horizontalDistance
     * The horizontalDistance returned from the laser
     */
    public static Double horizontalDistance = 0.0;

    /**
     * verticalAngle
     * The verticalAngle returned from the laser
     */
    public static Double verticalAngle = 0.0;

    /**
     * slopeDistance
     * The slopeDistance returned from the laser
     */
    public static Double slopeDistance = 0.0;

    /**
     * Prefixes used to find device in the paired list
     */
    public static String[] deviceNamePrefixes = {"TP200X", "TP360B", "TPXS", "TSSX", "TXXS"};

    /**
     * When true the parser expects "G" as the unit of both angles, otherwise "D".
     */
    public static Boolean gradeMode = false;
    /**
     * Reloaded from the PlayLaserFireSound preference on every startLaserCapture call.
     */
    public static boolean playFireSound = false;

    public LaserSensor() {
        // dummy constructor
    }

    /**
     * setLinearUnit
     *
     * @param linearUnitString returned from bluetooth device to set Linear unit to M, Y, or F
     */
    public static void setLinearUnit(String linearUnitString) {
        // Unknown codes fall back to meters; a null string makes the switch throw
        // NullPointerException, which the parser's try block catches.
        switch (linearUnitString) {
            case ("M"):
                linearUnit = new LinearUnit(LinearUnitId.METERS);
                break;
            case ("Y"):
                linearUnit = new LinearUnit(LinearUnitId.YARDS);
                break;
            case ("F"):
                linearUnit = new LinearUnit(LinearUnitId.FEET);
                break;
            default:
                linearUnit = new LinearUnit(LinearUnitId.METERS);
        }

    }

    /**
     * computeHeightDifference
     * a double calculating the HeightDifference using Vertical Angle and Slope Distance
     *
     * @return the height difference of a shot
     */
    public static Double computeHeightDifference() {
        // Treats verticalAngle as degrees: an angle of 30 and a slope distance of 10 give sin(30°)
        // × 10 = 5.0.
        return Math.sin(Math.toRadians(verticalAngle)) * slopeDistance;
    }

    /**
     * isBluetoothReady
     * <p>
     * Returns true if the Bluetooth adapter is available an enabled, false
     * otherwise.
     *
     * @return true if the Bluetooth adapter is available an enabled, false
     * otherwise.
     */
    public static Boolean isBluetoothReady(Context context) {

        // Besides checking, this stores the default adapter in the shared field that
        // DeviceConnectTask later uses.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter == null) {
            Toast.makeText(context, "ERR_BLUETOOTH_NOT_AVAILABLE", Toast.LENGTH_LONG).show();
            return false;
        }

        if (!bluetoothAdapter.isEnabled()) {
            Toast.makeText(context, "ERR_BLUETOOTH_DISABLED", Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * beginListenForData
     * <p>
     * Method to listen to the bluetooth data as it comes into the Bluetooth device
     */
    public static void beginListenForData() {

        Log.d("LaserData", "beginListenForData called");

        // The Handler is bound to the Looper of the calling thread, so parsing and all UI work
        // below run on that thread rather than on the listen thread.
        final Handler handler = new Handler();
        final byte delimiter = 10; //This is the ASCII code for a newline character

        // Resetting here means a restarted listener sends $BV again and drops any partial line
        // left from a previous session.
        stopListening = false;
        bvRequested = false;
        bufferPos = 0;
        buffer = new byte[1024];

        listenThread = new Thread(new Runnable() {
            public void run() {
                // The loop polls without sleeping; while the connection is not ready each check
                // only zeroes speed and spins again.
                while (!Thread.currentThread().isInterrupted() && !stopListening) {
                    try {
                        if (socket == null) {
                            speed = 0f;
                            continue;
                        }

                        if (!socket.isConnected()) {
                            speed = 0f;
                            continue;
                        }

                        if (inputStream == null) {
                            speed = 0f;
                            continue;
                        }

                        if (outputStream == null) {
                            speed = 0f;
                            continue;
                        }

                        int bytesAvailable = inputStream.available();

                        // With no pending input and no request yet on this connection, $BV is sent
                        // once; its reply contains "BV" and is ignored by the handler.
                        if (!bvRequested && bytesAvailable == 0) {
                            Log.d("LaserData", "Sending $BV");
                            outputStream.write("$BV\r\n".getBytes());
                            bvRequested = true;
                            continue;
                        }

                        if (bytesAvailable > 0) {
                            byte[] packetBytes = new byte[bytesAvailable];
                            // read may return fewer bytes than available reported, so only
                            // bytesRead bytes are scanned.
                            int bytesRead = inputStream.read(packetBytes);
                            for (int i = 0; i < bytesRead; i++) {
                                byte b = packetBytes[i];
                                // Each newline closes a line; a carriage return before it stays in
                                // the line, which is harmless because field 9 only needs to
                                // contain "*".
                                if (b == delimiter) {
                                    byte[] encodedBytes = new byte[bufferPos];
                                    System.arraycopy(buffer, 0, encodedBytes, 0, encodedBytes.length);
                                    // The line is copied into its own String so the posted
                                    // Runnable is unaffected when bufferPos is reset and the
                                    // buffer reused.
                                    final String data = new String(encodedBytes, "US-ASCII");
                                    bufferPos = 0;

                                    handler.post(new Runnable() {
                                        public void run() {
                                            Log.d("LaserData", data);
                                            if (data.contains("BV")) {
                                                Log.d("LaserData", "Caught BV in listen");
                                                return;
                                            }

                                            // All shot fields are reset first so a rejected or
                                            // partial line never keeps values from the previous
                                            // shot; fields left empty in the line stay 0.0.
                                            Boolean parseSuccess = false;
                                            horizontalAngle = 0.0;
                                            horizontalDistance = 0.0;
                                            verticalAngle = 0.0;
                                            slopeDistance = 0.0;
                                            linearUnit = null;
                                            dataValid = true;

                                            parse:
                                            {
                                                try {
                                                    // A shot needs exactly 10 comma fields with "*" in
                                                    // the last; fields 2, 4, 6 and 8 hold horizontal
                                                    // distance, horizontal angle, vertical angle and
                                                    // slope distance, with units in 3, 5 and 7. For
                                                    // example "x,HV,12.5,M,45.0,D,3.0,D,12.6,*" passes
                                                    // every check in meters when gradeMode is false.
                                                    String[] payload = data.split(Pattern.quote(","));
                                                    if (payload.length != 10) {
                                                        break parse;
                                                    }
                                                    if (!payload[9].contains("*")) {
                                                        break parse;
                                                    }

                                                    // The sound plays once the line has the right shape,
                                                    // before the HV type and the values are checked, so
                                                    // it also sounds for lines rejected later.
                                                    if (playFireSound)
                                                        fireSound.start();

                                                    if (!payload[1].equals("HV")) {
                                                        break parse;
                                                    }

                                                    Boolean fieldParsed = false;

                                                    // Any value containing "E" rejects the whole line;
                                                    // an empty value is skipped, but at least one of the
                                                    // four must be present for fieldParsed to become
                                                    // true.
                                                    if (payload[2].length() > 0) {
                                                        if (payload[2].contains("E")) {
                                                            break parse;
                                                        }

                                                        // linearUnit was cleared above and is set only here,
                                                        // so it stays null when the line has no horizontal
                                                        // distance.
                                                        setLinearUnit(payload[3]);
                                                        horizontalDistance = BitmapCache.parseNumber(payload[2]);
                                                        fieldParsed = true;
                                                    }

                                                    if (payload[4].length() > 0) {
                                                        if (payload[4].contains("E")) {
                                                            break parse;
                                                        }

                                                        // A unit mismatch does not stop parsing; it only
                                                        // marks the shot invalid, which takes effect after
                                                        // the block.
                                                        if (!payload[5].equals(gradeMode ? "G" : "D")) {
                                                            dataValid = false;
                                                        }

                                                        horizontalAngle = BitmapCache.parseNumber(payload[4]);
                                                        fieldParsed = true;
                                                    }

                                                    if (payload[6].length() > 0) {
                                                        if (payload[6].contains("E")) {
                                                            break parse;
                                                        }

                                                        if (!payload[7].equals(!gradeMode ? "D" : "G")) {
                                                            dataValid = false;
                                                        }

                                                        verticalAngle = BitmapCache.parseNumber(payload[6]);
                                                        fieldParsed = true;
                                                    }

                                                    if (payload[8].length() > 0) {
                                                        if (payload[8].contains("E")) {
                                                            break parse;
                                                        }

                                                        slopeDistance = BitmapCache.parseNumber(payload[8]);
                                                        fieldParsed = true;
                                                    }

                                                    // The non-short-circuit ORs check all four values;
                                                    // any NaN leaves parseSuccess false.
                                                    if (!(Double.isNaN(horizontalAngle)
                                                            | Double.isNaN(horizontalDistance)
                                                            | Double.isNaN(verticalAngle)
                                                            | Double.isNaN(slopeDistance))) {
                                                        parseSuccess = fieldParsed;
                                                    }
                                                } catch (Exception e) {
                                                    // An exception from splitting, indexing or number
                                                    // parsing counts as a failed parse and ends in the
                                                    // same "Could not parse" toast as any other
                                                    // rejection.
                                                    parseSuccess = false;
                                                }
                                            }

                                            parseSuccess = parseSuccess && dataValid;

                                            if (parseSuccess) {
                                                AnalyticsHelper.logItemSelected("S1_CaptureLaser");

                                                // Only a successful shot reaches this switch; the
                                                // targets read the values from the static fields set
                                                // above.
                                                switch (captureMode) {
                                                    case OFFSET:
                                                        OffsetFragment.capturePoint();
                                                        break;
                                                    case DATA_CAPTURE:
                                                        S1ViewerActivity.notifyNestFragment(1);
                                                        break;
                                                    case FEATURE_CAPTURE:
                                                        // Feature capture needs a reference point in
                                                        // lastPoint; the ShowPrisimDialog preference then
                                                        // picks between adding a SelectionState fragment and
                                                        // recording at once.
                                                        if (S1ViewerActivity.lastPoint == null) {
                                                            Toast.makeText(S1ViewerActivity.getAppContext(), "No reference point set. Please occupy a reference point to capture geometry from laser.  Waypoints are acceptable for this use.", Toast.LENGTH_LONG).show();
                                                        } else {
                                                            boolean usePrisim = S1ViewerActivity.getInstance().getSharedPreferences("S1Prefs", Context.MODE_PRIVATE).getBoolean("ShowPrisimDialog", false);
                                                            if (usePrisim) {
                                                                FragmentManager fragmentManager = S1ViewerActivity.getInstance().getSupportFragmentManager();
                                                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                                                transaction.add(0, new SelectionState(), "Height");
                                                                transaction.commit();
                                                            } else {
                                                                S1ViewerActivity.recordLocation(0.0, 0.0);
                                                            }
                                                        }
                                                        break;
                                                }
                                            } else {
                                                Toast.makeText(S1ViewerActivity.getAppContext(), "Could not parse laser data.", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });
                                } else if (bufferPos < buffer.length) {
                                    // Bytes beyond 1024 in one line are dropped until the next
                                    // newline, so an overlong line is truncated.
                                    buffer[bufferPos++] = b;
                                }
                            }
                        }
                    } catch (IOException ex) {
                        // A read or write failure ends this listener; the next startLaserCapture
                        // call starts a new one, because this thread is then no longer alive.
                        stopListening = true;
                        Log.d("IO error, worker stop", ex.getMessage() != null ? ex.getMessage() : "null exception message");
                    }
                }
            }
        });

        listenThread.start();
    }

    public static void startLaserCapture(FragmentActivity appCompatActivity, CaptureMode laserOption) {
        // LaserOnOffPreff gates everything below; when it is false the call does nothing.
        SharedPreferences prefs = appCompatActivity.getSharedPreferences("S1Prefs", Context.MODE_PRIVATE);
        playFireSound = prefs.getBoolean("PlayLaserFireSound", false);


        if (prefs.getBoolean("LaserOnOffPreff", false)) {

            // The MediaPlayer is created once and reused across calls.
            if (playFireSound && fireSound == null) {
                fireSound = MediaPlayer.create(appCompatActivity, R.raw.laser);
            }

            if (LaserSensor.isBluetoothReady(appCompatActivity)) {
                try {
                    // A connected socket is reused and only the capture mode changes; otherwise a
                    // connect thread starts while the listener polls for its fields.
                    Boolean laserConnected = ((LaserSensor.socket != null) && LaserSensor.socket.isConnected());
                    if (!laserConnected) {
                        LaserSensor.captureMode = laserOption;
                        if (LaserSensor.bluetoothAdapter == null) {
                            LaserSensor.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        }
                        LaserSensor.openThread = new Thread(new DeviceConnectTask());
                        LaserSensor.openThread.start();
                        Log.d("LaserData", "openBTThread started");
                    } else {
                        LaserSensor.captureMode = laserOption;
                    }
                    // One listen thread at a time: all share the static line buffer.
                    if (listenThread == null || !listenThread.isAlive()) LaserSensor.beginListenForData();
                } catch (Exception e) {
                    // Any exception from the connection check or thread start ends up in this
                    // toast.
                    Toast.makeText(appCompatActivity, "Bluetooth Not Available", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
