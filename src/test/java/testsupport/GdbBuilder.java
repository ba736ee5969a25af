package testsupport;

import android.database.sqlite.SQLiteDatabase;

import com.esri.arcgisruntime.data.GeodatabaseSchema;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;

/**
 * Writes a geodatabase file for tests in the data stand-in's schema (GeodatabaseSchema.addTable, from
 * a service layer's JSON). Fields are "NAME:Type" (Type as in esriFieldType..., e.g. String, Double,
 * Date, GUID, Integer); coded values follow as code, name pairs.
 */
public final class GdbBuilder {
    public final File file;
    private final SQLiteDatabase db;
    private JSONObject layer;

    public GdbBuilder(File file) {
        this.file = file;
        file.delete();
        db = SQLiteDatabase.openOrCreateDatabase(file, null);
        GeodatabaseSchema.create(db);
    }

    /** Starts a table; geometry is Point, Polyline, Polygon or null for a table without geometry. */
    public GdbBuilder table(int id, String name, String geometry) throws JSONException {
        flush();
        layer = new JSONObject().put("id", id).put("name", name).put("objectIdField", "OBJECTID")
                .put("spatialReference", new JSONObject().put("wkid", 3857))
                .put("fields", new JSONArray().put(new JSONObject().put("name", "OBJECTID").put("type", "esriFieldTypeOID")))
                .put("relationships", new JSONArray());
        if (geometry != null) layer.put("geometryType", "esriGeometry" + geometry);
        return this;
    }

    public GdbBuilder field(String spec, String... codedValues) throws JSONException {
        String[] p = spec.split(":");
        JSONObject f = new JSONObject().put("name", p[0]).put("alias", p[0]).put("type", "esriFieldType" + p[1]);
        if (codedValues.length > 0) {
            JSONArray values = new JSONArray();
            for (int i = 0; i + 1 < codedValues.length; i += 2) {
                values.put(new JSONObject().put("code", codedValues[i]).put("name", codedValues[i + 1]));
            }
            f.put("domain", new JSONObject().put("type", "codedValue").put("name", layer.getString("name") + "." + p[0])
                    .put("codedValues", values));
        }
        layer.getJSONArray("fields").put(f);
        return this;
    }

    /** Sets key of the last field (nullable, length, domain ...) to a value written as JSON text. */
    public GdbBuilder with(String key, String json) throws JSONException {
        JSONArray fields = layer.getJSONArray("fields");
        fields.getJSONObject(fields.length() - 1).put(key, new JSONTokener(json).nextValue());
        return this;
    }

    /** Sets key of the table (types, typeIdField, hasAttachments ...) to a value written as JSON text. */
    public GdbBuilder set(String key, String json) throws JSONException {
        layer.put(key, new JSONTokener(json).nextValue());
        return this;
    }

    /** One side of relationship id, keyed on keyField, leading to the table with service layer id related. */
    public GdbBuilder related(int id, int related, boolean origin, String keyField) throws JSONException {
        layer.getJSONArray("relationships").put(new JSONObject().put("id", id).put("relatedTableId", related)
                .put("role", origin ? "esriRelRoleOrigin" : "esriRelRoleDestination").put("keyField", keyField));
        return this;
    }

    /** A key of the whole file (gdb_meta), e.g. sync_enabled or generate_geometry. */
    public GdbBuilder meta(String key, String value) {
        db.execSQL("INSERT OR REPLACE INTO gdb_meta (key, value) VALUES (?, ?)", new Object[] {key, value});
        return this;
    }

    /** Inserts a row of name, value pairs into a table already added. */
    public GdbBuilder row(String table, Object... values) throws JSONException {
        flush();
        StringBuilder cols = new StringBuilder(), marks = new StringBuilder();
        Object[] args = new Object[values.length / 2];
        for (int i = 0; i < args.length; i++) {
            cols.append(i == 0 ? "" : ",").append('"').append(values[2 * i]).append('"');
            marks.append(i == 0 ? "?" : ",?");
            args[i] = values[2 * i + 1];
        }
        db.execSQL("INSERT INTO \"" + table + "\" (" + cols + ") VALUES (" + marks + ")", args);
        return this;
    }

    public File close() throws JSONException {
        flush();
        db.close();
        return file;
    }

    private void flush() throws JSONException {
        if (layer != null) GeodatabaseSchema.addTable(db, layer);
        layer = null;
    }
}
