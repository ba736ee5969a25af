package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreImageOverlay;

/**
 * Wraps a CoreImageOverlay and caches the Java ImageFrame and Envelope wrappers built from it.
 */
public final class ImageOverlay {

  public final CoreImageOverlay mCoreImageOverlay;
  public ImageFrame mImageFrame;
  public Envelope mExtent;

  public ImageOverlay() {
    mCoreImageOverlay = new CoreImageOverlay();
  }

  /**
   * Creates an ImageOverlay from an ImageFrame.
   *
   * @param imageFrame to create an ImageOverlay
   */
  public ImageOverlay(ImageFrame imageFrame) {
    Preconditions.checkNotNull(imageFrame, "imageFrame");
    mCoreImageOverlay = new CoreImageOverlay(imageFrame.getInternal());
    // Keeps the caller's frame, so getImageFrame returns this same instance instead of a new
    // wrapper.
    mImageFrame = imageFrame;
  }

  /**
   * Unlike the other createFromInternal methods, null is not mapped to null. The constructor's
   * check rejects it.
   */
  public static ImageOverlay createFromInternal(CoreImageOverlay coreImageOverlay) {
    return new ImageOverlay(coreImageOverlay);
  }

  public ImageOverlay(CoreImageOverlay coreImageOverlay) {
    Preconditions.checkNotNull(coreImageOverlay, "coreImageOverlay");
    mCoreImageOverlay = coreImageOverlay;
  }

  /**
   * Returns the extent of the ImageOverlay.
   *
   * @return extent
   */
  public Envelope getExtent() {
    // The extent is read from the core and cached on the first non-null result. Later calls return
    // the cached envelope until a new image frame is set.
    if (mExtent == null) {
      mExtent = Envelope.createFromInternal(mCoreImageOverlay.getExtent());
    }
    return mExtent;
  }

  /**
   * Returns the ImageFrame of the ImageOverlay.
   *
   * @return ImageFrame
   */
  public ImageFrame getImageFrame() {
    // Only when no frame is cached is a new wrapper built from the core frame. That wrapper is
    // null if the core has none.
    if (mImageFrame == null) {
      mImageFrame = ImageFrame.createFromInternal(mCoreImageOverlay.getImageFrame());
    }
    return mImageFrame;
  }

  public CoreImageOverlay getInternal() {
    return mCoreImageOverlay;
  }

  /**
   * Provides the opacity of the ImageOverlay.
   *
   * @return opacity
   */
  public float getOpacity() {
    return mCoreImageOverlay.getOpacity();
  }

  /**
   * Returns the visible status of the ImageOverlay.
   *
   * @return visible status
   */
  public boolean isVisible() {
    return mCoreImageOverlay.isVisible();
  }

  /**
   * Sets the ImageFrame of the ImageOverlay.
   *
   * @param imageFrame for the ImageOverlay, may be null
   */
  public void setImageFrame(ImageFrame imageFrame) {
    // Null clears the frame in the core. The cached field is updated to match, so getImageFrame
    // returns exactly what was set.
    mCoreImageOverlay.setImageFrame(imageFrame == null ? null : imageFrame.getInternal());
    mImageFrame = imageFrame;
    mExtent = null;
  }

  /**
   * Sets the opacity for the ImageOverlay.
   *
   * @param opacity opacity to set
   */
  public void setOpacity(float opacity) {
    mCoreImageOverlay.setOpacity(opacity);
  }

  /**
   * Sets the visibility of the ImageOverlay.
   *
   * @param visible true will make the ImageOverlay visible
   */
  public void setVisible(boolean visible) {
    mCoreImageOverlay.setVisible(visible);
  }
}
