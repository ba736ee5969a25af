/*
 * Writes a bitmap on a background thread as a PNG named after fileName in the icons folder under
 * the reference data path.
 */
package app.items.portal;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveIconTask extends AsyncTask<Object, Object, Object> {

	public final Bitmap bitmap;
	public final String fileName;

	public SaveIconTask(Bitmap bitmap, String fileName){
		this.bitmap = bitmap;
		this.fileName = fileName;
	}

	@Override
	public Object doInBackground(Object[] params) {
        // A null bitmap writes nothing. Either way, the task's result is null.
        if (bitmap != null) {
            FileOutputStream out = null;
            try {
				File directory	=	new File(S1ViewerActivity.referenceDataPath + "/icons/");
				if(!directory.exists()){
					// mkdir creates only the last level, so referenceDataPath must already exist. If
					// it doesn't, opening the file fails and the error is logged.
					directory.mkdir();
				}
				out = new FileOutputStream(S1ViewerActivity.referenceDataPath + "/icons/" + fileName + ".png");
               	// PNG is lossless, so the quality argument of 100 has no effect. A file with the
               	// same name is overwritten.
               	bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed even after a failed write, and close errors are only
                // logged.
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
