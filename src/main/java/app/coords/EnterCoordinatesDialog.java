/*
 * Lets the user type a location in one of several coordinate formats and turns it into a Point in
 * the map view's spatial reference. onCreateView inflates the layout, places the window on
 * tablets, puts range filters on the degree, minute and second fields, and passes this instance to
 * listener objects for the hemisphere spinners, the format spinner and the action buttons. The
 * static helpers take the dialog as a parameter: showPanel swaps the visible input rows, the label
 * updaters toggle hemisphere labels, and projectInput validates the entry and projects it into the
 * point field. They read public fields that onCreateView assigns.
 */
package app.coords;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.esri.arcgisruntime.geometry.GeographicTransformation;
import com.esri.arcgisruntime.geometry.GeographicTransformationStep;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;

import app.geo.GisUtils;
import app.util2.AnalyticsHelper;
import app.util2.AppUtils;
import app.util2.ThemeUtils;

import common.text.StringUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

/**
 * Because onCreate retains the instance, these fields outlive a configuration change, while
 * onCreateView reassigns every view reference each time the view is rebuilt.
 */
public class EnterCoordinatesDialog extends DialogFragment {
    public View rootView;
    /**
     * Set in onCreateView by casting the host context; a host that does not implement
     * CoordinateListener makes that cast throw ClassCastException.
     */
    public CoordinateListener listener;
    /**
     * Overwritten with the map view's current spatial reference at the start of every projectInput
     * call and used as the projection target.
     */
    public SpatialReference spatialRef;
    public Spinner coordSystemSpinner;
    public EditText xDecimalInput, yDecimalInput, yDegreesInput, yMinutesInput,
            ySecondsInput, xDegreesInput, xMinutesInput, xSecondsInput, xDegreesValInput,
            yDegreesValInput, xDmInput, yDmInput, xUtmInput, yUtmInput, xAlbersInput, yAlbersInput;
    public Spinner westEastSpinner, northSouthSpinner,
            westEastDmsSpinner, northSouthDmsSpinner,
            westEastDdmSpinner, northSouthDdmSpinner, utmZoneSpinner;
    /**
     * Holds the result of the last projectInput call that returned true; a call that fails
     * validation leaves the previous value in place.
     */
    public Point point;
    /**
     * One X/Y pair per input format; each handled index in showPanel makes one pair visible and
     * sets the other four pairs to GONE.
     */
    public RelativeLayout ddXRow, ddYRow,
            dmsXRow, dmsYRow,
            ddmXRow, ddmYRow,
            utmXRow, utmYRow,
            albersXRow, albersYRow;
    /**
     * A single set of labels; updateNorthSouthLabel and updateWestEastLabel are the only code here
     * that changes their visibility.
     */
    public TextView westLabel, eastLabel, northLabel, southLabel;

    /**
     * Implemented by the host context, which onCreateView casts to this type and stores in
     * listener.
     */
    public interface CoordinateListener {
        void onCoordinateSet(int vertex, Point point);
    }

