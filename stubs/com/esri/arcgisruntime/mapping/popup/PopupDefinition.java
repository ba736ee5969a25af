// Stand-in for the ArcGIS Runtime SDK class PopupDefinition: a popup's description (text in which
// {fieldName} stands for that field's value) and its fields.
package com.esri.arcgisruntime.mapping.popup;

import java.util.ArrayList;
import java.util.List;

public class PopupDefinition {
  private final List<PopupField> mFields = new ArrayList<>();
  private String mDescription = "";

  public PopupDefinition() {}

  public String getDescription() { return mDescription; }

  public void setDescription(String description) { mDescription = description == null ? "" : description; }

  public List<PopupField> getFields() { return mFields; }
}
