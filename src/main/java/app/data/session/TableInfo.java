/*
 * Holds a geodatabase table, its rows as named bitmaps and a loaded flag. getRowCount unboxes
 * rowCount, so it throws until rowCount is set.
 */
package app.data.session;

import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;

import app.map.file.NamedBitmap;

import java.util.ArrayList;

public class TableInfo
{
    public GeodatabaseFeatureTable table = null;
    public Integer rowCount = null;
    public ArrayList<NamedBitmap> rows = new ArrayList<>();
    public boolean loaded = false;

    public int getRowCount() {
        return rowCount;
    }
}
