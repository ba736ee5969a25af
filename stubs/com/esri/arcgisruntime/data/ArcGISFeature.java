// Stand-in for the ArcGIS Runtime SDK class ArcGISFeature: a feature of a geodatabase or service table,
// with attachments. Its attributes are whole from the start, so loading only reports LOADED.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreArcGISFeature;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.concurrent.SettableListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.loadable.AbstractLoadable;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import java.util.List;
import java.util.Map;

public class ArcGISFeature extends Feature implements Loadable {
  private final AbstractLoadable loadable = new AbstractLoadable() {
    @Override protected void onLoad() {}
  };

  ArcGISFeature(ArcGISFeatureTable table, Map<String, Object> attributes, Geometry geometry, long id) {
    super(table, attributes, geometry, id);
  }

  @Override public ArcGISFeatureTable getFeatureTable() { return (ArcGISFeatureTable) table; }

  /** Reads the stored attributes and geometry again, dropping unsaved changes. */
  public void refresh() {
    if (id < 0) return;
    Feature stored = table.byId(id);
    if (stored == null) return;
    attributes.clear();
    attributes.putAll(stored.attributes);
    geometry = stored.geometry;
  }

  /**
   * The work runs in the caller's thread and writes the attachment at once, so the returned future
   * is already complete, while the SDK completes its future later; a feature not yet added to its
   * table fails the future through storedId.
   */
  public ListenableFuture<Attachment> addAttachmentAsync(byte[] data, String contentType, String name) {
    return SettableListenableFuture.run(() -> table.addAttachment(storedId(), data, contentType, name));
  }

  public ListenableFuture<List<Attachment>> fetchAttachmentsAsync() {
    return SettableListenableFuture.run(() -> table.attachments(storedId()));
  }

  public ListenableFuture<Void> deleteAttachmentAsync(Attachment attachment) {
    return SettableListenableFuture.run(() -> {
      table.deleteAttachment(storedId(), attachment.getId());
      return null;
    });
  }

  private long storedId() {
    if (id < 0) throw new IllegalStateException("The feature is not in its table yet");
    return id;
  }

  @Override public LoadStatus getLoadStatus() { return loadable.getLoadStatus(); }

  @Override public ArcGISRuntimeException getLoadError() { return loadable.getLoadError(); }

  @Override public void loadAsync() { loadable.loadAsync(); }

  @Override public void retryLoadAsync() { loadable.retryLoadAsync(); }

  @Override public void cancelLoad() { loadable.cancelLoad(); }

  @Override public void addDoneLoadingListener(Runnable listener) { loadable.addDoneLoadingListener(listener); }

  @Override public boolean removeDoneLoadingListener(Runnable listener) { return loadable.removeDoneLoadingListener(listener); }

  @Override public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    loadable.addLoadStatusChangedListener(listener);
  }

  @Override public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return loadable.removeLoadStatusChangedListener(listener);
  }

  /** This stand-in is not backed by an object of the native core, so none can be wrapped. */
  public static ArcGISFeature createFromInternal(CoreArcGISFeature internal) {
    if (internal == null) return null;
    throw new UnsupportedOperationException("native core");
  }
}
