/*
 * Groups named bitmaps under a title and description. It keeps a reference to the list as passed.
 */
package app.map.file;

import java.util.ArrayList;

public class ImageSection {
    public String title;
    public String description;
    public ArrayList<NamedBitmap> items;

    public ImageSection(String title, String description, ArrayList<NamedBitmap> items) {
        this.title = title;
        this.description = description;
        this.items = items;
    }

}
