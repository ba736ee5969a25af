/*
 * Handles item selection for every spinner on the feature query form, dispatching on spinner id.
 * Choosing a layer sets the fragment's featureTable and reloads all four field spinners from that
 * table's fields. A field spinner change passes its position to the matching refreshExpression
 * method, and the any/all spinner goes to onAnyAllChosen.
 */
package app.data;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.esri.arcgisruntime.data.Field;

import gov.s1.s1mobile.R;

import java.util.ArrayList;
import java.util.List;

public class QuerySpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    /**
     * The fragment whose featureTable, layerAdapter and rootView are used.
     */
    public final QueryFeaturesFragment queryFragment;

    public QuerySpinnerSelectionListener(QueryFeaturesFragment queryFragment) {
        this.queryFragment = queryFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spinnerAnyAllChoice:
                QueryFeaturesFragment.onAnyAllChosen(queryFragment, parent, position);
                break;
            case R.id.spinnerQueryLayer:
                // When the chosen layer entry has a null table, featureTable becomes null and the
                // field spinners keep whatever adapter they had before.
                queryFragment.featureTable = queryFragment.layerAdapter.getItem(position).table;

                if (queryFragment.featureTable != null) {
                    // populate the field names arraylist
                    List<String> fieldAliasList = new ArrayList<>();

                    // insert an empty element at the beginning
                    fieldAliasList.add("");

                    for(Field att : queryFragment.featureTable.getFields()) {
                        fieldAliasList.add(att.getName());
                    }

                    // now populate spinners with field names
                    ArrayAdapter<String> fieldNamesAdapter = new ArrayAdapter<>(queryFragment.getContext(), R.layout.custom_spinner_queryform, fieldAliasList);

                    Spinner spinnerSelectOnField1 = (Spinner) queryFragment.rootView.findViewById(R.id.spinnerSelectFromFieldExpression1);
                    Spinner spinnerSelectOnField2 = (Spinner) queryFragment.rootView.findViewById(R.id.spinnerSelectFromFieldExpression2);
                    Spinner spinnerSelectOnField3 = (Spinner) queryFragment.rootView.findViewById(R.id.spinnerSelectFromFieldExpression3);
                    Spinner spinnerSelectOnField4 = (Spinner) queryFragment.rootView.findViewById(R.id.spinnerSelectFromFieldExpression4);

                    spinnerSelectOnField1.setAdapter(fieldNamesAdapter);
                    spinnerSelectOnField2.setAdapter(fieldNamesAdapter);
                    spinnerSelectOnField3.setAdapter(fieldNamesAdapter);
                    spinnerSelectOnField4.setAdapter(fieldNamesAdapter);
                }
                break;
            case R.id.spinnerSelectFromFieldExpression1:
                QueryFeaturesFragment.refreshExpression1(queryFragment, position);
                break;
            case R.id.spinnerSelectFromFieldExpression2:
                QueryFeaturesFragment.refreshExpression2(queryFragment, position);
                break;
            case R.id.spinnerSelectFromFieldExpression3:
                QueryFeaturesFragment.refreshExpression3(queryFragment, position);
                break;
            case R.id.spinnerSelectFromFieldExpression4:
                QueryFeaturesFragment.refreshExpression4(queryFragment, position);
                break;
            default:
                break;
        }
    }

    /**
     * Intentionally empty: losing a selection changes no form state.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
