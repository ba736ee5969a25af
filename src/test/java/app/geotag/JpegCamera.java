package app.geotag;

import android.graphics.Bitmap;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * Robolectric's camera as a phone's back camera: two picture sizes, a flash, autofocus, and a
 * shutter that hands over a real JPEG of the chosen picture size.
 */
@Implements(Camera.class)
public class JpegCamera extends ShadowCamera {
    @RealObject Camera camera;

    @Implementation
    protected Camera.Parameters getParameters() {
        Camera.Parameters p = super.getParameters();
        p.set("picture-size-values", "640x480,2592x1944");
        p.set("flash-mode-values", "off,on,auto");
        p.set("focus-mode-values", "auto");
        return p;
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        Camera.Size size = getParameters().getPictureSize();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(size.width, size.height, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 80, out);
        jpeg.onPictureTaken(out.toByteArray(), camera);
    }
}
