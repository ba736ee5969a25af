package app.map.file;

import com.esri.arcgisruntime.data.Feature;

/**
 * A tracklog row: its name, its feature, whether it is shown on the map (checked) and whether it
 * is the current, unarchived tracklog (isVisible).
 */
public class GeodatabaseItem {
    public String name;
    public Feature feature;
    public Boolean checked;
    public boolean isVisible;

    public GeodatabaseItem(String name, Feature feature, Boolean checked) {
        this.name = name;
        this.feature = feature;
        this.checked = checked;
    }

    @Override
    public String toString() {
        return name;
    }
}
