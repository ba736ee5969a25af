/*
 * Static helpers for a field mapping app. They turn WGS84 longitude and latitude into display text
 * for several coordinate systems, lay out and create the app's storage folders, and append user
 * actions to a text log. They also decide whether the network is usable and clear or list the
 * map's layers, selections and geodatabases. Most methods read or write static fields of
 * S1ViewerActivity rather than taking arguments, so initStorageDirs must run before writeLog or
 * logUserAction can find referenceDataPath. listenSignalStrength feeds gsmSignalStrength, which
 * checkNetworkConnection reads for networks that are neither Wi-Fi, Ethernet nor a mobile type.
 */
package app.geo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.geometry.CoordinateFormatter;
import com.esri.arcgisruntime.geometry.GeographicTransformation;
import com.esri.arcgisruntime.geometry.GeographicTransformationStep;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.layers.FeatureCollectionLayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.autopopulate.AppOptions;
import app.basemap.BasemapManager;
import app.data.AddFeatureDialog;
import app.editor.form.AttributeFormHelper;
import app.map.layers.LayerListFragment;
import app.util2.MessageDialog;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.bluetooth.BluetoothService;
import gov.s1.s1mobile.map.S1ViewerActivity;

import org.apache.commons.io.FileUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Scanner;
import java.util.concurrent.ExecutionException;

public class GisUtils {

    /**
     * Last GSM signal reading copied in by the listener from listenSignalStrength. It stays 0
     * until the first callback, and 0 is below the threshold of 7 in checkNetworkConnection, so
     * before any update that method's fallback branch reports no usable network.
     */
    public static int gsmSignalStrength;

    public static SpatialReference webMercator = SpatialReference.create(3857);

    /**
     * Builds the "X", "Y" and "Zone" display strings for a WGS84 point given as longitude
     * (center_x) and latitude (center_y). The zone label is computed from the longitude for every
     * system, even those that do not use it, and is stored under "Zone". An unrecognised
     * CoordSystem leaves X and Y as empty strings, and a null one makes the string switch throw
     * NullPointerException.
     */
    public static HashMap<String, String> getCoordinateFields(String CoordSystem, Double center_x, Double center_y) {
        String CoordinateX = "";
        String CoordinateY = "";
        String Constant= "\u00B0 ";
        HashMap<String, String> coordinateHashMap = new HashMap<>();
        SpatialReference srNew;
        SpatialReference sr = SpatialReference.create(4326);
        // The point is built in WGS84 (4326) from the raw inputs, so center_x has to be the
        // longitude and center_y the latitude.
        Point pt1= new Point(center_x, center_y, sr);
        Point ptProjected =null;
        String utmZone = getUtmZone(center_x);
        switch (CoordSystem) {
            case "UTM":
                // When getUtmZone returned an empty string (a longitude on a band edge or at or
                // east of 0), the parseInt inside the zone lookup throws NumberFormatException,
                // which is not caught here.
                srNew = getNad83UtmReference(utmZone);
                // UTM, ORWAAlbers and GCS83 all project with the same explicit transformation
                // step, while UTMWGS84 calls project without one and lets the engine choose.
                ptProjected = (Point) GeometryEngine.project(pt1, srNew, GeographicTransformation.create(GeographicTransformationStep.create(1515)));
                double UTMZoneX = ptProjected.getX();
                double UTMZoneY = ptProjected.getY();

                // In both UTM cases X carries the northing with an "N" prefix and Y the easting
                // with "E", the reverse of the ORWAAlbers case. "%.0f" rounds to whole units, so a
                // northing of 5034567.6 becomes "N 5034568".
                CoordinateX = "N " +String.format("%.0f",UTMZoneY);
                CoordinateY = "E " +  String.format("%.0f",UTMZoneX);

                break;
            case "UTMWGS84":
                srNew = getUtmWgs84Reference(utmZone);
                ptProjected = (Point)GeometryEngine.project(pt1, srNew);
                UTMZoneX = ptProjected.getX();
                UTMZoneY = ptProjected.getY();

                CoordinateX = "N " +String.format("%.0f",UTMZoneY);
                CoordinateY = "E " +  String.format("%.0f",UTMZoneX);

                break;
            case "ORWAAlbers":

                srNew = SpatialReference.create(102218);
                ptProjected = (Point)GeometryEngine.project(pt1, srNew, GeographicTransformation.create(GeographicTransformationStep.create(1515)));
                double ORALBERSX = ptProjected.getX();
                double ORALBERSY = ptProjected.getY();

                // Here X carries the easting and Y the northing, each rounded to a whole number.
                CoordinateX = "E " + String.format("%.0f",ORALBERSX);
                CoordinateY = "N " +  String.format("%.0f",ORALBERSY);


                break;

            case "GCS":
                // No projection happens here: the input degrees get five decimals and then the
                // degree sign and a space, so -122.123456 becomes "-122.12346° ".
                CoordinateX =  String.format("%.5f", center_x) + Constant;
                CoordinateY =  String.format("%.5f", center_y) + Constant;
                break;
            case "GCS83":
                srNew = SpatialReference.create(104223);
                ptProjected = (Point)GeometryEngine.project(pt1, srNew, GeographicTransformation.create(GeographicTransformationStep.create(1515)));
                double GCS83X = ptProjected.getX();
                double GCS83Y = ptProjected.getY();

                CoordinateX =  String.format("%.5f", GCS83X) + Constant;
                CoordinateY =  String.format("%.5f", GCS83Y) + Constant;

                break;
            //From Lat-Lon Decimal degrees to Lat-Lon in degrees and minutes
            case "GCSDDM":
                // intValue truncates toward zero, so the whole degrees keep their sign and the
                // minutes come from the absolute fractional part. Example: center_x = -122.5 gives
                // x_deg = -122 and Xd = |(-122.5 + 122) × 60| = 30.0, so X reads "-122° 30.0'".
                double Xd = Math.abs((center_x - center_x.intValue()) * 60);
                double Yd = Math.abs((center_y - center_y.intValue()) * 60);
                int x_deg = center_x.intValue();
                int y_deg = center_y.intValue();
                CoordinateX = x_deg + Constant + String.format("%.1f", Xd) + "'";
                CoordinateY = y_deg + Constant  + String.format("%.1f", Yd) + "'";

                break;
        }
        coordinateHashMap.put("X",CoordinateX);
        coordinateHashMap.put("Y",CoordinateY);
        coordinateHashMap.put("Zone",utmZone);


        return coordinateHashMap;
    }

