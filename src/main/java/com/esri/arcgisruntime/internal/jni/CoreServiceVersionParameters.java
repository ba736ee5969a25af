/*
 * Wraps a native version-parameters object behind a long handle: the constructor creates it, the
 * getters and setters pass that handle to static native methods, and the finalizer releases it
 * through dispose. Access crosses as an int mapped with CoreVersionAccess, while name and
 * description come back as UTF-8 byte arrays decoded to Java strings.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreServiceVersionParameters
{
  public CoreServiceVersionParameters()
  {
      // Each instance owns the native object created here, and dispose is the only place in this
      // class that destroys it.
      handle = nativeCreate();
  }

  private void dispose()
  {
    // compareAndSet lets one caller through, so the native object is destroyed at most once even
    // if dispose is reached twice. Afterwards handle is 0, and any later getter or setter passes 0
    // to native code.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
          nativeDestroy(getHandle());
      }
        handle = 0;
    }
  }

  public long getHandle()
  {
      return handle;
  }

  public CoreVersionAccess getAccess()
  {
      return CoreVersionAccess.fromValue((nativeGetAccess(getHandle())));
  }

  public String getDescription()
  {
      byte[] arr = nativeGetDescription(getHandle());
      // A null array from native code gives null, not an empty string. A decoding failure is
      // rethrown as an ArcGISRuntimeException carrying the user-defined-failure code.
      String s = null;
      if (arr != null)
      {
        try
        {
          s = new String(arr, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
          throw new ArcGISRuntimeException(
              ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
              ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null,
                  e);
        }
      }
      return s;
  }

  public String getName()
  {
      byte[] arr = nativeGetName(getHandle());
      String s = null;
      if (arr != null)
      {
        try
        {
          s = new String(arr, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
          throw new ArcGISRuntimeException(
              ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
              ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null,
                  e);
        }
      }
      return s;
  }

  @Override
  public void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreServiceVersionParameters.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      // super.finalize sits in finally, so it is called whether or not dispose throws.
      super.finalize();
    }
  }

  public void setAccess(CoreVersionAccess access)
  {
      // access must not be null, because its int value is read before the native call.
      nativeSetAccess(getHandle(), access.getValue());
  }

  public void setName(String name)
  {
      nativeSetName(getHandle(), name);
  }

  public void setDescription(String description)
  {
      nativeSetDescription(getHandle(), description);
  }

  public final AtomicBoolean mDisposed =
      new AtomicBoolean(false);
  public long handle;

  static {
    // Runs once when the class is initialized, so it comes before any native method of this class
    // can be called.
    ArcGISRuntimeEnvironment.initialize();
  }

  public static native long nativeCreate();
  public static native int nativeGetAccess(long handle);
  public static native byte[] nativeGetDescription(long handle);
  public static native byte[] nativeGetName(long handle);
  public static native void nativeDestroy(long handle);
  public static native void nativeSetAccess(long handle, int access);
  public static native void nativeSetDescription(long handle, String description);
  public static native void nativeSetName(long handle, String name);
}
