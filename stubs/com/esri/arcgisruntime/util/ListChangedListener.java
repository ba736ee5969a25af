// Stand-in for the ArcGIS Runtime SDK interface ListChangedListener.
package com.esri.arcgisruntime.util;

public interface ListChangedListener<E> {
  void listChanged(ListChangedEvent<E> event);
}