    /**
     * Maps a longitude to a label "Zone n" by six-degree bands: zone n covers the open interval
     * from -180 + 6(n-1) to -180 + 6n, for zones 1 to 30. Example: -122.5 lies between -126 and
     * -120, so the result is "Zone 10". Every comparison is strict, so a longitude exactly on a
     * band edge such as -120.0, and any longitude at or above 0 or at or below -180, returns the
     * empty string. The bands do not overlap, so the order of the checks does not change the
     * result.
     */
    public static String getUtmZone(Double longitude) {

        String zoneString = "";

        //ZONE 10
        if (longitude < -120.0 && longitude > -126.0)
        {
            zoneString = "Zone 10";
        }
        //ZONE 11
        else if (longitude < -114.0 && longitude > -120.0)
        {
            zoneString = "Zone 11";
        }
        //ZONE 12
        else if (longitude < -108.0 && longitude > -114.0)
        {
            zoneString = "Zone 12";
        }

        //ZONE 13
        else if (longitude < -102.0 && longitude > -108.0)
        {
            zoneString = "Zone 13";
        }
        //ZONE 14
        else if (longitude < -96.0 && longitude > -102.0)
        {
            zoneString = "Zone 14";
        }
        //ZONE 15
        else if (longitude < -90.0 && longitude > -96.0)
        {
            zoneString = "Zone 15";
        }
        //ZONE 16
        else if (longitude < -84.0 && longitude > -90.0)
        {
            zoneString = "Zone 16";
        }
        //ZONE 17
        else if (longitude < -78.0 && longitude > -84.0)
        {
            zoneString = "Zone 17";
        }
        //ZONE 18
        else if (longitude < -72.0 && longitude > -78.0)
        {
            zoneString = "Zone 18";
        }
        //ZONE 19
        else if (longitude < -66.0 && longitude > -72.0)
        {
            zoneString = "Zone 19";
        }
        //ZONE 9
        else if (longitude < -126.0 && longitude > -132.0)
        {
            zoneString = "Zone 9";
        }
        //ZONE 1
        else if (longitude < -174.0 && longitude > -180.0)
        {
            zoneString = "Zone 1";
        }
        //ZONE 2
        else if (longitude < -168.0 && longitude > -174.0)
        {
            zoneString = "Zone 2";
        }
        //ZONE 3
        else if (longitude < -162.0 && longitude > -168.0)
        {
            zoneString = "Zone 3";
        }
        //ZONE 4
        else if (longitude < -156.0 && longitude > -162.0)
        {
            zoneString = "Zone 4";
        }
        //ZONE 5
        else if (longitude < -150.0 && longitude > -156.0)
        {
            zoneString = "Zone 5";
        }
        //ZONE 6
        else if (longitude < -144.0 && longitude > -150.0)
        {
            zoneString = "Zone 6";
        }
        //ZONE 7
        else if (longitude < -138.0 && longitude > -144.0)
        {
            zoneString = "Zone 7";
        }
        //ZONE 8
        else if (longitude < -132.0 && longitude > -138.0)
        {
            zoneString = "Zone 8";
        }
        //ZONE 20
        else if (longitude < -60.0 && longitude > -66.0)
        {
            zoneString = "Zone 20";
        }
        //ZONE 21
        else if (longitude < -54.0 && longitude > -60.0)
        {
            zoneString = "Zone 21";
        }
        else if (longitude < -48.0 && longitude > -54.0)
        {
            zoneString = "Zone 22";
        }
        else if (longitude < -42.0 && longitude > -48.0)
        {
            zoneString = "Zone 23";
        }
        else if (longitude < -36.0 && longitude > -42.0)
        {
            zoneString = "Zone 24";
        }
        else if (longitude < -30.0 && longitude > -36.0)
        {
            zoneString = "Zone 25";
        }
        else if (longitude < -24.0 && longitude > -30.0)
        {
            zoneString = "Zone 26";
        }
        else if (longitude < -18.0 && longitude > -24.0)
        {
            zoneString = "Zone 27";
        }
        else if (longitude < -12.0 && longitude > -18.0)
        {
            zoneString = "Zone 28";
        }
        else if (longitude < -6.0 && longitude > -12.0)
        {
            zoneString = "Zone 29";
        }
        else if (longitude < 0.0 && longitude > -6.0)
        {
            zoneString = "Zone 30";
        }

        return zoneString;
    }

    //Returns the WGS84 UTM spatial reference (EPSG code) for a zone label such as "Zone 10"
    public static SpatialReference getUtmWgs84Reference(String utmZone)
    {
        int reference;
        // Every non-digit is stripped, so "Zone 10" becomes 10, while an empty label leaves an
        // empty string and parseInt throws NumberFormatException. The cases follow 32600 + zone,
        // and any number outside 1 to 30 falls to the default 32610, the same code as zone 10.
        int utmZoneInt = Integer.parseInt(utmZone.replaceAll("\\D+", ""));
        // Utm Zones
        switch(utmZoneInt)
        {
            case 1: reference  = 32601;
                break;
            case 2: reference  = 32602;
                break;
            case 3: reference  = 32603 ;
                break;
            case 4: reference  = 32604 ;
                break;
            case 5: reference  = 32605 ;
                break;
            case 6: reference  = 32606;
                break;
            case 7: reference  = 32607;
                break;
            case 8: reference  = 32608;
                break;
            case 9: reference  = 32609 ;
                break;
            case 10: reference = 32610;
                break;
            case 11: reference = 32611 ;
                break;
            case 12: reference = 32612 ;
                break;
            case 13: reference = 32613 ;
                break;
            case 14: reference = 32614 ;
                break;
            case 15: reference = 32615 ;
                break;
            case 16: reference = 32616;
                break;
            case 17: reference = 32617;
                break;
            case 18: reference = 32618;
                break;
            case 19: reference = 32619 ;
                break;
            case 20: reference = 32620;
                break;
            case 21: reference = 32621 ;
                break;
            case 22: reference = 32622 ;
                break;
            case 23: reference = 32623 ;
                break;
            case 24: reference = 32624 ;
                break;
            case 25: reference = 32625 ;
                break;
            case 26: reference = 32626;
                break;
            case 27: reference = 32627;
                break;
            case 28: reference = 32628;
                break;
            case 29: reference = 32629 ;
                break;
            case 30: reference = 32630;
                break;
            default: reference = 32610;
                break;

        }
        return SpatialReference.create(reference);
    }

