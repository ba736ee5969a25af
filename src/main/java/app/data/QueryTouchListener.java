/*
 * Touch handling for the query form. An ACTION_DOWN on any of the four value fields opens the
 * fragment's date picker for that row, passing the row number and its field spinner. The event is
 * then still returned as unconsumed, so the EditText gets it as well. On the results list, touches
 * are forwarded to the list itself and the parent is kept from intercepting them between down and
 * up, so the list can scroll inside a scrolling form.
 */
package app.data;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import gov.s1.s1mobile.R;

public class QueryTouchListener implements View.OnTouchListener {

    public final QueryFeaturesFragment queryFragment;

    public QueryTouchListener(QueryFeaturesFragment queryFragment) {
        this.queryFragment = queryFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.edtSelectionValueExpression1:
                // break leaves the switch and falls to the final return false; only non-down
                // actions return early. Either way the touch stays unconsumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Spinner featureSelectSpinner1 = (Spinner) queryFragment.rootView.findViewById(R.id.spinnerSelectFromFieldExpression1);
                    queryFragment.showDatePickerFor(1, featureSelectSpinner1);
                    break;
                }
                return false;
            case R.id.edtSelectionValueExpression2:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Spinner featureSelectSpinner2 = (Spinner) queryFragment.rootView.findViewById(R.id.spinnerSelectFromFieldExpression2);
                    queryFragment.showDatePickerFor(2, featureSelectSpinner2);
                    break;
                }
                return false;
            case R.id.edtSelectionValueExpression3:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Spinner featureSelectSpinner3 = (Spinner) queryFragment.rootView.findViewById(R.id.spinnerSelectFromFieldExpression3);
                    queryFragment.showDatePickerFor(3, featureSelectSpinner3);
                    break;
                }
                return false;
            case R.id.edtSelectionValueExpression4:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Spinner featureSelectSpinner4 = (Spinner) queryFragment.rootView.findViewById(R.id.spinnerSelectFromFieldExpression4);
                    queryFragment.showDatePickerFor(4, featureSelectSpinner4);
                    break;
                }
                return false;

            // Every action is forwarded to the list's own onTouchEvent and reported as consumed.
            // Only down and up toggle parent interception, so a move never re-enables it.
            case R.id.lstQueryResults:
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Allow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Handle ListView touch events.
                v.onTouchEvent(event);
                return true;

            default:
                return false;
        }

        return false;
    }

}
