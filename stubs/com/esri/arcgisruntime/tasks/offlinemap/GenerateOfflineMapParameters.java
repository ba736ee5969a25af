// Stand-in for the ArcGIS Runtime SDK class GenerateOfflineMapParameters: the area, scale range and options of
// taking a map offline.
package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseParameters;

public class GenerateOfflineMapParameters {
  public enum ReturnLayerAttachmentOption { NONE, ALL_LAYERS, READ_ONLY_LAYERS, EDITABLE_LAYERS }

  private Geometry areaOfInterest;
  private double minScale, maxScale;
  private boolean includeBasemap = true, returnSchemaOnlyForEditableLayers;
  private ReturnLayerAttachmentOption returnLayerAttachmentOption = ReturnLayerAttachmentOption.ALL_LAYERS;
  private GenerateGeodatabaseParameters.AttachmentSyncDirection attachmentSyncDirection =
      GenerateGeodatabaseParameters.AttachmentSyncDirection.BIDIRECTIONAL;

  public GenerateOfflineMapParameters(Geometry areaOfInterest, double minScale, double maxScale) {
    this.areaOfInterest = areaOfInterest;
    this.minScale = minScale;
    this.maxScale = maxScale;
  }

  public Geometry getAreaOfInterest() { return areaOfInterest; }

  public void setAreaOfInterest(Geometry areaOfInterest) { this.areaOfInterest = areaOfInterest; }

  public double getMinScale() { return minScale; }

  public void setMinScale(double minScale) { this.minScale = minScale; }

  public double getMaxScale() { return maxScale; }

  public void setMaxScale(double maxScale) { this.maxScale = maxScale; }

  public boolean isIncludeBasemap() { return includeBasemap; }

  public void setIncludeBasemap(boolean includeBasemap) { this.includeBasemap = includeBasemap; }

  public boolean isReturnSchemaOnlyForEditableLayers() { return returnSchemaOnlyForEditableLayers; }

  public void setReturnSchemaOnlyForEditableLayers(boolean b) { returnSchemaOnlyForEditableLayers = b; }

  public ReturnLayerAttachmentOption getReturnLayerAttachmentOption() { return returnLayerAttachmentOption; }

  /**
   * In this stub's job any value other than NONE returns attachments for every layer, while the
   * SDK returns them only for the editable layers under EDITABLE_LAYERS or the read-only layers
   * under READ_ONLY_LAYERS.
   */
  public void setReturnLayerAttachmentOption(ReturnLayerAttachmentOption o) { returnLayerAttachmentOption = o; }

  public GenerateGeodatabaseParameters.AttachmentSyncDirection getAttachmentSyncDirection() { return attachmentSyncDirection; }

  public void setAttachmentSyncDirection(GenerateGeodatabaseParameters.AttachmentSyncDirection d) { attachmentSyncDirection = d; }

  public enum DestinationTableRowFilter { ALL, RELATED_ONLY }

  public enum OnlineOnlyServicesOption { EXCLUDE, INCLUDE }
}
