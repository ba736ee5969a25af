package app.util2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.esri.arcgisruntime.data.ArcGISFeature;
import com.esri.arcgisruntime.data.CodedValue;
import com.esri.arcgisruntime.data.CodedValueDomain;
import com.esri.arcgisruntime.data.Domain;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureTemplate;
import com.esri.arcgisruntime.data.FeatureType;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.layers.LegendInfo;
import com.esri.arcgisruntime.mapping.view.Graphic;

import app.attachment.AttachmentTask;
import app.data.WaypointLayer;
import app.data.session.FeatureInfo;
import app.data.session.FeatureInfoManager;
import app.map.file.NamedBitmap;
import app.range.data.Choice;
import app.species.SpeciesEntry;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The app's shared helpers: map thumbnails and legend swatches, coded-value lists, the title bar
 * and buttons of the geotag preference dialogs, photo EXIF, attachment files, the table that the
 * editing session works on, and the rows of the range utilization studies.
 */
public class BitmapCache {

    /** Key species study: four species, each with the nine rows of getTitle. */
    public static List<List<Choice>> categories = new ArrayList<>();
    /** Landscape appearance study: the nine rows of getTitle. */
    public static List<SpeciesEntry> appearanceEntries = new ArrayList<>();

    /** Thumbnails decoded so far, by map name. */
    public static final Map<String, Bitmap> thumbnails = new HashMap<>();

    /** Row titles of the utilization studies: seven classes, the average and the total. */
    public static final String[] ROW_TITLES = {"0-5%", "6-20%", "21-40%", "41-60%", "61-80%",
            "81-94%", "95-100%", "Average Utilization", "Total"};
    public static final String[] ROW_CLASSES = {"No use", "Slight", "Light", "Moderate", "Heavy",
            "Severe", "Extreme", "Average utilization", "Total"};

