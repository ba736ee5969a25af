/*
 * Same case-insensitive suffix test as TpkFileFilter with .tif added, so a listing returns .tpk,
 * .tpkx, .vtpk and .tif files together; a name ending in .tiff is rejected.
 */
package app.map.layers;

import java.io.File;
import java.io.FilenameFilter;

public class TpkTifFileFilter implements FilenameFilter
{
    public TpkTifFileFilter(LayerListFragment fragment)
    {
    }

    @Override
    public boolean accept(File dir, String filename)
    {
        boolean match = (filename.toLowerCase().endsWith(".tpk") || filename.toLowerCase().endsWith(".tpkx") || filename.toLowerCase().endsWith(".vtpk") || filename.toLowerCase().endsWith(".tif"));
        return match;
    }
}
