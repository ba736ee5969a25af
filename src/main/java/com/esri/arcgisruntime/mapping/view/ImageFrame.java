package com.esri.arcgisruntime.mapping.view;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;

import java.util.concurrent.Callable;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.internal.attribution.impl.ImageFrameImpl;
import com.esri.arcgisruntime.internal.concurrent.BackgroundExecutor;
import com.esri.arcgisruntime.internal.concurrent.BackgroundTask;
import com.esri.arcgisruntime.internal.convert3.BitmapDrawableUtils;
import com.esri.arcgisruntime.internal.convert3.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CoreImageFrame;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

/**
 * Java-facing image frame. Every Loadable and RemoteResource call is delegated to mImageFrameImpl,
 * which wraps the CoreImageFrame.
 */
public final class ImageFrame implements Loadable, RemoteResource {

  public final ImageFrameImpl mImageFrameImpl;
  public BitmapDrawable mBitmapDrawable;

  public ImageFrame(ImageFrameImpl imageFrame) {
    mImageFrameImpl = imageFrame;
  }

  /**
   * Maps a null core frame to null, so callers get null rather than a wrapper around nothing.
   */
  public static ImageFrame createFromInternal(CoreImageFrame coreImageFrame) {
    if (coreImageFrame == null) {
      return null;
    } else {
      return new ImageFrame(coreImageFrame);
    }
  }

  /**
   * Wraps the core frame in the delegate that the loading and resource methods forward to.
   */
  public ImageFrame(CoreImageFrame coreImageFrame) {
    this(new ImageFrameImpl(coreImageFrame));
  }

  /**
   * Creates an image frame from an image file.
   *
   * @param uri image file location
   */
  public ImageFrame(String uri) {
    // Rejects a null uri before any native frame is created.
    Preconditions.checkNotNull(uri, "uri");
    CoreImageFrame coreImageFrame = new CoreImageFrame(uri);
    mImageFrameImpl = new ImageFrameImpl(coreImageFrame);
  }

  /**
   * Creates an image frame from an image file, positioned within the given {@link Envelope}.
   *
   * @param uri      image file location
   * @param envelope position of image
   */
  public ImageFrame(String uri, Envelope envelope) {
    Preconditions.checkNotNull(uri, "uri");
    // The cast picks the Object overload of checkNotNull. The failure names "extent" rather than
    // the parameter name.
    Preconditions.checkNotNull((Object) envelope, "extent");
    CoreImageFrame coreImageFrame = new CoreImageFrame(uri, envelope.getInternal());
    mImageFrameImpl = new ImageFrameImpl(coreImageFrame);
  }

  /**
   * Creates an image frame from an image file, positioned in the given quadrilateral.
   *
   * @param uri                location of the image
   * @param quadrilateralWgs84 position of the image
   */
  public ImageFrame(String uri, Polygon quadrilateralWgs84) {
    Preconditions.checkNotNull(uri, "uri");
    // The cast picks the Object overload of checkNotNull. The failure names "quadrilateral".
    Preconditions.checkNotNull((Object) quadrilateralWgs84, "quadrilateral");
    CoreImageFrame coreImageFrame = new CoreImageFrame(uri, quadrilateralWgs84.getInternal());
    mImageFrameImpl = new ImageFrameImpl(coreImageFrame);
  }

  /**
   * Creates an ImageFrame on a background thread from a {@link BitmapDrawable}, positioned within the given
   * {@link Envelope}.
   *
   * @param image    image
   * @param envelope position of the image
   * @return future resolving to the created ImageFrame
   */
  public static ListenableFuture<ImageFrame> createAsync(BitmapDrawable image, Envelope envelope) {
    // Argument checks run on the caller's thread, so a null throws immediately instead of failing
    // the returned future.
    Preconditions.checkNotNull(image, "image");
    Preconditions.checkNotNull((Object) envelope, "extent");

    // PNG encoding and native construction run on the background executor, so callers on the UI
    // thread are not blocked by them.
    Callable<ImageFrame> task = () -> {
      byte[] imagePng = BitmapDrawableUtils.bitmapDrawableToPng(image);
      CoreImage coreImage = new CoreImage(imagePng);
      CoreImageFrame coreImageFrame = new CoreImageFrame(coreImage, envelope.getInternal());
      // The CoreImageFrame has already been built from coreImage. The finally block releases the
      // temporary CoreImage even if wrapping throws.
      try {
        return new ImageFrame(coreImageFrame);
      } finally {
        coreImage.dispose();
      }
    };
    // The task is itself the returned future. It is submitted before being returned, so it may
    // already be running or finished when the caller adds listeners.
    BackgroundTask<ImageFrame> backgroundTask = new BackgroundTask<>(task);
    BackgroundExecutor.getInstance().submit(backgroundTask);
    return backgroundTask;
  }

