/*
 * Accepts file names ending in ".geodatabase", ignoring case, so "Roads.GEODATABASE" passes; the
 * constructor argument is unused.
 */
package app.geo;

import java.io.File;
import java.io.FilenameFilter;

public class GeodatabaseFileFilter implements FilenameFilter {

    public GeodatabaseFileFilter(MapCalculationDialog d) {
    }

    @Override
    public boolean accept(File file, String name) {

        if (name.toLowerCase().endsWith(".geodatabase")) {

            return true;

        } else {

            return false;
        }
    }
}
