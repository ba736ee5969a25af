/*
 * Copies the index carried by each graphics list change into the activity's shared static
 * selectedIndex, so the last change's position is what other code reads.
 */
package app.geo;

import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.util.ListChangedEvent;
import com.esri.arcgisruntime.util.ListChangedListener;

import gov.s1.s1mobile.map.S1ViewerActivity;

public final class GraphicIndexListener implements ListChangedListener<Graphic> {

    @Override
    public void listChanged(ListChangedEvent<Graphic> listChangedEvent) {
        S1ViewerActivity.selectedIndex = listChangedEvent.getIndex();
    }
}
