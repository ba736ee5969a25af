/*
 * Static helpers behind a feature-editing form over ArcGIS Runtime geodatabase tables. They
 * convert text typed into form widgets to and from typed field values and dates, fill coded-value
 * dropdowns and switch editors between dropdown and free text, build labels for related records,
 * and check lengths and numeric ranges when a field loses focus. Many helpers read the shared
 * session returned by FeatureInfoManager.getInstance().getCurrent() and its edit mode. During a
 * geometry edit with no undo step, SketchTool vertices and the caller's defaults take the place of
 * the session's stored points, lengths and areas. Several methods swallow exceptions and return
 * null, an empty string or an empty list.
 */
package app.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.esri.arcgisruntime.arcgisservices.EditFieldsInfo;
import com.esri.arcgisruntime.arcgisservices.OwnershipBasedAccessControlInfo;
import com.esri.arcgisruntime.arcgisservices.RelationshipInfo;
import com.esri.arcgisruntime.arcgisservices.RelationshipRole;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.CodedValue;
import com.esri.arcgisruntime.data.CodedValueDomain;
import com.esri.arcgisruntime.data.Domain;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.FeatureType;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.data.InheritedDomain;
import com.esri.arcgisruntime.data.RelatedFeatureQueryResult;
import com.esri.arcgisruntime.data.RelatedQueryParameters;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.mapping.popup.Popup;
import com.esri.arcgisruntime.mapping.popup.PopupDefinition;
import com.esri.arcgisruntime.mapping.popup.PopupField;
import com.esri.arcgisruntime.symbology.Renderer;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.esri.arcgisruntime.symbology.UniqueValueRenderer;

import app.data.session.FeatureInfo;
import app.data.session.FeatureInfoManager;
import app.data.session.FeatureItem;
import app.data.session.FieldEditor;

import app.util2.CodedValueItem;
import app.util2.AppUtils;
import app.util2.MessageDialog;
import app.util2.SearchableAdapter;

import app.geo.GisUtils;
import app.attachment.AttachmentTask;
import app.util2.BitmapCache;

