/*
 * Edits one plant of the height-weight study, or adds a new one, and saves it as a feature row.
 * onCreate reads the "edit" flag and the plant's position in the shared static
 * HeightWeightEntry.entries list. When editing, onCreateView fills the form from that entry and
 * keeps its feature. Save validates and parses the fields, writes the row through
 * FormHelper.saveFeature into the table found by plantTableName, then replaces or appends the list
 * entry at the same position and tells the study fragment's adapter which row changed. It then
 * falls through into the Home case, which closes the editor.
 */
package heightweight;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.esri.arcgisruntime.arcgisservices.RelationshipInfo;
import com.esri.arcgisruntime.arcgisservices.RelationshipRole;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;

import app.range.ui2.FormHelper;
import data.heightweight.HeightWeightEntry;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.range.MainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Editor of one plant of a height-weight study, shown over the point list: grazed or not, its
 * height and its percent utilization. Save writes the plant's child row and updates the list.
 */
public class HeightWeightEditFragment extends Fragment {
    /**
     * Chooses both how the form starts (filled or empty) and how save changes the list (replace or
     * append).
     */
    public boolean editing;
    /**
     * Position in HeightWeightEntry.entries; POINT_NUM is this plus one, so the third plant (index
     * 2) is saved as point 3.
     */
    public int index;
    /**
     * Null for a new plant until the first save; it is passed to saveFeature and replaced by what
     * that returns.
     */
    public Feature feature;
    public CheckBox grazedBox;
    public EditText heightEdit;
    public EditText percentEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FormHelper.showEditorTitle(this);
        // Bundle.getBoolean gives false when "edit" is absent, so a missing flag opens the editor
        // for a new plant.
        editing = getArguments().getBoolean("edit");
        // A new plant is appended after the existing ones.
        index = editing ? getArguments().getInt("index") : HeightWeightEntry.entries.size();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.height_weight_collect, container, false);
        grazedBox = view.findViewById(R.id.grazed_CheckBox);
        heightEdit = view.findViewById(R.id.height_EditText);
        percentEdit = view.findViewById(R.id.pct_utilization_EditText);
        // Index must be a valid position in entries here, or get throws.
        if (editing) {
            HeightWeightEntry entry = HeightWeightEntry.entries.get(index);
            grazedBox.setChecked(entry.grazed);
            // Height is an object, so it must not be null for an entry being edited.
            heightEdit.setText(entry.height.toString());
            percentEdit.setText(String.valueOf(entry.percentUtilization));
            // Keeping the feature lets save pass the existing row to saveFeature instead of null.
            feature = entry.feature;
        }
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.save_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Assumes the host is MainActivity; its study fragment owns the adapter that is notified
        // below.
        HeightWeightFragment study = ((MainActivity) getActivity()).heightWeightFragment;
        switch (item.getItemId()) {
            case R.id.save:
                try {
                    // Any exception from validation, parsing or saving goes to the catch; for
                    // example "12.5" in the percent field makes parseInt throw
                    // NumberFormatException, and its message is toasted.
                    FormHelper.validateRequired(heightEdit);
                    FormHelper.validateRequired(percentEdit);
                    boolean grazed = grazedBox.isChecked();
                    double height = Double.parseDouble(FormHelper.getTextValue(heightEdit));
                    int percent = Integer.parseInt(FormHelper.getTextValue(percentEdit));
                    Map<String, Object> attributes = new HashMap<>();
                    attributes.put("VISIT_GUID", HeightWeightFragment.studyGuid);
                    attributes.put("POINT_NUM", index + 1);
                    // loadFeatures reads a plant as grazed exactly when GRAZED_HT is set.
                    attributes.put("GRAZED_HT", grazed ? height : null);
                    // Exactly one height column is set: a grazed plant of height 12 gets GRAZED_HT
                    // 12 and UNGRAZED_HT null, an ungrazed one the reverse.
                    attributes.put("UNGRAZED_HT", grazed ? null : height);
                    attributes.put("PCT_UTILIZATION", percent);
                    feature = FormHelper.saveFeature(plantTableName(), feature, attributes, null);
                    HeightWeightEntry entry = new HeightWeightEntry(grazed, height, percent, feature);
                    // The list entry is rebuilt from the parsed values and the returned feature,
                    // and the adapter is told only about this one row.
                    if (editing) {
                        HeightWeightEntry.entries.set(index, entry);
                        study.adapter.notifyItemChanged(index);
                    } else {
                        HeightWeightEntry.entries.add(entry);
                        // Index equals the list size read in onCreate, which is the position the
                        // append uses.
                        study.adapter.notifyItemInserted(index);
                    }
                } catch (Exception e) {
                    // The editor stays open and the list unchanged.
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    return false;
                }
                // saved: close the editor as Home does
            case android.R.id.home:
                // The keyboard is hidden before the editor is taken down.
                FormHelper.hideKeyboard(getActivity());
                // With the editor open, finishStudy only closes it and restores the study title.
                study.finishStudy(false);
                study.setEditing(true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /** The plants' table: the one the study table's first ORIGIN relationship leads to, where loadFeatures reads them. */
    public static String plantTableName() {
        // The study table is looked up in FormHelper.tables under FormHelper.tableName.
        GeodatabaseFeatureTable study = FormHelper.tables.get(FormHelper.tableName);
        for (RelationshipInfo info : study.getLayerInfo().getRelationshipInfos()) {
            // The related table id is a service layer id, resolved in the study table's own
            // geodatabase.
            if (info.getRole() == RelationshipRole.ORIGIN)
                return study.getGeodatabase().getGeodatabaseFeatureTableByServiceLayerId(info.getRelatedTableId()).getTableName();
        }
        // Null when the study table has no ORIGIN relationship; save then hands saveFeature a null
        // table name.
        return null;
    }
}
