/*
 * Holds a feature with its attributes, a key and a display name. toString returns the display
 * name, so adapters that render items with toString show that name.
 */
package app.data.session;

import com.esri.arcgisruntime.data.Feature;

import java.util.Map;

public class FeatureItem
{
    public String displayName;
    public String key;
    public Map<String, Object> attributes;
    public Feature feature;

    public FeatureItem(String displayName, String key, Map<String, Object> attributes, Feature feature) {
        this.displayName = displayName;
        this.key = key;
        this.attributes = attributes;
        this.feature = feature;
    }

    @Override
    public String toString() {
        return displayName;
    }
}
