/*
 * Builds Android attribute-editing forms from the editable fields of ArcGIS geodatabase tables,
 * fills them from stored features, reads them back into attribute maps and writes features through
 * the tables' async add, update and delete calls. Tables are looked up by name in the static
 * featureTables map, which initEditSession fills while it is empty, and the static current and
 * saved table name and suffix fields carry the active form between calls, so initEditSession has
 * to run before the builders and savers. A typical path is buildAttributeFields to create one
 * widget per field, populateFormValues or setFieldValue to fill them, then collectFormValues and
 * saveFeature to persist them. Dependent dropdowns use buildDependencyMap, updateFilterClause and
 * refreshDependentDropdowns, which turn the current selections into a where clause and reload the
 * options of later fields from the query result.
 */
package app.editor.form;

import androidx.fragment.app.FragmentActivity;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.esri.arcgisruntime.arcgisservices.ArcGISFeatureLayerInfo;
import com.esri.arcgisruntime.arcgisservices.RelationshipInfo;
import com.esri.arcgisruntime.arcgisservices.RelationshipRole;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.ArcGISFeature;
import com.esri.arcgisruntime.data.CodedValueDomain;
import com.esri.arcgisruntime.data.Domain;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.FeatureType;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.data.InheritedDomain;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.RangeDomain;
import com.esri.arcgisruntime.geometry.Geometry;

import app.data.FeatureFormFragment;
import app.data.FormUtils;
import app.data.RepeatAttributeStore;
import app.data.SketchTool;
import app.data.session.FeatureInfoManager;
import app.data.session.FeatureItem;
import app.data.session.RangeInputFilter;

import app.ui.form.InfestationFragment;
import app.form.species.SurveyFragment;
import app.treatment.form.TreatmentFormFragment;
import app.biological.form.ChemCtrlActiveIngredientFragment;

import app.util2.BitmapCache;
import app.util2.CodedValueItem;
import app.util2.LabeledView;
import app.util2.MessageDialog;
import app.util2.SearchableAdapter;

import gov.s1.s1mobile.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

/**
 * Static helpers for building, populating and saving attribute forms.
 */

public class AttributeFormHelper {

    /**
     * Table whose form is active; it is the featureTables key used by the helpers and the value
     * showAttributeForm switches on.
     */
    public static String currentTableName;
    /**
     * Holds the previous current table while a nested form is open; restoreSavedTable moves it
     * back into currentTableName and then clears it.
     */
    public static String savedTableName;
    /**
     * Last two characters of currentTableName, so "TreatmentLN" gives "LN".
     */
    public static String currentTableSuffix;
    public static String savedTableSuffix;

    /**
     * Set from initEditSession; when true the previous attributes are copied into the feature
     * before the form is shown.
     */
    public static boolean fillFromPrevious;
    public static boolean copyAttributesOnSave;
    public static Feature currentFeature;
    /**
     * Parsed from the index string given to initEditSession; bindRepeatAttributes reads it only
     * when repeatIndexEmpty is false.
     */
    public static int repeatIndex = 0;
    /**
     * True when initEditSession got a null index, which makes bindRepeatAttributes use the default
     * repeat setting instead of an indexed one.
     */
    public static boolean repeatIndexEmpty = true;

    /**
     * Table name to geodatabase table; initEditSession fills it only while it is empty, so later
     * sessions reuse the tables loaded first.
     */
    public static final Map<String, GeodatabaseFeatureTable> featureTables = new HashMap<>();

    /**
     * Shared MM/dd/yyyy format used to show dates in EditTexts and to parse them back into epoch
     * milliseconds in collectFormValues.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    /**
     * Coded value domains with fewer values than this get a Spinner and larger ones a searchable
     * AutoCompleteTextView: 64 values give a Spinner, 65 give an auto complete.
     */
    public static long domainSpinnerLimit = 65;

    public static String treatmentTypeTableName = "LU_TREATMENT_TYPE";

