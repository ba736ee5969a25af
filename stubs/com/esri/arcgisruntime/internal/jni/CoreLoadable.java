// Stand-in for the ArcGIS Runtime SDK internal interface CoreLoadable: a loadable whose state is kept on the Java side.
package com.esri.arcgisruntime.internal.jni;

public interface CoreLoadable {
  void load();

  void cancelLoad();

  void retryLoad();

  CoreError getError();

  LoadStatus2 getLoadStatus();

  void setDoneLoadingCallbackListener(DoneLoadingListener listener);

  void setLoadStatusChangedCallbackListener(LoadStatusChangedListener2 listener);

  void setRequestRequiredCallbackListener(RequestRequiredListener listener);
}
