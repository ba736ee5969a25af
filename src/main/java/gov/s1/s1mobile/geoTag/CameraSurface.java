/*
 * Shows a live camera preview on a SurfaceView and turns a captured frame plus a supplied overlay
 * bitmap into a saved, geotagged image file. The surface callbacks own the camera: surfaceCreated
 * opens it and applies preview size, picture size, flash and focus from preferences whose keys end
 * in the current capture fragment tag, surfaceChanged starts and orients the preview, and
 * surfaceDestroyed stops and releases it. The camera, resolution flag and flash modes are static,
 * so the static zoom and save helpers act on the camera the last surface opened and need it to be
 * open. Pinch gestures and the zoom helpers step zoom one level at a time within 0..max. savePhoto
 * captures a frame and, on a worker thread, rotates, overlays, writes and EXIF-tags it while
 * reporting progress to the capture fragment's dialog, then opens a GeotagFragment on the file.
 */
package gov.s1.s1mobile.geoTag;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.PictureCallback;
import android.location.Location;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.geotag.CaptureFragment;
import app.geotag.GeotagFragment;
import app.geotag.HolderTextUpdater;
import app.map.layers.ManageLayersFragment;
import app.util2.ThemeUtils;

import app.util2.BitmapCache;

import gov.s1.s1mobile.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class CameraSurface extends SurfaceView implements SurfaceHolder.Callback
{
	/**
	 * Finger spacing in pixels at the last pointer-down or zoom step; handleZoom compares each new
	 * spacing against it to pick the zoom direction.
	 */
	public float previousDistance;
	
	public final Context context;
	/**
	 * Default shared preferences; surfaceCreated reads the per-tag preview, picture and flash list
	 * indices from them.
	 */
	public final SharedPreferences preferences;
	
	/**
	 * Camera currently in use.
	 */
	public static Camera camera;
	/**
	 * Whether the selected picture size exceeds 2000 pixels on either side
	 */
	public static boolean highResolution;
	/**
	 * Various flash modes the camera has available
	 */
	public static List<String> flashModes;
	
	public CameraSurface(Context appContext, AttributeSet attrs)
	{
		super(appContext, attrs);
		context = appContext;
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		// Push-buffer type is what older platforms need for a camera preview surface; newer
		// platforms set it automatically.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		// Defaults come from the preference XML that matches the active capture tag; false means
		// they are written only if defaults were never applied before, so user changes survive.
		// Any other tag loads no defaults.
		if("CameraFragment".equals(CaptureFragment.fragmentTag))
			PreferenceManager.setDefaultValues(context, R.xml.preferences, false);
		else
		if("CameraFragmentAttachment".equals(CaptureFragment.fragmentTag))
			PreferenceManager.setDefaultValues(context, R.xml.preferences_attachment, false);
		
		ContextThemeWrapper contextTheme = new ContextThemeWrapper(appContext, ThemeUtils.mapThemeStyle(context, R.style.AppTheme_Dialog));
		preferences = PreferenceManager.getDefaultSharedPreferences(contextTheme);
	}
	
	/**
	 * Returns the clockwise rotation in degrees that setDisplayOrientation needs so the preview
	 * appears upright at the current display rotation.
	 */
	public static int getCameraDisplayOrientation(Activity activity)
	{
		CameraInfo info = new CameraInfo();
		Camera.getCameraInfo(CameraInfo.CAMERA_FACING_BACK, info); // id 0, the camera that Camera.open() opens

		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		int degrees = 0;
		switch(rotation)
		{
			case Surface.ROTATION_0: degrees = 0; break;
			case Surface.ROTATION_90: degrees = 90; break;
			case Surface.ROTATION_180: degrees = 180; break;
			case Surface.ROTATION_270: degrees = 270;
		}

		int result;
		if(info.facing == CameraInfo.CAMERA_FACING_FRONT)
		{
			// Front cameras are mirrored, so the sum is negated: sensor 270 at display 90 gives
			// (270 + 90) % 360 = 0, then (360 - 0) % 360 = 0.
			result = (info.orientation + degrees);
			result %= 360;
			result = (360 - result) % 360;
		}
		else
		{
			// Adding 360 keeps the operand non-negative before the modulo: sensor 90 at display
			// 270 gives (90 - 270 + 360) % 360 = 180.
			result = (info.orientation - degrees + 360) % 360;
		}

		return result;
	}
	
	/**
	 * Lowers the static camera's zoom by one level; at level 0 it shows a toast and reapplies the
	 * same level.
	 */
	public static void zoomOut(Context context)
	{
		Camera.Parameters params = camera.getParameters();
		int zoom = params.getZoom();
		if(zoom > 0)
			--zoom;
		else
			Toast.makeText(context, "Min Zoom", Toast.LENGTH_SHORT).show();
		
		params.setZoom(zoom);
		camera.setParameters(params);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Touches are consumed even without a camera, so the view still receives the rest of the
		// gesture.
		if(camera == null)
			return true;
		Camera.Parameters params = camera.getParameters();
        int action = event.getActionMasked();
        if(event.getPointerCount() > 1)
        {
            // When a second finger lands it sets the baseline spacing, so the first move compares
            // against the current gesture and not an old one.
            if(action == MotionEvent.ACTION_POINTER_DOWN)
                previousDistance = getFingerSpacing(event);
            else
            if(action == MotionEvent.ACTION_MOVE && params.isZoomSupported())
            {
                // Any running autofocus is cancelled before zooming; a failure here is ignored so
                // the zoom still happens.
                try
				{
					camera.cancelAutoFocus();
				}
				catch(Exception ignored){}
                handleZoom(event, params);
            }
        }
        
		return true;
	}
	
	/**
	 * Moves zoom one level per move event, up when the fingers spread and down when they pinch,
	 * clamped to 0..maxZoom. It then resets the baseline so each step compares to the previous
	 * event. Example: spacing 200 to 230 at zoom 5 of 30 gives 6; equal spacing leaves the zoom
	 * unchanged.
	 */
	private void handleZoom(MotionEvent event, Camera.Parameters params)
	{
	    int maxZoom = params.getMaxZoom();
	    int zoom = params.getZoom();
	    float newDistance = getFingerSpacing(event);
	    if (newDistance > previousDistance)
	    {
	        //zoom in
	        if (zoom < maxZoom)
	            zoom++;
	    }
	    else
	    if(newDistance < previousDistance && zoom > 0)
	    	zoom--;
	    
	    previousDistance = newDistance;
	    params.setZoom(zoom);
	    camera.setParameters(params);
	}
	
	/**
	 * Determine the space between the first two fingers
	 */
	public final float getFingerSpacing(MotionEvent event)
	{
	    // Distance between pointers 0 and 1; onTouchEvent calls this only after checking that
	    // there is more than one pointer, since index 1 must exist.
	    float x = event.getX(0) - event.getX(1);
	    float y = event.getY(0) - event.getY(1);
	    return (float)Math.sqrt((x * x) + (y * y));
	}
	
	/**
	 * Starts the preview once the surface has its size and works out the orientation again from
	 * the current display rotation. Does nothing if surfaceCreated could not open the camera.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
	{
		if(camera != null)
		{
			camera.startPreview();
			int orientation = getCameraDisplayOrientation((Activity)context);
			camera.setDisplayOrientation(orientation);
		}
	}
	
	/**
	 * Opens the default camera and applies the preview size, picture size and flash mode at the
	 * stored list indices, using 0 when a key is unset. It then picks continuous-picture focus, or
	 * auto if that is unavailable. Any exception, including an index past a supported list, ends
	 * the setup with a toast.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		try
		{
			camera = Camera.open();
			// Camera.open returns null when there is no back camera; throwing sends that case to
			// the same toast as any other failure.
			if(camera == null)
				throw new Exception();
			Camera.Parameters parameters = camera.getParameters();
			List<Camera.Size> previewList = parameters.getSupportedPreviewSizes();
			int preview = preferences.getInt("previewSelected" + CaptureFragment.fragmentTag, 0);
			Camera.Size size = previewList.get(preview);
			parameters.setPreviewSize(size.width, size.height);
			
			List<Camera.Size> pictureList = parameters.getSupportedPictureSizes();
			int picture = preferences.getInt("pictureSelected" + CaptureFragment.fragmentTag, 0);
			size = pictureList.get(picture);
			parameters.setPictureSize(size.width, size.height);
			
			// Set from the chosen picture size: 3264x2448 counts as high resolution, 1920x1080
			// does not. savePhoto passes this flag to GeotagFragment.
			highResolution = (size.width > 2000 || size.height > 2000);
			
			flashModes = parameters.getSupportedFlashModes();
			// getSupportedFlashModes returns null when the camera has no flash, so the stored
			// flash index is applied only when a list exists.
			if(flashModes != null)
			{
				int flashIndex = preferences.getInt("flashModeKey" + CaptureFragment.fragmentTag, 0);
				parameters.setFlashMode(flashModes.get(flashIndex));
			}
			camera.setPreviewDisplay(holder);
			
			List<String> focusModes = parameters.getSupportedFocusModes();
			if(focusModes.contains("continuous-picture"))
			{
				parameters.setFocusMode("continuous-picture");
			}
			else
			if(focusModes.contains("auto"))
			{
		        parameters.setFocusMode("auto");
			}
			// The size, flash and focus choices take effect only in this call.
			camera.setParameters(parameters);
		}
		catch(Exception e)
		{
			Toast.makeText(context, "Unable to access camera", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Stops and releases the shared camera and clears the static field, so surfaceChanged and
	 * onTouchEvent treat the camera as absent until the next surfaceCreated.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		holder.getSurface().release();
		if(camera != null)
		{
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
		
	/**
	 * Works like zoomOut in the other direction: raises zoom one level up to getMaxZoom, otherwise
	 * shows a toast and reapplies the same level.
	 */
	public static void zoomIn(Context context)
	{
		Camera.Parameters params = camera.getParameters();
		int maxZoom = params.getMaxZoom();
		int zoom = params.getZoom();
		if(zoom < maxZoom)
			++zoom;
		else
			Toast.makeText(context, "Max Zoom", Toast.LENGTH_SHORT).show();
		
		params.setZoom(zoom);
		camera.setParameters(params);
	}
	
	/**
	 * Takes a picture with the static camera and does all processing on a new thread rather than
	 * inside the camera callback. The worker needs the CaptureFragment registered under
	 * CaptureFragment.fragmentTag, with its countdown handler, and writes a file named key into a
	 * folder chosen by tag. I/O and interruption errors appear as a toast on the UI thread.
	 */
	public static void savePhoto(final FragmentActivity activity, final Bitmap bitmap, final Context context, final SharedPreferences preferences, final Location location, final String key, final String tag)
	{
		PictureCallback pictureCallback = new PictureCallback()
		{
			@Override
			public void onPictureTaken(final byte[] data, Camera camera)
			{
				Thread thread = new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							// Look up the capture fragment that shows the progress dialog
    						CaptureFragment fragment = (CaptureFragment)activity.getSupportFragmentManager().findFragmentByTag(CaptureFragment.fragmentTag);
    						// Rotation is taken from the display before decoding, so the captured
    						// frame is turned to match how the preview was oriented.
    						int angle = getCameraDisplayOrientation(activity);
    						CaptureFragment.CaptureCountdown countdown = fragment.mHandler;
    						countdown.activity.runOnUiThread(new HolderTextUpdater(countdown, "Got it!", "You can freely move the phone"));
    						// Each short sleep after a status update gives the dialog time to show
    						// the text before the next step runs.
    						Thread.sleep(250);
							Options option = new Options();							
							// The decoded frame is copied into a mutable RGB_565 bitmap; the
							// combined image later takes its config from the rotated frame.
							Bitmap original = BitmapFactory.decodeByteArray(data, 0, data.length, option).copy(Bitmap.Config.RGB_565, true);
							int w = original.getWidth();
							int h = original.getHeight();

							Matrix mtx = new Matrix();
							mtx.postRotate(angle);
							// A 90 or 270 degree rotation swaps width and height, so later steps
							// read the rotated bitmap's size instead of w and h.
							original = Bitmap.createBitmap(original, 0, 0, w, h, mtx, true);
							
							countdown.activity.runOnUiThread(new HolderTextUpdater(countdown, "One Moment...", "Resizing the layers"));
    						Thread.sleep(250);
    						// The overlay is stretched to the rotated frame's exact size without
    						// filtering, so both layers line up when drawn at the origin. The
    						// caller's bitmap is recycled here and must not be used afterwards.
    						Bitmap layers = Bitmap.createScaledBitmap(bitmap, original.getWidth(), original.getHeight(), false).copy(Bitmap.Config.ARGB_8888, true);
							bitmap.recycle();
							
							countdown.activity.runOnUiThread(new HolderTextUpdater(countdown, "One Moment...", "Combining the layers"));
    						Thread.sleep(250);
							// The frame is drawn first and the overlay second, so the overlay's
							// opaque pixels cover the photo.
							Bitmap combined = Bitmap.createBitmap(original.getWidth(), original.getHeight(), original.getConfig());
							Canvas canvas = new Canvas(combined);
							canvas.drawBitmap(original, new Matrix(), null);
							canvas.drawBitmap(layers, new Matrix(), null);
    						original.recycle();
							
							countdown.activity.runOnUiThread(new HolderTextUpdater(countdown, "One Moment...", "Preparing to save image"));
    						Thread.sleep(250);
    						
							File[] dirs = context.getExternalFilesDirs(null);
							File storage = null;
							// The second external files directory, on secondary storage, is used
							// when it exists. Every "files" segment of its path is replaced with
							// the geotag folder name for CameraFragment, or with S1 Attachments
							// for any other tag.
							if(dirs.length > 1 && dirs[1] != null)
								storage = new File(dirs[1].toString().replace("files", tag.equals("CameraFragment") ? ManageLayersFragment.geotagFolderName : "S1 Attachments"));
							else
								storage = new File(dirs[0].toString().replace("files", tag.equals("CameraFragment") ? ManageLayersFragment.geotagFolderName : "S1 Attachments"));
    						
	    					// mkdirs returns false both on failure and when the folder already
	    					// exists, so the directory check tells the two cases apart.
	    					if(!storage.mkdirs() && !storage.isDirectory())
	    						throw new IOException("Unable to create directory");
	    					File pictureFile = new File(storage.getAbsolutePath() + "/" + key);
							FileOutputStream outputStream = new FileOutputStream(pictureFile);
							
							countdown.activity.runOnUiThread(new HolderTextUpdater(countdown, "One Moment...", "Exporting image to phone"));
    						Thread.sleep(250);
						    // formatKey true, the default, selects JPEG at the stored quality
						    // (default 100); false writes PNG, which is lossless and ignores the
						    // quality argument.
						    if(!preferences.getBoolean("formatKey" + tag, true))
						    	combined.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
						    else
						    	combined.compress(Bitmap.CompressFormat.JPEG, preferences.getInt("qualityKey" + tag, 100), outputStream);
						    combined.recycle();
						    
						    outputStream.flush();
						    outputStream.close();
						    
						    countdown.activity.runOnUiThread(new HolderTextUpdater(countdown, "One Moment...", "Saving EXIF data onto image"));
    						Thread.sleep(250);
    						// EXIF is written only for JPEG output, using the same format check as
    						// above.
    						if(preferences.getBoolean("formatKey" + tag, true))
						    	BitmapCache.writeExif(pictureFile.getAbsolutePath(), location, activity.getWindowManager().getDefaultDisplay().getRotation());
    						countdown.activity.runOnUiThread(new HolderTextUpdater(countdown, "One Moment...", "Preparing to preview image"));
    						Thread.sleep(250);
						    
							// Prepare the next fragment
							countdown.activity.runOnUiThread(new HolderTextUpdater(countdown, "Done!", "Geotag captured successfully"));
    						countdown.dialog.dismiss();
						    // The saved file opens in a GeotagFragment that replaces the geotag
						    // container; adding it to the back stack lets Back return to capture.
						    GeotagFragment geotagFragment = GeotagFragment.newInstance(pictureFile.getAbsolutePath(), false, highResolution);
    						FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
    						transaction.replace(R.id.geotagFragment, geotagFragment);
    						transaction.addToBackStack(null);
    						transaction.commit();
						}
						catch(IOException | InterruptedException e)
						{
							// The toast is posted to the UI thread because this worker thread has
							// no looper.
							activity.runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
								}
							});
							e.printStackTrace();
						}
					}
				});
				thread.start();
			}
		};
		// Only the JPEG callback is registered; the shutter and raw callbacks are null.
		camera.takePicture(null, null, pictureCallback);
	}
}