  /**
   * Creates an ImageFrame on a background thread from a {@link BitmapDrawable}, positioned in the given
   * quadrilateral.
   *
   * @param image              image
   * @param quadrilateralWgs84 position of the image
   * @return future resolving to the created ImageFrame
   */
  public static ListenableFuture<ImageFrame> createAsync(BitmapDrawable image, Polygon quadrilateralWgs84) {
    // Argument checks run on the caller's thread, so a null throws immediately instead of failing
    // the returned future.
    Preconditions.checkNotNull(image, "image");
    Preconditions.checkNotNull((Object) quadrilateralWgs84, "quadrilateral");

    // The same steps as the Envelope overload, with the frame positioned by the quadrilateral
    // instead.
    Callable<ImageFrame> task = () -> {
      byte[] imagePng = BitmapDrawableUtils.bitmapDrawableToPng(image);
      CoreImage coreImage = new CoreImage(imagePng);
      CoreImageFrame coreImageFrame = new CoreImageFrame(coreImage, quadrilateralWgs84.getInternal());
      try {
        return new ImageFrame(coreImageFrame);
      } finally {
        coreImage.dispose();
      }
    };
    BackgroundTask<ImageFrame> backgroundTask = new BackgroundTask<>(task);
    BackgroundExecutor.getInstance().submit(backgroundTask);
    return backgroundTask;
  }

  /**
   * Adds a listener that is run when the ImageFrame is done loading.
   *
   * @param listener to listen for completion.
   */
  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mImageFrameImpl.addDoneLoadingListener(listener);
  }

  /**
   * Adds a listener that is run when the ImageFrame changes its load status.
   *
   * @param listener to listen for load status change.
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mImageFrameImpl.addLoadStatusChangedListener(listener);
  }

  /**
   * Cancels the loading of an ImageFrame.
   */
  @Override
  public void cancelLoad() {
    mImageFrameImpl.cancelLoad();
  }

  /**
   * Gets the credentials for this ImageFrame, as set by {@link #setCredential(Credential)}.
   *
   * @return current credential
   */
  @Override
  public Credential getCredential() {
    return mImageFrameImpl.getCredential();
  }

  /**
   * Gets the extent of the Image Frame.
   *
   * @return extent of the Image Frame
   */
  public Envelope getExtent() {
    return mImageFrameImpl.getExtent();
  }

  /**
   * Returns a {@link BitmapDrawable} created from the associated image data. The drawable is created on the first
   * call and reused afterwards.
   *
   * @param resources the {@link Resources} object used to create the Drawable
   * @return a BitmapDrawable created from the associated image data
   */
  public BitmapDrawable getImage(Resources resources) {
    // The drawable is built once and cached. Later calls ignore the resources argument and return
    // the first drawable. A null conversion is retried on the next call.
    if (mBitmapDrawable == null) {
      mBitmapDrawable = BitmapDrawableUtils.coreImageToDrawable(mImageFrameImpl.getImage(), resources);
    }
    return mBitmapDrawable;
  }

  public CoreImageFrame getInternal() {
    return mImageFrameImpl.getInternal();
  }

  /**
   * Returns the load error for this ImageFrame.
   *
   * @return the load error
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mImageFrameImpl.getLoadError();
  }

  /**
   * Returns the load status for this ImageFrame.
   *
   * @return current load status
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mImageFrameImpl.getLoadStatus();
  }

  /**
   * Gets the quadrilateral associated with the ImageFrame.
   *
   * @return quadrilateral associated with the ImageFrame
   */
  public Polygon getQuadrilateral() {
    return mImageFrameImpl.getQuadrilateral();
  }

  /**
   * Returns the {@link RequestConfiguration} customizing REST requests for this ImageFrame.
   *
   * @return request configuration for REST requests
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mImageFrameImpl.getRequestConfiguration();
  }

  /**
   * Gets the URI used to load this ImageFrame.
   *
   * @return URI used to load this ImageFrame
   */
  @Override
  public String getUri() {
    return mImageFrameImpl.getUri();
  }

  /**
   * Loads the ImageFrame.
   */
  @Override
  public void loadAsync() {
    mImageFrameImpl.loadAsync();
  }

  /**
   * Removes a previously-added listener.
   *
   * @param listener to remove
   * @return true if the listener is successfully removed.
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mImageFrameImpl.removeDoneLoadingListener(listener);
  }

  /**
   * Removes a previously-added listener.
   *
   * @param listener to remove
   * @return true if the listener is successfully removed.
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mImageFrameImpl.removeLoadStatusChangedListener(listener);
  }

  /**
   * Retries a failed load operation.
   */
  @Override
  public void retryLoadAsync() {
    mImageFrameImpl.retryLoadAsync();
  }

  /**
   * Sets the credentials for this Image Frame.
   *
   * @param credential to set
   */
  @Override
  public void setCredential(Credential credential) {
    mImageFrameImpl.setCredential(credential);
  }

  /**
   * Sets the {@link RequestConfiguration} that can be used to customize REST requests for this ImageFrame.
   *
   * @param configuration request configuration for REST requests
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration configuration) {
    mImageFrameImpl.setRequestConfiguration(configuration);
  }
}
