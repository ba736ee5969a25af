// Stand-in for the ArcGIS Runtime SDK class DefaultMapViewOnTouchListener: turns touches on a map view
// into gestures and navigates by default: drag pans (and turns the location display's auto-pan off),
// double tap zooms in, two-finger tap zooms out, pinch zooms, two-finger turn rotates. Subclasses
// override the gesture methods.
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

public class DefaultMapViewOnTouchListener implements View.OnTouchListener, GestureDetector.OnGestureListener,
    GestureDetector.OnDoubleTapListener, ScaleGestureDetector.OnScaleGestureListener {
  protected final MapView mMapView;
  private final GestureDetector mGestureDetector;
  private final ScaleGestureDetector mScaleGestureDetector;
  private double mLastAngle = Double.NaN;
  private boolean mDoubleTapDown;

  public DefaultMapViewOnTouchListener(Context context, MapView mapView) {
    mMapView = mapView;
    mGestureDetector = new GestureDetector(context, this);
    mGestureDetector.setOnDoubleTapListener(this);
    mScaleGestureDetector = new ScaleGestureDetector(context, this);
  }

  @Override public boolean onTouch(View view, MotionEvent event) {
    mScaleGestureDetector.onTouchEvent(event);
    int action = event.getActionMasked();
    if (event.getPointerCount() == 2 && action == MotionEvent.ACTION_MOVE) {
      double angle = Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
      if (!Double.isNaN(mLastAngle)) onRotate(event, mLastAngle - angle);
      mLastAngle = angle;
    } else if (event.getPointerCount() != 2) {
      mLastAngle = Double.NaN;
    }
    if (action == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() == 2
        && event.getEventTime() - event.getDownTime() < ViewConfiguration.getTapTimeout()) {
      onMultiPointerTap(event);
    }
    if (mDoubleTapDown && action == MotionEvent.ACTION_MOVE) onDoubleTouchDrag(event);
    mGestureDetector.onTouchEvent(event);
    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
      mDoubleTapDown = false;
      onUp(event);
    }
    return true;
  }

  @Override public boolean onDown(MotionEvent e) { return true; }

  @Override public void onShowPress(MotionEvent e) {}

  @Override public boolean onSingleTapUp(MotionEvent e) { return false; }

  @Override public boolean onSingleTapConfirmed(MotionEvent e) { return false; }

  @Override public void onLongPress(MotionEvent e) {}

  /** Pans the map with the finger; the location display stops following the location. */
  @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    mMapView.getLocationDisplay().setAutoPanMode(LocationDisplay.AutoPanMode.OFF);
    mMapView.panBy(distanceX, distanceY);
    return true;
  }

  /** Flings end where the finger lifts: the map does not glide on. */
  @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { return true; }

  /** Zooms in twice about the tapped point. */
  @Override public boolean onDoubleTap(MotionEvent e) {
    mMapView.zoomToScale(mMapView.getMapScale() / 2, Math.round(e.getX()), Math.round(e.getY()));
    return true;
  }

  @Override public boolean onDoubleTapEvent(MotionEvent e) {
    if (e.getActionMasked() == MotionEvent.ACTION_DOWN) mDoubleTapDown = true;
    return false;
  }

  /** A drag after a double tap: the zoom of the double tap stands; the drag itself changes nothing. */
  public boolean onDoubleTouchDrag(MotionEvent event) { return true; }

  /** Zooms out twice about the view's center. */
  public boolean onMultiPointerTap(MotionEvent event) {
    mMapView.zoomToScale(mMapView.getMapScale() * 2, mMapView.getWidth() / 2, mMapView.getHeight() / 2);
    return true;
  }

  /** Turns the map by the angle (degrees) the two fingers turned. */
  public boolean onRotate(MotionEvent event, double rotationAngle) {
    if (!mMapView.getInteractionOptions().isRotateEnabled()) return false;
    mMapView.setViewpointRotationAsync(mMapView.getMapRotation() + rotationAngle);
    return true;
  }

  /** The last finger lifted. */
  public boolean onUp(MotionEvent event) { return false; }

  @Override public boolean onScale(ScaleGestureDetector detector) {
    if (detector.getScaleFactor() <= 0) return false;
    mMapView.zoomToScale(mMapView.getMapScale() / detector.getScaleFactor(), Math.round(detector.getFocusX()),
        Math.round(detector.getFocusY()));
    return true;
  }

  @Override public boolean onScaleBegin(ScaleGestureDetector detector) { return true; }

  @Override public void onScaleEnd(ScaleGestureDetector detector) {}
}
