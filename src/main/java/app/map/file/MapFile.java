/*
 * Describes one map file by display name, absolute path, cached thumbnail and a checked flag for
 * selection lists.
 */
package app.map.file;

import java.io.File;

import app.util2.BitmapCache;

public class MapFile {
    public boolean checked = false;
    public String name;
    public String path;
    public FileThumbnail thumbnail;

    public MapFile(String name, String path, FileThumbnail thumbnail) {
        this.name = name;
        this.path = path;
        this.thumbnail = thumbnail;
    }

    public MapFile(File file) {
        String name = file.getName();
        // For "/maps/city.mmpk", getName gives "city.mmpk" and the extension cut leaves "city",
        // which also keys the thumbnail lookup. A name with no dot makes lastIndexOf return -1,
        // and substring then throws.
        name = name.substring(name.lastIndexOf("/") + 1);
        name = name.substring(0, name.lastIndexOf('.'));
        this.name = name;
        this.path = file.getAbsolutePath();
        thumbnail = new FileThumbnail(BitmapCache.getThumbnailFile(name), BitmapCache.getThumbnail(name));
    }
}
