/*
 * Handles the action buttons of EnterCoordinatesDialog. Each action first calls projectInput,
 * which reports whether the typed coordinates could be turned into the dialog's point, and acts
 * only when it returns true. Navigation actions report the point to the dialog's listener with
 * code 1 and search uses code 2, then the dialog is dismissed. The create-point action opens a
 * feature dialog and leaves this one open.
 */
package app.coords;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;

import app.data.AddFeatureDialog;

import gov.s1.s1mobile.R;

import java.util.Locale;

public class NavigationClickListener implements View.OnClickListener {
    public final EnterCoordinatesDialog dialog;

    public NavigationClickListener(EnterCoordinatesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnNavigateEnterCoord:
                if (EnterCoordinatesDialog.projectInput(dialog) && dialog.point != null) {
                    dialog.listener.onCoordinateSet(1, dialog.point);
                    dialog.dismiss();
                }
                break;
            case R.id.btnNavigateTurnByTurn:
                if (EnterCoordinatesDialog.projectInput(dialog)) {
                    // Hand the target over to an external navigation app as WGS84 coordinates
                    try {
                        // Id 4326 is WGS84, so the target's X and Y become longitude and latitude.
                        SpatialReference wgs84 = SpatialReference.create(4326);
                        Point target = (Point) GeometryEngine.project(dialog.point, wgs84);
                        // Builds a geo: query with the label, then latitude before longitude;
                        // Locale.ENGLISH keeps a dot as the decimal separator, and encoding
                        // escapes the label's spaces and the @ for the URI.
                        Uri uri = Uri.parse(String.format(Locale.ENGLISH, "geo:0,0?q=")
                                + Uri.encode(String.format(Locale.ENGLISH, "%s@%f,%f", "S1 Nav. Target", target.getY(),
                                target.getX()), "UTF-8"));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        dialog.startActivity(intent);
                    } catch (Exception e) {
                        // If projection fails or no app can open the URI, the error is printed and
                        // the point is still reported below.
                        e.printStackTrace();
                    }
                    if (dialog.point != null) {
                        dialog.listener.onCoordinateSet(1, dialog.point);
                        dialog.dismiss();
                    }
                }
                break;
            case R.id.btnCreatePoint:
                if (EnterCoordinatesDialog.projectInput(dialog)) {
                    AddFeatureDialog addFeatureDialog = new AddFeatureDialog();
                    Bundle pointOnly = new Bundle();
                    pointOnly.putBoolean("PointOnly", true);
                    // X and Y are passed in the point's own spatial reference, as left by
                    // projectInput.
                    pointOnly.putDouble("X", dialog.point.getX());
                    pointOnly.putDouble("Y", dialog.point.getY());
                    addFeatureDialog.setArguments(pointOnly);
                    addFeatureDialog.show(dialog.getActivity().getSupportFragmentManager(), "sometag");
                }
                break;
            case R.id.btnSearch:
                if (EnterCoordinatesDialog.projectInput(dialog)) {
                    dialog.listener.onCoordinateSet(2, dialog.point);
                    dialog.dismiss();
                }
                break;
        }
    }
}
