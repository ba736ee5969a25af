/*
 * Compares gallery items key by key: each SortOrder in sortKeys decides the result unless it ties,
 * and then the next key is tried.
 */
package app.geotag;

import java.util.Comparator;

/**
 * Comparator of arbitrary number of sort keys.
 */
public final class SortKeyComparator implements Comparator<GalleryItem> {

    public final GalleryItem.SortOrder sortKeys[];

    public SortKeyComparator(GalleryItem.SortOrder sortKeys[]) {
        this.sortKeys = sortKeys;
    }

    @Override public int compare(GalleryItem lhs, GalleryItem rhs) {
        // An empty sortKeys array, or a tie on every key, returns 0.
        int res = 0;
        for (GalleryItem.SortOrder so : sortKeys) {
            res = so.compare(lhs, rhs);
            if (res != 0) {
                break;
            }
        }
        return res;
    }
}
