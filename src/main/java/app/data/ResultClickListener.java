/*
 * Handles taps in the query results list: marks the tapped row view selected and stores its
 * FeatureInfo as the fragment's selectedLayer, reached through the QueryTask that installed this
 * listener.
 */
package app.data;

import android.view.View;
import android.widget.AdapterView;

import app.pager.FeatureInfo;

public class ResultClickListener implements AdapterView.OnItemClickListener {
    public final QueryFeaturesFragment.QueryTask queryTask;

    public ResultClickListener(QueryFeaturesFragment.QueryTask task) {
        this.queryTask = task;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View result, int position, long id) {
        result.setSelected(true);
        FeatureInfo fi = (FeatureInfo) adapterView.getAdapter().getItem(position);
        this.queryTask.queryFragment.selectedLayer = fi;
    }
}
