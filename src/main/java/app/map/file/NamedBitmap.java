/*
 * Pairs a bitmap with a display name; both fields are public and set in the constructor.
 */
package app.map.file;

import android.graphics.Bitmap;

public class NamedBitmap {
    public String name;
    public Bitmap bitmap;

    public NamedBitmap(String name, Bitmap bitmap) {
        this.name = name;
        this.bitmap = bitmap;
    }


}
