/*
 * Dialog that reads a distance and a linear unit, builds a geodesic buffer polygon and passes its
 * vertices on. With feature geometry it buffers the selected feature and opens the add-feature
 * dialog. Otherwise it buffers the device's map location, stores the points on the current
 * FeatureInfoManager entry and reports result 1 to the host. The host must implement
 * BufferListener.
 */
package app.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.esri.arcgisruntime.geometry.GeodeticCurveType;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Polygon;

import app.data.session.FeatureInfoManager;
import app.geo.GisUtils;
import app.util2.AnalyticsHelper;
import app.util2.AppUtils;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

public class BufferPointDialog extends DialogFragment {
    public View rootView;
    public BufferListener listener;
    public EditText distanceEditText;
    public Spinner unitSpinner;
    /**
     * Geodesic curves measure the buffer distance along the earth's surface.
     */
    public final GeodeticCurveType curveType = GeodeticCurveType.GEODESIC;
    /**
     * Defaults to false, so a dialog built with the no-argument constructor buffers the device
     * location.
     */
    public boolean useFeatureGeometry;

    public interface BufferListener {
        void onBufferCreated(int result);
    }

    /**
     * Constructor for buffer dialog. If useFeatureGeometry is true, the buffer will be based off the selected feature.
     * @param geom True if using selected feature for geometry, false if using the current device location for geometry.
     */
    public BufferPointDialog(boolean geom){
        useFeatureGeometry = geom;
    }

    public BufferPointDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style is set before super.onCreate so that it is in place before the dialog is
        // created.
        setStyle(STYLE_NORMAL, ThemeUtils.mapThemeStyle(getContext(),R.style.S1DialogFragment));
        super.onCreate(savedInstanceState);
        // retain this fragment when activity is recreated
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        rootView = inflater.inflate(R.layout.buffer_point, container, false);
        ThemeUtils.setupFragmentToolbar(this,rootView,getResources().getString(R.string.buffer_point));
        AnalyticsHelper.logItemSelected("S1_BufferPoint");

        unitSpinner = rootView.findViewById(R.id.spnLinearUnits);
        distanceEditText = rootView.findViewById(R.id.distanceBuffer);

        // The host context must implement BufferListener; any other host makes this cast throw
        // ClassCastException while the view is being created.
        listener = (BufferListener) getContext();

        View bufferPoint = rootView.findViewById(R.id.okBufferPoint);
        bufferPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or non-numeric text builds no buffer, and the dialog stays open.
                float distance;
                try {
                    distance = Float.parseFloat(distanceEditText.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                if(useFeatureGeometry){
                    // Buffers whatever geometry the selected feature has, so editState.feature
                    // must be set when OK is pressed.
                    Geometry pointGeometry = S1ViewerActivity.editState.feature.getGeometry();
                    String unitText = unitSpinner.getSelectedItem().toString();
                    // The 0.1 is passed as the maximum deviation.
                    Polygon polygonFeature = GeometryEngine.bufferGeodetic(pointGeometry,distance, AppUtils.parseLinearUnit(unitText),0.1, curveType);

                    // The polygon's vertices go on the FeatureInfoManager instance itself, not on
                    // its current entry as in the location branch. This is done before the
                    // add-feature dialog is shown with the buffer_Geometry flag.
                    FeatureInfoManager.getInstance().points = GisUtils.geometryToPoints(polygonFeature);
                    AddFeatureDialog addFeatureDialog = new AddFeatureDialog();

                    Bundle bundleArg = new Bundle();
                    bundleArg.putBoolean("buffer_Geometry", true);
                    addFeatureDialog.setArguments(bundleArg);
                    addFeatureDialog.show(getParentFragmentManager(),"addFeaturesFragment");

                } else {
                    // The location display's current map location is the centre of the buffer.
                    Geometry pointGeometry = S1ViewerActivity.mapView.getLocationDisplay().getMapLocation();
                    String unitText = unitSpinner.getSelectedItem().toString();
                    Polygon polygonFeature = GeometryEngine.bufferGeodetic(pointGeometry,distance, AppUtils.parseLinearUnit(unitText),0.1, curveType);
                    // Unlike the feature branch, this stores the points on the current entry
                    // rather than on the manager instance.
                    FeatureInfoManager.getInstance().getCurrent().points = GisUtils.geometryToPoints(polygonFeature);
                    // Result code 1 tells the host that the current entry's points now hold the
                    // buffer.
                    listener.onBufferCreated(1);
                }
                // Both branches close this dialog. In the feature branch the add-feature dialog
                // has already been handed to the parent fragment manager.
                dismiss();
            }
        });

        return rootView;
    }
}
