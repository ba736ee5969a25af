/*
 * Pairs a portal item with its thumbnail bitmap. The bitmap can be null until ThumbnailLoadTask
 * fills it.
 */
package app.items.portal;

import android.graphics.Bitmap;

import com.esri.arcgisruntime.portal.PortalItem;

public class ItemThumbnail {

	public PortalItem portalItem;
	public Bitmap thumbnail;

	public ItemThumbnail(PortalItem portalItem, Bitmap thumbnail) {
		this.portalItem = portalItem;
		this.thumbnail = thumbnail;
	}
}
