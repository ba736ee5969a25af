package com.esri.arcgisruntime.internal.symbology;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.BackgroundExecutor;
import com.esri.arcgisruntime.internal.concurrent.BackgroundTask;
import com.esri.arcgisruntime.internal.concurrent.ErrorMapper;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.request.RequestFutureFactory;
import com.esri.arcgisruntime.internal.convert3.FileUtils;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Retrieves the byte array representation of an image, usually read from the file system.
 */
public final class ImageBytesLoader {

  public CoreRequest mCoreRequest;
  public ImageToRawByteConverter mImageToRawByteConverter;

  /**
   * @param coreRequest the CoreRequest to indicate where to load image bytes from.
   * @param imageToRawByteConverter used to override the standard loading behaviour for "raw" URIs, where the byte
   *                                array is supplied by the callback.
   */
  public ImageBytesLoader(CoreRequest coreRequest, ImageToRawByteConverter imageToRawByteConverter) {
    mCoreRequest = coreRequest;
    mImageToRawByteConverter = imageToRawByteConverter;
  }

  /**
   * Reads the path specified in the CoreRequest into a byte array on a background thread and completes the request
   * with the result.
   *
   * @return a future with the byte array of the resource upon completion
   * @see #readBytes() for exceptions that could be returned.
   */
  public ListenableFuture<byte[]> loadBytesAsync() {
    // The callable completes the core request itself with either the bytes or a mapped error. A
    // failed read therefore gives the future a null result instead of an exception.
    Callable<byte[]> loadAndComplete = new Callable<byte[]>() {
      byte[] loadBytes() {
        byte[] bytes = null;
        Throwable t = null;
        try {
          bytes = readBytes();
        } catch (Exception e) {
          t = ErrorMapper.map(e);
        }
        RequestFutureFactory.complete(mCoreRequest, bytes, t);
        return bytes;
      }

      @Override
      public byte[] call() {
        return loadBytes();
      }
    };
    BackgroundTask<byte[]> backgroundTask = new BackgroundTask<>(loadAndComplete);
    // Runs on the shared background executor. The task itself is returned as the future.
    BackgroundExecutor.getExecutor().execute(backgroundTask);
    return backgroundTask;
  }

  public byte[] readBytes() throws IOException {
    byte[] bytes;
    // The converter is used only when one is set and the URI starts with "raw". Every other URI is
    // read as a file path.
    if (null != mImageToRawByteConverter && mCoreRequest.getUri().startsWith("raw")) {
      bytes = mImageToRawByteConverter.convert();
    } else {
      bytes = FileUtils.readFileBytesFromPath(mCoreRequest.getUri());
    }
    return bytes;
  }
}
