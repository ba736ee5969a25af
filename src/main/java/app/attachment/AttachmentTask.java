/*
 * Adds a file as an attachment to a map feature in the background, and appends the file's name to
 * a comma-separated log file. doInBackground reads the bytes and starts addAttachmentAsync, whose
 * done listener AttachmentSaveTask later calls markFeatureAttachment. That method puts a marker
 * graphic on the shared attachment overlay, unless findGraphic already finds one carrying the
 * feature's object id in its "FeatOID" attribute. addGraphic stores that attribute, which links
 * each marker to its feature and stops repeated attachments from stacking markers.
 */
package app.attachment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.ArcGISFeature;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;

import app.util2.AnalyticsHelper;
import app.util2.BitmapCache;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttachmentTask extends AsyncTask {

    public Feature targetFeature;
    public File sourceFile;
    public File logFile;

    public AttachmentTask(Feature targetFeature, File sourceFile, File logFile) {
        // An analytics event is logged each time a task is constructed, even if it never executes.
        AnalyticsHelper.logItemSelected("S1_AddFeatureAttachment");
        this.targetFeature = targetFeature;
        this.sourceFile = sourceFile;
        this.logFile = logFile;
    }

    public static void markFeatureAttachment(AttachmentTask owner, ArcGISFeature feature) {
        try {
            GeodatabaseFeatureTable table = (GeodatabaseFeatureTable) feature.getFeatureTable();
            String objectIdField = table.getObjectIdField();
            Map<String, Object> attributes = feature.getAttributes();
            // The object id is turned into a string so it can be compared with the string stored
            // in each graphic's "FeatOID" attribute.
            String objectId = String.valueOf(attributes.get(objectIdField));
            Graphic graphic = findGraphic(S1ViewerActivity.attachmentOverlay.getGraphics(), objectId);

            // A feature that already has a marker is left unchanged.
            if (graphic == null) {
                Drawable iconDrawable = S1ViewerActivity.getInstance().getResources().getDrawable(R.drawable.attachment_present, null);
                PictureMarkerSymbol symbol = (PictureMarkerSymbol) PictureMarkerSymbol
                        .createAsync((BitmapDrawable) iconDrawable).get();
                symbol.setOffsetX(5.0f);
                symbol.setOffsetY(10.0f);
                symbol.setHeight(15.0f);
                symbol.setWidth(15.0f);


                GeometryType geometryType = feature.getFeatureTable().getGeometryType();
                if (geometryType == GeometryType.POINT) {
                    Point geometry = (Point) feature.getGeometry();
                    owner.addGraphic(geometry, symbol, objectId);
                }
                else if (geometryType == GeometryType.POLYLINE) {
                    Polyline geometry = (Polyline) feature.getGeometry();
                    // The marker sits halfway along the line, e.g. a line of length 100 in its own
                    // units gets the point at 50.
                    Double distance = GeometryEngine.length(geometry);
                    Point point = GeometryEngine.createPointAlong(geometry, distance / 2);
                    owner.addGraphic(point, symbol, objectId);
                }
                else if (geometryType == GeometryType.POLYGON) {
                    Polygon geometry = (Polygon) feature.getGeometry();
                    // labelPoint gives a point for the polygon's label; geometry types other than
                    // point, polyline and polygon get no marker.
                    Point point = GeometryEngine.labelPoint(geometry);
                    owner.addGraphic(point, symbol, objectId);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object doInBackground(Object[] objects) {
        // The type is guessed from the file name, e.g. "photo.jpg" gives "image/jpeg", which
        // chooses the bitmap branch.
        String contentType = URLConnection.guessContentTypeFromName(sourceFile.getName());
        String result = null;

        try {
            byte[] bytes;

            // Images are decoded and encoded again as JPEG at quality 100; if the file cannot be
            // decoded, the bitmap is null, the exception is caught below and no attachment is
            // added.
            if (BitmapCache.isImage(contentType)) {
                FileInputStream imageStream = new FileInputStream(sourceFile);
                Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                imageStream.close();

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                bytes = stream.toByteArray();
            }
            else {
                File file = new File(sourceFile.getPath());
                // Other files are read whole into an array sized from the file's length.
                bytes = new byte[(int)file.length()];
                try (BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(file))) {
                    inputStream.read(bytes, 0, bytes.length);
                }
            }

            ArcGISFeature feature = (ArcGISFeature)targetFeature;
            ListenableFuture future = feature.addAttachmentAsync(bytes, contentType, sourceFile.getName());
            // The add is asynchronous; this task returns before it finishes, and
            // AttachmentSaveTask handles the result.
            future.addDoneListener(new AttachmentSaveTask(this, future, feature));

            // log the attachment
            boolean removeAttachment = false;

            if (!logFile.exists()) {
                // removeAttachment is true only when this call creates the log file, so the first
                // entry gets no leading ", ", e.g. "a.jpg" and then ", b.jpg".
                removeAttachment = logFile.createNewFile();
            }

            // A source file with the same name as the log file is not written to the log.
            if (!sourceFile.getName().equals(logFile.getName())) {
                // Opening in append mode keeps the earlier entries.
                FileWriter fileWriter = new FileWriter(logFile.getPath(), true);
                BufferedWriter logger = new BufferedWriter(fileWriter);
                String delim = removeAttachment ? "" : ", ";
                logger.write(delim + sourceFile.getName());
                logger.flush();
                logger.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    // receives the result of the async process
    public void onPostExecute(Object s) {
        String results = (String) s;

    }

    /**
     * Scans the graphics in order and returns the first whose "FeatOID" attribute, as a string,
     * equals featOid, or null if none does; a missing attribute compares as "null".
     */
    public static Graphic findGraphic(List<Graphic> graphics, String featOid) {
        Graphic graphic = null;

        for (Graphic next : graphics) {
            String currentOid = String.valueOf(next.getAttributes().get("FeatOID"));

            if (currentOid.equals(featOid)) {
                graphic = next;
                break;
            }
        }

        return graphic;
    }

    /**
     * Tags the graphic with the feature's object id so that findGraphic can find it later.
     */
    public final void addGraphic(Point sourcePoint, PictureMarkerSymbol symbol, String featOid) {
        HashMap<String, Object> attrs = new HashMap();
        attrs.put("FeatOID", featOid);

        Graphic graphic = new Graphic(sourcePoint, attrs, symbol);
        S1ViewerActivity.attachmentOverlay.getGraphics().add(graphic);
    }
}
