/*
 * Holds the app's user settings in one shared instance, backed by an XML options file whose path
 * is kept in the static dataPath. copyAssetIfMissing sets dataPath and puts the bundled options
 * file in place, merging local values into a newer bundled copy. load then reads the file into the
 * fields, and setSyncOffice and setUserType write single tags straight back to it. The unit fields
 * chosen by load drive the geodetic area, length and distance helpers and the text formatters, so
 * load must run before these use the user's units.
 */
package app.autopopulate;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.esri.arcgisruntime.geometry.AngularUnit;
import com.esri.arcgisruntime.geometry.AngularUnitId;
import com.esri.arcgisruntime.geometry.AreaUnit;
import com.esri.arcgisruntime.geometry.AreaUnitId;
import com.esri.arcgisruntime.geometry.GeodeticCurveType;
import com.esri.arcgisruntime.geometry.GeodeticDistanceResult;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.LinearUnit;
import com.esri.arcgisruntime.geometry.LinearUnitId;
import com.esri.arcgisruntime.geometry.Point;

import app.geo.GisUtils;
import common.text.StringUtils;
import app.util2.AppUtils;
import app.util2.LabeledView;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AppOptions {
    /**
     * Shared instance, created by getInstance on its first call; callers read and change settings
     * through it rather than through new objects.
     */
    public static AppOptions instance;
    /**
     * Full path of the options XML file, assigned in copyAssetIfMissing; loadDocument, load, the
     * setters and the merge step all read or write this path, so it must be set before any of them
     * run.
     */
    public static String dataPath;
    public static final String[] unitNames = {"cm", "m", "km", "inch", "ft", "mi"};
    /**
     * Filled in load from the AreaUnits and LinearUnits string arrays; areaUnitFromName,
     * linearUnitFromName and getLinearUnitAbbreviation map positions 0 to 3 of each array to
     * units, so their order matters.
     */
    public String[] areaUnitNames;
    public String[] linearUnitNames;
    /**
     * Threshold for isWithinDistance, measured in the unit linearUnit names; it is null until load
     * reads StreamingInterval, and while null isWithinDistance returns false.
     */
    public Double streamingInterval;
    public AreaUnitType areaUnit = AreaUnitType.ACRE;
    /**
     * getLength uses navigationUnit, while the text, distance and format methods use linearUnit,
     * so the two can differ.
     */
    public LinearUnitType navigationUnit = LinearUnitType.FOOT;
    public LinearUnitType linearUnit = LinearUnitType.FOOT;
    /**
     * Keyed by the StaticName attribute of each child of AutoPopulateFields;
     * loadAutoPopulateFields clears and rebuilds it.
     */
    public HashMap<String, List<LabeledView>> autoPopulateFields = new HashMap<String, List<LabeledView>>();
    public Integer verticesAverage = 10;
    public Double navigationAlertDistance;
    /**
     * Default 68; formatLengthDouble and formatLengthFloat multiply lengths by 1.7 whenever it
     * holds any other value.
     */
    public Integer estimatedAccuracy;
    public String syncDirection;
    public StreamingType streamingType;
    /**
     * Stays 3000 until load sets it from streamingInterval.
     */
    public Integer streamingIntervalMillis = 3000;
    public String activeDbPath, activeReferenceMap, activeBaseMap, coordinateSystem;
    public UserType userType = UserType.PUBLIC;

    /**
     * Defaults used until load succeeds; load overwrites each field only when it reaches the
     * matching tag.
     */
    public AppOptions() {
        estimatedAccuracy = 68;
        activeDbPath = "";
        activeReferenceMap = "";
        activeBaseMap = "";
        coordinateSystem = "";
        syncDirection = "Bidirectional";
        streamingType = StreamingType.DISTANCE;
        navigationAlertDistance = 10.0;
    }

    public static AppOptions getInstance() {
        if (instance == null) {
            instance = new AppOptions();
        }
        return instance;
    }

    public boolean isPublicUser() {
        return userType == UserType.PUBLIC;
    }

    /**
     * Returns the geometry's geodesic area in the chosen areaUnit, rounded to one decimal and
     * followed by a unit suffix, for example "12.3 ac". If projection or measuring throws, the
     * exception is swallowed and "" is returned, because the suffix is only assigned after the
     * measurement succeeds.
     */
    public String getAreaText(Geometry geometry) {
        double areaRaw = 0;
        String retVal = "";
        try {
            // The geometry is projected with GisUtils.projectToAlbers before measuring; the
            // reassignment only changes the local reference.
            geometry = GisUtils.projectToAlbers(geometry);
            switch (areaUnit) {
                case SQFOOT:
                    areaRaw = GeometryEngine.areaGeodetic(geometry, new AreaUnit(AreaUnitId.SQUARE_FEET), GeodeticCurveType.GEODESIC);
                    retVal = " sq ft";
                    break;

                case ACRE:
                    areaRaw = GeometryEngine.areaGeodetic(geometry, new AreaUnit(AreaUnitId.ACRES), GeodeticCurveType.GEODESIC);
                    retVal = " ac";
                    break;

                case SQMETER:
                    areaRaw = GeometryEngine.areaGeodetic(geometry, new AreaUnit(AreaUnitId.SQUARE_METERS), GeodeticCurveType.GEODESIC);
                    retVal = " sq m";
                    break;

                case HECTARE:
                    areaRaw = GeometryEngine.areaGeodetic(geometry, new AreaUnit(AreaUnitId.HECTARES), GeodeticCurveType.GEODESIC);
                    retVal = " ha";
                    break;
            }

            // Rounds to one decimal place: 12.345 becomes Math.round(123.45) = 123, then 123 /
            // 10.0 = 12.3.
            areaRaw = Math.round(areaRaw * 10.0) / 10.0;
            retVal = areaRaw + retVal;
        } catch (Exception e) {
        }
        return retVal;
    }

    /**
     * Works like getAreaText but measures geodesic length in linearUnit, giving text such as "52.7
     * ft"; on failure the stack trace is printed and "" is returned.
     */
    public String getLengthText(Geometry geometry) {
        double lengthRaw = 0;
        String retVal = "";
        try {
            geometry = GisUtils.projectToAlbers(geometry);
            switch (linearUnit) {
                case FOOT:
                    lengthRaw = GeometryEngine.lengthGeodetic(geometry, new LinearUnit(LinearUnitId.FEET), GeodeticCurveType.GEODESIC);
                    retVal = " ft";
                    break;

                case MILE:
                    lengthRaw = GeometryEngine.lengthGeodetic(geometry, new LinearUnit(LinearUnitId.MILES), GeodeticCurveType.GEODESIC);
                    retVal = " mi";
                    break;

                case METER:
                    lengthRaw = GeometryEngine.lengthGeodetic(geometry, new LinearUnit(LinearUnitId.METERS), GeodeticCurveType.GEODESIC);
                    retVal = " m";
                    break;

                case KILOMETER:
                    lengthRaw = GeometryEngine.lengthGeodetic(geometry, new LinearUnit(LinearUnitId.KILOMETERS), GeodeticCurveType.GEODESIC);
                    retVal = " km";
                    break;
            }

            lengthRaw = Math.round(lengthRaw * 10.0) / 10.0;
            retVal = lengthRaw + retVal;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retVal;
    }

    /**
     * Returns the bare geodesic length in navigationUnit, rounded to one decimal, with no unit
     * text. This result is numeric where getLengthText returns a string.
     */
    public double getLength(Geometry geometry) {
        double lengthRaw = 0;
        try {
            geometry = GisUtils.projectToAlbers(geometry);

            switch (navigationUnit) {
                case FOOT:
                    lengthRaw = GeometryEngine.lengthGeodetic(geometry, new LinearUnit(LinearUnitId.FEET), GeodeticCurveType.GEODESIC);
                    break;

                case MILE:
                    lengthRaw = GeometryEngine.lengthGeodetic(geometry, new LinearUnit(LinearUnitId.MILES), GeodeticCurveType.GEODESIC);
                    break;

                case METER:
                    lengthRaw = GeometryEngine.lengthGeodetic(geometry, new LinearUnit(LinearUnitId.METERS), GeodeticCurveType.GEODESIC);
                    break;

                case KILOMETER:
                    lengthRaw = GeometryEngine.lengthGeodetic(geometry, new LinearUnit(LinearUnitId.KILOMETERS), GeodeticCurveType.GEODESIC);
                    break;
            }

            // Rounding is split over two steps: 1234.56 becomes 12346.0, then 1234.6.
            lengthRaw = Math.round(lengthRaw * 10.0);
            lengthRaw = lengthRaw / 10.0;
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the result is 1e17, a length far larger than any real measurement,
            // instead of 0.
            return (long) 1e17;
        }

        return lengthRaw;
    }

    /**
     * Replaces the text of the first SyncSubmitOffice element and writes the whole document back
     * to dataPath. If the file is missing, loadDocument returns null, the next line throws, the
     * exception is caught, and nothing is written.
     */
    public void setSyncOffice(String syncOffice) {
        Document doc;
        try {
            doc = loadDocument();
            Node syncSubmitOfficeNode = doc.getElementsByTagName("SyncSubmitOffice").item(0);
            syncSubmitOfficeNode.setTextContent(syncOffice);
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            Result output = new StreamResult(new File(dataPath));
            Source doms = new DOMSource(doc);
            transformer.transform(doms, output);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the geodesic distance between the two points, measured in linearUnit, is
     * at least streamingInterval. For example, with FOOT and an interval of 10.0, points 12 ft
     * apart give true and points 8 ft apart give false. Any exception, including a null
     * streamingInterval, gives false.
     */
    public boolean isWithinDistance(Point startPoint, Point endPoint) {
        boolean inc = false;
        GeodeticDistanceResult geodeticDistanceResult = null;
        try {
            AngularUnit angularUnit = new AngularUnit(AngularUnitId.DEGREES);

            switch (linearUnit) {
                case FOOT:
                    geodeticDistanceResult = GeometryEngine.distanceGeodetic(startPoint, endPoint, new LinearUnit(LinearUnitId.FEET), angularUnit, GeodeticCurveType.GEODESIC);
                    break;

                case MILE:
                    geodeticDistanceResult = GeometryEngine.distanceGeodetic(startPoint, endPoint, new LinearUnit(LinearUnitId.MILES), angularUnit, GeodeticCurveType.GEODESIC);
                    break;

                case KILOMETER:
                    geodeticDistanceResult = GeometryEngine.distanceGeodetic(startPoint, endPoint, new LinearUnit(LinearUnitId.KILOMETERS), angularUnit, GeodeticCurveType.GEODESIC);
                    break;

                case METER:
                    geodeticDistanceResult = GeometryEngine.distanceGeodetic(startPoint, endPoint, new LinearUnit(LinearUnitId.METERS), angularUnit, GeodeticCurveType.GEODESIC);
            }

            // Double.compare unboxes streamingInterval, so a null value throws here and the catch
            // turns the result into false.
            inc = Double.compare(geodeticDistanceResult.getDistance(), streamingInterval) >= 0;
        } catch (Exception ignored) {

        }

        return inc;
    }

    /**
     * Reads each setting from the options file into the fields, in this order. Each tag read
     * through item(0) without a null check must exist. A missing one throws, the catch prints the
     * trace, and the fields after that point keep their earlier values while those before it are
     * already updated. Only AreaUnit, LinearUnit and LinearUnitNavigation are checked for presence
     * first.
     */
    public void load(Context context) {
        try {
            Document doc = loadDocument();
            syncDirection = doc.getElementsByTagName("SyncDirection").item(0).getTextContent();
            verticesAverage = Integer.parseInt(doc.getElementsByTagName("numberVerticiesAverage").item(0).getTextContent());
            navigationAlertDistance = Double.parseDouble(doc.getElementsByTagName("NavigationAlertDist").item(0).getTextContent());
            estimatedAccuracy = Integer.parseInt(doc.getElementsByTagName("EstimatedAccuracy").item(0).getTextContent());
            activeDbPath = doc.getElementsByTagName("ActiveDBPath").item(0).getTextContent();
            activeBaseMap = doc.getElementsByTagName("ActiveBaseMap").item(0).getTextContent();
            // An empty ActiveBaseMap falls back to Default_Map.tpk under
            // S1ViewerActivity.referenceDataPath.
            if (activeBaseMap.equals("")) {
                activeBaseMap = S1ViewerActivity.referenceDataPath + "/Offline_Base_Maps/Default_Map.tpk";
            }
            activeReferenceMap = doc.getElementsByTagName("ActiveReferenceMap").item(0).getTextContent();
            String maxScale = doc.getElementsByTagName("MaxScale").item(0).getTextContent();
            String minScale = doc.getElementsByTagName("MinScale").item(0).getTextContent();
            coordinateSystem = doc.getElementsByTagName("CoordinateSystemDisplay").item(0).getTextContent();
            // The coordinate display setting is also pushed into a static on S1ViewerActivity, so
            // the viewer picks it up without reading the options itself.
            S1ViewerActivity.coordinateFormat = coordinateSystem;
            streamingInterval = Double.parseDouble(doc.getElementsByTagName("StreamingInterval").item(0).getTextContent());
            // The millisecond value is derived from streamingInterval. For example, "5" gives a
            // streamingInterval of 5.0 and 5000 ms.
            streamingIntervalMillis = (int) (streamingInterval * 1000);
            String photoName = doc.getElementsByTagName("Photo").item(0).getTextContent();

            if (activeBaseMap.equals("")) {
                File file = new File(S1ViewerActivity.referenceDataPath + "/Offline_Base_Maps/Default_Map.tpk");
                if (file.exists()) {
                    activeBaseMap = file.getAbsolutePath();
                }
            }

            String resolution = "";
            if (!doc.getElementsByTagName("ExtentResolution").item(0).getTextContent().equals("")) {
                resolution = doc.getElementsByTagName("ExtentResolution").item(0).getTextContent();
            }

            DisplayUnits displayUnits = (doc.getElementsByTagName("DisplayUnits").item(0).getTextContent().equals("METRIC") ? DisplayUnits.METRIC : DisplayUnits.STATUTE);
            // Only the exact text "DISTANCE" selects DISTANCE; any other text, including an empty
            // one, selects INTERVAL.
            streamingType = (doc.getElementsByTagName("StreamingType").item(0).getTextContent().equals("DISTANCE") ? StreamingType.DISTANCE : StreamingType.INTERVAL);
            // The stored text is compared with each UserType label. Text that matches none leaves
            // userType unchanged, which is PUBLIC unless it was set earlier.
            if (doc.getElementsByTagName("UserType").item(0).getTextContent().equals(UserType.BLM.toString())) {
                userType = UserType.BLM;
            } else if (doc.getElementsByTagName("UserType").item(0).getTextContent().equals(UserType.NPS.toString())) {
                userType = UserType.NPS;
            } else if (doc.getElementsByTagName("UserType").item(0).getTextContent().equals(UserType.USFS.toString())) {
                userType = UserType.USFS;
            } else if (doc.getElementsByTagName("UserType").item(0).getTextContent().equals(UserType.OTHER.toString())) {
                userType = UserType.OTHER;
            } else if (doc.getElementsByTagName("UserType").item(0).getTextContent().equals(UserType.PUBLIC.toString())) {
                userType = UserType.PUBLIC;
            } else if (doc.getElementsByTagName("UserType").item(0).getTextContent().equals(UserType.USGS.toString())) {
                userType = UserType.USGS;
            } else if (doc.getElementsByTagName("UserType").item(0).getTextContent().equals(UserType.NIFC.toString())) {
                userType = UserType.NIFC;
            } else if (doc.getElementsByTagName("UserType").item(0).getTextContent().equals(UserType.GEOPLATFORM.toString())) {
                userType = UserType.GEOPLATFORM;
            } else if (doc.getElementsByTagName("UserType").item(0).getTextContent().equals(UserType.PORTAL.toString())) {
                userType = UserType.PORTAL;
            }

            // These arrays must be assigned before the FromName calls below, because
            // linearUnitFromName indexes linearUnitNames without a null check.
            areaUnitNames = context.getResources().getStringArray(R.array.AreaUnits);
            linearUnitNames = context.getResources().getStringArray(R.array.LinearUnits);

            // An optional tag: when it is absent an error is logged, and when it is absent or
            // empty areaUnit keeps its current value.
            if (doc.getElementsByTagName("AreaUnit").item(0) != null) {
                String preferredAreaUnit = doc.getElementsByTagName("AreaUnit").item(0).getTextContent();
                if (preferredAreaUnit != null && !preferredAreaUnit.isEmpty())
                    areaUnit = areaUnitFromName(preferredAreaUnit);
            } else {
                Log.e("S1Options_Info", "AreaUnit attribute missing!");
            }

            if (doc.getElementsByTagName("LinearUnit").item(0) != null) {
                String preferredLinearUnit = doc.getElementsByTagName("LinearUnit").item(0).getTextContent();
                if (preferredLinearUnit != null && !preferredLinearUnit.isEmpty())
                    linearUnit = linearUnitFromName(preferredLinearUnit);
            } else {
                Log.e("S1Options_Info", "LinearUnit attribute missing!");
            }

            if (doc.getElementsByTagName("LinearUnitNavigation").item(0) != null) {
                String preferredNavigationUnit = doc.getElementsByTagName("LinearUnitNavigation").item(0).getTextContent();
                if (preferredNavigationUnit != null && !preferredNavigationUnit.isEmpty())
                    navigationUnit = linearUnitFromName(preferredNavigationUnit);
            } else {
                Log.e("S1Options_Info", "LinearUnitNavigation attribute missing!");
            }

            // Passes the document already parsed here, so auto-populate fields are built from the
            // same file contents without parsing it again.
            loadAutoPopulateFields(doc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the file at dataPath and returns the DOM. It returns null when the file does not
     * exist or parsing fails, so callers that dereference the result rely on their own catch
     * blocks.
     */
    static public Document loadDocument() {
        File file = new File(dataPath);
        Document document = null;
        if (file.exists()) {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = null;
            try {
                db = dbf.newDocumentBuilder();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            }
            try {
                // If the builder could not be created, db is null and this call throws; the catch
                // below handles that as well, so the result is still null.
                document = db.parse(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return document;
    }

    /**
     * Rebuilds autoPopulateFields from the AutoPopulateFields element. Each child element becomes
     * one entry keyed by its StaticName. The value is one LabeledView for each grandchild whose
     * Active is "true", built from the grandchild's Name and, when present, the parent's
     * ActiveData. For example, a child with StaticName="Date" and ActiveData="1-2-3", holding
     * grandchildren A (Active="true") and B (Active="false"), maps "Date" to a single LabeledView
     * with Name "A" and that ActiveData.
     */
    public void loadAutoPopulateFields(Document document) {
        //Autopop section
        autoPopulateFields.clear();
        // A null document makes this method read the file itself, so it can be called on its own
        // after the file has changed.
        if (document == null)
            document = loadDocument();
        // The AutoPopulateFields element must exist, or this line throws out of the method.
        NodeList nList = document.getElementsByTagName("AutoPopulateFields").item(0).getChildNodes();
        for (int count = 0; count < nList.getLength(); count++) {
            Node node = nList.item(count);
            // Only element nodes are used, which skips the whitespace text nodes between tags.
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                Element element = (Element) node;
                ArrayList<LabeledView> labeledViews = new ArrayList<LabeledView>();
                NodeList nodeLabels = element.getChildNodes();
                for (int n = 0; n < nodeLabels.getLength(); n++) {
                    Node eNode = nodeLabels.item(n);
                    if (eNode.getNodeType() == Node.ELEMENT_NODE) {
                        Element eElement = (Element) eNode;
                        String active = eElement.getAttribute("Active");

                        // Any Active value other than exactly "true", including a missing
                        // attribute (which reads as ""), excludes the grandchild.
                        if (active.equals("true")) {
                            if (!element.hasAttribute("ActiveData")) {
                                LabeledView lbView = new LabeledView(element.getAttribute("StaticName"), eElement.getAttribute("Name"), null, null);
                                labeledViews.add(lbView);
                            } else {
                                LabeledView lbView = new LabeledView(element.getAttribute("StaticName"), eElement.getAttribute("Name"), null, element.getAttribute("ActiveData"));
                                labeledViews.add(lbView);
                            }
                        }

                    }
                }
                // Every child is stored, even with an empty list. A repeated StaticName replaces
                // the earlier entry.
                autoPopulateFields.put(element.getAttribute("StaticName"), labeledViews);
            }
        }
    }

    /**
     * Maps a display name to an AreaUnitType by its position in areaUnitNames (0 SQFOOT, 1 ACRE, 2
     * SQMETER, 3 HECTARE). A name that matches none of these, or an array that is still null,
     * gives SQFOOT.
     */
    public final AreaUnitType areaUnitFromName(String name) {
        AreaUnitType retVal = AreaUnitType.SQFOOT;
        if (areaUnitNames != null) {
            if (areaUnitNames[0].equals(name))
                retVal = AreaUnitType.SQFOOT;
            else if (areaUnitNames[1].equals(name))
                retVal = AreaUnitType.ACRE;
            else if (areaUnitNames[2].equals(name))
                retVal = AreaUnitType.SQMETER;
            else if (areaUnitNames[3].equals(name))
                retVal = AreaUnitType.HECTARE;
        }
        return retVal;
    }

    /**
     * Maps a display name to a LinearUnitType by position in linearUnitNames (0 FOOT, 1 MILE, 2
     * METER, 3 KILOMETER), with FOOT for no match. Unlike areaUnitFromName it does not check for
     * null, so load must have filled the array first.
     */
    public final LinearUnitType linearUnitFromName(String name) {
        LinearUnitType retVal = LinearUnitType.FOOT;
        if (linearUnitNames[0].equals(name))
            retVal = LinearUnitType.FOOT;
        else if (linearUnitNames[1].equals(name))
            retVal = LinearUnitType.MILE;
        else if (linearUnitNames[2].equals(name))
            retVal = LinearUnitType.METER;
        else if (linearUnitNames[3].equals(name))
            retVal = LinearUnitType.KILOMETER;
        return retVal;
    }

    /**
     * Returns a short abbreviation for a linear or area display name, or "m" when nothing matches
     * or linearUnitNames is still null.
     */
    public String getLinearUnitAbbreviation(String name) {
        String retVal = "m";
        if (linearUnitNames != null) {
            // Linear names are checked before area names, so a name found in both arrays gets the
            // linear abbreviation.
            if (linearUnitNames[0].equals(name))
                retVal = "ft";
            else if (linearUnitNames[1].equals(name))
                retVal = "mi";
            else if (linearUnitNames[2].equals(name))
                retVal = "m";
            else if (linearUnitNames[3].equals(name))
                retVal = "km";
            else if (areaUnitNames[0].equals(name))
                retVal = "sqft";
            else if (areaUnitNames[1].equals(name))
                retVal = "ac";
            else if (areaUnitNames[2].equals(name))
                retVal = "sqm";
            else if (areaUnitNames[3].equals(name))
                retVal = "h";
        }
        return retVal;
    }

    /**
     * Makes sure the asset name exists under path, copying it from the app assets when missing.
     * For an existing s1options.xml it upgrades the file when the bundled copy has a newer
     * releaseDate. The upgrade keeps the local values for tags found in both files.
     */
    public void copyAssetIfMissing(String path, AssetManager assets, String name) {
        File outputFile = new File(StringUtils.concat(path, "/", name));

        // Every name without .pdf or .csv in it becomes the new dataPath, so the last such call
        // decides which file the other methods read and write.
        if (!name.contains(".pdf") && !name.contains(".csv")) {
            dataPath = StringUtils.concat(StringUtils.normalizePath(path), File.separator, name);
        }
        // A missing file is copied byte for byte; an IOException is printed and leaves the file
        // missing or partly written.
        if (!outputFile.exists()) {
            try {
                InputStream in = assets.open(name);
                File outFile = new File(path, name);
                OutputStream out = new FileOutputStream(outFile);
                // Copies in 1024-byte chunks until read returns -1 at the end of the asset stream.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            // The version check and merge apply only to the options file; other existing files are
            // left as they are.
            if (name.equals("s1options.xml")) {
                boolean isSuccessful = false;
                Document localDoc = loadDocument();
                DocumentBuilderFactory assetDbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder assetDB = null;
                try {
                    assetDB = assetDbf.newDocumentBuilder();
                } catch (ParserConfigurationException e) {
                    e.printStackTrace();
                }
                Document assetDoc = null;
                try {
                    try (InputStream is = assets.open(name)) {
                        assetDoc = assetDB.parse(is);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both stay "" if the root S1Options element or its releaseDate attribute is
                // missing on either side, because the catch below ignores the failure.
                String localVersionStr = "", assetVersionStr = "";
                try {
                    localVersionStr = localDoc.getElementsByTagName("S1Options").item(0).getAttributes().getNamedItem("releaseDate").getTextContent();
                    assetVersionStr = assetDoc.getElementsByTagName("S1Options").item(0).getAttributes().getNamedItem("releaseDate").getTextContent();
                } catch (Exception e) {
                }

                // An update happens when the local releaseDate is empty or is numerically lower
                // than the bundled one. For example, local 3 and bundled 4 merge, while local 4
                // and bundled 4 do not. When the local value is empty, the bundled value is never
                // parsed.
                if (localVersionStr.equals("") || Integer.parseInt(localVersionStr) < Integer.parseInt(assetVersionStr)) {
                    //Try to save information to new file.
                    try {
                        Node localNode;
                        Element localNodeElement;
                        // Only direct children of the local root are walked, and each local value
                        // is written into the first element with the same tag in the bundled
                        // document.
                        NodeList localNodeList = localDoc.getDocumentElement().getChildNodes();
                        String nodeName, nodeValue;
                        int nodeCount = localNodeList.getLength();
                        for (int x = 0; x < nodeCount; x++) {
                            localNode = localNodeList.item(x);
                            if (localNode.getNodeType() == Node.ELEMENT_NODE) {
                                localNodeElement = (Element) localNode;
                                nodeValue = localNodeElement.getTextContent();
                                nodeName = localNodeElement.getNodeName();

                                NodeList nodeList = assetDoc.getElementsByTagName(nodeName);
                                Node attributeNode;
                                // AutoPopulateFields and StreamingInterval are not copied over, so
                                // after an upgrade these two take the bundled values and the local
                                // ones are dropped.
                                if (nodeList != null && !"AutoPopulateFields".equalsIgnoreCase(localNodeElement.getTagName()) && !"StreamingInterval".equalsIgnoreCase(localNodeElement.getTagName())) {
                                    attributeNode = nodeList.item(0);
                                    // A local tag absent from the bundled file makes item(0) null
                                    // and is skipped.
                                    if (attributeNode != null)
                                        attributeNode.setTextContent(nodeValue);
                                }
                            }
                        }

                        TransformerFactory transformerFactory = TransformerFactory.newInstance();
                        Transformer transformer = transformerFactory.newTransformer();
                        // The merged bundled document replaces the file at dataPath. For
                        // s1options.xml that path was set at the start of this call, because the
                        // name contains neither .pdf nor .csv.
                        Result output = new StreamResult(new File(dataPath));
                        Source doms = new DOMSource(assetDoc);
                        transformer.transform(doms, output);

                        isSuccessful = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    //File was unable to update, so over write the file
                    if (!isSuccessful) {
                        // This fallback replaces the local file with the plain bundled asset, so
                        // none of the local values are kept.
                        outputFile.delete();
                        try {
                            InputStream in = assets.open(name);
                            File outFile = new File(path, name);
                            OutputStream out = new FileOutputStream(outFile);
                            byte[] buffer = new byte[1024];
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                            }
                            in.close();
                            out.flush();
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }
    }

    /**
     * Sets the in-memory userType and saves its label to the UserType tag of the options file.
     */
    public void setUserType(UserType userType) {
        try {
            // The field is set before the file is touched, so the new value holds in memory even
            // if saving fails.
            this.userType = userType;
            Document doc = loadDocument();
            Node nodeUserType = doc.getElementsByTagName("UserType").item(0);
            // Writing the label keeps the file in the form load compares against through toString.
            nodeUserType.setTextContent(userType.label);
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            Result output = new StreamResult(new File(dataPath));
            Source doms = new DOMSource(doc);
            transformer.transform(doms, output);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats a length as a whole number with a unit. The input is treated as meters: FOOT and
     * MILE convert it with 3.28084 feet per meter and show "ft", while METER and KILOMETER show it
     * as "m". When estimatedAccuracy is not 68, the value is first multiplied by 1.7. For example,
     * with FOOT and accuracy 68, 10 becomes 32.8084 and is shown as "33 ft"; with any other
     * accuracy it becomes 17 and then "56 ft".
     */
    public String formatLengthDouble(double length) {
        if (estimatedAccuracy != 68)
            length = length * 1.7;

        // Mile and kilometer settings share the foot and meter branches, so the output is only
        // ever in feet or meters.
        switch (linearUnit) {
            case FOOT:
            case MILE:
                length = length * 3.28084;
                return String.format(AppUtils.getLocale(), "%.0f", length) + " ft";
            case METER:
            case KILOMETER:
                return String.format(AppUtils.getLocale(), "%.0f", length) + " m";
        }
        return "";
    }

    /**
     * Does the same as formatLengthDouble for a float, scaling by 1.7 inside each branch. The feet
     * result is computed as a double, so 10f with FOOT gives "33 ft".
     */
    public String formatLengthFloat(float length) {
        switch (linearUnit) {
            case FOOT:
            case MILE:
                if (estimatedAccuracy != 68)
                    length = (float) (length * 1.7);
                double lengthFeet = length * 3.28084;
                return String.format(AppUtils.getLocale(), "%.0f", lengthFeet) + " ft";
            case METER:
            case KILOMETER:
                if (estimatedAccuracy != 68)
                    length = (float) (length * 1.7);
                return String.format(AppUtils.getLocale(), "%.0f", length) + " m";
        }
        return "";
    }

    /**
     * Each constant's label equals its name, and toString returns the label. load matches the
     * stored text against toString, and setUserType writes the label back.
     */
    public enum UserType {
        BLM("BLM"),
        USFS("USFS"),
        NPS("NPS"),
        USGS("USGS"),
        NIFC("NIFC"),
        GEOPLATFORM("GEOPLATFORM"),
        PORTAL("PORTAL"),
        PUBLIC("PUBLIC"),
        OTHER("OTHER");
        public final String label;

        UserType(String userType) {
            label = userType;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    /**
     * load maps the stored text "DISTANCE" to DISTANCE and any other text to INTERVAL.
     */
    public enum StreamingType {
        DISTANCE,
        INTERVAL;
    }

    /**
     * load produces only METRIC, for the text "METRIC", or STATUTE, for anything else.
     */
    public enum DisplayUnits {
        METRIC,
        STATUTE,
        NAUTICAL;
    }

    /**
     * The constant order follows the positions linearUnitFromName reads from the LinearUnits
     * array.
     */
    public enum LinearUnitType {
        FOOT,
        MILE,
        METER,
        KILOMETER;
    }

    /**
     * The constant order follows the positions areaUnitFromName reads from the AreaUnits array.
     */
    public enum AreaUnitType {
        SQFOOT,
        ACRE,
        SQMETER,
        HECTARE;
    }
}
