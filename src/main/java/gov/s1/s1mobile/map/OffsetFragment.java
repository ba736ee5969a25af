/*
 * Lets the user move the current feature's point by a distance and direction, then hands the moved
 * point back to the calling activity as JSON in the result intent. On creation the activity locks
 * the screen to its current rotation and looks up the sensors. On each resume it registers sensor
 * listeners on a background handler thread, where onSensorChanged turns rotation vectors into a
 * shown azimuth and pitch, and large accelerometer jumps open compass calibration. Slope distance,
 * unit and locked angles live in default shared preferences and are edited through the dialog
 * built by showOffsetDialog. applyOffset then uses either a point already captured through the
 * laser path, or projects the feature's first point geodesically by the horizontal part of the
 * slope distance.
 */
package gov.s1.s1mobile.map;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.geometry.AngularUnit;
import com.esri.arcgisruntime.geometry.AngularUnitId;
import com.esri.arcgisruntime.geometry.GeodeticCurveType;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.LinearUnit;
import com.esri.arcgisruntime.geometry.LinearUnitId;
import com.esri.arcgisruntime.geometry.Point;

import app.data.FormUtils;
import app.data.session.FeatureInfoManager;
import app.geo.OffsetUnitSelectListener;
import app.geo.OffsetFocusListener;
import app.geo.OffsetTextWatcher;
import app.geo.TnpFocusListener;
import app.geo.DegreeFocusListener;
import app.geo.OffsetFieldWatcher;
import app.geo.OffsetButtonClickListener;
import app.geo.OffsetClickListener;
import app.geo.OffsetLongClickListener;
import app.geo.OffsetRepeatLongClickListener;
import app.geo.OffsetDialogListener;
import app.geo.DialogLayoutListener;
import app.geo.OffsetToolbarClickListener;
import app.geo.OffsetPrefsListener;
import app.autopopulate.AppOptions;
import app.util2.AnalyticsHelper;
import app.util2.MessageDialog;
import app.util2.ThemeUtils;

import app.laser.bluetooth.LaserSensor;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.exceptions.OnOffsetException;
import gov.s1.s1mobile.geoTag.CompassCalibrate;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity that shows live azimuth and pitch and performs the offset. Its public fields are read
 * and written by the listener classes it creates, so those listeners share this state directly
 * rather than through methods.
 */
public class OffsetFragment extends AppCompatActivity implements SensorEventListener
{
    /**
     * Dialog fields for azimuth, inclination and slope distance; they stay null until
     * showOffsetDialog inflates the dialog layout, so code that runs earlier must null-check them.
     */
    public EditText azimuthEdit;
    public EditText inclinationEdit;
    public EditText distanceEdit;
    public TextView distanceLabel;
    public TextView azimuthLabel;
    public TextView inclinationLabel;
    /**
     * Main-screen views; bearingValue and pitchValue hold the texts that applyOffset later parses
     * back into numbers.
     */
    public TextView slopeDistanceValue;
    public TextView horizontalDistanceView;
    public TextView bearingValue;
    public TextView pitchValue;
    public ImageView inputButton;
    public ImageView offsetButton;
    public ImageView zoomButton;
    public ImageView unZoomButton;
    public ImageView lockCameraButton;

