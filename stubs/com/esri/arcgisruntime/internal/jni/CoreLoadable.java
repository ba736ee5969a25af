// Stand-in for the ArcGIS Runtime SDK internal interface CoreLoadable: a loadable whose state is kept on the Java side.
package com.esri.arcgisruntime.internal.jni;

public interface CoreLoadable {
  void load();

  void cancelLoad();

  void retryLoad();

  CoreError getError();

  CoreLoadStatus getLoadStatus();

  void setDoneLoadingCallbackListener(DoneLoadingListener listener);

  void setLoadStatusChangedCallbackListener(CoreLoadStatusChangedListener listener);

  void setRequestRequiredCallbackListener(RequestRequiredListener listener);
}