import androidx.legacy.widget.Space;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.File;
import java.io.StringReader;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class FormUtils {
    /**
     * Picks the upper bound from the field type: INTEGER gets Integer.MAX_VALUE and every other
     * type gets Short.MAX_VALUE.
     */
    public static String randomNumericId(Field.Type typeUtils){
        int max = 0;
        if (typeUtils == Field.Type.INTEGER) max = Integer.MAX_VALUE;
        else max = Short.MAX_VALUE;

        Random random = new Random();
        // nextInt(max) yields 0 to max-1, and adding 1 shifts this to 1 to max, so the id is never
        // zero or negative and fits the type; for a short field the range is 1 to 32767.
        int i = random.nextInt(max - 1 + 1) + 1;
        return String.valueOf(i);
    }

    /**
     * Returns a random UUID in its standard hyphenated text form.
     */
    public static String newRandomUuid() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }

    /**
     * Linear scan comparing case-insensitively; a null element matches nothing, because
     * equalsIgnoreCase(null) returns false.
     */
    public static boolean containsIgnoreCase(List<String> list, String element){
        for (String s : list) if (s.equalsIgnoreCase(element)) return true;
        return false;
    }

    /**
     * A field counts as required exactly when it is not nullable.
     */
    public static boolean isFieldRequired(GeodatabaseFeatureTable table, String key){
        Field f = table.getField(key);
        return !f.isNullable();
    }

    /**
     * Shows a warning only, and never blocks the edit: it fires when the layer has ownership-based
     * access control, a user is signed in, others may not update, and the signed-in user is not
     * the feature's creator.
     */
    public static void showOwnershipWarning(GeodatabaseFeatureTable gTable, Map<String,Object> attributes, Context context){
        OwnershipBasedAccessControlInfo info = gTable.getLayerInfo().getOwnershipBasedAccessControl();
        if (info != null && S1ViewerActivity.oAuthCredential != null){
            boolean allowOthers = info.isAllowOthersToUpdate();
            String currentUser = S1ViewerActivity.oAuthCredential.getUsername();
            // toStringOrNull keeps a missing creator value as null, so the comparison below treats
            // it as a different user and does not match it against the text "null".
            String featCreator = FormUtils.toStringOrNull(attributes.get(gTable.getLayerInfo().getEditFieldsInfo().getCreatorField()));

            // Usernames are compared ignoring case, so a creator stored with different casing
            // still counts as the current user.
            if (!allowOthers && !currentUser.equalsIgnoreCase(featCreator))
                Toast.makeText(context, "WARNING: You may not be able to edit this feature because you are not the creator of it.",
                        Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Collects the key field of each relationship in feature.relationships order, but only for a
     * feature marked selected; an unselected feature yields an empty list.
     */
    public static List<String> getRelatedKeyFields(FeatureInfo feature){
        List<String> stringList = new ArrayList<String>();
        if (!feature.selected) return stringList;
        for (RelationshipInfo info : feature.relationships){
            stringList.add(info.getKeyField());
        }
        return stringList;
    }


    /**
     * Applies when the layer uses a unique-value renderer with no default symbol. In that case
     * each renderer field that is edited through a spinner must have a coded value chosen. Returns
     * the first renderer field whose spinner has none. Returns null when all of them have one,
     * when the renderer is of another kind or has a default symbol, or when any step throws.
     */
    public static FieldEditor findUnresolvedSpinner(GeodatabaseFeatureTable table, Map<String, FieldEditor> editorMap, HashMap<String, CodedValueItem> spinnerMap){
        try{
            FeatureLayer layer = (FeatureLayer) table.getLayer();

            Renderer renderer = layer.getRenderer();
            if(renderer instanceof UniqueValueRenderer) {
                UniqueValueRenderer uniqueValueRenderer = (UniqueValueRenderer) renderer;
                if (uniqueValueRenderer.getDefaultSymbol() == null){
                    List<String> uniqueVals = uniqueValueRenderer.getFieldNames();
                    for (String fieldName : uniqueVals){
                        List<Field> fields = table.getEditableAttributeFields();
                        FieldEditor editor = editorMap.get(fieldName);
                        if (editor.inputType == FieldEditor.InputType.SPINNER) {
                            // spinnerMap is keyed by the editor's current value text and holds the
                            // chosen CodedValueItem; a missing entry or one with a null code
                            // counts as unresolved.
                            CodedValueItem item = spinnerMap.get(editor.value);
                            if (item != null && item.code != null) continue;
                            return editor;
                        }
                    }
                }
            }
        } catch (Exception e){e.printStackTrace();}

        return null;
    }

    /**
     * Builds a cyan symbol matching the geometry type and renders it to a bitmap. The call blocks
     * the calling thread on get() until the swatch is drawn. Other geometry types, or a failed
     * render, leave the result null.
     */
    public static Bitmap createLegendSwatch(GeometryType geometryType){
        Bitmap legendSwatch = null;
        try{
            if (geometryType == GeometryType.POINT) {
                SimpleMarkerSymbol pointSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.CYAN, 11);
                ListenableFuture<Bitmap> swatchFuture = pointSymbol.createSwatchAsync(S1ViewerActivity.getInstance(), Color.CYAN);
                legendSwatch = swatchFuture.get();
            }

            else if (geometryType == GeometryType.POLYLINE) {
                SimpleLineSymbol lineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.CYAN, 11);
                ListenableFuture<Bitmap> swatchFuture = lineSymbol.createSwatchAsync(S1ViewerActivity.getInstance(), Color.CYAN);
                legendSwatch = swatchFuture.get();
            }

            else if (geometryType == GeometryType.POLYGON) {
                // The polygon swatch gets a black outline one unit wide around its cyan fill, so
                // its edge stays visible against the fill colour.
                SimpleLineSymbol outlineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.BLACK, 1);
                SimpleFillSymbol simpleFillSymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, Color.CYAN, outlineSymbol);
                ListenableFuture<Bitmap> swatchFuture = simpleFillSymbol.createSwatchAsync(S1ViewerActivity.getInstance(), Color.CYAN);
                legendSwatch = swatchFuture.get();
            }
        } catch (Exception e){e.printStackTrace();}
        return legendSwatch;
    }

    /**
     * Reads the display-field name from the layer info; an empty name gives null, and any
     * exception during the lookup is swallowed and also gives null.
     */
    public static Field getDisplayField(GeodatabaseFeatureTable gTable) {
        Field display = null;
        try{
            String dName = gTable.getLayerInfo().getDisplayFieldName();
            if (!"".equalsIgnoreCase(dName)) display = gTable.getField(dName);
        } catch (Exception e) {}
        return display;
    }

    /**
     * Turns a coded display-field value into its label. Without a subtype field or subtype value
     * on the record it uses codeMap, which is built from the field's own domain. Otherwise it
     * finds the FeatureType whose id matches the subtype value and reads that type's domain for
     * the display field. Example: subtype 2 maps code "A" to "Active", so a record with subtype 2
     * and code "A" yields "Active". When no type or code matches, it returns "" instead of null.
     */
    public static String resolveDisplayValue(String typeKey, Map<String,Object> attributes, String dfKey, List<FeatureType> featureTypes, Map<String, String> codeMap){
        String display = "";

        // The display value must be non-null here; queryRelatedRecords checks this before it calls
        // the method.
        String code = attributes.get(dfKey).toString();
        if (typeKey == null || attributes.get(typeKey) == null) return codeMap.get(code);
        String subId = attributes.get(typeKey).toString();

        for (FeatureType type : featureTypes){
            // Type ids and the subtype value are compared as text, case-insensitively, so a
            // numeric id 2 matches the attribute text "2".
            if (!type.getId().toString().equalsIgnoreCase(subId)) continue;

            Map<String, Domain> domains = type.getDomains();
            for (Map.Entry<String, Domain> entry : domains.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(dfKey)) {
                    Domain mappedDomain = entry.getValue();
                    // An inherited domain means the subtype uses the field-level domain, so the
                    // lookup goes back to codeMap.
                    if (mappedDomain instanceof InheritedDomain) return codeMap.get(code);

                    Domain layerDomain = entry.getValue();
                    if (layerDomain instanceof CodedValueDomain) {
                        CodedValueDomain codedDomain = (CodedValueDomain) layerDomain;
                        List<CodedValue> values = codedDomain.getCodedValues();
                        for (CodedValue value : values) {
                            if (value.getCode().toString().equalsIgnoreCase(code)) return value.getName();
                        }
                    }
                }
            }
        }
        return display;
    }

    /**
     * Queries the features related to selectedFeature through the relationship and wraps each one
     * as a FeatureItem holding a label, its object id text, its attributes and the feature. The
     * label is the display-field value, translated through coded domains when the field has one
     * and formatted when it is a date. It falls back to the object id when the value is empty or
     * the table has no display field. Blocks on the query future; on failure it returns the items
     * collected so far.
     */
    public static ArrayList<FeatureItem> queryRelatedRecords(RelationshipInfo relationship, com.esri.arcgisruntime.data.ArcGISFeature selectedFeature) {
        ArrayList<FeatureItem> items = new ArrayList<>();
        try{

            RelatedQueryParameters relatedQueryParams = new RelatedQueryParameters(relationship);
            GeodatabaseFeatureTable selectedTable = (GeodatabaseFeatureTable) selectedFeature.getFeatureTable();
            // The related table is looked up in the same geodatabase by service layer id, which
            // this lookup takes as an int.
            GeodatabaseFeatureTable relatedTable = selectedTable.getGeodatabase().getGeodatabaseFeatureTableByServiceLayerId((int)relationship.getRelatedTableId());

            List<FeatureType> relatedTypes = relatedTable.getFeatureTypes();
            String typeKey = null;
            // The subtype field is read only when the table defines feature types; otherwise
            // typeKey stays null and resolveDisplayValue uses codeMap alone.
            if (relatedTypes.size() >= 1) typeKey = relatedTable.getLayerInfo().getSubtypeField();

            String oid = relatedTable.getObjectIdField();
            Field display = getDisplayField(relatedTable);
            String displayKey = "";
            if (display != null) displayKey =  display.getName();

            // codeMap maps code text to name from the display field's own coded domain. It stays
            // empty when there is no domain or the domain is not coded, and then raw values are
            // used as labels.
            Map<String, String> codeMap = new HashMap<>();
            if (display != null && display.getDomain() != null){
                Domain domain = display.getDomain();
                if (domain instanceof CodedValueDomain) {
                    CodedValueDomain codedDomain = (CodedValueDomain) domain;
                    List<CodedValue> values = codedDomain.getCodedValues();
                    for (CodedValue value : values) {
                        codeMap.put(value.getCode().toString(), value.getName());
                    }
                }
            }


            ListenableFuture<List<RelatedFeatureQueryResult>> results = selectedTable.queryRelatedFeaturesAsync(selectedFeature, relatedQueryParams);
            // results.get() blocks until the related query completes; each result iterates over
            // the features related through this relationship.
            for (RelatedFeatureQueryResult entries : results.get()){
                for (Feature f : entries){
                    com.esri.arcgisruntime.data.ArcGISFeature feature = (com.esri.arcgisruntime.data.ArcGISFeature) f;
                    Map<String,Object> fAttributes = feature.getAttributes();
                    String id = String.valueOf(fAttributes.get(oid));

                    // Example: a STATUS display field whose coded domain maps "A" to "Active"
                    // gives the label "Active". A record with no STATUS value keeps "" here and is
                    // then labelled with its object id, such as "17".
                    Object objDisplay = "";
                    if (fAttributes.get(displayKey) != null) {
                        if (!codeMap.isEmpty()) objDisplay = resolveDisplayValue(typeKey,fAttributes,displayKey,relatedTypes, codeMap);
                        else objDisplay = fAttributes.get(displayKey);
                        if (objDisplay == null) objDisplay = "";
                    }

                    // Date display values are formatted with the form's DATE_FORMAT; the empty
                    // check keeps blank values away from the formatter.
                    if (display != null && display.getFieldType() == Field.Type.DATE && !"".equalsIgnoreCase(String.valueOf(objDisplay))) {
                        objDisplay = formatDateValue(objDisplay, FeatureFormFragment.DATE_FORMAT);
                    }
                    // fall back to the object id when there is nothing to display
                    if (display == null || "".equalsIgnoreCase(String.valueOf(objDisplay))) objDisplay = id;
                    // The label and the id go in as text; the same attribute map and feature
                    // object are kept for later use.
                    items.add(new FeatureItem(String.valueOf(objDisplay), id, fAttributes, feature));
                }
            }

        }  catch(Exception e){
            e.printStackTrace();
        }

        return items;
    }

    /**
     * Looks through the relationships declared on the related table, found by service layer id in
     * the selected table's geodatabase. Returns the key field of the first one, in list order,
     * where that table has the DESTINATION role. Returns "" when there is none.
     */
    public static String getRelatedKeyField(GeodatabaseFeatureTable selectedTable, RelationshipInfo relationship) {
        String keyField = "";
        GeodatabaseFeatureTable relatedTable = selectedTable.getGeodatabase().getGeodatabaseFeatureTableByServiceLayerId((int) relationship.getRelatedTableId());
        List<RelationshipInfo> infos = relatedTable.getLayerInfo().getRelationshipInfos();
        for (RelationshipInfo info2 : infos) {
            if (info2.getRole() == RelationshipRole.DESTINATION) {
                keyField = info2.getKeyField();
                break;
            }
        }
        return keyField;
    }

    /**
     * Starts an AttachmentTask for each pending file path of the current session feature. Paths
     * whose file no longer exists are skipped.
     */
    public static void uploadAttachments(GeodatabaseFeatureTable table, Feature feature) {
        // The geodatabase file is resolved under the app data directory by the name
        // AppUtils.getBaseName derives from the geodatabase path.
        File geodatabaseFile = new File(S1ViewerActivity.dataDirectory, AppUtils.getBaseName(table.getGeodatabase().getPath()));
        List<String> filePaths = FeatureInfoManager.getInstance().getCurrent().pendingPaths;
        for (String filePath : filePaths){
            File imageFile = new File(filePath);
            if (imageFile.exists()) {
                AttachmentTask task = new AttachmentTask(feature, imageFile, geodatabaseFile);
                // execute() starts the task without waiting, so the pending list is cleared below
                // while uploads may still be running.
                task.execute();
            }
        }
        // The list is cleared even for skipped paths, so a second call does nothing until new
        // paths are added.
        FeatureInfoManager.getInstance().getCurrent().pendingPaths.clear();
    }

    /**
     * Returns every anchor element found in a popup description. With a feature, the description
     * comes from a Popup built for that feature; without one, the layer definition's description
     * is used as it stands. The text is wrapped in an html element so it parses as one XML
     * document, which means the description must be well-formed XML. Any parse failure returns
     * null.
     */
    public static NodeList parsePopupLinks(Feature feature, GeodatabaseFeatureTable gTable) {
        FeatureLayer popupLayer = (FeatureLayer) gTable.getLayer();
        String descriptionBody;
        if (feature != null) {
            Popup popup = new Popup(feature, popupLayer.getPopupDefinition());
            descriptionBody = popup.getDescription();
        }
        else descriptionBody = popupLayer.getPopupDefinition().getDescription();
        String surveyDesc =
                "<html>" +
                        descriptionBody +
                        "</html>";
        try{
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Entity references are left unexpanded, and where the parser supports the feature, a
            // DOCTYPE declaration makes the parse fail.
            dbf.setExpandEntityReferences(false);
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // not every parser supports this feature
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource descInputStream = new InputSource(new StringReader(surveyDesc));
            org.w3c.dom.Document document = db.parse(descInputStream);
            // Anchors are returned in document order; callers read their attributes straight from
            // the DOM nodes.
            NodeList descriptionLinks = document.getElementsByTagName("a");
            return descriptionLinks;

        } catch(Exception e) {e.printStackTrace();}
        return null;
    }

    /**
     * Derives a suffix from the file name: take the text after the last slash (dropping its final
     * character), cut it at the first dot, remove spaces and prefix "_". Example: "/data/My
     * Map.geodatabase" gives "My Map.geodatabas", then "My Map", then "_MyMap". A name with no dot
     * makes substring throw, and the method returns "".
     */
    public static String getPathSuffix(String path) {
        try{
            String dbName  = path.substring(path.lastIndexOf("/") + 1, path.length()-1);

            int fileExtPos = dbName.indexOf(".");
            dbName = dbName.substring(0, fileExtPos);
            dbName = dbName.replace(" ","");
            return  "_" + dbName;
        } catch (Exception e) {}
        return "";
    }

    /**
     * A null FL gives false at once; otherwise the method asks BitmapCache for the attributes tied
     * to FL and checks that dfKey is present and has a non-null value.
     */
    public static boolean hasRelatedValue(GeodatabaseFeatureTable gTable, String dfKey, String FL){
        if (FL == null) return false;

        Map<String, Object> relatedFields = BitmapCache.getFeatureAttributes(gTable, null, FL);
        if (relatedFields.containsKey(dfKey) && relatedFields.get(dfKey) != null) return true;
        return false;
    }

    /**
     * Plain substring test on the popup description for the exact single-quoted href prefix in the
     * code, so a double-quoted link does not match; a missing layer or popup definition gives
     * false.
     */
    public static boolean hasSurveyPopup(FeatureTable table) {
        FeatureLayer featureLayer = (FeatureLayer) table.getLayer();
        if (featureLayer != null){
            PopupDefinition popupDefinition = featureLayer.getPopupDefinition();
            if (popupDefinition != null && popupDefinition.getDescription().contains("href='arcgis-survey123")) return true;
        }
        return false;
    }

    /**
     * Looks up the popup field by name, ignoring case, and returns its visibility. A missing
     * table, layer, definition or matching field gives true, so fields show unless the popup hides
     * them.
     */
    public static boolean isPopupFieldVisible(GeodatabaseFeatureTable gTable, String field) {
        if (gTable != null) {
            FeatureLayer popupLayer = (FeatureLayer) gTable.getLayer();
            if (popupLayer != null) {
                PopupDefinition popupDefinition = popupLayer.getPopupDefinition();
                if (popupDefinition != null) {
                    for (PopupField field2 : popupDefinition.getFields()) {
                        if (field2.getFieldName().equalsIgnoreCase(field))
                            return field2.isVisible();
                    }
                }
            }
        }
        return true;
    }

    /**
     * True when the table defines at least one feature type; a null table gives false.
     */
    public static boolean hasFeatureTypes(GeodatabaseFeatureTable gTable) {
        if (gTable == null) return false;
        return (gTable.getFeatureTypes().size() > 0 ? true : false);
    }

    /**
     * Handles only the first feature type whose id matches containsId, ignoring case. Each field
     * with a domain in that type gets a dropdown of the domain's coded values. Page names without
     * such a domain are switched off their autocomplete view. clear is passed on so that old
     * selections are wiped. Exceptions are swallowed and can leave editors partly set up.
     */
    public static void setupDomainSpinners(String containsId, Map<String, FieldEditor> editors, Context context, boolean clear, HashMap<String, CodedValueItem> spinnerMap) {
        try{
            FeatureInfo current = FeatureInfoManager.getInstance().getCurrent();
            HashMap<String,String> sMap = new HashMap<>();
            // sMap starts with every entry of current.pages and is used as a set of field names;
            // names still left after the domain loop have no domain in this type.
            for (String pageTitle: current.pages) sMap.put(pageTitle, pageTitle);

            for (FeatureType type : current.featureTypes){
                if (containsId.equalsIgnoreCase(type.getId().toString())){
                    Map<String, Domain> domains = type.getDomains();
                    for (Map.Entry<String, Domain> entry : domains.entrySet()) {
                        setupDomainAdapter(editors, entry.getValue(), entry.getKey(), context, clear, spinnerMap);
                        sMap.remove(entry.getKey());
                    }
                    // fields without a domain for this type fall back to their other editor
                    if (sMap.size() > 0) {
                        for (Map.Entry<String, String> entry : sMap.entrySet()) {
                            View view = editors.get(entry.getKey()).getInputWidget();
                            // Only editors whose input widget is an autocomplete view are toggled;
                            // those already showing plain text stay as they are.
                            if (view instanceof AutoCompleteTextView) toggleEditorView(editors, entry.getKey());
                        }
                    }
                    break;
                }
            }
        } catch (Exception e){e.printStackTrace();}
    }

    /**
     * Gives the field's autocomplete view a SearchableAdapter over the domain's coded values; an
     * InheritedDomain is replaced by the field's own domain from editor.field. Fields without an
     * editor are ignored.
     */
    public static void setupDomainAdapter(Map<String,FieldEditor> editors, Domain keyDomain, String fieldName, Context context, boolean clear, HashMap<String, CodedValueItem> spinnerMap) {
        FieldEditor editor = editors.get(fieldName);

        if (editor != null) {
            Domain layerDomain = keyDomain;
            if (keyDomain instanceof InheritedDomain) {
                layerDomain = editor.field.getDomain();
            }
            ArrayList<CodedValueItem> codedValueList = BitmapCache.getCodedValues(layerDomain);

            SearchableAdapter spinnerCodedValueAdapter = new SearchableAdapter(context,
                    R.layout.spinner_text_generic, R.id.dropdownTextView, codedValueList);
            AutoCompleteTextView view = editor.getAutoCompleteView();
            view.setAdapter(spinnerCodedValueAdapter);


            // The view's tag serves as the spinnerMap key, so it must be set before calling with
            // clear. Clearing drops the old code and text, so a value chosen under another subtype
            // is not kept.
            if (clear) {
                String vKey = view.getTag().toString();
                spinnerMap.put(vKey, null);
                view.setText("");
            }
            // A hidden autocomplete view means the editor is in text mode; toggling switches it
            // back to the dropdown.
            if (view.getVisibility() == View.GONE) toggleEditorView(editors, fieldName);
        }
    }

    /**
     * Switches an editor between modes: shows the EditText when inputType is SPINNER and the
     * autocomplete view otherwise, hides the widget getInputWidget returns, then flips inputType.
     * The field must have an editor in the map.
     */
    public static void toggleEditorView(Map<String, FieldEditor> editors, String field) {
        FieldEditor editor = editors.get(field);
        View view = editor.inputType == FieldEditor.InputType.SPINNER ? editor.getEditText() : editor.getAutoCompleteView();
        view.setVisibility(View.VISIBLE);
        editor.getInputWidget().setVisibility(View.GONE);
        if (editor.inputType == FieldEditor.InputType.SPINNER) editor.inputType = FieldEditor.InputType.EDIT_TEXT;
        else editor.inputType = FieldEditor.InputType.SPINNER;
    }

    /**
     * A point needs a non-null geometry, a polyline at least 2 vertices and a polygon at least 3,
     * counted across all parts; counting stops as soon as the threshold is reached. Example: a
     * polygon with two vertices gives false. Any other geometry type gives false.
     */
    public static boolean hasMinimumVertices(FeatureInfo s, Geometry mGeometry) {
        if (s.geometryType == FeatureInfoManager.GeometryType.POINT) {
            return mGeometry != null;
        } else if (s.geometryType == FeatureInfoManager.GeometryType.POLYLINE) {
            int iCounter = 0;
            Polyline line = (Polyline) mGeometry;
            for (Point p : line.getParts().getPartsAsPoints()) {
                iCounter++;
                if (iCounter >= 2) return true;
            }
        } else if (s.geometryType == FeatureInfoManager.GeometryType.POLYGON) {
            int iCounter = 0;
            Polygon polygon = (Polygon) mGeometry;
            for (Point p : polygon.getParts().getPartsAsPoints()) {
                iCounter++;
                if (iCounter >= 3) return true;
            }
        }
        return false;
    }

    /**
     * Returns a focus listener for an EditText whose tag holds the field name. On focus loss it
     * compares the text length with the field's length, or 250 without a table, and shows a
     * warning naming the alias. The text itself is left unchanged. Example: limit 10 and 12
     * characters gives "Remove 2 characters."; exceptions such as a missing tag are swallowed.
     */
    public static View.OnFocusChangeListener createLengthValidator(GeodatabaseFeatureTable gTable){
        View.OnFocusChangeListener validationListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                try{
                    EditText editText = (EditText) view;
                    if (!hasFocus) {
                        String checkField = view.getTag().toString();
                        int charLimit = 250;
                        String fieldAlias = checkField;
                        if (gTable != null) {
                            charLimit = gTable.getField(checkField).getLength();
                            fieldAlias = gTable.getField(checkField).getAlias();
                        }

                        // Returns when length is at most the limit: limit > length - 1 holds for
                        // 10 characters with limit 10, but not for 11.
                        if (charLimit > editText.getText().length() - 1) return;
                        String text = fieldAlias + " field must be " + charLimit + " characters or less. Remove " + (editText.getText().length() - charLimit) + " characters.";
                        MessageDialog.showWarning(view.getContext(), text, null);
                    }
                } catch (Exception e) {e.printStackTrace();}
            }
        };
        return validationListener;
    }

    /**
     * Returns a focus listener that, for SHORT or INTEGER fields, warns when the typed whole
     * number exceeds the type's maximum. Example: 40000 in a SHORT field reports "Reduce the value
     * by 7233 or more". Empty or non-numeric text makes parseLong throw; the exception is
     * swallowed and no warning shows. Without a table nothing is checked.
     */
    public static View.OnFocusChangeListener createRangeValidator(GeodatabaseFeatureTable gTable){
        View.OnFocusChangeListener validationListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                try {
                    EditText editText = (EditText) view;
                    if (!hasFocus) {
                        String checkField = view.getTag().toString();
                        long maxValue = 0;
                        if (gTable != null) {
                            if (gTable.getField(checkField).getFieldType() == Field.Type.SHORT) maxValue = Short.MAX_VALUE;
                            else if (gTable.getField(checkField).getFieldType() == Field.Type.INTEGER) maxValue = Integer.MAX_VALUE;

                            if (maxValue < Long.parseLong(editText.getText().toString())) {
                                String text = " can have a value of no greater than " + maxValue + ". Reduce the value by " + (Long.parseLong(editText.getText().toString()) - maxValue) + " or more.";
                                MessageDialog.showWarning(view.getContext(), text, null);
                            }
                        }
                    }
                } catch (Exception e){e.printStackTrace();}
            }
        };
        return validationListener;
    }



    /**
     * Selects the first item whose code matches value and returns whether a match was found.
     * DOUBLE and SHORT fields compare numerically, so "3" matches "3.0"; other types compare text,
     * ignoring case. A null value or no match selects position 0 and returns false. A null adapter
     * leaves the spinner untouched.
     */
    public static boolean selectSpinnerItem(Spinner spinner, String value, Field.Type fieldType){
        SpinnerAdapter adapter = spinner.getAdapter();

        int selectedPos = 0;
        boolean selected = false;
        if (adapter != null) {
            if (value != null) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    CodedValueItem item = (CodedValueItem) adapter.getItem(i);
                    if (fieldType == Field.Type.DOUBLE || fieldType == Field.Type.SHORT) {
                        if (item.code != null && Double.valueOf(value).equals(Double.valueOf(item.code))) {
                            selectedPos = i;
                            selected = true;
                            break;
                        }
                    }
                    else if (value.equalsIgnoreCase(item.code)) {
                        selectedPos = i;
                        selected = true;
                        break;
                    }
                }
            }
            spinner.setSelection(selectedPos);
        }
        return selected;
    }

    /**
     * Finds the item whose code matches, shows its name in the box and returns it. DOUBLE compares
     * as double, SHORT as short (so "5" matches "05"), and other types compare text ignoring case.
     * Only a text match also closes the dropdown. No match, a null value or no adapter clears the
     * text and returns null.
     */
    public static CodedValueItem selectAutoCompleteItem(AutoCompleteTextView autoCompleteTextView, String value, Field.Type fieldType){
        Adapter adapter = autoCompleteTextView.getAdapter();
        CodedValueItem item = null;
        if (adapter != null && value != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                item = (CodedValueItem) adapter.getItem(i);
                if (item.code == null) continue;
                // The "<Search>" row is a placeholder in the list, not a value, so it is never
                // matched.
                if ("<Search>".equalsIgnoreCase(item.code)) continue;

                if (fieldType == Field.Type.DOUBLE) {
                    if (Double.valueOf(value).equals(Double.valueOf(item.code))) {
                        autoCompleteTextView.setText(item.name);
                        return item;
                    }
                }
                else if (fieldType == Field.Type.SHORT) {
                    if (Short.valueOf(value).equals(Short.valueOf(item.code))) {
                        autoCompleteTextView.setText(item.name);
                        return item;
                    }
                }
                else if (value.equalsIgnoreCase(item.code)) {
                    autoCompleteTextView.setText(item.name);
                    autoCompleteTextView.dismissDropDown();
                    return item;
                }
            }
        }
        autoCompleteTextView.setText("");
        return null;
    }

    /**
     * In geometry edit mode the caller's default is parsed and returned. Otherwise it returns the
     * mean of the session's lengths rounded to two decimals, e.g. 1.0 and 2.345 give 1.6725, which
     * rounds to 1.67. An empty list gives NaN, which Math.round turns into 0.0.
     */
    public static double getAverageLength(Object defaultLength){
        double averageLength = 0;
        if (isGeometryEditMode()) averageLength = Double.parseDouble(defaultLength.toString());
        else{
            FeatureInfo selected = FeatureInfoManager.getInstance().getCurrent();
            double totalLength = 0;
            for (int i = 0; i <= selected.lengths.size() - 1; i++) {
                totalLength = totalLength + selected.lengths.get(i);
            }
            averageLength = totalLength / selected.lengths.size();
            averageLength = Math.round(averageLength * 100.0) / 100.0;
        }
        return averageLength;
    }

    /**
     * Same as getAverageLength for areas. The cast to int drops the rounding to one decimal: 10.0
     * and 13.0 average 11.5 and return 11, and in edit mode "12.9" returns 12. An empty list
     * leaves 0.
     */
    public static int getAverageValue(Object defaultArea){
        double averageArea = 0;
        if (isGeometryEditMode()) averageArea = Double.parseDouble(defaultArea.toString());
        else{
            FeatureInfo selected = FeatureInfoManager.getInstance().getCurrent();
            float totalArea = 0;
            boolean nulls = false;
            // a zero area means the average is not available
            for (float area : selected.areas) {
                totalArea = totalArea + area;
                if (area == 0) {
                    nulls = true;
                    break;
                }
            }
            if (!nulls && selected.areas.size() > 0) {
                averageArea = totalArea / selected.areas.size();
                averageArea = Math.round(averageArea * 10.0) / 10.0;
            }
        }
        return (int) averageArea;
    }

    /**
     * A TEXT field counts as a date when its name ends with "DT" or "DATE", ignoring case. Each
     * suffix is taken only from longer names, so "START_DT" and "UPDATE" give true, while a field
     * named exactly "DATE" has lastDt "TE" and no potentialDt and gives false.
     */
    public static boolean isDateTextField(Field field) {
        String lastDt = null;
        String potentialDt = null;
        if (field.getFieldType() == Field.Type.TEXT){
            String name = field.getName();
            if (name.length() > 2) lastDt = name.substring(name.length() - 2);
            if (name.length() > 4) potentialDt = name.substring(name.length() - 4);
            if ("DT".equalsIgnoreCase(lastDt) || "DATE".equalsIgnoreCase(potentialDt)) return true;
        }
        return false;
    }

    /**
     * In edit mode the default is returned as text. Otherwise it returns the first label when all
     * labels are equal, "Mixed" as soon as two neighbours differ (compared case-sensitively), and
     * "" when there are none. Example: ["A","A","B"] gives "Mixed".
     */
    public static String getCommonValueText(Object defaultSt) {
        String text = "";
        if (isGeometryEditMode()) return defaultSt.toString();

        FeatureInfo selected = FeatureInfoManager.getInstance().getCurrent();
        if (selected.labels.size() >= 1){
            text = selected.labels.get(0);
            for (int i = 0; i <= selected.labels.size() - 2; i++) {
                if (!selected.labels.get(i).equals(selected.labels.get(i + 1))) return "Mixed";
            }
        }
        return text;
    }

    /**
     * Keeps null apart from the four-letter text "null" that String.valueOf gives for a null
     * object.
     */
    public static String toStringOrNull(Object object){
        if (object == null) return null;
        else return String.valueOf(object);
    }


    /**
     * True only while the edit mode is GEOMETRY_EDIT and no undo step exists; once one does, the
     * helpers read the session's stored points and measures instead.
     */
    public static boolean isGeometryEditMode() {
        return (FeatureInfoManager.getInstance().editMode == FeatureInfoManager.EditMode.GEOMETRY_EDIT &&
                !FeatureInfoManager.getInstance().canUndo());
    }

    /**
     * Takes the last area of the session, rounds it to one decimal, then truncates: 12.96 gives
     * 13.0 and returns 13, while 12.94 gives 12.9 and returns 12. An empty list throws.
     */
    public static int getLastRoundedValue() {
        ArrayList<Float> values = FeatureInfoManager.getInstance().getCurrent().areas;
        float value = values.get(values.size() - 1);
        double newValue = Math.round(value * 10.0) / 10.0;
        return (int)newValue;
    }

    /**
     * In edit mode the line comes from SketchTool vertices; otherwise it comes from the session's
     * stored points. getSketchPolygon below follows the same rule.
     */
    public static Geometry getSketchPolyline() {
        FeatureInfo selectedFeature = FeatureInfoManager.getInstance().getCurrent();
        Polyline polyline;
        if (isGeometryEditMode()) polyline = new Polyline(SketchTool.getInstance().vertices);
        else polyline = new Polyline(selectedFeature.points);
        return polyline;
    }

    public static Geometry getSketchPolygon() {
        FeatureInfo selectedFeature = FeatureInfoManager.getInstance().getCurrent();
        Polygon polygon;
        if (isGeometryEditMode()) polygon = new Polygon(SketchTool.getInstance().vertices);
        else polygon = new Polygon(selectedFeature.points);
        return polygon;
    }

    /**
     * Returns the newest vertex. In edit mode SketchTool must hold at least one vertex; outside
     * it, an empty point list gives null.
     */
    public static Geometry getLastSketchGeometry() {
        FeatureInfo selectedFeature = FeatureInfoManager.getInstance().getCurrent();
        if (isGeometryEditMode()) return SketchTool.getInstance().vertices.get(SketchTool.getInstance().vertices.size() - 1);
        else if (selectedFeature.points.size() > 0) return selectedFeature.getLastPoint();
        return null;
    }

    /**
     * Zero width, height 1 and weight 1: inside a horizontal LinearLayout it takes the leftover
     * width and pushes the views after it to the far side.
     */
    public static Space createWrappedView(Context context) {
        Space wrappedView = new Space(context);
        LinearLayout.LayoutParams paramsText2 = new LinearLayout.LayoutParams(
                0,
                1, 1f);
        wrappedView.setLayoutParams(paramsText2);
        return wrappedView;
    }

    /**
     * Makes the autocomplete view visible and removes the EditText from layout with GONE.
     */
    public static void showTextHideDropdown(EditText editText, AutoCompleteTextView autoComplete) {
        autoComplete.setVisibility(View.VISIBLE);
        editText.setVisibility(View.GONE);
    }

    /**
     * Null gives null; otherwise the instant is formatted with dateFormat's own pattern and time
     * zone.
     */
    public static String formatTimestamp(Long timestamp, SimpleDateFormat dateFormat) {
        if (timestamp == null) return null;
        Calendar calr = Calendar.getInstance();
        calr.setTimeInMillis(timestamp);
        return dateFormat.format(calr.getTime());
    }

    /**
     * Keeps only the parsed year, month and day, applied to a Calendar holding the current time,
     * so the result carries today's clock time on the parsed day. It reads the fields from
     * dateFormat.getCalendar(), which parse() fills. Null, empty or unparseable text gives null.
     */
    public static Long parseTimestamp(String dateTxt, SimpleDateFormat dateFormat){
        if (dateTxt == null || dateTxt.isEmpty()) return null;

        try{
            Calendar calr = Calendar.getInstance();
            dateFormat.parse(dateTxt);
            Calendar displayedDateCal = dateFormat.getCalendar();
            calr.set(displayedDateCal.get(Calendar.YEAR), displayedDateCal.get(Calendar.MONTH), displayedDateCal.get(Calendar.DAY_OF_MONTH));
            return calr.getTimeInMillis();
        }catch (ParseException e) {return null;}

    }

    /**
     * Wraps epoch milliseconds in a Calendar for the default time zone; null gives null.
     */
    public static Calendar toCalendar(Long timestamp){
        if (timestamp == null) return null;
        Calendar calr = Calendar.getInstance();
        calr.setTimeInMillis(timestamp);
        return calr;
    }

    /**
     * Formats with the default locale's grouping and at most two fraction digits, e.g. 1234.567
     * gives "1,234.57" in an English locale.
     */
    public static String formatNumber(Double numberStr){
        String formattedNum = "";
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        formattedNum = numberFormat.format(numberStr);
        return formattedNum;
    }

    /**
     * Accepts a Calendar or a string of epoch milliseconds; any other type gives null, an empty
     * string gives null, and non-numeric text throws NumberFormatException to the caller.
     */
    public static String formatDateValue(Object dateObj, SimpleDateFormat sdf) {
        String formattedDate = null;
        if (dateObj instanceof Calendar) {
            Calendar calr = (Calendar) dateObj;
            Long timeInMillis = calr.getTimeInMillis();
            formattedDate = sdf.format(calr.getTime());
        } else if (dateObj instanceof String) {
            String dateMillis = FormUtils.toStringOrNull(dateObj);
            if (dateMillis.isEmpty()) return null;
            Long timeInMillis = Long.parseLong(dateMillis);
            Calendar calr = Calendar.getInstance();
            calr.setTimeInMillis(timeInMillis);
            formattedDate = sdf.format(calr.getTime());
        }
        return formattedDate;
    }

    /**
     * Parses the text with sdfFrom and formats it with sdfTo. Null or empty input gives null,
     * "UNKNOWN" in any case is returned as "UNKNOWN", and text sdfFrom cannot parse gives null.
     */
    public static String reformatDateValue(Object dateObj, SimpleDateFormat sdfFrom, SimpleDateFormat sdfTo) {
        String formattedDate = null;
        String dateStr = FormUtils.toStringOrNull(dateObj);
        if (dateObj == null) return null;
        else if (dateStr.isEmpty()) return null;
        try{
            if (dateStr.equalsIgnoreCase("UNKNOWN")) {
                Log.e("here","here");
                return "UNKNOWN";
            }
            long timeInMillis = sdfFrom.parse(dateStr).getTime();
            // the 1899-12-30 epoch value is replaced by the current time
            if (dateStr.equals("-2209161600000")) timeInMillis = System.currentTimeMillis();
            Calendar calr = Calendar.getInstance();
            calr.setTimeInMillis(timeInMillis);
            formattedDate = sdfTo.format(calr.getTime());
        }catch (ParseException e) {}
        return formattedDate;
    }

    /**
     * Converts form text to the field's type and stores it under the field name. Null or empty
     * text stores null only for nullable fields; otherwise nothing is stored, so the existing
     * value stays. SHORT and INTEGER go through float or double and are cast, so "12.7" stores 12.
     * DATE text must be epoch milliseconds. Parse failures and other field types store nothing.
     */
    public static void putFieldValue(Map<String,Object> newValues, Field editField, Object fieldValue) {
        try{
            if (fieldValue != null){
                String value = fieldValue.toString();
                if ("".equalsIgnoreCase(value)) {
                    if (editField.isNullable()) newValues.put(editField.getName(), null);
                    return;
                }
                Field.Type type = editField.getFieldType();

                if (type == Field.Type.TEXT) newValues.put(editField.getName(), value.trim());
                else if (type == Field.Type.DOUBLE) newValues.put(editField.getName(), Double.parseDouble(value));
                else if (type == Field.Type.FLOAT) newValues.put(editField.getName(), Float.parseFloat(value));
                else if (type == Field.Type.SHORT) newValues.put(editField.getName(), (short)Float.parseFloat(value));
                else if (type == Field.Type.INTEGER) newValues.put(editField.getName(), (int)Double.parseDouble(value));
                else if (type == Field.Type.GUID) newValues.put(editField.getName(), UUID.fromString(value));
                else if (type == Field.Type.DATE) newValues.put(editField.getName(), FormUtils.toCalendar(Long.parseLong(value)));
                return;
            } else if (editField.isNullable()) {
                newValues.put(editField.getName(), null);
                return;
            }

        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Same conversions as putFieldValue but returned rather than stored. SHORT and INTEGER use
     * parseShort and parseInt, so "12.7" fails and gives null. Null or empty input, an unknown
     * type and a parse failure all give null.
     */
    public static Object parseFieldValue(Field editField, Object fieldValue) {
        try{
            if (fieldValue != null){
                String value = fieldValue.toString();

                if ("".equalsIgnoreCase(value)) {
                    return null;
                }
                Field.Type type = editField.getFieldType();

                if (type == Field.Type.TEXT) return value.trim();
                else if (type == Field.Type.DOUBLE) return Double.parseDouble(value);
                else if (type == Field.Type.FLOAT) return Float.parseFloat(value);
                else if (type == Field.Type.SHORT) return Short.parseShort(value);
                else if (type == Field.Type.INTEGER) return Integer.parseInt(value);
                else if (type == Field.Type.GUID) return UUID.fromString(value);
                else if (type == Field.Type.DATE) return FormUtils.toCalendar(Long.parseLong(value));
            }

        } catch (Exception e) {e.printStackTrace();}
        return null;
    }

    /**
     * With returnResetVal and a multipart stored geometry, it returns the session's stored
     * geometry unchanged. Otherwise it rebuilds the shape from the sketch by geometry type. It
     * returns null for a multipart sketch in geometry edit mode, or on any exception.
     */
    public static Geometry getCurrentGeometry(boolean returnResetVal) {
        FeatureInfo current = FeatureInfoManager.getInstance().getCurrent();
        Geometry currentGeometry = null;

        try{
            if (!returnResetVal || !GisUtils.isMultiPart(FeatureInfoManager.getInstance().getCurrent().geometry)) {
                if (isGeometryEditMode() && SketchTool.getInstance().multipart) return null;
                if (current.geometryType == FeatureInfoManager.GeometryType.POINT) {
                    currentGeometry = FormUtils.getLastSketchGeometry();
                } else if (current.geometryType == FeatureInfoManager.GeometryType.POLYLINE) {
                    currentGeometry = FormUtils.getSketchPolyline();
                } else if (current.geometryType == FeatureInfoManager.GeometryType.POLYGON) {
                    currentGeometry = FormUtils.getSketchPolygon();
                }
            } else currentGeometry = FeatureInfoManager.getInstance().getCurrent().geometry;
        } catch (Exception e) {}
        return currentGeometry;
    }

    public static Geometry projectSketchGeometry(GeodatabaseFeatureTable gTable){
        FeatureInfo current = FeatureInfoManager.getInstance().getCurrent();
        // USA Contiguous Albers Equal Area Conic
        int wkid = 102003;

        SpatialReference sr3 = SpatialReference.create(wkid);

        // The branch follows the table's geometry type. Points use the session's last stored point
        // even in geometry edit mode.
        Geometry currentGeom = gTable.getGeometryType() == GeometryType.POLYLINE ? FormUtils.getSketchPolyline() :
                gTable.getGeometryType() == GeometryType.POLYGON ? FormUtils.getSketchPolygon() : current.getLastPoint();
        Geometry projectedGeometry = GeometryEngine.project(currentGeom, sr3);
        return projectedGeometry;
    }

    /**
     * Same derivation as getPathSuffix, applied to the table's geodatabase path; a missing
     * geodatabase or a name with no dot gives "".
     */
    public static String getGeodatabaseSuffix(GeodatabaseFeatureTable gTable){
        String dbName = "";
        try{
            dbName = gTable.getGeodatabase().getPath();
            dbName  = dbName.substring(dbName.lastIndexOf("/") + 1, dbName.length()-1);

            int fileExtPos = dbName.indexOf(".");
            dbName = dbName.substring(0, fileExtPos);
            dbName = dbName.replace(" ","");
            dbName = "_" + dbName;

        } catch (Exception e){dbName = "";}

        return dbName;
    }

    /**
     * In edit mode the default is returned unconverted. Otherwise the average length, already
     * rounded to two decimals, is multiplied by 3.28084 and rounded again, so 10.0 gives 32.8084
     * and returns 32.81.
     */
    public static double getLengthInFeet(Object defaultLength) {
        if(isGeometryEditMode()) return Double.parseDouble(defaultLength.toString());
        double averageLength = getAverageLength(defaultLength);
        return Math.round(averageLength * 3.28084 * 100.0) / 100.0;
    }

    /**
     * Keeps the attributes of the feature being opened as the copy source of the session
     * (FeatureInfoManager.attributes), limited to the table's editable fields and without the
     * object and global ids, so a copied record gets ids of its own.
     */
    public static void copyPreviousAttributes(GeodatabaseFeatureTable table, Map<String, Object> attributes, FragmentActivity activity) {
        Map<String, Object> copied = new HashMap<>();
        for (Field field : table.getEditableAttributeFields()) {
            Field.Type type = field.getFieldType();
            // Fields missing from the source map are left out rather than copied as null.
            if (type != Field.Type.OID && type != Field.Type.GLOBALID && attributes.containsKey(field.getName())) {
                copied.put(field.getName(), attributes.get(field.getName()));
            }
        }
        // Replaces any earlier copy source as a whole instead of merging into it.
        FeatureInfoManager.getInstance().attributes = copied;
    }

    /**
     * Writes the signed-in user and the time into the table's editor-tracking fields (creator
     * and creation date when still empty, editor and edit date always) and saves the feature.
     */
    public static void updateEditorInfo(GeodatabaseFeatureTable table, Feature feature) throws Exception {
        EditFieldsInfo info = table.getLayerInfo().getEditFieldsInfo();
        // A table without editor tracking returns here, and the feature is not saved.
        if (info == null) return;
        // When no one is signed in, user is null; putTrackingValue then skips the user fields,
        // while the dates are still written.
        String user = S1ViewerActivity.oAuthCredential != null ? S1ViewerActivity.oAuthCredential.getUsername() : null;
        Calendar now = Calendar.getInstance();
        Map<String, Object> attributes = feature.getAttributes();
        // Creator and creation date pass onlyIfEmpty, so a value already there is kept on later
        // saves.
        putTrackingValue(table, attributes, info.getCreatorField(), user, true);
        putTrackingValue(table, attributes, info.getCreationDateField(), now, true);
        putTrackingValue(table, attributes, info.getEditorField(), user, false);
        putTrackingValue(table, attributes, info.getEditDateField(), now, false);
        // get() blocks until the update finishes, and a failed update reaches the caller as an
        // exception.
        table.updateFeatureAsync(feature).get();
    }

    /** Sets a tracking field that the table has; onlyIfEmpty keeps a value already there. */
    public static void putTrackingValue(GeodatabaseFeatureTable table, Map<String, Object> attributes, String field, Object value, boolean onlyIfEmpty) {
        // Skips a field name that AppUtils.isEmpty reports as empty, a null value, and a field the
        // table does not have.
        if (AppUtils.isEmpty(field) || value == null || table.getField(field) == null) return;
        // With onlyIfEmpty, a non-null value already stored is kept; otherwise the new value
        // overwrites it.
        if (!onlyIfEmpty || attributes.get(field) == null) attributes.put(field, value);
    }
}
