/*
 * Ties a relationship definition to its row view and list position, together with the related
 * feature and attributes picked for it. selectedIndex starts at -1, which is below any valid list
 * index.
 */
package app.data.session;

import android.view.View;

import com.esri.arcgisruntime.arcgisservices.RelationshipInfo;
import com.esri.arcgisruntime.data.Feature;

import java.util.Map;

public class RelationshipItem
{
    public View view;
    public int selectedIndex;
    public int position;
    public RelationshipInfo info;
    public Feature feature;
    public Map<String, Object> attributes;

    public RelationshipItem(RelationshipInfo info, View view, int position) {
        this.info = info;
        this.view = view;
        this.position = position;
        selectedIndex = -1;
    }
}
