/*
 * The "edit" argument chooses between changing the plant at the "index" argument and appending a
 * new one. onCreate fixes that index, and onCreateView fills the spinners and length fields from
 * the stored plant. Save builds a fresh PlotPoint, writes it through FormHelper.saveFeature, puts
 * it in PlotPoint.points and notifies the adapter of VelviRixFragment. That fragment is reached
 * through MainActivity. Spinner positions are the stored classes, so what is saved is the position
 * and not the shown text alone.
 */
package app.velvirix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.esri.arcgisruntime.data.Feature;

import app.range.ui2.FormHelper;
import app.sampling.points.PlotPoint;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.range.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Editor of one sampled plant of a cole browse study, shown over the plant list: form class, age
 * class, leader use and up to ten leader lengths. Save writes the plant's COLE_BROWSE_DATA_TBL row
 * and updates the list and the class counts.
 */
public class VelviRixEditFragment extends Fragment {
    /**
     * Leader length fields in display order. Only these ten are read or filled.
     */
    public static final int[] LENGTH_IDS = {R.id.leader_length_1_EditText, R.id.leader_length_2_EditText,
            R.id.leader_length_3_EditText, R.id.leader_length_4_EditText, R.id.leader_length_5_EditText,
            R.id.leader_length_6_EditText, R.id.leader_length_7_EditText, R.id.leader_length_8_EditText,
            R.id.leader_length_9_EditText, R.id.leader_length_10_EditText};

    public boolean editing;
    public int index;
    /**
     * Stays null for a new plant and is passed to saveFeature as null.
     */
    public Feature feature;
    public Spinner formClassSpinner, ageClassSpinner, leaderUseSpinner;
    public List<EditText> lengthEdits = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FormHelper.showEditorTitle(this);
        // Needs arguments to be set. A missing "edit" reads as false, which makes this a new
        // plant.
        editing = getArguments().getBoolean("edit");
        // A new plant is appended after the existing ones.
        index = editing ? getArguments().getInt("index") : PlotPoint.points.size();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.velvirix_collect, container, false);
        formClassSpinner = view.findViewById(R.id.form_class_Spinner);
        ageClassSpinner = view.findViewById(R.id.age_class_Spinner);
        leaderUseSpinner = view.findViewById(R.id.leader_use_Spinner);
        for (int id : LENGTH_IDS) lengthEdits.add(view.findViewById(id));
        // The same domain lists as loadSampledPlants, so a class is its position in them.
        formClassSpinner.setAdapter(FormHelper.createDomainAdapter("COLE_BROWSE_DATA_TBL", "FORM_CLASS"));
        ageClassSpinner.setAdapter(FormHelper.createDomainAdapter("COLE_BROWSE_DATA_TBL", "AGE_CLASS"));
        leaderUseSpinner.setAdapter(FormHelper.createDomainAdapter("COLE_BROWSE_DATA_TBL", "LEADER_USE_PCT"));
        if (editing) {
            PlotPoint point = PlotPoint.points.get(index);
            // Selection is by position, matching how formClass is stored.
            formClassSpinner.setSelection(point.formClass);
            if (point.ageClass != null) ageClassSpinner.setSelection(point.ageClass);
            if (point.useClass != null) leaderUseSpinner.setSelection(point.useClass);
            // Fills only as many fields as there are stored lengths, and at most ten.
            for (int i = 0; i < point.leaderLengths.size() && i < LENGTH_IDS.length; i++) {
                lengthEdits.get(i).setText(String.valueOf(point.leaderLengths.get(i)));
            }
            feature = point.feature;
        }
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Supplies the Save item, whose id is handled below.
        inflater.inflate(R.menu.save_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The host must be MainActivity, since the study list fragment is taken from it.
        VelviRixFragment study = ((MainActivity) getActivity()).velviRixFragment;
        switch (item.getItemId()) {
            case R.id.save:
                try {
                    // A failure here or in parsing is caught below and shown as a toast.
                    FormHelper.validateRequired(formClassSpinner);
                    List<Float> lengths = new ArrayList<>();
                    float total = 0;
                    // Fields whose text value is null are skipped, so lengths holds only the
                    // filled ones in field order: 4 and 6 give two leaders, a total of 10 and an
                    // average of 5. With none filled, 0f / 0 gives NaN as the average.
                    for (EditText edit : lengthEdits) {
                        String text = FormHelper.getTextValue(edit);
                        if (text != null) {
                            lengths.add(Float.valueOf(text));
                            total += Float.parseFloat(text);
                        }
                    }
                    // As loadSampledPlants builds a plant: leader count and average length.
                    PlotPoint point = new PlotPoint(feature, lengths, index, formClassSpinner.getSelectedItemPosition(),
                            ageClassSpinner.getSelectedItemPosition(), FormHelper.getTextValue(ageClassSpinner),
                            leaderUseSpinner.getSelectedItemPosition(), FormHelper.getTextValue(leaderUseSpinner),
                            lengths.size(), total / lengths.size(), editing, index);
                    // The returned feature replaces the one passed in, so a new plant carries its
                    // saved row.
                    point.feature = FormHelper.saveFeature("COLE_BROWSE_DATA_TBL", feature, point.toAttributeMap(), null);
                    if (editing) {
                        // Replaces the plant in place, so its row number stays the same.
                        PlotPoint.points.set(index, point);
                        study.adapter.notifyItemChanged(index);
                    } else {
                        // For a new plant, index is the old list size, so the appended entry lands
                        // at index and notifyItemInserted(index) matches it.
                        PlotPoint.points.add(point);
                        study.adapter.notifyItemInserted(index);
                    }
                } catch (Exception e) {
                    // The editor stays open and the list unchanged.
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    return false;
                }
                // saved: close the editor as Home does
            case android.R.id.home:
                // Closes the soft keyboard before the editor is left.
                FormHelper.hideKeyboard(getActivity());
                // While collecting, handleBackOrFinish only closes the editor and shows the list.
                study.handleBackOrFinish(false);
                return true;
            default:
                // Other items go to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }
}
