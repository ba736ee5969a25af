/*
 * Feeds a list of gallery items into row views. Each row shows the item's name, its geotag time
 * and location (or placeholder strings when it has none), icons for format and orientation, a
 * share checkbox and a thumbnail. A row is built once per position. Its thumbnail is decoded on a
 * background thread and posted back to the UI thread, where it replaces the loading indicator.
 * Checkbox changes keep selectedUris and checkedStates in step, so selectedUris holds the content
 * URIs of the checked items.
 */
package app.geotag;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import gov.s1.s1mobile.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends ArrayAdapter<GalleryItem>
{
  //initialize selectedUris list
  public ArrayList<Uri> selectedUris = new ArrayList<>();
  public final Activity activity;
  public final List<GalleryItem> items;
  public final List<Boolean> checkedStates = new ArrayList<>();

  public GalleryAdapter(Activity activity, List<GalleryItem> items)
  {
    super(activity, R.layout.custom_gallery, items);
    this.activity = activity;
    this.items = items;

    // One unchecked entry per item present at construction, indexed by list position.
    for(int i=0; i < items.size(); i++)
    {
      checkedStates.add(i, false);
    }
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent)
  {

    // Setup happens only for a fresh view. getItemViewType returns the position and there are as
    // many view types as items, so any recycled view passed back was built for this same position
    // and already shows its content.
    if(convertView == null)
    {
      LayoutInflater inflater = activity.getLayoutInflater();

      convertView = inflater.inflate(R.layout.custom_gallery, parent, false);

      TextView name = (TextView) convertView.findViewById(R.id.name);
      final TextView time = (TextView) convertView.findViewById(R.id.time);
      final TextView location = (TextView) convertView.findViewById(R.id.location);
      final ImageView geoPhoto = (ImageView) convertView.findViewById(R.id.geoPhoto);
      final ImageView portraitLandscape = (ImageView) convertView.findViewById(R.id.portraitLandscape);
      final ImageView geotagFormat = (ImageView) convertView.findViewById(R.id.geotagFormat);
      final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.shareBox);
      final View loadingGeo = convertView.findViewById(R.id.loadingGeo);

      // Set the views
      // display name of the item.
      name.setText(items.get(position).name);
      if(items.get(position).hasGeotag) {
        //fetched data
        time.setText(items.get(position).time);
        location.setText(items.get(position).location);
      } else {
        time.setText(R.string.noTime);
        location.setText(R.string.noLocationNA);
      }

      // Items with a geotag get the JPG format icon and all others get the PNG icon. Portrait
      // orientation picks the portrait icon, and any other value picks the landscape icon.
      Resources res = activity.getResources();
      //display correct file type image
      geotagFormat.setImageDrawable(res.getDrawable(
        items.get(position).hasGeotag ? R.drawable.ic_format_jpg : R.drawable.ic_format_png,
        null
      ));
      portraitLandscape.setImageDrawable(res.getDrawable(
        items.get(position).orientation == Configuration.ORIENTATION_PORTRAIT ?
          R.drawable.ic_current_portrait : R.drawable.ic_current_landscape,
        null
      ));

      // Decoding runs off the UI thread. The row views captured here are only written inside the
      // runOnUiThread block below.
      AsyncTask.execute(new Runnable()
      {
        @Override
        public void run() {
          Bitmap bitmap = null;
          String filePath = items.get(position).path;
          int captureOrientation = items.get(position).orientation;
          int height;
          int width;
          // Target thumbnail box in pixels, chosen by capture orientation. Any value other than
          // portrait or landscape falls back to a 250x141 box.
          switch (captureOrientation) {
            case Configuration.ORIENTATION_PORTRAIT:
              height = 800;
              width = 450;
              break;
            case Configuration.ORIENTATION_LANDSCAPE:
              height = 450;
              width = 800;
              break;
            default:
              height = 141;
              width = 250;
              break;
          }

          try {
            //Decode image size
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image dimensions into options, without allocating
            // pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;
            int sampleSize = 1;
            // Worked example: a 4000x3000 photo in the landscape 800x450 box gives rounded ratios
            // of 7 (3000/450) and 5 (4000/800), so the sample size starts at 5.
            if (imageHeight > height || imageWidth > width) {
              final int halfHeight = Math.round((float) imageHeight / (float) height);
              final int halfWidth = Math.round((float) imageWidth / (float) width);

              // Use the smaller of the two rounded ratios.
              sampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
            }

            // This offers some additional logic in case the image has a strange
            // aspect ratio. For example, a panorama may have a much larger
            // width than height. In these cases the total pixels might still
            // end up being too large.

            float totalPixels = imageWidth * imageHeight;

            // Anything more than 2x the requested pixels we'll sample down further
            final float totalReqPixelsCap = width * height * 2;

            // Raises the sample size until the sampled pixel count is at most twice the box area.
            // Continuing the example, 12,000,000 / 25 = 480,000 is under the 720,000 cap, so 5 is
            // kept. A very wide image can keep climbing here.
            while (totalPixels / (sampleSize * sampleSize) > totalReqPixelsCap) {
              sampleSize++;
            }

            options.inSampleSize = sampleSize;

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inTempStorage = new byte[16 * 1024];

            // Load the bitmap from a file
            final Bitmap tempBitmap = BitmapFactory.decodeFile(filePath, options);

            // The output is always exactly the box size, in RGB_565 (no alpha, two bytes per
            // pixel).
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

            // After the full decode, outWidth and outHeight hold the decoded size. These ratios
            // therefore stretch it to fill the box on each axis independently, without keeping the
            // aspect ratio.
            float ratioX = width / (float) options.outWidth;
            float ratioY = height / (float) options.outHeight;
            float middleX = width / 2.0f;
            float middleY = height / 2.0f;

            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

            if (bitmap == null) {
              throw new NullPointerException("scaledBitmap was null");
            }
            Canvas canvas1 = new Canvas(bitmap);
            canvas1.setMatrix(scaleMatrix);
            // The bitmap is drawn centred on the box, and the matrix scales about the centre, so
            // it covers the box exactly. Example: an 800x600 decode has ratioY 0.75 and is drawn
            // from y=-75 to 525; scaling about y=225 maps that range to 0..450.
            canvas1.drawBitmap(tempBitmap, middleX - tempBitmap.getWidth() / 2, middleY - tempBitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
          }
          catch (Throwable throwable) {
            // Any failure, including a file that cannot be decoded, leaves the thumbnail null. The
            // UI update below still runs, so the loading indicator is removed in every case.
            throwable.printStackTrace();
            bitmap = null;
          }

          final Bitmap loadedBitmap = bitmap;
          activity.runOnUiThread(new Runnable()
          {
            @Override
            public void run()
            {
              loadingGeo.setVisibility(View.GONE);
              geoPhoto.setImageBitmap(loadedBitmap);
            }
          });
        }
      });

      // Set the specific click events
      checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
      {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {

          // Selection keeps two records: selectedUris in the order the boxes were checked, and
          // checkedStates indexed by position. Unchecking removes the first matching URI.
          if(isChecked) {
            //add uri of selected photo to list
            selectedUris.add(items.get(position).uri);

            checkedStates.set(position, true);
          } else {
            //remove uri of selected photo
            selectedUris.remove(items.get(position).uri);

            checkedStates.set(position, false);
          }
        }
      });

      // Restores this position's stored state, which is false unless the box at this position was
      // checked earlier.
      checkBox.setChecked(checkedStates.get(position));
    }

    return convertView;
  }

  @Override
  public int getViewTypeCount()
  {
    // One view type per item ties each recycled view to a single position. getView relies on this,
    // together with getItemViewType, when it skips setup for a non-null convertView.
    return getCount();
  }

  @Override
  public int getItemViewType(int position)
  {
    return position;
  }
}