    /**
     * Parses the label the same way as getUtmWgs84Reference, but the codes follow 26900 + zone for
     * zones 1 to 29 only. Zone 30, which getUtmZone gives for longitudes between -6 and 0, has no
     * case and falls to the default 26910, the code used for zone 10. An empty label throws
     * NumberFormatException from parseInt.
     */
    public static SpatialReference getNad83UtmReference(String utmZone)
    {
        int reference;
        int utmZoneInt = Integer.parseInt(utmZone.replaceAll("\\D+", ""));

        // Utm Zones
        switch(utmZoneInt)
        {
            case 1: reference  = 26901;
                break;
            case 2: reference  = 26902;
                break;
            case 3: reference  = 26903;
                break;
            case 4: reference  = 26904;
                break;
            case 5: reference  = 26905;
                break;
            case 6: reference  = 26906;
                break;
            case 7: reference  = 26907;
                break;
            case 8: reference  = 26908;
                break;
            case 9: reference  = 26909;
                break;
            case 10: reference = 26910;
                break;
            case 11: reference = 26911;
                break;
            case 12: reference = 26912;
                break;
            case 13: reference = 26913;
                break;
            case 14: reference = 26914;
                break;
            case 15: reference = 26915;
                break;
            case 16: reference = 26916;
                break;
            case 17: reference = 26917;
                break;
            case 18: reference = 26918;
                break;
            case 19: reference = 26919;
                break;
            case 20: reference = 26920;
                break;
            case 21: reference = 26921;
                break;
            case 22: reference = 26922;
                break;
            case 23: reference = 26923;
                break;
            case 24: reference = 26924;
                break;
            case 25: reference = 26925;
                break;
            case 26: reference = 26926;
                break;
            case 27: reference = 26927;
                break;
            case 28: reference = 26928;
                break;
            case 29: reference = 26929;
                break;
            default: reference = 26910;
                break;

        }
        return SpatialReference.create(reference);


    }

    /**
     * Shows a dialog for a download outcome code. The work is posted to the UI thread of the
     * current S1ViewerActivity, so this may be called from a background task. The basemap controls
     * are hidden first for every code, including "none", which shows nothing else. Codes are
     * matched as exact strings. An unknown code becomes a generic network message with the code
     * appended, unless it contains the "Error Creating Geodatbase" text, in which case it is shown
     * as it is. Any exception inside is printed and swallowed.
     */
    public static void reportDownloadError(final String error)
    {
        S1ViewerActivity.getInstance().runOnUiThread(() -> {
            try {
                BasemapManager.getInstance().hideControls();

                S1ViewerActivity activity = S1ViewerActivity.getInstance();

                switch (error) {
                    case "none":
                        break;
                    case "Geodatabase already exists on device":
                        MessageDialog.showSimpleDialog(
                                activity,
                                "Geodatabase Already Exists",
                                "Geodatabase with this name already exists on this device.  Delete geodatabase off of device and then try again.",
                                null);
                        break;

                    case "FSNotSyncEnabled":
                        MessageDialog.showError(activity, "Feature Service is not Sync Enabled!");
                        break;

                    case "Exception":
                        MessageDialog.showError(activity, "Cannot download Geodatabase due to Unstable Internet Connection.  Check to make sure you have a good Wi-Fi or 4G Connection");
                        break;

                    case "DownloadFailed":
                        MessageDialog.showError(activity, "Cannot download Geodatabase.  Internal server is most likely down.  Send in a customer support ticket.");
                        break;

                    case "Sync AndSubmit":
                        MessageDialog.showError(activity, "S1 has detected you still have an outstanding Sync and Submit that has not been processed.  Please wait for notification that your last Sync and Submit has processed and then try to download this feature service again.");
                        break;

                    default:
                        if (error.contains("Error Creating Geodatbase")) {
                            MessageDialog.showError(activity, error);

                        } else {
                            MessageDialog.showError(activity, "Either Network Connection was Interrupted or Internal Feature Service or ArcGIS.com is down.  Error details: " + error);
                        }
                        break;
                }


            } catch (Exception exception) {
                exception.printStackTrace();
            }
        });
    }

    public static void setRecenterAutoPan()
    {
        // S1ViewerActivity.locationDisplay has to be set before this is called.
        S1ViewerActivity.locationDisplay.setAutoPanMode(LocationDisplay.AutoPanMode.RECENTER);
    }

    /**
     * Turns an attribute value into display text. A DATE field is written as the full month name,
     * a two-digit day and a four-digit year. SimpleDateFormat.format accepts a Date or a Number of
     * milliseconds, and anything else, null included, throws and yields "". Any other field type
     * is cast to String: a non-String value throws ClassCastException and yields "", while null
     * passes the cast and comes back as null.
     */
    public static String formatFieldValue(Field field, Object valueObj)
    {
        String formattedFieldValue = "";
        try
        {
            if (field.getFieldType() == Field.Type.DATE) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM dd, yyyy");
                formattedFieldValue = simpleDateFormat.format(valueObj);

            } else {
                formattedFieldValue = (String) valueObj;
            }
        }
        catch (Exception error)
        {
            formattedFieldValue = "";
        }


