/*
 * Accepts names ending in .geodatabase in any case, e.g. Roads.GEODATABASE, when used with
 * File.list or listFiles; the directory is not checked.
 */
package app.map.layers;

import java.io.File;
import java.io.FilenameFilter;

public class GeodatabaseFileFilter implements FilenameFilter
{
    public GeodatabaseFileFilter(LayerListFragment fragment)
    {
    }

    @Override
    public boolean accept(File dir, String filename)
    {
        boolean match = (filename.toLowerCase().endsWith(".geodatabase"));
        return match;
    }
}
