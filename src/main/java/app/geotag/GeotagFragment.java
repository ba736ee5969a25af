/*
 * Previews a captured photo file and, unless the buttons are hidden, lets the user save it to the
 * device's shared images or discard it. newInstance packs the path and two flags into the argument
 * Bundle, and onCreateView reads them back into fields before wiring the view. Save first inserts
 * a MediaStore record. It then branches on CaptureFragment.fragmentTag: for "CameraFragment" it
 * adds a point graphic at the capture location to the map overlay, and for
 * "CameraFragmentAttachment" it returns the path as an activity result. Finally it finishes the
 * host activity. Cancel deletes the file and pops the back stack instead.
 */
package app.geotag;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.view.Graphic;

import app.util2.ThemeUtils;
import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.File;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public class GeotagFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreateView, which reads them, so
     * the two sides always agree.
     */
    public static String ARG_PATH = "0";
    public static String ARG_HIDE_BUTTONS = "1";
    public static String ARG_LOW_QUALITY = "2";

    /**
     * Set from the arguments in onCreateView. They stay null when the fragment was created without
     * arguments.
     */
    public String photoPath;
    public Boolean hideButtons;
    public Boolean lowQuality;

    public GeotagFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of this fragment.
     */
    public static GeotagFragment newInstance(String path, boolean hideButtons, boolean lowQuality) {
        final GeotagFragment fragment = new GeotagFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putBoolean(ARG_HIDE_BUTTONS, hideButtons);
        args.putBoolean(ARG_LOW_QUALITY, lowQuality);
        // Fragment arguments are kept by the framework when the fragment is re-created, so the
        // values survive a rebuild, unlike constructor parameters.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing false for attachToRoot follows the Fragment convention: the framework adds the
        // returned view to the container itself.
        final View rootView = inflater.inflate(R.layout.activity_preview, container, false);

        // The application context is captured by the click listeners below for toasts and for the
        // content resolver.
        final Context context = getActivity().getApplicationContext();

        if(getArguments() != null){
            photoPath = getArguments().getString(ARG_PATH);
            hideButtons = getArguments().getBoolean(ARG_HIDE_BUTTONS);
            lowQuality = getArguments().getBoolean(ARG_LOW_QUALITY);
        }

        // Get views
        final ImageView preview = (ImageView) rootView.findViewById(R.id.preview);
        final Button save = (Button) rootView.findViewById(R.id.save);
        final Button cancel = (Button) rootView.findViewById(R.id.cancel);

        // Low quality decodes the file and scales it to 512 pixels wide, keeping the aspect ratio.
        // Example: 4096x3072 gives scale 512/4096 = 0.125 and height (int)(0.125 * 3072) = 384.
        if (this.lowQuality) {
            final Drawable d = new BitmapDrawable(getResources(), photoPath);
            final Bitmap bitmap = ((BitmapDrawable)d).getBitmap();
            final int rw = 512;
            // Casting to double avoids integer division, which would give 0 for any bitmap wider
            // than 512.
            final double scale = rw / ((double) bitmap.getWidth());
            final int rh = (int) (scale * bitmap.getHeight());
            final Bitmap resizedImage = Bitmap.createScaledBitmap(bitmap, rw, rh, true);
            preview.setImageBitmap(resizedImage);
            Toast.makeText(context, "Preview is not at full quality", Toast.LENGTH_LONG).show();
        } else {
            // Full quality parses the path as a URI and lets the ImageView load the file itself.
            preview.setImageURI(Uri.parse(photoPath));
        }

        if (!this.hideButtons) {
            // Add a listener to the Save button
            save.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The same file supplies the record's name and, from Android 10, the pixels
                    // that are written.
                    final File source = new File(photoPath);

                    try {
                        // From Android 10 (API 29) the image is written into a new MediaStore
                        // entry. Older versions only register the existing file by its path.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                            final ContentValues v1 = new ContentValues();

                            v1.put(MediaStore.MediaColumns.DISPLAY_NAME, source.getName().toLowerCase(Locale.US));
                            v1.put(MediaStore.Images.ImageColumns.TITLE, "S1 Mobile Mapper");
                            v1.put(MediaStore.Images.ImageColumns.DESCRIPTION, "Geotagged using S1 Mobile Mapper");
                            v1.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
                            v1.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
                            // RELATIVE_PATH places the new entry in a subfolder under Pictures.
                            v1.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/S1 Mobile Mapper/");

                            final ContentResolver resolver = context.getContentResolver();
                            // insert may return null. requireNonNull turns that into an exception,
                            // which the outer catch takes, and the screen still goes on to close.
                            final Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v1);
                            final OutputStream out = resolver.openOutputStream(Objects.requireNonNull(uri));
                            // The flag tracks whether compress reported success. The finally block
                            // deletes the new entry when it is false, including when decode or
                            // compress throws.
                            boolean written = false;
                            try {
                                final BitmapFactory.Options options = new BitmapFactory.Options();
                                // The file is decoded and re-encoded as JPEG at quality 100, not
                                // copied byte for byte.
                                final Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
                                written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            } finally {
                                // The stream is closed before any delete, so the entry is no
                                // longer open for writing when it is removed.
                                Objects.requireNonNull(out).close();
                                if (!written) {
                                    resolver.delete(uri, null, null);
                                }
                            }
                        } else {
                            final ContentValues v1 = new ContentValues();
                            v1.put(MediaStore.Images.ImageColumns.TITLE, "S1 Mobile Mapper");
                            v1.put(MediaStore.Images.ImageColumns.DESCRIPTION, "Geotagged using S1 Mobile Mapper");
                            v1.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
                            // BUCKET_ID is the hashCode of the lowercased full path. The display
                            // name is the lowercased file name.
                            v1.put(MediaStore.Images.ImageColumns.BUCKET_ID, source.toString().toLowerCase(Locale.US).hashCode());
                            v1.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, source.getName().toLowerCase(Locale.US));
                            // The _data column holds the raw file path, so the record points at
                            // the existing file and no bytes are copied.
                            v1.put("_data", source.getAbsolutePath());
                            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v1);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Looked up by the same tag that picks the branch below. Both branches
                    // dereference it, so the capture fragment has to still be registered under
                    // that tag.
                    final CaptureFragment captureFragment = (CaptureFragment) getActivity().getSupportFragmentManager().findFragmentByTag(CaptureFragment.fragmentTag);

                    if ("CameraFragment".equals(CaptureFragment.fragmentTag)) {
                        // Add the saved photo as a graphic on the map
                        final S1ViewerActivity viewer = S1ViewerActivity.getInstance();
                        // Applies the "visibilityGeotag" preference, which defaults to true, to
                        // the map renderer before any graphic is added.
                        CaptureFragment.setMapRenderer(PreferenceManager.getDefaultSharedPreferences(new ContextThemeWrapper(viewer,
                                ThemeUtils.mapThemeStyle(viewer, R.style.AppTheme_Dialog)))
                                .getBoolean("visibilityGeotag", true));
                        // The point comes from the capture fragment's stored location, not from
                        // anything read out of the photo file.
                        final Location location = captureFragment.location;
                        if (location != null) {
                            // Longitude is passed first and latitude second. A null result skips
                            // the graphic and shows a toast instead.
                            final double[] coords = CaptureFragment.toMercator(location.getLongitude(), captureFragment.location.getLatitude());
                            if (coords != null) {
                                final HashMap<String, Object> attributes = new HashMap<>();
                                // The "path" attribute ties the graphic back to its photo file.
                                attributes.put("path", photoPath);
                                // The point is tagged with the map view's spatial reference, with
                                // coords taken as already in that reference.
                                final Graphic graphic = new Graphic(new Point(coords[0], coords[1],
                                        S1ViewerActivity.mapView.getSpatialReference()), attributes);
                                S1ViewerActivity.sketchOverlay.getGraphics().add(graphic);
                            } else {
                                Toast.makeText(S1ViewerActivity.getAppContext(), "Unable to add photo to map layer", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(S1ViewerActivity.getAppContext(),
                                    "Unable to add photo to map layer. Location was unavailable!", Toast.LENGTH_LONG).show();
                        }
                    } else if ("CameraFragmentAttachment".equals(CaptureFragment.fragmentTag)) {
                        // Return the photo path to the calling activity
                        final Intent intent = new Intent();
                        // The caller reads the path from the "PicturePath" extra. The capture
                        // fragment's activity is this fragment's activity too, so finish below
                        // delivers the result.
                        intent.putExtra("PicturePath", photoPath);
                        captureFragment.getActivity().setResult(Activity.RESULT_OK, intent);
                    }

                    // finish runs for every tag, including values neither branch matches.
                    // overridePendingTransition(0, 0) drops the closing animation and must follow
                    // finish.
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, 0);
                }

            });

            // The cancel handler is attached only if the layout provides the button.
            if(cancel != null){

                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final File fi = new File(photoPath);
                        // File.delete returns false instead of throwing, for example when the file
                        // is already gone. The user is warned, but the back stack is still popped.
                        if (!fi.delete()) {
                            Toast.makeText(context, "Cancel was unsuccessful", Toast.LENGTH_SHORT).show();
                        }

                        final FragmentManager fm = getActivity().getSupportFragmentManager();

                        // Unlike Save, this returns to the previous fragment and leaves the
                        // activity open.
                        fm.popBackStack();
                    }
                });
            }
        } else {

            // Hide the buttons
            save.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            // Extend the height of the image
            preview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        return rootView;
    }
}
