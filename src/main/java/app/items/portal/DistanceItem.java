/*
 * Holds a portal item, its thumbnail and a distance in miles for PortalItemAdapter. A negative
 * distance shows as blank there.
 */
package app.items.portal;

import android.graphics.Bitmap;

import com.esri.arcgisruntime.portal.PortalItem;

public class DistanceItem {

    public final PortalItem portalItem;
    public Bitmap thumbnail;
    public final Integer distanceMiles;

    public DistanceItem(PortalItem portalItem, Bitmap thumbnail, Integer distanceMiles){
        this.portalItem = portalItem;
        this.thumbnail = thumbnail;
        this.distanceMiles = distanceMiles;
    }
}