    /**
     * The style is applied here, before the dialog window is built later in the lifecycle, after
     * ThemeUtils.mapThemeStyle maps the theme resource. setRetainInstance(true) keeps this
     * fragment object and its fields when the host is recreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        int theme = R.style.S1DialogFragment;
        super.setStyle(DialogFragment.STYLE_NORMAL, ThemeUtils.mapThemeStyle(getContext(), theme));

        super.onCreate(savedInstanceState);

        super.setRetainInstance(true);
    }

    /**
     * Setup runs in a fixed order: window placement, hemisphere spinner listener, input filters,
     * row and label lookups, button listener, and finally the format spinner listener, which is
     * attached only after every view field is assigned. Returns the inflated root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.enter_coordinates, container, false);

        ThemeUtils.setupFragmentToolbar(this, rootView,
                getResources().getString(R.string.entercoords));

        // Logged each time the view is created, so a rebuild after rotation logs again.
        AnalyticsHelper.logItemSelected("S1_EnterCoordinates");

        // Position the dialog depending on the screen orientation
        WindowManager wm = S1ViewerActivity.getInstance().getWindowManager();
        Display display = wm.getDefaultDisplay();
        // Portrait rotations center the dialog and landscape rotations pin it to the top, in both
        // cases only on tablets and with background dimming turned off. The portrait check uses
        // AppUtils.isTablet while the landscape check reads the isTablet boolean resource.
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                // getDialog() returns null when the fragment is not shown as a dialog; the catch
                // prints the exception so view setup carries on with default placement.
                try {
                    if (AppUtils.isTablet(getActivity())) {
                        Window window = getDialog().getWindow();
                        WindowManager.LayoutParams windowParams = window.getAttributes();
                        windowParams.gravity = Gravity.CENTER;
                        // ANDing with the inverted mask clears only the dim-behind bit and leaves
                        // every other window flag as it was.
                        windowParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                        window.setAttributes(windowParams);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                try {
                    if (getResources()
                            .getBoolean(R.bool.isTablet)) {
                        Window window = getDialog().getWindow();
                        WindowManager.LayoutParams windowParams = window.getAttributes();
                        windowParams.gravity = Gravity.TOP;
                        windowParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                        window.setAttributes(windowParams);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        
        // If a lookup returns null, the loop throws on that spinner and the ones after it get no
        // listener; the stack trace is printed and setup continues below.
        try {
            westEastSpinner = rootView.findViewById(R.id.spnWestOrEast);
            northSouthSpinner = rootView.findViewById(R.id.spnNorthOrSouth);
            westEastDmsSpinner = rootView.findViewById(R.id.spnWestOrEastDMS);
            northSouthDmsSpinner = rootView.findViewById(R.id.spnNorthOrSouthDMS);
            westEastDdmSpinner = rootView.findViewById(R.id.spnWestOrEastDDM);
            northSouthDdmSpinner = rootView.findViewById(R.id.spnNorthOrSouthDDM);
            utmZoneSpinner = rootView.findViewById(R.id.spnUTMZone);

            // One listener instance, given this dialog, is attached to all six hemisphere
            // spinners.
            HemisphereSpinnerListener hemisphereSpinnerListener = new HemisphereSpinnerListener(this);

            Spinner[] hemisphereSpinners = new Spinner[] {
                    westEastSpinner, northSouthSpinner, westEastDmsSpinner, northSouthDmsSpinner,
                    westEastDdmSpinner, northSouthDdmSpinner
            };

            for (Spinner spinner : hemisphereSpinners) {
                spinner.setOnItemSelectedListener(hemisphereSpinnerListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Cast of the host context; see the listener field.
        listener = (CoordinateListener) getContext();

        xDecimalInput = rootView.findViewById(R.id.etXCoord);
        InputFilter[] xFilters = new InputFilter[1];
        // Each filter checks the whole text as it would read after an edit, so this field accepts
        // only 0 to 180. A typed minus cannot parse and is rejected; direction comes from the
        // West/East spinner instead.
        xFilters[0] = new FloatRangeFilter("0.0000", "180.0000");
        xDecimalInput.setFilters(xFilters);

        yDecimalInput = rootView.findViewById(R.id.etYCoord);
        InputFilter[] yFilters = new InputFilter[1];
        yFilters[0] = new FloatRangeFilter("0.0000", "90.0000");
        yDecimalInput.setFilters(yFilters);

        yDegreesInput = rootView.findViewById(R.id.etYCoordDegrees);
        // Set filter
        InputFilter[] yDegreesFilters = new InputFilter[1];
        // Whole degrees only: a decimal point makes Integer.parseInt fail, so the filter rejects
        // it.
        yDegreesFilters[0] = new IntRangeFilter("0", "90");
        yDegreesInput.setFilters(yDegreesFilters);

        yMinutesInput = rootView.findViewById(R.id.etYCoordMinutes);
        // Set filter
        InputFilter[] yMinutesFilters = new InputFilter[1];
        // The upper bound is inclusive, so 60 minutes is accepted.
        yMinutesFilters[0] = new IntRangeFilter("0", "60");
        yMinutesInput.setFilters(yMinutesFilters);

        ySecondsInput = rootView.findViewById(R.id.etYCoordSeconds);
        // Set filter
        InputFilter[] ySecondsFilters = new InputFilter[1];
        // Seconds may be fractional, from 0.0 to 60.0 inclusive.
        ySecondsFilters[0] = new FloatRangeFilter("0.0", "60.0");
        ySecondsInput.setFilters(ySecondsFilters);

        xDegreesInput = rootView.findViewById(R.id.etXCoordDegrees);
        // Set filter
        InputFilter[] xDegreesFilters = new InputFilter[1];
        xDegreesFilters[0] = new IntRangeFilter("0", "180");
        xDegreesInput.setFilters(xDegreesFilters);

        xMinutesInput = rootView.findViewById(R.id.etXCoordMinutes);
        // Set filter
        InputFilter[] xMinutesFilters = new InputFilter[1];
        xMinutesFilters[0] = new IntRangeFilter("0", "60");
        xMinutesInput.setFilters(xMinutesFilters);

        xSecondsInput = rootView.findViewById(R.id.etXCoordSeconds);
        // Set filter
        InputFilter[] xSecondsFilters = new InputFilter[1];
        xSecondsFilters[0] = new FloatRangeFilter("0.0", "60.0");
        xSecondsInput.setFilters(xSecondsFilters);

        // Degree fields for the degrees-decimal-minutes rows, with the same integer bounds as the
        // DMS degree fields.
        xDegreesValInput = rootView.findViewById(R.id.etXCoordDegreesVal);
        // Set filter
        InputFilter[] xDegreesValFilters = new InputFilter[1];
        xDegreesValFilters[0] = new IntRangeFilter("0", "180");
        xDegreesValInput.setFilters(xDegreesValFilters);

        yDegreesValInput = rootView.findViewById(R.id.etYCoordDegreesVal);
        // Set filter
        InputFilter[] yDegreesValFilters = new InputFilter[1];
        yDegreesValFilters[0] = new IntRangeFilter("0", "90");
        yDegreesValInput.setFilters(yDegreesValFilters);

        xDmInput = rootView.findViewById(R.id.etXCoordDM);
        // Set filter
        InputFilter[] xdmFilters = new InputFilter[1];
        // Decimal minutes, 0 to 60 inclusive, with fractions allowed.
        xdmFilters[0] = new FloatRangeFilter("0.0000", "60.0000");
        xDmInput.setFilters(xdmFilters);

        yDmInput = rootView.findViewById(R.id.etYCoordDM);
        // Set filter
        InputFilter[] ydmFilters = new InputFilter[1];
        ydmFilters[0] = new FloatRangeFilter("0.0000", "60.0000");
        yDmInput.setFilters(ydmFilters);

        // The UTM and Albers fields get no range filter; their text reaches projectInput checked
        // only for emptiness.
        xUtmInput = rootView.findViewById(R.id.etXCoordUTM);
        yUtmInput = rootView.findViewById(R.id.etYCoordUTM);

        xAlbersInput = rootView.findViewById(R.id.etXCoordORWAAlbers);
        yAlbersInput = rootView.findViewById(R.id.etYCoordORWAAlbers);

        // Looked up here so showPanel can toggle them; showPanel would throw on a row left null.
        ddXRow = rootView.findViewById(R.id.relDecimalDegreesX);
        ddYRow = rootView.findViewById(R.id.relDecimalDegreesY);
        dmsXRow = rootView.findViewById(R.id.relDMSX);
        dmsYRow = rootView.findViewById(R.id.relDMSY);
        ddmXRow = rootView.findViewById(R.id.relDDMX);
        ddmYRow = rootView.findViewById(R.id.relDDMY);
        utmXRow = rootView.findViewById(R.id.relUTMX);
        utmYRow = rootView.findViewById(R.id.relUTMY);
        albersXRow = rootView.findViewById(R.id.relORWAAlbersX);
        albersYRow = rootView.findViewById(R.id.relORWAAlbersY);

        westLabel = rootView.findViewById(R.id.tvXCoordWest);
        eastLabel = rootView.findViewById(R.id.tvXCoordEast);
        northLabel = rootView.findViewById(R.id.tvYCoordNorth);
        southLabel = rootView.findViewById(R.id.tvYCoordSouth);

        // Set up the onClick listeners for the buttons
        ImageButton searchButton = rootView.findViewById(R.id.btnSearch);
        ImageButton navigateEnterCoordButton = rootView.findViewById(R.id.btnNavigateEnterCoord);
        ImageButton navigateTurnByTurnButton = rootView.findViewById(R.id.btnNavigateTurnByTurn);
        ImageButton createPointButton = rootView.findViewById(R.id.btnCreatePoint);

        // One listener instance, given this dialog, handles all four buttons.
        NavigationClickListener navigationClickListener = new NavigationClickListener(this);
        View[] navigationButtons = new View[] {
                searchButton,
                navigateEnterCoordButton,
                navigateTurnByTurnButton,
                createPointButton };

        for (View button : navigationButtons) {
            // A button absent from the inflated layout is skipped instead of causing a
            // NullPointerException.
            if (button != null) {
                button.setOnClickListener(navigationClickListener);
            }
        }

        coordSystemSpinner = rootView.findViewById(R.id.spnCoordSystems);
        // Attached last, after every other field of the dialog has been assigned.
        final ModeSpinnerListener modSelectionListener = new ModeSpinnerListener(this);
        coordSystemSpinner.setOnItemSelectedListener(modSelectionListener);

        return rootView;
    }
    
    /**
     * Static, taking the dialog as a parameter. Indices 0 to 6 each make one X/Y row pair visible
     * and hide the other four; any other index changes nothing. Index 3 shows the same
     * decimal-degree rows as index 0, and indices 4 and 5 both show the UTM rows; in projectInput
     * the two DD branches likewise share the decimal fields and the two UTM branches share the UTM
     * fields.
     */
    public static void showPanel(EnterCoordinatesDialog self, int panelIndex) {
        switch (panelIndex) {
            case 0:
                self.ddXRow.setVisibility(View.VISIBLE);
                self.ddYRow.setVisibility(View.VISIBLE);
                self.dmsXRow.setVisibility(View.GONE);
                self.dmsYRow.setVisibility(View.GONE);
                self.ddmXRow.setVisibility(View.GONE);
                self.ddmYRow.setVisibility(View.GONE);
                self.utmXRow.setVisibility(View.GONE);
                self.utmYRow.setVisibility(View.GONE);
                self.albersXRow.setVisibility(View.GONE);
                self.albersYRow.setVisibility(View.GONE);
                break;
            case 1:
                self.dmsXRow.setVisibility(View.VISIBLE);
                self.dmsYRow.setVisibility(View.VISIBLE);
                self.ddXRow.setVisibility(View.GONE);
                self.ddYRow.setVisibility(View.GONE);
                self.ddmXRow.setVisibility(View.GONE);
                self.ddmYRow.setVisibility(View.GONE);
                self.utmXRow.setVisibility(View.GONE);
                self.utmYRow.setVisibility(View.GONE);
                self.albersXRow.setVisibility(View.GONE);
                self.albersYRow.setVisibility(View.GONE);
                break;
            case 2:
                self.ddmXRow.setVisibility(View.VISIBLE);
                self.ddmYRow.setVisibility(View.VISIBLE);
                self.dmsXRow.setVisibility(View.GONE);
                self.dmsYRow.setVisibility(View.GONE);
                self.ddXRow.setVisibility(View.GONE);
                self.ddYRow.setVisibility(View.GONE);
                self.utmXRow.setVisibility(View.GONE);
                self.utmYRow.setVisibility(View.GONE);
                self.albersXRow.setVisibility(View.GONE);
                self.albersYRow.setVisibility(View.GONE);
                break;
            case 3:
                self.ddXRow.setVisibility(View.VISIBLE);
                self.ddYRow.setVisibility(View.VISIBLE);
                self.dmsXRow.setVisibility(View.GONE);
                self.dmsYRow.setVisibility(View.GONE);
                self.ddmXRow.setVisibility(View.GONE);
                self.ddmYRow.setVisibility(View.GONE);
                self.utmXRow.setVisibility(View.GONE);
                self.utmYRow.setVisibility(View.GONE);
                self.albersXRow.setVisibility(View.GONE);
                self.albersYRow.setVisibility(View.GONE);
                break;
            case 4:
                self.utmXRow.setVisibility(View.VISIBLE);
                self.utmYRow.setVisibility(View.VISIBLE);
                self.ddXRow.setVisibility(View.GONE);
                self.ddYRow.setVisibility(View.GONE);
                self.dmsXRow.setVisibility(View.GONE);
                self.dmsYRow.setVisibility(View.GONE);
                self.ddmXRow.setVisibility(View.GONE);
                self.ddmYRow.setVisibility(View.GONE);
                self.albersXRow.setVisibility(View.GONE);
                self.albersYRow.setVisibility(View.GONE);
                // After the UTM rows appear, the zone spinner is preset from the device position
                // when one is available.
                self.selectZoneFromLocation();
                break;
            case 5:
                self.utmXRow.setVisibility(View.VISIBLE);
                self.utmYRow.setVisibility(View.VISIBLE);
                self.ddXRow.setVisibility(View.GONE);
                self.ddYRow.setVisibility(View.GONE);
                self.dmsXRow.setVisibility(View.GONE);
                self.dmsYRow.setVisibility(View.GONE);
                self.ddmXRow.setVisibility(View.GONE);
                self.ddmYRow.setVisibility(View.GONE);
                self.albersXRow.setVisibility(View.GONE);
                self.albersYRow.setVisibility(View.GONE);
                self.selectZoneFromLocation();
                break;
            case 6:
                self.albersXRow.setVisibility(View.VISIBLE);
                self.albersYRow.setVisibility(View.VISIBLE);
                self.utmXRow.setVisibility(View.GONE);
                self.utmYRow.setVisibility(View.GONE);
                self.ddXRow.setVisibility(View.GONE);
                self.ddYRow.setVisibility(View.GONE);
                self.dmsXRow.setVisibility(View.GONE);
                self.dmsYRow.setVisibility(View.GONE);
                self.ddmXRow.setVisibility(View.GONE);
                self.ddmYRow.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Does nothing unless location display is started and reports a position. Otherwise it takes
     * the position's X, gets a zone string from GisUtils, strips every character other than digits
     * and dots, and selects spinner position zone minus one: a zone string whose digits are 10
     * selects position 9. This relies on the zone spinner listing zones in ascending order
     * starting at zone 1.
     */
    public final void selectZoneFromLocation() {
        if (S1ViewerActivity.locationDisplay.isStarted() &&
                S1ViewerActivity.locationDisplay.getLocation().getPosition() != null) {
            Double locLong = S1ViewerActivity.locationDisplay.getLocation().getPosition().getX();
            String zone = GisUtils.getUtmZone(locLong);
            String zoneNumber = zone.replaceAll("[^\\d.]", "");
            int zoneIndex = Integer.parseInt(zoneNumber) - 1;
            utmZoneSpinner.setSelection(zoneIndex);
        }
    }
    
    /**
     * Refreshes spatialRef from the map view, then picks a branch by comparing the format
     * spinner's selected text with fixed labels. Each branch checks the X field, then the Y field,
     * and on the first empty one shows a long toast and falls through to return false. With both
     * filled, it builds a Point in the branch's source reference, projects it into the map's
     * reference, stores it in point and returns true. A selected label that matches no branch also
     * returns false, with no toast.
     */
    public static boolean projectInput(EnterCoordinatesDialog self) {
        self.spatialRef = S1ViewerActivity.mapView.getSpatialReference();

        if (StringUtils.selectedItemEquals(self.coordSystemSpinner, "Lat/Long DD WGS84")) {
            if (StringUtils.textEquals(self.xDecimalInput, "")) {
                StringUtils.showToast(self, "You must enter in a longitude value", Toast.LENGTH_LONG);
            } else {
                if (StringUtils.textEquals(self.yDecimalInput, "")) {
                    StringUtils.showToast(self, "You must enter in a latitude value", Toast.LENGTH_LONG);
                } else {
                    Double longitude;
                    if (StringUtils.selectedItemEquals(self.westEastSpinner, "West")) {
                        // West is applied by prefixing a minus to the raw text: 122.5 with West
                        // becomes -122.5. Any choice other than West leaves the value positive.
                        longitude = Double.valueOf("-" + self.xDecimalInput.getText().toString());
                    } else {
                        longitude = StringUtils.parseDouble(self.xDecimalInput);
                    }
                    Double latitude;
                    // The test here is for North, so any other selection, not only South, makes
                    // the latitude negative.
                    if (StringUtils.selectedItemEquals(self.northSouthSpinner, "North")) {
                        latitude = StringUtils.parseDouble(self.yDecimalInput);
                    } else {
                        latitude = Double.valueOf("-" + self.yDecimalInput.getText().toString());
                    }

                    // Source reference created from a fixed ID; the projection is called without
                    // an explicit transformation.
                    SpatialReference sourceSr = SpatialReference.create(4326);
                    Point sourcePoint = new Point(longitude, latitude, sourceSr);
                    self.point = (Point) GeometryEngine.project(sourcePoint, self.spatialRef);

                    return true;
                }
            }
        } else if (StringUtils.selectedItemEquals(self.coordSystemSpinner, "Lat/Long DMS WGS84")) {
            if (StringUtils.textEquals(self.xDegreesInput, "")) {
                StringUtils.showToast(self, "You must enter in a longitude value", Toast.LENGTH_LONG);
            } else {
                if (StringUtils.textEquals(self.yDegreesInput, "")) {
                    StringUtils.showToast(self, "You must enter in a latitude value", Toast.LENGTH_LONG);
                } else {
                    // Degrees are required and parsed directly; blank minutes and seconds default
                    // to 0 below, so 45 degrees alone gives 45.0.
                    Double longitudeDegrees = Double.valueOf(self.xDegreesInput.getText().toString());
                    Double latitudeDegrees = Double.valueOf(self.yDegreesInput.getText().toString());

                    Double longitudeMinutes;
                    if (StringUtils.textEquals(self.xMinutesInput, "")) {
                        longitudeMinutes = 0.0;
                    } else {
                        longitudeMinutes = StringUtils.parseDouble(self.xMinutesInput);
                    }

                    Double longitudeSeconds;
                    if (StringUtils.textEquals(self.xSecondsInput, "")) {
                        longitudeSeconds = 0.0;
                    } else {
                        longitudeSeconds = StringUtils.parseDouble(self.xSecondsInput);
                    }

                    Double latitudeMinutes;
                    if (StringUtils.textEquals(self.yMinutesInput, "")) {
                        latitudeMinutes = 0.0;
                    } else {
                        latitudeMinutes = StringUtils.parseDouble(self.yMinutesInput);
                    }

                    Double latitudeSeconds;
                    if (StringUtils.textEquals(self.ySecondsInput, "")) {
                        latitudeSeconds = 0.0;
                    } else {
                        latitudeSeconds = StringUtils.parseDouble(self.ySecondsInput);
                    }

                    // Parts are summed before the sign is applied: 45° 30' 36" gives 45 + 30/60 +
                    // 36/3600 = 45.51.
                    Double longitudeDecimal = (longitudeDegrees) + (longitudeMinutes / 60) + (longitudeSeconds / 3600);
                    Double latitudeDecimal = (latitudeDegrees) + (latitudeMinutes / 60) + (latitudeSeconds / 3600);

                    // Negating the total flips all three parts together, so 45° 30' 36" West
                    // becomes -45.51. Only the exact texts West and South change the sign here.
                    if (StringUtils.selectedItemEquals(self.westEastDmsSpinner, "West")) {
                        longitudeDecimal = -(longitudeDecimal);
                    }

                    if (StringUtils.selectedItemEquals(self.northSouthDmsSpinner, "South")) {
                        latitudeDecimal = -(latitudeDecimal);
                    }

                    SpatialReference sourceSr = SpatialReference.create(4326);
                    Point sourcePoint = new Point(longitudeDecimal, latitudeDecimal, sourceSr);
                    self.point = (Point) GeometryEngine.project(sourcePoint, self.spatialRef);

                    return true;
                }
            }
        } else if (StringUtils.selectedItemEquals(self.coordSystemSpinner, "Lat/Long DDM WGS84")) {
            if (StringUtils.textEquals(self.xDegreesValInput, "")) {
                StringUtils.showToast(self, "You must enter in a longitude value", Toast.LENGTH_LONG);
            } else {
                if (StringUtils.textEquals(self.yDegreesValInput, "")) {
                    StringUtils.showToast(self, "You must enter in a latitude value", Toast.LENGTH_LONG);
                } else {
                    // Degrees are required; blank decimal minutes default to 0 below.
                    Double longitudeDegrees = Double.valueOf(self.xDegreesValInput.getText().toString());
                    Double latitudeDegrees = Double.valueOf(self.yDegreesValInput.getText().toString());

                    Double longitudeMinutes;
                    if (StringUtils.textEquals(self.xDmInput, "")) {
                        longitudeMinutes = 0.0;
                    } else {
                        longitudeMinutes = StringUtils.parseDouble(self.xDmInput);
                    }

                    Double latitudeMinutes;
                    if (StringUtils.textEquals(self.yDmInput, "")) {
                        latitudeMinutes = 0.0;
                    } else {
                        latitudeMinutes = StringUtils.parseDouble(self.yDmInput);
                    }

                    // Decimal minutes are divided by 60 and added: 122° 15.5' gives 122 + 15.5/60
                    // ≈ 122.2583.
                    Double longitudeDecimal = (longitudeDegrees) + (longitudeMinutes / 60);
                    Double latitudeDecimal = (latitudeDegrees) + (latitudeMinutes / 60);

                    if (StringUtils.selectedItemEquals(self.westEastDdmSpinner, "West")) {
                        longitudeDecimal = -(longitudeDecimal);
                    }

                    if (StringUtils.selectedItemEquals(self.northSouthDdmSpinner, "South")) {
                        latitudeDecimal = -(latitudeDecimal);
                    }

                    SpatialReference sourceSr = SpatialReference.create(4326);
                    Point sourcePoint = new Point(longitudeDecimal, latitudeDecimal, sourceSr);
                    self.point = (Point) GeometryEngine.project(sourcePoint, self.spatialRef);

                    return true;
                }
            }
        } else if (StringUtils.selectedItemEquals(self.coordSystemSpinner, "Lat/Long DD NAD83")) {
            // Reads the same decimal fields and hemisphere spinners as the DD WGS84 branch with
            // identical sign handling; only the source reference and the transformation differ.
            if (StringUtils.textEquals(self.xDecimalInput, "")) {
                StringUtils.showToast(self, "You must enter in a longitude value", Toast.LENGTH_LONG);
            } else {
                if (StringUtils.textEquals(self.yDecimalInput, "")) {
                    StringUtils.showToast(self, "You must enter in a latitude value", Toast.LENGTH_LONG);
                } else {
                    Double longitude;
                    if (StringUtils.selectedItemEquals(self.westEastSpinner, "West")) {
                        longitude = Double.valueOf("-" + self.xDecimalInput.getText().toString());
                    } else {
                        longitude = StringUtils.parseDouble(self.xDecimalInput);
                    }
                    Double latitude;
                    if (StringUtils.selectedItemEquals(self.northSouthSpinner, "North")) {
                        latitude = StringUtils.parseDouble(self.yDecimalInput);
                    } else {
                        latitude = Double.valueOf("-" + self.yDecimalInput.getText().toString());
                    }

                    // The point is built in a different geographic reference from the WGS84
                    // branches, also taken from a fixed ID, and the projection below is given a
                    // one-step transformation built from another fixed ID.
                    Point sourcePoint = new Point(longitude, latitude, SpatialReference.create(104223));

                    GeographicTransformationStep transformStep1 = GeographicTransformationStep.create(1515);

                    // Create a geographic transformation for Lat/Long DD NAD83 coordinates
                    GeographicTransformation latLongWgs84 = GeographicTransformation.create(transformStep1);

                    // Project the Lat/Long NAD83 coordinates to the same spatial reference as the map view
                    self.point = (Point) GeometryEngine.project(sourcePoint, self.spatialRef, latLongWgs84);

                    return true;
                }
            }
        } else if (StringUtils.selectedItemEquals(self.coordSystemSpinner, "UTM NAD83")) {
            // Values are read in whichever zone is currently selected in the zone spinner and are
            // projected with the same one-step transformation as the DD NAD83 branch.
            if (StringUtils.textEquals(self.xUtmInput, "")) {
                StringUtils.showToast(self, "You must enter in a longitude value", Toast.LENGTH_LONG);
            } else {
                if (StringUtils.textEquals(self.yUtmInput, "")) {
                    StringUtils.showToast(self, "You must enter in a latitude value", Toast.LENGTH_LONG);
                } else {
                    double x = StringUtils.parseDouble(self.xUtmInput);
                    double y = StringUtils.parseDouble(self.yUtmInput);

                    // Create a spatial reference for UTM NAD83 coordinates
                    SpatialReference sourceSr = GisUtils.getNad83UtmReference(self.utmZoneSpinner.getSelectedItem().toString());

                    Point sourcePoint = new Point(x, y, sourceSr);

                    // Create a geographic transformation for UTM NAD83 coordinates
                    GeographicTransformationStep transformStep1 = GeographicTransformationStep.create(1515);
                    GeographicTransformation utmNad83Transformation = GeographicTransformation.create(transformStep1);

                    // Project the UTM NAD83 coordinates to the same spatial reference as the map view
                    self.point = (Point) GeometryEngine.project(sourcePoint, self.spatialRef, utmNad83Transformation);

                    return true;
                }
            }
        } else if (StringUtils.selectedItemEquals(self.coordSystemSpinner, "UTM WGS84")) {
            // Uses the same fields and zone spinner as the UTM NAD83 branch, but the zone
            // reference comes from a different GisUtils method and no transformation is passed to
            // project.
            if (StringUtils.textEquals(self.xUtmInput, "")) {
                StringUtils.showToast(self, "You must enter in a longitude value", Toast.LENGTH_LONG);
            } else {
                if (StringUtils.textEquals(self.yUtmInput, "")) {
                    StringUtils.showToast(self, "You must enter in a latitude value", Toast.LENGTH_LONG);
                } else {
                    double x = StringUtils.parseDouble(self.xUtmInput);
                    double y = StringUtils.parseDouble(self.yUtmInput);

                    // Create a spatial reference for UTM WGS84 coordinates
                    SpatialReference sourceSr = GisUtils.getUtmWgs84Reference(self.utmZoneSpinner.getSelectedItem().toString());
                    Point sourcePoint = new Point(x, y, sourceSr);

                    // Project the UTM WGS84 coordinates to the same spatial reference as the map view
                    self.point = (Point) GeometryEngine.project(sourcePoint, self.spatialRef);

                    return true;
                }
            }
        } else if (StringUtils.selectedItemEquals(self.coordSystemSpinner, "OR/WA Albers NAD83")) {
            // The source reference comes from a fixed ID rather than from the zone spinner, and
            // projection uses the same one-step transformation as the other NAD83 branches.
            if (StringUtils.textEquals(self.xAlbersInput, "")) {
                StringUtils.showToast(self, "You must enter in a longitude value", Toast.LENGTH_LONG);
            } else {
                if (StringUtils.textEquals(self.yAlbersInput, "")) {
                    StringUtils.showToast(self, "You must enter in a latitude value", Toast.LENGTH_LONG);
                } else {
                    double x = StringUtils.parseDouble(self.xAlbersInput);
                    double y = StringUtils.parseDouble(self.yAlbersInput);

                    // Create a spatial reference for OR/WA Albers NAD83 coordinates
                    SpatialReference sourceSr = SpatialReference.create(102218);

                    // Create a geographic transformation for OR/WA Albers NAD83 coordinates
                    GeographicTransformationStep transformStep1 = GeographicTransformationStep.create(1515);
                    GeographicTransformation utmNad83Transformation = GeographicTransformation.create(transformStep1);

                    // Project the OR/WA Albers NAD83 coordinates to the same spatial reference as the map view
                    Point sourcePoint = new Point(x, y, sourceSr);

                    self.point = (Point) GeometryEngine.project(sourcePoint, self.spatialRef, utmNad83Transformation);

                    return true;
                }
            }
        }
        // Reached when a required field was empty, after its toast, or when no label matched.
        return false;
    }

    /**
     * Takes the text of the item at the given position from the spinner's adapter; exactly North
     * shows the North label and hides South, any other text shows South. The item is cast to
     * String, so the adapter must hold strings.
     */
    public static void updateNorthSouthLabel(EnterCoordinatesDialog self, AdapterView parentView, int position) {
        String selected = (String) parentView.getAdapter().getItem(position);
        if (selected.equals("North")) {
            self.northLabel.setVisibility(View.VISIBLE);
            self.southLabel.setVisibility(View.GONE);
        } else {
            self.northLabel.setVisibility(View.GONE);
            self.southLabel.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Same pattern for the west/east labels: exactly West shows the West label, any other text
     * shows East. The comparison is case-sensitive.
     */
    public static void updateWestEastLabel(EnterCoordinatesDialog self, AdapterView parentView, int position) {
        String selected = (String) parentView.getAdapter().getItem(position);
        if (selected.equals("West")) {
            self.westLabel.setVisibility(View.VISIBLE);
            self.eastLabel.setVisibility(View.GONE);
        } else {
            self.westLabel.setVisibility(View.GONE);
            self.eastLabel.setVisibility(View.VISIBLE);
        }
    }
}
