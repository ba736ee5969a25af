// Stand-in for the ArcGIS Runtime SDK internal class GeometryAdapter (a ProGuard-style name): the load error of a
// loadable implemented in Java, made from a user-defined failure or from an error code and domain.
package com.esri.arcgisruntime.internal.convert3;

import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.CoreErrorDomainType;
import com.esri.arcgisruntime.internal.jni.ErrorCode;

public final class GeometryAdapter extends CoreError {
  private final int mCode;
  private final CoreErrorDomainType mDomain;
  private final Throwable mFailure;

  public GeometryAdapter(Throwable failure) {
    mCode = ErrorCode.COMMONUSERDEFINEDFAILURE.getValue();
    mDomain = CoreErrorDomainType.ARCGISRUNTIME;
    mFailure = failure;
  }

  public GeometryAdapter(int code, CoreErrorDomainType domain) {
    mCode = code;
    mDomain = domain;
    mFailure = null;
  }

  public int getCode() { return mCode; }

  public CoreErrorDomainType getDomain() { return mDomain; }

  @Override public Object getUserDefinedFailure() { return mFailure; }
}
