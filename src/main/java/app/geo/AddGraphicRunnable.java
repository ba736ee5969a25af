package app.geo;

import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;

import gov.s1.s1mobile.map.S1ViewerActivity;

import static gov.s1.s1mobile.map.S1ViewerActivity.selectionOverlay;
import static gov.s1.s1mobile.map.S1ViewerActivity.destinationPoint;

/**
 * Adds a marker to the selection overlay at destinationPoint. The point is read when run executes, not
 * when the runnable is built.
 */
public class AddGraphicRunnable implements Runnable {
    public final S1ViewerActivity activity;
    public final PictureMarkerSymbol symbol;

    public AddGraphicRunnable(final S1ViewerActivity activity,
                              final PictureMarkerSymbol symbol) {
        this.activity = activity;
        this.symbol = symbol;
    }

    @Override
    public void run() {
        Graphic graphic = new Graphic(destinationPoint, symbol);
        selectionOverlay.getGraphics().add(graphic);
    }
}
