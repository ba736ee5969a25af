// Stand-in for the ArcGIS Runtime SDK class Attachment: a file kept with a feature (gdb_attachments).
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.concurrent.SettableListenableFuture;
import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class Attachment {
  private final FeatureTable table;
  private final long id;
  private final String name, contentType;

  Attachment(FeatureTable table, long id, String name, String contentType) {
    this.table = table;
    this.id = id;
    this.name = name;
    this.contentType = contentType;
  }

  public long getId() { return id; }

  public String getName() { return name; }

  public String getContentType() { return contentType; }

  public ListenableFuture<InputStream> fetchDataAsync() {
    // Runs in the caller's thread, so the future is already complete, unlike the SDK's.
    return SettableListenableFuture.run(() -> new ByteArrayInputStream(table.attachmentData(id)));
  }
}
