// Stand-in for the ArcGIS Runtime SDK class Callout: a view shown in a map view at a map location.
// show() adds the content view to the map view, placed with its bottom center at the location;
// dismiss() removes it.
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.view.View;
import com.esri.arcgisruntime.geometry.Point;

public final class Callout {
  /** The look of a callout given in an XML resource: nothing is drawn around the content here. */
  public static final class Style {
    public Style(Context context, int xmlResourceId) {}
  }

  private final MapView mMapView;
  private Style mStyle;
  private View mContent;
  private Point mLocation;
  private boolean mShowing;

  Callout(MapView mapView) { mMapView = mapView; }

  public void setStyle(Style style) { mStyle = style; }

  public void setContent(View content) {
    boolean showing = mShowing;
    dismiss();
    mContent = content;
    if (showing) show();
  }

  public Point getLocation() { return mLocation; }

  public void setLocation(Point location) {
    mLocation = location;
    refresh();
  }

  /** Shows the content at the location; without both, nothing shows. */
  public void show() {
    if (mContent == null || mLocation == null) return;
    if (mContent.getParent() != mMapView) mMapView.addView(mContent);
    mShowing = true;
    refresh();
  }

  public void dismiss() {
    if (mContent != null && mContent.getParent() == mMapView) mMapView.removeView(mContent);
    mShowing = false;
  }

  /** Places the content again, after the location or the viewpoint changed. */
  public void refresh() {
    if (mShowing) mMapView.requestLayout();
  }
}