        return formattedFieldValue;

    }

    public static String getAttributeString(Feature feature, String fieldName)
    {
        // A missing field and a null value both give "", so callers never receive null from this
        // method.
        Object value = feature.getAttributes().get(fieldName);
        if (value != null) {
            return value.toString();
        }
        return "";
    }

    /**
     * True for a polygon or polyline with more than one part and for every multipoint, even one
     * holding a single point. A null geometry and all other geometry types give false.
     */
    public static boolean isMultiPart(Geometry geometry)
    {
        if (geometry != null)
        {
            if(geometry.getGeometryType().equals(GeometryType.POLYGON) && ((Polygon)geometry).getParts().size() > 1)
            {
                return true;
            }
            else if(geometry.getGeometryType().equals(GeometryType.POLYLINE) && ((Polyline)geometry).getParts().size() > 1)
            {
                return true;
            }
            else if(geometry.getGeometryType().equals(GeometryType.MULTIPOINT))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Creates the app's folders and sets S1ViewerActivity.referenceDataPath, dataDirectory and
     * appDataPath, which writeLog, the default map copy and the Waypoints and Tracklog folders
     * depend on. Reference folders are made under both a secondary and a primary location. The
     * secondary one is chosen when its Reference_Data folder exists afterwards. Any exception is
     * printed and skips every step after it.
     */
    public static void initStorageDirs(Context context) {
        try{

            // mkdirs also creates the S1Mobile folder from getS1MobileDir when it is missing.
            File baseMapDir = new File(GisUtils.getBaseMapsDir());
            File staticMapDir = new File(GisUtils.getReferenceMapsDir());

            if(!baseMapDir.exists())
                baseMapDir.mkdirs();

            if(!staticMapDir.exists())
                staticMapDir.mkdirs();

            // These start from the SECONDARY_STORAGE environment variable. System.getenv returns
            // null when it is unset, and the concatenation then produces a path beginning with
            // "null".
            String REF_DATA_SECONDARY = System.getenv("SECONDARY_STORAGE") + "/Android/data/gov.s1.s1mobile/Reference_Data";
            String APP_DATA_SECONDARY = System.getenv("SECONDARY_STORAGE") + "/Android/data/gov.s1.s1mobile";
            String REF_DATA_PRIMARY = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/gov.s1.s1mobile/Reference_Data";
            String APP_DATA_PRIMARY = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/gov.s1.s1mobile";

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {

                File[] externalStorages = context.getExternalFilesDirs(null);

                // The app directories found on the device replace the SECONDARY_STORAGE defaults
                for (File temp : externalStorages) {
                    // Entries are checked in order, so the parent of the last non-null entry
                    // becomes APP_DATA_SECONDARY. Only a path without "emulate" in it also moves
                    // REF_DATA_SECONDARY, so with only emulated storage the reference path keeps
                    // its SECONDARY_STORAGE-based value.
                    if(temp != null)
                    {
                        if(temp.getPath().contains("emulate")) {
                            APP_DATA_SECONDARY = new File(temp.getParent()).getPath();
                        }
                        else{
                            APP_DATA_SECONDARY = new File(temp.getParent()).getPath();
                            REF_DATA_SECONDARY =  APP_DATA_SECONDARY + "/Reference_Data";
                        }
                    }
                }

                // File.delete only removes a plain file or an empty directory, so a "files" folder
                // with contents stays in place, and the returned flag is not checked.
                File legacyStorageFileMap = new File(APP_DATA_SECONDARY + "/files");
                if(legacyStorageFileMap.exists())
                    legacyStorageFileMap.delete();

                File legacyStorageFileMapPrimary = new File(APP_DATA_PRIMARY + "/files");
                if(legacyStorageFileMapPrimary.exists())
                    legacyStorageFileMapPrimary.delete();
            }

            File APP_NON_DESTRUCTIVE_REF_DATA = new File(REF_DATA_SECONDARY);

            //Create offline Reference Data Directories on Secondary Android Storage
            GisUtils.makeDirIfMissing(APP_NON_DESTRUCTIVE_REF_DATA);
            GisUtils.makeDirIfMissing(new File(REF_DATA_SECONDARY + "/Offline_Base_Maps"));
            GisUtils.makeDirIfMissing(new File(REF_DATA_SECONDARY + "/Local_Ref_Maps"));

            //Create offline Reference Data Directories on Primary Android Storage
            GisUtils.makeDirIfMissing(new File(REF_DATA_PRIMARY));
            GisUtils.makeDirIfMissing(new File(REF_DATA_PRIMARY + "/Offline_Base_Maps"));
            GisUtils.makeDirIfMissing(new File(REF_DATA_PRIMARY + "/Local_Ref_Maps"));

            // Use the secondary location whenever its reference data directory could be created
            if(APP_NON_DESTRUCTIVE_REF_DATA.exists()) {
                S1ViewerActivity.referenceDataPath = REF_DATA_SECONDARY;

                S1ViewerActivity.dataDirectory = APP_DATA_SECONDARY + "/Edit_Data";

                S1ViewerActivity.appDataPath = APP_DATA_SECONDARY;


            }else {
                S1ViewerActivity.referenceDataPath = REF_DATA_PRIMARY;

                S1ViewerActivity.dataDirectory = APP_DATA_PRIMARY + "/Edit_Data";

                S1ViewerActivity.appDataPath = APP_DATA_PRIMARY;

            }

            // The world map under the active data while no base map is chosen (AppOptions' default),
            // which cannot be deleted.
            File defaultMap = new File(S1ViewerActivity.referenceDataPath + "/Offline_Base_Maps/" + LayerListFragment.defaultMapName + ".tpk");
            // FileUtils.copyInputStreamToFile creates missing parent folders before writing. The
            // exists check means a copy already on the device is never overwritten.
            if (!defaultMap.exists()) FileUtils.copyInputStreamToFile(context.getAssets().open("Default_Map.tpk"), defaultMap);

            // dataDirectory has to exist before Waypoints and Tracklog can be made under it with
            // mkdir.
            GisUtils.makeDirIfMissing(new File(S1ViewerActivity.dataDirectory));
            GisUtils.makeDirIfMissing(new File(S1ViewerActivity.dataDirectory + "/Waypoints"));
            GisUtils.makeDirIfMissing(new File(S1ViewerActivity.dataDirectory + "/Tracklog"));


        }catch (Exception error)
        {
            error.printStackTrace();
        }
    }

    /**
     * Creates only the last folder of the path with mkdir, so it fails whenever the parent does
     * not exist yet. A false result from mkdir passes silently, and exceptions are only printed.
     */
    public static void makeDirIfMissing(File directory)
    {
        try{
            if(!directory.exists())
                directory.mkdir();
        }catch(Exception error)
        {
            error.printStackTrace();
        }
    }

    /** Opens the URL in the Google Play Store app when it can handle it,
     * otherwise in any activity that can view it.
     */
    public static void openStoreOrBrowser(Context context, String url) {
        Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));

        final PackageManager packageManager = context.getPackageManager();
        boolean foundFbApp = false;

        // Only the first resolved activity from the "com.android.vending" package is used: the
        // intent is aimed at it explicitly, with new-task flags. foundFbApp records that this
        // launch happened. Otherwise a plain view intent goes to whatever handles it, and
        // startActivity throws ActivityNotFoundException if nothing does.
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(myWebLink, 0)) {
            if (! resolveInfo.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                continue;
            }

            ActivityInfo activity = resolveInfo.activityInfo;
            ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
            myWebLink.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            myWebLink.setComponent(name);
            context.startActivity(myWebLink);

            foundFbApp = true;
            break;
        }

        if (!foundFbApp) {
            context.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url)));
        }

    }

    /**
     * Writes one log entry made of a leading newline, the action, the user name from
     * S1ViewerActivity.credential (or the literal "UserName" when there is none) and a
     * yyyyMMdd_HHmmss stamp. With writeLog's trailing line break, each entry ends up separated by
     * a blank line. Example: action "Sync" by user "u1" writes "\nSync--By User: u1 Date: " and
     * then the stamp.
     */
    public static void logUserAction(String action)
    {
        String currentUser = "UserName";

        if(S1ViewerActivity.credential != null) {
            currentUser = S1ViewerActivity.credential.getUsername();
        }

        Date currentTime = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String dateStamp = simpleDateFormat.format(currentTime);
        writeLog("\n" +action + "--By User: " + currentUser + " Date: "
                + dateStamp );
    }

    /**
     * Appends the text and a line break to log.txt in referenceDataPath, reopening the file in
     * append mode on every call. initStorageDirs has to have set referenceDataPath first,
     * otherwise the path begins with "null". A failed createNewFile is only printed, because
     * FileWriter creates the file itself when it can.
     */
    public static void writeLog(String error)
    {
        File logFile= new File(S1ViewerActivity.referenceDataPath + "/" + "log.txt");

        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            }catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        //BufferedWriter for performance
        try {
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
            buf.append(error);
            buf.newLine();
            buf.close();
        }catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public static String getBaseMapsDir() {
        // initStorageDirs creates this folder with mkdirs.
        return getS1MobileDir() + File.separator + "BaseMaps";
    }

    //Get the device reference maps directory.
    public static String getReferenceMapsDir() {
        return getS1MobileDir() + File.separator + "ReferenceMaps";
    }

    // Fills the web map capabilities once from the WebMapCapabilities.json two levels above the given path
    public static void loadWebMapCapabilities(String path) {
        // Runs only while S1ViewerActivity.attributeMap is empty. For a path "a/b/c.geodatabase",
        // parentDir is "a/b" and the JSON looked for is "a/WebMapCapabilities.json". A missing
        // directory or file, or any parse failure, leaves capabilities null, so nothing is added.
        if (S1ViewerActivity.attributeMap.size() == 0) {
            HashMap map = new HashMap<>();
            File file = new File(path);
            File parentDir = new File(file.getParent());
            Collection capabilities;
            if (parentDir.isDirectory()) {
                String jsonPath = new File(parentDir.getParent()).getAbsolutePath() + "/WebMapCapabilities.json";
                File jsonFile = new File(jsonPath);
                if (jsonFile.exists() && jsonFile.isFile()) {
                    Gson gson = new Gson();
                    try {
                        Scanner scanner = new Scanner(jsonFile, "UTF-8");
                        String json;
                        try {
                            // The "\\A" delimiter makes the whole file one token. An empty file
                            // makes next throw, which the outer catch turns into a null
                            // collection.
                            json = scanner.useDelimiter("\\A").next();
                        } finally {
                            scanner.close();
                        }
                        capabilities = (Collection) gson.fromJson(json,
                                new TypeToken<Collection<WebMapCapability>>() {}.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        capabilities = null;
                    }
                } else {
                    capabilities = null;
                }
            } else {
                capabilities = null;
            }
            if (capabilities != null) {
                for (WebMapCapability capability : (Collection<WebMapCapability>) capabilities) {
                    if (capability == null) {
                        throw new NullPointerException();
                    }
                    map.put(null, null);
                }
            }
            S1ViewerActivity.attributeMap.putAll(map);
        }
    }

    /**
     * Shows a confirm dialog on the current S1ViewerActivity. Any button dismisses it, and only
     * the positive one acts: it sends an intent carrying the extra "Logoff" back to
     * S1ViewerActivity. With FLAG_ACTIVITY_SINGLE_TOP, an instance already on top receives the
     * intent through onNewIntent instead of a new instance being created.
     */
    public static void showLogoffPrompt(String message) {
        try {
            MessageDialog.showConfirm(S1ViewerActivity.getInstance(), "Info", message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        try {
                            Intent intent = new Intent(S1ViewerActivity.getInstance(), S1ViewerActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("Logoff", "Logoff");
                            S1ViewerActivity.getInstance().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isAppInstalled(String packageName) {
        // A linear scan for an exact package name match. It needs a live S1ViewerActivity for its
        // PackageManager.
        for (ApplicationInfo info : S1ViewerActivity.getInstance().getPackageManager().getInstalledApplications(0)) {
            if (info.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasMobileMapPackage(String directory) {
        // Only checks that this fixed file exists under the directory; the package is not opened
        // or validated.
        String mapPath = directory + "/p13/mobile_map.mmap";
        return new File(mapPath).exists();
    }

    // Rounded bearing in degrees between the two points, from their decimal-degree text
    public static double getBearing(Point from, Point to) {
        // Both points are printed as latitude-longitude text with ten decimals and split on the
        // space, so each part holds one coordinate followed by its hemisphere letter.
        String toText = CoordinateFormatter.toLatitudeLongitude(to,
                CoordinateFormatter.LatitudeLongitudeFormat.DECIMAL_DEGREES, 10);
        String fromText = CoordinateFormatter.toLatitudeLongitude(from,
                CoordinateFormatter.LatitudeLongitudeFormat.DECIMAL_DEGREES, 10);
        String[] toParts = toText.split(" ");
        String[] fromParts = fromText.split(" ");
        // Each value ends with its hemisphere letter, which is cut off
        double fromLat = Double.parseDouble(fromParts[0].substring(0, fromParts[0].length() - 1));
        double fromLon = Double.parseDouble(fromParts[1].substring(0, fromParts[1].length() - 1));
        double toLat = Double.parseDouble(toParts[0].substring(0, toParts[0].length() - 1));
        double toLon = Double.parseDouble(toParts[1].substring(0, toParts[1].length() - 1));
        // 0.017453292519943295 is π/180, turning degrees into radians. The x and y terms are the
        // initial-bearing formula that is passed to atan2.
        double fromLatRad = fromLat * 0.017453292519943295;
        double toLatRad = toLat * 0.017453292519943295;
        double deltaLon = toLon * 0.017453292519943295 - fromLon * 0.017453292519943295;
        double y = Math.cos(toLatRad) * Math.sin(deltaLon);
        double x = Math.sin(toLatRad) * Math.cos(fromLatRad)
                - Math.cos(deltaLon) * (Math.cos(toLatRad) * Math.sin(fromLatRad));
        double degrees = Math.atan2(y, x) * 180.0 / 3.141592653589793;
        // atan2 gives -180 to 180 degrees, and this runs the angle the other way round the circle:
        // a negative value becomes its absolute value, and zero or a positive value becomes 360
        // minus it. Examples: -30 gives 30, 90 gives 270, and exactly 0 gives 360 rather than 0.
        // Math.round returns a long that widens to the double result.
        return Math.round(degrees < 0.0 ? Math.abs(degrees) : 360.0 - degrees);
    }

    public static Geometry projectToAlbers(Geometry geometry) {
        // No transformation is passed, so the engine's default is used; the input geometry itself
        // is not changed.
        return GeometryEngine.project(geometry, SpatialReference.create(102003));
    }

    public static void removeReferenceLayer(ArcGISMap map) {
        Layer refLayer = null;
        // Matching ignores case and the loop does not stop, so with several "RefLayer" layers the
        // last one is removed. When none matches, remove is called with null.
        for (Layer layer : map.getBasemap().getBaseLayers()) {
            if (layer.getName().equalsIgnoreCase("RefLayer")) {
                refLayer = layer;
            }
        }
        map.getBasemap().getBaseLayers().remove(refLayer);
    }

    /**
     * isLollipop picks the source. True reads the "satellites" int from the location extras, which
     * Bundle.getInt returns as 0 when the key is missing. False counts only the GpsStatus
     * satellites that were used in the fix. A null extras or gpsStatus throws inside the try, the
     * exception is printed, and the count stays 0.
     */
    public static int countSatellites(boolean isLollipop, Bundle extras, GpsStatus gpsStatus) {
        int satellites = 0;
        if (isLollipop) {
            try {
                satellites = extras.getInt("satellites");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Iterable<GpsSatellite> gpsSatellites = gpsStatus.getSatellites();
                for (GpsSatellite gpsSatellite : gpsSatellites) {
                    if (gpsSatellite.usedInFix()) {
                        satellites++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return satellites;
    }

    public static Point projectPoint(Point point, SpatialReference spatialReference) {
        // The references are compared by identity, not equals, so an equal but distinct
        // SpatialReference object still goes through project. A point that already holds the same
        // object is returned as it is.
        if (spatialReference != point.getSpatialReference()) {
            return (Point) GeometryEngine.project(point, spatialReference);
        } else {
            return point;
        }
    }

    /**
     * Registers an anonymous listener with the telephony service that copies each GSM signal
     * update into gsmSignalStrength. The listener is neither returned nor stored here.
     */
    public static void listenSignalStrength(final Activity activity) {
        PhoneStateListener phoneStateListener = new PhoneStateListener()
        {
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                super.onSignalStrengthsChanged(signalStrength);

                // getGsmSignalStrength reports 0 to 31, with 99 meaning the value is not known;
                // checkNetworkConnection treats 99 separately.
                GisUtils.gsmSignalStrength = signalStrength.getGsmSignalStrength();
            }
        };
        TelephonyManager tm = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * Decides whether the network is usable for downloads or syncs. On Wi-Fi or Ethernet, a
     * background probe starts unless force is set, and it only shows a login warning. strict then
     * runs a second probe and waits for its answer. Mobile types return true at once, and any
     * other type falls back on gsmSignalStrength. With no active network the result is false, with
     * an error dialog when logout is set. The Boolean arguments are unboxed, so a null one throws
     * NullPointerException.
     */
    public static Boolean checkNetworkConnection(Context context, Boolean force, Boolean strict, Boolean logout) {

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager.getActiveNetworkInfo() != null) {

            if (connManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI // We are on Wi-Fi.
                    || connManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_ETHERNET) {
                if (! force) {
                    new ConnectivityCheckTask(context).execute();
                }
                if (strict) {
                    try {
                        // get() blocks the calling thread until the probe finishes, which can take
                        // up to the 10-second connect timeout plus the 10-second read timeout. The
                        // task returns true when no 204 came back, so the negation makes this
                        // return true only on a 204 answer. AsyncTask runs tasks one after another
                        // by default, so when force is false this also waits behind the first
                        // probe.
                        return ! ((Boolean) new ConnectivityCheckTask(context).execute().get());
                    } catch (InterruptedException | ExecutionException e) {
                        MessageDialog.showError(S1ViewerActivity.getInstance(), "You must have a strong cellular network or WiFi connection to Download or Sync data. Try again later.");
                        return false;
                    }
                } else {
                    return true;
                }
            } else if (connManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE // We are on Mobile.
                    || connManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE_DUN
                    || connManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE_HIPRI
                    || connManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE_MMS
                    || connManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE_SUPL
                    || connManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIMAX) {
                return true;
            } else { // We are on something else?
                TelephonyManager teleMan = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // For 99, the "not known" value, only an LTE network type counts as usable;
                // otherwise a reading of 7 or more does. Example: a reading of 6 returns false and
                // 12 returns true.
                if (gsmSignalStrength == 99) {
                    return teleMan.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE;
                } else {
                    return gsmSignalStrength >= 7;
                }
            }

        } else { // We are not on anything.
            if (logout) {
                MessageDialog.showError(S1ViewerActivity.getInstance(), "You must have a strong cellular network or WiFi connection to Download or Sync data. Try again later.");
            }
            return false;
        }
    }

    public static boolean isDownloadRunning()
    {
        // A task that is pending or finished gives false, the same as no task at all.
        if(BluetoothService.downloadTask != null &&  BluetoothService.downloadTask.getStatus() == AsyncTask.Status.RUNNING)
        {
            return true;
        }else
        {
            return false;
        }
    }

    /**
     * Maps the menu id to a PDF asset name, choosing the public or full edition from AppOptions.
     * Any other id leaves fileName null, and nothing happens. The asset is copied out if missing
     * (to getS1MobileDir from Android R on, to extStoreDir before that) and then offered to PDF
     * viewers through a FileProvider content URI with read permission granted. When no viewer
     * exists, the error is ignored.
     */
    public static void openHelpDocument(Context context, String extStoreDir, int documentID)
    {
        String fileName = null;
        if(documentID== R.id.QuickHelp)
        {

            boolean isPublicUser = AppOptions.getInstance().isPublicUser();
            if(isPublicUser)
            {
                fileName = "Quick_Reference_S1_Mobile_5_1_Public.pdf";
            }else
            {
                fileName = "Quick_Reference_S1_Mobile_5_1_Full.pdf";
            }
        }
        else if (documentID== R.id.Help)
        {
            if(AppOptions.getInstance().isPublicUser()) {
                fileName = "S1_Mobile_User_Guide_5_1_Public.pdf";

            }else
            {
                fileName = "S1_Mobile_User_Guide_5_1.pdf";
            }
        }

        if (fileName != null) {
            File file = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                String filePath =  GisUtils.getS1MobileDir();
                AppOptions.getInstance().copyAssetIfMissing(filePath, context.getAssets(), fileName);
                file = new File(filePath + File.separator + fileName);
            } else {
                AppOptions.getInstance().copyAssetIfMissing(extStoreDir, context.getAssets(), fileName);
                file = new File(extStoreDir + "/" + fileName);
            }


            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority has to match the FileProvider declared for the app, and the file has
            // to lie under one of its configured paths, or getUriForFile throws
            // IllegalArgumentException.
            intent.setDataAndType(FileProvider.getUriForFile(Objects.requireNonNull(context),
                    "gov.s1.s1mobile.fileProvider", file), "application/pdf");
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
                context.startActivity(Intent.createChooser(intent, "Open File"));

            } catch (ActivityNotFoundException e) {
                // No Activity exists to handle intent
            }
        }
    }

    /**
     * Closes every open geodatabase while the list still holds them, then empties the shared
     * caches that refer to their tables: the attribute map, the geodatabase list, selection state
     * and callout, the add-feature layer entries and the form helper's feature tables. Clearing
     * the list first would leave nothing to close.
     */
    public static void closeGeodatabases()
    {
        for(Geodatabase geodatabase : S1ViewerActivity.geodatabases)
        {
            geodatabase.close();
        }

        S1ViewerActivity.attributeMap.clear();
        S1ViewerActivity.geodatabases.clear();
        GisUtils.clearSelectionsAndCallout();
        AddFeatureDialog.layerEntries.clear();
        AttributeFormHelper.featureTables.clear();
    }

    /** Removes the sketch and selection graphics from the map. */
    public static void clearGraphics() {
        S1ViewerActivity.graphicsOverlay.getGraphics().clear();
        S1ViewerActivity.selectionOverlay.getGraphics().clear();
    }

    /**
     * Drops the per-feature state map and the current edit state and hides the map callout. Layer
     * selections are left alone; clearAllSelections handles those.
     */
    public static void clearSelectionsAndCallout() {
        S1ViewerActivity.featureStates.clear();
        S1ViewerActivity.editState = null;
        S1ViewerActivity.mapView.getCallout().dismiss();
    }

    /**
     * Clears the selection on each top-level FeatureLayer and on every FeatureLayer inside a
     * FeatureCollectionLayer, then on the graphics overlay, and finally resets the edit state and
     * callout through clearSelectionsAndCallout. Operational layers of any other kind are left as
     * they are.
     */
    public static void clearAllSelections() {
        List<Layer> layers = S1ViewerActivity.arcGISMap.getOperationalLayers();
        for (Layer layer : layers) {
            if (layer instanceof FeatureLayer) {
                FeatureLayer featureLayer = (FeatureLayer) layer;
                featureLayer.clearSelection();
            }
             else if (layer instanceof FeatureCollectionLayer) {
                FeatureCollectionLayer featureCollectionLayer = (FeatureCollectionLayer) layer;
                for (FeatureLayer featureLayer : featureCollectionLayer.getLayers()) {
                    featureLayer.clearSelection();
                }
            }
        }

        S1ViewerActivity.graphicsOverlay.clearSelection();
        clearSelectionsAndCallout();
    }

    /**
     * Collects only direct FeatureLayer members of the operational layers, skipping those inside
     * FeatureCollectionLayers. The list is reversed so that the last operational layer comes
     * first.
     */
    public static List<FeatureLayer> getFeatureLayers() {
        List<FeatureLayer> featureLayers = new LinkedList<>();

        for (Layer layer : S1ViewerActivity.arcGISMap.getOperationalLayers()) {
            if (layer instanceof FeatureLayer) {
                featureLayers.add((FeatureLayer) layer);
            }
        }
        Collections.reverse(featureLayers);
        return featureLayers;
    }

    public static List<GeodatabaseFeatureTable> getGeodatabaseFeatureTables() {
        List<GeodatabaseFeatureTable> gdbTables = new LinkedList<>();
        // The order follows getFeatureLayers, and any layer whose table is not a
        // GeodatabaseFeatureTable is skipped.
        for (FeatureLayer layer : GisUtils.getFeatureLayers()) {
            FeatureTable table = layer.getFeatureTable();
            if (table instanceof GeodatabaseFeatureTable) {
                gdbTables.add((GeodatabaseFeatureTable) table);
            }
        }
        return gdbTables;
    }

    /**
     * Flattens a point, polyline or polygon into one PointCollection in the geometry's spatial
     * reference, with every part's vertices in order and the part boundaries lost. Other geometry
     * types, multipoint among them, give an empty collection. A null geometry or any exception
     * gives null.
     */
    public static PointCollection geometryToPoints(Geometry geom) {
        try {
            GeometryType geometryType = geom.getGeometryType();
            PointCollection rv = new PointCollection(geom.getSpatialReference());
            if (geometryType == GeometryType.POINT) {
                Point pt = (Point) geom;
                rv.add(pt);
            } else if (geometryType == GeometryType.POLYLINE) {
                Polyline pl = (Polyline) geom;
                for (Point pt : pl.getParts().getPartsAsPoints()) {
                    rv.add(pt);
                }
            } else if (geometryType == GeometryType.POLYGON) {
                Polygon pg = (Polygon) geom;
                for (Point pt : pg.getParts().getPartsAsPoints()) {
                    rv.add(pt);
                }
            }
            return rv;
        } catch (Exception e) {
            return null;
        }
    }

    public static void sendFirebaseToken(Context context)
    {
        // Nothing happens unless AppOptions.verticesAverage is 99. Otherwise Firebase is asked for
        // the instance ID asynchronously. On failure the callback logs a warning and stops. On
        // success it builds a message holding the token and ID from string resources and opens a
        // send chooser with it, so the context has to still be able to start activities when the
        // callback arrives.
        if(AppOptions.getInstance().verticesAverage.intValue() == 99){
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(Task<InstanceIdResult> task) {
                    if (!task.isSuccessful()) {
                        Log.w("firebase", "getInstanceId failed", task.getException());
                        return;
                    }

                    // Get new Instance ID token
                    String token = task.getResult().getToken();
                    String id = task.getResult().getId();

                    // Log and share by e-mail
                    String msg = context.getString(R.string.msg_token_fmt, token) + "\n\n" + context.getString(R.string.msg_id_fmt, id);
                    Log.d("firebase", "Instance ID token retrieved");

                    Intent emailIntent = new Intent();
                    emailIntent.setAction(Intent.ACTION_SEND);
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "S1Mobile firebase Instance IDs");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, msg);
                    emailIntent.setType("vnd.android.cursor.dir/email");
                    context.startActivity(Intent.createChooser(emailIntent, "Send"));
                }
            });

        }
    }

    /**
     * Empty type used as the Gson element type for WebMapCapabilities.json; having no fields, it
     * keeps none of the parsed values.
     */
    public static class WebMapCapability {}

    /**
     * Background probe for a login page in front of the network. doInBackground requests the
     * generate_204 address and returns true when no 204 comes back. onPostExecute then shows a
     * warning on the stored context. checkNetworkConnection also reads the result through get().
     */
    public static class ConnectivityCheckTask extends AsyncTask<Void, Void, Boolean> {

        public Context context;

        public ConnectivityCheckTask(Context context) {
            this.context = context;
        }

        // Returns true when the request does not get the expected 204 answer, e.g. behind a login page
        @Override
        public Boolean doInBackground(Void... a) {

            boolean hasInternet = false;
            HttpURLConnection urlc = null;
            try {
                // The probe address goes through serverUrl, so when a serverBase is set the
                // request goes to that server instead.
                URL url = new URL(serverUrl(context, "http://clients3.google.com/generate_204"));
                urlc = (HttpURLConnection) url.openConnection();
                urlc.setInstanceFollowRedirects(false);
                urlc.setConnectTimeout(10000);
                urlc.setReadTimeout(10000);
                urlc.setUseCaches(false);
                // getInputStream sends the request. A status of 400 or more makes it throw
                // IOException, which also ends as true.
                urlc.getInputStream();

                // Any code other than 204 counts as true, meaning a login page or redirect sits in
                // the way. Because redirects are not followed, a captive portal's 302 is seen here
                // as-is. An IOException also counts as true, since no 204 arrived.
                hasInternet = (urlc.getResponseCode() != HttpURLConnection.HTTP_NO_CONTENT);
            } catch (IOException e) {
                hasInternet = true;
            } finally {
                if (urlc != null) {
                    urlc.disconnect();
                }
            }
            return hasInternet;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // onPostExecute runs on the main thread, so the dialog can use the context directly;
            // only a true result shows it.
            if (result) {
                MessageDialog.showInfo(
                        context,
                        "You are not properly authenticated to the wifi network. " +
                                "Please Login and try again. You will not be able to download maps until you have a network connection."
                );
            }
        }
    }

    /**
     * The address to call for a portal or server address. The setting "serverBase" (S1Prefs), when
     * set, names one server that answers for every host, such as the stand-in server: then
     * https://host/path becomes <serverBase>/host/path. Unset, the address is used as it is.
     */
    public static String serverUrl(Context context, String url) {
        // The base is read from the private S1Prefs preferences on every call, and both strings
        // lose their scheme for the comparison. Example: with serverBase set to some scheme plus
        // "srv", an address whose rest is "host/p" becomes the base plus "/host/p". A rest of
        // "srv/x", which already starts with the base host, becomes the base plus "/x", so "srv"
        // is not repeated. An empty base returns the url unchanged.
        String base = context.getSharedPreferences("S1Prefs", Context.MODE_PRIVATE).getString("serverBase", "");
        String rest = url.replaceFirst("^[a-zA-Z]+://", ""), host = base.replaceFirst("^[a-zA-Z]+://", "");
        return base.isEmpty() ? url : rest.startsWith(host) ? base + rest.substring(host.length()) : base + "/" + rest;
    }

    /** Returns a file path with the external storage directory appended with S1Mobile. */
    public static String getS1MobileDir() {
        // getBaseMapsDir, getReferenceMapsDir and openHelpDocument from Android R on all build on
        // this path. The S1Mobile folder itself is only created as a parent by the mkdirs calls in
        // initStorageDirs.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "S1Mobile";
    }

}
