/*
 * Builds a data-entry form for the current FeatureInfo and saves its values as a feature of a
 * geodatabase table. onCreateView makes one row per shown field (text box, date picker or
 * coded-value dropdown) and fills the rows from the edited feature, stored repeat attributes or
 * table defaults. It also adds a panel for each related table. fieldControls (field name to
 * FieldEditor) and selectedValues (field name to chosen dropdown item) are the shared state that
 * saveFeature reads to validate and write attributes. Related records open a nested copy of this
 * fragment or MainActivity, and results return through onActivityResult and FormCallback codes.
 */
package app.data;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.esri.arcgisruntime.arcgisservices.RelationshipInfo;
import com.esri.arcgisruntime.arcgisservices.RelationshipRole;
import com.esri.arcgisruntime.data.ArcGISFeature;
import com.esri.arcgisruntime.data.CodedValueDomain;
import com.esri.arcgisruntime.data.Domain;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.FeatureType;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.data.RangeDomain;
import com.esri.arcgisruntime.geometry.AreaUnit;
import com.esri.arcgisruntime.geometry.AreaUnitId;
import com.esri.arcgisruntime.geometry.GeodeticCurveType;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.LinearUnit;
import com.esri.arcgisruntime.geometry.LinearUnitId;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReference;

import app.autopopulate.AppOptions;
import app.data.session.FeatureInfo;
import app.data.session.FeatureInfoManager;
import app.data.session.FeatureItem;
import app.data.session.FieldEditor;
import app.data.session.RangeInputFilter;
import app.data.session.RelationshipItem;
import app.laser.bluetooth.LaserSensor;
import app.laser.height.SelectionState;
import app.range.ui2.FormHelper;
import app.util2.AppUtils;
import app.util2.CodedValueItem;
import app.util2.LabeledView;
import app.util2.MessageDialog;
import app.util2.SearchableAdapter;

