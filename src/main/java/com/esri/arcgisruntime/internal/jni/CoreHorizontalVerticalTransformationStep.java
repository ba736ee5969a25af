package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native horizontal-vertical transformation step; the wrapper owns its handle and destroys
 * it once, when finalized.
 */
public class CoreHorizontalVerticalTransformationStep {

  public long handle;

  public static native long nativeCreateWithWKID(int wkid);
  public static native long nativeCreateWithWKText(String wkText);
  
  public static native void nativeDestroy(long handle);
  
  public static native boolean nativeEquals(long handle, long otherHandle);
  
  public static native long nativeGetHash(long handle);
  public static native long nativeGetInverse(long handle);
  public static native boolean nativeGetIsInverse(long handle);
  public static native boolean nativeGetIsMissingProjectionEngineFiles(long handle);
  public static native long nativeGetProjectionEngineFilenames(long handle);
  public static native int nativeGetWKID(long handle);
  public static native byte[] nativeGetWKText(long handle);

  public final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }
  
  /**
   * Returns TRUE if the PE files needed to perform the transformation are missing.
   */
  public boolean isMissingProjectionEngineFiles() {
    return nativeGetIsMissingProjectionEngineFiles(this.getHandle());
  }
  
  public CoreArray getProjectionEngineFilenames() {
    return CoreArray.fromHandle(nativeGetProjectionEngineFilenames(this.getHandle()));
  }
  
  /**
   * Returns TRUE if this transformation step is applied in the inverse direction.
   */
  public boolean isInverse() {
    return nativeGetIsInverse(this.getHandle());
  }
  
  /**
   * Returns the well-known ID value for the transform.
   */
  public int getWKID() {
    return nativeGetWKID(this.getHandle());
  }
  
  /**
   * Returns the well-known text formatted string for the transform.
   */
  public String getWKText() {
    // Null bytes give a null string, not an empty one.
    byte utf8Bytes[] = nativeGetWKText(this.getHandle());
    if (utf8Bytes != null) {
      // Every Java platform must support UTF-8, so this catch is not expected to run. It rethrows
      // as a runtime exception because the method declares no checked exceptions.
      try {
        return new String(utf8Bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    
    return null;
  }
  
  public CoreHorizontalVerticalTransformationStep getInverse() {
    // Returns a new wrapper that owns the handle the native call returns, or null when that handle
    // is 0.
    return CoreHorizontalVerticalTransformationStep.fromHandle(nativeGetInverse(this.getHandle()));
  }
  
  /**
   * This method indicates if this CoreHorizontalVerticalTransformationStep is equivalent to the provided CoreHorizontalVerticalTransformationStep.
   * 
   * @param other The CoreHorizontalVerticalTransformationStep which is being compared to this CoreHorizontalVerticalTransformationStep.
   * @return True if this CoreHorizontalVerticalTransformationStep and the provided input object are equivalent.  False if not.
   */
  public boolean isEqualTo(CoreHorizontalVerticalTransformationStep other) {
    // A null other is compared as handle 0.
    return nativeEquals(this.getHandle(), (other != null) ? other.getHandle() : 0);
  }
  
  public long getHash() {
    return nativeGetHash(this.getHandle());
  }

  @Override
  public void finalize() throws Throwable {
    try {
      this.dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreHorizontalVerticalTransformationStep.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Keeps the native destroy to one call even if finalize() is invoked again.
    if (!mDisposed.compareAndSet(false, true))
      return;

    // releases the underlying native object for this CoreHorizontalVerticalTransformationStep
    if (this.getHandle() != 0) 
      nativeDestroy(this.getHandle());

    // Reset so getHandle() returns 0 once the native object is gone.
    this.handle = 0;
  }

  /**
   * This method returns the handle of the underlying native
   * CoreHorizontalVerticalTransformationStep for this CoreHorizontalVerticalTransformationStep.
   * 
   * @return The handle of the underlying native CoreHorizontalVerticalTransformationStep for
   *         this CoreHorizontalVerticalTransformationStep.
   */
  public long getHandle() {
    return handle;
  }

  /**
   * Use this method to get a CoreHorizontalVerticalTransformationStep based on the provided
   * handle.
   * 
   * @param handle The handle of the native CoreHorizontalVerticalTransformationStep
   * @return A CoreHorizontalVerticalTransformationStep based on the provided handle.
   */
  public static CoreHorizontalVerticalTransformationStep fromHandle(long handle) {
    CoreHorizontalVerticalTransformationStep result = null;
    if (0 != handle) {
      result = new CoreHorizontalVerticalTransformationStep();
      if (0 != result.handle) {
        CoreHorizontalVerticalTransformationStep.nativeDestroy(result.handle);
      }
      result.handle = handle;
    }
    return result;
  }
  
  /**
   * Creates no native object; fromHandle uses it before adopting a handle.
   */
  public CoreHorizontalVerticalTransformationStep() {
  }
  
  /**
   * Creates an instance from well-known ID.
   */
  public CoreHorizontalVerticalTransformationStep(int wkid) {
    // The returned handle is owned by this wrapper and released by its finalizer.
    handle = nativeCreateWithWKID(wkid);
  }
  
  /**
   * Creates an instance from well-known text.
   */
  public CoreHorizontalVerticalTransformationStep(String wkText) {
    handle = nativeCreateWithWKText(wkText);
  }
  
}
