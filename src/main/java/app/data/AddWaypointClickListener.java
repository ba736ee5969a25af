/*
 * Handles the dialog button that starts adding a waypoint. It resets the feature selection and
 * edit mode, makes the waypoint layer visible and stores that choice, and clears the active table.
 * It then hands off to the dialog's listener or to coordinate entry, depending on the dialog's
 * flags, and closes the dialog.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.util2.BitmapCache;
import app.data.session.FeatureInfoManager;
import app.geo.GisUtils;
import app.util2.AnalyticsHelper;

import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;

import gov.s1.s1mobile.map.S1ViewerActivity;

public class AddWaypointClickListener implements View.OnClickListener {

  public final AddFeatureDialog dialog;

  public AddWaypointClickListener(AddFeatureDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    AnalyticsHelper.logItemSelected("S1_AddS1Waypoint");

    AddFeatureDialog.restoreSelection(dialog);

    FeatureInfoManager manager = FeatureInfoManager.getInstance();
    manager.editMode = FeatureInfoManager.EditMode.NONE;
    GisUtils.clearAllSelections();

    // This runs only when the layer is hidden. The stored flag is the same key
    // WaypointLayer.loadWaypoints reads at startup, so the layer comes back visible after a
    // restart.
    if (!WaypointLayer.layer.isVisible()) {

      SharedPreferences sharedPreferences = S1ViewerActivity.getAppContext()
          .getSharedPreferences("S1Prefs", Context.MODE_PRIVATE);

      WaypointLayer.layer.setVisible(true);

      //Save sharedPreferences
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putBoolean("WaypointVisibility", true);
      editor.apply();
    }

    BitmapCache.setActiveTable((GeodatabaseFeatureTable) null);

    // copyGeometry is tested first, so when both it and pointOnly are set, the sketch path wins.
    // The sketch is committed before the tool is cleared, and then codes 1 and -3 are sent in that
    // order.
    if (dialog.copyGeometry) {
      FeatureInfoManager.getInstance().commitSketch();
      SketchTool.getInstance().clear();

      dialog.listener.onFeatureSelected(1, null);

      dialog.listener.onFeatureSelected(-3, null);
    }
    else if (dialog.pointOnly) {

      AddFeatureDialog.onCoordinatesEntered(
          dialog,
          false,
          null
      );
    }
    else {
      dialog.listener.onFeatureSelected(-2, null);
    }

    dialog.dismiss();
  }
}
