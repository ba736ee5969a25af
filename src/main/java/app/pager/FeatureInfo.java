/*
 * Holds one result entry: a title, a kind, and either a feature with its table and a field value,
 * or a graphic with a caption. Each constructor builds the display label once through buildLabel
 * and keeps it in label. The other fields are stored as given.
 */
package app.pager;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.mapping.view.Graphic;

import app.geo.GisUtils;

public class FeatureInfo {

    public final int kind;
    public final String title;
    public Object value;
    public String label;
    public GeodatabaseFeatureTable table;
    public com.esri.arcgisruntime.data.Feature feature;
    public Graphic graphic;
    public String caption;

    public FeatureInfo(int kind, long featureTableId, GeodatabaseFeatureTable table, String title, com.esri.arcgisruntime.data.Field field, Object value, Feature feature) {
        this.kind = kind;
        this.title = title;
        this.table = table;
        this.value = value;
        this.feature = feature;
        this.label = this.buildLabel(kind, feature, title, field, value);
    }

    public FeatureInfo(int kind, String title, Feature feature) {
        this.kind = kind;
        this.title = title;
        this.feature = feature;
        this.label = this.buildLabel(kind, feature, title, null, null);
    }

    public FeatureInfo(int kind, String title, String caption, Graphic graphic) {
        this.kind = kind;
        this.title = title;
        this.caption = caption;
        this.graphic = graphic;
        this.label = this.buildLabel(kind, feature, title, null, null);
    }

    /**
     * Chooses the label by kind: 0 keeps the title, 1 and 2 append the feature's Name attribute,
     * and any other kind appends the formatted field value, e.g. kind 3 with title Depth gives
     * "Depth: " followed by the formatted value.
     */
    public String buildLabel(int kind, Feature feature, String title, com.esri.arcgisruntime.data.Field field, Object value) {

        String label = title;
        if (kind == 1) {
            label = title + ": " + GisUtils.getAttributeString(feature, "Name");
        } else {
            if (kind == 0) {
                // kind 0 keeps the bare title
            } else {
                if (kind == 2) {
                    label = title + ": " + GisUtils.getAttributeString(feature, "Name");
                } else {
                    label = title + ": " + GisUtils.formatFieldValue(field, value);
                }
            }
        }

        return label;

    }

    @Override
    public String toString() {
        // Shows the raw value, not the label.
        return this.value.toString();
    }
}