    /**
     * Static weak reference to the fire-laser view, made visible by capturePoint once a laser
     * point has been taken; the weak reference lets the activity's views be collected after it is
     * destroyed.
     */
    public  static  WeakReference<View>   fireLaserView = null;
    public          Sensor                accelerometer;
    public          Sensor                gyroscope;
    /**
     * Previous accelerometer axis values, compared with each new sample to estimate shake speed.
     */
    public          float                 lastAccelX;
    public          float                 lastAccelY;
    public          float                 lastAccelZ;
    /**
     * Time of the last accelerometer sample used for shake detection; samples closer than 100 ms
     * to it are skipped.
     */
    public          long                  lastShakeTimeMillis;
    /**
     * Time of the last orientation refresh; starts at construction time so the first refresh waits
     * at least 100 ms.
     */
    public          long                  lastSensorUpdateMillis = System.currentTimeMillis();
    public          Sensor                magneticFieldSensor;
    public          HandlerThread         sensorThread;
    public          Handler               sensorHandler;
    /**
     * Number of accuracy callbacks since the last onResume; the first one starts the 5 second
     * no-response check.
     */
    public          int                   accuracyEventCount;
    /**
     * Set when there is no feature point to offset, so pause handling skips sensor teardown.
     */
    public          boolean               abortOffset;
    public          SensorManager         sensorManager;
    public          Sensor                rotationVectorSensor;
    public          Spinner               unitSpinner;
    public          ArrayAdapter<String>  unitAdapter;
    public          DecimalFormat         decimalFormat;
    public          SharedPreferences     preferences;
    public          Context               context;
    public          boolean               sensorsIgnored;
    public          boolean               azimuthLocked;
    public          boolean               inclinationLocked;
    /**
     * Static point set by capturePoint from laser readings; when present applyOffset returns it
     * unchanged, and onDestroy clears it.
     */
    public  static  Point                 capturedPoint;
    /**
     * When true, sensor updates do not overwrite the dialog's azimuth and inclination fields.
     */
    public          boolean               isEditing;
    /**
     * Latest rotation-vector values, kept so orientation can be recomputed when other sensor types
     * fire.
     */
    public          float[]               rotationVector;
    /**
     * Set to 1 when a rotation-vector sensor exists and 4 when it does not; onSensorChanged only
     * computes angles for modes 1 to 3, and the dialog hides the lock buttons in mode 4.
     */
    public          int                   sensorMode;
    public          SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    /**
     * incompleteSensor and warnSensor limit the missing-sensor and accuracy toasts to one each;
     * both survive recreation through onSaveInstanceState.
     */
    public boolean incompleteSensor;
    public boolean warnSensor;

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Capture the point for offset
     */
    public static void capturePoint()
    {
        // Starts from the current feature's last point; when its table stores Z, the laser-derived
        // height difference replaces Z while X, Y and the spatial reference are kept.
        Point pointFromMap = FeatureInfoManager.getInstance().getCurrent().getLastPoint();
        FeatureTable featureTable = FeatureInfoManager.getInstance().getCurrent().table;
        if(featureTable != null && featureTable.hasZ())
            pointFromMap = new Point(pointFromMap.getX(), pointFromMap.getY(), LaserSensor.computeHeightDifference(), pointFromMap.getSpatialReference());
        // Moves that point along a geodesic by the laser's horizontal distance, in the laser's
        // unit, at the laser's horizontal angle in degrees, and stores the result in the static
        // field that applyOffset checks first.
        capturedPoint = GeometryEngine.moveGeodetic(pointFromMap, LaserSensor.horizontalDistance, LaserSensor.linearUnit, LaserSensor.horizontalAngle, new AngularUnit(AngularUnitId.DEGREES), GeodeticCurveType.GEODESIC);
        Toast.makeText(S1ViewerActivity.getAppContext(), "Offset Point Captured at slope distance of: " + FormUtils.formatNumber(LaserSensor.slopeDistance), Toast.LENGTH_LONG).show();
        fireLaserView.get().setVisibility(View.VISIBLE);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Look up the sensors, or register the listeners for them
     * @param initial true to look up the sensors only
     */
    public final void configureSensors(boolean initial)
    {
        // An empty warning means no toast; only the missing-rotation-vector branch fills it in.
        String warning = "";
        if(initial)
        {
            // Initial pass: only looks the sensors up. A sensor the device lacks comes back as
            // null from getDefaultSensor.
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            rotationVectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            magneticFieldSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        }
        else
        {
            // Registration pass, run from onResume: a fresh handler thread is started each time
            // because onPause quits the previous one. Events arrive on its looper, so
            // onSensorChanged runs off the UI thread.
            sensorThread = new HandlerThread("Sensor thread", 1);
            sensorThread.start();
            sensorHandler = new Handler(sensorThread.getLooper());

            if(rotationVectorSensor != null)
            {
                // Delay 0 is the fastest rate for the rotation vector; magnetic field and
                // gyroscope use delay 3, the normal rate.
                sensorManager.registerListener(this, rotationVectorSensor, 0, sensorHandler);
                sensorManager.registerListener(this, magneticFieldSensor, 3, sensorHandler);
                sensorManager.registerListener(this, gyroscope, 3, sensorHandler);
                sensorMode = 1; //-- Rotation vector available
            }
            else
            {
                // Without a rotation vector the camera lock button is hidden, and the zoom buttons
                // are re-anchored to the bottom start corner, with zoom placed above unZoom, to
                // fill the gap.
                lockCameraButton.setVisibility(View.GONE);                                              //-- Hide disabled controls
                RelativeLayout.LayoutParams unZoomParams = (RelativeLayout.LayoutParams) unZoomButton.getLayoutParams();
                unZoomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                unZoomParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                unZoomButton.setLayoutParams(unZoomParams);
                unZoomButton.setPadding(unZoomButton.getPaddingLeft(), unZoomButton.getPaddingTop(), unZoomButton.getPaddingRight(),0);
                RelativeLayout.LayoutParams zoomParams = (RelativeLayout.LayoutParams) zoomButton.getLayoutParams();
                zoomParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                zoomParams.addRule(RelativeLayout.ABOVE, R.id.unZoom);
                zoomButton.setLayoutParams(zoomParams);

                sensorMode = 4; //-- Sensors missing, angles disabled
                warning = "A required combination of sensors are not available. Azimuth and inclination are disabled.";
            }
            // The accelerometer is registered in both branches, so shake detection works even when
            // angles are disabled.
            sensorManager.registerListener(this, accelerometer, 0, sensorHandler);

            // The missing-sensor warning is shown only the first time; clearing incompleteSensor,
            // which is saved with the instance state, stops it on later resumes and after
            // recreation.
            if(incompleteSensor && !"".equals(warning))
            {
                incompleteSensor = false;
                Toast.makeText(context, warning, Toast.LENGTH_LONG).show();
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Show the saved slope distance with its unit
     */
    public final void updateSlopeDistanceText()
    {
        // An empty stored distance is shown as 0. The unit name comes from the stored unit index,
        // default 1; for example a stored "25" with unit 1 shows "25 " followed by unitNames[1].
        if("".equals(preferences.getString("offsetDistance", "")))
          slopeDistanceValue.setText("0 "+AppOptions.unitNames[preferences.getInt("offsetUnit", 1)]);
        else
          slopeDistanceValue.setText(preferences.getString("offsetDistance", "")+" "+AppOptions.unitNames[preferences.getInt("offsetUnit", 1)]);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Sensor accuracy has changed
     * @param sensor
     * @param accuracy
     */
    @Override
    public void onAccuracyChanged(final Sensor sensor, final int accuracy)
    {
        try
        {
            // Only the first accuracy callback after a resume starts the timer, because onResume
            // resets the count to 0.
            if(accuracyEventCount == 0)
            {
                final Timer accuracyTimer = new Timer();
                accuracyTimer.schedule(new TimerTask()
                {
                    // Runs once on the Timer's own thread 5 seconds later. If the count is then
                    // anything but 1 or 4, a single calibration hint is posted to the UI thread,
                    // guarded by warnSensor.
                    public void run()
                    {
                        accuracyTimer.cancel();
                        if(accuracyEventCount != 4 &&
                                accuracyEventCount != 1)
                        {
                            runOnUiThread(new Runnable()
                                          {
                                              @Override
                                              public void run()
                                              {
                                                  if(warnSensor)
                                                  {
                                                      warnSensor = false;
                                                      Toast.makeText(context, "A sensor did not respond. Shake device to calibrate.", Toast.LENGTH_LONG).show();
                                                  }
                                              }
                                          }
                            );
                        }
                    }
                }, 5000);
            }
            // Counted after the timer check, so the first callback sees 0 and later ones see 1, 2
            // and so on.
            accuracyEventCount++;
            // Accuracy values -1 to 2 are SensorManager's no-contact, unreliable, low and medium
            // statuses; 3 (high) gives no toast. Clearing warnSensor caps this at one toast,
            // shared with the timer path.
            if(accuracy <= 2 && warnSensor)
            {
                warnSensor = false;
                String warning = "";
                switch(accuracy)
                {
                    case -1: warning += "Sensor values cannot be trusted because it had no contact with what it was measuring."; break;
                    case 0:  warning += "Calibration is needed or the environment doesn't allow readings. Shake device to calibrate."; break;
                    case 1:  warning += "Sensor is reporting with low accuracy, calibration is needed. Shake device to calibrate."; break;
                    case 2:  warning += "Sensor is reporting with an average level of accuracy. Shake device to calibrate."; break;
                }
                Toast.makeText(context, warning, Toast.LENGTH_LONG).show();
            }
        }
        catch(Exception e)
        {
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Unlock the orientation and close
     */
    @Override
    public void onBackPressed()
    {
        // Releases the orientation lock set in onCreate before closing.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        finish();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Oncreate object
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ThemeUtils.applyDefaultTheme(this);
        setContentView(R.layout.fragment_offset);
        AnalyticsHelper.logItemSelected("S1_OffsetFeature");

        // Labels and toolbar views come from the main layout; the dialog's edit fields are
        // assigned later in showOffsetDialog.
        distanceLabel        = ((TextView)(findViewById(R.id.labelDistance)));
        azimuthLabel         = ((TextView)(findViewById(R.id.labelAzimuth)));
        inclinationLabel     = ((TextView)(findViewById(R.id.labelInclination)));
        unZoomButton         = ((ImageView)(findViewById(R.id.unZoom)));
        zoomButton           = ((ImageView)(findViewById(R.id.zoom)));
        slopeDistanceValue   = ((TextView)(findViewById(R.id.slopeDistance)));
        bearingValue         = ((TextView)(findViewById(R.id.bearing)));
        pitchValue           = ((TextView)(findViewById(R.id.pitch)));
        inputButton          = ((ImageView)(findViewById(R.id.input)));
        offsetButton         = ((ImageView)(findViewById(R.id.offset)));
        lockCameraButton     = ((ImageView)(findViewById(R.id.lockCamera)));


        // A single shared listener handles all five toolbar buttons.
        View.OnClickListener toolbarClickListener = new OffsetToolbarClickListener(this);
        inputButton.setOnClickListener(toolbarClickListener);
        offsetButton.setOnClickListener(toolbarClickListener);
        zoomButton.setOnClickListener(toolbarClickListener);
        unZoomButton.setOnClickListener(toolbarClickListener);
        lockCameraButton.setOnClickListener(toolbarClickListener);

        // The adapter is built once and reused by the unit spinner each time the dialog is shown.
        unitAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, AppOptions.unitNames);
        decimalFormat = new DecimalFormat("0.00");

        // Fills in any preference defaults from the XML without overwriting existing values. The
        // shared preferences are then fetched through a themed wrapper context.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
        preferences = PreferenceManager.getDefaultSharedPreferences(new ContextThemeWrapper(this, ThemeUtils.mapThemeStyle(this, R.style.AppTheme_Dialog)));
        // The listener is created here but only attached between onResume and onPause.
        preferenceListener = new OffsetPrefsListener(this);

        // Locks the activity to whatever rotation the display has now, so the sensor-to-screen
        // mapping in onSensorChanged stays fixed. For example, ROTATION_90 locks to landscape and
        // ROTATION_270 to reverse landscape.
        int orientation = getWindowManager().getDefaultDisplay().getRotation();
        switch (orientation)
        {
            case Surface.ROTATION_180:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                break;
            case Surface.ROTATION_90:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Surface.ROTATION_270:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
            case Surface.ROTATION_0:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }

        distanceLabel.setText(getString(R.string.slope_distance));
        azimuthLabel.setText(getString(R.string.azimuth));
        inclinationLabel.setText(getString(R.string.inclination));
        updateSlopeDistanceText();
        // Fills the bearing and pitch texts from the saved angles before any sensor reading
        // arrives.
        refreshAngleFields(false);

        // A fresh start enables both one-time warnings; a recreated activity keeps whatever was
        // already shown.
        if(savedInstanceState != null)
        {
            incompleteSensor = savedInstanceState.getBoolean("mIncompleteSensor");
            warnSensor       = savedInstanceState.getBoolean("mWarnSensor");
        }
        else
        {
            incompleteSensor = true;
            warnSensor       = true;
        }
        // abortOffset is still false at this point on a normal create, since it is set only by the
        // feature check further down.
        if(!abortOffset)
            configureSensors(true);

        SharedPreferences prefs_parsed = getSharedPreferences("S1Prefs", Context.MODE_PRIVATE);
        // When the laser switch in the S1Prefs file is on, laser capture starts in offset mode;
        // onDestroy resets the mode to data capture.
        if(prefs_parsed.getBoolean("LaserOnOffPreff",false))
        {
            LaserSensor.startLaserCapture(S1ViewerActivity.getInstance(), LaserSensor.CaptureMode.OFFSET);
        }

        try
        {
            fireLaserView = new WeakReference<View>(findViewById(R.id.fire_laser));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            // context must be set before the feature check, since the abort toast uses it.
            context = getApplicationContext();
            // An offset needs at least one point on the current feature; with none, the activity
            // is marked aborted and closes right away.
            if(FeatureInfoManager.getInstance().getCurrent().points.size() == 0)
                throw new OnOffsetException("No feature to offset");
        }
        catch(OnOffsetException e)
        {
            abortOffset = true;
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Clear the captured point and reset the laser mode
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Clears the static captured point so a later offset session does not reuse it.
        capturedPoint = null;
        LaserSensor.captureMode = LaserSensor.CaptureMode.DATA_CAPTURE;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Onpause cycle
     */
    @Override
    public void onPause()
    {
        super.onPause();
        // Stops preference callbacks while the activity is in the background; onResume registers
        // them again.
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
        if(!abortOffset)
        {
            // Unregisters from every sensor at once and lets the sensor thread finish pending
            // events before it quits.
            sensorManager.unregisterListener(this);
            sensorThread.quitSafely();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * OnResume
     */
    @Override
    public void onResume()
    {
        super.onResume();
        // Resets the count so the accuracy timer is armed again on this resume.
        accuracyEventCount = 0;
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
        // sensorManager is only null when the initial lookup was skipped.
        if(sensorManager != null)
            configureSensors(false);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Save system state
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Keeps the one-time warning flags across recreation so toasts are not repeated.
        outState.putBoolean("mIncompleteSensor", incompleteSensor);
        outState.putBoolean("mWarnSensor",       warnSensor);
        super.onSaveInstanceState(outState);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Detect shaking and update azimuth and inclination from the sensors
     * @param event
     */
    @Override
    public void onSensorChanged(final SensorEvent event)
    {
        try
        {
            //-- Check for shaking.
            if(sensorsIgnored)
            {

            }
            else
            {
                // Shake check: at most once per 100 ms, speed is the change in the sum of the
                // three axes divided by the elapsed milliseconds, times 10000. For example, a
                // change of 120 over 200 ms gives 6000, which is above 5000 and opens compass
                // calibration.
                int sensorType = event.sensor.getType();
                if(sensorType == Sensor.TYPE_ACCELEROMETER)
                {
                    long currentTimeMillis = System.currentTimeMillis();
                    if(currentTimeMillis - lastShakeTimeMillis > 100)
                    {
                        long timeDifferenceMillis = currentTimeMillis - lastShakeTimeMillis;
                        lastShakeTimeMillis = currentTimeMillis;
                        float x = event.values[0];
                        float y = event.values[1];
                        float z = event.values[2];
                        float speed = Math.abs(x + y + z - lastAccelX - lastAccelY - lastAccelZ) / timeDifferenceMillis * 10000;
                        if(speed > 5000)
                        {
                            Log.d("sensor", "shake detected with speed: " + speed);
                            startActivity(new Intent(context, CompassCalibrate.class));
                        }
                        lastAccelX = x;
                        lastAccelY = y;
                        lastAccelZ = z;
                    }
                }

                //-- Get azimuth and pitch
                if(event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR)
                    rotationVector = event.values;
                long currentTimeMillis = System.currentTimeMillis();
                // Orientation refreshes are throttled to one per 100 ms across all sensor types,
                // and nothing happens until a rotation vector has arrived.
                if(currentTimeMillis - lastSensorUpdateMillis > 100)
                {
                    lastSensorUpdateMillis = currentTimeMillis;
                    final float[] outValues = new float[9];
                    float[] rotationMatrix = new float[9];
                    final float[] orientation = new float[3];

                    if(rotationVector == null)
                    {
                        return;
                    }
                    // The matrix is remapped with X kept and Z taken as the new Y, which suits a
                    // device held upright with the camera facing forward. getOrientation then
                    // fills azimuth, pitch and roll in radians.
                    SensorManager.getRotationMatrixFromVector(rotationMatrix, rotationVector);
                    SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, outValues);
                    SensorManager.getOrientation(outValues, orientation);

                    // The display rotation is read here on the sensor thread and copied to a final
                    // variable for the UI runnable.
                    int rotation = getWindowManager().getDefaultDisplay().getRotation();
                    final int finalRotation = rotation;
                    final int offset;
                    // In mode 1 a 90 degree offset is added to pitch when upside down, otherwise
                    // 0. Mode 4 and any unknown mode return early, so angles are never shown
                    // without a rotation vector.
                    switch(sensorMode)
                    {
                        case 1:
                            if(rotation == Surface.ROTATION_180)
                                offset = 90;
                            else
                                offset = 0;
                            break;
                        case 2:
                        case 3:
                            offset = 0;
                            break;
                        default:
                            return;
                    }

                    // View updates must happen on the UI thread because this callback runs on the
                    // sensor handler thread.
                    runOnUiThread(
                            new Runnable()
                            {
                                public void run()
                                {
                                    try
                                    {
                                        String azimuth, pitch;
                                        // Converts azimuth to whole degrees in 0 to 359. For
                                        // example, -1.5708 rad is -90 degrees, then 270, which
                                        // shows as "270° TNP".
                                        float azimuthDegree = (float) Math.abs(Math.toDegrees(orientation[0]) + 360) % 360;
                                        float pitchDegree = (float) (Math.toDegrees(orientation[1]) + offset);
                                        String savedAzimuth = preferences.getString("offsetAzimuth", null);
                                        // A locked azimuth with a non-blank saved value overrides
                                        // the sensor reading.
                                        if(azimuthLocked && savedAzimuth != null && !"".equals(savedAzimuth.trim()))
                                          azimuth = savedAzimuth+"° TNP";
                                        else
                                          azimuth = ((int) azimuthDegree) + "° TNP";
                                        bearingValue.setText(azimuth);
                                        String savedInclination = preferences.getString("offsetInclination", null);
                                        // A locked inclination is used only when the saved text is
                                        // neither empty nor a lone decimal point.
                                        if(inclinationLocked && savedInclination != null && !"".equals(savedInclination) && !".".equals(savedInclination))
                                            pitch = savedInclination+"°";
                                        else
                                        {
                                            switch (finalRotation)
                                            {
                                                // Upside down, pitch already includes the 90 degree
                                                // offset. For example, a sensor pitch of 20 gives
                                                // 110 and shows -20, while -30 gives 60 and shows
                                                // 30. The other rotations just negate the sensor
                                                // pitch, so -15 shows 15.
                                                case Surface.ROTATION_180:
                                                    if(((int) pitchDegree) > 90)
                                                        pitch = String.valueOf(90 - ((int) pitchDegree));
                                                    else
                                                        pitch = String.valueOf(Math.abs(90 - ((int) pitchDegree)));
                                                    break;
                                                case Surface.ROTATION_90:
                                                    pitch = String.valueOf(((int) pitchDegree) * -1);
                                                    break;
                                                case Surface.ROTATION_270:
                                                    pitch = String.valueOf(((int) pitchDegree) * -1);
                                                    break;
                                                case Surface.ROTATION_0:
                                                    pitch = String.valueOf(((int) pitchDegree) * -1);
                                                    break;
                                                default:
                                                    pitch = "";
                                                    break;
                                            }
                                            // Sensor-derived pitch is wrapped with the pitch
                                            // string resource. applyOffset only strips "°" before
                                            // parsing this text, so parsing succeeds only if the
                                            // result is then a bare number.
                                            pitch = String.format(getResources().getString(R.string.pitch), pitch);
                                        }
                                        pitchValue.setText(pitch);
                                        // Copies the new texts into the dialog fields when they
                                        // are open, not locked and not being edited.
                                        refreshAngleFields(true);
                                    }
                                    catch(Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            }
                    );
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Tear down
     */
    @Override
    public void onStop()
    {
        super.onStop();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Behavior of lock button
     * @param activity
     * @param azimuthLockHandler
     * @param inclinationLockHandler
     */
    public static void toggleLocks(final OffsetFragment activity, final ImageButton azimuthLockHandler, final ImageButton inclinationLockHandler)
    {
        // Each non-null button flips its own lock and icon, so a call can toggle one or both.
        int imageLockOpen  = R.drawable.ic_offset_lock_open;
        int imageLockClose = R.drawable.ic_offset_lock_close;
        if(azimuthLockHandler != null)
        {
            activity.azimuthLocked = !activity.azimuthLocked;
            azimuthLockHandler.setImageDrawable(activity.getResources().getDrawable(activity.azimuthLocked ? imageLockClose : imageLockOpen, null));
            // Unlocking clears both the dialog field and the stored angle, so sensor readings take
            // over again.
            if(!activity.azimuthLocked)
            {
                activity.azimuthEdit.setText("");
                activity.preferences.edit().putString("offsetAzimuth", "").apply();
            }
        }
        if(inclinationLockHandler != null)
        {
            activity.inclinationLocked = !activity.inclinationLocked;
            inclinationLockHandler.setImageDrawable(activity.getResources().getDrawable(activity.inclinationLocked ? imageLockClose : imageLockOpen, null));
            if(!activity.inclinationLocked)
            {
                activity.inclinationEdit.setText("");
                activity.preferences.edit().putString("offsetInclination", "").apply();
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Offset Dialog
     * @param activity
     */
    public static void showOffsetDialog(OffsetFragment activity)
    {
        try
        {
            // Dialog field references are stored on the activity itself, which is how
            // refreshAngleFields and the listeners reach them.
            final float density = activity.context.getResources().getDisplayMetrics().density;
            LayoutInflater inflater = activity.getLayoutInflater();
            final View layout = inflater.inflate(R.layout.offset_layout, null);
            activity.horizontalDistanceView = ((TextView)layout.findViewById(R.id.horizontalDistanceValue));
            activity.unitSpinner = ((Spinner) layout.findViewById(R.id.dialogSlopeUnit));
            activity.unitSpinner.setAdapter(activity.unitAdapter);
            // The spinner starts at the stored unit index, default 1, matching the index
            // applyOffset maps to a linear unit.
            activity.unitSpinner.setSelection(activity.preferences.getInt("offsetUnit", 1));
            activity.unitSpinner.setOnItemSelectedListener(new OffsetUnitSelectListener(activity));

            activity.distanceEdit = ((EditText)layout.findViewById(R.id.dialogSlopeDistance));
            activity.distanceEdit.setText(activity.preferences.getString("offsetDistance", ""));
            activity.distanceEdit.setOnFocusChangeListener(new OffsetFocusListener(activity));
            activity.distanceEdit.addTextChangedListener(new OffsetTextWatcher(activity));

            // Stored angles are plain numbers; the dialog shows them with their degree marks, and
            // an empty value shows as zero, as in refreshAngleFields.
            String azimuth = activity.preferences.getString("offsetAzimuth", "");
            if("".equals(azimuth))                                                                              //-- Append user message next to value
              azimuth += "0°"+" "+"TNP";
            else if(!azimuth.contains("° TNP"))
              azimuth += "° TNP";

            activity.azimuthEdit = ((EditText)layout.findViewById(R.id.dialogAzimuth));
            activity.azimuthEdit.setText(azimuth);
            activity.azimuthEdit.setOnFocusChangeListener(new TnpFocusListener(activity));

            String inclination = activity.preferences.getString("offsetInclination", "");
            if("".equals(inclination))                                                                          //-- Append user message next to value
              inclination += "0°";
            else if(!inclination.contains("°"))
              inclination += "°";
            activity.inclinationEdit = ((EditText)layout.findViewById(R.id.dialogInclination));
            activity.inclinationEdit.setText(inclination);
            activity.inclinationEdit.setOnFocusChangeListener(new DegreeFocusListener(activity));

            activity.refreshAngleFields(false);
            activity.inclinationEdit.addTextChangedListener(new OffsetFieldWatcher(activity));

            final ImageButton azimuthLockHandler = ((ImageButton)layout.findViewById(R.id.azimuthLockHandler));
            azimuthLockHandler.setOnClickListener(new OffsetButtonClickListener(activity, azimuthLockHandler));
            azimuthLockHandler.setImageDrawable(activity.getResources().getDrawable(activity.azimuthLocked ? R.drawable.ic_offset_lock_close : R.drawable.ic_offset_lock_open, null));

            final ImageButton inclinationLockHandler = ((ImageButton)layout.findViewById(R.id.InclinationLockHandler));
            inclinationLockHandler.setOnClickListener(new OffsetClickListener(activity, inclinationLockHandler));
            inclinationLockHandler.setImageDrawable(activity.getResources().getDrawable(activity.inclinationLocked ? R.drawable.ic_offset_lock_close : R.drawable.ic_offset_lock_open, null));
            // Without a rotation vector there is no live angle to lock, so both lock buttons are
            // hidden.
            if(activity.sensorMode == 4)
            {
                azimuthLockHandler.setVisibility(View.GONE);
                inclinationLockHandler.setVisibility(View.GONE);
            }

            // Long clicks on each lock button get both buttons, so they can change both locks.
            azimuthLockHandler.setOnLongClickListener(new OffsetLongClickListener(activity, azimuthLockHandler, inclinationLockHandler));
            inclinationLockHandler.setOnLongClickListener(new OffsetRepeatLongClickListener(activity, azimuthLockHandler, inclinationLockHandler));

            // Shows the dialog with Cancel and OK; the custom layout is attached through the
            // layout listener using the screen density read above.
            MessageDialog.createDialogFull(activity,
                    "Manage Offset", "", 0,
                    "Cancel", "OK",
                    R.layout.alert_dialog,
                    new OffsetDialogListener(activity),
                    null,
                    new DialogLayoutListener(activity, density, layout));
        }
        catch(Exception e)
        {
            e.printStackTrace();
         }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Refresh slope distance calculation
     * @param activity
     */
    public static void refreshSlopeDistance(OffsetFragment activity)
    {
        activity.updateSlopeDistanceText();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Perform the offset
     * @param activity
     */
    public static void applyOffset(OffsetFragment activity)
    {
        try
        {
            Point newPoint = null;
            // A point captured through the laser path wins; otherwise the offset is computed from
            // the stored distance and the displayed angles.
            if(capturedPoint != null)
            {
                newPoint = capturedPoint;
            }
            else
            {

                String slopeDistance = activity.preferences.getString("offsetDistance", "");
                // An empty distance or a lone "." cannot be parsed, so it is rejected with a
                // message and the activity stays open.
                if("".equals(slopeDistance) || ".".equals(slopeDistance))
                    throw new OnOffsetException("Slope distance is required for offset");
                String successMessage        = "No Fix".equals(null) ? "Offsetted WiFi averaged feature successfully"    :
                                               "GPS".equals(null) ? "Offsetted GPS averaged feature successfully"   :
                                               "DGPS".equals(null) ? "Offsetted bluetooth averaged feature successfully" :
                                               "MAP".equals(null) ? "Offsetted digitized feature successfully" : "Offsetted feature successfully";
                LinearUnit unit = null;
                int unitInt = activity.preferences.getInt("offsetUnit", 1);
                // Maps the stored unit index to a linear unit: 0 cm, 1 m, 2 km, 3 in, 4 ft, 5 mi,
                // and any other index falls back to meters.
                switch(unitInt)
                {
                    case 0:
                        unit = new LinearUnit(LinearUnitId.CENTIMETERS);
                        break;
                    case 1:
                        unit = new LinearUnit(LinearUnitId.METERS);
                        break;
                    case 2:
                        unit = new LinearUnit(LinearUnitId.KILOMETERS);
                        break;
                    case 3:
                        unit = new LinearUnit(LinearUnitId.INCHES);
                        break;
                    case 4:
                        unit = new LinearUnit(LinearUnitId.FEET);
                        break;
                    case 5:
                        unit = new LinearUnit(LinearUnitId.MILES);
                        break;
                    default:
                        unit = new LinearUnit(LinearUnitId.METERS);
                        break;
                }
                // Azimuth comes from the displayed bearing text, whether it is live or locked,
                // after removing its "° TNP" suffix.
                String azimuthString = activity.bearingValue.getText().toString();
                azimuthString = azimuthString.replace("° TNP", "");
                double azimuth = Double.parseDouble(azimuthString);

                String pitchString = activity.pitchValue.getText().toString().replace("°", "");
                // Only the horizontal part of the slope distance is moved. For example, a pitch of
                // 30 degrees and a slope distance of 10 give cos(30°) × 10 ≈ 8.66 units.
                double horizontalDistance = Math.cos(Math.toRadians(Double.parseDouble(pitchString))) * Double.parseDouble(slopeDistance);

                // The move starts from the current feature's first point, along a geodesic, with
                // the azimuth in degrees.
                Point sourcePoint = FeatureInfoManager.getInstance().getCurrent().points.get(0);
                newPoint = GeometryEngine.moveGeodetic(sourcePoint, horizontalDistance, unit, azimuth, new AngularUnit(AngularUnitId.DEGREES), GeodeticCurveType.GEODESIC);

                Toast.makeText(activity.context, successMessage, Toast.LENGTH_LONG).show();
            }
            // The caller receives the point as JSON under "offsetPoint" with RESULT_OK;
            // orientation on the viewer activity is released first.
            S1ViewerActivity.getInstance().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("offsetPoint", newPoint.toJson());
            activity.setResult(RESULT_OK, resultIntent);
            activity.finish();
        }
        catch(OnOffsetException e)
        {
            Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        catch(Exception e)
        {
            Toast.makeText(activity.context, "An unknown error occurred -- "+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Copy the sensor values into the dialog fields, or show the saved angles
     * @param updateFromSensor
     */
    public final void refreshAngleFields(boolean updateFromSensor)
    {
        try
        {
            // Live mode copies the shown angles into the dialog fields when they exist, the user
            // is not editing and the matching lock is off.
            if(updateFromSensor)
            {
                if(azimuthEdit != null && !this.isEditing && !azimuthLocked)
                    azimuthEdit.setText(bearingValue.getText());
                if(inclinationEdit != null && !this.isEditing && !inclinationLocked)
                    inclinationEdit.setText(pitchValue.getText());
            }
            else
            {
                // Saved mode formats the stored angles for display. For example, "45" becomes "45°
                // TNP", an empty azimuth becomes "0° TNP", and inclination "12" becomes "12°".
                String azimuth        = preferences.getString("offsetAzimuth",      "");
                String inclination    = preferences.getString("offsetInclination",  "");
                if("".equals(azimuth))
                    azimuth += "0°"+" "+"TNP";
                else if(!azimuth.contains("° TNP"))
                    azimuth += "° TNP";
                if("".equals(inclination))
                    inclination += "0°";
                else if(!inclination.contains("°"))
                    inclination += "°";
                bearingValue.setText(azimuth);
                pitchValue.setText(inclination);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Async task for the horizontal distance
     */
    public class ComputeHorizontalDistanceTask extends AsyncTask<Void,Void,Void>
    {
        public String inclinationText;
        public String distanceText;
        public double horizontalDistance;
        //////////////////////////////////////////////////////////////////////////////////////////////////////////////
        /**
         * Constructor
         */
        public ComputeHorizontalDistanceTask(OffsetToolbarClickListener listener)
        {
        }

        //////////////////////////////////////////////////////////////////////////////////////////////////////////////
        /**
         * Offload the heavy lifting to background thread
         * @param params
         */
        @Override
        public Void doInBackground(Void... params)
        {
            try
            {
                // Horizontal distance is the cosine of the inclination in degrees, with "°"
                // removed, times the slope distance. For example, "30°" and "10" give about 8.66.
                // A parse failure leaves the previous value in place.
                horizontalDistance = Math.cos(Math.toRadians(Double.parseDouble(inclinationText.replace("°", "")))) * Double.parseDouble(distanceText);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        //////////////////////////////////////////////////////////////////////////////////////////////////////////////
        /**
         * Exit event
         */
        @Override
        public void onCancelled()
        {
        }

        //////////////////////////////////////////////////////////////////////////////////////////////////////////////
        /**
         * Pre-task events
         */
        @Override
        public void onPreExecute()
        {
            // UI text is captured here on the main thread because doInBackground must not touch
            // views; an empty distance is treated as 0, giving 0.00.
            inclinationText = inclinationEdit.getText().toString();
            distanceText = distanceEdit.getText().toString();
            if(distanceText.equals(""))
                distanceText = "0";
        }

        //////////////////////////////////////////////////////////////////////////////////////////////////////////////
        /**
         * Post-task events
         * @param v
         */
        @Override
        public void onPostExecute(Void v)
        {
            try
            {
                //-- Present data to user on main thread
                String horizontalDistanceString = decimalFormat.format(horizontalDistance)+" "+unitSpinner.getSelectedItem().toString();
                horizontalDistanceView.setText(horizontalDistanceString);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
