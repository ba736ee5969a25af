// Stand-in for the ArcGIS Runtime SDK class GenerateGeodatabaseParameters: what createReplica is asked for.
package com.esri.arcgisruntime.tasks.geodatabase;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.SpatialReference;
import java.util.ArrayList;
import java.util.List;

public class GenerateGeodatabaseParameters {
  public enum AttachmentSyncDirection { NONE, UPLOAD, BIDIRECTIONAL }

  private Geometry extent;
  private SpatialReference outSpatialReference;
  private boolean returnAttachments;
  private AttachmentSyncDirection attachmentSyncDirection = AttachmentSyncDirection.BIDIRECTIONAL;
  private final List<GenerateLayerOption> layerOptions = new ArrayList<>();

  public Geometry getExtent() { return extent; }

  public void setExtent(Geometry extent) { this.extent = extent; }

  public SpatialReference getOutSpatialReference() { return outSpatialReference; }

  public void setOutSpatialReference(SpatialReference outSpatialReference) { this.outSpatialReference = outSpatialReference; }

  public boolean isReturnAttachments() { return returnAttachments; }

  public void setReturnAttachments(boolean returnAttachments) { this.returnAttachments = returnAttachments; }

  public AttachmentSyncDirection getAttachmentSyncDirection() { return attachmentSyncDirection; }

  public void setAttachmentSyncDirection(AttachmentSyncDirection d) { attachmentSyncDirection = d; }

  /** The layers and tables to take (a modifiable list). */
  public List<GenerateLayerOption> getLayerOptions() { return layerOptions; }
}
