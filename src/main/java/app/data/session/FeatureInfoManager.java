/*
 * Keeps a single shared stack of FeatureInfo entries, where the last entry is the one being
 * edited, along with the sketch in progress: its geometry, points, edit mode, geometry type,
 * attributes and measurement lists. commitSketch moves the sketch into the current entry.
 * discardCurrent pops the top entry and takes the geometry type from the new top. When the stack
 * empties, it resets the mode and hides the viewer's info text. The closed flag marks the top
 * entry as nested, which shifts getCurrentIndex and canUndo down by one. reset swaps in a fresh
 * manager.
 */
package app.data.session;

import android.util.Log;
import android.view.View;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;

import app.geo.GisUtils;

import app.map.selection.SelectionState;

import gov.s1.s1mobile.map.S1ViewerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FeatureInfoManager
{
    public ArrayList<FeatureInfo> infos = new ArrayList<>();
    public enum GeometryType { NONE, POINT, POLYLINE, POLYGON, TABLE, SAVING }
    public enum EditMode {NONE, SELECTION, GEOMETRY_EDIT, MEASURE}
    public Geometry geometry;
    public PointCollection points;
    public boolean closed = false;
    public GeometryType geometryType = GeometryType.NONE;
    public EditMode editMode = EditMode.NONE;
    public Map<String, Object> attributes = new HashMap<>();
    public ArrayList<Point> vertices = new ArrayList<>();
    public ArrayList<Float> measures = new ArrayList<>();
    public ArrayList<String> captions = new ArrayList<>();
    public ArrayList<Integer> ids = new ArrayList<>();
    public static FeatureInfoManager instance;

    /**
     * Created on the first call and reused afterwards until reset replaces it.
     */
    public static FeatureInfoManager getInstance() {
        if (instance == null)
            instance = new FeatureInfoManager();

        return instance;
    }

    public void clearLists() {
        vertices.clear();
        measures.clear();
        captions.clear();
        ids.clear();
    }

    public void commitSketch() {
        // points starts out null, so a sketch collection must be assigned before this is called.
        // The sketch points are added to the entry first and only then cleared here, so the entry
        // keeps them.
        getCurrent().points.addAll(points);
        getCurrent().geometry = geometry;
        geometry = null;
        points.clear();
        editMode = EditMode.NONE;
        GisUtils.clearAllSelections();
    }

    /**
     * With an empty stack this returns a new detached entry that is not added to infos, so any
     * changes to it are lost.
     */
    public FeatureInfo getCurrent() {
        if (infos.size() >= 1)
            return infos.get(infos.size() - 1);
        else {
            Log.e("FeatureInfo", "Error in acquiring FeatureInfo");
            return new FeatureInfo(null);
        }
    }

    public int getCurrentIndex() {
        // When closed, the top entry is the nested one, so the index points one below it; e.g.
        // with 3 entries this gives 2 when open and 1 when closed.
        return !closed ? infos.size() - 1 : infos.size() - 2;
    }

    public FeatureInfo getPrevious() {
        if (infos.size() >= 2)
            return infos.get(infos.size() - 2);
        else {
            Log.e("FeatureInfo", "Error in acquiring FeatureInfo");
            return new FeatureInfo(null);
        }
    }

    /**
     * At least one entry must stay under the undo; e.g. 2 entries allow undo when open but not
     * when closed, since the nested top needs its parent.
     */
    public boolean canUndo() {
        if ((infos.size() > 1) && !closed)
            return true;
        return (infos.size() > 2) && closed;
    }

    /** True when the current entry edits a geodatabase table; waypoints have none. */
    public boolean isLocalFeatureLayer() {
        return getCurrent().table != null;
    }

    public boolean isMeasuring() {
        return EditMode.MEASURE == editMode;
    }

    public void discardCurrent() {
        vertices.clear();
        attributes.clear();
        SelectionState.pendingSelection = null;
        clearLists();

        // Guarded so that discarding from an empty stack only clears state.
        if (infos.size() > 0)
            infos.remove(infos.size() - 1);

        if (infos.size() > 0) {
            geometryType = infos.get(infos.size() - 1).geometryType;
        } else {
            geometryType = GeometryType.NONE;
            editMode = EditMode.NONE;
            S1ViewerActivity.getInfoText().setText("");
            S1ViewerActivity.getInfoText().setVisibility(View.GONE);
        }
    }

    /** Marks the top entry as a nested feature opened from the one below it. */
    public void close() {
        closed = true;
    }

    public void resetMode() {
        editMode = EditMode.NONE;
        geometryType = GeometryType.NONE;
    }

    public void undo() {
        // Read before the pop; with two or more entries the previous entry becomes the new top,
        // and discardCurrent then sets the same type again.
        geometryType = getPrevious().geometryType;
        // Cleared first so that getCurrentIndex and canUndo count from the real top again after
        // the pop.
        closed = false;
        discardCurrent();
    }

    public static void reset() {
        // When no instance exists yet, nothing is done here, since getInstance will create a fresh
        // one anyway.
        if (instance != null)
            instance = new FeatureInfoManager();
    }
}
