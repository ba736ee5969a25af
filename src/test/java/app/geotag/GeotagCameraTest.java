/*
 * Drives the geotag camera over a map screen opened by ServerMap. openCamera grants camera and
 * location permissions, adds a rotation vector sensor, turns on the GPS provider, registers a back
 * camera and shows every overlay item. It then picks GeoTag in the add-feature list and builds
 * GeoTagHelper from the intent that starts. Tests feed GPS fixes through fix and rotations through
 * the capture fragment's onSensorChanged, press the shutter with shoot, and act on the
 * GeotagFragment preview that replaces the capture fragment. Settings open on a separate
 * PreferencesHelper screen, so the camera screen is paused and resumed around it, and the tests
 * read prefs directly.
 */
package app.geotag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.view.Graphic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.geoTag.CameraSurface;
import app.util2.MessageDialog;
import gov.s1.s1mobile.geoTag.GeoTagHelper;
import gov.s1.s1mobile.geoTag.PreferencesHelper;
import gov.s1.s1mobile.map.S1ViewerActivity;
import testsupport.ServerMap;

/**
 * The geotag camera opened from the map's add-feature list, with a GPS fix and a rotation-vector
 * sensor: the overlay, the capture, and keeping or discarding the photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JpegCamera.class)
public class GeotagCameraTest {
    /**
     * The map screen that opens the camera and that receives the photo point.
     */
    S1ViewerActivity map;
    /**
     * Controller for the camera screen, kept so the tests can pause and resume it.
     */
    ActivityController<GeoTagHelper> cameraScreen;
    GeoTagHelper camera;
    CaptureFragment capture;
    /**
     * Default shared preferences, where the camera settings are stored and read back by the tests.
     */
    SharedPreferences prefs;

    @Before
    public void openCamera() throws Exception {
        map = ServerMap.open(false);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        // The capture fragment reads its orientation from this rotation vector sensor.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera 0 is back-facing with a sensor orientation of 90°.
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // All seven overlay items are shown, so each overlay text view gets a value.
        prefs.edit().putStringSet("displayHideKeyCameraFragment", new HashSet<>(Arrays.asList(
                "Date and Time", "Geolocation", "Elevation", "Azimuth and Bearing", "Pitch", "Roll", "File Name"))).commit();

        S1ViewerActivity.showAddFeatureDialog(map);
        ServerMap.idle();
        clickText(map.getSupportFragmentManager().findFragmentByTag("AddFeatures").getView(), map.getString(R.string.S1GeoTag));
        // This is a static field, so a location left by an earlier test is cleared before this
        // camera opens.
        CameraSettingsFragment.lastLocation = null;
        Intent open;
        // Other activities can start first, so intents are skipped until the one for GeoTagHelper.
        do open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!GeoTagHelper.class.getName().equals(open.getComponent().getClassName()));
        assertTrue(open.getBooleanExtra("GEOTAG", false));
        // setup takes the activity through create, start and resume, which adds the capture
        // fragment under the tag CameraFragment.
        cameraScreen = Robolectric.buildActivity(GeoTagHelper.class, open).setup();
        ServerMap.idle();
        camera = cameraScreen.get();
        capture = (CaptureFragment) camera.getSupportFragmentManager().findFragmentByTag("CameraFragment");
        // The preview surface callback is sent by hand, and the settings test sends it again after
        // resuming.
        openSurface();
    }

    /** The system creating the preview surface. */
    void openSurface() {
        // The preview surface is the first child of the capture fragment's root view.
        CameraSurface surface = (CameraSurface) ((ViewGroup) capture.rootView).getChildAt(0);
        surface.surfaceCreated(surface.getHolder());
    }

    @Test
    public void photoIsTakenWithItsOverlayAndKeptAsAPointOnTheMap() throws Exception {
        // The progress bar shows until a fix and an orientation have arrived, as the check after
        // them confirms.
        assertEquals(View.VISIBLE, capture.mProgressBar.getVisibility());
        Location fix = fix(43.6, -116.2, 820);
        // Rotation vector values are x, y, z, w of a unit quaternion; √0.5 in x and in w is a 90°
        // turn about the x axis.
        capture.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(capture.rotationSensor)
                .setValues(new float[]{(float) Math.sqrt(0.5), 0, 0, (float) Math.sqrt(0.5)}).build());

        String overlay = capture.topLeftText.getText().toString();
        // The fix's 820 m altitude ends the top-left overlay.
        assertTrue(overlay, overlay.endsWith("Elevation: 820 m"));
        assertEquals(View.GONE, capture.mProgressBar.getVisibility());
        // The bearing shows the azimuth in degrees plus its quadrant form, under a title naming
        // TNP.
        assertTrue(capture.bearingText.getText().toString(), capture.bearingText.getText().toString().matches("Azimuth and Bearing \\(TNP\\)\n\\d+° [NS]\\d+[EW]"));
        assertTrue(capture.pitchText.getText().length() > 0);
        assertTrue(capture.imageNameText.getText().toString().endsWith(".jpg"));

        GeotagFragment preview = shoot();
        File photo = new File(preview.photoPath);
        // Photos go to a Manage Geotag Photos folder that sits where the external files folder
        // would.
        assertEquals(map.getExternalFilesDirs(null)[0].toString().replace("files", "Manage Geotag Photos"), photo.getParent());
        float[] latLong = new float[2];
        // The fix is written into the photo's EXIF GPS tags.
        assertTrue(new ExifInterface(photo.getPath()).getLatLong(latLong));
        assertEquals(43.6, latLong[0], 1e-4);
        assertEquals(-116.2, latLong[1], 1e-4);

        // Cleared first, so the one graphic counted afterwards is the kept photo's point.
        S1ViewerActivity.sketchOverlay.getGraphics().clear();
        preview.getView().findViewById(R.id.save).performClick();
        ServerMap.idle();
        // Keeping the photo finishes the camera screen.
        assertTrue(camera.isFinishing());
        assertEquals(1, S1ViewerActivity.sketchOverlay.getGraphics().size());
        Graphic point = S1ViewerActivity.sketchOverlay.getGraphics().get(0);
        assertEquals(photo.getPath(), point.getAttributes().get("path"));
        // Web Mercator x is the longitude in radians times 6378137: -116.2° gives about
        // -12,935,300 m.
        assertEquals(-116.2 * Math.PI / 180 * 6378137.0, ((Point) point.getGeometry()).getX(), 1);
        // Latitude 43.6° projects to a Web Mercator y of about 5.40 million.
        assertTrue(fix.getLatitude() > 0 && ((Point) point.getGeometry()).getY() > 5_000_000);
    }

    @Test
    public void discardedPhotoIsDeletedAndTheCameraShowsAgain() throws Exception {
        fix(43.6, -116.2, 820);
        GeotagFragment preview = shoot();
        // Cancel deletes the file and swaps the capture fragment back in, leaving the camera
        // screen open.
        preview.getView().findViewById(R.id.cancel).performClick();
        ServerMap.idle();
        assertFalse(new File(preview.photoPath).exists());
        assertTrue(camera.getSupportFragmentManager().findFragmentById(R.id.geotagFragment) instanceof CaptureFragment);
        assertFalse(camera.isFinishing());
    }

    @Test
    public void settingsChooseThePictureSizeAndManualValuesStandForTheSensorsAndTheGps() throws Exception {
        // This opens the settings screen; after the camera screen is paused, PreferencesHelper is
        // taken as the next started activity.
        capture.rootView.findViewById(R.id.input).performClick();
        int large = 0;
        while (map.attributeList.get(large).width != 2592) large++;
        cameraScreen.pause();
        PreferencesHelper helper = ServerMap.next(PreferencesHelper.class);
        CameraSettingsFragment settings = (CameraSettingsFragment) helper.getFragmentManager().findFragmentByTag("SettingsFragmentGeoTag");
        ListView screen = settings.getView().findViewById(android.R.id.list);
        // In the display/hide item, unchecking the seventh row removes Roll from the stored set.
        clickRow(screen, settings.displayHidePref);
        ListView items = listIn(settings.displayHidePref.getDialog().getWindow().getDecorView());
        items.getAdapter().getView(6, null, items).findViewById(R.id.checkBtn).performClick();
        settings.displayHidePref.getDialog().findViewById(R.id.okBtn).performClick();
        assertFalse(prefs.getStringSet("displayHideKeyCameraFragment", null).contains("Roll"));
        clickRow(screen, settings.pictureSizePref);
        ListView sizes = listIn(settings.pictureSizePref.getDialog().getWindow().getDecorView());
        // Picking the radio button on row large stores that index as the chosen picture size.
        sizes.getAdapter().getView(large, null, sizes).findViewById(R.id.radioBtn).performClick();
        assertEquals(large, prefs.getInt("pictureSelectedCameraFragment", 0));
        // The preference click listeners are called directly; each opens a MessageDialog that
        // enter fills in.
        settings.manualAzimuthPref.getOnPreferenceClickListener().onPreferenceClick(settings.manualAzimuthPref);
        enter("268° S88W TNP");
        settings.manualLocationPref.getOnPreferenceClickListener().onPreferenceClick(settings.manualLocationPref);
        // Manual latitude, longitude and elevation go into the dialog's last three fields, in that
        // order.
        enter("44.5", "-114.25", "1500");
        helper.finish();

        // After resuming, the changed settings apply to the next sensor event.
        cameraScreen.resume();
        ServerMap.idle();
        openSurface();
        capture.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(capture.rotationSensor).setValues(new float[]{0, 0, 0, 1}).build());
        // A manual azimuth replaces the sensor bearing exactly as typed, without the title line.
        assertEquals("268° S88W TNP", capture.bearingText.getText().toString());
        assertTrue(capture.pitchText.getText().length() > 0);
        // Roll is empty because it was hidden above.
        assertEquals("", capture.rollText.getText().toString());
        assertTrue(capture.topLeftText.getText().toString().contains("44.5, -114.25\nElevation: 1500 m"));
        GeotagFragment preview = shoot();
        assertTrue(ShadowToast.showedToast("Preview is not at full quality"));
        // The preview of the large picture is scaled down to 512 pixels wide, with a toast saying
        // so.
        assertEquals(512, ((BitmapDrawable) ((ImageView) preview.getView().findViewById(R.id.preview)).getDrawable()).getBitmap().getWidth());
        float[] latLong = new float[2];
        ExifInterface exif = new ExifInterface(preview.photoPath);
        assertTrue(exif.getLatLong(latLong));
        assertEquals(44.5, latLong[0], 1e-4);
        assertEquals(-114.25, latLong[1], 1e-4);
        assertTrue(exif.getAttribute(ExifInterface.TAG_DATETIME).startsWith(new SimpleDateFormat("yyyy:MM:dd").format(new Date()))); // taken today
    }

    @Test
    public void photoIsRenamedWithoutSpecialCharactersAndItsPlaceShared() throws Exception {
        fix(43.6, -116.2, 820);
        // The rename control opens a MessageDialog; a name with a slash is rejected with a toast.
        capture.rootView.findViewById(R.id.textRename).performClick();
        enter("site/1");
        assertTrue(ShadowToast.showedToast("Illegal character(s)"));
        capture.rootView.findViewById(R.id.textRename).performClick();
        enter("site1");
        assertEquals("site1.jpg", capture.imageNameText.getText().toString());

        capture.rootView.findViewById(R.id.share).performClick();
        // Share starts a chooser, and the intent it wraps carries the text.
        Intent send = shadowOf(camera).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("no photo is attached", "text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text holds the overlay's elevation and a Maps link built from the fix's
        // latitude and longitude.
        assertTrue(text, text.contains("Elevation: 820 m") && text.contains("https://maps.google.com/maps?q=43.6,-116.2"));
        // The next photo is saved under the new name.
        assertEquals("site1.jpg", new File(shoot().photoPath).getName());
    }

    @Test
    public void theBearingIsTheMagneticAzimuthPlusTheManualDeclination() throws Exception {
        // Magnetic mode is turned off and a manual declination of 35° is turned on.
        prefs.edit().putBoolean("magneticKeyCameraFragment", false).putBoolean("mDeclinationChangeCameraFragment", true)
                .putInt("declinationKeyCameraFragment", 35).commit();
        // Pausing and resuming makes the capture fragment read the new settings.
        cameraScreen.pause().resume();
        float h = (float) Math.sqrt(0.5);
        capture.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(capture.rotationSensor).setValues(new float[]{h, 0, 0, h}).build());
        // Quadrant form counts from north toward east or west, so 10° is N10E.
        assertEquals("Azimuth and Bearing (TNP)\n10° N10E", capture.bearingText.getText().toString());
        capture.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(capture.rotationSensor).setValues(new float[]{.5f, .5f, .5f, .5f}).build());
        // These values are a 120° turn about the (1,1,1) axis; 280° is 360 − 280 = 80° west of
        // north, so N80W.
        assertEquals("Azimuth and Bearing (TNP)\n280° N80W", capture.bearingText.getText().toString());
    }

    /** Types the values into the last fields of the message dialog shown and presses OK. */
    static void enter(String... values) {
        ServerMap.idle();
        // The latest dialog must be a MessageDialog.
        MessageDialog d = (MessageDialog) ShadowDialog.getLatestDialog();
        int n = d.contentLayout.getChildCount();
        // Values go into the last children of contentLayout in order; with three values and n
        // children, they fill children n-3 to n-1.
        for (int i = 0; i < values.length; i++) ((EditText) d.contentLayout.getChildAt(n - values.length + i)).setText(values[i]);
        d.findViewById(R.id.okBtn).performClick();
        ServerMap.idle();
    }

    static void clickRow(ListView list, Object item) {
        ServerMap.idle();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by identity with the preference object.
            if (list.getAdapter().getItem(i) == item) {
                // A row view is built and passed, so the click handler receives an actual view.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                ServerMap.idle();
                return;
            }
        }
        throw new AssertionError(item + " not listed");
    }

    static ListView listIn(View v) {
        // Searches depth-first and returns the first ListView found, or null.
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    Location fix(double latitude, double longitude, double altitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAltitude(altitude);
        fix.setTime(System.currentTimeMillis());
        // The fix is sent through the static location manager of S1ViewerActivity.
        shadowOf(S1ViewerActivity.locationManager).simulateLocation(fix);
        ServerMap.idle();
        return fix;
    }

    /** Presses the shutter and waits for the saved photo's preview. */
    GeotagFragment shoot() throws Exception {
        // Main-looper work due within the next 100 ms runs before the shutter is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The offset view acts as the shutter.
        capture.rootView.findViewById(R.id.offset).performClick();
        // The test waits until the fragment container holds the preview rather than assuming the
        // picture is already saved.
        ServerMap.waitFor(() -> camera.getSupportFragmentManager().findFragmentById(R.id.geotagFragment) instanceof GeotagFragment);
        GeotagFragment preview = (GeotagFragment) camera.getSupportFragmentManager().findFragmentById(R.id.geotagFragment);
        assertNotNull(preview.getView());
        assertTrue(new File(preview.photoPath).length() > 0);
        return preview;
    }

    static void clickText(View v, String text) {
        // Every view showing that text is clicked: a match returns only from its own branch, and
        // the loop above it goes on through the siblings.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            v.performClick();
            ServerMap.idle();
            return;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) clickText(((ViewGroup) v).getChildAt(i), text);
    }
}
