// Stand-in for the ArcGIS Runtime SDK internal interface CallbackRegistrar: an object of the native core that loads and
// reports its loading through callbacks.
package com.esri.arcgisruntime.internal.jni;

public interface CallbackRegistrar {
  void load();

  void cancelLoad();

  void retryLoad();

  CoreError getLoadError();

  CoreLoadStatus getLoadStatus();

  // Callers register through the *CallbackListener names; the wrappers implement one of three namings,
  // so each name hands on to the next.
  default void setDoneLoadingCallbackListener(DoneLoadingListener listener) { setDoneLoadingCallback(listener); }

  default void setDoneLoadingCallback(DoneLoadingListener listener) { setDoneLoadingListener(listener); }

  default void setDoneLoadingListener(DoneLoadingListener listener) {}

  default void setLoadStatusChangedCallbackListener(CoreLoadStatusChangedListener listener) { setLoadStatusChangedCallback(listener); }

  default void setLoadStatusChangedCallback(CoreLoadStatusChangedListener listener) { setLoadStatusChangedListener(listener); }

  default void setLoadStatusChangedListener(CoreLoadStatusChangedListener listener) {}

  default void setRequestRequiredCallbackListener(RequestRequiredListener listener) { setRequestRequiredCallback(listener); }

  default void setRequestRequiredCallback(RequestRequiredListener listener) { setRequestRequiredListener(listener); }

  default void setRequestRequiredListener(RequestRequiredListener listener) {}
}
