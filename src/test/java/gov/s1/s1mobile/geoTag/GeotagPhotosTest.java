/*
 * Exercises geotag photos written straight into the geotag folder: photo makes a small JPEG with
 * EXIF position and time, and geotagDir finds that folder. One test reaches the photos through the
 * layers screen's share gallery, listing, sorting, sharing and deleting them, and checks that the
 * map's sketch overlay loses the deleted photo's point. The other taps a photo's point on the map
 * and checks that the preview opens that photo, scaled down. The map activity comes from
 * FormScreen.
 */
package gov.s1.s1mobile.geoTag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.ExifInterface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

import com.esri.arcgisruntime.geometry.Point;

import app.data.FeatureInfoClickListener;
import app.geotag.CaptureFragment;
import app.geotag.GalleryItem;
import app.geotag.GeotagFragment;
import app.map.layers.ManageLayersFragment;
import app.util2.MessageDialog;
import app.util2.BitmapCache;
import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;
import testsupport.FormScreen;
import testsupport.ServerMap;

/** Geotag photos saved earlier: their points on the map, their preview, and the gallery of the layers screen. */
@RunWith(RobolectricTestRunner.class)
public class GeotagPhotosTest extends FormScreen {

    @Test
    public void photosAreListedSortedSharedAndDeletedWithTheirMapPoints() throws Exception {
        File dir = geotagDir(map);
        ArrayList<String> paths = new ArrayList<>();
        // a.jpg has time 2000 at 43.5 N, and b.jpg has time 1000 at 44.0 N; both are 60 px wide.
        paths.add(photo(dir, "a.jpg", 43.5, -116.25, 2000, 60));
        paths.add(photo(dir, "b.jpg", 44.0, -115.0, 1000, 60));
        // Switches to the layers screen, whose share button starts the gallery that is then built
        // from the started intent.
        map.findViewById(R.id.btnSwitch).performClick();
        ServerMap.idle();
        ((ManageLayersFragment) map.getSupportFragmentManager().findFragmentByTag("manageLayers")).rootView.findViewById(R.id.btnGeoTagShare).performClick();
        ShareActivity gallery = Robolectric.buildActivity(ShareActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        ServerMap.idle();

        ListView list = gallery.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        // The location reads "latitude, longitude" from the EXIF position written by photo.
        assertTrue(gallery.items.stream().anyMatch(i -> i.name.equals("a.jpg") && i.location.equals("43.5, -116.25")));

        shadowOf(gallery).clickMenuItem(R.id.btn_sort);
        ServerMap.idle();
        ListView sortChoices = ((MessageDialog) ShadowDialog.getLatestDialog()).contentLayout.findViewById(R.id.listView);
        // Picks the sort choice at position 1, which is expected to put b.jpg, the photo with the
        // earlier time, ahead of a.jpg in both the item list and the adapter.
        sortChoices.getOnItemClickListener().onItemClick(sortChoices, null, 1, 1);
        assertEquals("b.jpg", gallery.items.get(0).name);
        assertEquals("b.jpg", ((GalleryItem) list.getAdapter().getItem(0)).name);

        // After the sort, row 1 is a.jpg, so ticking its share box makes a.jpg the one photo
        // shared here and deleted below.
        list.getAdapter().getView(1, null, list).findViewById(R.id.shareBox).performClick();
        shadowOf(gallery).clickMenuItem(R.id.btn_share);
        // The started intent carries the actual send intent under EXTRA_INTENT, which is unwrapped
        // here.
        Intent share = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.fromFile(new File(paths.get(0))), streams.get(0));

        // Delete acts on the ticked a.jpg and asks for confirmation first.
        shadowOf(gallery).clickMenuItem(R.id.btn_delete);
        ServerMap.idle();
        assertTrue(ServerMap.lastMessage(), ServerMap.lastMessage().startsWith("Delete Geotag?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        ServerMap.idle();
        assertFalse(new File(paths.get(0)).exists());
        assertEquals(1, gallery.items.size());
        // Only b.jpg's point remains on the sketch overlay, and it carries that file's path as its
        // path attribute.
        assertEquals(1, S1ViewerActivity.sketchOverlay.getGraphics().size());
        assertEquals(paths.get(1), S1ViewerActivity.sketchOverlay.getGraphics().get(0).getAttributes().get("path"));
    }

    @Test
    public void aPhotoPointTappedOnTheMapOpensItsPreview() throws Exception {
        // The photo is 2400 px wide, and the preview below is expected to hold a 512 px wide
        // bitmap.
        String path = photo(geotagDir(map), "large.jpg", 43.6, -116.2, 1000, 2400);
        CaptureFragment.loadGeotagGraphics(map);
        assertEquals(1, S1ViewerActivity.sketchOverlay.getGraphics().size());

        Point point = (Point) S1ViewerActivity.sketchOverlay.getGraphics().get(0).getGeometry();
        // Centres the map on the photo point at scale 5000 before its screen position is computed
        // for the tap.
        S1ViewerActivity.mapView.setViewpointCenterAsync(point, 5000);
        S1ViewerActivity.handlePointTap(map, point, S1ViewerActivity.mapView.locationToScreen(point));
        ServerMap.idle();
        // With the tapped photo point selected, this click is expected to start PreviewHelper for
        // it.
        new FeatureInfoClickListener().onClick(null);
        PreviewHelper preview = ServerMap.next(PreviewHelper.class);
        GeotagFragment shown = (GeotagFragment) preview.getSupportFragmentManager().findFragmentById(R.id.geotagFragment);
        assertEquals(path, shown.photoPath);
        // The save button is hidden for a photo opened from the map.
        assertEquals(View.GONE, shown.getView().findViewById(R.id.save).getVisibility());
        assertEquals(512, ((BitmapDrawable) ((ImageView) shown.getView().findViewById(R.id.preview)).getDrawable()).getBitmap().getWidth());
    }

    /**
     * The folder path is the first external files directory with every "files" in that path
     * replaced by "Manage Geotag Photos".
     */
    static File geotagDir(android.content.Context map) {
        return new File(map.getExternalFilesDirs(null)[0].toString().replace("files", "Manage Geotag Photos"));
    }

    /** A geotagged JPEG as the camera saves it. */
    static String photo(File dir, String name, double latitude, double longitude, long time, int width) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A blank width by 40 bitmap, compressed as JPEG at quality 90, gives a real image
            // file for EXIF to be written into.
            Bitmap.createBitmap(width, 40, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Location l = new Location("gps");
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        BitmapCache.writeExif(f.getPath(), l, 0);
        ExifInterface exif = new ExifInterface(f.getPath()); // taken at that time
        // The time is multiplied by 1,000,000 to get milliseconds, so 2000 gives 2,000,000,000 ms
        // after the epoch, formatted with BitmapCache.EXIF_DATE.
        exif.setAttribute(ExifInterface.TAG_DATETIME, BitmapCache.EXIF_DATE.format(new Date(time * 1000_000L)));
        exif.saveAttributes();
        return f.getPath();
    }
}
