/*
 * Holds the edit state for one feature on FeatureInfoManager's stack: the feature, its table,
 * geometry type, sketched points, measurement values and labels, photos waiting to be attached,
 * relationships and form pages. The constructor creates the point collection in the table's
 * spatial reference, or in web Mercator when no table is given. For an ordinary table it records
 * the layer name, table name and geodatabase path. For a waypoint table it uses the fixed layer
 * name "S1Waypoint" and keeps no table, which is how the manager's isLocalFeatureLayer tells
 * waypoints apart. The remaining methods only return fields.
 */
package app.data.session;

import com.esri.arcgisruntime.arcgisservices.RelationshipInfo;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureType;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;

import app.geo.GisUtils;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class FeatureInfo
{
    public Feature feature;
    /**
     * Stays null until a caller fills it, so getFields can return null.
     */
    public List<Field> fields = null;
    public GeodatabaseFeatureTable table;
    public FeatureInfoManager.GeometryType geometryType = FeatureInfoManager.GeometryType.NONE;
    public String layerName;
    /** The table's name and its geodatabase's path; null and "" for waypoints and measurements. */
    public String tableName;
    public String path = "";
    public ArrayList<Float> lengths = new ArrayList<>();
    public ArrayList<String> labels = new ArrayList<>();
    public ArrayList<Float> areas = new ArrayList<>();
    /** Photos taken for the feature, attached when the form is saved. */
    public ArrayList<String> pendingPaths = new ArrayList<>();
    /**
     * FeatureInfoManager.commitSketch appends the finished sketch points here.
     */
    public PointCollection points;
    public Geometry geometry;
    public boolean modified = false;
    public boolean selected = false;
    public List<RelationshipInfo> relationships = new ArrayList<>();
    public boolean readOnly = false;
    /** The table's type-id (subtype) field; its values pick a feature type. */
    public String title = null;
    public ArrayList<String> pages = new ArrayList<>();
    /**
     * Null until set, like fields.
     */
    public List<FeatureType> featureTypes = null;

    public FeatureInfo (GeodatabaseFeatureTable t)
    {
        //arbitrarily set spatial reference to GisUtils.webMercator. If actual SR exists, change it to the correct one
        if(t == null)
        {
            points = new PointCollection(GisUtils.webMercator);
        }
        else
            points = new PointCollection(t.getSpatialReference());

        // FeatureInfoManager passes a null table here when its stack is too small, so this check
        // is also reached with no table at all.
        if (!AppUtils.isWaypointTable(t)) {
            layerName = t.getLayerInfo().getServiceLayerName();
            table = t;
            tableName = t.getTableName();
            path = t.getGeodatabase().getPath();
        } else {
            layerName = "S1Waypoint";
            table = null;
        }
    }

    public Feature getFeature() {
        return feature;
    }


    public List<Field> getFields() {
        return fields;
    }


    public GeodatabaseFeatureTable getTable() {
        return table;
    }

    /**
     * Needs at least one point; with an empty collection the index is -1.
     */
    public Point getLastPoint() {
        return points.get(points.size() - 1);
    }


    public List<RelationshipInfo> getRelationships() {
        return relationships;
    }


    public List<FeatureType> getFeatureTypes() {
        return featureTypes;
    }





    public String getTitle() {
        return title;
    }

    public ArrayList<String> getPages() {
        return pages;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isReadOnly() {
        return readOnly;
    }
}
