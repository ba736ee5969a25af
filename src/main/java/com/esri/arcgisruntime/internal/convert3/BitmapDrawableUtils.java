/*
 * Converts between Android bitmap drawables and core images. A drawable is encoded to PNG bytes,
 * and a core image is turned into a BGRA bitmap wrapped in a drawable.
 */
package com.esri.arcgisruntime.internal.convert3;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.esri.arcgisruntime.internal.jni.CoreImage;

import java.io.ByteArrayOutputStream;

public class BitmapDrawableUtils {

    public static byte[] bitmapDrawableToPng(BitmapDrawable drawable) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not change the output.
        drawable.getBitmap().compress(
            Bitmap.CompressFormat.PNG,
            100,
            baos);
        return baos.toByteArray();
    }

    public static BitmapDrawable coreImageToDrawable(CoreImage coreImage, Resources resources) {
        BitmapDrawable drawable = null;
        if (coreImage != null) {
            Bitmap bitmap = CoreConverters.toBitmap(coreImage, CoreConverters.PixelFormat.BGRA);
            if (resources != null) {
                drawable = new BitmapDrawable(resources, bitmap);
            } else {
                drawable = new BitmapDrawable(bitmap);
            }
            // The core image is disposed after conversion, so the caller must not use it
            // afterwards; a null image returns null and nothing is disposed.
            coreImage.dispose();
        }
        return drawable;
    }
}