    public static final SimpleDateFormat EXIF_DATE = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US);

    /** The saved thumbnail of a map: REF/icons/name.png, as SaveIconTask writes it. */
    public static File getThumbnailFile(String name) {
        return new File(S1ViewerActivity.referenceDataPath + "/icons/" + name + ".png");
    }

    /** The thumbnail of a map, or null when none was saved. */
    public static Bitmap getThumbnail(String name) {
        Bitmap bitmap = thumbnails.get(name);
        if (bitmap == null) {
            File file = getThumbnailFile(name);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap != null) thumbnails.put(name, bitmap);
            }
        }
        return bitmap;
    }

    /** Drops the decoded thumbnails, so the next lookup reads the files again. */
    public static void clear() {
        thumbnails.clear();
    }

    public static Drawable getDrawable(int id) {
        return AppUtils.getDrawableCompat(S1ViewerActivity.getInstance(), id);
    }

    /** The symbol that geotag photos are drawn with on the map. */
    public static Drawable getGeotagSymbol() {
        return getDrawable(R.drawable.ic_geotag_layers);
    }

    /** One swatch per legend entry of the table's layer; stops at the first failure. */
    public static ArrayList<NamedBitmap> getLegendItems(GeodatabaseFeatureTable table) {
        ArrayList<NamedBitmap> items = new ArrayList<>();
        try {
            for (LegendInfo legendInfo : table.getLayer().fetchLegendInfosAsync().get()) {
                Bitmap bitmap = legendInfo.getSymbol().createSwatchAsync(S1ViewerActivity.getInstance(), Color.TRANSPARENT).get();
                items.add(new NamedBitmap(legendInfo.getName(), bitmap));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * The list for a searchable drop-down: a blank entry and "<Search>" first (SearchableAdapter
     * filters from index 2), then the domain's values.
     */
    public static ArrayList<CodedValueItem> getCodedValues(Domain domain) {
        ArrayList<CodedValueItem> items = toCodedValueItems(domain);
        items.add(1, new CodedValueItem("<Search>", "<Search>"));
        return items;
    }

    /** The list for a spinner: a blank entry with a null code first, then the domain's values. */
    public static ArrayList<CodedValueItem> toCodedValueItems(Domain domain) {
        ArrayList<CodedValueItem> items = new ArrayList<>();
        items.add(new CodedValueItem("", null));
        if (domain instanceof CodedValueDomain) {
            for (CodedValue value : ((CodedValueDomain) domain).getCodedValues()) {
                items.add(new CodedValueItem(value.getName(), String.valueOf(value.getCode())));
            }
        }
        return items;
    }

    /** The title bar of a preference dialog: its icon and title. */
    public static View createTitleView(Context context, String title, Drawable icon) {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        TextView view = new TextView(context);
        view.setText(title);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(pad, pad, pad, pad);
        view.setCompoundDrawablePadding(pad / 2);
        view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        return view;
    }

    /** Adds Cancel and OK buttons under the content. */
    public static void attachDialogButtons(Context context, Dialog dialog, ViewGroup layout, DialogInterface.OnClickListener listener) {
        attachDialogButtons(context, dialog, layout, R.id.cancelBtn, R.id.okBtn, listener);
    }

    /**
     * Adds the buttons whose ids are given, 0 leaving one out. Cancel reports BUTTON_NEGATIVE and
     * OK BUTTON_POSITIVE to the listener.
     */
    public static void attachDialogButtons(Context context, Dialog dialog, ViewGroup layout, int cancelId, int okId, DialogInterface.OnClickListener listener) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.END);
        int[][] buttons = {{cancelId, android.R.string.cancel, DialogInterface.BUTTON_NEGATIVE}, {okId, android.R.string.ok, DialogInterface.BUTTON_POSITIVE}};
        for (int[] spec : buttons) {
            if (spec[0] == 0) continue;
            Button button = new Button(context);
            button.setId(spec[0]);
            button.setText(spec[1]);
            button.setOnClickListener(v -> listener.onClick(dialog, spec[2]));
            bar.addView(button);
        }
        layout.addView(bar);
    }

    /** The dialog view brings its own title and buttons, so the builder's are removed. */
    public static void styleDialogBuilder(AlertDialog.Builder builder) {
        builder.setTitle(null);
        builder.setIcon(null);
        builder.setPositiveButton(null, null);
        builder.setNegativeButton(null, null);
    }

    public static boolean hasArgument(Bundle bundle, String key) {
        return bundle != null && bundle.containsKey(key);
    }

    public static boolean getBooleanArgument(Bundle bundle, String key) {
        return bundle != null && bundle.getBoolean(key);
    }

    public static String getStringArgument(Bundle bundle, String key) {
        return bundle != null ? bundle.getString(key) : null;
    }

    /**
     * The position and time a photo was taken at, from its EXIF tags. Never null: an untagged
     * photo gives 0/0, and the file time stands in for a missing date.
     */
    public static Location readLocation(String path) {
        Location location = new Location("exif");
        location.setTime(new File(path).lastModified());
        try {
            ExifInterface exif = new ExifInterface(path);
            float[] latLong = new float[2];
            if (exif.getLatLong(latLong)) {
                location.setLatitude(latLong[0]);
                location.setLongitude(latLong[1]);
                location.setAltitude(exif.getAltitude(0));
            }
            String date = exif.getAttribute(ExifInterface.TAG_DATETIME);
            if (date != null) location.setTime(EXIF_DATE.parse(date).getTime());
        } catch (IOException | ParseException e) {
            e.printStackTrace();
        }
        return location;
    }

    /**
     * Writes the position (when known), the date and, in the user comment, the orientation the
     * photo was taken in: 1 portrait (display rotation 0 or 180), 2 landscape.
     */
    public static void writeExif(String path, Location location, int rotation) {
        try {
            ExifInterface exif = new ExifInterface(path);
            if (location != null) {
                double lat = location.getLatitude(), lon = location.getLongitude();
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, toDegreesMinutesSeconds(lat));
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, lat < 0 ? "S" : "N");
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, toDegreesMinutesSeconds(lon));
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, lon < 0 ? "W" : "E");
                if (location.hasAltitude()) {
                    exif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, Math.round(Math.abs(location.getAltitude()) * 1000) + "/1000");
                    exif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, location.getAltitude() < 0 ? "1" : "0");
                }
            }
            exif.setAttribute(ExifInterface.TAG_DATETIME, EXIF_DATE.format(new Date()));
            exif.setAttribute(ExifInterface.TAG_USER_COMMENT, rotation % 2 == 0 ? "1" : "2");
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** An angle as EXIF rationals: "12/1,34/1,56789/1000" for 12° 34' 56.789". */
    public static String toDegreesMinutesSeconds(double angle) {
        angle = Math.abs(angle);
        int degrees = (int) angle;
        int minutes = (int) ((angle - degrees) * 60);
        long millis = Math.round(((angle - degrees) * 60 - minutes) * 60000);
        return degrees + "/1," + minutes + "/1," + millis + "/1000";
    }

    /** A MIME type such as "image/jpeg"; null is neither image nor video. */
    public static boolean isImage(String contentType) {
        return contentType != null && contentType.startsWith("image/");
    }

    public static boolean isVideo(String contentType) {
        return contentType != null && contentType.startsWith("video/");
    }

    /** The whole file as text, or "" when it cannot be read. */
    public static String readFile(String path) {
        try {
            return FileUtils.readFileToString(new File(path), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Copies everything and closes both streams. */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        try (InputStream input = in; OutputStream output = out) {
            IOUtils.copy(input, output);
        }
    }

    public static void copyFile(String sourcePath, String destinationPath) throws IOException {
        try (InputStream in = new FileInputStream(sourcePath)) {
            copyStream(in, new FileOutputStream(destinationPath));
        }
    }

    /**
     * Removes an attachment name from the geodatabase's attachment log, the file AttachmentTask
     * appends ", name" to in dataDirectory.
     */
    public static void deleteAttachment(String gdbPath, String name) {
        File log = new File(S1ViewerActivity.dataDirectory, AppUtils.getBaseName(gdbPath));
        if (!log.exists()) return;
        List<String> names = new ArrayList<>(Arrays.asList(readFile(log.getPath()).split(", ")));
        if (names.remove(name)) {
            try (FileWriter writer = new FileWriter(log)) {
                writer.write(String.join(", ", names));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes the attachment marker of a feature off the map when the feature is deleted, or else
     * when it has no attachments left.
     */
    public static void removeAttachmentMarker(ArcGISFeature feature, boolean featureDeleted) {
        try {
            GeodatabaseFeatureTable table = (GeodatabaseFeatureTable) feature.getFeatureTable();
            String objectId = String.valueOf(feature.getAttributes().get(table.getObjectIdField()));
            List<Graphic> graphics = S1ViewerActivity.attachmentOverlay.getGraphics();
            Graphic marker = AttachmentTask.findGraphic(graphics, objectId);
            if (marker != null && (featureDeleted || feature.fetchAttachmentsAsync().get().isEmpty())) {
                graphics.remove(marker);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A number sent by the laser rangefinder; NaN when it does not parse. */
    public static Double parseNumber(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** The mean of the GPS positions collected for averaging; at least one is needed. */
    public static Point getAveragePoint() {
        List<Point> positions = FeatureInfoManager.getInstance().vertices;
        double x = 0, y = 0, z = 0;
        for (Point p : positions) {
            x += p.getX();
            y += p.getY();
            z += p.hasZ() ? p.getZ() : 0;
        }
        int n = positions.size();
        return new Point(x / n, y / n, z / n, positions.get(0).getSpatialReference());
    }

    /**
     * With an object id, the stored attributes of that feature. Without one, the template values
     * for a new feature of the named type (of the table when typeName is null or unknown).
     */
    public static Map<String, Object> getFeatureAttributes(GeodatabaseFeatureTable table, Integer objectId, String typeName) {
        Map<String, Object> attributes = new HashMap<>();
        try {
            if (objectId != null) {
                QueryParameters query = new QueryParameters();
                query.getObjectIds().add(objectId.longValue());
                for (Feature feature : table.queryFeaturesAsync(query).get()) {
                    attributes.putAll(feature.getAttributes());
                }
                return attributes;
            }
            List<FeatureTemplate> templates = table.getFeatureTemplates();
            for (FeatureType type : table.getFeatureTypes()) {
                if (type.getName().equals(typeName)) templates = type.getTemplates();
            }
            if (!templates.isEmpty()) attributes.putAll(templates.get(0).getPrototypeAttributes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attributes;
    }

    /**
     * Opens an editing entry for a table (null: the waypoint layer) on top of the session stack,
     * with its editable fields, feature types, type-id field and relationships.
     */
    public static void setActiveTable(GeodatabaseFeatureTable table) {
        FeatureInfo info = new FeatureInfo(table);
        if (info.table == null) {
            info.fields = Arrays.asList(WaypointLayer.createFields(WaypointLayer.waypointFields));
            info.geometryType = FeatureInfoManager.GeometryType.POINT;
        } else {
            info.fields = table.getEditableAttributeFields();
            info.featureTypes = table.getFeatureTypes();
            info.readOnly = !info.featureTypes.isEmpty();
            info.title = table.getLayerInfo().getSubtypeField();
            for (FeatureType type : info.featureTypes) {
                for (String field : type.getDomains().keySet()) {
                    if (!info.pages.contains(field)) info.pages.add(field);
                }
            }
            info.relationships = table.getLayerInfo().getRelationshipInfos();
            info.selected = !info.relationships.isEmpty();
            info.geometryType = !table.hasGeometry() ? FeatureInfoManager.GeometryType.TABLE
                    : table.getGeometryType() == GeometryType.POLYGON ? FeatureInfoManager.GeometryType.POLYGON
                    : table.getGeometryType() == GeometryType.POLYLINE ? FeatureInfoManager.GeometryType.POLYLINE
                    : FeatureInfoManager.GeometryType.POINT;
        }
        FeatureInfoManager manager = FeatureInfoManager.getInstance();
        manager.infos.add(info);
        manager.geometryType = info.geometryType;
    }

    /** The title of a row (0-8) of the utilization studies. */
    public static String getTitle(int row) {
        return ROW_TITLES[row];
    }

    /** The info dialog of a row: {title, text}. */
    public static String[] getLinks(int row) {
        return new String[] {ROW_TITLES[row], ROW_CLASSES[row] + (row < 7 ? " (" + ROW_TITLES[row] + " utilized)" : "")};
    }
}
