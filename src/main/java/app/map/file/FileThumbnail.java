/*
 * Pairs a file with its thumbnail bitmap; both are set in the constructor and stay public.
 */
package app.map.file;

import android.graphics.Bitmap;

import java.io.File;

public class FileThumbnail {
    public File file;
    public Bitmap thumbnail;

    public FileThumbnail(File file, Bitmap thumbnail) {
        this.file = file;
        this.thumbnail = thumbnail;
    }
}
