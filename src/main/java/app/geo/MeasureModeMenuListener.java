/*
 * Handles the measure-mode popup. A title containing Distance selects polyline measuring and one
 * containing Area selects polygon measuring. Either choice updates the label and the shared
 * FeatureInfoManager geometry type, then resets the measurement and reapplies location settings.
 * Other titles change nothing, and the click always counts as handled.
 */
package app.geo;

import androidx.appcompat.widget.PopupMenu;
import android.view.MenuItem;
import android.widget.TextView;

import app.data.session.FeatureInfoManager;

import gov.s1.s1mobile.map.S1ViewerActivity;

public class MeasureModeMenuListener implements PopupMenu.OnMenuItemClickListener  {
    public final S1ViewerActivity  viewer;
    public final TextView label;
    public MeasureModeMenuListener(S1ViewerActivity s1ViewerActivity, TextView label) {
        this.viewer = s1ViewerActivity;
        this.label = label;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if(item.getTitle().toString().contains("Distance")){
            label.setText("Distance Mode");
            // The type is stored before the reset, so that call and the location settings run with
            // the new type already in place.
            FeatureInfoManager.getInstance().geometryType = FeatureInfoManager.GeometryType.POLYLINE;
            S1ViewerActivity.resetMeasurement(viewer);
            viewer.applyLocationSettings();
        }else if(item.getTitle().toString().contains("Area")){
            label.setText("Area Mode");
            FeatureInfoManager.getInstance().geometryType = FeatureInfoManager.GeometryType.POLYGON;
            S1ViewerActivity.resetMeasurement(viewer);
            viewer.applyLocationSettings();
        }
        return true;
    }
}