import app.util2.BitmapCache;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.range.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.Future;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FeatureFormFragment extends Fragment {

    /**
     * The host context must implement this, because onCreateView casts getContext() to it. Codes
     * sent in this class: 1 when the form closes without saving, -1 after a save that closes it, 2
     * after a save that keeps it open or when a nested form returns, 3 when a nested form is
     * shown, 4 when the location is invalid, and -9 before MainActivity is started.
     */
    public interface FormCallback {
        void setFormResult(int result);
    }

    /**
     * Keys are field names compared without case, so names taken from attribute maps, view tags or
     * auto-populate options find the same FieldEditor whatever their case. Fields that got no row
     * have no entry, so prefill and save ignore them.
     */
    public Map<String,FieldEditor> fieldControls = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public DatePickerDialog datePickerDialog;
    /**
     * saveFeature sets this to the failing field's hint, a length message or an exception message,
     * and appends it to the error dialog text.
     */
    public String validationMessage = "";
    /**
     * Null while creating a new feature, which is what isEditing tests. After a successful save of
     * a new feature it holds the created feature, so a later saveFeature on the same form updates
     * that feature instead of adding another one.
     */
    public Feature feature;
    public GeodatabaseFeatureTable table = null;
    public FormCallback callback;
    /**
     * Set when the repeat-attribute store is enabled for a new feature. The stored attributes then
     * prefill the form and the master repeat box starts checked.
     */
    public boolean hasPrefill = false;
    /**
     * Both flags depend only on the presence of the argument keys "CopyGeometry" and
     * "BufferGeometry"; the stored values are never read.
     */
    public boolean copyGeometry = false;
    public boolean bufferGeometry = false;
    /**
     * Taken from the "relatedTableKey" and "relatedTableKeyField" arguments of a nested form.
     * After prefill, relatedKey is written into the relatedKeyField row and that row is locked.
     */
    public String relatedKey = null;
    public String relatedKeyField = null;
    public ArrayList<RelationshipItem> relatedEntries = new ArrayList<>();
    /**
     * Read from the parent feature's attribute named by relationshipInfo.getKeyField() after each
     * successful save. The string form is passed to child forms as "relatedTableKey".
     */
    public Object relatedKeyValue;
    /**
     * The relationship of the panel last used for add or edit. onActivityResult matches it by
     * identity to find which related list to reload.
     */
    public RelationshipInfo relationshipInfo;
    public InputMethodManager inputMethodManager;
    public View rootView;
    public String titleField;
    public ArrayList<LabeledView> textFields = new ArrayList<>();
    public ArrayList<LabeledView> dateFields = new ArrayList<>();
    /**
     * Each dropdown field gets a null entry when its row is built, meaning nothing has been chosen
     * yet. The listeners, prefill and COORD_SRC replace it with the chosen CodedValueItem, and
     * saveFeature writes that item's code.
     */
    public HashMap<String,CodedValueItem> selectedValues = new HashMap<>();
    public Calendar calendar = Calendar.getInstance();
    /**
     * compactDateFormat is the stored form of text date fields (eight digits, yyyyMMdd).
     * DATE_FORMAT is the form shown in the text boxes and parsed back on save.
     */
    public SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Flips on each dropdown click. A click while it is false shows the list and sets it true; a
     * click while it is true only hides the keyboard and sets it false. Item choice and failed
     * validation set it false, so the next click opens the list again.
     */
    public boolean dropDownAllowed = true;
    /**
     * Per-field repeat checkboxes that hideRepeatBoxes left in use. The tags of the checked boxes
     * form the field list given to RepeatAttributeStore.syncCheckBox after a save.
     */
    public ArrayList<CheckBox> repeatBoxes = new ArrayList<>();
    public String featureTypeName = null;
    public CheckBox repeatAttributesBox;
    public float density;
    /**
     * The date text box that the shared picker writes into. dateClickListener sets it before
     * showing the dialog, and the "Current", "Clear" and date-set handlers all write to it.
     */
    public EditText activeEditText;

    /**
     * The theme is set on the activity before super.onCreate, so views inflated later in
     * onCreateView use the Holo Light styling.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().setTheme(android.R.style.Theme_Holo_Light);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // The soft keyboard is hidden after a rotation or other configuration change, so it does
        // not cover the rebuilt form.
        hideKeyboard();
    }

    public final boolean isEditing() {
        return this.feature != null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // The bare layout is returned at once when the current FeatureInfo has no fields. That
        // happens before the arguments are read, so no rows are built and feature stays null.
        rootView = inflater.inflate(R.layout.activity_static_dbpoint, container, false);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Throws ClassCastException if the hosting context does not implement FormCallback.
        callback = (FormCallback)getContext();

        // One picker dialog, opened on today's date, serves every date field. The date-set
        // listener writes the chosen date, and dateClickListener moves the picker to a field's
        // current value and resets the neutral button each time.
        datePickerDialog = new DatePickerDialog(getActivity(), dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The negative button is relabelled "Current" and writes today's date in DATE_FORMAT into
        // the active field instead of only cancelling.
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Current", (dialog, which) -> {
            activeEditText.setText(DATE_FORMAT.format(Calendar.getInstance().getTime()));
        });

        final FeatureInfo current = FeatureInfoManager.getInstance().getCurrent();

        if (current.getFields() == null)
            return this.rootView;

        showLayerName();

        LinearLayout formLayout = rootView.findViewById(R.id.LinearLayoutDataEntry);
        table = current.getTable();

        final float scale = getResources().getDisplayMetrics().density;
        density = scale;

        // Used twice for new features: first to test whether repeat values are enabled for this
        // type and table, and later to load the stored values for prefill and for the initial
        // state of the repeat boxes.
        RepeatAttributeStore repeatStore = new RepeatAttributeStore();

        Bundle arguments = getArguments();
        if (arguments != null) {
            if(arguments.containsKey("CopyGeometry")) {
                this.copyGeometry = true;
            }
            if(arguments.containsKey("BufferGeometry")) {
                this.bufferGeometry = true;
            }
            // "EDITING" switches the form to edit mode by taking the feature held by the current
            // FeatureInfo; the boolean stored under the key is ignored.
            if(arguments.containsKey("EDITING")) {
                feature = FeatureInfoManager.getInstance().getCurrent().getFeature();
            }

            // Both related-key values are read only when "relatedTableKeyField" is present;
            // "relatedTableKey" alone is ignored.
            if(arguments.containsKey("relatedTableKeyField")){
                relatedKey = arguments.getString("relatedTableKey");
                relatedKeyField = arguments.getString("relatedTableKeyField");
            }

            if(arguments.containsKey("FeatureType")){
                featureTypeName = arguments.getString("FeatureType");
            }
        }

        startLaserCapture();

        // For a new feature, a true result from setEnabled turns on prefill from stored repeat
        // attributes. When editing a feature outside the waypoint layer, an ownership warning
        // based on the feature's attributes may be shown instead.
        if(!isEditing()) {
            if (repeatStore.setEnabled(RepeatAttributeStore.resolveName(featureTypeName, table), null, FormUtils.getGeodatabaseSuffix(table))) {
                hasPrefill = true;
            }
        } else if(!AppUtils.isWaypointLayerSelected()) {
            FormUtils.showOwnershipWarning(table, current.getFeature().getAttributes(), getContext());
        }

        // Fields that serve as relationship keys always get a row, even when hidden in the popup.
        // New records receive a generated value in them.
        List<String> relatedKeys = FormUtils.getRelatedKeyFields(current);

        try {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;

            // A field gets a row only if it is visible in the popup, is a related key, is
            // required, or controls the visibility of other fields for this feature type. Every
            // other field stays out of fieldControls and is never read or saved by this form.
            for (Field fld : current.getFields()){

                boolean isPopupField = FormUtils.isPopupFieldVisible(table, fld.getName());
                boolean isVisibilityFilterRequired = FormUtils.hasRelatedValue(table, fld.getName(), featureTypeName);

                if (isPopupField || FormUtils.containsIgnoreCase(relatedKeys, fld.getName()) || FormUtils.isFieldRequired(table, fld.getName()) || isVisibilityFilterRequired) {
                    FieldEditor fieldControl = new FieldEditor();
                    View fieldRow = inflater.inflate(R.layout.attribute_form_row, container, false);

                    TextView label = fieldRow.findViewById(R.id.attributeLabel);
                    AutoCompleteTextView spinner = fieldRow.findViewById(R.id.autoCompleteTextView);
                    EditText editText = fieldRow.findViewById(R.id.editText);
                    CheckBox repeatCheck = fieldRow.findViewById(R.id.repeatFieldAttribute);
                    // The row is added to the layout before it is set up, so the order of rows
                    // follows the order of current.getFields().
                    formLayout.addView(fieldRow);

                    label.setText(fld.getAlias());
                    // Labels of non-nullable fields are bold; saveFeature rejects empty values for
                    // these fields.
                    if (!fld.isNullable())
                        label.setTypeface(Typeface.DEFAULT_BOLD);

                    // Each widget's tag is the field name. The dropdown listener, hideRepeatBoxes,
                    // dateClickListener and COORD_SRC use the tag to find the field or to key
                    // selectedValues.
                    repeatCheck.setTag(fld.getName());
                    editText.setTag(fld.getName());
                    spinner.setTag(fld.getName());
                    // Tapping the dropdown opens its list without the keyboard, and the list spans
                    // the whole screen width.
                    spinner.setShowSoftInputOnFocus(false);
                    spinner.setDropDownWidth(screenWidth);

                    boolean handled = false;

                    // fields listed in the feature's pages get a dropdown
                    if (current.isReadOnly()) {
                        // Names are compared here with case, unlike the fieldControls lookups. A
                        // matching field becomes a dropdown and the loop stops at the first match.
                        for(String page: current.getPages()) {
                            if (fld.getName().equals(page)) {
                                FormUtils.showTextHideDropdown(editText, spinner);

                                spinner.setOnClickListener(createDropDownClickListener());
                                spinner.setOnFocusChangeListener(createFocusListener());

                                AdapterView.OnItemClickListener onClickCallback = createItemClickListener();
                                spinner.setOnItemClickListener(new DropDownItemListener(spinner, onClickCallback));

                                fieldControl.setInputType(FieldEditor.InputType.SPINNER);
                                selectedValues.put(fld.getName(), null);

                                handled = true;
                                break;
                            }
                        }
                    }

                    if (!handled) {
                        //setup dropdown for feature types
                        if (fld.getName().equals(current.getTitle())) {
                            // In read-only mode the feature-type field becomes a searchable
                            // dropdown with one item per FeatureType (name shown, type id as
                            // code). The true flag passed to DropDownItemListener makes a choice
                            // rebuild the dependent dropdowns.
                            if(current.isReadOnly()) {
                                ArrayList<CodedValueItem> values = new ArrayList<>();
                                for(FeatureType ft : current.getFeatureTypes()) {
                                    String name = ft.getName();
                                    String id = ft.getId().toString();
                                    CodedValueItem value = new CodedValueItem(name, id);
                                    values.add(value);
                                }

                                FormUtils.showTextHideDropdown(editText, spinner);

                                Context context = getContext();
                                spinner.setAdapter(new SearchableAdapter(context, R.layout.spinner_text_generic, R.id.dropdownTextView, values, true));
                                fieldControl.setInputType(FieldEditor.InputType.SPINNER);
                                selectedValues.put(fld.getName(), null);

                                spinner.setOnClickListener(createDropDownClickListener());
                                spinner.setOnFocusChangeListener(createFocusListener());

                                AdapterView.OnItemClickListener onClickCallback = createItemClickListener();
                                spinner.setOnItemClickListener(new DropDownItemListener(spinner, onClickCallback, true));

                                handled = true;
                            }
                        }
                    }

                    if (!handled) {
                        // Fields without a domain are set up by field type. BLOB and unknown types
                        // are marked NOT_SUPPORTED: they still get a row and a FieldEditor, but
                        // prefill skips them and saveFeature's three input branches never write
                        // them.
                        if (fld.getDomain() == null) {
                            //no domain
                            if (fld.getFieldType() == Field.Type.DATE || FormUtils.isDateTextField(fld)) {
                                // The box is not focusable, so a tap reaches dateClickListener and
                                // opens the picker instead of the keyboard.
                                editText.setInputType(InputType.TYPE_CLASS_DATETIME);
                                editText.setFocusable(false);
                                editText.setOnClickListener(dateClickListener);
                                fieldControl.setInputType(FieldEditor.InputType.DATE_PICKER);
                            } else if (fld.getFieldType() == Field.Type.TEXT) {
                                editText.setSingleLine();
                                // A text related-key field gets a fresh UUID and is locked.
                                // Because it is not focusable, prefill of a new feature keeps the
                                // generated value instead of copying the source value.
                                if (FormUtils.containsIgnoreCase(relatedKeys, fld.getName())) {
                                    editText.setText(FormUtils.newRandomUuid());
                                    editText.setFocusable(false);
                                }
                                fieldControl.setInputType(FieldEditor.InputType.EDIT_TEXT);
                                // The listener from createLengthValidator checks the text against
                                // the table's field length when focus moves away; saveFeature
                                // repeats that check.
                                editText.setOnFocusChangeListener(FormUtils.createLengthValidator(table));
                            } else if ((fld.getFieldType() == Field.Type.INTEGER) || (fld.getFieldType() == Field.Type.SHORT)) {
                                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                                // An integer or short related-key field gets a random numeric id
                                // suited to its type and is locked, like the text key above.
                                if (FormUtils.containsIgnoreCase(relatedKeys, fld.getName())) {
                                    editText.setText(FormUtils.randomNumericId(fld.getFieldType()));
                                    editText.setFocusable(false);
                                }
                                fieldControl.setInputType(FieldEditor.InputType.EDIT_TEXT);
                                editText.setOnFocusChangeListener(FormUtils.createRangeValidator(table));
                            } else if ((fld.getFieldType() == Field.Type.DOUBLE) || (fld.getFieldType() == Field.Type.FLOAT)) {
                                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                fieldControl.setInputType(FieldEditor.InputType.EDIT_TEXT);
                            } else if (fld.getFieldType() == Field.Type.GUID) {
                                // GUID fields are hidden and get a new UUID. When editing, prefill
                                // overwrites it with the stored GUID; for a new feature the
                                // generated value stays because the box is not focusable.
                                label.setVisibility(View.GONE);
                                editText.setText(FormUtils.newRandomUuid());
                                editText.setFocusable(false);
                                editText.setVisibility(View.GONE);
                                fieldControl.setInputType(FieldEditor.InputType.EDIT_TEXT);
                            } else if (fld.getFieldType() == Field.Type.BLOB) {
                                // skip
                                fieldControl.setInputType(FieldEditor.InputType.NOT_SUPPORTED);
                            } else {
                                // skip
                                fieldControl.setInputType(FieldEditor.InputType.NOT_SUPPORTED);
                            }
                        } else {
                            Domain domain = fld.getDomain();

                            // Coded-value domains become a dropdown whose items come from
                            // BitmapCache.getCodedValues. The item chosen is kept in
                            // selectedValues, not in the text box.
                            if (domain instanceof CodedValueDomain) {
                                // the domain contains coded values
                                FormUtils.showTextHideDropdown(editText, spinner);
                                Context context = getContext();
                                ArrayList<CodedValueItem> possibleValues = BitmapCache.getCodedValues(domain);

                                spinner.setAdapter(new SearchableAdapter(context, R.layout.spinner_text_generic, R.id.dropdownTextView, possibleValues));
                                fieldControl.setInputType(FieldEditor.InputType.SPINNER);
                                selectedValues.put(fld.getName(), null);

                                spinner.setOnClickListener(createDropDownClickListener());
                                spinner.setOnFocusChangeListener(createFocusListener());

                                AdapterView.OnItemClickListener onClickCallback = createItemClickListener();
                                spinner.setOnItemClickListener(new DropDownItemListener(spinner, onClickCallback));

                            } else if (domain instanceof RangeDomain) {
                                RangeDomain range = (RangeDomain)domain;
                                // The boxed type of the minimum decides the handling. For example,
                                // an Integer range 0 to 100 gives the label "Alias (0 to 100)",
                                // and a RangeInputFilter(0, 100) limits what can be typed. For
                                // other boxed types the label and filters are left unchanged, but
                                // the row is still a plain text box.
                                Object rangeType = range.getMinValue();

                                if(rangeType instanceof Double) {
                                    double min = (double)range.getMinValue();
                                    double max = (double)range.getMaxValue();
                                    label.setText(fld.getAlias() + " (" + min + " to " + max + ")");
                                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                    editText.setFilters(new InputFilter[] { new RangeInputFilter(min, max) });
                                } else if(rangeType instanceof Short) {
                                    short min = (short)range.getMinValue();
                                    short max = (short)range.getMaxValue();
                                    label.setText(fld.getAlias() + " (" + min + " to " + max + ")");
                                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                                    editText.setFilters(new InputFilter[] { new RangeInputFilter(min, max) });
                                } else if(rangeType instanceof Integer) {
                                    int min = (int)range.getMinValue();
                                    int max = (int)range.getMaxValue();
                                    label.setText(fld.getAlias() + " (" + min + " to " + max + ")");
                                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                                    editText.setFilters(new InputFilter[] { new RangeInputFilter(min, max) });
                                }

                                fieldControl.setInputType(FieldEditor.InputType.EDIT_TEXT);
                            }
                        }
                    }

                    // setValue stores the field name. getValue is later used as the selectedValues
                    // key and compared with info.title during save.
                    fieldControl.setView(fieldRow);
                    fieldControl.setValue(fld.getName());
                    fieldControl.setHint(fld.getAlias());
                    fieldControl.setField(fld);
                    fieldControls.put(fld.getName(), fieldControl);
                }
            }

            // Runs after all rows exist, because it links auto-populate entries to widgets through
            // fieldControls.
            classifyFields();

            // new non-waypoint features without prefill start from the table's default attributes
            boolean useDefaults = !isEditing() && !hasPrefill && !copyGeometry && !bufferGeometry && !AppUtils.isWaypointTable(table);

            // The source of initial values is chosen in this order: table defaults, stored repeat
            // values, attributes handed over for a copied related record, table defaults for
            // buffered geometry, and otherwise the edited feature's own attributes.
            if (isEditing() || hasPrefill || copyGeometry || bufferGeometry || useDefaults) {
                Map<String, Object> attributes;
                if (useDefaults) {
                    attributes = new HashMap<>(BitmapCache.getFeatureAttributes(table, (Integer) null, featureTypeName));
                } else if (hasPrefill) {
                    attributes = new HashMap<>(repeatStore.loadAttributes(RepeatAttributeStore.resolveName(featureTypeName, table), FormUtils.getGeodatabaseSuffix(table)));
                } else if (copyGeometry) {
                    // FeatureInfoManager.attributes is set by addRelatedRecord to the selected
                    // related record's attributes before the copy form is opened.
                    attributes = FeatureInfoManager.getInstance().attributes;
                } else if (bufferGeometry) {
                    attributes = new HashMap<>(BitmapCache.getFeatureAttributes(table, (Integer) null, featureTypeName));
                } else if (AppUtils.isWaypointTable(table)) {
                    attributes = current.getFeature().getAttributes();
                } else {
                    attributes = current.getFeature().getAttributes();
                }

                // Left empty when the type field is absent or null, so the loop below then handles
                // every key, the type field included.
                String skipField = "";
                try {
                    // the feature type field is filled first, it sets up the dependent dropdowns
                    if (current.getTitle() != null && attributes.containsKey(current.getTitle())) {
                        Object typeValue = attributes.get(current.getTitle());
                        FieldEditor typeControl = fieldControls.get(current.getTitle());
                        if (typeControl != null && typeValue != null) {
                            CodedValueItem item = FormUtils.selectAutoCompleteItem(typeControl.getAutoCompleteView(), typeValue.toString(), typeControl.getField().getFieldType());
                            if (item != null) {
                                selectedValues.put(typeControl.getValue(), item);
                            }
                            FormUtils.setupDomainSpinners(typeValue.toString(), fieldControls, getContext(), false, selectedValues);
                            skipField = current.getTitle();
                        }
                    }

                    // Defaults to the type field, but any supported field whose value equals
                    // featureTypeName (ignoring case) takes its place. saveFeature passes it to
                    // RepeatAttributeStore.syncCheckBox.
                    titleField = current.getTitle();
                    for (Map.Entry<String, Object> entry : attributes.entrySet()) {
                        if (entry.getValue() != null && !entry.getKey().equalsIgnoreCase(skipField)) {
                            FieldEditor control = fieldControls.get(entry.getKey());
                            if (control != null && control.getInputType() != FieldEditor.InputType.NOT_SUPPORTED) {
                                if (entry.getValue().toString().equalsIgnoreCase(featureTypeName)) {
                                    titleField = entry.getKey();
                                }
                                // For a new feature on a table with feature types but no chosen
                                // type, the loop stops at the first supported field that has a
                                // value, so no default value is written into any control.
                                if (useDefaults && featureTypeName == null && FormUtils.hasFeatureTypes(table)) {
                                    break;
                                }
                                // Dropdown values are applied by selecting the matching item, and
                                // the match is recorded in selectedValues. Text is never written
                                // directly into the dropdown.
                                if (control.getInputType() == FieldEditor.InputType.SPINNER) {
                                    CodedValueItem item = FormUtils.selectAutoCompleteItem(control.getAutoCompleteView(), entry.getValue().toString(), control.getField().getFieldType());
                                    if (item != null) {
                                        selectedValues.put(control.getValue(), item);
                                    }
                                    continue;
                                }
                                if (control.getInputType() == FieldEditor.InputType.EDIT_TEXT) {
                                    EditText text = control.getEditText();
                                    // For new features, locked boxes (generated UUIDs and related
                                    // keys) keep their generated values instead of the source
                                    // values.
                                    if (!isEditing() && !text.isFocusable()) {
                                        continue;
                                    }
                                    text.setText(entry.getValue().toString());
                                    continue;
                                }
                                // DATE fields are formatted for display with DATE_FORMAT. Text
                                // date fields are converted from compact eight-digit form to
                                // display form.
                                if (control.getInputType() == FieldEditor.InputType.DATE_PICKER) {
                                    EditText text = control.getEditText();
                                    if (control.getField().getFieldType() == Field.Type.DATE) {
                                        text.setText(FormUtils.formatDateValue(entry.getValue(), DATE_FORMAT));
                                        continue;
                                    }
                                    if (FormUtils.isDateTextField(control.getField())) {
                                        text.setText(FormUtils.reformatDateValue(entry.getValue(), compactDateFormat, DATE_FORMAT));
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Runs after prefill, so the parent's key always wins over copied or default values.
            // The field is locked so the link cannot be edited.
            if(relatedKey != null) {

                FieldEditor fieldControl = fieldControls.get(relatedKeyField);
                if (fieldControl != null) {
                    EditText editText = fieldControl.getEditText();
                    editText.setText(relatedKey);
                    editText.setFocusable(false);
                }
            }
        } catch (Exception e) {
            // Rows built before the failure stay on screen; the dialog warns that some fields may
            // be missing.
            MessageDialog.showError(this.getContext(), "Could not properly parse feature attributes. Some fields may not be displaying. Please contact S1 team.");
            e.printStackTrace();
        }

        try {
            // Related-table panels are built only when the current FeatureInfo is selected. Tables
            // with a survey popup get a panel of popup links instead of editable related lists.
            if(current.isSelected()) {
                if (!FormUtils.hasSurveyPopup((FeatureTable) this.table)) {

                    for(RelationshipInfo relatedTable : current.getRelationships()) {
                        // Only relationships where this table is the origin get a panel. Related
                        // tables that the geodatabase cannot find by service layer id are skipped.
                        if(relatedTable.getRole() != RelationshipRole.ORIGIN)
                            continue;

                        GeodatabaseFeatureTable relatedFeatureTable = this.table.getGeodatabase().getGeodatabaseFeatureTableByServiceLayerId((int)relatedTable.getRelatedTableId());
                        if(relatedFeatureTable == null)
                            continue;

                        // The generated id goes on the panel root and is stored as
                        // RelationshipItem.position. Buttons find their entry through their
                        // parent's id, so they and the list must be direct children of the panel
                        // root.
                        final int viewId = View.generateViewId();

                        View relatedTableLayout = inflater.inflate(R.layout.related_table_layout, container, false);
                        relatedTableLayout.setId(viewId);

                        ImageView image = relatedTableLayout.findViewById(R.id.tableImage);
                        TextView name = relatedTableLayout.findViewById(R.id.tableName);
                        ListView relatedListView = relatedTableLayout.findViewById(R.id.listViewRelatedRecords);
                        Button add = relatedTableLayout.findViewById(R.id.btnAdd);
                        Button edit = relatedTableLayout.findViewById(R.id.btnEdit);
                        Button delete = relatedTableLayout.findViewById(R.id.btnDelete);

                        // Only related tables with geometry get a legend swatch, and a null swatch
                        // leaves the image unset.
                        if(relatedFeatureTable.hasGeometry()) {
                            Bitmap icon = FormUtils.createLegendSwatch(relatedFeatureTable.getGeometryType());
                            if(icon != null) {
                                image.setImageBitmap(icon);
                            }
                        }
                        name.setText("\u00B1 " + relatedFeatureTable.getLayerInfo().getServiceLayerName());
                        // Tapping the table name toggles the list. At or below the collapsed
                        // height (50 scaled) it expands to fit its rows; otherwise it collapses
                        // back to 50.
                        name.setOnClickListener(v -> {
                            ListView child = (ListView) ((View) v.getParent()).findViewById(R.id.listViewRelatedRecords);
                            int hardSize = AppUtils.scaleDimension(50, density);
                            if (child.getHeight() <= hardSize) {
                                resizeListView(child, false);
                            } else {
                                resizeListView(child, true);
                            }
                        });

                        // A tap only records the selection. A long press records it and then
                        // offers "Copy record", which opens a new related record prefilled from
                        // the selected one.
                        relatedListView.setOnItemClickListener((parent, child, position, id) -> onRelatedItemSelected(child, parent, position));
                        relatedListView.setOnItemLongClickListener((parent, child, position, id) -> {
                            onRelatedItemSelected(child, parent, position);

                            PopupMenu popup = new PopupMenu(getContext(), child);
                            popup.getMenu().add(1, Menu.FIRST, Menu.FIRST, "Copy record");
                            popup.setOnMenuItemClickListener(item -> {
                                if(item.getTitle().toString().equals("Copy record")) {
                                    if (!addRelatedRecord(true, parent))
                                        MessageDialog.showError(getContext(), "An error occurred and a related record could not be added.");
                                }
                                return true;
                            });

                            popup.show();
                            return true;
                        });
                        // On failure addRelatedRecord returns false, and this shows an error
                        // dialog.
                        add.setOnClickListener(child -> {
                            if (!addRelatedRecord(false, child))
                                MessageDialog.showError(getContext(), "An error occurred and a related record could not be added.");
                        });
                        // Editing needs a selected row. This feature is saved first without
                        // closing (saveFeature(true)), which also sets relatedKeyValue; if that
                        // save fails, nothing opens.
                        edit.setOnClickListener(child -> {
                            final RelationshipItem item = findRelatedEntry(((View)child.getParent()).getId());
                            if(item == null)
                                return;

                            this.relationshipInfo = item.info;

                            GeodatabaseFeatureTable selectedTable = this.table.getGeodatabase().getGeodatabaseFeatureTableByServiceLayerId((int)relationshipInfo.getRelatedTableId());

                            if(item.selectedIndex != -1) {
                                if(!this.saveFeature(true))
                                    return;

                                // On range-monitoring layers every related table except the one
                                // named "Key Management Info" is edited in MainActivity. Its
                                // result comes back through onActivityResult with request code 1.
                                if (AppUtils.isRangeMonitoringLayer() && !"Key Management Info".equals(selectedTable.getLayerInfo().getServiceLayerName())) {
                                    callback.setFormResult(-9);
                                    BitmapCache.setActiveTable(selectedTable);
                                    FormHelper.initialize(this.table.getGeodatabase(), selectedTable.getTableName(), this.feature, item.feature);

                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    this.startActivityForResult(intent, 1);
                                } else {
                                    BitmapCache.setActiveTable(selectedTable);
                                    // The nested form reads its feature from the current
                                    // FeatureInfo, so the selected related feature is placed there
                                    // before the child fragment starts in edit mode.
                                    FeatureInfoManager.getInstance().getCurrent().feature = item.feature;

                                    FeatureFormFragment secondFragment = new FeatureFormFragment();
                                    Bundle attributes = new Bundle();
                                    attributes.putString("relatedTableKeyField", FormUtils.getRelatedKeyField(this.table, this.relationshipInfo));
                                    attributes.putString("relatedTableKey", this.relatedKeyValue.toString());
                                    attributes.putBoolean("EDITING", true);
                                    secondFragment.setArguments(attributes);
                                    secondFragment.setTargetFragment(this, 1);

                                    try {
                                        if(selectedTable.hasGeometry())
                                            callback.setFormResult(2);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    // The child fragment's tag depends on the manager's current
                                    // index: "staticDBPointRelate2" when it is 2, otherwise
                                    // "staticDBPointRelate1".
                                    String container1 = FeatureInfoManager.getInstance().getCurrentIndex() == 2 ? "staticDBPointRelate2" : "staticDBPointRelate1";

                                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                                    // This form is hidden, not removed, so its state survives
                                    // until the child returns through onActivityResult and shows
                                    // it again.
                                    fragmentTransaction.hide(this);
                                    fragmentTransaction.add(R.id.attributeFormContainer, secondFragment, container1);
                                    fragmentTransaction.commit();
                                    callback.setFormResult(3);
                                }
                            } else {
                                Toast.makeText(getContext(), getResources().getString(R.string.relatedTableEditNoSelection), Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Deletion asks for confirmation first. Only the positive button deletes,
                        // waits for the table's delete to finish, removes the row from the adapter
                        // and clears the selection. Any failure shows a toast with the exception
                        // message.
                        delete.setOnClickListener(child -> {
                            RelationshipItem item = findRelatedEntry(((View)child.getParent()).getId());
                            final int selectedIndex = item.selectedIndex;
                            if(selectedIndex != -1) {
                                DialogInterface.OnClickListener listener = (dialog, which) -> {
                                    if(which == DialogInterface.BUTTON_POSITIVE) {
                                        try {
                                            Feature feature = item.feature;
                                            FeatureTable table = feature.getFeatureTable();
                                            table.deleteFeatureAsync(feature).get();

                                            ListView list = item.view.findViewById(R.id.listViewRelatedRecords);
                                            ArrayAdapter adapter = (ArrayAdapter)list.getAdapter();
                                            adapter.remove(adapter.getItem(selectedIndex));
                                            adapter.notifyDataSetChanged();
                                            item.selectedIndex = -1;
                                            item.feature = null;
                                        } catch (Exception e) {
                                            Toast.makeText(getContext(), getResources().getString(R.string.relatedTableDeleteError) + e.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                };

                                MessageDialog.showWarningWithCancel(getContext(), "Question", getResources().getString(R.string.relatedTableDelete), listener);
                            } else {
                                Toast.makeText(getContext(), getResources().getString(R.string.relatedTableDeleteNoSelection), Toast.LENGTH_SHORT).show();
                            }
                        });

                        formLayout.addView(relatedTableLayout);
                        // The entry links the relationship, the panel view and its generated id.
                        // findRelatedEntry, onRelatedItemSelected and onActivityResult look panels
                        // up through it.
                        RelationshipItem item = new RelationshipItem(relatedTable, relatedTableLayout, viewId);
                        this.relatedEntries.add(item);
                        // The shared touch listener lets the related list scroll inside the
                        // scrolling form.
                        relatedListView.setOnTouchListener(TouchListener.INSTANCE);
                        // Only an existing feature can have related records to query. A new
                        // feature's list starts empty until the parent is saved.
                        if(this.isEditing()) {
                            ArrayList<FeatureItem> records = FormUtils.queryRelatedRecords(relatedTable, (ArcGISFeature)this.feature);
                            relatedListView.setAdapter(new ArrayAdapter<>(rootView.getContext(), R.layout.listitem_custom, records));
                        } else {
                            ArrayList<FeatureItem> records = new ArrayList<>();
                            relatedListView.setAdapter(new ArrayAdapter<>(rootView.getContext(), R.layout.listitem_custom, records));
                        }
                    }
                } else {
                    // For survey-popup tables, link names come from the popup definition. An
                    // existing feature gets clickable anchors and the explanatory subtext is
                    // hidden; a new feature shows grey underlined names that cannot be clicked.
                    View relatedTableLayout = inflater.inflate(R.layout.related_tables_hidden_info, container, false);
                    LinearLayout layout = relatedTableLayout.findViewById(R.id.relatedTablesLinks);
                    formLayout.addView(relatedTableLayout);

                    NodeList linkItems = FormUtils.parsePopupLinks(this.feature, this.table);
                    if(linkItems != null) {
                        for(int i = 0; i < linkItems.getLength(); i++) {
                            TextView textview = (TextView) inflater.inflate(R.layout.hyperlink_text, container, false);

                            Node node = linkItems.item(i);
                            Node linkNode = node.getAttributes().getNamedItem("href");
                            String linkName = node.getTextContent();
                            if(this.feature != null) {
                                textview.setText(Html.fromHtml("<a href='" + linkNode.getNodeValue() + "'>" + linkName + "</a>"));
                                textview.setMovementMethod(LinkMovementMethod.getInstance());
                                layout.addView(textview);
                                relatedTableLayout.findViewById(R.id.subText).setVisibility(View.GONE);
                            } else {
                                textview.setText(Html.fromHtml("<u>" + linkName + "</u>"));
                                textview.setTextColor(Color.GRAY);
                                layout.addView(textview);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageDialog.showError(this.getContext(),  getResources().getString(R.string.attributeFormCreationError));
        }

        // Repeat controls are built only for new features. The stored repeat attributes decide
        // which per-field boxes start checked, as explained in hideRepeatBoxes.
        if(!this.isEditing()) {
            Map<String, Object> attributes = repeatStore.loadAttributes(RepeatAttributeStore.resolveName(featureTypeName, table), FormUtils.getGeodatabaseSuffix(table));
            hideRepeatBoxes(attributes);

            View repeatRow = inflater.inflate(R.layout.repeat_attributes, container, false);
            View repeatAttributeInfoIcon = repeatRow.findViewById(R.id.repeatAttributeInfo);
            formLayout.addView(repeatRow);
            repeatAttributesBox = formLayout.findViewById(R.id.repeatAttributes);

            if (hasPrefill) {
                repeatAttributesBox.setChecked(true);
            }

            // A long press on the info icon shows or hides all per-field repeat boxes and checks
            // the master box.
            repeatAttributeInfoIcon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    toggleRepeatBoxes(FeatureFormFragment.this);
                    repeatAttributesBox.setChecked(true);
                    return true;
                }
            });

            // A long press on the master box toggles the per-field boxes. It consumes the long
            // click only when the master box is checked.
            repeatAttributesBox.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    toggleRepeatBoxes(FeatureFormFragment.this);
                    return repeatAttributesBox.isChecked();
                }
            });

            // Applied last, so the auto-populate date overrides any date set by prefill.
            restoreDateField();
        }

        return this.rootView;
    }

    /**
     * Reached from a nested form (through getTargetFragment) or from MainActivity with request
     * code 1. Result codes other than OK and CANCELED are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {

            hideKeyboard();

            showLayerName();

            // The form is shown again, and code 2 is reported to the host, for both OK and
            // CANCELED.
            callback.setFormResult(2);

            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.show(this);
            fragmentTransaction.commit();

            // Only OK reloads records. The panel is found by identity of relationshipInfo, and its
            // list is queried again for this feature.
            if (resultCode == Activity.RESULT_OK) {
                RelationshipInfo info = this.relationshipInfo;
                RelationshipItem selected = null;
                for(RelationshipItem item : this.relatedEntries) {
                    if(item.info == info) {
                        selected = item;
                        break;
                    }
                }

                if(selected != null) {
                    ListView listView = selected.view.findViewById(R.id.listViewRelatedRecords);
                    if(listView != null) {
                        ArrayList<FeatureItem> records = FormUtils.queryRelatedRecords(selected.info, (ArcGISFeature) this.feature);
                        listView.setAdapter(new ArrayAdapter<>(this.rootView.getContext(), R.layout.listitem_custom, records));
                    }
                }
            }
        }
    }

    /**
     * Does nothing when no view in the activity has focus.
     */
    public final void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * When canUndo is true this form is nested: its FeatureInfo is discarded and the parent gets
     * RESULT_CANCELED. A top-level form reports 1 to the host instead. In both cases this fragment
     * is removed.
     */
    public void closeForm() {

        Intent returnIntent = new Intent();
        boolean isNested = false;

        if(FeatureInfoManager.getInstance().canUndo()) {
            FeatureInfoManager.getInstance().discardCurrent();
            isNested = true;
        }

        if(isNested) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, returnIntent);
        } else {
            callback.setFormResult(1);
        }

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(this);
        fragmentTransaction.commit();
    }

    /**
     * The listener only hides the keyboard and flips dropDownAllowed, showing the list on the
     * click that sets the flag back to true.
     */
    public final View.OnClickListener createDropDownClickListener() {
        return v -> {
            if (dropDownAllowed) {
                dropDownAllowed = false;
                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            } else {
                dropDownAllowed = true;
                AutoCompleteTextView child = (AutoCompleteTextView)v;
                child.showDropDown();
                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }
        };
    }

    /**
     * Gaining focus always opens the list and resets the flag to true, so the following click
     * takes the hide branch.
     */
    public final View.OnFocusChangeListener createFocusListener() {
        return (v, hasFocus) -> {
            if (hasFocus) {
                dropDownAllowed = true;
                AutoCompleteTextView dropdown = (AutoCompleteTextView)v;
                dropdown.showDropDown();
                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }
        };
    }

    public final AdapterView.OnItemClickListener createItemClickListener() {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        };
    }

    /**
     * Linear search over the panels by generated view id; returns null when no panel matches.
     */
    public final RelationshipItem findRelatedEntry(int id) {
        for(RelationshipItem item : this.relatedEntries) {
            if(id == item.position)
                return item;
        }
        return null;
    }

    /**
     * Stores the chosen row's feature, index and attributes on the panel's entry. Edit, delete and
     * copy read these later, with selectedIndex -1 meaning nothing is selected.
     */
    public final void onRelatedItemSelected(View child, AdapterView<?> parent, int position) {

        child.setSelected(true);

        for(RelationshipItem item : this.relatedEntries) {
            int id = ((View)parent.getParent()).getId();
            if(item.position != id)
                continue;

            ListAdapter adapter = (ListAdapter) parent.getAdapter();
            FeatureItem feature = (FeatureItem)adapter.getItem(position);
            item.feature = feature.feature;
            item.selectedIndex = position;
            item.attributes = feature.attributes;
            return;
        }
    }

    /**
     * While a finger is down, ancestors of the list are asked not to intercept the touch, so the
     * enclosing scroll view does not take over the list's own scrolling. Returns true after
     * forwarding the event to the view.
     */
    public static boolean onRelatedListTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                view.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        view.onTouchEvent(event);
        return true;
    }

    /**
     * Links each auto-populate entry from AppOptions to the widget of a field with the same name.
     * Entries without a matching field are skipped.
     */
    public final void classifyFields() {
        AppOptions options = AppOptions.getInstance();

        for(Map.Entry<String,List<LabeledView>> entry : options.autoPopulateFields.entrySet()) {
            List<LabeledView> list = entry.getValue();
            for (LabeledView item : list) {
                String name = item.text;
                FieldEditor field = fieldControls.get(name);
                if (field != null) {
                    View output = field.getInputWidget();
                    item.view = output;

                    // Date fields go to dateFields for restoreDateField. All others go to
                    // textFields and are made non-focusable, because refreshFields writes their
                    // values.
                    if (field.inputType == FieldEditor.InputType.DATE_PICKER) {
                        dateFields.add(item);
                    } else {
                        textFields.add(item);

                        output.setFocusable(false);

                        if (item.key.equalsIgnoreCase("HEIGHT")) {
                            output.setOnClickListener(new View.OnClickListener(){
                                @Override
                                public void onClick(View v){
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    // Fills the auto-populate form fields
    public void refreshFields(int count) {
        // Mode 1 writes laser readings, mode 2 only HEIGHT, and any other value writes sketch
        // geometry and GNSS summary values (saveFeature passes 0). An exception stops the pass,
        // and fields already written keep their new values.
        try {
            if(count == 1) {
                fillComputedFields();
            } else if (count == 2){
                for (LabeledView labeledView : textFields) {
                    String fieldName = labeledView.key;
                    View view = labeledView.view;

                    if ("HEIGHT".equalsIgnoreCase(fieldName)) {
                        fillHeightValue(view);
                    }
                }
            } else {
                // The summary comes from SketchTool only in geometry edit mode. Otherwise the map
                // is empty, and the accuracy, satellite and COORD_SRC cases get null values.
                TreeMap<String, Object> attributes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                if (FormUtils.isGeometryEditMode()) {
                    SketchTool tool = SketchTool.getInstance();
                    attributes.putAll(tool.getSummary());
                }

                for (LabeledView labeledView : textFields) {
                    final String fieldName = labeledView.key;
                    final View view = labeledView.view;
                    final Object value = attributes.get(fieldName);

                    // The switch matches keys with case, unlike the case-insensitive map above, so
                    // an option key must match these spellings exactly.
                    switch (fieldName) {
                        // Point tables only. A box whose input type is exactly TYPE_CLASS_NUMBER
                        // is left alone. Otherwise the last sketch point is projected to WGS 84
                        // (wkid 4326) and its X, the longitude, is written; with no sketch the box
                        // is cleared.
                        case "POINT_X":
                            if (table.getGeometryType() == GeometryType.POINT) {
                                EditText editText = (EditText) view;
                                if (editText.getInputType() != InputType.TYPE_CLASS_NUMBER) {
                                    Geometry geo = FormUtils.getLastSketchGeometry();
                                    if (geo != null) {
                                        Point point = (Point) geo;
                                        Point latLon = (Point) GeometryEngine.project(point, SpatialReference.create(4326));
                                        editText.setText(String.valueOf(latLon.getX()));
                                    } else {
                                        editText.setText("");
                                    }
                                }
                            }
                            break;
                        case "POINT_Y":
                            if (table.getGeometryType() == GeometryType.POINT) {
                                EditText editText = (EditText) view;
                                if (editText.getInputType() != InputType.TYPE_CLASS_NUMBER) {
                                    Geometry geo = FormUtils.getLastSketchGeometry();
                                    if (geo != null) {
                                        Point point = (Point) geo;
                                        Point latLon = (Point) GeometryEngine.project(point, SpatialReference.create(4326));
                                        editText.setText(String.valueOf(latLon.getY()));
                                    } else {
                                        editText.setText("");
                                    }
                                }
                            }
                            break;
                        case "GIS_Miles":
                            if (table.getGeometryType() == GeometryType.POLYLINE) {

                                Polyline line = (Polyline) FormUtils.projectSketchGeometry(table);
                                LinearUnit mile = new LinearUnit(LinearUnitId.MILES);
                                // Geodesic length in miles, rounded to two decimals: 3.14159 times
                                // 100 is 314.159, which rounds to 314 and gives 3.14.
                                double len = Math.round(GeometryEngine.lengthGeodetic(line, mile, GeodeticCurveType.GEODESIC) * 100.0) / 100.0;
                                EditText editText = (EditText) view;
                                editText.setText(String.valueOf(len));
                            }
                            break;
                        case "GIS_Acres":
                            if (table.getGeometryType() == GeometryType.POLYGON) {

                                Polygon pol = (Polygon) FormUtils.projectSketchGeometry(table);
                                AreaUnit acre = new AreaUnit(AreaUnitId.ACRES);
                                double area = Math.round(GeometryEngine.areaGeodetic(pol, acre, GeodeticCurveType.GEODESIC) * 100.0) / 100.0;
                                EditText editText = (EditText) view;
                                editText.setText(String.valueOf(area));
                            }
                            break;
                        // The three GNSS quality values come from the summary through FormUtils
                        // helpers and are written with String.valueOf, without formatNumber.
                        case "Accuracy_M":
                            EditText editText = (EditText) view;
                            double meters = FormUtils.getAverageLength(value);
                            editText.setText(String.valueOf(meters));
                            break;
                        case "Accuracy_FT":
                            EditText editText2 = (EditText) view;
                            double feet = FormUtils.getLengthInFeet(value);
                            editText2.setText(String.valueOf(feet));
                            break;
                        case "ESRIGNSS_NUMSATS":
                            EditText editText3 = (EditText) view;
                            double satellites = FormUtils.getAverageValue(value);
                            editText3.setText(String.valueOf(satellites));
                            break;
                        // A dropdown gets the item matching the summary's common value, and the
                        // match is recorded under the field tag. When nothing matches, the "UNK"
                        // item is selected instead. A text box is written unless its input type is
                        // exactly NUMBER plus DECIMAL.
                        case "COORD_SRC":
                            if (view instanceof AutoCompleteTextView) {
                                AutoCompleteTextView autoComplete = (AutoCompleteTextView) view;
                                String text = FormUtils.getCommonValueText(value);
                                CodedValueItem item = FormUtils.selectAutoCompleteItem(autoComplete, text, null);
                                if (item != null) {
                                    this.selectedValues.put(view.getTag().toString(), item);
                                } else {
                                    FormUtils.selectAutoCompleteItem(autoComplete, "UNK", null);
                                }
                            } else if (view instanceof EditText) {
                                EditText edit = (EditText) view;
                                if (edit.getInputType() != (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
                                    CharSequence text = FormUtils.getCommonValueText(value);
                                    edit.setText(text);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the latest static LaserSensor readings into the fields with matching names, formatted
     * with formatNumber. HEIGHT is handled by fillHeightValue.
     */
    public final void fillComputedFields() {
        for (LabeledView labeledView : textFields) {
            String fieldName = labeledView.key;
            View view = labeledView.view;

            switch (fieldName) {
                case "SLOPE_DISTANCE":
                    ((EditText) view).setText(FormUtils.formatNumber(LaserSensor.slopeDistance));
                    break;
                case "HORIZONTAL_DISTANCE":
                    ((EditText) view).setText(FormUtils.formatNumber(LaserSensor.horizontalDistance));
                    break;
                case "VERTICAL_DISTANCE":
                    ((EditText) view).setText(FormUtils.formatNumber(LaserSensor.computeHeightDifference()));
                    break;
                case "AZIMUTH":
                    ((EditText) view).setText(FormUtils.formatNumber(LaserSensor.horizontalAngle));
                    break;
                case "INCLINATION":
                    ((EditText) view).setText(FormUtils.formatNumber(LaserSensor.verticalAngle));
                    break;
                case "HEIGHT":
                    fillHeightValue(view);
                    break;
                case "SLOPE_PERCENT":
                    // With slope distance 10, inclination 30 and horizontal distance 8.66, the
                    // rise is 10 × sin 30° = 5, and 5 / 8.66 × 100 gives about 57.7.
                    Double slope1 = LaserSensor.slopeDistance;
                    Double slope2 = LaserSensor.verticalAngle;
                    Double slope3 = LaserSensor.horizontalDistance;
                    // The inclination is in degrees, as in LaserSensor: rise over run in percent.
                    // A horizontal distance of 0 yields Infinity or NaN.
                    double slope4 = (slope1 * Math.sin(Math.toRadians(slope2)));
                    Double slopePercent = slope4 / slope3 * 100;
                    ((EditText) view).setText(String.valueOf(slopePercent));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Does nothing when the height difference is 0. Otherwise the SelectionState fragment tagged
     * "Height" is updated, or created with "param1" and added without a container (id 0). The
     * field then gets SelectionState.lastHeight minus the difference: 12.5 and 2.0 give 10.5.
     */
    public final void fillHeightValue(View view) {
        Double height1 = LaserSensor.computeHeightDifference();
        if (height1 != 0) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            SelectionState fragment = (SelectionState) fragmentManager.findFragmentByTag("Height");

            if(fragment != null) {
                fragment.update(height1);
            }
            else {
                fragment = new SelectionState();
                Bundle data = new Bundle();
                data.putDouble("param1", height1);
                fragment.setArguments(data);

                fragmentTransaction.add(0, fragment, "Height");
                fragmentTransaction.commit();
            }

            Double height2 = SelectionState.lastHeight;

            if (height2 != null) {
                EditText editText = (EditText) view;
                editText.setText(FormUtils.formatNumber(height2 - height1));
            }
        }
    }

    /**
     * A tap on a date box records it as the active field. If its text parses with DATE_FORMAT, the
     * picker is moved to that date; otherwise it keeps its last date.
     */
    public final View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View textView) {
            String dateText = FormUtils.toStringOrNull(((EditText)textView).getText());
            activeEditText = (EditText)textView;

            Long timestamp = FormUtils.parseTimestamp(dateText, DATE_FORMAT);
            if(timestamp != null) {
                calendar.setTimeInMillis(timestamp);
                datePickerDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            }

            boolean needs2Buttons = false;

            String fieldName = activeEditText.getTag().toString();

            try {
                Field field = table.getField(fieldName);
                if (field != null) {
                    if (field.getFieldType() == Field.Type.TEXT) {
                        // Only TEXT fields whose names end in "DT" or "DATE" (any case) get the
                        // UNKNOWN option. For example "INSPECT_DATE" qualifies. A field named
                        // exactly "DATE" does not: its four characters fail the length test, and
                        // its last two are "TE".
                        String treeSuffix = fieldName.length() > 2 ? fieldName.substring(fieldName.length() - 2) : null;
                        String fourSuffix = fieldName.length() > 4 ? fieldName.substring(fieldName.length() - 4) : null;
                        if ("DT".equalsIgnoreCase(treeSuffix) || "DATE".equalsIgnoreCase(fourSuffix)) {
                            needs2Buttons = true;
                        }
                    }
                }
            } catch (Exception e ) {
                e.printStackTrace();
            }

            // The shared dialog's neutral button is replaced on every tap, so each date field gets
            // the button that fits it.
            if (needs2Buttons) {
                datePickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Clear/UKN", (dialog, which) -> {
                    onClearDialogClick(dialog, which);
                });
            } else {
                datePickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Clear", (dialog, which) -> {
                    activeEditText.setText("");
                });
            }

            datePickerDialog.show();
        }
    };

    /**
     * The yes/no choice is handled by ResetTextClickListener with this fragment. saveFeature
     * accepts the text "UNKNOWN" only for text date fields.
     */
    public void onClearDialogClick(DialogInterface dialog, int which) {
        MessageDialog.showConfirm(getActivity(), "Set date as UNKNOWN", "Yes to enter 'UNKNOWN'. No to clear date field.", new ResetTextClickListener(this));
    }

    /**
     * The picker's month counts from 0, like Calendar.set, so it is passed on unchanged. The
     * shared calendar also keeps the date for the next opening.
     */
    public final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            calendar.set(year, month, day);
            activeEditText.setText(DATE_FORMAT.format(calendar.getTime()));
        }
    };

    /**
     * Handles a choice in a form dropdown. The callback passed to either constructor is never
     * stored.
     */
    public class DropDownItemListener implements AdapterView.OnItemClickListener {
        public AutoCompleteTextView dropDownView;
        public boolean searchable = false;

        public DropDownItemListener(AutoCompleteTextView view, AdapterView.OnItemClickListener callback) {
            this.dropDownView = view;
        }

        public DropDownItemListener(AutoCompleteTextView view, AdapterView.OnItemClickListener callback, boolean searchable) {
            this.dropDownView = view;
            this.searchable = searchable;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            CodedValueItem item = (CodedValueItem) parent.getAdapter().getItem(position);
            // A "<Search>" item turns the dropdown into a filter box: the keyboard opens, the text
            // is cleared and the list is shown again.
            if ("<Search>".equals(item.code)) {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                dropDownView.setText("");
                dropDownView.showDropDown();
            } else {
                // The "nothing found" item clears the text but is still stored below as the
                // selection.
                if(getResources().getString(R.string.nothing_found).equals(item.name)) {
                    dropDownView.setText("");
                }

                dropDownAllowed = false;
                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

                String name = dropDownView.getTag().toString();
                selectedValues.put(name, item);

                // Only the feature-type dropdown is searchable here. Its code is the type id,
                // which rebuilds the dependent dropdowns for that type.
                if (searchable) {
                    String typeId = item.code;
                    FormUtils.setupDomainSpinners(typeId, fieldControls, getContext(), true, selectedValues);
                }
            }
        }
    }

    /**
     * Flips each per-field repeat box between visible and gone.
     */
    public static void toggleRepeatBoxes(FeatureFormFragment fragment) {
        for (View check : fragment.repeatBoxes) {
            CheckBox box = (CheckBox) check;
            if (box.getVisibility() == View.GONE) {
                box.setVisibility(View.VISIBLE);
            } else {
                box.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Walks every row of the form. Related-table panels have no repeat checkbox and are skipped.
     * Rows whose input widget is not visible (such as hidden GUIDs) are skipped too, so their
     * boxes never join repeatBoxes.
     */
    public final void hideRepeatBoxes(Map<String,Object> attributeMap) {
        LinearLayout formLayout = rootView.findViewById(R.id.LinearLayoutDataEntry);

        int count = formLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View row = formLayout.getChildAt(i);
            View checkView = row.findViewById(R.id.repeatFieldAttribute);
            if (checkView != null) {
                CheckBox check = (CheckBox) checkView;
                FieldEditor fieldControl = fieldControls.get(checkView.getTag().toString());
                if (fieldControl.getInputWidget().getVisibility() == View.VISIBLE) {
                    String name = check.getTag().toString();

                    // Fields that refreshFields or restoreDateField fill get their repeat box
                    // hidden, since repeating them would be overwritten anyway. The match is by
                    // LabeledView.text, ignoring case.
                    boolean willHide = false;
                    for (LabeledView item : textFields) {
                        if (item.text.equalsIgnoreCase(name)) {
                            willHide = true;
                            break;
                        }
                    }

                    if (!willHide) {
                        for (LabeledView item : dateFields) {
                            if (item.text.equalsIgnoreCase(name)) {
                                willHide = true;
                                break;
                            }
                        }
                    }

                    if (willHide) {
                        check.setVisibility(View.GONE);
                    } else {
                        repeatBoxes.add(check);

                        // A box starts checked when nothing has been stored yet, or when the
                        // stored map holds a non-null value for that field.
                        if (attributeMap.size() == 0 || attributeMap.get(check.getTag().toString()) != null) {
                            check.setChecked(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * A tag of "0" means today. Otherwise a tag "a-b-c" sets month a, day b and year c; the month
     * counts from 0, as the auto-populate date picker saves it. Only the first "Date" field is set.
     */
    public final void restoreDateField() {
        // The date is written into the shared calendar field; the local Calendar is used only to
        // read today's date. A malformed tag, such as one with fewer than three parts, is caught
        // and leaves the field as prefilled.
        try {
            for (LabeledView labeledView : dateFields) {
                if (labeledView.key.equalsIgnoreCase("Date")) {

                    String dateValue = labeledView.tag;
                    EditText editText = (EditText) labeledView.view;

                    int year, month, day = 0;
                    if (dateValue.equalsIgnoreCase("0")) {
                        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                        year = calendar.get(Calendar.YEAR);
                        month = calendar.get(Calendar.MONTH);
                        day = calendar.get(Calendar.DAY_OF_MONTH);
                    } else {
                        String[] splitValue = dateValue.split("-");
                        year = Integer.valueOf(splitValue[2]);
                        month = Integer.valueOf(splitValue[0]);
                        day = Integer.valueOf(splitValue[1]);
                    }

                    calendar.set(year, month, day);
                    editText.setText(DATE_FORMAT.format(calendar.getTime()));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity must contain txtEditingLayerName; the layer name is rendered as HTML.
     */
    public final void showLayerName()
    {
        String layerName = FeatureInfoManager.getInstance().getCurrent().layerName;

        TextView view = (TextView) this.getActivity().findViewById(R.id.txtEditingLayerName);
        view.setVisibility(View.VISIBLE);
        view.setText(Html.fromHtml(layerName));
    }

    //Laser capture on the opening of the forms
    public final void startLaserCapture()
    {
        // Nothing starts unless the laser preference is on. Geometry capture wins over attribute
        // capture, and with both off nothing starts. Errors are only logged.
        try {
            SharedPreferences preffs = this.getActivity().getSharedPreferences("S1Prefs", Context.MODE_PRIVATE);
            boolean isLaserConnected = preffs.getBoolean("LaserOnOffPreff", false);
            boolean isOnLaserGeometryCapture = preffs.getBoolean("LaserGeometryCapture", false);
            boolean isOnLaserAttributeCapture = preffs.getBoolean("LaserAttributeCapture", false);

            if(isLaserConnected)
            {
                if(isOnLaserGeometryCapture)
                {
                    LaserSensor.startLaserCapture(this.getActivity(), LaserSensor.CaptureMode.FEATURE_CAPTURE);
                }
                else if(isOnLaserAttributeCapture)
                {
                    LaserSensor.startLaserCapture(this.getActivity(), LaserSensor.CaptureMode.DATA_CAPTURE);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Status 1 means success; -1 missing required data, -2 waypoint failure, -3 a value too long,
     * -4 an exception, -5 an invalid location. With isConstructor true the form stays open (used
     * before opening related records); with false it closes after a save.
     */
    public boolean saveFeature(Boolean isConstructor) {
        FeatureInfo info = FeatureInfoManager.getInstance().getCurrent();

        Map<String,Object> oldAttributes = new HashMap<>();
        Map<String,Object> newAttributes = new HashMap<>();
        Integer status = 1;

        try {
            // Geometry-based auto-populate fields are refreshed first, so the values checked and
            // saved match the current sketch.
            refreshFields(0);

            // Waypoints need a last sketch geometry, otherwise status is -5. The EditText of every
            // control is read, but only EDIT_TEXT rows get the length check.
            if (AppUtils.isWaypointTable(table)) {
                try {
                    Geometry geo = FormUtils.getLastSketchGeometry();
                    if (geo != null) {
                        for (Map.Entry<String, FieldEditor> entry : this.fieldControls.entrySet()) {
                            FieldEditor fieldInfo = entry.getValue();
                            EditText editText = fieldInfo.getEditText();

                            if (fieldInfo.inputType == FieldEditor.InputType.EDIT_TEXT) {
                                String text = editText.getText().toString().trim();
                                // A length of 0 means no limit. With length 10, an 11-character
                                // text gives 10 <= 10, so status -3 and "Remove 1 characters"; a
                                // 10-character text passes.
                                if (fieldInfo.field.getLength() != 0 && fieldInfo.field.getLength() <= text.length() - 1) {
                                    editText.requestFocus();
                                    status = -3;
                                    int diff = text.length() - fieldInfo.field.getLength();
                                    validationMessage = fieldInfo.hint + " field must be " + fieldInfo.field.getLength()
                                            + " characters or less. Remove " + diff + " characters.";
                                    break;
                                }
                            }

                            FormUtils.putFieldValue(oldAttributes, fieldInfo.field, editText.getText().toString());
                            newAttributes.put(fieldInfo.field.getName(), editText.getText().toString());
                        }

                        if (status == 1) {
                            if (isEditing()) {
                                this.feature.getAttributes().putAll(oldAttributes);
                                this.feature.setGeometry(geo);
                                WaypointLayer.updateWaypoint(this.feature);
                            } else {
                                // The waypoint is added asynchronously, with SaveWaypointsRunnable
                                // run when that finishes; feature is assigned at once, so the form
                                // counts as editing afterwards.
                                Feature waypoint = WaypointLayer.table.createFeature(oldAttributes, geo);
                                WaypointLayer.table.addFeatureAsync(waypoint).addDoneListener(new SaveWaypointsRunnable());
                                this.feature = waypoint;
                            }
                        }
                    } else {
                        status = -5;
                    }
                } catch (Exception e) {
                    status = -2;
                }
            } else {
                // The geometry comes from the sketch, or from the copied record when copyGeometry
                // is set. Only tables with a known geometry type need the minimum number of
                // vertices.
                Geometry geo = FormUtils.getCurrentGeometry(this.copyGeometry);

                if (table.getGeometryType() != GeometryType.UNKNOWN) {
                    if (!FormUtils.hasMinimumVertices(info, geo)) {
                        status = -5;
                    }
                }

                if (status == 1) {
                    // Checked before the per-field loop. The first dropdown that
                    // findUnresolvedSpinner reports stops the save with its hint as the message.
                    FieldEditor unresolved = FormUtils.findUnresolvedSpinner(table, fieldControls, selectedValues);
                    if (unresolved != null) {
                        dropDownAllowed = false;
                        status = -1;
                        validationMessage = unresolved.hint;
                    }
                }

                if (status == 1) {
                    // fieldControls is a TreeMap, so fields are checked in case-insensitive name
                    // order. The first failure is reported and focused, and the loop stops there.
                    for (Map.Entry<String, FieldEditor> entry : this.fieldControls.entrySet()) {
                        FieldEditor fieldInfo = entry.getValue();

                        if (fieldInfo.inputType == FieldEditor.InputType.SPINNER) {
                            AutoCompleteTextView spinner = fieldInfo.getAutoCompleteView();
                            CodedValueItem selectedValue = selectedValues.get(fieldInfo.value);

                            // The feature-type field must have a coded choice even when nullable.
                            // Other dropdowns need one only when non-nullable; a nullable field
                            // with no choice is written as an empty string.
                            if (fieldInfo.value.equalsIgnoreCase(info.title) && (selectedValue == null || selectedValue.code == null)) {
                                status = -1;
                                validationMessage = fieldInfo.hint;
                                break;
                            } else if (!fieldInfo.field.isNullable()) {
                                if (selectedValue == null || selectedValue.code == null) {
                                    spinner.requestFocus();
                                    dropDownAllowed = false;
                                    status = -1;
                                    validationMessage = fieldInfo.hint;
                                    break;
                                }
                            }

                            // oldAttributes gets values converted by FormUtils.putFieldValue and
                            // is what the table receives. newAttributes holds plain strings for
                            // the repeat-attribute store.
                            if (selectedValue != null && selectedValue.code != null) {
                                FormUtils.putFieldValue(oldAttributes, fieldInfo.field, selectedValue.code);
                                String inPut = selectedValue.code;
                                try {
                                    if (inPut != null){
                                        inPut = selectedValue.code.toString();
                                    }
                                    else{
                                        inPut = "";
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                newAttributes.put(fieldInfo.field.getName(), inPut);
                            } else {
                                FormUtils.putFieldValue(oldAttributes, fieldInfo.field, "");
                                newAttributes.put(fieldInfo.field.getName(), "");
                            }
                        } else if (fieldInfo.inputType == FieldEditor.InputType.DATE_PICKER) {
                            EditText editText = fieldInfo.getEditText();

                            String dateValue = editText.getText().toString();
                            // "UNKNOWN" is kept as is only for text date fields; for DATE fields
                            // it fails to parse like any other text.
                            if (dateValue.equalsIgnoreCase("UNKNOWN") && FormUtils.isDateTextField(fieldInfo.field)) {
                                FormUtils.putFieldValue(oldAttributes, fieldInfo.field, dateValue);
                                newAttributes.put(fieldInfo.field.getName(), dateValue);
                            } else {
                                // An empty or unparseable date fails only on non-nullable fields.
                                // DATE fields store the epoch milliseconds as a string, and text
                                // date fields store the eight-digit compact form.
                                Long timestamp = FormUtils.parseTimestamp(FormUtils.toStringOrNull(dateValue), DATE_FORMAT);
                                if (fieldInfo.field.isNullable() || (timestamp != null)) {
                                    if ((timestamp != null) && (fieldInfo.field.getFieldType() == Field.Type.DATE)) {
                                        FormUtils.putFieldValue(oldAttributes, fieldInfo.field, timestamp.toString());
                                        newAttributes.put(fieldInfo.field.getName(), timestamp.toString());
                                    } else {
                                        if (timestamp != null) {
                                            FormUtils.putFieldValue(oldAttributes, fieldInfo.field, FormUtils.formatTimestamp(timestamp, compactDateFormat));
                                            newAttributes.put(fieldInfo.field.getName(), FormUtils.formatTimestamp(timestamp, compactDateFormat));
                                        } else {
                                            FormUtils.putFieldValue(oldAttributes, fieldInfo.field, FormUtils.formatTimestamp(timestamp, compactDateFormat));
                                            newAttributes.put(fieldInfo.field.getName(), FormUtils.formatTimestamp(timestamp, compactDateFormat));
                                        }
                                    }
                                } else {
                                    status = -1;
                                    validationMessage = fieldInfo.hint;
                                    editText.requestFocus();
                                    break;
                                }
                            }
                        } else if (fieldInfo.inputType == FieldEditor.InputType.EDIT_TEXT) {
                            EditText editText = fieldInfo.getEditText();
                            String text = editText.getText().toString().trim();

                            // Text is trimmed first. A required field left blank fails with status
                            // -1; otherwise the length rule above applies.
                            if (fieldInfo.field.isNullable() || !"".equals(text)) {
                                if (fieldInfo.field.getLength() != 0 && fieldInfo.field.getLength() <= text.length() - 1) {
                                    status = -3;
                                    int diff = text.length() - fieldInfo.field.getLength();
                                    validationMessage = fieldInfo.hint + " field must be " + fieldInfo.field.getLength()
                                            + " characters or less. Remove " + diff + " characters.";
                                    editText.requestFocus();
                                    break;
                                } else {
                                    FormUtils.putFieldValue(oldAttributes, fieldInfo.field, text);
                                    newAttributes.put(fieldInfo.field.getName(), text);
                                }
                            } else {
                                status = -1;
                                validationMessage = fieldInfo.hint;
                                editText.requestFocus();
                                break;
                            }
                        }
                    }

                    // The add or update is awaited with get(), so failures end up as status -4
                    // through the outer catch.
                    if (status == 1) {
                        if (isEditing()) {
                            this.feature.getAttributes().putAll(oldAttributes);

                            // The geometry is replaced only when the table allows adds and a
                            // geometry exists; otherwise the stored geometry is kept.
                            if (this.feature.getFeatureTable().canAdd() && geo != null) {
                                this.feature.setGeometry(geo);
                            }

                            Future<Void> result = table.updateFeatureAsync(this.feature);
                            result.get();
                        } else {
                            // Both branches create the feature from the converted attributes. Once
                            // the add finishes, feature is set, so later saves on this form update
                            // it.
                            if (geo == null) {
                                this.feature = table.createFeature(oldAttributes, null);
                            } else {
                                this.feature = table.createFeature(oldAttributes, geo);
                            }

                            Future<Void> result = table.addFeatureAsync(this.feature);
                            result.get();
                        }

                        // relationshipInfo is set by the add or edit handler before it calls
                        // saveFeature(true). The key value read here is what child forms receive
                        // as "relatedTableKey".
                        if (this.relationshipInfo != null) {
                            final String field = this.relationshipInfo.getKeyField();
                            Map<String, Object> allAttributes = this.feature.getAttributes();
                            this.relatedKeyValue = allAttributes.get(field);
                        }

                        // Attachments are uploaded only after the feature has been added or
                        // updated.
                        FormUtils.uploadAttachments(table, feature);
                    }
                }
            }

            // Runs for waypoints too. repeatAttributesBox is null on forms opened for editing,
            // because it is created only for new features.
            if (status == 1) {
                CheckBox repeatNode = this.repeatAttributesBox;

                String titleField = this.titleField;
                GeodatabaseFeatureTable table = this.table;
                ArrayList<String> repeatFields = new ArrayList<>();
                for (CheckBox box : this.repeatBoxes) {
                    if (box.isChecked())
                        repeatFields.add(box.getTag().toString());
                }

                RepeatAttributeStore.syncCheckBox(repeatNode, newAttributes, titleField, table, repeatFields);
            }
        } catch (Exception e) {
            // Any exception in validation or saving ends here, and its message is shown after "An
            // Error occurred: ".
            status = -4;
            e.printStackTrace();
            validationMessage = e.getMessage();
        }

        if(status == 1) {
        } else if(status == 2) {
        } else {
            try {
                String msg = "An error occurred for an unknown reason. S1 application error.";
                if(status == -1) {
                    msg = "You are missing required data. -- " + validationMessage;
                } else if(status == -2) {
                    msg = "Waypoint failed to save.";
                } else if(status == -3) {
                    msg = "Could not save feature, database Constraint. " + validationMessage;
                } else if(status == -4) {
                    msg = "An Error occurred: " + validationMessage;
                } else if(status == -5) {
                    // The -5 message depends on the manager's geometry type. Code 4 is also
                    // reported to the host.
                    FeatureInfoManager manager = FeatureInfoManager.getInstance();

                    if(manager.geometryType == FeatureInfoManager.GeometryType.POLYLINE) {
                        msg = "Valid Line required. Collect line by streaming/position averaging or tapping on the map.";
                    } else if(manager.geometryType == FeatureInfoManager.GeometryType.POLYGON) {
                        msg = "Valid Polygon required. Collect polygon by streaming/position averaging or tapping on the map.";
                    } else {
                        msg = "Valid location required. Collect location by GPS or tapping on the map.";
                    }

                    this.callback.setFormResult(4);
                }

                MessageDialog.showError(this.getContext(), msg);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // On failure the form stays open and false is returned. Callers such as the edit
            // handler and addRelatedRecord then open nothing.
            return false;
        }

        try {
            // When isConstructor is false the form closes. A nested form discards its FeatureInfo
            // and hands RESULT_OK to its parent, which reloads its related list.
            if (!isConstructor) {
                Intent returnIntent = new Intent();
                boolean isNested = false;

                if (FeatureInfoManager.getInstance().canUndo()) {
                    FeatureInfoManager.getInstance().discardCurrent();
                    isNested = true;
                } else if (FeatureInfoManager.getInstance().closed) {
                    // When the manager is marked closed, the user is told a nested feature was
                    // made. undo then returns to the previous FeatureInfo, and the layer name is
                    // refreshed.
                    String message = "Nested Feature has been created. Returning to editing " + FeatureInfoManager.getInstance().getPrevious().layerName;
                    MessageDialog.showInfo(this.getContext(), message).setCancelable(false);
                    FeatureInfoManager.getInstance().undo();

                    showLayerName();
                } else {
                    FeatureInfoManager.getInstance().discardCurrent();
                }

                if (isNested) {
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, returnIntent);
                } else {
                    this.callback.setFormResult(-1);
                }

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                fragmentTransaction.remove(this);
                fragmentTransaction.commit();
            } else {
                // A save that keeps the form open reports 2 to the host.
                this.callback.setFormResult(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Returns false only when an exception occurs. A failed save returns true, since saveFeature
     * has already shown its own dialog.
     */
    public final Boolean addRelatedRecord(final Boolean copy, View child) {
        try {
            // The view passed in must be a direct child of the panel root: the add button, or the
            // ListView for "Copy record".
            RelationshipItem item = findRelatedEntry(((View) child.getParent()).getId());

            if (item != null) {
                this.relationshipInfo = item.info;

                GeodatabaseFeatureTable relatedFeatureTable = this.table.getGeodatabase().getGeodatabaseFeatureTableByServiceLayerId((int) this.relationshipInfo.getRelatedTableId());

                // The parent is saved first without closing, so the new record gets a parent key
                // in relatedKeyValue.
                if (this.saveFeature(true)) {
                    // Range-monitoring layers, except the table named "Key Management Info",
                    // create the related record in MainActivity; FormHelper gets no related
                    // feature.
                    if (AppUtils.isRangeMonitoringLayer()
                            && !"Key Management Info".equals(relatedFeatureTable.getLayerInfo().getServiceLayerName())) {
                        callback.setFormResult(-9);
                        BitmapCache.setActiveTable(relatedFeatureTable);

                        FormHelper.initialize(this.table.getGeodatabase(), relatedFeatureTable.getTableName(), this.feature, null);
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        this.startActivityForResult(intent, 1);
                    } else {
                        BitmapCache.setActiveTable(relatedFeatureTable);

                        Fragment secondFragment = new FeatureFormFragment();
                        Bundle attributes = new Bundle();
                        // Copying hands the selected record's attributes to the child through
                        // FeatureInfoManager.attributes. The child uses them for prefill when it
                        // sees "CopyGeometry".
                        if (copy) {
                            attributes.putBoolean("CopyGeometry", true);
                            FeatureInfoManager.getInstance().attributes = item.attributes;
                        }
                        attributes.putString("relatedTableKeyField", FormUtils.getRelatedKeyField(this.table, this.relationshipInfo));
                        // Throws when relatedKeyValue is null; the catch below then returns false
                        // and the caller shows its error.
                        attributes.putString("relatedTableKey", this.relatedKeyValue.toString());
                        secondFragment.setArguments(attributes);
                        secondFragment.setTargetFragment(this, 1);

                        String container = FeatureInfoManager.getInstance().getCurrentIndex() == 2 ? "staticDBPointRelate2" : "staticDBPointRelate1";

                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                        fragmentTransaction.hide(this);
                        fragmentTransaction.add(R.id.attributeFormContainer, secondFragment, container);
                        fragmentTransaction.commit();

                        // On tablets, for related tables with geometry, the edit-attributes button
                        // is clicked when it has a background.
                        if (relatedFeatureTable.hasGeometry() && AppUtils.isTablet(getActivity())) {
                            ImageButton attributeRowsButton = getActivity().findViewById(R.id.btnEditAttributes);
                            if (attributeRowsButton.getBackground() != null) {
                                attributeRowsButton.callOnClick();
                            }
                        }
                        callback.setFormResult(3);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * When detach is false, the list is resized to fit its rows; when true, it collapses to 50
     * scaled units.
     */
    public final void resizeListView(ListView listView, Boolean detach) {
        int height = 0;
        if (!detach) {

            int normal =  getResources().getDisplayMetrics().heightPixels;
            int padding = AppUtils.scaleDimension(245, density);
            normal = normal - padding;

            ListAdapter adapter = listView.getAdapter();
            int count = adapter.getCount();
            // For example, 4 rows give 40 × 3 + 55 = 175 before scaling, while 0 or 1 rows give
            // 50.
            if (count == 0 || count == 1) {
                height = AppUtils.scaleDimension(50, density);
            } else {
                height = AppUtils.scaleDimension((40 * (count - 1)) + 55, density);
            }

            // The height is capped at the screen height minus 245 scaled units, so an expanded
            // list never exceeds that.
            if (height < normal) {
            } else {
                height = normal;
            }

        } else {
            height = AppUtils.scaleDimension(50, density);
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height;

        listView.setLayoutParams(params);
    }
}
