package com.esri.arcgisruntime.mapping.view;

import android.graphics.Point;
import android.view.MotionEvent;

import com.esri.arcgisruntime.internal.convert3.Preconditions;

/**
 * Detects pinch to zoom gestures based on the distance between the touch input points and rectifies for any overall
 * pan/drag.
 */
public final class PinchToZoomGestureDetector {

  /**
   * Measured in dp. The span change is divided by density before the comparison. Example: density
   * 2.0, start span 100 px, current span 122 px gives 11 dp, so scaling starts.
   */
  public static final float SCALE_START_THRESHOLD_DP = 10;

  public final float mDensity;
  public final MapView mMapView;

  public float mCurrentSpan;
  public float mCurrentSpanX;
  public float mCurrentSpanY;
  public Point mFocusPoint;
  public boolean mIsScaleInProgress;
  public float mPreviousSpan;
  public float mScaleFactor;
  public float mStartSpan;

  /**
   * Create an instance of {@link PinchToZoomGestureDetector}, a detector for pinch to zoom operations.
   *
   * @param mapView  to detect gestures on
   */
  public PinchToZoomGestureDetector(MapView mapView) {
    Preconditions.checkNotNull(mapView, "mapView");
    this.mMapView = mapView;
    mDensity = mapView.getResources().getDisplayMetrics().density;
  }

  /**
   * Analyze the given motion event and zoom the map view when a pinch is detected.
   */
  private boolean processMotionEvent(MotionEvent event) {
    final int count = event.getPointerCount();

    boolean handled = false;
    // Pinch handling needs at least two pointers. Fewer pointers end any scale in progress and
    // clear the spans.
    if (count > 1) {
      mFocusPoint = computeFocusPoint(event);

      // sum of the distances of all contact points from the focus point
      mCurrentSpanX = 0f;
      mCurrentSpanY = 0f;
      for (int i = 0; i < count; i++) {
        mCurrentSpanX += Math.abs(event.getX(i) - mFocusPoint.x);
        mCurrentSpanY += Math.abs(event.getY(i) - mFocusPoint.y);
      }
      mCurrentSpan = (float) Math.hypot(mCurrentSpanX, mCurrentSpanY);

      // Zero means no gesture baseline yet. resetScaleState sets it back to zero after each
      // gesture.
      if (mStartSpan == 0.0f) {
        // first input
        mStartSpan = mCurrentSpan;
      }
      float dragSpan = Math.abs(mStartSpan - mCurrentSpan) / mDensity;

      // Determine scale factor from prev span
      mScaleFactor = mPreviousSpan > 0 ? mCurrentSpan / mPreviousSpan : 1;

      if (!mIsScaleInProgress) {
        // Crossing the threshold only marks the gesture as started. The map is not zoomed on that
        // event.
        if (dragSpan > SCALE_START_THRESHOLD_DP) {
          mIsScaleInProgress = true;
          handled = shouldBeginScale();
        }
      } else {
        // A zero span means all pointers share one point. The scale factor would then be 0, and
        // the division in zoomToScaleAtFocus would be by zero.
        if (mCurrentSpan > 0) {
          handled = zoomToScaleAtFocus();
        }
      }

      // store last span
      mPreviousSpan = mCurrentSpan;
    } else {
      // Runs on every event with fewer than two pointers, which ends any pinch and clears all
      // spans.
      if (mIsScaleInProgress) {
        onScaleEnd();
      }
      resetScaleState();
    }
    // False when no zoom happened, so the event can still be handled elsewhere.
    return handled;
  }

  public boolean onTouchEvent(MotionEvent event) {
    return processMotionEvent(event);
  }

  /**
   * Compute an approximate focus point by determining the mean point for all of the contact touch points.
   *
   * @param event  which may have multiple contact points
   * @return a focus point based on the mean of the multiple touch contact points
   */
  private Point computeFocusPoint(MotionEvent event) {
    float sx = 0;
    float sy = 0;

    final int count = event.getPointerCount();
    for (int i = 0; i < count; i++) {
      sx += event.getX(i);
      sy += event.getY(i);
    }
    // The mean position is truncated to whole pixels.
    return new Point((int) (sx / count), (int) (sy / count));
  }

  /**
   * Called the first time a scale is detected, characterized by a change in distance detected between multiple
   * points of contact.
   *
   * @return <code> true </code> if event handled.
   */
  private boolean shouldBeginScale() {
    return true;
  }

  /**
   * Called when the scale ends, characterized by the end of having multiple points of contact. Does nothing.
   */
  private void onScaleEnd() {
  }

  /**
   * Sets the viewpoint corresponding to the scale calculated based on the distance of the touch input.
   *
   * @return <code>true</code> if the event was consumed.
   */
  private boolean zoomToScaleAtFocus() {
    // Dividing by the span ratio zooms in when fingers spread. Example: previous span 200, current
    // 220 gives factor 1.1, and scale 11000 becomes 10000.
    double scale = mMapView.getMapScale() / mScaleFactor;
    mMapView.zoomToScale(scale, mFocusPoint.x, mFocusPoint.y);
    return true;
  }

  /**
   * Resets the scale state and the current, previous and start span back to 0.
   */
  private void resetScaleState() {
    mIsScaleInProgress = false;

    mCurrentSpanX = 0f;
    mCurrentSpanY = 0f;
    mCurrentSpan = 0f;
    mStartSpan = 0f;
    mPreviousSpan = 0f;
    // mScaleFactor is recomputed before use on the next multi-touch event, so zero here is never
    // applied.
    mScaleFactor = 0f;
  }
}
