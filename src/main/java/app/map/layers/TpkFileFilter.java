/*
 * Accepts names ending in .tpk, .tpkx or .vtpk in any case, so File.list or listFiles returns only
 * those packages; the directory argument is not checked.
 */
package app.map.layers;

import java.io.File;
import java.io.FilenameFilter;

public class TpkFileFilter implements FilenameFilter
{
    public TpkFileFilter(LayerListFragment fragment)
    {
    }

    @Override
    public boolean accept(File dir, String filename)
    {
        boolean match = (filename.toLowerCase().endsWith(".tpk") || filename.toLowerCase().endsWith(".tpkx") || filename.toLowerCase().endsWith(".vtpk"));
        return match;
    }
}
