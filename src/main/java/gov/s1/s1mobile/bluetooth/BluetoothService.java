package gov.s1.s1mobile.bluetooth;

import android.app.Notification;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Feeds a Bluetooth GPS receiver to the map. Started with the chosen device in the extra
 * "mBluetoothDevice", it connects over the serial port profile, reads the receiver's NMEA
 * sentences and puts each GGA fix on the GPS test (mock) provider, which the map's location
 * display reads. When the link ends, the viewer gets a "bluetoothDisconnect" intent.
 */
public class BluetoothService extends Service {

    public static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /** Horizontal accuracy is estimated as HDOP times this user range error, in metres. */
    public static final float RANGE_ERROR_METRES = 5f;

    /** Connects and then reads the receiver; cancelling it ends the link. */
    public static AsyncTask connectTask;
    /** The same task once the link is up and fixes are read (GisUtils.isDownloadRunning). */
    public static AsyncTask downloadTask;
    public static BluetoothSocket socket;
    public boolean destroyed;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = new NotificationCompat.Builder(this, getString(R.string.gps_service_channel_id))
                .setSmallIcon(R.drawable.bluetoothgps).setContentTitle("Bluetooth GPS Connected").build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(2, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } else {
            startForeground(2, notification);
        }
        BluetoothDevice device = intent == null ? null : intent.getParcelableExtra("mBluetoothDevice");
        if (connectTask != null) {
            connectTask.cancel(true);
            closeSocket();
        }
        if (device == null) {
            stopSelf();
        } else {
            connectTask = new ReceiverTask(this, device).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        if (connectTask != null) {
            connectTask.cancel(true);
        }
        // Closing the socket ends a read that is waiting for the next sentence.
        closeSocket();
        super.onDestroy();
    }

    public static void closeSocket() {
        try {
            if (socket != null) socket.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fix of a GGA sentence ("$GPGGA,time,ddmm.mm,N,dddmm.mm,W,quality,satellites,hdop,
     * altitude,M,..."*checksum) as a GPS location, or null for other sentences, a bad checksum or
     * quality 0 (no fix).
     */
    public static Location parseGga(String line) {
        int star = line.lastIndexOf('*');
        if (!line.startsWith("$") || star < 0 || line.indexOf("GGA,") != 3) {
            return null;
        }
        int sum = 0;
        for (char c : line.substring(1, star).toCharArray()) sum ^= c;
        String[] f = line.substring(1, star).split(",", -1);
        if (!line.substring(star + 1).trim().equalsIgnoreCase(String.format("%02X", sum)) || f.length < 10
                || f[2].isEmpty() || f[4].isEmpty() || f[6].isEmpty() || f[6].equals("0")) {
            return null;
        }
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(degrees(f[2], f[3].equals("S")));
        location.setLongitude(degrees(f[4], f[5].equals("W")));
        if (!f[9].isEmpty()) location.setAltitude(Double.parseDouble(f[9]));
        location.setAccuracy(f[8].isEmpty() ? RANGE_ERROR_METRES : Float.parseFloat(f[8]) * RANGE_ERROR_METRES);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** NMEA (d)ddmm.mmmm to signed decimal degrees: "4807.038" is 48 + 7.038 / 60. */
    public static double degrees(String value, boolean negative) {
        double v = Double.parseDouble(value);
        double d = Math.floor(v / 100) + (v % 100) / 60;
        return negative ? -d : d;
    }

    public static class ReceiverTask extends AsyncTask<Void, Void, Void> {
        public final BluetoothService service;
        public final BluetoothDevice device;

        public ReceiverTask(BluetoothService service, BluetoothDevice device) {
            this.service = service;
            this.device = device;
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
                socket.connect();
                LocationManager locationManager = (LocationManager) service.getSystemService(LOCATION_SERVICE);
                locationManager.addTestProvider(LocationManager.GPS_PROVIDER, false, true, false, false, true, true, true,
                        Criteria.POWER_LOW, Criteria.ACCURACY_FINE);
                locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);
                downloadTask = this;
                publishProgress();
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                for (String line; !isCancelled() && (line = reader.readLine()) != null; ) {
                    Location fix = parseGga(line.trim());
                    if (fix == null) continue;
                    // The fix type and satellite count go to the viewer as with the device's own
                    // GPS; a test provider has no NMEA of its own.
                    S1ViewerActivity viewer = S1ViewerActivity.getInstance();
                    if (viewer != null && viewer.nmeaListener != null) {
                        viewer.nmeaListener.onNmeaMessage(line.trim(), fix.getTime());
                        viewer.fixQuality = Integer.parseInt("0" + line.split(",")[7]);
                    }
                    locationManager.setTestProviderLocation(LocationManager.GPS_PROVIDER, fix);
                }
            } catch (Exception e) {
                // A failed connection, a dropped link or the test provider removed by the viewer
                e.printStackTrace();
            }
            return null;
        }

        /** Connected: the viewer shows the receiver's position. */
        @Override
        public void onProgressUpdate(Void... values) {
            S1ViewerActivity viewer = S1ViewerActivity.getInstance();
            if (viewer != null) viewer.startGpsTracking();
        }

        @Override
        public void onPostExecute(Void result) {
            finish();
        }

        @Override
        public void onCancelled(Void result) {
            finish();
        }

        public final void finish() {
            if (downloadTask == this) downloadTask = null;
            // A task replaced by a newer connection leaves the service and the viewer alone.
            if (connectTask != this) return;
            connectTask = null;
            closeSocket();
            if (!service.destroyed) {
                Intent intent = new Intent(service, S1ViewerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("bluetoothDisconnect", true);
                service.startActivity(intent);
                service.stopSelf();
            }
        }
    }
}
