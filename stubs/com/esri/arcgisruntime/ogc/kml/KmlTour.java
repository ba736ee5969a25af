// Stand-in for the ArcGIS Runtime SDK class KmlTour: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.jni.CoreKMLTour;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class KmlTour extends KmlNode {
  KmlTour(CoreKMLTour internal) { super(internal); }

  public static KmlTour createFromInternal(CoreKMLTour internal) { return internal == null ? null : new KmlTour(internal); }

  private final List<KmlTourStatusChangedListener> mStatusListeners = new CopyOnWriteArrayList<>();

  @Override public CoreKMLTour getInternal() { return (CoreKMLTour) super.getInternal(); }

  /** The status comes from the native core, which is absent here, so listeners are kept but never called. */
  public void addStatusChangedListener(KmlTourStatusChangedListener listener) { mStatusListeners.add(listener); }

  public boolean removeStatusChangedListener(KmlTourStatusChangedListener listener) { return mStatusListeners.remove(listener); }
}
