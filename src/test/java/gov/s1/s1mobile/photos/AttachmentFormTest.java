/*
 * Tests the attachment screen of a Weeds feature, opened the way a user reaches it. The feature is
 * added to the Weeds geodatabase table, the map is centred on it and tapped, the feature popup is
 * opened and its attachments button pressed. ServerMap waits for the asynchronous steps and
 * returns the started AttachmentForm. Each test then feeds photos in as camera results and checks
 * what is stored on the feature, what is shared, and when the attachment limit blocks the camera.
 */
package gov.s1.s1mobile.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.esri.arcgisruntime.data.ArcGISFeature;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;

import app.data.DataScreen;
import app.data.FeatureInfoClickListener;
import app.data.FeatureInfoFragment;
import app.geo.GisUtils;
import gov.s1.s1mobile.R;
import gov.s1.s1mobile.geoTag.GeoTagHelper;
import gov.s1.s1mobile.map.S1ViewerActivity;
import testsupport.ServerMap;

/** The attachments of a Weeds point, opened from its popup on the map. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentFormTest extends DataScreen {
    /**
     * Created on the first openAttachments call of a test and reused by later calls in that test,
     * so a reopened form shows the same feature's attachments. JUnit makes a new instance for each
     * test method.
     */
    ArcGISFeature weed;
    /**
     * A longitude and latitude in spatial reference 4326, projected with GisUtils.projectPoint.
     * The feature, the viewpoint and the tap all use this one projected point.
     */
    Point at = GisUtils.projectPoint(new Point(-116.2, 43.6, SpatialReference.create(4326)), GisUtils.webMercator);

    @Test
    public void aCameraPhotoIsAttachedToTheFeatureThenSharedAndDeleted() throws Exception {
        AttachmentForm form = openAttachments();
        form.findViewById(R.id.fab_Camera).performClick();
        // The camera button starts GeoTagHelper for a result, and the test reads that request
        // instead of launching anything.
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(GeoTagHelper.class.getName(), camera.intent.getComponent().getClassName());
        // The default of true means this assertion only passes when GEOTAG was put into the intent
        // as false.
        assertEquals(false, camera.intent.getBooleanExtra("GEOTAG", true));
        String photo = photo(form, "site1.jpg");
        // The result carries only the file path under PicturePath. The form lists the photo as
        // pending until the check button saves it.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("PicturePath", photo));
        assertEquals("Pending Attachment", form.attachmentAdapter.attachments.get(0).description);
        form.findViewById(R.id.fab_Check).performClick();
        // Saving is asynchronous, so the wait ends only once the feature reports exactly one
        // stored attachment.
        ServerMap.waitFor(() -> attachments() == 1);
        assertTrue(form.isFinishing());

        // Reopening reuses weed, so the stored attachment now appears with its file name as title.
        form = openAttachments();
        assertEquals("site1.jpg", form.attachmentAdapter.attachments.get(0).title);
        // Advancing the main looper clock by 100 ms lets the RecyclerView lay out its first row;
        // until then getChildAt(0) has nothing to return.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        form.attachmentRecycler.getChildAt(0).performLongClick();
        shadowOf(form).clickMenuItem(R.id.btn_share);
        // The started activity is a chooser, and the share intent itself rides in its
        // EXTRA_INTENT.
        Intent share = shadowOf(form).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        shadowOf(form).clickMenuItem(R.id.btn_delete);
        // Delete first shows a confirmation dialog, and only its OK button removes the attachment
        // from both the feature and the list.
        ServerMap.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        ServerMap.idle();
        assertEquals(0, attachments());
        assertTrue(form.attachmentAdapter.attachments.isEmpty());
    }

    @Test
    public void sharingAPendingPhotoSharesTheFileAsTaken() throws Exception {
        AttachmentForm form = openAttachments();
        File photo = new File(photo(form, "site2.jpg"));
        long taken = photo.length();
        // The result goes straight to onActivityResult, so the photo stays pending and is never
        // saved to the feature.
        form.onActivityResult(5, Activity.RESULT_OK, new Intent().putExtra("PicturePath", photo.getPath()));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        form.attachmentRecycler.getChildAt(0).performLongClick();
        shadowOf(form).clickMenuItem(R.id.btn_share);
        Intent share = shadowOf(form).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(photo), share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0));
        // An unchanged length shows that the pending file was shared exactly as written, not
        // re-encoded.
        assertEquals(taken, photo.length());
    }

    @Test
    public void theGeodatabasesAttachmentLimitStopsAnotherPhoto() throws Exception {
        GeodatabaseFeatureTable weeds = weeds();
        // attachment_max is written next to the geodatabase file. With 1 in it, a second photo
        // must be refused.
        try (FileWriter w = new FileWriter(new File(new File(weeds.getGeodatabase().getPath()).getParentFile(), "attachment_max"))) {
            w.write("1\n");
        }
        AttachmentForm form = openAttachments();
        form.onActivityResult(5, Activity.RESULT_OK, new Intent().putExtra("PicturePath", photo(form, "first.jpg")));
        // The one pending photo already reaches the limit, so the camera button only shows a
        // toast.
        form.findViewById(R.id.fab_Camera).performClick();
        assertTrue(ShadowToast.showedToast("This geodatabase is restricted to only 1 photo attachment"));
        // Drains every started activity and checks that none of them is GeoTagHelper.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(form, GeoTagHelper.class), i.getComponent());
        }
    }

    /** A saved Weeds point, tapped on the map, and the attachments button of its popup. */
    AttachmentForm openAttachments() throws Exception {
        if (weed == null) {
            weed = (ArcGISFeature) weeds().createFeature(Collections.singletonMap("NAME", "Thistle"), at);
            weeds().addFeatureAsync(weed).get();
        }
        // The viewpoint is centred on the point first, so locationToScreen maps it inside the view
        // for the tap.
        S1ViewerActivity.mapView.setViewpointCenterAsync(at, 5000);
        S1ViewerActivity.handlePointTap(map, at, S1ViewerActivity.mapView.locationToScreen(at));
        ServerMap.idle();
        // The listener is run with no view. The popup it leads to is then looked up by its
        // fragment tag.
        new FeatureInfoClickListener().onClick(null);
        ServerMap.idle();
        FeatureInfoFragment popup = (FeatureInfoFragment) map.getSupportFragmentManager().findFragmentByTag("FeatureInfoPopup");
        popup.rootView.findViewById(R.id.popupAttachmentButton).performClick();
        AttachmentForm form = ServerMap.next(AttachmentForm.class);
        // dismissAllowingStateLoss does not throw if the map activity has already saved its state
        // while the form is in front.
        popup.dismissAllowingStateLoss();
        return form;
    }

    GeodatabaseFeatureTable weeds() throws Exception {
        // The Weeds table only exists once the geodatabases have loaded, so the lookup is polled
        // until it succeeds.
        ServerMap.waitFor(() -> find() != null);
        return find();
    }

    static GeodatabaseFeatureTable find() {
        // Returns the first table named Weeds, or null while none has loaded.
        for (GeodatabaseFeatureTable t : GisUtils.getGeodatabaseFeatureTables()) if (t.getTableName().equals("Weeds")) return t;
        return null;
    }

    int attachments() {
        try {
            return weed.fetchAttachmentsAsync().get().size();
        } catch (Exception e) {
            // The checked exceptions of get() become an AssertionError, so the method fits inside
            // the waitFor lambda and still fails the test.
            throw new AssertionError(e);
        }
    }

    static String photo(Activity a, String name) throws Exception {
        File f = new File(a.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // An 80 by 60 bitmap compressed to JPEG at quality 90 gives a real image file in the
            // app's files directory for the form to read.
            Bitmap.createBitmap(80, 60, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getPath();
    }
}
