/*
 * Shows and edits the app's settings, which live in an XML document read through
 * AppOptions.loadDocument and written back to AppOptions.dataPath. onCreate copies stored values
 * into text fields, radio buttons and spinners, turning stored codes such as "GCS" into spinner
 * labels. onBackPressed runs saveOptions, which maps the widgets back to codes and rewrites the
 * file, then reloads the AppOptions singleton from it. The static helpers take the activity as a
 * parameter to refresh labels, open screens or show the auto-populate dialog. The other static
 * helpers each load the document, change one setting, and serialize it again; saveExtent writes
 * the map extent as "x,y:x,y" pairs, which readExtentPolygon parses back.
 */
package gov.s1.s1mobile.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.MapView;

import app.autopopulate.AppOptions;
import app.autopopulate.AutoPopFieldsFragment;
import app.autopopulate.OptionSpinnerListener;
import app.autopopulate.OptionsClickListener;
import app.autopopulate.StreamingSpinnerListener;
import app.autopopulate.ThemeMenuClickListener;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.laserrangefinder.activityclasses.LaserSetting;

import java.io.File;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class S1Options extends AppCompatActivity {
    /**
     * Set to this activity in onCreate and later passed to AppOptions.load in onBackPressed, so it
     * is null until onCreate has run.
     */
    public Context context;

    /**
     * Selects the first spinner entry whose toString equals the node's text, ignoring case. For
     * example, stored "feet" selects an entry "Feet". A null node, or text that matches no entry,
     * leaves the current selection as it is.
     */
    public final void selectSpinnerItem(Node selectedItemElement, Spinner sp) {

        if (selectedItemElement != null) {

            String selectedItem = selectedItemElement.getTextContent();

            for (int i = 0; i < sp.getCount(); i++) {

                String i_item = sp.getItemAtPosition(i).toString();

                if (i_item.equalsIgnoreCase(selectedItem)) {
                    sp.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Returns true only when InitialStartup held "true" (in any case). In that case it flips the
     * flag to "false" and rewrites the whole file. Otherwise nothing is written and the result is
     * false. It requires an InitialStartup element to exist.
     */
    public boolean clearInitialStartup() throws TransformerException {
        Document dom = AppOptions.loadDocument();
        if ("true".equalsIgnoreCase(dom.getElementsByTagName("InitialStartup").item(0).getTextContent())) {
            dom.getElementsByTagName("InitialStartup").item(0).setTextContent("false");
            final Transformer transformer = TransformerFactory.newInstance()
                    .newTransformer();
            final StreamResult result = new StreamResult(new File(
                    AppOptions.dataPath));
            transformer.transform(new DOMSource(dom), result);

            return true;
        }
        return false;
    }

    /**
     * Copies the current widget state into a freshly loaded document and overwrites the settings
     * file. The three text fields are saved verbatim, with no number check. The unit elements are
     * written only if present; every other element it touches must exist.
     */
    public void saveOptions() throws TransformerException {
        Document dom = AppOptions.loadDocument();
        TextView numVert = (TextView) findViewById(R.id.txtNumAverageVert);
        TextView streamInterval = (TextView) findViewById(R.id.txtStreamInterval);
        TextView txtNavAlertDist = (TextView) findViewById(R.id.txtNavAlertDist);
        RadioButton rdoTime = (RadioButton) findViewById(R.id.rdoTimeStreaming);
        RadioButton rdo68 = (RadioButton) findViewById(R.id.rdo68);
        Spinner spnCoordinateUnits = (Spinner) findViewById(R.id.spnCoordinateUnits);
        Spinner spnSyncSettings = (Spinner) findViewById(R.id.spnSyncSettings);
        dom.getElementsByTagName("numberVerticiesAverage").item(0).setTextContent(numVert.getText().toString());
        dom.getElementsByTagName("StreamingInterval").item(0).setTextContent(streamInterval.getText().toString());
        dom.getElementsByTagName("NavigationAlertDist").item(0).setTextContent(txtNavAlertDist.getText().toString());

        Spinner areaSpinner = (Spinner) findViewById(R.id.spnAreaUnits);
        Spinner lineSpinner = (Spinner) findViewById(R.id.spnLinearUnits);
        Spinner navLineSpinner = (Spinner) findViewById(R.id.spnNavAlertDistUnits);

        String areaUnit = areaSpinner.getAdapter().getItem(areaSpinner.getSelectedItemPosition()).toString();
        Node areaNode = dom.getElementsByTagName("AreaUnit").item(0);
        if (areaNode != null) {
            areaNode.setTextContent(areaUnit);
        }

        String lineUnit = lineSpinner.getAdapter().getItem(lineSpinner.getSelectedItemPosition()).toString();
        String navLineUnit = navLineSpinner.getAdapter().getItem(navLineSpinner.getSelectedItemPosition()).toString();
        Node linearNode = dom.getElementsByTagName("LinearUnit").item(0);
        Node navlinearNode = dom.getElementsByTagName("LinearUnitNavigation").item(0);
        if (linearNode != null) {
            linearNode.setTextContent(lineUnit);
        }
        if (navlinearNode != null) {
            navlinearNode.setTextContent(navLineUnit);
        }

        // Any state other than the 68 button being checked is saved as "95".
        if (rdo68.isChecked()) {
            dom.getElementsByTagName("EstimatedAccuracy").item(0).setTextContent("68");
        } else {
            dom.getElementsByTagName("EstimatedAccuracy").item(0)
                    .setTextContent("95");
        }

        // Distance streaming is stored whenever the time button is not checked.
        if (rdoTime.isChecked()) {
            dom.getElementsByTagName("StreamingType").item(0).setTextContent(AppOptions.StreamingType.INTERVAL.name());
        } else {
            dom.getElementsByTagName("StreamingType").item(0).setTextContent(AppOptions.StreamingType.DISTANCE.name());
        }

        // Turns spinner labels into stored codes; onCreate holds the reverse table and must be
        // kept in step with this one. The UTM entries use startsWith, so any label that begins
        // "UTM NAD83" stores "UTM". A label that matches no branch leaves the previous code in the
        // file.
        String coord = spnCoordinateUnits.getAdapter().getItem(spnCoordinateUnits.getSelectedItemPosition()).toString();
        if (coord.equalsIgnoreCase("Lat/Long DD WGS84")) {
            dom.getElementsByTagName("CoordinateSystemDisplay").item(0)
                    .setTextContent("GCS");
        } else if (coord.startsWith("UTM NAD83")) {
            dom.getElementsByTagName("CoordinateSystemDisplay").item(0)
                    .setTextContent("UTM");
        } else if (coord.startsWith("UTM WGS84")) {
            dom.getElementsByTagName("CoordinateSystemDisplay").item(0)
                    .setTextContent("UTMWGS84");
        } else if (coord.equalsIgnoreCase("Lat/Long DD NAD83")) {
            dom.getElementsByTagName("CoordinateSystemDisplay").item(0)
                    .setTextContent("GCS83");
        } else if (coord.equalsIgnoreCase("OR/WA Albers NAD83")) {
            dom.getElementsByTagName("CoordinateSystemDisplay").item(0)
                    .setTextContent("ORWAAlbers");
        } else if (coord.equalsIgnoreCase("Lat/Long DDM WGS84")) {
            dom.getElementsByTagName("CoordinateSystemDisplay").item(0)
                    .setTextContent("GCSDDM");
        }

        // Only "Bidirectional" and "Upload Only" are recognised; any other label keeps the stored
        // SyncDirection.
        String coordSpinner = spnSyncSettings.getAdapter().getItem(spnSyncSettings.getSelectedItemPosition()).toString();
        if (coordSpinner.equalsIgnoreCase("Bidirectional")){
            dom.getElementsByTagName("SyncDirection").item(0)
                    .setTextContent("Bidirectional");
        } else if (coordSpinner.equalsIgnoreCase("Upload Only")){
            dom.getElementsByTagName("SyncDirection").item(0)
                    .setTextContent("UploadOnly");
        }

        // A default Transformer serializes the whole DOM, replacing the file's entire contents
        // rather than just the edited nodes.
        final Transformer transformer = TransformerFactory.newInstance()
                .newTransformer();
        final StreamResult result = new StreamResult(new File(AppOptions.dataPath));
        transformer.transform(new DOMSource(dom), result);

    }

    @Override
    public void onBackPressed() {
        try {
            saveOptions();
        } catch (TransformerException e) {
            e.printStackTrace();
        }
        AppOptions.getInstance().load(context);

        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.applyDefaultTheme(this);
        setContentView(R.layout.s1_options);
        ThemeUtils.setupActivityToolbar(this, getResources().getString(R.string.s1_options));

        // Kept as a field so onBackPressed can reload AppOptions with this activity's context.
        context = this;

        // Fields are filled only when s1options.xml exists in the app's files directory. If it
        // does not, the widgets keep their layout defaults, and the theme row gets no text and no
        // click listener, because both are set inside this block.
        File f = new File(context.getFilesDir() + "/s1options.xml");
        if (f.exists()) {
            Document dom = AppOptions.loadDocument();
            if (dom != null) {
                EditText txtNumAverageVert = (EditText) findViewById(R.id.txtNumAverageVert);
                EditText txtStreamingInterval = (EditText) findViewById(R.id.txtStreamInterval);
                EditText txtNavAlertDist = (EditText) findViewById(R.id.txtNavAlertDist);
                RadioButton rdoTime = (RadioButton) findViewById(R.id.rdoTimeStreaming);
                RadioButton rdoDist = (RadioButton) findViewById(R.id.rdoDistanceStreaming);
                RadioButton rdo68 = (RadioButton) findViewById(R.id.rdo68);
                RadioButton rdo95 = (RadioButton) findViewById(R.id.rdo95);
                Spinner spnCoordinateUnits = (Spinner) findViewById(R.id.spnCoordinateUnits);
                Spinner spnSyncSettings = (Spinner) findViewById(R.id.spnSyncSettings);

                // These three elements must exist, or the chained item(0) call fails before the
                // activity finishes building.
                txtNavAlertDist.setText(dom.getElementsByTagName("NavigationAlertDist").item(0).getTextContent());
                txtNumAverageVert.setText(dom.getElementsByTagName("numberVerticiesAverage").item(0).getTextContent());
                txtStreamingInterval.setText(dom.getElementsByTagName("StreamingInterval").item(0).getTextContent());

                Spinner linearSpinner = (Spinner) findViewById(R.id.spnLinearUnits);
                Spinner areaSpinner = (Spinner) findViewById(R.id.spnAreaUnits);
                Spinner navLinearSpinner = (Spinner) findViewById(R.id.spnNavAlertDistUnits);

                selectSpinnerItem(dom.getElementsByTagName("LinearUnit").item(0), linearSpinner);
                selectSpinnerItem(dom.getElementsByTagName("AreaUnit").item(0), areaSpinner);
                selectSpinnerItem(dom.getElementsByTagName("LinearUnitNavigation").item(0), navLinearSpinner);


                // Only an exact "68" checks the 68 button; any other stored text checks 95.
                if (dom.getElementsByTagName("EstimatedAccuracy").item(0).getTextContent().equals("68")) {
                    rdo68.setChecked(true);
                } else
                    rdo95.setChecked(true);

                // Anything other than the INTERVAL enum name, including lower-case text, selects
                // distance streaming.
                if (dom.getElementsByTagName("StreamingType").item(0).getTextContent().equals(AppOptions.StreamingType.INTERVAL.name())) {
                    rdoTime.setChecked(true);
                } else {
                    rdoDist.setChecked(true);
                }

                // The reverse of the table in saveOptions. A code not listed here passes through
                // unchanged and is then compared directly with the spinner labels.
                String coordSystemDisplay = dom.getElementsByTagName("CoordinateSystemDisplay").item(0).getTextContent();

                if(coordSystemDisplay.equalsIgnoreCase("GCS")){
                    coordSystemDisplay = "Lat/Long DD WGS84";
                } else if(coordSystemDisplay.equalsIgnoreCase("UTM")){
                    coordSystemDisplay = "UTM NAD83";
                } else if(coordSystemDisplay.equalsIgnoreCase("UTMWGS84")){
                    coordSystemDisplay = "UTM WGS84";
                } else if(coordSystemDisplay.equalsIgnoreCase("GCS83")){
                    coordSystemDisplay = "Lat/Long DD NAD83";
                } else if(coordSystemDisplay.equalsIgnoreCase("ORWAAlbers")){
                    coordSystemDisplay = "OR/WA Albers NAD83";
                } else if(coordSystemDisplay.equalsIgnoreCase("GCSDDM")){
                    coordSystemDisplay = "Lat/Long DDM WGS84";
                }

                // Needs an exact, case-insensitive match. If no label matches, the spinner stays
                // on its default entry, and saving then writes that entry's code.
                for (int i = 0; i < spnCoordinateUnits.getCount(); i++) {
                    String item_coord = spnCoordinateUnits.getItemAtPosition(i).toString();
                    if (item_coord.equalsIgnoreCase(coordSystemDisplay)) {
                        spnCoordinateUnits.setSelection(i);
                        break;
                    }
                }

                // The stored code "UploadOnly" has no space, so it is mapped to the spinner's
                // "Upload Only" label before matching.
                String coordSysDirection = dom.getElementsByTagName("SyncDirection").item(0).getTextContent();

                if(coordSysDirection.equalsIgnoreCase("Bidirectional")){
                    coordSysDirection = "Bidirectional";
                } else if(coordSysDirection.equalsIgnoreCase("UploadOnly")){
                    coordSysDirection = "Upload Only";
                }

                for (int i = 0; i < spnSyncSettings.getCount(); i++) {
                    String item_coord = spnSyncSettings.getItemAtPosition(i).toString();
                    if (item_coord.equalsIgnoreCase(coordSysDirection)) {
                        spnSyncSettings.setSelection(i);
                        break;
                    }
                }

                TextView edtTheme = (TextView) findViewById(R.id.edtTheme);
                edtTheme.setText(ThemeUtils.getThemeName(S1Options.this));
                // The click listener gets this activity so it can work against the current screen.
                edtTheme.setOnClickListener(new ThemeMenuClickListener(S1Options.this));
            }
        }

        //Completed setting current values, now listen for updates
        RadioButton rdoTimeStreaming = (RadioButton) findViewById(R.id.rdoTimeStreaming);
        // Listeners are attached after the fields are filled, whether or not the settings file
        // existed.
        RadioButton rdoDistanceStreaming = (RadioButton) findViewById(R.id.rdoDistanceStreaming);
        Button btnAutoPopFields = (Button) findViewById(R.id.btnAutoPopFields);
        Button btnLaserSettings = (Button) findViewById(R.id.btnLaserSettings);
        Spinner spnLinearUnits = (Spinner) findViewById(R.id.spnLinearUnits);
        Spinner spnNavAlertDistUnits = (Spinner) findViewById(R.id.spnNavAlertDistUnits);

        // The two unit spinners get different listener types. The shared click listener below is
        // also given the linear-units spinner.
        spnLinearUnits.setOnItemSelectedListener(new StreamingSpinnerListener(this));
        spnNavAlertDistUnits.setOnItemSelectedListener(new OptionSpinnerListener(this));
        OptionsClickListener clickListener = new OptionsClickListener(this, spnLinearUnits);
        // One listener instance handles all four views.
        View[] views = new View[] { rdoTimeStreaming, rdoDistanceStreaming, btnAutoPopFields, btnLaserSettings };
        for (View v : views) {
            v.setOnClickListener(clickListener);
        }



        //If Public User then hide the auto-populate, sync, streaming and laser settings.

        if(AppOptions.getInstance().isPublicUser()) {

            // Hiding only changes visibility; the views keep their listeners. saveOptions still
            // reads the hidden fields and spinners, so their loaded values are written back
            // unchanged.
            Button btnAutoPopFields1 = (Button) findViewById(R.id.btnAutoPopFields);
            LinearLayout lls_sync = (LinearLayout) findViewById(R.id.llsyncsettings);
            LinearLayout lls_streamint = (LinearLayout) findViewById(R.id.llStreamingInterval);
            LinearLayout lls_streamtype = (LinearLayout) findViewById(R.id.llStreamingType);
            Button btnLaserSettings1 = (Button) findViewById(R.id.btnLaserSettings);

            btnAutoPopFields1.setVisibility(View.GONE);
            lls_sync.setVisibility(View.GONE);
            lls_streamint.setVisibility(View.GONE);
            lls_streamtype.setVisibility(View.GONE);
            btnLaserSettings1.setVisibility(View.GONE);
        }
    }

    /**
     * Writes to txtStreamingInterval, the label, not to txtStreamInterval, the input that
     * saveOptions reads. The label changes only while distance streaming is checked, using the
     * abbreviation for unit v.
     */
    public static void updateStreamingDistanceLabel(S1Options options, String v) {
        RadioButton rdoDistanceStreaming = (RadioButton) options.findViewById(R.id.rdoDistanceStreaming);
        TextView txtStreamingInterval = (TextView) options.findViewById(R.id.txtStreamingInterval);

        AppOptions appOptions = AppOptions.getInstance();
        String linearUnitAbbreviation = appOptions.getLinearUnitAbbreviation(v);

        if (rdoDistanceStreaming.isChecked()) {
            txtStreamingInterval.setText(options.getString(R.string.streaming_interval_distance_label, linearUnitAbbreviation));
            txtStreamingInterval.invalidate();
        }
    }

    /**
     * Unlike the streaming label, this one is always refreshed, with the abbreviation that
     * AppOptions gives for unit v.
     */
    public static void updateNavAlertDistanceLabel(S1Options options, String v) {
        AppOptions appOptions = AppOptions.getInstance();
        String linearUnitAbbreviation = appOptions.getLinearUnitAbbreviation(v);

        TextView lblNavAlertDist = (TextView) options.findViewById(R.id.lblNavAlertDist);
        lblNavAlertDist.setText(options.getString(R.string.navigation_alert_distance_label, linearUnitAbbreviation));
        lblNavAlertDist.invalidate();
    }

    /**
     * Launches LaserSetting from this activity with no extras.
     */
    public static void openLaserSettings(S1Options options) {
        Intent laserIntent = new Intent(options, LaserSetting.class);
        options.startActivity(laserIntent);
    }

    /**
     * Parses ExtentResolution as colon-separated "x,y" pairs into a polygon in Web Mercator. For
     * example, "0,0:10,0:10,10" gives a three-point polygon. Empty text returns null.
     */
    public static Geometry readExtentPolygon() {
        Geometry ret = null;
        try {
            Document dom = AppOptions.loadDocument();
            String defaultExtent = dom.getElementsByTagName("ExtentResolution")
                    .item(0).getTextContent();
            PointCollection pc = new PointCollection(SpatialReferences.getWebMercator());
            if (defaultExtent == null || "".equalsIgnoreCase(defaultExtent)) {
                return null;
            }
            // A pair without a comma raises an index error, and a non-numeric part raises a parse
            // error. Both land in the catch below.
            String[] pairs = defaultExtent.split(":");
            for (String s : pairs) {
                String[] vals = s.split(",");
                if (pc.size() <= 0) {
                    pc.add(new Point(Double.parseDouble(vals[0]), Double.parseDouble(vals[1])));
                } else {
                    pc.add(new Point(Double.parseDouble(vals[0]), Double.parseDouble(vals[1])));
                }
            }

            ret = new Polygon(pc);
            return ret;
        } catch (Exception ex) {
            // A missing or malformed extent yields null
        }
        return ret;
    }

    /**
     * The old dialog is removed in the same transaction that adds the new one, so at most one
     * "AutoPopDialog" fragment exists after this runs.
     */
    public static void showAutoPopDialog(S1Options options) {
        FragmentTransaction ft = options.getSupportFragmentManager().beginTransaction();

        //Remove old dialogs
        Fragment prev = options.getSupportFragmentManager().findFragmentByTag("AutoPopDialog");
        if (prev != null) {
            ft.remove(prev);
        }

        // Adding to the back stack lets Back undo the whole transaction, which also brings back
        // any dialog removed above.
        ft.addToBackStack((String) null);
        // The transaction that holds the removal is passed to show, so the removal and the new
        // dialog are applied together.
        new AutoPopFieldsFragment().show(ft, "AutoPopDialog");
    }

    /**
     * Stores folder in the Photo element as given. A missing element or a write failure is only
     * printed, and the file stays unchanged.
     */
    public static void savePhotoPath(String folder) {
        try {
            Document dom = AppOptions.loadDocument();
            dom.getElementsByTagName("Photo").item(0).setTextContent(folder);
            final Transformer transformer = TransformerFactory.newInstance()
                    .newTransformer();
            final StreamResult result = new StreamResult(new File(
                    AppOptions.dataPath));
            transformer.transform(new DOMSource(dom), result);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Stores maxScale as text, with no numeric check. It fails silently, like savePhotoPath.
     */
    public static void saveMaxScale(String maxScale) {

        try {
            Document dom = AppOptions.loadDocument();
            dom.getElementsByTagName("MaxScale").item(0).setTextContent(maxScale);
            final Transformer transformer = TransformerFactory.newInstance()
                    .newTransformer();
            final StreamResult result = new StreamResult(new File(
                    AppOptions.dataPath));
            transformer.transform(new DOMSource(dom), result);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Records the visible bounding box as four corners, in the order upper right, upper left,
     * lower left, lower right. For example, x 0..10 and y 5..15 give
     * "10.0,15.0:0.0,15.0:0.0,5.0:10.0,5.0".
     */
    public static void saveExtent(MapView mv) {
        try {
            Document dom = AppOptions.loadDocument();
            Viewpoint viewpoint = mv.getCurrentViewpoint(
                    Viewpoint.Type.BOUNDING_GEOMETRY);
            // Assumes the bounding-geometry viewpoint holds an Envelope; any other geometry throws
            // here and the extent is not saved.
            Envelope env = (Envelope) viewpoint.getTargetGeometry();
            // The points take the map view's own spatial reference, so the stored numbers are in
            // that reference's units.
            PointCollection pcSave = new PointCollection(mv.getSpatialReference());

            pcSave.add(env.getExtent().getXMax(), env.getExtent().getYMax());	//upper right.
            pcSave.add(env.getExtent().getXMin(), env.getExtent().getYMax()); 	//upper left.
            pcSave.add(env.getExtent().getXMin(), env.getExtent().getYMin());   //lower left.
            pcSave.add(env.getExtent().getXMax(), env.getExtent().getYMin());   //lower right.
            String entireExtentMod = "";
            for (int i = 0; i < pcSave.size(); i++) {
                Point curPt = (Point) pcSave.get(i);
                if (entireExtentMod.equals("")) {
                    entireExtentMod = curPt.getX() + "," + curPt.getY();
                } else {
                    entireExtentMod += ":" + curPt.getX() + ","
                            + curPt.getY();
                }
            }
            if (!entireExtentMod.equals("")) {
                dom.getElementsByTagName("ExtentResolution").item(0)
                        .setTextContent(entireExtentMod);
                final Transformer transformer = TransformerFactory.newInstance()
                        .newTransformer();
                final StreamResult result = new StreamResult(new File(
                        AppOptions.dataPath));
                transformer.transform(new DOMSource(dom), result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each argument, null or empty means leave the setting alone, "NONE" in any case clears it
     * to an empty string, and any other value is stored. Both the file and the matching AppOptions
     * field are updated. The file is rewritten even when every argument was skipped.
     */
    public static void saveActiveMaps(String activeDB, String activeBaseMap, String activeReferenceMap) {
        try {
            Document dom = AppOptions.loadDocument();
            if (activeDB != null && !activeDB.equalsIgnoreCase("")) {
                if (activeDB.equalsIgnoreCase("NONE")) {
                    dom.getElementsByTagName("ActiveDBPath").item(0).setTextContent("");
                    // The singleton is updated before the file is written, so if the write fails,
                    // memory and file disagree until the next load.
                    AppOptions.getInstance().activeDbPath = "";
                } else {
                    dom.getElementsByTagName("ActiveDBPath").item(0).setTextContent(activeDB);
                    AppOptions.getInstance().activeDbPath = activeDB;
                }
            }
            if (activeBaseMap != null && !activeBaseMap.equals("")) {
                if (activeBaseMap.equalsIgnoreCase("NONE")) {
                    dom.getElementsByTagName("ActiveBaseMap").item(0).setTextContent("");
                    AppOptions.getInstance().activeBaseMap = "";
                } else {
                    dom.getElementsByTagName("ActiveBaseMap").item(0).setTextContent(activeBaseMap);
                    AppOptions.getInstance().activeBaseMap = activeBaseMap;
                }
            }
            if (activeReferenceMap != null && !activeReferenceMap.equals("")) {
                if (activeReferenceMap.equalsIgnoreCase("NONE")) {
                    dom.getElementsByTagName("ActiveReferenceMap").item(0).setTextContent("");
                    AppOptions.getInstance().activeReferenceMap = "";
                } else {
                    dom.getElementsByTagName("ActiveReferenceMap").item(0).setTextContent(activeReferenceMap);
                    AppOptions.getInstance().activeReferenceMap = activeReferenceMap;
                }
            }

            final Transformer transformer = TransformerFactory.newInstance()
                    .newTransformer();
            final StreamResult result = new StreamResult(new File(
                    AppOptions.dataPath));
            transformer.transform(new DOMSource(dom), result);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Resets the streaming label to the seconds text, whichever radio button is checked.
     */
    public static void updateStreamingIntervalSecondsLabel(S1Options s) {
        TextView txtStreamingInterval = (TextView) s.findViewById(R.id.txtStreamingInterval);
        txtStreamingInterval.setText(s.getString(R.string.streaming_interval_seconds));
    }
}
