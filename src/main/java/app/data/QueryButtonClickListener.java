/*
 * One click handler for the feature query form of QueryFeaturesFragment, dispatching on view id.
 * It reads and writes the fragment's rootView, selectedLayer, selectedFieldNames and
 * positionCallback directly, so rootView must already be inflated when any click arrives. Apply
 * builds one to four clauses from the visible expression rows and runs a new QueryTask. The add,
 * delete and clear buttons only change row visibility and reset inputs. The zoom and popup buttons
 * act on the selected result and also set the static editState on S1ViewerActivity.
 */
package app.data;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.FragmentManager;

import app.util2.BitmapCache;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.Viewpoint;

import app.data.session.FeatureInfoManager;
import app.pager.FeatureInfo;
import app.util2.AppUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

public class QueryButtonClickListener implements View.OnClickListener {

    /**
     * The fragment every branch works on; nothing here checks that it is still attached.
     */
    public final QueryFeaturesFragment queryFragment;

    public QueryButtonClickListener(QueryFeaturesFragment queryFragment) {
        this.queryFragment = queryFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnApplyQuery:
                Spinner spinnerQueryLayer = (Spinner) queryFragment.rootView.findViewById(R.id.spinnerQueryLayer);
                int queryLayerIndex = spinnerQueryLayer.getSelectedItemPosition();

                // Nothing happens while the layer spinner is at position 0. For any other layer,
                // the previous result selection and chosen field names are cleared before a new
                // query starts.
                if (queryLayerIndex != 0) {
                    queryFragment.selectedLayer = null;
                    queryFragment.selectedFieldNames.clear();
                    InputMethodManager inputManager = (InputMethodManager) queryFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard via rootView's window token so the results list
                    // isn't covered.
                    inputManager.hideSoftInputFromWindow(queryFragment.rootView.getWindowToken(), 0);
                    // Worked example: rows 2 and 4 visible and row 3 hidden gives execute(clause1,
                    // clause2, null, clause4). Row 4's clause comes from passing its four views to
                    // buildClause, while rows 1 to 3 use their own builders. Row 1's clause goes
                    // first in every branch.
                    LinearLayout ex1 = (LinearLayout) queryFragment.rootView.findViewById(R.id.queryExpression1);
                    LinearLayout ex2 = (LinearLayout) queryFragment.rootView.findViewById(R.id.queryExpression2);
                    LinearLayout ex3 = (LinearLayout) queryFragment.rootView.findViewById(R.id.queryExpression3);
                    LinearLayout ex4 = (LinearLayout) queryFragment.rootView.findViewById(R.id.queryExpression4);

                    // Checked from row 4 downward, so the highest visible row decides the last
                    // clause sent, counted from row 1. Hidden middle rows are left out.
                    if (ex4.getVisibility() == View.VISIBLE) {
                        // Row 4 is visible; rows 2 and 3 are sent only when visible (a null
                        // clause is skipped)
                        queryFragment.new QueryTask(null).execute(
                                queryFragment.buildExpression1Clause(),
                                ex2.getVisibility() == View.VISIBLE ? queryFragment.buildExpression2Clause() : null,
                                ex3.getVisibility() == View.VISIBLE ? queryFragment.buildExpression3Clause() : null,
                                queryFragment.buildClause(queryFragment.rootView.findViewById(R.id.spinnerSelectFromFieldExpression4),
                                        queryFragment.rootView.findViewById(R.id.spinnerSelectionOperatorExpression4),
                                        queryFragment.rootView.findViewById(R.id.edtSelectionValueExpression4),
                                        queryFragment.rootView.findViewById(R.id.spinnerSelectionValueExpression4))
                        );

                    } else if (ex3.getVisibility() == View.VISIBLE) {
                        // Row 3 is visible; row 2 is sent only when visible
                        queryFragment.new QueryTask(null).execute(
                                queryFragment.buildExpression1Clause(),
                                ex2.getVisibility() == View.VISIBLE ? queryFragment.buildExpression2Clause() : null,
                                queryFragment.buildExpression3Clause());

                    } else if (ex2.getVisibility() == View.VISIBLE) {
                        // 1 optional expressions are visible
                        queryFragment.new QueryTask(null).execute(
                                queryFragment.buildExpression1Clause(),
                                queryFragment.buildExpression2Clause());

                    } else if (ex1.getVisibility() == View.VISIBLE) {
                        // Reached only when rows 2 to 4 are all hidden. If row 1 is hidden too, no
                        // query runs.
                        queryFragment.new QueryTask(null).execute(queryFragment.buildExpression1Clause());
                    }
                }
                break;
            case R.id.btnCancelQuery:
                QueryFeaturesFragment.dismissForm(queryFragment);
                break;
            // Shows the first hidden row, checking 2, then 3, then 4; with all three showing, the
            // press does nothing. For example, with row 2 deleted and row 3 still shown, the next
            // add brings row 2 back.
            case R.id.imageButtonAddExpression:
                LinearLayout ex2 = (LinearLayout) queryFragment.rootView.findViewById(R.id.queryExpression2);
                LinearLayout ex3 = (LinearLayout) queryFragment.rootView.findViewById(R.id.queryExpression3);
                LinearLayout ex4 = (LinearLayout) queryFragment.rootView.findViewById(R.id.queryExpression4);

                if (ex2.getVisibility() == View.GONE) {
                    ex2.setVisibility(View.VISIBLE);
                } else if (ex3.getVisibility() == View.GONE) {
                    ex3.setVisibility(View.VISIBLE);
                } else if (ex4.getVisibility() == View.GONE) {
                    ex4.setVisibility(View.VISIBLE);
                }
                break;
            // The delete buttons only hide their row, and its field, operator and value inputs
            // keep what was entered. Apply's visibility checks are what leave a hidden row's
            // clause out, so a re-shown row returns with its earlier input.
            case R.id.imageButtonDeleteExpression2:
                ((LinearLayout) queryFragment.rootView.findViewById(R.id.queryExpression2)).setVisibility(View.GONE);
                break;

            case R.id.imageButtonDeleteExpression3:
                ((LinearLayout) queryFragment.rootView.findViewById(R.id.queryExpression3)).setVisibility(View.GONE);
                break;

            case R.id.imageButtonDeleteExpression4:
                ((LinearLayout) queryFragment.rootView.findViewById(R.id.queryExpression4)).setVisibility(View.GONE);
                break;

            case R.id.btnClearExpressions:
                // Row 1 is never hidden. Its inputs are reset like those of rows 2 to 4: field and
                // operator spinners go to position 0, typed values are emptied, and the
                // value-choice spinners are hidden.
                LinearLayout ex2b = (LinearLayout) queryFragment.rootView.findViewById(R.id.queryExpression2);
                LinearLayout ex3b = (LinearLayout) queryFragment.rootView.findViewById(R.id.queryExpression3);
                LinearLayout ex4b = (LinearLayout) queryFragment.rootView.findViewById(R.id.queryExpression4);
                ex2b.setVisibility(View.GONE);
                ex3b.setVisibility(View.GONE);
                ex4b.setVisibility(View.GONE);
                Spinner fv1 = (Spinner) queryFragment.rootView.findViewById(R.id.spinnerSelectFromFieldExpression1);
                Spinner op1 = (Spinner) queryFragment.rootView.findViewById(R.id.spinnerSelectionOperatorExpression1);
                EditText val1 = (EditText) queryFragment.rootView.findViewById(R.id.edtSelectionValueExpression1);
                Spinner ch1 = (Spinner) queryFragment.rootView.findViewById(R.id.spinnerSelectionValueExpression1);
                Spinner fv2 = (Spinner) queryFragment.rootView.findViewById(R.id.spinnerSelectFromFieldExpression2);
                Spinner op2 = (Spinner) queryFragment.rootView.findViewById(R.id.spinnerSelectionOperatorExpression2);
                EditText val2 = (EditText) queryFragment.rootView.findViewById(R.id.edtSelectionValueExpression2);
                Spinner ch2 = (Spinner) queryFragment.rootView.findViewById(R.id.spinnerSelectionValueExpression2);
                Spinner fv3 = (Spinner) queryFragment.rootView.findViewById(R.id.spinnerSelectFromFieldExpression3);
                Spinner op3 = (Spinner) queryFragment.rootView.findViewById(R.id.spinnerSelectionOperatorExpression3);
                EditText val3 = (EditText) queryFragment.rootView.findViewById(R.id.edtSelectionValueExpression3);
                Spinner ch3 = (Spinner) queryFragment.rootView.findViewById(R.id.spinnerSelectionValueExpression3);
                Spinner fv4 = (Spinner) queryFragment.rootView.findViewById(R.id.spinnerSelectFromFieldExpression4);
                Spinner op4 = (Spinner) queryFragment.rootView.findViewById(R.id.spinnerSelectionOperatorExpression4);
                EditText val4 = (EditText) queryFragment.rootView.findViewById(R.id.edtSelectionValueExpression4);
                Spinner ch4 = (Spinner) queryFragment.rootView.findViewById(R.id.spinnerSelectionValueExpression4);
                fv1.setSelection(0);
                fv2.setSelection(0);
                fv3.setSelection(0);
                fv4.setSelection(0);
                op1.setSelection(0);
                op2.setSelection(0);
                op3.setSelection(0);
                op4.setSelection(0);
                val1.setText("");
                val2.setText("");
                val3.setText("");
                val4.setText("");
                ch1.setVisibility(View.GONE);
                ch2.setVisibility(View.GONE);
                ch3.setVisibility(View.GONE);
                ch4.setVisibility(View.GONE);
                ListView lv = (ListView) queryFragment.rootView.findViewById(R.id.lstQueryResults);
                // A null adapter empties the results list; with selectedLayer also cleared, zoom
                // and popup ignore taps until a new result is chosen.
                lv.setAdapter(null);
                queryFragment.selectedLayer = null;
                break;
            // Needs a selected result: like the popup button below, the tap is ignored when
            // none is selected.
            case R.id.btnZoomToFeature:
                // Get selected FeatureInfo
                FeatureInfo selectedFeatureInfo = queryFragment.selectedLayer;
                if (selectedFeatureInfo == null) {
                    break;
                }
                // The pager FeatureInfo is assumed to hold a feature; its geometry is read below
                // without a null check.
                Feature selectedFeature = selectedFeatureInfo.feature;

                // Set the current feature info to start and add the current state to the feature state stack.
                S1ViewerActivity.featureStates.add(queryFragment.selectedLayer);
                // The same FeatureInfo is both pushed on the state stack and made the current edit
                // state.
                S1ViewerActivity.editState = queryFragment.selectedLayer;

                // getContext() is cast to PositionCallback, so the hosting activity must implement
                // it, or a ClassCastException is thrown. onPositionPicked always gets 1 from this
                // button.
                queryFragment.positionCallback = (QueryFeaturesFragment.PositionCallback) queryFragment.getContext();
                queryFragment.positionCallback.onPositionPicked(1);

                Geometry geometry = selectedFeature.getGeometry();

                // A point has no extent to fit, so the map is centred on it at the current
                // scale; other geometries are fitted with 3 dp of padding.
                if (geometry.getGeometryType() == GeometryType.POINT) {
                    // Centre on the point
                    S1ViewerActivity.mapView.setViewpointCenterAsync((Point) geometry);
                } else {
                    // Zoom to the geometry
                    S1ViewerActivity.mapView.setViewpointGeometryAsync(geometry, 3d);
                }

                // The attribute form is closed only on devices that AppUtils.isTablet reports as
                // not tablets; on tablets it stays open beside the map.
                if (!AppUtils.isTablet(queryFragment.getActivity())) {
                    queryFragment.closeAttributeForm();
                }
                break;
            // Does nothing without a selected result. Otherwise it sets the edit state and the
            // BitmapCache active table before opening the popup, which is shown under the tag
            // "FeatureInfoPopup" with the result's label.
            case R.id.btnShowFeatureInfoPopup:
                final FeatureInfo selectedLayer = queryFragment.selectedLayer;

                if (selectedLayer != null) {
                    S1ViewerActivity.editState = selectedLayer;
                    BitmapCache.setActiveTable(selectedLayer.table);

                    // Store the query-ed feature
                    app.data.session.FeatureInfo current = FeatureInfoManager.getInstance().getCurrent();
                    current.feature = selectedLayer.feature;

                    FeatureInfoFragment fif = FeatureInfoFragment.newInstance(selectedLayer.label);
                    FragmentManager fm = queryFragment.getActivity().getSupportFragmentManager();
                    fif.show(fm, "FeatureInfoPopup");
                }
                break;
        }
    }

}
