package app.geo.tags;

/**
 * A geotagged photo on the map. S1ViewerActivity declares the list and the selected entry; the path
 * of a selected photo travels as the caption of its identify result (app.pager.FeatureInfo).
 */
public class GeotagEntry {
}
