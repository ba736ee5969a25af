// Stand-in for the ArcGIS Runtime SDK interface Loadable.
package com.esri.arcgisruntime.loadable;

import com.esri.arcgisruntime.ArcGISRuntimeException;

/**
 * Implemented in this stub by AbstractLoadable, which finishes loading inside loadAsync.
 */
public interface Loadable {
  LoadStatus getLoadStatus();

  ArcGISRuntimeException getLoadError();

  void loadAsync();

  void retryLoadAsync();

  void cancelLoad();

  void addDoneLoadingListener(Runnable listener);

  boolean removeDoneLoadingListener(Runnable listener);

  void addLoadStatusChangedListener(LoadStatusChangedListener listener);

  boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener);
}
