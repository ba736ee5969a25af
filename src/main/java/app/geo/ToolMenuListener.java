/*
 * Dispatches the tool popup menu. Options and Offset open activities with distinct request codes
 * (10 and 2486) so their results can be told apart when they return. Buffer shows the buffer
 * fragment. Nest feature pauses streaming before its dialog opens. Delete vertex edits
 * SketchTool's vertex and attribute lists directly, records both in its history, redraws and
 * reports the remaining count.
 */
package app.geo;

import androidx.appcompat.widget.PopupMenu;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.TextView;

import com.esri.arcgisruntime.mapping.view.MapView;

import app.data.AddFeatureDialog;
import app.data.SketchTool;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.OffsetFragment;
import gov.s1.s1mobile.map.S1ViewerActivity;
import gov.s1.s1mobile.settings.S1Options;

public class ToolMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final S1ViewerActivity activity;

    public ToolMenuListener(S1ViewerActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.Options:

                Intent intent = new Intent(activity.getBaseContext(), S1Options.class);

                activity.startActivityForResult(intent, 10);

                return true;
            case R.id.Offset:

                Intent intent2 = new Intent(activity.getBaseContext(), OffsetFragment.class);

                activity.startActivityForResult(intent2, 2486);

                return true;
            case R.id.Buffer:

                S1ViewerActivity.showBufferFragment(activity, false);

                return true;
            case R.id.NestFeature:

                // Streaming is paused only while a track log or averaging run is active.
                if (activity.hasTrackLog || activity.averaging) {

                    S1ViewerActivity.pauseStreaming(activity);
                }

                AddFeatureDialog addFeatureDialog = AddFeatureDialog.newNestFeatureDialog();

                addFeatureDialog.show(activity.getSupportFragmentManager(), "addFeaturesFragment");

                return true;
            case R.id.DeleteVertex:

                SketchTool sketchToolDeleteVertex = SketchTool.getInstance();

                MapView mapViewDeleteVertex = S1ViewerActivity.mapView;

                // With no vertex selected the last one is removed, e.g. 4 vertices lose index 3
                // and "One position deleted 3 Total positions" is shown.
                if (!sketchToolDeleteVertex.vertexSelected) {

                    int listSize = sketchToolDeleteVertex.vertices.size() - 1;

                    sketchToolDeleteVertex.vertices.remove(listSize);

                    // Attribute removal is guarded separately, so a failure there is printed and
                    // the vertex deletion still stands.
                    try {

                        sketchToolDeleteVertex.attributes.remove(listSize);
                    } catch (Exception ex) {

                        ex.printStackTrace();
                    }
                } else {

                    // A selected vertex is removed at its index, and the attribute at the same
                    // index follows.
                    sketchToolDeleteVertex.vertices.remove(sketchToolDeleteVertex.selectedIndex);

                    int selectedIndex2 = sketchToolDeleteVertex.selectedIndex;

                    try {

                        sketchToolDeleteVertex.attributes.remove(selectedIndex2);
                    } catch (Exception ex) {

                        ex.printStackTrace();
                    }
                }

                // Both selection flags are cleared, so the next delete falls back to the last
                // vertex.
                sketchToolDeleteVertex.midpointSelected = false;
                sketchToolDeleteVertex.vertexSelected = false;

                // Geometry and attribute snapshots are added together, keeping the two histories
                // the same length.
                sketchToolDeleteVertex.geometryHistory.add(sketchToolDeleteVertex.new GeometrySnapshot(sketchToolDeleteVertex.vertices, false, false, sketchToolDeleteVertex.selectedIndex));
                sketchToolDeleteVertex.attributeHistory.add(sketchToolDeleteVertex.new AttributeSnapshot(sketchToolDeleteVertex.attributes));
                sketchToolDeleteVertex.redraw(mapViewDeleteVertex);

                int size = sketchToolDeleteVertex.vertices.size();

                TextView textViewDeleteVertex = S1ViewerActivity.getInfoText();

                textViewDeleteVertex.setText("One position deleted " + size + " Total positions");

                return true;
        }

        return true;
    }
}
