/*
 * Shared static helpers for the range editing forms. initialize loads every feature table of a
 * geodatabase into the tables map by name and records the current table, the selected feature and
 * the feature being edited. Most other methods look tables up by name in that map, so initialize
 * must run first or those lookups yield null and fail. The widget helpers read, validate and
 * preselect EditText, Spinner and AutoCompleteTextView values, and expect spinner items to be
 * CodedValueItem. saveFeature converts string attribute values to each field's type and adds or
 * updates the feature, blocking until the table edit finishes.
 */
package app.range.ui2;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.util2.BitmapCache;

import com.esri.arcgisruntime.arcgisservices.RelationshipInfo;
import com.esri.arcgisruntime.arcgisservices.RelationshipRole;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.ArcGISFeature;
import com.esri.arcgisruntime.data.Domain;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.data.RelatedFeatureQueryResult;
import com.esri.arcgisruntime.data.RelatedQueryParameters;
import com.esri.arcgisruntime.geometry.Geometry;

import app.data.RepeatAttributeStore;
import app.data.FormUtils;
import app.util2.CodedValueItem;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.exceptions.EmptyObjectException;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

public class FormHelper
{
    /**
     * The table that buildAttributes loads saved attributes for; only initialize sets it.
     */
    public static String tableName;
    public static Feature selectedFeature;
    public static Feature editFeature;
    /**
     * initialize fills this map, keyed by getTableName. Entries are only added or replaced, so
     * tables from an earlier geodatabase stay unless a new table has the same name.
     */
    public static final Map<String, GeodatabaseFeatureTable> tables =  new HashMap<>();
    /**
     * The pattern parseDateToMillis uses is two-digit month and day with a four-digit year, parsed
     * in the default time zone. SimpleDateFormat is lenient by default, so out-of-range parts roll
     * over instead of failing.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    public static void initialize(Geodatabase rangeGdb, String newTableName, Feature selected,  Feature edit)
    {
        try
        {
            // A null geodatabase throws here and is caught below, so no field is assigned and the
            // table name and features keep their previous values.
            if (rangeGdb == null ) throw new NullPointerException("Geodatabase is empty!");

            for (GeodatabaseFeatureTable gdbTable : rangeGdb.getGeodatabaseFeatureTables())
            {
                tables.put(gdbTable.getTableName(), gdbTable);
                Log.i(".RangeManager", gdbTable.getTableName());
            }

            // These are set only after every table is registered.
            selectedFeature = selected;
            tableName = newTableName;
            editFeature = edit;
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    public static Integer asInteger(Object object)
    {
        // Null passes through; any other non-Integer value, such as a Long 5 or the String "5",
        // becomes 0.
        if(object == null) return null;

        return object instanceof Integer ? (Integer) object : (Integer) 0;
    }
    public static Double  asDouble(Object object)
    {
        if(object == null) return null;

        // The text NaN in any letter case becomes 0.0, and a Double is returned as is. Anything
        // else, including an Integer or a Float, gives null.
        if (object instanceof String && ((String) object).equalsIgnoreCase("NaN"))
            return 0.0d;
        else if (object instanceof Double)
            return (Double) object;
        else
            return null;
    }

    public static Object validateRequired(Object component) throws EmptyObjectException
    {

        // Each check throws EmptyObjectException with a message that starts with the view's tag,
        // so a view tagged Name yields "Name is required". A widget of any other type, or one that
        // passes, is returned unchanged.
        if(component == null) throw new EmptyObjectException("Object can not be empty") ;

        if(component instanceof EditText)
        {
            EditText control = (EditText) component;
            if(control.getText().toString().isEmpty())
                throw new EmptyObjectException(control.getTag() + " is required");
        }

        if(component instanceof Spinner)
        {
            Spinner control = (Spinner) component;
            // Position 0 counts as no choice, so the adapter's first item acts as a placeholder.
            if(control.getSelectedItemPosition()== 0)
                throw new EmptyObjectException(control.getTag() + " is required");
        }

        if(component instanceof AutoCompleteTextView)
        {
            AutoCompleteTextView control = (AutoCompleteTextView) component;
            if(control.getText().toString().isEmpty())
                throw new EmptyObjectException(control.getTag() + " is required");
        }

        return component;
    }
    public static String  getTextValue(Object component)
    {
        if(component == null) return null;

        if(component instanceof EditText)
        {
            EditText control = (EditText) component;
            // Emptiness is tested before trimming, so text made only of spaces comes back as an
            // empty string, not null.
            return control.getText().toString().isEmpty() ? null : control.getText().toString().trim();
        }

        if(component instanceof Spinner)
        {
            Spinner control = (Spinner) component;
            // Returns the code of whatever item is selected, position 0 included. If the adapter
            // holds anything other than CodedValueItem, the cast throws ClassCastException.
            return ((CodedValueItem)control.getItemAtPosition(control.getSelectedItemPosition())).code;
        }

        return null;
    }

    public static ArrayAdapter<CodedValueItem> createDomainAdapter(String tableName, String fieldName)
    {
        // Needs tableName registered by initialize and a field with that name. The field's domain
        // is turned into CodedValueItem entries, shown with the spinner_text_generic layout in the
        // viewer activity's context.
        ArrayList<CodedValueItem> values = BitmapCache.toCodedValueItems(tables.get(tableName).getField(fieldName).getDomain() );
        return new ArrayAdapter<>(S1ViewerActivity.getInstance(), R.layout.spinner_text_generic, values);

    }

    public static boolean hasEditFeature()
    {
        return editFeature != null;
    }
    public static Map<String,  Object> buildAttributes()
    {
        // The key is the current table's geodatabase suffix; RepeatAttributeStore loads the
        // attributes saved under that table name and key.
        String pkey = FormUtils.getGeodatabaseSuffix(tables.get(tableName));
        return new RepeatAttributeStore().loadAttributes(tableName , pkey);
    }

    public static Long parseDateToMillis(String dateText) throws ParseException
    {
        if(dateText == null || dateText.isEmpty()) return null;

        try
        {
            // A parse failure is replaced by one whose message is the text followed by " is not a
            // valid date", with error offset 2 whatever the real position.
            return dateFormat.parse(dateText).getTime();
        }
        catch (ParseException e)
        {
            throw new ParseException(common.text.StringUtils.concat(dateText, " is not a valid date"), 2);
        }

    }
    public static String getSelectedCode(Object component, HashMap<Integer, CodedValueItem> resources)
    {
        if(component == null) return null ;

        if(component instanceof AutoCompleteTextView)
        {
            AutoCompleteTextView control = (AutoCompleteTextView) component;
            // The item is looked up by the view's id in the caller's map, so it reflects only what
            // the caller stored there. Any other widget type gives null.
            CodedValueItem item = resources.get(control.getId());
            return item == null ? null : item.code ;
        }

        return null;

    }
    public static String toStringOrNull(Object object)
    {
        return object == null ? null : String.valueOf(object);
    }
    public static Domain getDomain(String table, String fieldName)
    {
        return tables.get(table).getField(fieldName).getDomain();
    }
    public static boolean selectSpinnerItem(Spinner spinner, String code)
    {
        Adapter adapter = spinner.getAdapter();
        // The index stays 0 unless a code matches, so a null or unknown code selects the first
        // item and returns false.
        int index = 0;
        boolean found = false;

        // With no adapter the spinner is left untouched and false is returned.
        if (adapter != null)
        {
            if(code != null)
            {
                for (int i = 0; i < adapter.getCount(); i++)
                {
                    // The comparison ignores case, and the first match wins.
                    if (code.equalsIgnoreCase(((CodedValueItem)adapter.getItem(i)).code ))
                    {
                        found = true;
                        index = i;
                        break;
                    }
                }
            }

            spinner.setSelection(index);
        }

        return found;
    }

    /** A plant editor's menu and action bar: the title its arguments give, and Home as cancel. */
    public static void showEditorTitle(Fragment editor) {
        editor.setHasOptionsMenu(true);
        // The activity must be an AppCompatActivity and the fragment's arguments must be set. If
        // there is no action bar, the title and icon are simply skipped.
        ActionBar actionBar = ((AppCompatActivity) editor.getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(editor.getArguments().getString("title"));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_action_cancel);
        }
    }

    public static void hideKeyboard(FragmentActivity activity)
    {
        try
        {
            InputMethodManager ime = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no focused view, getCurrentFocus returns null; the NullPointerException is
            // caught and the keyboard is left as it is.
            ime.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    /**
     *  Saves a feature on a table with the provided attributes. If feature is null a new one is created
     *  @param ftable Feature table name
     *  @param feature Feature to update
     *  @param attributes Attributes to store on feature
     *  @param geometry Geometry object
     *  @return Saved feature
     *  @throws InterruptedException if the save task was interrupted
     *  @throws ExecutionException if an error occurs while saving the feature
     */
    public static Feature saveFeature(String ftable, Feature feature, Map<String, Object> attributes,
                                      Geometry geometry)
            throws InterruptedException, ExecutionException
    {
        // ftable must be a name registered by initialize.
        GeodatabaseFeatureTable geodatabaseTable =  tables.get(ftable);
        Feature result;
        // Converted values go into a new map, so the caller's map is never changed.
        Map<String, Object> atts = new HashMap<>();

        // A failure on one attribute, such as a parse error, stops the save and is thrown as an
        // ExecutionException.
        for(Map.Entry<String, Object> entry : attributes.entrySet())
        {
            try
            {
                Field field =  geodatabaseTable.getField(entry.getKey());
                // A key the table does not have is left out; only a bad value fails the save.
                if (field == null)
                {
                    continue;
                }

                // A null or empty value becomes an explicit null only for nullable fields. For
                // other fields the key is left out, so an update keeps the stored value.
                if(entry.getValue() != null)
                {
                    String value = entry.getValue().toString();

                    if(!"".equalsIgnoreCase(value))
                    {
                        // Field types without a case here are left out. DATE expects epoch
                        // milliseconds as text, so "0" reaches FormUtils.toCalendar as 0L. GUID
                        // needs the standard hyphenated UUID form.
                        switch (field.getFieldType())
                        {
                            case DOUBLE:
                                atts.put(field.getName(), Double.parseDouble(value));
                                break;
                            case FLOAT:
                                atts.put(field.getName(), Float.parseFloat(value));
                                break;
                            case GUID:
                                atts.put(field.getName(), UUID.fromString(value));
                                break;
                            case INTEGER:
                                atts.put(field.getName(), Integer.parseInt(value));
                                break;
                            case SHORT:
                                atts.put(field.getName(), Short.parseShort(value));
                                break;
                            case DATE:
                                atts.put(field.getName(),  FormUtils.toCalendar(Long.parseLong(value)));
                                break;
                            case TEXT:
                                // Only TEXT values are trimmed. Integer.parseInt and
                                // Short.parseShort reject surrounding spaces, so " 5" for an
                                // INTEGER field throws and the catch below fails the save.
                                atts.put(field.getName(), value.trim());
                                break;
                        }
                    }
                    else if(field.isNullable())
                    {
                        atts.put(field.getName(),  null);
                    }

                }
                else if(field.isNullable())
                {
                    atts.put(field.getName(),  null);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                throw new ExecutionException(e);
            }


        }

        // With no feature, a new one is created from the converted map and the geometry, then
        // added. get blocks until the add finishes and rethrows any failure as ExecutionException.
        if(feature == null)
        {
            result = geodatabaseTable.createFeature(atts, geometry);
            final ListenableFuture<Void> addRangeFuture = geodatabaseTable.addFeatureAsync(result);
            addRangeFuture.get();
        }
        else
        {
            // putAll merges into the existing attributes, so any attribute missing from atts keeps
            // its current value. The geometry argument is only used when creating.
            feature.getAttributes().putAll(atts);
            result = feature;
            final ListenableFuture<Void> updateRangeFuture = geodatabaseTable.updateFeatureAsync(feature);
            updateRangeFuture.get();
        }

        return result;
    }

    /**
     *  Queries the features related to the given feature through its first origin relationship
     *  @param feature Range feature object
     *  @return Related feature query results, or an empty list if there is no origin relationship
     *  @throws InterruptedException if query task was interrupted
     *  @throws ExecutionException if an error occurs while running the query
     */
    public static List<RelatedFeatureQueryResult> queryRelatedFeatures(Feature feature)
            throws InterruptedException, ExecutionException
    {

        // The feature must be an ArcGISFeature, or the cast throws.
        ArcGISFeature arcGISFeature = (ArcGISFeature) feature;

        for (RelationshipInfo relationshipInfo : arcGISFeature.getFeatureTable()
                .getLayerInfo().getRelationshipInfos() ) {

            // Only the first relationship with the ORIGIN role is queried, and get blocks until
            // that query completes.
            if (relationshipInfo.getRole() == RelationshipRole.ORIGIN)
            {
                RelatedQueryParameters queryParams = new RelatedQueryParameters(relationshipInfo);
                return arcGISFeature.getFeatureTable().queryRelatedFeaturesAsync(arcGISFeature, queryParams).get();
            }
        }

        return new ArrayList<>();
    }
    public static boolean showRepeatInfo(ConstraintLayout layout, CheckBox checkbox, String tableName)
    {
        // pkey is the table's geodatabase suffix, the same key buildAttributes uses. accessEnabled
        // is asked with the table name stripped of spaces and that key.
        RepeatAttributeStore store = new RepeatAttributeStore();
        String pkey = FormUtils.getGeodatabaseSuffix(tables.get(tableName));
        boolean  result = false;

        //evaluates if the last attributes must be repeated
        boolean evaluated = store.accessEnabled(store.stripSpaces(tableName) , null,  pkey);

        // The layout is shown and its repeatAttributeInfo child hidden whatever accessEnabled
        // returns. The check box is only ever checked here, never unchecked, and the return value
        // equals the evaluated result.
        layout.setVisibility(View.VISIBLE);
        layout.findViewById(R.id.repeatAttributeInfo).setVisibility(View.GONE);

        if(evaluated)
        {
            result = true;
            checkbox.setChecked(true);
        }

        return result;


    }
}
