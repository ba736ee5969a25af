// Stand-in for the ArcGIS Runtime SDK internal class ListenableListImpl: the list behind a CoreVectorList. The
// native vector is absent here, so the elements are kept in Java and listeners hear each change.
package com.esri.arcgisruntime.internal.convert3;

import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.util.ListenableArrayList;
import com.esri.arcgisruntime.util.ListenableList;

public class ListenableListImpl<E> extends ListenableArrayList<E> {
  public ListenableListImpl(ListenableList<E> owner, CoreVector coreVector) {}
}
