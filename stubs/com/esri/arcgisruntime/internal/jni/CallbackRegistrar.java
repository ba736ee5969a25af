// Stand-in for the ArcGIS Runtime SDK internal interface CallbackRegistrar: an object of the native core that loads and
// reports its loading through callbacks.
package com.esri.arcgisruntime.internal.jni;

public interface CallbackRegistrar {
  void load();

  void cancelLoad();

  void retryLoad();

  CoreError getLoadError();

  LoadStatus2 getLoadStatus();

  // Callers register through the *CallbackListener names; the wrappers implement one of three namings,
  // so each name hands on to the next.
  default void setDoneLoadingCallbackListener(DoneLoadingListener listener) { setDoneLoadingCallback(listener); }

  default void setDoneLoadingCallback(DoneLoadingListener listener) { setDoneLoadingListener(listener); }

  default void setDoneLoadingListener(DoneLoadingListener listener) {}

  default void setLoadStatusChangedCallbackListener(LoadStatusChangedListener2 listener) { setLoadStatusChangedCallback(listener); }

  default void setLoadStatusChangedCallback(LoadStatusChangedListener2 listener) { setLoadStatusChangedListener(listener); }

  default void setLoadStatusChangedListener(LoadStatusChangedListener2 listener) {}

  default void setRequestRequiredCallbackListener(RequestRequiredListener listener) { setRequestRequiredCallback(listener); }

  default void setRequestRequiredCallback(RequestRequiredListener listener) { setRequestRequiredListener(listener); }

  default void setRequestRequiredListener(RequestRequiredListener listener) {}
}
