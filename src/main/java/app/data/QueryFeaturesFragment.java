/*
 * Builds a form for querying one geodatabase feature table with up to four field, operator and
 * value rows, then selects the matching features on the map layer and lists them. onCreateView
 * fills the layer spinner and hands widget events to listener objects that are given this
 * fragment, and static helpers likewise take the fragment as a parameter and act on its views.
 * When a field is chosen, updateValueWidgets swaps a row between a text box and a coded-value
 * spinner. Later, buildClause turns each row into an SQL fragment and records its field in
 * selectedFieldNames. QueryTask joins those fragments with AND or OR according to anyFilter, runs
 * the selection off the UI thread, and fills queryResults with labels built from the recorded
 * fields.
 */
package app.data;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.geo.GisUtils;
import app.pager.FeatureInfo;
import app.util2.CodedValueItem;
import app.util2.ThemeUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util2.BitmapCache;

import com.esri.arcgisruntime.data.Domain;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.layers.Layer;

import gov.s1.s1mobile.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Future;

public class QueryFeaturesFragment extends Fragment {

    /**
     * Inflated form layout; every row lookup in this class and in DatePickerFragment searches
     * inside it by view id.
     */
    public View rootView;
    /**
     * Backs the layer spinner; position 0 is the blank LayerItem with a null table, so real layers
     * start at position 1.
     */
    public ArrayAdapter<QueryFeaturesFragment.LayerItem> layerAdapter;
    public PositionCallback positionCallback;
    /**
     * Table that field lookups, clause building and the query all read; QueryTask calls
     * hasGeometry on it, so a query needs it non-null.
     */
    public GeodatabaseFeatureTable featureTable;
    /**
     * Created and shown in QueryTask.onPreExecute and dismissed in onPostExecute, so it stays up
     * for the whole background query.
     */
    public ProgressDialog progressDialog;
    /**
     * Handed to ThemeUtils.styleToolbar together with the back-arrow icon when the view is built.
     */
    public DialogInterface.OnDismissListener dismissListener;
    /**
     * Result the user last tapped in the results list, stored by ResultClickListener.
     */
    public FeatureInfo selectedLayer;
    /**
     * Field names used by built clauses, kept free of case-insensitive duplicates;
     * buildResultLabel appends each one's value to the result labels.
     */
    public ArrayList<String> selectedFieldNames = new ArrayList<>();
    /**
     * True makes QueryTask join clauses with OR (match any row), false with AND.
     */
    public Boolean anyFilter = false;
    /**
     * FeatureInfo entries for the latest query, cleared at the start of each onPostExecute and
     * shown in the results ListView.
     */
    public ArrayList<FeatureInfo> queryResults = new ArrayList<>();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.query_features,container,false);
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        ThemeUtils.styleToolbar(toolbar, "Query Features", R.drawable.ic_arrow_back_36px, dismissListener);
        // A failure while wiring the any/all and field spinners is printed and skipped, so the
        // buttons, text boxes and layer list below are still set up.
        try {

            Spinner anyAllSpinner = rootView.findViewById(R.id.spinnerAnyAllChoice);
            Spinner fieldSpinner = rootView.findViewById(R.id.spinnerQueryLayer);
            Spinner fieldSpinner1 = rootView.findViewById(R.id.spinnerSelectFromFieldExpression1);
            Spinner fieldSpinner2 = rootView.findViewById(R.id.spinnerSelectFromFieldExpression2);
            Spinner fieldSpinner3 = rootView.findViewById(R.id.spinnerSelectFromFieldExpression3);
            Spinner fieldSpinner4 = rootView.findViewById(R.id.spinnerSelectFromFieldExpression4);
            String[] anyAllArray = getResources().getStringArray(R.array.anyallchoice);
            ArrayAdapter<String> adapter = new ArrayAdapter(getContext(), R.layout.custom_spinner_queryform, anyAllArray);
            anyAllSpinner.setAdapter(adapter);

            // One QuerySpinnerSelectionListener, built with this fragment, serves the any/all
            // spinner, the layer spinner (spinnerQueryLayer) and all four field spinners.
            AdapterView.OnItemSelectedListener selectListener = new QuerySpinnerSelectionListener(this);
            anyAllSpinner.setOnItemSelectedListener(selectListener);
            fieldSpinner.setOnItemSelectedListener(selectListener);
            fieldSpinner1.setOnItemSelectedListener(selectListener);
            fieldSpinner2.setOnItemSelectedListener(selectListener);
            fieldSpinner3.setOnItemSelectedListener(selectListener);
            fieldSpinner4.setOnItemSelectedListener(selectListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Button zoomButton = (Button) rootView.findViewById(R.id.btnZoomToFeature);
        ImageButton deleteExp2Button = (ImageButton) rootView.findViewById(R.id.imageButtonDeleteExpression2);
        ImageButton deleteExp3Button = (ImageButton) rootView.findViewById(R.id.imageButtonDeleteExpression3);
        ImageButton deleteExp4Button = (ImageButton) rootView.findViewById(R.id.imageButtonDeleteExpression4);
        Button showPopupButton = (Button) rootView.findViewById(R.id.btnShowFeatureInfoPopup);
        Button applyButton = (Button) rootView.findViewById(R.id.btnApplyQuery);
        Button cancelButton = (Button) rootView.findViewById(R.id.btnCancelQuery);
        Button clearButton = (Button) rootView.findViewById(R.id.btnClearExpressions);
        ImageButton addButton = (ImageButton) rootView.findViewById(R.id.imageButtonAddExpression);

        // One click listener, built with this fragment, handles every button of the form,
        // including deleting rows 2 to 4 and adding a row.
        QueryButtonClickListener clickListener = new QueryButtonClickListener(this);
        zoomButton.setOnClickListener(clickListener);
        deleteExp2Button.setOnClickListener(clickListener);
        deleteExp3Button.setOnClickListener(clickListener);
        deleteExp4Button.setOnClickListener(clickListener);
        showPopupButton.setOnClickListener(clickListener);
        applyButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);

        EditText exp1editText = (EditText) rootView.findViewById(R.id.edtSelectionValueExpression1);
        EditText exp2editText = (EditText) rootView.findViewById(R.id.edtSelectionValueExpression2);
        EditText exp3editText = (EditText) rootView.findViewById(R.id.edtSelectionValueExpression3);
        EditText exp4editText = (EditText) rootView.findViewById(R.id.edtSelectionValueExpression4);
        ListView resultListView = (ListView) rootView.findViewById(R.id.lstQueryResults);

        // A single touch listener covers the four value boxes and the results list.
        QueryTouchListener listener = new QueryTouchListener(this);
        exp1editText.setOnTouchListener(listener);
        exp2editText.setOnTouchListener(listener);
        exp3editText.setOnTouchListener(listener);
        exp4editText.setOnTouchListener(listener);
        resultListView.setOnTouchListener(listener);

        ArrayList<LayerItem> layerList = new ArrayList();
        // The blank first entry leaves the spinner with no layer chosen at start.
        layerList.add(new LayerItem("", null));
        Iterator tableIterator = GisUtils.getGeodatabaseFeatureTables().iterator();
        while(tableIterator.hasNext()) {
            GeodatabaseFeatureTable geoTable = (GeodatabaseFeatureTable)tableIterator.next();
            // Only tables with geometry are listed, because QueryTask checks hasGeometry and
            // otherwise returns no result.
            if (geoTable.hasGeometry()) {
                layerList.add(new LayerItem(geoTable.getLayerInfo().getServiceLayerName(), geoTable));
            }
        }
        layerAdapter = new ArrayAdapter(getContext(), R.layout.custom_spinner_queryform, layerList);
        ((Spinner) rootView.findViewById(R.id.spinnerQueryLayer)).setAdapter(layerAdapter);

        return rootView;
    }

    /**
     * Pairs a display name with its table; toString returns the name because ArrayAdapter shows
     * each item's toString text in the spinner.
     */
    public static class LayerItem {
        public String name;
        public GeodatabaseFeatureTable table;

        public LayerItem(String name, GeodatabaseFeatureTable table) {
            this.name = name;
            this.table = table;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }

    /**
     * Date dialog for one query row: the row number arrives in the "position" argument and the
     * picked day is written as yyyy-MM-dd into that row's value box, the form buildClause wraps in
     * date(...).
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        public int position;
        public View rootView;

        /**
         * No-argument constructor used when the framework recreates the dialog; rootView is then
         * null and filled in onCreateDialog.
         */
        public DatePickerFragment() {
        }

        public DatePickerFragment(View view) {
            rootView = view;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            this.position = this.getArguments().getInt("position");
            // Without a view from the constructor, the activity's window decor view is searched
            // instead, which holds the form's ids as long as the form is attached.
            if (this.rootView == null) {
                this.rootView = getActivity().getWindow().getDecorView();
            }
            final Calendar c = Calendar.getInstance(TimeZone.getDefault());
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The calendar keeps the current time of day; only year, month and day are replaced
            // and only the date part is formatted, with Calendar's zero-based month 0 written as
            // 01.
            final Calendar c = Calendar.getInstance(TimeZone.getDefault());
            c.set(Calendar.YEAR, view.getYear());
            c.set(Calendar.MONTH,view.getMonth());
            c.set(Calendar.DAY_OF_MONTH,view.getDayOfMonth());
            Date date = new Date(c.getTimeInMillis());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = dateFormat.format(date);
            long dtMillis = c.getTimeInMillis();
            // Rows 1 to 4 map to the four value boxes; any other position changes nothing.
            if (this.position == 1) {
                EditText exp1 = (EditText) this.rootView.findViewById(R.id.edtSelectionValueExpression1);
                exp1.setText(dateString);
            } else if (this.position == 2) {
                EditText exp2 = (EditText) this.rootView.findViewById(R.id.edtSelectionValueExpression2);
                exp2.setText(dateString);
            } else if (this.position == 3) {
                EditText exp3 = (EditText) this.rootView.findViewById(R.id.edtSelectionValueExpression3);
                exp3.setText(dateString);
            } else if (this.position == 4) {
                EditText exp4 = (EditText) this.rootView.findViewById(R.id.edtSelectionValueExpression4);
                exp4.setText(dateString);
            }

        }
    }

    public interface PositionCallback {
        void onPositionPicked(int position);
    }


    /**
     * Shows either the value spinner or the value text box for a row, based on the field at
     * position in fSpinner: a coded-value domain, detected from its toString text, gets a spinner
     * filled from BitmapCache.getCodedValues, anything else the text box. Any exception, such as a
     * null featureTable or an unknown field name, also falls back to the text box, so one of the
     * two widgets always ends up visible.
     */
    public final void updateValueWidgets(int position, Spinner fSpinner, EditText valueET, Spinner valueSp) {
        try {
            String name = fSpinner.getAdapter().getItem(position).toString();
            Field selField = this.featureTable.getField(name);
            Domain domain = selField.getDomain();
            if (domain != null && domain.toString().contains("CodedValueDomain")) {
                valueET.setVisibility(View.GONE);
                valueSp.setVisibility(View.VISIBLE);
                ArrayAdapter ca = new ArrayAdapter(this.getContext(), R.layout.custom_spinner_queryform, BitmapCache.getCodedValues(domain));
                valueSp.setAdapter(ca);
            } else {
                valueET.setVisibility(View.VISIBLE);
                valueSp.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            valueET.setVisibility(View.VISIBLE);
            valueSp.setVisibility(View.GONE);
        }

    }

    /**
     * Turns one row into a WHERE fragment, or returns null when the field or operator spinner
     * still sits on position 0; QueryTask skips null fragments. The row's field is also recorded
     * for result labels. Example: field STATUS, operator =, coded value A gives STATUS ='A'; field
     * NAME, LIKE and typed O'Neil gives NAME LIKE '%O''Neil%' .
     */
    public final String buildClause(Spinner fSpinner, Spinner opSpinner, EditText editText, Spinner valueSpinner) {
        String clause = null;
        String valueText1;
        if (fSpinner.getSelectedItemPosition() != 0 && opSpinner.getSelectedItemPosition() != 0) {
            boolean bExists = false;
            String fieldName = fSpinner.getSelectedItem().toString();
            // Case-insensitive check, so NAME and name are recorded once.
            Iterator fieldIterator = this.selectedFieldNames.iterator();
            while(fieldIterator.hasNext()) {
                String sf = (String)fieldIterator.next();
                if (sf.equalsIgnoreCase(fieldName)) {
                    bExists = true;
                }
            }

            if (!bExists) {
                this.selectedFieldNames.add(fieldName);
            }

            // A visible value spinner means updateValueWidgets found a coded-value domain, so the
            // selected item's code is compared.
            if (valueSpinner.getVisibility() == View.VISIBLE) {
                CodedValueItem cv = (CodedValueItem) valueSpinner.getAdapter().getItem(valueSpinner.getSelectedItemPosition());
                valueText1 = cv.code;
                clause = "'" + valueText1 + "'";
            } else {
                // Typed values have their quotes doubled so they stay a single SQL literal
                if (!fieldName.equalsIgnoreCase("") && this.featureTable.getField(fieldName).getFieldType() == Field.Type.DATE) {
                    // For DATE fields the yyyy-MM-dd text becomes date('...') and the field is
                    // wrapped with SQLite strftime and date so its stored value is reduced to a
                    // local calendar day before comparison; this text is not trimmed.
                    valueText1 = " date('" + editText.getText().toString().replace("'", "''") + "')";
                    fieldName = " date(strftime('%s'," + fieldName + "),'unixepoch','localtime')";
                    clause = valueText1;
                } else {
                    valueText1 = editText.getText().toString().trim().replace("'", "''");
                    // LIKE gets % on both sides, so it matches the value anywhere in the field.
                    if (opSpinner.getSelectedItem().toString().equalsIgnoreCase("LIKE")) {
                        clause = " '%" + valueText1 + "%' ";
                    } else {
                        clause = " '" + valueText1 + "' ";
                    }
                }
            }

            // The operator is the spinner's text; typed and date values begin with a space but a
            // coded value does not, giving STATUS ='A'.
            clause = fieldName + " " + opSpinner.getSelectedItem().toString() + clause;
            return clause;
        } else {
            return clause;
        }
    }

    /**
     * Hides the attributeFormContainer frame, commits a transaction removing this fragment, then
     * runs the activity's back handling.
     */
    public final void closeAttributeForm() {
        final FrameLayout layout = (FrameLayout)getActivity().findViewById(R.id.attributeFormContainer);
        layout.setVisibility(View.GONE);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(this);
        fragmentTransaction.commit();
        getActivity().onBackPressed();
    }

    /**
     * Reads row 1's field, operator, text and value widgets and passes them to buildClause; the
     * row 2 and row 3 versions differ only in view ids.
     */
    public final String buildExpression1Clause() {
        Spinner fieldSpinner = (Spinner) this.rootView.findViewById(R.id.spinnerSelectFromFieldExpression1);
        Spinner opSpinner = (Spinner) this.rootView.findViewById(R.id.spinnerSelectionOperatorExpression1);
        EditText editText = (EditText) this.rootView.findViewById(R.id.edtSelectionValueExpression1);
        Spinner valueSpinner = (Spinner) this.rootView.findViewById(R.id.spinnerSelectionValueExpression1);
        return this.buildClause(fieldSpinner, opSpinner, editText, valueSpinner);
    }

    public final String buildExpression2Clause() {
        Spinner fieldSpinner = (Spinner) this.rootView.findViewById(R.id.spinnerSelectFromFieldExpression2);
        Spinner opSpinner = (Spinner) this.rootView.findViewById(R.id.spinnerSelectionOperatorExpression2);
        EditText editText = (EditText) this.rootView.findViewById(R.id.edtSelectionValueExpression2);
        Spinner valueSpinner = (Spinner) this.rootView.findViewById(R.id.spinnerSelectionValueExpression2);
        return this.buildClause(fieldSpinner, opSpinner, editText, valueSpinner);
    }

    public final String buildExpression3Clause() {
        Spinner fieldSpinner = (Spinner) this.rootView.findViewById(R.id.spinnerSelectFromFieldExpression3);
        Spinner opSpinner = (Spinner) this.rootView.findViewById(R.id.spinnerSelectionOperatorExpression3);
        EditText editText = (EditText) this.rootView.findViewById(R.id.edtSelectionValueExpression3);
        Spinner valueSpinner = (Spinner) this.rootView.findViewById(R.id.spinnerSelectionValueExpression3);
        return this.buildClause(fieldSpinner, opSpinner, editText, valueSpinner);
    }

    /**
     * Any label other than ANY FILTERS (case-insensitive) sets anyFilter to false, which makes
     * QueryTask join clauses with AND.
     */
    public static void onAnyAllChosen(QueryFeaturesFragment qf, AdapterView parent, int pos) {
        String item = (String)parent.getAdapter().getItem(pos);
        qf.anyFilter = Boolean.valueOf(item.equalsIgnoreCase("ANY FILTERS"));
    }

    /**
     * Position 0 leaves the row's widgets as they were; other positions go through
     * updateValueWidgets with row 1's views, and the row 2 to 4 versions repeat this with their
     * own ids.
     */
    public static void refreshExpression1(QueryFeaturesFragment qf, int pos) {
        if (pos > 0) {
            Spinner valueSp = (Spinner) qf.rootView.findViewById(R.id.spinnerSelectionValueExpression1);
            EditText valueEdit = (EditText) qf.rootView.findViewById(R.id.edtSelectionValueExpression1);
            qf.updateValueWidgets(pos, (Spinner) qf.rootView.findViewById(R.id.spinnerSelectFromFieldExpression1), valueEdit, valueSp);
        }
    }

    public static void refreshExpression2(QueryFeaturesFragment qf, int pos) {
        if (pos > 0) {
            Spinner valueSp = (Spinner) qf.rootView.findViewById(R.id.spinnerSelectionValueExpression2);
            EditText valueEdit = (EditText) qf.rootView.findViewById(R.id.edtSelectionValueExpression2);
            qf.updateValueWidgets(pos, (Spinner) qf.rootView.findViewById(R.id.spinnerSelectFromFieldExpression2), valueEdit, valueSp);
        }
    }

    public static void refreshExpression3(QueryFeaturesFragment qf, int pos) {
        if (pos > 0) {
            Spinner valueSp = (Spinner) qf.rootView.findViewById(R.id.spinnerSelectionValueExpression3);
            EditText valueEdit = (EditText) qf.rootView.findViewById(R.id.edtSelectionValueExpression3);
            qf.updateValueWidgets(pos, (Spinner) qf.rootView.findViewById(R.id.spinnerSelectFromFieldExpression3), valueEdit, valueSp);
        }
    }

    public static void refreshExpression4(QueryFeaturesFragment qf, int pos) {
        if (pos > 0) {
            Spinner valueSp = (Spinner) qf.rootView.findViewById(R.id.spinnerSelectionValueExpression4);
            EditText valueEdit = (EditText) qf.rootView.findViewById(R.id.edtSelectionValueExpression4);
            qf.updateValueWidgets(pos, (Spinner) qf.rootView.findViewById(R.id.spinnerSelectFromFieldExpression4), valueEdit, valueSp);
        }
    }
    /**
     * Static wrapper that closes the given fragment's form.
     */
    public static void dismissForm(QueryFeaturesFragment qf){
        qf.closeAttributeForm();
    }
    /**
     * Runs one selection query: onPreExecute shows a progress dialog on the UI thread,
     * doInBackground builds the WHERE clause and waits for the layer selection, and onPostExecute
     * turns the selected features into list entries and a toast. Each argument is one clause from
     * buildClause; null ones are skipped.
     */
    public class QueryTask extends AsyncTask<String, Void, FeatureQueryResult> {
        // Outer fragment, reachable from listeners declared outside this class
        final QueryFeaturesFragment queryFragment = QueryFeaturesFragment.this;

        public QueryTask(QuerySpinnerSelectionListener listener) {
        }

        @Override
        public FeatureQueryResult doInBackground(String... params) {
            FeatureQueryResult result = null;

            // Without an argument or a table with geometry nothing runs; result stays null and
            // onPostExecute reports no result.
            if (params != null && params.length > 0 && QueryFeaturesFragment.this.featureTable.hasGeometry()) {
                // Example: clauses A = '1', null, B = '2' give A = '1' AND B = '2', or OR when
                // anyFilter is true; if every clause is null the where clause stays empty.
                String value = " AND ";
                if (QueryFeaturesFragment.this.anyFilter.booleanValue()) {
                    value = " OR ";
                }
                String whereClause = "";
                String[] clauses = params;
                int clauseCount = params.length;

                for(int index = 0; index < clauseCount; ++index) {
                    String par = clauses[index];
                    if (par != null) {
                        // The first non-null clause starts the string so no joiner leads it.
                        if (whereClause.equalsIgnoreCase("")) {
                            whereClause = par;
                        } else {
                            whereClause = whereClause + value + par;
                        }
                    }
                }

                QueryParameters queryParameters = new QueryParameters();
                // The table's full extent is the spatial filter, so only the where clause narrows
                // the result.
                queryParameters.setGeometry(QueryFeaturesFragment.this.featureTable.getExtent());
                queryParameters.setWhereClause(whereClause);
                Layer featureLayer = QueryFeaturesFragment.this.featureTable.getLayer();
                // Only a FeatureLayer can select; for any other layer result stays null.
                if (featureLayer instanceof FeatureLayer) {
                    // NEW replaces the layer's current selection with the matches; get() blocks
                    // this background thread until the selection finishes, and a failure is
                    // printed and leaves result null.
                    Future future = ((FeatureLayer) featureLayer).selectFeaturesAsync(queryParameters, FeatureLayer.SelectionMode.NEW);
                    try {
                        result = (FeatureQueryResult) future.get();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;
        }

        @Override
        public void onPostExecute(FeatureQueryResult result) {
            int count = 0;
            String msg;
            try {
                // Previous results are cleared first, including when this query returned nothing.
                QueryFeaturesFragment.this.queryResults.clear();
                if (result != null) {
                    ListView lstView = (ListView) QueryFeaturesFragment.this.rootView.findViewById(R.id.lstQueryResults);
                    Iterator featureIterator = result.iterator();
                    while(featureIterator.hasNext()) {
                        Feature feature = (Feature)featureIterator.next();
                        ++count;
                        // The id is read from the attribute named by the table's object-id field
                        // and parsed from its string form; a missing or non-numeric value throws
                        // and ends in the failure message.
                        Long objectId = Long.valueOf(feature.getAttributes().get(QueryFeaturesFragment.this.featureTable.getObjectIdField()).toString());
                        Field displayField = FormUtils.getDisplayField(QueryFeaturesFragment.this.featureTable);
                        String resultLabel = QueryFeaturesFragment.buildResultLabel(QueryFeaturesFragment.this, feature, displayField, objectId);
                        FeatureInfo resultDO = new FeatureInfo(3, objectId, QueryFeaturesFragment.this.featureTable, QueryFeaturesFragment.this.featureTable.getTableName(), displayField, resultLabel,feature);
                        QueryFeaturesFragment.this.queryResults.add(resultDO);
                    }
                    // The adapter is rebuilt over queryResults after each query, and tapping an
                    // entry hands it to ResultClickListener, which records it as selectedLayer.
                    ArrayAdapter queryResultHolder = new ArrayAdapter(QueryFeaturesFragment.this.getContext(),R.layout.listitem_custom, QueryFeaturesFragment.this.queryResults);
                    lstView.setAdapter(queryResultHolder);
                    lstView.setSelector(android.R.color.holo_blue_light);
                    lstView.setOnItemClickListener(new ResultClickListener(this));
                    // Example: five features give "5 results have returned from query."; an empty
                    // result also takes this branch and reports 0.
                    msg = count + " results have returned from query.";
                } else {
                    msg = "No result found";
                }
            } catch (Exception e) {
                // Entries added before the exception stay in queryResults.
                msg = "Query failed.  Please check parameters and try again.";
                e.printStackTrace();
            }

            // Reached after success, empty result and failure alike, so the dialog always closes.
            progressDialog.dismiss();
            Toast.makeText(QueryFeaturesFragment.this.getActivity(), msg, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onPreExecute() {
            // Built with the mapped progress-bar theme and made non-cancelable, so back presses or
            // outside taps do not close it before onPostExecute.
            QueryFeaturesFragment.this.progressDialog = new ProgressDialog(QueryFeaturesFragment.this.getActivity(), ThemeUtils.mapThemeStyle(QueryFeaturesFragment.this.getActivity(), R.style.progress_bar_style));
            QueryFeaturesFragment.this.progressDialog.setTitle("");
            QueryFeaturesFragment.this.progressDialog.setMessage("Please wait....query task is executing");
            QueryFeaturesFragment.this.progressDialog.setCancelable(false);
            QueryFeaturesFragment.this.progressDialog.show();
        }
    }

    /**
     * Label is the object id, then the display field's value, then the value of each recorded
     * query field other than the display field, joined by "-"; null attributes are skipped.
     * Example: id 12, display NAME = Oak, recorded fields NAME and STATUS = A gives 12-Oak-A.
     */
    public static String buildResultLabel(QueryFeaturesFragment qf, Feature feature, Field displayField, Long fid) {
        Map attrNames = feature.getAttributes();
        String resultText = String.valueOf(fid);
        String dispFieldName = displayField != null ? displayField.getName() : "";
        if (!"".equalsIgnoreCase(dispFieldName)) {
            resultText = resultText + "-" + attrNames.get(dispFieldName);
        }

        String attFieldName = null;
        Iterator nameIterator = qf.selectedFieldNames.iterator();
        while(nameIterator.hasNext()) {
            String selectedFieldName = (String)nameIterator.next();
            if (!selectedFieldName.equalsIgnoreCase(dispFieldName)) {
                Object fName = attrNames.get(selectedFieldName);
                if (fName != null) {
                    attFieldName = fName.toString();
                    if (qf.featureTable.getField(selectedFieldName).getFieldType() == Field.Type.DATE) {
                        // DATE attributes are Calendars, shown as yyyy/MM/dd in the device time zone.
                        Date date = ((Calendar) fName).getTime();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                        attFieldName = dateFormat.format(date);
                    }
                    resultText = resultText + "-" + attFieldName;
                }
            }
        }

        return resultText;
    }

    /**
     * Opens a DatePickerFragment for row pos only when that row's selected field is a DATE field,
     * handing it this form's root view and the row number so the picked day lands in row pos's
     * box. A blank field shows nothing, and a lookup failure is printed and ignored.
     */
    public void showDatePickerFor(int pos, Spinner fieldSpinner) {
        try {
            String fieldName = fieldSpinner.getAdapter().getItem(fieldSpinner.getSelectedItemPosition()).toString();
            if (!fieldName.equalsIgnoreCase("") && this.featureTable.getField(fieldName).getFieldType() == Field.Type.DATE) {
                DatePickerFragment newFragment = new DatePickerFragment(this.rootView);
                Bundle args = new Bundle();
                args.putInt("position", pos);
                newFragment.setArguments(args);
                newFragment.show(this.getActivity().getSupportFragmentManager(), "DatePicker");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