    /**
     * Lets a scrollable child inside a ScrollView scroll by itself: on touch down the parent is
     * asked not to intercept, and on touch up interception is allowed again.
     */
    public static View.OnTouchListener nestedScrollTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The raw action is compared without masking, so only plain down and up codes match;
            // every other action only reaches onTouchEvent below.
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Disallow NestedScrollView and master ScrollView to intercept touch events once
                    // we begin a scroll
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                    // Re-allow controlling parents to intercept on touch event
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            // Handle NestedScrollView touch events
            v.onTouchEvent(event);
            return true;
        }
    };

    /**
     * Marks the clicked row view as selected so its selected-state appearance shows.
     */
    public static AdapterView.OnItemClickListener itemSelectListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            view.setSelected(true);
        }
    };

    /**
     * Starts editing a feature: loads the tables on first use, optionally remembers the current
     * table for a nested form, records the repeat index, table, suffix and feature in static
     * state, optionally copies previous attributes, then shows the matching form fragment.
     */
    public static void initEditSession(Geodatabase editGdb, String index, String currentTableName,
                                       FragmentActivity parentFragment, boolean copyFromPrevious, Feature feature,
                                       boolean copyAttributesOnSave, boolean clearSavedTableInfo){
        // A null geodatabase, table name or feature ends in the NullPointerException handler,
        // which only prints the trace, so no form is shown.
        try {
            if(editGdb == null) {
                throw new NullPointerException("Geodatabase is empty!");
            }
            if(featureTables.size() == 0) {
                for (GeodatabaseFeatureTable gdbTable : editGdb.getGeodatabaseFeatureTables()) {
                    featureTables.put(gdbTable.getTableName(), gdbTable);
                }
            }
            if(clearSavedTableInfo) {
                AttributeFormHelper.savedTableName = AttributeFormHelper.currentTableName;
                AttributeFormHelper.savedTableSuffix = AttributeFormHelper.currentTableSuffix;
            }
            // A non-numeric index throws NumberFormatException, which the NullPointerException
            // handler below does not catch.
            if(index == null){
                AttributeFormHelper.repeatIndex = 0;
                AttributeFormHelper.repeatIndexEmpty = true;
            }else {
                AttributeFormHelper.repeatIndex = Integer.parseInt(index);
                AttributeFormHelper.repeatIndexEmpty = false;
            }
            AttributeFormHelper.currentTableName = currentTableName;
            // A table name shorter than two characters makes substring throw
            // StringIndexOutOfBoundsException.
            AttributeFormHelper.currentTableSuffix = currentTableName.substring(currentTableName.length() - 2);

            AttributeFormHelper.fillFromPrevious = copyFromPrevious;
            AttributeFormHelper.currentFeature = feature;
            // The feature is also stored on the FeatureInfoManager current item so code reading
            // that item sees the same feature.
            FeatureInfoManager.getInstance().getCurrent().feature = feature;

            AttributeFormHelper.copyAttributesOnSave = copyAttributesOnSave;

            // Copying runs before showAttributeForm, so the feature's attribute map is already
            // changed when the fragment is added.
            if(AttributeFormHelper.fillFromPrevious) {
                FormUtils.copyPreviousAttributes(AttributeFormHelper.featureTables.get(AttributeFormHelper.currentTableName),
                        feature.getAttributes(), parentFragment);
            }
            showAttributeForm(parentFragment, clearSavedTableInfo);
        }catch(NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Passes the table and feature to FormUtils.updateEditorInfo only when appLevelBiologistInfo
     * is false; any exception is printed and swallowed.
     */
    public static void updateTableFeature(GeodatabaseFeatureTable table, Feature feature, boolean appLevelBiologistInfo){
        try {
            if(!appLevelBiologistInfo) {
                FormUtils.updateEditorInfo(table, feature);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets the BitmapCache active table to the table named by index; an unknown name passes null.
     */
    public static void clearFeatureCache(String index){
        BitmapCache.setActiveTable(featureTables.get(index));
    }

    /**
     * Same table switch as clearFeatureCache, plus storing the feature on the FeatureInfoManager
     * current item.
     */
    public static void setCurrentFeature(String index, Feature feature){
        BitmapCache.setActiveTable(featureTables.get(index));
        FeatureInfoManager.getInstance().getCurrent().feature = feature;
    }

    /**
     * Pops the top back stack entry only when a bundle is given; popBackStack only queues the pop,
     * so true means the request was queued without throwing, and false means no bundle or an
     * exception.
     */
    public static boolean popFragmentIfSaved(FragmentActivity fragmentToPop, Bundle bundle){
        boolean ret;
        if(bundle != null) {
            try {
                fragmentToPop.getSupportFragmentManager().popBackStack();
                ret = true;
            } catch (Exception e) {
                ret = false;
                e.printStackTrace();
            }
        }else{
            ret = false;
        }
        return ret;
    }

    /**
     * If either key is missing both are overwritten: a map with ACCURACY_FT 12.5 but no COORD_SRC
     * ends with ACCURACY_FT 0.0 and COORD_SRC "MAP"; a map with both keys is left unchanged.
     */
    public static void applyGeometryDefaults(Map<String, Object> attributes){
        //If accuracy or coordinate source is missing, set some defaults
        if(!attributes.containsKey("ACCURACY_FT") || !attributes.containsKey("COORD_SRC")){
            attributes.put("ACCURACY_FT", 0.0);
            attributes.put("COORD_SRC", "MAP");
        }
    }

    /**
     * Shows the current layer name in txtEditingLayerName unless the geometry type is NONE; the
     * view must exist in the activity layout.
     */
    public static void showEditingLayerName(Activity activity){
        if (FeatureInfoManager.getInstance().geometryType != FeatureInfoManager.GeometryType.NONE) {
            TextView tvLayerName = activity.findViewById(R.id.txtEditingLayerName);
            tvLayerName.setVisibility(View.VISIBLE);
            tvLayerName.setText(FeatureInfoManager.getInstance().getCurrent().layerName);
        }
    }

    /**
     * Queries the table with a where clause of the form "<objectIdField>=<objectId>" and blocks on
     * get(); with several matches the last one's attributes win, and an unknown table, no match or
     * any failure returns an empty map.
     */
    public static Map<String, Object> loadAttributesById(long objectId, String tableName){
        Map<String, Object> attributes = new HashMap<>();
        try {
            GeodatabaseFeatureTable table = featureTables.get(tableName);

            QueryParameters qp = new QueryParameters();
            qp.setWhereClause(table.getObjectIdField() + "=" + objectId);
            FeatureQueryResult results = table.queryFeaturesAsync(qp).get();
            for (Feature result : results) {
                attributes = result.getAttributes();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return attributes;
    }

    /**
     * A null feature is created in the table named by tableName with no geometry and added; an
     * existing feature is updated in its own table, so tableName is not used then. Both paths
     * block on get(), which rethrows a failed edit as ExecutionException.
     */
    public static Feature saveFeature(String tableName, Feature feature, Map<String, Object> attributes)
        throws InterruptedException, ExecutionException {
        //Create/update table feature.
        GeodatabaseFeatureTable table;
        if(feature == null){
            table = featureTables.get(tableName);
            feature = table.createFeature(attributes, null);
            ListenableFuture newFeature = table.addFeatureAsync(feature);
            newFeature.get();
        }else{
            table = (GeodatabaseFeatureTable) feature.getFeatureTable();
            // The new values go into the map returned by getAttributes before updateFeatureAsync
            // is called; keys absent from attributes keep their old values.
            feature.getAttributes().putAll(attributes);
            ListenableFuture updateFeature = table.updateFeatureAsync(feature);
            updateFeature.get();
        }
        return feature;
    }

    /**
     * Same create or update flow as saveFeature, with the geometry passed to createFeature for new
     * features.
     */
    public static Feature saveFeatureWithGeometry(String tableName, Feature feature, Map<String, Object> attributes,
                                                  Geometry geometry)
            throws InterruptedException, ExecutionException {
        //Create/update table feature.
        GeodatabaseFeatureTable table;
        if(feature == null){
            table = featureTables.get(tableName);
            feature = table.createFeature(attributes, geometry);
            ListenableFuture newFeature = table.addFeatureAsync(feature);
            newFeature.get();
        }else{
            table = (GeodatabaseFeatureTable) feature.getFeatureTable();
            feature.getAttributes().putAll(attributes);
            // On update a null geometry keeps the feature's existing geometry.
            if(geometry != null){
                feature.setGeometry(geometry);
            }
            ListenableFuture updateFeature = table.updateFeatureAsync(feature);
            updateFeature.get();
        }
        return feature;
    }

    /**
     * Finds the relationship in which the feature's table is the origin and whose related table id
     * equals the service layer id of tableName, queries the related records of the feature through
     * it and shows them; the first match wins, and with no match the list adapter is left as it
     * was.
     */
    public static void showRelatedRecords(Feature feature, String tableName, ListView relatedList) {
        //Loop through relationships and retrieve related records
        long tableId = featureTables.get(tableName).getServiceLayerId();
        FeatureTable featureTable = feature.getFeatureTable();
        ArcGISFeatureLayerInfo featureLayerInfo = ((GeodatabaseFeatureTable) featureTable).getLayerInfo();
        List<RelationshipInfo> relationships = featureLayerInfo.getRelationshipInfos();

        for (RelationshipInfo ri : relationships) {
            long relatedTableId = ri.getRelatedTableId();
            //Find the relationship where the feature's table is the origin and tableName is the related table.
            if (ri.getRole() == RelationshipRole.ORIGIN && relatedTableId == tableId) {
                ArrayList<FeatureItem> relatedRecords = FormUtils.queryRelatedRecords(ri, (ArcGISFeature)feature);
                ArrayAdapter<FeatureItem> itemsAdapter = new ArrayAdapter<>(relatedList.getContext(), R.layout.listitem_custom, relatedRecords);
                relatedList.setAdapter(itemsAdapter);
                break;
            }
        }
    }

    /**
     * Deletes the checked related record after an OK confirmation; with no checked item (position
     * -1) it only shows a toast.
     */
    public static void deleteRelatedRecord(ListView relatedList){
        int currentSelection = relatedList.getCheckedItemPosition();
        if (currentSelection != -1) {
            String message = relatedList.getContext().getResources().getString(R.string.relatedTableDelete);
            MessageDialog.createDialogWithListeners(relatedList.getContext(), "Delete Related Table",
                    message, 0, "Cancel", "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE: //OK Button
                                    try {
                                        // currentSelection was captured when the dialog opened, so
                                        // the item deleted is the one checked at that time.
                                        FeatureItem item = (FeatureItem) relatedList.getAdapter().getItem(currentSelection);
                                        GeodatabaseFeatureTable featureTable = (GeodatabaseFeatureTable) item.feature.getFeatureTable();
                                        // Blocks until the delete finishes; on failure the toast
                                        // below shows the error and the dialog is not dismissed.
                                        featureTable.deleteFeatureAsync(item.feature).get();

                                        //Remove from adapter and refresh related list adapter.
                                        ArrayAdapter<FeatureItem> adapter = (ArrayAdapter<FeatureItem>)relatedList.getAdapter();
                                        // The adapter is cast to ArrayAdapter, which matches the
                                        // adapter showRelatedRecords installs.
                                        adapter.remove(item);
                                        adapter.notifyDataSetChanged();
                                        relatedList.setItemChecked(-1, true);
                                        dialog.dismiss();
                                    }catch(Exception e){
                                        Toast.makeText(relatedList.getContext().getApplicationContext(),
                                                "An Error occurred trying to delete this record. " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE: //Cancel Button
                                    dialog.dismiss();
                                    break;
                            }
                        }
            }, null);
        } else {
            Toast.makeText(relatedList.getContext(), "Select an Item", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Joins the display names of all list items with commas and stores them under the table name
     * of the last item, so items "A" and "B" from table T give attributes T = "A,B". A null or
     * empty adapter leaves attributes unchanged.
     */
    public static void storeRelatedTableNames(ListView relatedList, Map<String, Object> attributes){

        String mainTableName = "";
        Adapter listAdapter = relatedList.getAdapter();
        if (listAdapter != null && listAdapter.getCount() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            String separator = "";
            int currentIndex = 0;
            while (currentIndex < listAdapter.getCount()) {
                FeatureItem item = (FeatureItem)listAdapter.getItem(currentIndex);
                stringBuilder.append(separator);
                stringBuilder.append(item.displayName);
                mainTableName = item.feature.getFeatureTable().getTableName();
                separator = ",";
                currentIndex++;
            }
            //Persist table/tablename,tablename.
            attributes.put(mainTableName, stringBuilder.toString());

        }
    }

    /**
     * Works in place on the map behind the iterator: entries whose key makes getField throw are
     * removed through the iterator, which avoids a ConcurrentModificationException, and the rest
     * are replaced by FormUtils.parseFieldValue's result for their field.
     */
    public static void convertAttributeValues(Iterator<Map.Entry<String, Object>> attribIterator, GeodatabaseFeatureTable table){
        while(attribIterator.hasNext()){
            Map.Entry<String, Object> entry = attribIterator.next();
            try {
                table.getField(entry.getKey());
            }catch(Exception e){
                //If Field Doesn't exist remove it from set iteration
                attribIterator.remove();
                continue;
            }
            Object value = FormUtils.parseFieldValue(table.getField(entry.getKey()), entry.getValue());
            entry.setValue(value);
        }
    }

    /**
     * Toggles the list between a collapsed 50dp height and a height that fits its items. With
     * density 2.0 the collapsed height is 100px; a list at or below it expands, and one taller
     * than it collapses again.
     */
    public static void sizeListToContent(ListView listView, Context context) {
        if (listView.getAdapter() != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int currentHeight = dpToPx(50, metrics.density);
            int desiredHeight;
            //If List height is 50 than we need to size accordingly.
            if (listView.getHeight() <= currentHeight) {
                // get maximum height of list view
                int maxHeight = metrics.heightPixels - dpToPx(245, metrics.density);
                //Get number of items in relations list view adapter.
                int count = listView.getAdapter().getCount();
                // Four items give (3 * 40) + 55 = 175dp, which is 350px at density 2.0; zero or
                // one item keeps 50dp.
                if (count != 0 && count != 1) {
                    desiredHeight = dpToPx(((count - 1) * 40) + 55, metrics.density);
                } else {
                    desiredHeight = dpToPx(50, metrics.density);
                }
                //Never exceed the maximum height
                if (desiredHeight >= maxHeight) {
                    desiredHeight = maxHeight;
                }
            } else {
                // A list already taller than 50dp is collapsed back, which gives the toggle
                // behaviour.
                desiredHeight = dpToPx(50, metrics.density);
            }
            // New LinearLayout params replace the old ones, so the list is expected to sit in a
            // LinearLayout; width fills the parent and the height is set on the next line.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            params.height = desiredHeight;
            listView.setLayoutParams(params);
        }
    }

    /**
     * ArrayAdapter that keeps a reference to its backing list so buildDependencyMap can reach the
     * original options of a spinner.
     */
    public static class CodedValueAdapter extends ArrayAdapter<CodedValueItem> {
        public final ArrayList<CodedValueItem> items;

        public CodedValueAdapter(Context context, int resId, int textViewResId, ArrayList<CodedValueItem> items) {
            super(context, resId, textViewResId, items);
            this.items = items;
        }

        /**
         * Returns a new list of new CodedValueItem objects with the same name and code, so
         * changing the copies leaves the adapter's items untouched.
         */
        public static List copyItems(CodedValueAdapter adapter){
            final List<CodedValueItem> allItemsCopy = new ArrayList<>(adapter.items.size());

            for (CodedValueItem item : adapter.items) {
                allItemsCopy.add(new CodedValueItem(item.name, item.code));
            }
            return allItemsCopy;
        }
    }

    /**
     * Chooses the missing-geometry message from the current geometry type: polyline and polygon
     * have their own texts, and every other type, NONE included, gets the point text.
     */
    public static String getInvalidGeometryMessage(){
        String message;
        if(FeatureInfoManager.getInstance().geometryType == FeatureInfoManager.GeometryType.POLYLINE){
            message = "Valid Line required. Collect line by streaming/position averaging or tapping on the map.";
        }else if(FeatureInfoManager.getInstance().geometryType == FeatureInfoManager.GeometryType.POLYGON) {
            message = "Valid Polygon required. Collect polygon by streaming/position averaging or tapping on the map.";
        }else{
            //default to generic point requirements
            message = "Valid location required. Collect location by GPS or tapping on the map.";
        }
        return message;
    }

    /**
     * Runs only when both saved fields are set, and clears them afterwards, so a second call
     * without a new save does nothing.
     */
    public static void restoreSavedTable(){
        if(savedTableName != null && savedTableSuffix != null) {
            AttributeFormHelper.currentTableName = savedTableName;
            AttributeFormHelper.currentTableSuffix = savedTableSuffix;
            savedTableName = null;
            savedTableSuffix = null;
        }
    }

    /**
     * Adds the attribute form fragment for the current table. When nested, the existing
     * form fragment is removed first and the tags get the "Nest" suffix.
     */
    public static void showAttributeForm(FragmentActivity fragmentActivity, boolean isNested) {
        // Both the hide and the add go into this one transaction; only the cases of the switch
        // below commit it.
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        String Nest = "";
        // For a nested form the first existing fragment among the tags Treatment, Infestation,
        // Survey and staticDBPoint, checked in that order, is hidden rather than removed, and new
        // tags and back stack names get "Nest" so the nested fragment does not share the tag of
        // the one it covers.
        if(isNested){
            TreatmentFormFragment treatmentFragment = (TreatmentFormFragment)fragmentActivity.getSupportFragmentManager().findFragmentByTag("Treatment");
            InfestationFragment infestationFragment = (InfestationFragment)fragmentActivity.getSupportFragmentManager().findFragmentByTag("Infestation");
            SurveyFragment surveyFragment = (SurveyFragment)fragmentActivity.getSupportFragmentManager().findFragmentByTag("Survey");
            FeatureFormFragment featureFormFragment = (FeatureFormFragment)fragmentActivity.getSupportFragmentManager().findFragmentByTag("staticDBPoint");
            if (treatmentFragment != null) {
                fragmentTransaction.hide(treatmentFragment);
            }else if(infestationFragment != null){
                fragmentTransaction.hide(infestationFragment);
            }else if(surveyFragment != null){
                fragmentTransaction.hide(surveyFragment);
            }else if(featureFormFragment != null){
                fragmentTransaction.hide(featureFormFragment);
            }
            Nest = "Nest";
        }
        // Switching on a null table name throws NullPointerException; a name with no case adds and
        // commits nothing.
        switch(AttributeFormHelper.currentTableName){
            case "InfestationPT":
            case "InfestationLN":
            case "InfestationPG":
                // Adding to the back stack lets Back remove the form and, for a nested form, show
                // the hidden one again.
                fragmentTransaction.add(R.id.attributeFormContainer, new InfestationFragment(), "Infestation" + Nest);
                fragmentTransaction.addToBackStack("Infestation" + Nest);
                fragmentTransaction.commit();
                break;
            case "TreatmentPT":
            case "TreatmentLN":
            case "TreatmentPG":
                fragmentTransaction.add(R.id.attributeFormContainer, new TreatmentFormFragment(), "Treatment" + Nest);
                fragmentTransaction.addToBackStack("Treatment" + Nest);
                fragmentTransaction.commit();
                break;
            case "SurveyLN":
            case "SurveyPG":
                fragmentTransaction.add(R.id.attributeFormContainer, new SurveyFragment(),
                        "Survey" + Nest);
                fragmentTransaction.addToBackStack("Survey" + Nest);
                fragmentTransaction.commit();
                break;
        }
    }

    /**
     * Returns 0 for a null, empty or unparseable string, otherwise the parsed time in epoch
     * milliseconds as a boxed Long.
     */
    public static Long parseDate(SimpleDateFormat dateTimeFormat, String timeString){
        Long timeMilis = 0l;
        try {
            if (timeString != null && !timeString.isEmpty()) {
                timeMilis = dateTimeFormat.parse(timeString).getTime();
            }
        }catch(ParseException ex){
            //Do nothing and allow default missing date to be returned
        }
        return timeMilis;
    }

    /**
     * Gets the selected coded value domain item from the auto complete or spinner
     */
    public static CodedValueItem getSelectedDomainValue(View domainComboBox, HashMap<Integer, CodedValueItem> codedValuesMap){
        // Auto complete selections are looked up in the map by view id because the text field
        // alone does not hold the chosen item; a spinner gives its selected item, and any other
        // view gives null.
        CodedValueItem selectedItem;
        if (domainComboBox instanceof AutoCompleteTextView) {
            selectedItem = codedValuesMap.get(((AutoCompleteTextView) domainComboBox).getId());
        } else if(domainComboBox instanceof  Spinner){
            selectedItem = (CodedValueItem) ((Spinner) domainComboBox).getSelectedItem();
        }else{
            selectedItem = null;
        }
        return selectedItem;
    }

    /**
     * Adds a label and one input widget per editable field of the table to R.id.mainLayout in the
     * table's field order and returns the widgets keyed by field name in that same order, which
     * buildDependencyMap's row indexes depend on. An unknown table returns an empty map and adds
     * nothing.
     */
    public static Map<String, View> buildAttributeFields(View mainView, String tableIndex) {
        Field currField;
        RangeDomain rDomain = null;
        String fieldAlias;
        EditText userInput = null;
        Context context = mainView.getContext();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // One params object with a 10px bottom margin is shared by every widget created here.
        params.setMargins(0, 0, 0, 10);

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        GeodatabaseFeatureTable featureTable = featureTables.get(tableIndex);
        Map<String, View> attributeViews = new LinkedHashMap<>();

        if (featureTable != null) {
            List<Field> fields = featureTable.getEditableAttributeFields();
            LinearLayout mainLayout = (LinearLayout) mainView.findViewById(R.id.mainLayout);

            for (Field field : fields) {
                fieldAlias = field.getAlias();
                TextView label = new TextView(context);
                label.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                label.setText(fieldAlias);
                label.setTextSize(18.0F);
                // The label tag is the field name plus "Label", so a label can be found from its
                // field name.
                label.setTag(field.getName() + "Label");

                //Check if field is required, if so set bold text
                if(!field.isNullable()){
                    label.setTypeface(Typeface.DEFAULT_BOLD);
                }
                mainLayout.addView(label);

                if (field.getDomain() != null) {

                    Domain domain = field.getDomain();
                    if (domain instanceof CodedValueDomain) {
                        Spinner domainSpinner;
                        AutoCompleteTextView domainAutoText;
                        if(((CodedValueDomain) domain).getCodedValues().size() < domainSpinnerLimit) {
                            domainSpinner = createSpinner(params, context);
                            domainSpinner.setTag(field.getName());
                            // The domain name tag lets updateDomainAdapter skip rebuilding the
                            // options when a subtype keeps the same domain.
                            domainSpinner.setTag(R.id.domainNameTagID, domain.getName());
                            ArrayList<CodedValueItem> options;
                            options = BitmapCache.toCodedValueItems(domain);

                            domainSpinner.setAdapter(new CodedValueAdapter(mainView.getContext(), R.layout.spinner_text_generic, R.id.dropdownTextView, options));
                            mainLayout.addView(domainSpinner);
                            attributeViews.put(field.getName(), domainSpinner);
                        }else{
                            domainAutoText = new AutoCompleteTextView(context);
                            //Disable soft keyboard on auto Complete
                            domainAutoText.setShowSoftInputOnFocus(false);

                            domainAutoText.setLayoutParams(params);

                            domainAutoText.setThreshold(1); //will start working from first character
                            // A generated id is needed because selected auto complete items are
                            // stored and read back by view id.
                            domainAutoText.setId(View.generateViewId());
                            domainAutoText.setDropDownWidth(screenWidth);
                            // Reusing a new Spinner's background makes the auto complete look like
                            // the spinner fields.
                            domainAutoText.setBackground(new Spinner(context).getBackground());
                            domainAutoText.setTag(field.getName());
                            domainAutoText.setTag(R.id.domainNameTagID, domain.getName());
                            ArrayList<CodedValueItem> optionsauto = BitmapCache.getCodedValues(domain);
                            ArrayAdapter<CodedValueItem> adapterauto = new SearchableAdapter(mainView.getContext(), R.layout.spinner_text_generic, R.id.dropdownTextView, optionsauto);
                            domainAutoText.setAdapter(adapterauto);
                            mainLayout.addView(domainAutoText);
                            attributeViews.put(field.getName(), domainAutoText);
                        }
                    } else if (domain instanceof RangeDomain) {

                        // The input type and range filter depend on the boxed type of the minimum
                        // value; a minimum of any other type leaves the EditText without tag,
                        // input type or filter.
                        rDomain = (RangeDomain) domain;

                        userInput = createEditText(params, context);
                        Object minValue = rDomain.getMinValue();
                        if (minValue instanceof Double) {
                            double minRange = (double) rDomain.getMinValue();
                            double maxRange = (double) rDomain.getMaxValue();
                            userInput.setTag(field.getName());
                            userInput.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED
                                    | InputType.TYPE_CLASS_NUMBER);
                            userInput.setFilters(new InputFilter[]{new app.data.session.RangeInputFilter(minRange, maxRange)});
                        } else if (minValue instanceof Short) {

                            short minRange = (short) rDomain.getMinValue();
                            short maxRange = (short) rDomain.getMaxValue();
                            userInput.setTag(field.getName());
                            userInput.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
                            userInput.setFilters(new InputFilter[]{new app.data.session.RangeInputFilter(minRange, maxRange)});
                        } else if (minValue instanceof Integer) {

                            int minRange = (int) rDomain.getMinValue();
                            int maxRange = (int) rDomain.getMaxValue();
                            userInput.setTag(field.getName());
                            userInput.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
                            userInput.setFilters(new InputFilter[]{new app.data.session.RangeInputFilter(minRange, maxRange)});
                        }
                        mainLayout.addView(userInput);
                        attributeViews.put(field.getName(), userInput);
                    }
                } else {
                    // Fields with no domain get an EditText whose input type follows the field
                    // type; other field types keep the default input type.
                    userInput = createEditText(params, context);
                    userInput.setTag(field.getName());
                    final Field.Type fieldType = field.getFieldType();
                    if (fieldType == Field.Type.TEXT) {
                        userInput.setInputType(InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
                    } else if (fieldType == Field.Type.INTEGER || fieldType == Field.Type.SHORT) {
                        userInput.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
                    } else if (fieldType == Field.Type.DOUBLE || fieldType == Field.Type.FLOAT) {
                        userInput.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                    } else if (fieldType == Field.Type.DATE) {
                        userInput.setInputType(InputType.TYPE_CLASS_DATETIME);
                     }else if (fieldType == Field.Type.GLOBALID || fieldType == Field.Type.GUID) {
                         String uuid = UUID.randomUUID().toString().toUpperCase();
                         userInput.setText(uuid);
                         userInput.setFocusable(false);
                         userInput.setVisibility(View.GONE);
                         label.setVisibility(View.GONE);
                    }
                    mainLayout.addView(userInput);
                    attributeViews.put(field.getName(), userInput);
                }
            }
        }

        return attributeViews;
    }
    /**
     * Shows a value in one form widget; a null value leaves the widget unchanged.
     * AutoCompleteTextView extends EditText, so it has to be tested before the EditText branch,
     * and its matched item is recorded under the view id for collectFormValues.
     */
    public static void setFieldValue(View targetView, Object value, Field field, Map<Integer, CodedValueItem> autoCompleteItems) {
        if(value != null) {
            String stringValue = String.valueOf(value);
            //Set value for Auto Complete
            if (targetView instanceof AutoCompleteTextView) {
                CodedValueItem item = FormUtils.selectAutoCompleteItem((AutoCompleteTextView) targetView, stringValue, field.getFieldType());
                autoCompleteItems.put(targetView.getId(), item);
                //Set value for Spinner
            } else if (targetView instanceof Spinner) {
                Spinner domainSpinner = (Spinner) targetView;
                FormUtils.selectSpinnerItem(domainSpinner, stringValue, field.getFieldType());
            } else if (targetView instanceof EditText) {
                EditText editText = (EditText) targetView;
                // Only this branch allows a null field; dates are shown through dateFormat and
                // everything else with toString.
                if (field != null && field.getFieldType() == Field.Type.DATE) {
                    String strValue = FormUtils.formatDateValue(value, dateFormat);
                    editText.setText(strValue);
                 }else {
                    editText.setText(value.toString());
                }
            }
        }
    }

    /**
     * Finds the feature type whose id string equals value, ignoring case, and applies each of its
     * domains to the matching field view; only the first match is used, and an unknown table or
     * any other exception is printed and ignored.
     */
    public static void updateDomainsForType(Map<String, View> attributeViews, String value, String tableName){
        try {
            GeodatabaseFeatureTable featureTable = featureTables.get(tableName);

            //Get feature Tables domain
            List<FeatureType> types = featureTable.getFeatureTypes();
            for (FeatureType t : types) {
                if (value.equalsIgnoreCase(t.getId().toString())) {
                    //Get each editable Domain for selected Subtype
                    Iterator it = t.getDomains().entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry pair = (Map.Entry) it.next();
                        // An inherited domain means the subtype keeps the field's own domain, so
                        // that domain is fetched from the field.
                        if (pair.getValue() instanceof InheritedDomain) {
                            Field field = featureTable.getField((String) pair.getKey());
                            Domain inheritedDomain = field.getDomain();
                            updateDomainAdapter(attributeViews, inheritedDomain, (String) pair.getKey());
                        } else {
                            updateDomainAdapter(attributeViews, (Domain) pair.getValue(), (String) pair.getKey());
                        }
                    }
                    break;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The map key is a field name, although the parameter is called domainName. Views without a
     * domain name tag, such as range EditTexts, and views whose tag already equals the new
     * domain's name, ignoring case, are left alone.
     */
    public static void updateDomainAdapter(Map<String, View> attributeViews, Domain domain, String domainName){
        //Update Autocomplete or Spinner.
        View attributeView = attributeViews.get(domainName);
        if(attributeView != null) {
            //Don't update adapter if domains are the same.
            String itemDomain = (String)attributeView.getTag(R.id.domainNameTagID);
            if(itemDomain != null && !itemDomain.equalsIgnoreCase(domain.getName())) {
                attributeView.setTag(R.id.domainNameTagID, domain.getName());
                if (attributeView instanceof AutoCompleteTextView) {
                    ArrayList<CodedValueItem> items = BitmapCache.getCodedValues(domain);
                    ArrayAdapter<CodedValueItem> adapterauto = new SearchableAdapter(attributeView.getContext(), R.layout.spinner_text_generic, R.id.dropdownTextView, items);
                    AutoCompleteTextView domainAutoText = (AutoCompleteTextView) attributeView;
                    // The auto complete text is cleared because the old choice may not exist in
                    // the new domain.
                    domainAutoText.setText("");
                    domainAutoText.setAdapter(adapterauto);
                } else if (attributeView instanceof Spinner) {
                    ArrayList<CodedValueItem> options = BitmapCache.toCodedValueItems(domain);
                    CodedValueAdapter adapter = new CodedValueAdapter(attributeView.getContext(), R.layout.spinner_text_generic, R.id.dropdownTextView, options);
                    Spinner domainSpinner = (Spinner) attributeView;
                    domainSpinner.setAdapter(adapter);
                }
            }
        }
    }



    /**
     * Requeries the lookup table with the current selections and refills the options of every
     * dropdown after the one that changed. With two model entries whose names are A='x' and B='y'
     * the clause is "A='x' COLLATE NOCASE AND B='y' COLLATE NOCASE".
     */
    public static void refreshDependentDropdowns(String tableName, View autoCompleteTextView, Map<String, CodedValueEntry> dependentDropdownModel, Map<String, FieldBinding> dropdownMap){

        FeatureTable featureTable = featureTables.get(tableName);

        QueryParameters qp = new QueryParameters();

        //Build the where clause from the current selections.
        String currWhereClause = "";
        for (Map.Entry<String, CodedValueEntry> entry : dependentDropdownModel.entrySet()) {
            if(currWhereClause.equalsIgnoreCase("")) {
                currWhereClause = entry.getValue().name + " COLLATE NOCASE";
            }else{
                currWhereClause = currWhereClause + " AND " + entry.getValue().name + " COLLATE NOCASE";
            }
        }
        qp.setWhereClause(currWhereClause);

        // The query starts here and the result is awaited with a blocking get() inside the loop
        // below.
        ListenableFuture<FeatureQueryResult> results = featureTable.queryFeaturesAsync(qp);
        try {
            int autoCompleteId;
            // The changed view's row index comes from its binding; an untagged view counts as row
            // 0, so every bound row, which starts at 1, is refreshed.
            if(autoCompleteTextView.getTag() != null){
                autoCompleteId = dropdownMap.get(autoCompleteTextView.getTag().toString()).index;
            }else{
                autoCompleteId = 0;
            }
            // Later rows are reset to a single blank item before values are gathered, so only
            // values from this query remain.
            clearDropdownsAbove(autoCompleteId, dropdownMap);
            for (Feature result : results.get()) {
                for (Map.Entry<String, FieldBinding> entry : dropdownMap.entrySet()) {
                    // Every binding's feature is set to each result in turn, so after the loop
                    // each binding holds the last result returned.
                    entry.getValue().feature = result;
                    if (entry.getValue().index > autoCompleteId) {
                        Object itemValue = result.getAttributes().get(entry.getValue().label);
                        //Add value if not exist. A lookup row without a value here adds none.
                        if (itemValue != null) addValueIfMissing(entry.getValue().otherItems, itemValue.toString());
                    }
                }
            }
            // Second pass pushes the gathered options into the views of the rows after the changed
            // one.
            for (Map.Entry<String, FieldBinding> entry : dropdownMap.entrySet()) {
                if (entry.getValue().index > autoCompleteId) {
                    View attributeView = entry.getValue().view;
                    if (attributeView instanceof AutoCompleteTextView) {
                        ((AutoCompleteTextView) attributeView).setText("");
                        AutoCompleteTextView domainAutoText = (AutoCompleteTextView) attributeView;
                        // The blank item's name "" sorts first, so after sorting it stays at index
                        // 0; the comparison is case sensitive, so "Zeta" sorts before "alpha".
                        Collections.sort(entry.getValue().otherItems, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                CodedValueItem vc1 = (CodedValueItem) o1;
                                CodedValueItem vc2 = (CodedValueItem) o2;
                                return vc1.name.compareTo(vc2.name);
                            }
                        });

                        // Options blank, Beta, Alpha become blank, <Search>, Alpha, Beta; the
                        // blank item added by clearDropdownsAbove guarantees index 1 exists.
                        entry.getValue().otherItems.add(1, new CodedValueItem("<Search>", "<Search>"));

                        //The trade name of the ingredient table uses the full option list.
                        if(entry.getKey().equalsIgnoreCase("TRADE_NM") && tableName.equalsIgnoreCase(ChemCtrlActiveIngredientFragment.ingredientTableName)){
                            ArrayAdapter<CodedValueItem> spinnerAdapterCopy = new SearchableAdapter(autoCompleteTextView.getContext(), R.layout.spinner_text_generic, R.id.dropdownTextView, entry.getValue().items);
                            domainAutoText.setAdapter(spinnerAdapterCopy);
                        }else {
                            ArrayAdapter<CodedValueItem> spinnerAdapter = new SearchableAdapter(autoCompleteTextView.getContext(), R.layout.spinner_text_generic, R.id.dropdownTextView, entry.getValue().otherItems);
                            domainAutoText.setAdapter(spinnerAdapter);
                        }
                    }else if(attributeView instanceof EditText){
                        //Set display value to last element of current array list.
                        int lastElementIndex = entry.getValue().otherItems.size()-1;
                        CodedValueItem displayItem = entry.getValue().otherItems.get(lastElementIndex);
                        ((EditText)attributeView).setText(displayItem.code);
                    } else if(attributeView instanceof Spinner){
                        Spinner inputSpinner = (Spinner) attributeView;
                        BaseAdapter spinnerAdapter = (BaseAdapter) inputSpinner.getAdapter();
                        spinnerAdapter.notifyDataSetChanged();
                        // A count of 2 means the blank row plus one option, so that single option
                        // is selected; otherwise the blank row is selected.
                        if(spinnerAdapter.getCount() == 2) {
                            inputSpinner.setSelection(1);
                        }else{
                            inputSpinner.setSelection(0);
                        }
                    }
                }
            }
        }catch(ExecutionException | InterruptedException e){
            e.printStackTrace();
        }
    }

    /**
     * Adds the value as both name and code unless an item's code already matches it ignoring case,
     * so adding "ABC" to a list with code "abc" changes nothing; items with a null code never
     * match. The same list is returned.
     */
    public static ArrayList<CodedValueItem> addValueIfMissing(ArrayList<CodedValueItem> currentItems, String newItemValue){
        boolean valueExists = false;
        for(CodedValueItem item : currentItems){
            if(newItemValue.equalsIgnoreCase(item.code)){
                valueExists = true;
                break;
            }
        }
        if(!valueExists){
            currentItems.add(new CodedValueItem(newItemValue, newItemValue));
        }
        return currentItems;
    }

    /**
     * Updates the selection model for the changed view: choosing index 0, the blank row, removes
     * only its own clause; any other choice removes the entries whose code is above this row's
     * index and stores a clause of the form KEY='value' for this row.
     */
    public static Map<String, CodedValueEntry> updateFilterClause(View currentView, String value, int selectedIndex, Map<String, CodedValueEntry> dependentDropdownModel, Map<String, FieldBinding> dropdownMap){
        String key = currentView.getTag().toString();
        if(selectedIndex == 0){
            dependentDropdownModel.remove(key);
        }else{
            //Invalidate any selection after index.
            ArrayList<String> keysToRemove = new ArrayList<>();
            int rowIndex = (int) dropdownMap.get(key).index;
            for(Map.Entry<String, CodedValueEntry> entry : dependentDropdownModel.entrySet()){
                if(rowIndex < entry.getValue().code)
                {
                    keysToRemove.add(entry.getKey());
                }
            }
            for(String k : keysToRemove)
            {
                dependentDropdownModel.remove(k);
            }
            //Escape quotes so the value stays a single SQL literal.
            String escapedValue = value != null ? value.replace("'", "''") : null;
            dependentDropdownModel.put(key, new CodedValueEntry(rowIndex, key + "=" + "'" + escapedValue + "'"));
        }
        return dependentDropdownModel;
    }

    /**
     * Resets every binding whose index is greater than rowIndex, that is the rows after it in form
     * order, to a single blank item with a null code. The returned map is always new and empty.
     */
    public static Map<String, String> clearDropdownsAbove(int rowIndex, Map<String, FieldBinding> dropdownMap){
        Map<String, String> optionsMap = new LinkedHashMap<>();
        for(Map.Entry<String, FieldBinding> entry : dropdownMap.entrySet()){
            //Clear Options for anything below ID passed in.
            if(entry.getValue().index > rowIndex)
            {
                entry.getValue().otherItems.clear();
                entry.getValue().otherItems.add(new CodedValueItem("", null));
            }
        }
        return optionsMap;
    }

    /**
     * Builds a binding for each form view whose tag names an editable field of the table, keyed by
     * that tag. The counter grows for every view, skipped ones included, so the index is the
     * view's 1-based position in attributeViews: the third view gets 3 even if the second was
     * skipped.
     */
    public static Map<String, FieldBinding> buildDependencyMap(String tableName, Map<String, View> attributeViews){
        Map<String, FieldBinding> dropdownMap = new LinkedHashMap<>();
        GeodatabaseFeatureTable featureTable = featureTables.get(tableName);
        //Table field name/table display name
        Map<String, String> fieldsMap = new HashMap<>();
        for(Field field : featureTable.getEditableAttributeFields())
        {
            fieldsMap.put(field.getName(), field.getName());
        }
        int counter = 1;
        for(Map.Entry<String, View> entry : attributeViews.entrySet())
        {
            // key and keyValue start equal; only keyValue changes below, and it becomes the
            // attribute read from lookup results.
            String key = entry.getValue().getTag().toString();
            String keyValue = entry.getValue().getTag().toString();
            //Joins In Chemical Screen.
            if(key.equalsIgnoreCase("APP_UOM_NM")){
                keyValue = "FRMLT_NM";
            }
            if(fieldsMap.containsKey(keyValue)) {
                View view = entry.getValue();
                ArrayList<CodedValueItem> optionsCopy = new ArrayList<>();
                ArrayList<CodedValueItem> originalItems = new ArrayList<>();
                if(view instanceof Spinner){
                    Spinner spinn = (Spinner) view;

                    // The working options are copies, while originalItems is the adapter's own
                    // list, so filtering the copies leaves the spinner's items unchanged.
                    optionsCopy.addAll(CodedValueAdapter.copyItems((CodedValueAdapter) spinn.getAdapter()));
                    originalItems = ((CodedValueAdapter) spinn.getAdapter()).items;
                } else if(view instanceof AutoCompleteTextView){

                    AutoCompleteTextView spinn = (AutoCompleteTextView) view;

                    final SearchableAdapter adapter = (SearchableAdapter) spinn.getAdapter();

                    List<CodedValueItem> allItemsCopy = new ArrayList<>(adapter.allItems.size());

                    for (CodedValueItem item : adapter.allItems) {
                        allItemsCopy.add(new CodedValueItem(item.name, item.code));
                    }

                    optionsCopy.addAll(allItemsCopy);

                    originalItems = ((SearchableAdapter) spinn.getAdapter()).allItems;
                }else{
                    optionsCopy.add(new CodedValueItem("", null));
                    originalItems.add(new CodedValueItem("", null));
                }
                dropdownMap.put(key, new FieldBinding(counter, view, optionsCopy, originalItems, keyValue, null));
            }
            counter++;
        }
        return dropdownMap;
    }

    /**
     * Fills COORD_SRC and ACCURACY_FT from the sketch summary when FormUtils reports geometry edit
     * mode; otherwise the summary is empty and both lookups give null. Other keys are ignored, and
     * any exception stops the loop and is only printed.
     */
    public static void applyDefaultValues(ArrayList<LabeledView> viewItems){
        try {
            Map<String, Object> summaryInfo = new HashMap<>();

            if (FormUtils.isGeometryEditMode()) {
                summaryInfo = SketchTool.getInstance().getSummary();
            }

            for (LabeledView view : viewItems) {

                String fieldName = view.key;
                View fieldView = view.view;

                switch (fieldName) {
                    case "COORD_SRC":

                        Object coordSource = summaryInfo.get(fieldName);

                        if (fieldView instanceof Spinner) {
                            String defaultCoordSource = FormUtils.getCommonValueText(coordSource);
                            // If the summary's source text matches no spinner item, "UNK" is tried
                            // instead.
                            if (!FormUtils.selectSpinnerItem(((Spinner) fieldView), defaultCoordSource, null)) {
                                FormUtils.selectSpinnerItem(((Spinner) fieldView), "UNK", null);
                            }
                        }
                        break;
                    case "ACCURACY_FT":
                        // The view is cast straight to EditText; if it is not one, the
                        // ClassCastException ends the loop through the outer catch.
                        coordSource = summaryInfo.get(fieldName);
                        ((EditText) fieldView).setText(String.valueOf(FormUtils.getLengthInFeet(coordSource)));
                        break;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Populates the attribute form widgets with the stored values of the given object
     * and returns the items selected in auto complete views by view id.
     */
    public static HashMap<Integer, CodedValueItem> populateFormValues(String tableName, Map<String, View> attributeViews, int objectId) {
        // Holds the item matched in each auto complete, keyed by view id, for collectFormValues to
        // read.
        HashMap<Integer, CodedValueItem> autoCompleteItems = new HashMap<>();
        GeodatabaseFeatureTable table = featureTables.get(tableName);

        Map<String, Object>attributes = BitmapCache.getFeatureAttributes(table, objectId, null);

        for(Map.Entry<String, View> entry : attributeViews.entrySet()){
            Object value = attributes.get(entry.getKey());
            if(value != null) {
                String strValue = value.toString();
                Field field = table.getField(entry.getKey());
                View view = entry.getValue();
                //Skip id fields and blank values.
                if (field.getFieldType() == Field.Type.GLOBALID || field.getFieldType() == Field.Type.GUID || " ".equalsIgnoreCase(strValue)) {
                    continue;
                } else {
                    String typeDomainColumn = FeatureInfoManager.getInstance().getCurrent().title;
                    // When this is the subtype column named by the current item's title, the
                    // subtype's domains are applied first, so fields after it in form order are
                    // matched against those domains.
                    if(entry.getKey().equalsIgnoreCase(typeDomainColumn)){
                        updateDomainsForType(attributeViews, strValue, tableName);
                    }
                    //Set value for Auto Complete
                    if (view instanceof AutoCompleteTextView) {
                        CodedValueItem item = FormUtils.selectAutoCompleteItem((AutoCompleteTextView) view, strValue, field.getFieldType());
                        autoCompleteItems.put(view.getId(), item);
                        //Set value for Spinner
                    } else if (view instanceof Spinner) {
                        Spinner domainSpinner = (Spinner) view;
                        FormUtils.selectSpinnerItem(domainSpinner, strValue, field.getFieldType());
                    } else if (view instanceof EditText) {
                        EditText concentrationValueSpinner = (EditText) view;
                        // Dates are shown as the form enters them (MM/dd/yyyy), as setFieldValue does.
                        if (field.getFieldType() == Field.Type.DATE) strValue = FormUtils.formatDateValue(value, dateFormat);
                        concentrationValueSpinner.setText(strValue);
                    }
                }
            }
        }
        return autoCompleteItems;
    }

    /**
     * Creates an EditText with a 1px top padding, a generated id and the Done action on the
     * keyboard.
     */
    public static EditText createEditText(ViewGroup.LayoutParams params, final Context context) {
        EditText editText = new EditText(context);
        editText.setPadding(editText.getPaddingLeft(), 1,
                editText.getPaddingRight(), editText.getPaddingBottom());
        editText.setLayoutParams(params);
        editText.setId(View.generateViewId());
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        return editText;
    }

    /**
     * Creates a Spinner with a 1px top padding and a generated id, so it can be told apart from
     * other generated views.
     */
    public static Spinner createSpinner(ViewGroup.LayoutParams params, final Context context) {
        Spinner spinner = new Spinner(context);
        spinner.setPadding(spinner.getPaddingLeft(), 1,
                spinner.getPaddingRight(), spinner.getPaddingBottom());
        spinner.setLayoutParams(params);
        spinner.setId(View.generateViewId());

        return spinner;
    }

    /**
     * Makes the scroll view take focus before its children, so a touch on empty space hides the
     * keyboard and moves focus off the current field; returning false lets the touch still scroll.
     */
    public static void setupScrollFocus(final ScrollView parent, final InputMethodManager inputMethodManager) {
        parent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        parent.setFocusable(true);
        parent.setFocusableInTouchMode(true);

        // setDefaultFocusHighlightEnabled exists only from API 26, so older devices skip the call.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            parent.setDefaultFocusHighlightEnabled(false);
        }

        parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent motionEvent) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                v.requestFocusFromTouch();
                return false;
            }
        });
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel: 45dp at density 1.5 is 67.5 + 0.5 =
     * 68px, and 50dp at 1.5 is 75.5, cast to 75px.
     */
    public static int dpToPx(int dp, float density)
    {
        return (int) (dp * density + 0.5f);
    }

    /**
     * Collects the form values into an attribute map. Returns null when required data
     * is missing or a date is invalid.
     */
    public static Map<String, Object> collectFormValues(String tableName,
                                                        Map<String, View> attributeViews,
                                                        HashMap<Integer, CodedValueItem> autoCompleteItems,
                                                        Context context) {

        // value and strValue are reset for each field; a table name missing from featureTables
        // makes the first getField throw NullPointerException.
        Object value = null;
        String strValue = null;
        Field field;
        GeodatabaseFeatureTable table = featureTables.get(tableName);
        Map<String, Object> values = new HashMap<String, Object>();

        for(Map.Entry<String, View> entry : attributeViews.entrySet()){
            field = table.getField(entry.getKey());
            value = null;
            strValue = null;
            // An auto complete's value is the code of the item recorded in autoCompleteItems, not
            // its typed text, so text typed without picking an item gives null.
            if(entry.getValue() instanceof AutoCompleteTextView){
                CodedValueItem item = autoCompleteItems.get(((AutoCompleteTextView) entry.getValue()).getId());
                if(item != null) {
                    strValue = item.code;
                     value = strValue;
                }
            }else if(entry.getValue() instanceof Spinner){
                CodedValueItem codedValueItem = ((CodedValueItem)((Spinner) entry.getValue()).getSelectedItem());
                 strValue = codedValueItem.code;
                 value = strValue;
             }else if(entry.getValue() instanceof EditText){
                // Text is trimmed and an empty result becomes null, so whitespace-only input
                // counts as missing.
                value = ((EditText) entry.getValue()).getText().toString().trim();
                 strValue = value.toString();
                if("".equalsIgnoreCase(strValue)){
                    value = null; //Clear out empty Strings
                    strValue = null;
                }
            }
            // The first required field without a value shows a toast, takes focus and ends the
            // method with null, so later fields are not checked.
            if(!field.isNullable()){
                if(value == null || "".equalsIgnoreCase(strValue)){
                    Toast.makeText(context, "You are missing required data. -- " + field.getAlias(), Toast.LENGTH_LONG).show();
                    entry.getValue().requestFocus();
                    if(entry.getValue() instanceof AutoCompleteTextView){
                        ((AutoCompleteTextView) entry.getValue()).dismissDropDown();
                    }
                    return null;
                }
            }
            // Date text is parsed with dateFormat into epoch milliseconds; the inner catch
            // rethrows with a readable message that the outer catch shows before returning null.
            if(field.getFieldType() == Field.Type.DATE) {
                try {
                    if (value == null || strValue.isEmpty()) {
                        value = null;
                    } else {
                        try {
                            value = dateFormat.parse(strValue).getTime();
                        } catch (ParseException e) {
                            throw new ParseException(strValue + " is not a valid date", 2);
                        }
                    }
                } catch (ParseException ex) {
                    Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
                    return null;
                }
            }
            // Each value is stored through FormUtils.putFieldValue rather than a direct put.
            FormUtils.putFieldValue(values, field, value);

        }
        return values;
    }

    /**
     * Chooses the default or the indexed repeat setting from repeatIndexEmpty and the geodatabase
     * path suffix, shows the repeat wrapper, hides the info view and ticks the checkbox when the
     * setting returns true; a false result leaves the checkbox as it was. The result is returned
     * to the caller.
     */
    public static boolean bindRepeatAttributes(View rootView, String index){
        boolean autoOpenFill = false;
        RepeatAttributeStore repeatAttributeStore = new RepeatAttributeStore();
        GeodatabaseFeatureTable table = featureTables.get(index);
        Geodatabase gdb = table.getGeodatabase();
        if(AttributeFormHelper.repeatIndexEmpty){
            autoOpenFill = repeatAttributeStore.setDefaultEnabled((Boolean) null, FormUtils.getPathSuffix(gdb.getPath()));
        }else {
            autoOpenFill = repeatAttributeStore.setEnabled(String.valueOf(AttributeFormHelper.repeatIndex), null, FormUtils.getPathSuffix(gdb.getPath()));
        }
        rootView.findViewById(R.id.repeatAttributesWrapper).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.repeatAttributeInfo).setVisibility(View.GONE);
        CheckBox repeatAttributes = rootView.findViewById(R.id.repeatAttributes);
        if(autoOpenFill){
            repeatAttributes.setChecked(true);
        }
        return autoOpenFill;
    }

}
