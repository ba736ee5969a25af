// Stand-in for the ArcGIS Runtime SDK class GeodatabaseFeatureTable: a table of a geodatabase file,
// whose edits are kept as local edits (gdb_edits) for synchronization.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreGeodatabaseFeatureTable;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.concurrent.SettableListenableFuture;

public final class GeodatabaseFeatureTable extends ArcGISFeatureTable {
  private final Geodatabase geodatabase;
  private final String name;

  GeodatabaseFeatureTable(Geodatabase geodatabase, String name) {
    this.geodatabase = geodatabase;
    this.name = name;
    sqlTable = name;
  }

  @Override protected void onLoad() {
    if (geodatabase.db == null || !geodatabase.db.isOpen()) throw new IllegalStateException("The geodatabase is not open");
    db = geodatabase.db;
    trackEdits = true;
    GeodatabaseSchema.read(db, name, this);
  }

  public Geodatabase getGeodatabase() { return geodatabase; }

  @Override ArcGISFeatureTable relatedTable(long serviceLayerId) {
    return geodatabase.getGeodatabaseFeatureTableByServiceLayerId(serviceLayerId);
  }

  public ListenableFuture<Long> getAddedFeaturesCountAsync() { return editCount("ADD"); }

  public ListenableFuture<Long> getUpdatedFeaturesCountAsync() { return editCount("UPDATE"); }

  public ListenableFuture<Long> getDeletedFeaturesCountAsync() { return editCount("DELETE"); }

  private ListenableFuture<Long> editCount(String operation) {
    return SettableListenableFuture.run(() -> {
      ensureLoaded();
      return countEdits(operation);
    });
  }

  /** This stand-in is not backed by an object of the native core, so none can be wrapped. */
  public static GeodatabaseFeatureTable createFromInternal(CoreGeodatabaseFeatureTable internal) {
    if (internal == null) return null;
    throw new UnsupportedOperationException("native core");
  }
}
