// Stand-in for the ArcGIS Runtime SDK class EditFieldsInfo: the editor-tracking fields of a table.
package com.esri.arcgisruntime.arcgisservices;

public class EditFieldsInfo {
  private final String creatorField, creationDateField, editorField, editDateField;

  public EditFieldsInfo(String creatorField, String creationDateField, String editorField, String editDateField) {
    this.creatorField = creatorField;
    this.creationDateField = creationDateField;
    this.editorField = editorField;
    this.editDateField = editDateField;
  }

  public String getCreatorField() { return creatorField; }

  public String getCreationDateField() { return creationDateField; }

  public String getEditorField() { return editorField; }

  public String getEditDateField() { return editDateField; }
}
