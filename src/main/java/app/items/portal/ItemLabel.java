package app.items.portal;

import com.esri.arcgisruntime.portal.PortalItem;

/**
 * Pairs a portal item with a display label; both fields can be reassigned.
 */
public class ItemLabel {

	public PortalItem portalItem;
	public String label;

	public ItemLabel(PortalItem portalItem, String label) {
		this.portalItem = portalItem;
		this.label = label;
	}
}
