/*
 * Handles the OK press of the GPS averaging dialog: the averaged point from BitmapCache is placed
 * on the sketch, a completion message is shown in the info text, and averaging state is torn down.
 * The message is built before FeatureInfoManager's lists are cleared, because it reads their
 * sizes. Shutdown then cancels the activity's timer, resets the averaging flag, reapplies location
 * settings, releases the wake lock and stops the track log service. Other buttons do nothing.
 */
package app.geo;

import android.content.DialogInterface;
import android.widget.TextView;

import app.util2.BitmapCache;

import app.data.FormUtils;
import app.data.SketchTool;
import app.autopopulate.AppOptions;
import app.data.session.FeatureInfoManager;

import gov.s1.s1mobile.map.S1ViewerActivity;

public class AveragingDialogListener implements DialogInterface.OnClickListener {

    public final S1ViewerActivity activity;

    public AveragingDialogListener(S1ViewerActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        //Ok button is pressed

        if (which == DialogInterface.BUTTON_POSITIVE) {

            // In geometry edit mode the averaged point joins the sketch as another vertex;
            // otherwise it goes to the sketch graphic.
            if (FormUtils.isGeometryEditMode()) {

                SketchTool.getInstance().addVertex(BitmapCache.getAveragePoint(), S1ViewerActivity.mapView);
            } else {

                S1ViewerActivity.updateSketchGraphic(BitmapCache.getAveragePoint(), true, true);
            }

            String stringBuilder = "";

            if (FeatureInfoManager.getInstance().geometryType == FeatureInfoManager.GeometryType.POINT) {

                // Point features report only the sample count, e.g. 5 collected of 5 configured
                // gives "Averaging GPS Positions 5 of 5 is Complete".
                stringBuilder = new StringBuilder("Averaging GPS Positions ").append(FeatureInfoManager.getInstance().vertices.size()).append(" of ").append(AppOptions.getInstance().verticesAverage).append(" is Complete").toString();
            } else {

                StringBuilder stringBuilder_ = new StringBuilder("Averaging GPS Positions ").append(FeatureInfoManager.getInstance().vertices.size()).append(" of ").append(AppOptions.getInstance().verticesAverage).append(" is Complete. Streaming GPS Paused ");

                // The total adds the sketch's vertices to the current feature's points, e.g. 3 + 2
                // ends the message with "5 Total".
                int size = FeatureInfoManager.getInstance().getCurrent().points.size();

                stringBuilder = stringBuilder_.append(SketchTool.getInstance().getVertexCount() + size).append(" Total").toString();
            }

            TextView textView = S1ViewerActivity.getInfoText();

            textView.setText(stringBuilder);

            // Must follow the message code above, which reads vertices.size() from these lists.
            FeatureInfoManager.getInstance().clearLists();

            activity.timer.cancel();
            activity.timer.purge();
            // ToolMenuListener reads this flag to decide whether streaming must be paused.
            activity.averaging = false;
            activity.refreshFragmentDetails();
            activity.applyLocationSettings();
            S1ViewerActivity.releaseWakeLock();

            activity.stopTrackLogService();
        }
    }
}
