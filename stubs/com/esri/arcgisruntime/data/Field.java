// Stand-in for the ArcGIS Runtime SDK class Field: an attribute field of a feature table.
package com.esri.arcgisruntime.data;

public final class Field {
  public enum Type { BLOB, DATE, DOUBLE, FLOAT, GEOMETRY, GLOBALID, GUID, INTEGER, OID, RASTER, SHORT, TEXT, UNKNOWN, XML }

  private final String name, alias;
  private final Type type;
  private final int length;
  private final boolean nullable, editable;
  private final Domain domain;

  Field(String name, String alias, Type type, int length, boolean nullable, boolean editable, Domain domain) {
    this.name = name;
    this.alias = alias;
    this.type = type;
    this.length = length;
    this.nullable = nullable;
    this.editable = editable;
    this.domain = domain;
  }

  public static Field createString(String name, String alias, int length) {
    return new Field(name, alias, Type.TEXT, length, true, true, null);
  }

  public String getName() { return name; }

  public String getAlias() { return alias; }

  public Type getFieldType() { return type; }

  public int getLength() { return length; }

  public boolean isNullable() { return nullable; }

  public boolean isEditable() { return editable; }

  public Domain getDomain() { return domain; }
}
