// Stand-in for the ArcGIS Runtime SDK class PopupField: how a popup shows one field: its name, label
// and whether it is shown.
package com.esri.arcgisruntime.mapping.popup;

public class PopupField {
  public enum StringFieldOption { MULTI_LINE, RICH_TEXT, SINGLE_LINE, UNKNOWN }

  private String mFieldName = "", mLabel = "";
  private boolean mVisible = true;

  public PopupField() {}

  public String getFieldName() { return mFieldName; }

  public void setFieldName(String fieldName) { mFieldName = fieldName == null ? "" : fieldName; }

  public String getLabel() { return mLabel; }

  public void setLabel(String label) { mLabel = label == null ? "" : label; }

  public boolean isVisible() { return mVisible; }

  public void setVisible(boolean visible) { mVisible = visible; }
}
