/*
 * Dialog that shows the feature selected in S1ViewerActivity.editState in a main layout and in two
 * alternate views. onCreateView fills the fixed accuracy, edit-info and geometry fields and
 * records in shownKeys the attributes placed there. It then adds one row for each remaining field
 * of the table. A forced call to toggleDisplayMode leaves state 0, so the dialog opens on the
 * popup description as HTML or on a lazily built list of visible popup fields with an attachment
 * count. The toolbar icon switches between the main layout and those views.
 */
package app.data;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import common.text.StringUtils;
import app.util2.BitmapCache;

import com.esri.arcgisruntime.arcgisservices.EditFieldsInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.ArcGISFeature;
import com.esri.arcgisruntime.data.Attachment;
import com.esri.arcgisruntime.data.CodedValueDomain;
import com.esri.arcgisruntime.data.Domain;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureType;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.mapping.popup.Popup;
import com.esri.arcgisruntime.mapping.popup.PopupField;
import com.esri.arcgisruntime.mapping.popup.PopupManager;

import app.autopopulate.AppOptions;
import app.geo.GisUtils;
import app.util2.CodedValueItem;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FeatureInfoFragment extends DialogFragment {

    public View rootView;

    public LinearLayout attributesLayout; //alternate layout slot
    public WebView webView; //alternate layout slot #2
    public LayoutInflater layoutInflater;
    public View mainAttributeView; //Main layout view when not toggling html view

    /**
     * Popup description of the selected feature. The empty string, which is also used when no
     * feature is selected, makes the toggle pick the alternate structure instead of the web view.
     */
    public String description;

    /**
     * Copied from editState.table and may be null. When set, it supplies the editable fields, the
     * edit-info field names and the subtype lookup used in addAttributeRow.
     */
    public GeodatabaseFeatureTable featureTable;

    // Date attributes are shown as MM/dd/yyyy
    public SimpleDateFormat dateFormat = new SimpleDateFormat( "MM/dd/yyyy", Locale.US );

    //Keep track of the view's toggle state
    public int viewState = 0;
    // attributes already shown in the fixed fields of the main layout
    public Map<String, Object> shownKeys = new HashMap<>();

    /**
     * The toolbar title travels in the DisplayData argument that onCreateView reads, so the
     * fragment must be built here. Without arguments, getArguments() returns null and view
     * creation throws.
     */
    public static FeatureInfoFragment newInstance(String displayField) {
        Bundle bundle = new Bundle();
        bundle.putString("DisplayData", displayField);

        // set Fragmentclass Arguments
        FeatureInfoFragment fragment = new FeatureInfoFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The retained instance keeps viewState, description and shownKeys across activity
        // recreation, while onCreateView builds new views each time.
        setStyle(STYLE_NORMAL, ThemeUtils.mapThemeStyle(getContext(),R.style.S1DialogFragment));
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    /**
     * Reads and updates viewState and only shows or hides the three views that onCreateView found.
     * The alternate structure is built into attributesLayout only while that layout is still
     * empty.
     */
    public final void toggleDisplayMode(){
        /*
            Toggle states:
            0: main layout features
            1: view is on alternate structure
            2: view is on alternate html view
            Leaving state 0 shows the html view when the popup has a description,
            otherwise the alternate structure; any other state returns to the main layout.
         */
        switch(viewState){
            case 0:
                viewState = 1;
                //Check if we are attempting to use html or not for custom popups
                if("".equalsIgnoreCase(description)){
                    mainAttributeView.setVisibility(View.GONE);
                    attributesLayout.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);

                    // Building happens only into an empty layout and only with a selected feature,
                    // so later toggles reuse the rows already added.
                    if (attributesLayout.getChildCount() == 0 && S1ViewerActivity.editState.feature != null){
                        //Get painted map attributes

                        LinkedHashMap newattributes = new LinkedHashMap<String,Object>();
                        Feature feature = S1ViewerActivity.editState.feature;
                        FeatureLayer featureLayer = (FeatureLayer) feature.getFeatureTable().getLayer();
                        Popup popup = new Popup(feature, featureLayer.getPopupDefinition());
                        PopupManager popupManager = new PopupManager(S1ViewerActivity.mapView.getContext(),popup);

                        for (PopupField field : popup.getPopupDefinition().getFields()) {
                            if(field.isVisible()){
                                // The popup returns values already formatted, so these rows are
                                // added with a null field and skip the date and domain handling in
                                // addAttributeRow.
                                String fieldValue = popup.getFormattedValue(field);
                                String fieldLabel = popupManager.getFieldLabel(field);
                                newattributes.put(fieldLabel,fieldValue);
                            }
                        }
                        LinearLayout showit = attributesLayout;
                        for (Map.Entry<String, Object> entry : ((Map<String, Object>) newattributes).entrySet()) {
                            addAttributeRow(null,entry.getKey(),entry.getValue(),showit);
                        }

                        //Handle attachments
                        LinearLayout attachmentView = attributesLayout;
                        //Inflate it
                        if(S1ViewerActivity.editState.feature instanceof ArcGISFeature) {
                            View popupAttachments = layoutInflater.inflate(R.layout.feature_popup_attachments, null);
                            //bring in important buttons
                            TextView numberOfAttachments = popupAttachments.findViewById(R.id.numberOfAttachments);
                            ImageButton openAttachmentsButton = popupAttachments.findViewById(R.id.popupAttachmentButton);
                            //Set listener
                            openAttachmentsButton.setOnClickListener(new AttachmentButtonListener(this));
                            //Update TextView
                            final ListenableFuture<List<Attachment>> attachmentsFuture = ((ArcGISFeature) S1ViewerActivity.editState.feature).fetchAttachmentsAsync();
                            attachmentsFuture.addDoneListener(new AttachmentCountUpdater(this,attachmentsFuture,numberOfAttachments));
                            //show
                            if ((Object) attachmentView instanceof ListView) {
                                ListView lv = (ListView) (Object) attachmentView;
                                lv.addView(popupAttachments);
                            } else if (attachmentView instanceof LinearLayout) {
                                LinearLayout ln = (LinearLayout) attachmentView;
                                ln.addView(popupAttachments);
                            }
                        }
                    }
                } else {
                    // State 2 replaces the 1 set above when the popup has a description.
                    viewState = 2;

                    //set all preferred values first
                    mainAttributeView.setVisibility(View.GONE);
                    attributesLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);

                    //ONLY update if the child count is zero
                    if(webView.getChildCount() == 0) {
                        //update doc to use the popup view
                        webView.loadDataWithBaseURL(null,description,"text/html", "UTF-8",null);
                    }
                }
                break;
            // States 1 and 2 both return to the main layout. The alternate views keep their
            // content for the next toggle.
            default:
                viewState = 0;

                //set all preferred values first
                mainAttributeView.setVisibility(View.VISIBLE);
                attributesLayout.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.feature_info_popup, container, false);
        // Kept for toggleDisplayMode and addAttributeRow, which inflate rows after this method
        // returns.
        layoutInflater = inflater;

        String updateToolbarTitle = getArguments().getString("DisplayData");
        ThemeUtils.setupFragmentToolbar(this,rootView,updateToolbarTitle);
        mainAttributeView = rootView.findViewById(R.id.mainAttributeView);
        attributesLayout = rootView.findViewById(R.id.altAttributeView1);
        webView = rootView.findViewById(R.id.altAttributeView2);

        //set toggle action to switch between the main view and the alternate views
        ImageButton toggleView = rootView.findViewById(R.id.toolbarActionIcon);
        toggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDisplayMode();
            }
        });

        //Popup description of the selected feature
        Feature feature = S1ViewerActivity.editState.feature;

        // With no selected feature the description is empty, so the forced toggle below picks the
        // alternate structure. That structure then stays empty because it needs a feature.
        if (feature == null) {
            description = "";
        } else{
            FeatureLayer featureLayer = (FeatureLayer) feature.getFeatureTable().getLayer();
            Popup popup = new Popup(feature, featureLayer.getPopupDefinition());
            description = popup.getDescription();
        }

        // If editState.feature is null, getAttributes throws and the rest of this block is
        // skipped. The fixed fields and rows stay empty, but the toggle below still runs.
        try {
            featureTable = S1ViewerActivity.editState.table;
            // attributes of the selected feature
            final Map<String, Object> attributes = S1ViewerActivity.editState.feature.getAttributes();

            List<Field> fields = null;

            // Editable attribute fields are used when a table is set; otherwise every field of the
            // feature's own table is listed.
            if (featureTable != null) {
                fields = featureTable.getEditableAttributeFields();
            } else {
                fields = S1ViewerActivity.editState.feature.getFeatureTable().getFields();
            }

            LinearLayout attrSlots = rootView.findViewById(R.id.featureAttributes);

            // These calls must run before the row loop because they fill shownKeys, which the loop
            // checks. setEditInfo adds nothing to shownKeys, so creator and editor fields can also
            // appear as rows.
            setAccuracyFields(attributes);
            setEditInfo(attributes);

            //Set geometry fields
            setGeometryDetails();

            //Iterate through and adds rows for each attribute
            for (Field field : fields) {
                //Skip attributes that are missing or already shown
                if (attributes.containsKey(field.getName()) && !shownKeys.containsKey(field.getName())) {
                    // Passing attrSlots places these rows in the attribute area of the main
                    // layout.
                    addAttributeRow(field, field.getName(), attributes.get(field.getName()),attrSlots);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //force one update
        toggleDisplayMode();
        return rootView;
    }

    /**
     * Matches keys by upper-case substring, so a key such as gps_accuracy_m fills the metres
     * field. When several keys match the same test, the last one iterated sets the text, but each
     * of them is added to shownKeys. A null value shows as "null".
     */
    public final void setAccuracyFields(Map<String, Object> attributes) {
        TextView ac_ft = rootView.findViewById(R.id.textEstimatedAccuracyFT);
        TextView ac_m = rootView.findViewById(R.id.textEstimatedAccuracyM);
        TextView coord_src = rootView.findViewById(R.id.textCoordinateSource);

        for (Map.Entry<String, Object> entry : ((Map<String, Object>) attributes).entrySet()) {
            String key = entry.getKey().toUpperCase();
            String value = String.valueOf(entry.getValue());

            if (key.toUpperCase().contains("ACCURACY_M")) {

                ac_m.setText(value);
                shownKeys.put(entry.getKey(), entry.getValue());
            } else if (key.toUpperCase().contains("ACCURACY_FT")){
                ac_ft.setText(value);
                shownKeys.put(entry.getKey(), entry.getValue());
            } else if (key.toUpperCase().contains("COORD_SRC")){
                coord_src.setText(value);
                shownKeys.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Fills the creator, creation date, editor and edit date views only when a table with
     * edit-fields info exists. Each field name that the info leaves null keeps its view unchanged.
     * A named user field missing from the attributes shows as "null", while dates go through
     * FormUtils.formatDateValue with dateFormat.
     */
    public final void setEditInfo(Map<String, Object> attributes) {
        TextView tvCreatedBy = rootView.findViewById(R.id.textCreateBy);
        TextView tvCreateDate = rootView.findViewById(R.id.textCreatedDate);
        TextView tvEditedBy = rootView.findViewById(R.id.textEditedBy);
        TextView tvEditDate = rootView.findViewById(R.id.textEditedDate);

        if (featureTable != null) {

            EditFieldsInfo editFieldsInfo = featureTable.getLayerInfo().getEditFieldsInfo();
            if (editFieldsInfo != null) {
                String strCreatedBy = editFieldsInfo.getCreatorField();
                String strCreateDate = editFieldsInfo.getCreationDateField();
                String strEditedBy = editFieldsInfo.getEditorField();
                String strEditDate = editFieldsInfo.getEditDateField();

                if (strCreatedBy != null) {
                    Object objAttrCreatedBy = attributes.get(strCreatedBy);
                    tvCreatedBy.setText(String.valueOf(objAttrCreatedBy));
                }
                if (strCreateDate != null) {
                    Object objAttrcreateDate = attributes.get(strCreateDate);
                    tvCreateDate.setText(FormUtils.formatDateValue(objAttrcreateDate, dateFormat));
                }
                if (strEditedBy != null) {
                    Object objAttrEditedBy = attributes.get(strEditedBy);
                    tvEditedBy.setText(String.valueOf(objAttrEditedBy));
                }
                if (strEditDate != null) {
                    Object objAttrEditdate = attributes.get(strEditDate);
                    tvEditDate.setText(FormUtils.formatDateValue(objAttrEditdate, dateFormat));
                }
            }
        }
    }



    /**
     * Builds the value text, inflates one label/value row and appends it to preferredTemplate. A
     * template that is neither a ListView nor a LinearLayout gets no row. The label is the key
     * followed by ": ", e.g. NAME becomes "NAME: ".
     */
    public final void addAttributeRow(Field field, String key, Object value,View preferredTemplate) {
        String labelKey = StringUtils.concat(key, ": ");
        LayoutInflater inflater = layoutInflater;
        String stringValue = "";
        // With a field, the raw text is String.valueOf(value); the lookups below compare against
        // it and may replace it.
        if (field != null)
            stringValue = String.valueOf(value);

        // The label lets the first match break out of the whole lookup once a name is found; with
        // no match the raw text stays.
        stringValue:
        if (field != null && value instanceof Calendar) {
            stringValue = FormUtils.formatDateValue(value, dateFormat);
        } else {
            if (field != null) {
                // For the table's subtype field, the raw text is matched against each feature type
                // id. For example, value 2 with a type whose id is 2 shows that type's name.
                if (featureTable != null && field.getName().equalsIgnoreCase(featureTable.getSubtypeField())) {
                    for (FeatureType ft : featureTable.getFeatureTypes()) {
                        if (stringValue.equalsIgnoreCase(ft.getId().toString())) {
                            stringValue = ft.getName();
                            break stringValue;
                        }
                    }
                } else {
                    // Other fields with a coded value domain compare the raw text
                    // case-insensitively with each code and show the matching name. Fields without
                    // such a domain keep the raw text.
                    Domain fieldDomain = field.getDomain();
                    if (fieldDomain instanceof CodedValueDomain) {
                        for (CodedValueItem cdv : new ArrayList<>(BitmapCache.getCodedValues(fieldDomain))) {
                            if (stringValue.equalsIgnoreCase(cdv.code)) {
                                stringValue = cdv.name;
                                break stringValue;
                            }
                        }
                    }
                }
            } else {
                if(value instanceof String){
                    Log.e("see","it a string");
                }
                // Rows without a field, such as the popup rows, show the value's text as given.
                stringValue = String.valueOf(value);
            }
        }

        View attributeRow = inflater.inflate(R.layout.feature_popup_attribute, null);
        TextView attrname = attributeRow.findViewById(R.id.attributeName);
        TextView attrvalue = attributeRow.findViewById(R.id.attributeValue);
        attrname.setText(labelKey);
        attrvalue.setText(stringValue);

        //If this is a list, inflate with Listview slot
        if(preferredTemplate instanceof ListView) {
            ListView lv = (ListView) preferredTemplate;
            lv.addView(attributeRow);
        } else if(preferredTemplate instanceof LinearLayout) {
            LinearLayout ln = (LinearLayout) preferredTemplate;
            ln.addView(attributeRow);
        }
    }

    /**
     * Needs editState.feature to be set; with a null feature it throws, and onCreateView catches
     * that. Empty geometry leaves all six fields unset, and only points, polylines and polygons
     * fill any of them.
     */
    public final void setGeometryDetails() {
        TextView mfdTextView1 = rootView.findViewById(R.id.textX);
        TextView mfdTextView2 = rootView.findViewById(R.id.textY);
        TextView mfdTextView3 = rootView.findViewById(R.id.textDistanceTo);
        TextView mfdTextView4 = rootView.findViewById(R.id.textDirectionTo);
        TextView mfdTextView5 = rootView.findViewById(R.id.textLength);
        TextView mfdTextView6 = rootView.findViewById(R.id.textArea);
        Feature feature = S1ViewerActivity.editState.feature;

        Geometry geometry = feature.getGeometry();
        GeometryType geometryType = geometry.getGeometryType();
        if (!geometry.isEmpty()) {
            if (geometry.getGeometryType() == GeometryType.POINT) {
                Point point = (Point) geometry;
                // The point is projected to WGS 84 (spatial reference 4326) before its X and Y are
                // formatted in the current coordinate format.
                SpatialReference spatialReference = SpatialReference.create(4326);
                Point projectedPoint = (Point) GeometryEngine.project(point,spatialReference);

                // The returned map holds the formatted texts under the keys X and Y.
                HashMap<String,String> cdrList = GisUtils.getCoordinateFields(S1ViewerActivity.coordinateFormat,projectedPoint.getX(),projectedPoint.getY());

                String xPoint = cdrList.get("X");
                String yPoint =  cdrList.get("Y");
                mfdTextView1.setText(xPoint);
                mfdTextView2.setText(yPoint);

                // Distance and direction are filled only while the location display is running;
                // otherwise those two fields stay unset.
                if(S1ViewerActivity.locationDisplay.isStarted()){
                    Point currentLocation = S1ViewerActivity.locationDisplay.getMapLocation();

                    mfdTextView3 = rootView.findViewById(R.id.textDistanceTo);
                    // The distance line joins the current map location to the feature point in
                    // GisUtils.webMercator, and AppOptions formats its length.
                    PointCollection pcDistance = new PointCollection(GisUtils.webMercator);
                    pcDistance.add(currentLocation);
                    pcDistance.add(point);

                    Polyline polyline = new Polyline(pcDistance);
                    mfdTextView3.setText(
                            AppOptions.getInstance().getLengthText(polyline)
                    );

                    //get bearing
                    double bearing = GisUtils.getBearing(currentLocation,S1ViewerActivity.destinationPoint);
                    mfdTextView4 = rootView.findViewById(R.id.textDirectionTo);
                    // A degree sign is appended to the bearing, e.g. 45.0 becomes "45.0°".
                    String directionText = bearing + "\u00B0";
                    mfdTextView4.setText(directionText);
                }
            } else if (geometryType == GeometryType.POLYLINE) {

                // Polylines fill only the length field and polygons only the area field, both
                // formatted through AppOptions.
                mfdTextView5.setText(
                        AppOptions.getInstance().getLengthText(geometry)
                );
            } else if (geometryType == GeometryType.POLYGON) {

                mfdTextView6.setText(
                        AppOptions.getInstance().getAreaText(geometry)
                );
            }
        }
    }
}
