// Stand-in helper (the stand-in's own, no SDK class): the one place that writes down the schema of the
// data stand-in's geodatabase, a plain SQLite file, and the SQL that reads and writes its meta tables.
//
// A geodatabase file holds these meta tables (enum values are the names of the stand-in's Java enums):
//   gdb_meta          key/value pairs of the whole file: service_url, sync_enabled (0/1),
//                     generate_geometry (geometry JSON), and what the sync stand-in keeps there.
//   gdb_tables        one row per feature table: its SQLite table name, service layer id and name,
//                     geometry_type (POINT, MULTIPOINT, POLYLINE, POLYGON, ENVELOPE; NULL = no geometry),
//                     wkid, geometry_field (column holding the geometry as Geometry JSON), object_id_field
//                     (the INTEGER PRIMARY KEY column), global_id_field, type_id_field (subtypes),
//                     display_field, has_z, has_attachments, editable, default_visibility, the editor-tracking
//                     fields, allow_others_to_update.
//   gdb_fields        the attribute fields of each table in order: name, alias, type (Field.Type),
//                     length, nullable, editable, domain (a gdb_domains name or NULL).
//   gdb_domains       name, type (CODED or RANGE), field_type (Field.Type), min_value, max_value.
//   gdb_coded_values  the coded values of a CODED domain in order: code, name.
//   gdb_types         feature types (subtypes) of a table: type_id (the type-id field's value), name.
//   gdb_type_domains  a type's domain for a field: domain = a gdb_domains name, NULL = inherited.
//   gdb_templates     feature templates of a type (type_id NULL: of the table itself): name, prototype (JSON
//                     object of attributes).
//   gdb_relationships one row per side of a relationship: id (shared by both sides), name,
//                     related_table_id (service layer id), role (ORIGIN or DESTINATION), key_field (this
//                     side's key), cardinality (ONE_TO_ONE, ONE_TO_MANY, MANY_TO_MANY), composite.
//   gdb_attachments   attachment_id, table_name, feature_id (the feature's object id), name,
//                     content_type, data.
//   gdb_edits         local edits not yet synchronized: table_name, feature_id, global_id,
//                     operation (ADD, UPDATE, DELETE).
// Each feature table's rows live in the SQLite table named in gdb_tables: one column per field
// (TEXT for TEXT/GUID/GLOBALID/XML, INTEGER for SHORT/INTEGER/OID, REAL for FLOAT/DOUBLE, DATE as a
// REAL Julian day, BLOB for BLOB) and the geometry column. GUID/GLOBALID values are "{UPPER-CASE-UUID}".
package com.esri.arcgisruntime.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.esri.arcgisruntime.arcgisservices.EditFieldsInfo;
import com.esri.arcgisruntime.arcgisservices.OwnershipBasedAccessControlInfo;
import com.esri.arcgisruntime.arcgisservices.RelationshipCardinality;
import com.esri.arcgisruntime.arcgisservices.RelationshipInfo;
import com.esri.arcgisruntime.arcgisservices.RelationshipRole;
import com.esri.arcgisruntime.arcgisservices.ArcGISFeatureLayerInfo;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.SpatialReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GeodatabaseSchema {
  private GeodatabaseSchema() {}

  public static final String[] DDL = {
      "CREATE TABLE IF NOT EXISTS gdb_meta (key TEXT PRIMARY KEY, value TEXT)",
      "CREATE TABLE IF NOT EXISTS gdb_tables (table_name TEXT PRIMARY KEY, service_layer_id INTEGER NOT NULL,"
          + " service_layer_name TEXT, geometry_type TEXT, wkid INTEGER, geometry_field TEXT, object_id_field TEXT,"
          + " global_id_field TEXT, type_id_field TEXT, display_field TEXT, has_z INTEGER DEFAULT 0, has_attachments INTEGER DEFAULT 0,"
          + " editable INTEGER DEFAULT 1, default_visibility INTEGER DEFAULT 1, creator_field TEXT,"
          + " creation_date_field TEXT, editor_field TEXT, edit_date_field TEXT, allow_others_to_update INTEGER DEFAULT 1)",
      "CREATE TABLE IF NOT EXISTS gdb_fields (table_name TEXT NOT NULL, position INTEGER, name TEXT NOT NULL,"
          + " alias TEXT, type TEXT NOT NULL, length INTEGER DEFAULT 0, nullable INTEGER DEFAULT 1,"
          + " editable INTEGER DEFAULT 1, domain TEXT, PRIMARY KEY (table_name, name))",
      "CREATE TABLE IF NOT EXISTS gdb_domains (name TEXT PRIMARY KEY, type TEXT NOT NULL, field_type TEXT,"
          + " min_value, max_value)",
      "CREATE TABLE IF NOT EXISTS gdb_coded_values (domain TEXT NOT NULL, position INTEGER, code, name TEXT)",
      "CREATE TABLE IF NOT EXISTS gdb_types (table_name TEXT NOT NULL, type_id, name TEXT, position INTEGER)",
      "CREATE TABLE IF NOT EXISTS gdb_type_domains (table_name TEXT NOT NULL, type_id, field TEXT NOT NULL, domain TEXT)",
      "CREATE TABLE IF NOT EXISTS gdb_templates (table_name TEXT NOT NULL, type_id, name TEXT, prototype TEXT)",
      "CREATE TABLE IF NOT EXISTS gdb_relationships (table_name TEXT NOT NULL, id INTEGER, name TEXT,"
          + " related_table_id INTEGER, role TEXT, key_field TEXT, cardinality TEXT, composite INTEGER DEFAULT 0)",
      "CREATE TABLE IF NOT EXISTS gdb_attachments (attachment_id INTEGER PRIMARY KEY AUTOINCREMENT,"
          + " table_name TEXT NOT NULL, feature_id INTEGER NOT NULL, name TEXT, content_type TEXT, data BLOB)",
      "CREATE TABLE IF NOT EXISTS gdb_edits (table_name TEXT NOT NULL, feature_id INTEGER NOT NULL, global_id TEXT,"
          + " operation TEXT NOT NULL, PRIMARY KEY (table_name, feature_id))"};

  /** Creates the meta tables in db (an empty file or an in-memory database). */
  public static void create(SQLiteDatabase db) {
    for (String sql : DDL) db.execSQL(sql);
  }

  static String q(String identifier) { return "\"" + identifier.replace("\"", "\"\"") + "\""; }

  static String sqlType(Field.Type t) {
    switch (t) {
      case SHORT: case INTEGER: case OID: return "INTEGER";
      case FLOAT: case DOUBLE: case DATE: return "REAL";
      case BLOB: return "BLOB";
      default: return "TEXT";
    }
  }

  // ---- values: Java (as the app reads and writes them) <-> SQLite <-> JSON

  private static final double UNIX_EPOCH_JULIAN_DAY = 2440587.5;

  /** A stored value as the app reads it: Short, Integer, Long (OID), Float, Double, String, UUID, Calendar, byte[]. */
  static Object fromSql(Cursor c, int col, Field.Type t) {
    if (c.isNull(col)) return null;
    switch (t) {
      case BLOB: return c.getBlob(col);
      case DATE: return calendar(Math.round((c.getDouble(col) - UNIX_EPOCH_JULIAN_DAY) * 86400000d));
      default: return convert(c.getType(col) == Cursor.FIELD_TYPE_STRING ? c.getString(col)
          : c.getType(col) == Cursor.FIELD_TYPE_FLOAT ? (Object) c.getDouble(col) : (Object) c.getLong(col), t);
    }
  }

  /** Any value (from the app, JSON or SQL) in the Java type the field type gives. */
  static Object convert(Object v, Field.Type t) {
    if (v == null || v == JSONObject.NULL) return null;
    switch (t) {
      case SHORT: return v instanceof Number ? ((Number) v).shortValue() : Short.valueOf(v.toString().trim());
      case INTEGER: return v instanceof Number ? ((Number) v).intValue() : Integer.valueOf(v.toString().trim());
      case OID: return v instanceof Number ? ((Number) v).longValue() : Long.valueOf(v.toString().trim());
      case FLOAT: return v instanceof Number ? ((Number) v).floatValue() : Float.valueOf(v.toString().trim());
      case DOUBLE: return v instanceof Number ? ((Number) v).doubleValue() : Double.valueOf(v.toString().trim());
      case GUID: case GLOBALID:
        return v instanceof UUID ? v : UUID.fromString(v.toString().trim().replace("{", "").replace("}", ""));
      case DATE:
        if (v instanceof Calendar) return v;
        if (v instanceof Date) return calendar(((Date) v).getTime());
        return calendar(v instanceof Number ? ((Number) v).longValue() : Long.parseLong(v.toString().trim()));
      case BLOB: return v;
      default: return v instanceof String ? v : v.toString();
    }
  }

  static Calendar calendar(long millis) {
    Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
    c.setTimeInMillis(millis);
    return c;
  }

  /** A value as stored in SQLite (and bound as a query argument). */
  static Object toSql(Object v, Field.Type t) {
    Object j = convert(v, t);
    if (j instanceof Calendar) return ((Calendar) j).getTimeInMillis() / 86400000d + UNIX_EPOCH_JULIAN_DAY;
    if (j instanceof UUID) return "{" + j.toString().toUpperCase() + "}";
    if (j instanceof Short || j instanceof Integer) return ((Number) j).longValue();
    if (j instanceof Float) return ((Number) j).doubleValue();
    return j;
  }

  /** A value as written in JSON: dates as epoch milliseconds, GUIDs as "{...}". */
  static Object toJson(Object v, Field.Type t) {
    Object j = convert(v, t);
    if (j instanceof Calendar) return ((Calendar) j).getTimeInMillis();
    if (j instanceof UUID) return "{" + j.toString().toUpperCase() + "}";
    if (j instanceof byte[]) return android.util.Base64.encodeToString((byte[]) j, android.util.Base64.NO_WRAP);
    return j == null ? JSONObject.NULL : j;
  }

  static void put(ContentValues cv, String key, Object sqlValue) {
    if (sqlValue == null) cv.putNull(key);
    else if (sqlValue instanceof Long) cv.put(key, (Long) sqlValue);
    else if (sqlValue instanceof Double) cv.put(key, (Double) sqlValue);
    else if (sqlValue instanceof byte[]) cv.put(key, (byte[]) sqlValue);
    else cv.put(key, sqlValue.toString());
  }

  static Object raw(Cursor c, int col) {
    switch (c.getType(col)) {
      case Cursor.FIELD_TYPE_NULL: return null;
      case Cursor.FIELD_TYPE_INTEGER: return c.getLong(col);
      case Cursor.FIELD_TYPE_FLOAT: return c.getDouble(col);
      case Cursor.FIELD_TYPE_BLOB: return c.getBlob(col);
      default: return c.getString(col);
    }
  }

  // ---- the REST JSON names (a service's layer JSON and a feature collection's JSON use them)

  private static final String[][] FIELD_TYPES = {{"esriFieldTypeString", "TEXT"}, {"esriFieldTypeSmallInteger", "SHORT"},
      {"esriFieldTypeInteger", "INTEGER"}, {"esriFieldTypeSingle", "FLOAT"}, {"esriFieldTypeDouble", "DOUBLE"},
      {"esriFieldTypeDate", "DATE"}, {"esriFieldTypeOID", "OID"}, {"esriFieldTypeGlobalID", "GLOBALID"},
      {"esriFieldTypeGUID", "GUID"}, {"esriFieldTypeBlob", "BLOB"}, {"esriFieldTypeGeometry", "GEOMETRY"},
      {"esriFieldTypeRaster", "RASTER"}, {"esriFieldTypeXML", "XML"}};

  static String restName(String[][] table, String name, boolean toRest) {
    for (String[] p : table) if (p[toRest ? 1 : 0].equalsIgnoreCase(name)) return p[toRest ? 0 : 1];
    return toRest ? null : "UNKNOWN";
  }

  static String restFieldType(Field.Type t) { return restName(FIELD_TYPES, t.name(), true); }

  static String restGeometryType(GeometryType t) {
    return t == null || t == GeometryType.UNKNOWN ? null
        : "esriGeometry" + t.name().charAt(0) + t.name().substring(1).toLowerCase();
  }

  static GeometryType geometryType(String s) {
    if (s == null || s.isEmpty() || s.equals("null")) return null;
    String n = s.replace("esriGeometry", "").toUpperCase();
    for (GeometryType t : GeometryType.values()) if (t.name().equals(n)) return t;
    return GeometryType.UNKNOWN;
  }

  private static String enumName(String rest, String prefix) {
    return rest.replace(prefix, "").replaceAll("([a-z])([A-Z])", "$1_$2").toUpperCase();
  }

  /**
   * Adds one table, described by a service layer's JSON (the REST form: id, name, geometryType,
   * spatialReference or extent.spatialReference, objectIdField, globalIdField, typeIdField, displayField,
   * hasAttachments, defaultVisibility, capabilities, editFieldsInfo, ownershipBasedAccessControlForFeatures,
   * fields with their domains, types with domains and templates, relationships), to the schema of db and
   * creates its row table. The table's name is the layer's name. Returns that name.
   */
  public static String addTable(SQLiteDatabase db, JSONObject layer) throws JSONException {
    create(db);
    String name = layer.getString("name");
    String geometryField = layer.optString("geometryField", "SHAPE");
    GeometryType gt = geometryType(layer.optString("geometryType", null));
    JSONObject sr = layer.optJSONObject("spatialReference");
    if (sr == null && layer.optJSONObject("extent") != null) sr = layer.getJSONObject("extent").optJSONObject("spatialReference");
    JSONArray fields = layer.optJSONArray("fields");
    String oid = layer.optString("objectIdField", "");
    String gid = layer.optString("globalIdField", "");
    for (int i = 0; fields != null && i < fields.length(); i++) {
      JSONObject f = fields.getJSONObject(i);
      if (oid.isEmpty() && "esriFieldTypeOID".equals(f.optString("type"))) oid = f.getString("name");
      if (gid.isEmpty() && "esriFieldTypeGlobalID".equals(f.optString("type"))) gid = f.getString("name");
    }
    ContentValues t = new ContentValues();
    t.put("table_name", name);
    t.put("service_layer_id", layer.optLong("id", 0));
    t.put("service_layer_name", layer.optString("name"));
    t.put("geometry_type", gt == null ? null : gt.name());
    if (sr != null && sr.has("wkid")) t.put("wkid", sr.optInt("latestWkid", sr.getInt("wkid")));
    t.put("geometry_field", gt == null ? null : geometryField);
    t.put("object_id_field", oid.isEmpty() ? null : oid);
    t.put("global_id_field", gid.isEmpty() ? null : gid);
    t.put("type_id_field", layer.optString("typeIdField", "").isEmpty() ? null : layer.getString("typeIdField"));
    t.put("display_field", layer.optString("displayField", "").isEmpty() ? null : layer.getString("displayField"));
    t.put("has_z", layer.optBoolean("hasZ") ? 1 : 0);
    t.put("has_attachments", layer.optBoolean("hasAttachments") ? 1 : 0);
    String capabilities = layer.optString("capabilities", "Query,Editing,Create,Update,Delete");
    t.put("editable", capabilities.contains("Editing") || capabilities.contains("Create") ? 1 : 0);
    t.put("default_visibility", layer.optBoolean("defaultVisibility", true) ? 1 : 0);
    JSONObject efi = layer.optJSONObject("editFieldsInfo");
    if (efi != null) {
      for (String[] k : new String[][] {{"creator_field", "creatorField"}, {"creation_date_field", "creationDateField"},
          {"editor_field", "editorField"}, {"edit_date_field", "editDateField"}}) {
        if (!efi.optString(k[1], "").isEmpty()) t.put(k[0], efi.getString(k[1]));
      }
    }
    JSONObject obac = layer.optJSONObject("ownershipBasedAccessControlForFeatures");
    t.put("allow_others_to_update", obac == null || obac.optBoolean("allowOthersToUpdate", true) ? 1 : 0);
    db.insertOrThrow("gdb_tables", null, t);

    StringBuilder ddl = new StringBuilder("CREATE TABLE ").append(q(name)).append(" (");
    boolean first = true;
    if (!oid.isEmpty()) {
      ddl.append(q(oid)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
      first = false;
    }
    for (int i = 0; fields != null && i < fields.length(); i++) {
      JSONObject f = fields.getJSONObject(i);
      Field.Type type = Field.Type.valueOf(restName(FIELD_TYPES, f.optString("type"), false));
      if (type == Field.Type.GEOMETRY) continue;
      String fn = f.getString("name");
      ContentValues c = new ContentValues();
      c.put("table_name", name);
      c.put("position", i);
      c.put("name", fn);
      c.put("alias", f.optString("alias", fn));
      c.put("type", type.name());
      c.put("length", f.optInt("length", 0));
      c.put("nullable", f.optBoolean("nullable", true) ? 1 : 0);
      c.put("editable", f.optBoolean("editable", type != Field.Type.OID && type != Field.Type.GLOBALID) ? 1 : 0);
      c.put("domain", addDomain(db, f.optJSONObject("domain"), type));
      db.insertOrThrow("gdb_fields", null, c);
      if (fn.equalsIgnoreCase(oid)) continue;
      ddl.append(first ? "" : ", ").append(q(fn)).append(' ').append(sqlType(type));
      first = false;
    }
    if (gt != null) ddl.append(first ? "" : ", ").append(q(geometryField)).append(" TEXT");
    db.execSQL(ddl.append(')').toString());

    Map<String, Field.Type> fieldTypes = new HashMap<>();
    for (int i = 0; fields != null && i < fields.length(); i++) {
      JSONObject f = fields.getJSONObject(i);
      fieldTypes.put(f.getString("name").toUpperCase(), Field.Type.valueOf(restName(FIELD_TYPES, f.optString("type"), false)));
    }
    JSONArray types = layer.optJSONArray("types");
    for (int i = 0; types != null && i < types.length(); i++) {
      JSONObject ty = types.getJSONObject(i);
      Object id = ty.get("id");
      db.execSQL("INSERT INTO gdb_types (table_name, type_id, name, position) VALUES (?, ?, ?, ?)",
          new Object[] {name, id, ty.optString("name"), i});
      JSONObject doms = ty.optJSONObject("domains");
      for (Iterator<String> it = doms == null ? null : doms.keys(); it != null && it.hasNext(); ) {
        String field = it.next();
        Field.Type ft = fieldTypes.getOrDefault(field.toUpperCase(), Field.Type.TEXT);
        db.execSQL("INSERT INTO gdb_type_domains (table_name, type_id, field, domain) VALUES (?, ?, ?, ?)",
            new Object[] {name, id, field, addDomain(db, doms.getJSONObject(field), ft)});
      }
      addTemplates(db, name, id, ty.optJSONArray("templates"));
    }
    addTemplates(db, name, null, layer.optJSONArray("templates"));
    JSONArray rels = layer.optJSONArray("relationships");
    for (int i = 0; rels != null && i < rels.length(); i++) {
      JSONObject r = rels.getJSONObject(i);
      db.execSQL("INSERT INTO gdb_relationships (table_name, id, name, related_table_id, role, key_field, cardinality,"
          + " composite) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new Object[] {name, r.optLong("id"), r.optString("name"),
          r.optLong("relatedTableId"), enumName(r.optString("role", "esriRelRoleOrigin"), "esriRelRole"),
          r.optString("keyField"), enumName(r.optString("cardinality", "esriRelCardinalityOneToMany"), "esriRelCardinality"),
          r.optBoolean("composite") ? 1 : 0});
    }
    return name;
  }

  private static void addTemplates(SQLiteDatabase db, String table, Object typeId, JSONArray templates) throws JSONException {
    for (int k = 0; templates != null && k < templates.length(); k++) {
      JSONObject tp = templates.getJSONObject(k);
      JSONObject proto = tp.optJSONObject("prototype");
      db.execSQL("INSERT INTO gdb_templates (table_name, type_id, name, prototype) VALUES (?, ?, ?, ?)",
          new Object[] {table, typeId, tp.optString("name"),
              proto == null || proto.optJSONObject("attributes") == null ? null : proto.getJSONObject("attributes").toString()});
    }
  }

  /** Adds a domain given as REST JSON (codedValue or range; inherited gives NULL); returns its name. */
  private static String addDomain(SQLiteDatabase db, JSONObject d, Field.Type fieldType) throws JSONException {
    if (d == null || "inherited".equals(d.optString("type"))) return null;
    String name = d.optString("name", "domain" + System.nanoTime());
    boolean coded = "codedValue".equals(d.optString("type"));
    JSONArray range = d.optJSONArray("range");
    db.execSQL("INSERT OR REPLACE INTO gdb_domains (name, type, field_type, min_value, max_value) VALUES (?, ?, ?, ?, ?)",
        new Object[] {name, coded ? "CODED" : "RANGE", fieldType.name(), range == null ? null : toSql(range.get(0), fieldType),
            range == null ? null : toSql(range.get(1), fieldType)});
    if (coded) {
      db.delete("gdb_coded_values", "domain = ?", new String[] {name});
      JSONArray values = d.getJSONArray("codedValues");
      for (int i = 0; i < values.length(); i++) {
        JSONObject v = values.getJSONObject(i);
        db.execSQL("INSERT INTO gdb_coded_values (domain, position, code, name) VALUES (?, ?, ?, ?)",
            new Object[] {name, i, toSql(v.get("code"), fieldType), v.optString("name")});
      }
    }
    return name;
  }

  // ---- reading a table's schema into the table

  /** Fills t (fields, geometry, keys; for an ArcGISFeatureTable also layer info and feature types). */
  static void read(SQLiteDatabase db, String tableName, FeatureTable t) {
    Map<String, Domain> domains = readDomains(db);
    try (Cursor c = db.rawQuery("SELECT * FROM gdb_tables WHERE table_name = ?", new String[] {tableName})) {
      if (!c.moveToFirst()) throw new IllegalArgumentException("No table " + tableName + " in the geodatabase");
      Map<String, Object> row = new HashMap<>();
      for (int i = 0; i < c.getColumnCount(); i++) row.put(c.getColumnName(i), raw(c, i));
      t.sqlTable = tableName;
      t.geometryType = geometryType((String) row.get("geometry_type"));
      t.geometryField = t.geometryType == null ? null : (String) row.get("geometry_field");
      t.spatialReference = row.get("wkid") == null ? null : SpatialReference.create(((Long) row.get("wkid")).intValue());
      t.objectIdField = (String) row.get("object_id_field");
      t.globalIdField = (String) row.get("global_id_field");
      t.editable = !Long.valueOf(0).equals(row.get("editable"));
      t.hasZ = Long.valueOf(1).equals(row.get("has_z"));
      t.fields.clear();
      try (Cursor f = db.rawQuery("SELECT name, alias, type, length, nullable, editable, domain FROM gdb_fields"
          + " WHERE table_name = ? ORDER BY position", new String[] {tableName})) {
        while (f.moveToNext()) {
          t.fields.add(new Field(f.getString(0), f.isNull(1) ? f.getString(0) : f.getString(1),
              Field.Type.valueOf(f.getString(2)), f.getInt(3), f.getInt(4) != 0, f.getInt(5) != 0,
              f.isNull(6) ? null : domains.get(f.getString(6))));
        }
      }
      if (!(t instanceof ArcGISFeatureTable)) return;
      ArcGISFeatureTable a = (ArcGISFeatureTable) t;
      List<RelationshipInfo> rels = new ArrayList<>();
      try (Cursor r = db.rawQuery("SELECT id, name, related_table_id, role, key_field, cardinality, composite"
          + " FROM gdb_relationships WHERE table_name = ? ORDER BY id", new String[] {tableName})) {
        while (r.moveToNext()) {
          rels.add(new RelationshipInfo(r.getLong(0), r.getString(1), r.getLong(2), RelationshipRole.valueOf(r.getString(3)),
              r.getString(4), RelationshipCardinality.valueOf(r.getString(5)), r.getInt(6) != 0));
        }
      }
      a.typeIdField = (String) row.get("type_id_field");
      a.hasAttachments = Long.valueOf(1).equals(row.get("has_attachments"));
      a.layerInfo = new ArcGISFeatureLayerInfo((Long) row.get("service_layer_id"),
          row.get("service_layer_name") == null ? tableName : (String) row.get("service_layer_name"),
          (String) row.get("display_field"), a.typeIdField, !Long.valueOf(0).equals(row.get("default_visibility")),
          t.editable, rels, new EditFieldsInfo((String) row.get("creator_field"), (String) row.get("creation_date_field"),
          (String) row.get("editor_field"), (String) row.get("edit_date_field")),
          new OwnershipBasedAccessControlInfo(!Long.valueOf(0).equals(row.get("allow_others_to_update"))));
      readTypes(db, tableName, a, domains);
    }
  }

  private static void readTypes(SQLiteDatabase db, String tableName, ArcGISFeatureTable a, Map<String, Domain> domains) {
    a.featureTypes.clear();
    Field typeField = a.typeIdField == null ? null : a.getField(a.typeIdField);
    Field.Type idType = typeField == null ? Field.Type.TEXT : typeField.getFieldType();
    try (Cursor c = db.rawQuery("SELECT type_id, name FROM gdb_types WHERE table_name = ? ORDER BY position",
        new String[] {tableName})) {
      while (c.moveToNext()) {
        Object rawId = raw(c, 0);
        Map<String, Domain> typeDomains = new LinkedHashMap<>();
        try (Cursor d = db.rawQuery("SELECT field, domain FROM gdb_type_domains WHERE table_name = ? AND CAST(type_id AS TEXT) = ?",
            new String[] {tableName, String.valueOf(rawId)})) {
          while (d.moveToNext()) {
            typeDomains.put(d.getString(0), d.isNull(1) ? new InheritedDomain() : domains.get(d.getString(1)));
          }
        }
        a.featureTypes.add(new FeatureType(convert(rawId, idType), c.getString(1),
            readTemplates(db, tableName, String.valueOf(rawId), a), typeDomains));
      }
    }
    a.featureTemplates.clear();
    a.featureTemplates.addAll(readTemplates(db, tableName, null, a));
  }

  /** The templates of a type (by its type_id as text) or, for null, of the table itself. */
  private static List<FeatureTemplate> readTemplates(SQLiteDatabase db, String tableName, String typeId, ArcGISFeatureTable a) {
    List<FeatureTemplate> templates = new ArrayList<>();
    try (Cursor p = db.rawQuery("SELECT name, prototype FROM gdb_templates WHERE table_name = ? AND "
        + (typeId == null ? "type_id IS NULL" : "CAST(type_id AS TEXT) = ?"),
        typeId == null ? new String[] {tableName} : new String[] {tableName, typeId})) {
      while (p.moveToNext()) {
        Map<String, Object> proto = new LinkedHashMap<>();
        if (!p.isNull(1)) {
          try {
            JSONObject o = new JSONObject(p.getString(1));
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
              String k = it.next();
              Field f = a.getField(k);
              proto.put(k, f == null ? o.get(k) : convert(o.get(k), f.getFieldType()));
            }
          } catch (JSONException e) {
            throw new IllegalStateException(e);
          }
        }
        templates.add(new FeatureTemplate(p.getString(0), proto));
      }
    }
    return templates;
  }
  private static Map<String, Domain> readDomains(SQLiteDatabase db) {
    Map<String, Domain> domains = new HashMap<>();
    try (Cursor c = db.rawQuery("SELECT name, type, field_type, min_value, max_value FROM gdb_domains", null)) {
      while (c.moveToNext()) {
        String name = c.getString(0);
        Field.Type ft = c.isNull(2) ? Field.Type.TEXT : Field.Type.valueOf(c.getString(2));
        if ("RANGE".equals(c.getString(1))) {
          domains.put(name, new RangeDomain(name, fromSql(c, 3, ft), fromSql(c, 4, ft)));
          continue;
        }
        List<CodedValue> values = new ArrayList<>();
        try (Cursor v = db.rawQuery("SELECT code, name FROM gdb_coded_values WHERE domain = ? ORDER BY position",
            new String[] {name})) {
          while (v.moveToNext()) values.add(new CodedValue(fromSql(v, 0, ft), v.getString(1)));
        }
        domains.put(name, new CodedValueDomain(name, values));
      }
    }
    return domains;
  }

  /**
   * Adds the layers of a replica, as a feature service's createReplica answers it with dataFormat json, to db:
   * {spatialReference, layers: [{info (the layer JSON), features: [{attributes, geometry}], attachments:
   * [{parentGlobalId, name, contentType, data (base64)}]}]}. Tables and geometries keep the replica's spatial
   * reference; rows keep their object ids.
   */
  public static void addReplica(SQLiteDatabase db, JSONObject replica) throws JSONException {
    create(db);
    JSONArray layers = replica.getJSONArray("layers");
    for (int i = 0; i < layers.length(); i++) {
      JSONObject l = layers.getJSONObject(i), info = new JSONObject(l.getJSONObject("info").toString());
      if (replica.has("spatialReference")) info.put("spatialReference", replica.get("spatialReference"));
      String table = addTable(db, info), geometryField, gid;
      Map<String, String[]> columns = new HashMap<>();
      try (Cursor c = db.rawQuery("SELECT name, type FROM gdb_fields WHERE table_name = ?", new String[] {table})) {
        while (c.moveToNext()) columns.put(c.getString(0).toUpperCase(), new String[] {c.getString(0), c.getString(1)});
      }
      try (Cursor c = db.rawQuery("SELECT geometry_field, global_id_field FROM gdb_tables WHERE table_name = ?", new String[] {table})) {
        c.moveToFirst();
        geometryField = c.getString(0);
        gid = c.getString(1);
      }
      Map<String, Long> rowByGlobalId = new HashMap<>();
      JSONArray features = l.optJSONArray("features"), attachments = l.optJSONArray("attachments");
      for (int k = 0; features != null && k < features.length(); k++) {
        JSONObject f = features.getJSONObject(k), a = f.optJSONObject("attributes"), g = f.optJSONObject("geometry");
        ContentValues cv = new ContentValues();
        for (Iterator<String> it = a == null ? null : a.keys(); it != null && it.hasNext(); ) {
          String key = it.next();
          String[] col = columns.get(key.toUpperCase());
          if (col != null) put(cv, q(col[0]), toSql(a.get(key), Field.Type.valueOf(col[1])));
        }
        if (geometryField != null && g != null) cv.put(q(geometryField), g.put("spatialReference", replica.opt("spatialReference")).toString());
        long row = db.insertOrThrow(q(table), null, cv);
        if (gid != null && a != null && a.has(gid)) rowByGlobalId.put(a.getString(gid).toUpperCase(), row);
      }
      for (int k = 0; attachments != null && k < attachments.length(); k++) {
        JSONObject t = attachments.getJSONObject(k);
        Long row = rowByGlobalId.get(t.optString("parentGlobalId").toUpperCase());
        if (row == null) continue;
        ContentValues cv = new ContentValues();
        cv.put("table_name", table);
        cv.put("feature_id", row);
        cv.put("name", t.optString("name"));
        cv.put("content_type", t.optString("contentType"));
        cv.put("data", android.util.Base64.decode(t.optString("data"), android.util.Base64.DEFAULT));
        db.insertOrThrow("gdb_attachments", null, cv);
      }
    }
  }

  // ---- gdb_meta

  static String meta(SQLiteDatabase db, String key) {
    try (Cursor c = db.rawQuery("SELECT value FROM gdb_meta WHERE key = ?", new String[] {key})) {
      return c.moveToFirst() ? c.getString(0) : null;
    }
  }

  static void setMeta(SQLiteDatabase db, String key, String value) {
    db.execSQL("INSERT OR REPLACE INTO gdb_meta (key, value) VALUES (?, ?)", new Object[] {key, value});
  }
}
