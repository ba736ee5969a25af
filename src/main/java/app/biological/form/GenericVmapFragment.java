/*
 * Builds and runs the attribute form for a treatment-species table whose name depends on
 * AttributeFormHelper.currentTableSuffix. onCreateView inflates the layout and builds one view per
 * field, keyed by field name. It then wires listeners to the infestation-type spinner, the
 * lifecycle spinner and the autocomplete views. Last, it fills the views from the current feature
 * when editing, or with defaults when adding. The two spinner listeners tie infestation type and
 * lifecycle to the EST_CVR_RT cover field, forcing it to "0" and disabling it for some codes.
 * selectedItems (view id to chosen item) and the dropdownShown flag are state shared by all the
 * listeners.
 */
package app.biological.form;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;

import app.data.FormUtils;
import app.data.session.FeatureInfoManager;
import app.editor.form.AttributeFormHelper;
import app.treatment.form.TreatmentFormFragment;
import app.util2.CodedValueItem;
import app.util2.MessageDialog;

import gov.s1.s1mobile.R;

import java.util.HashMap;
import java.util.Map;

public class GenericVmapFragment extends Fragment {
	/**
	 * Field name to value map that validateCover reads without a null check, so it must be filled
	 * before that call.
	 */
	public Map<String, Object> attributes;
	/**
	 * Read from the "editing_name" argument; it picks between loading the current feature and
	 * applying add-mode defaults.
	 */
	public boolean editing;
	public Map<String, View> fieldViews;
	public InputMethodManager inputMethodManager;
	/**
	 * Whether the autocomplete dropdown is taken to be open: clicks toggle it, gaining focus sets
	 * it true, and picking an item sets it false.
	 */
	public Boolean dropdownShown = true;
	/**
	 * Chosen coded value per view id, written by item picks and setFieldValue and read back
	 * through AttributeFormHelper.getSelectedDomainValue.
	 */
	public HashMap<Integer, CodedValueItem> selectedItems = new HashMap<>();
	/**
	 * Schema field for EST_CVR_RT, used for its field type when selecting a spinner value; it
	 * stays null when the table is missing from featureTables.
	 */
	public Field coverField;
	/**
	 * A spinner reports a selection when first laid out, so the first infestation-type callback is
	 * ignored to keep loaded values from being reset.
	 */
	public boolean skipFirstSelection = true;
	public View rootView;

	public Feature feature;

	public static String getTableName() {
		return "TREATMENTSPECIES_" + AttributeFormHelper.currentTableSuffix;
	}

 	public final AdapterView.OnItemSelectedListener infestTypeListener = new AdapterView.OnItemSelectedListener() {
		@Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long p3) {
			if (skipFirstSelection){
				skipFirstSelection = false;
				return;
			}

			Adapter adapter = parent.getAdapter();

			if (adapter != null) {
                CodedValueItem codedValueItem = (CodedValueItem) adapter.getItem(position);

				// Update fields
				AttributeFormHelper.updateDomainsForType(fieldViews, codedValueItem.code, getTableName());

				// Position 0 is treated as the empty entry, so defaults are loaded for index
				// position - 1; for example, position 3 loads index 2.
				if (position > 0) {
					selectedItems.putAll(
							AttributeFormHelper.populateFormValues(AttributeFormHelper.currentTableName, fieldViews,
									position - 1));

					if (fieldViews.containsKey("EST_CVR_RT")) {
						View coverField = fieldViews.get("EST_CVR_RT");

						// Types "1" to "6" force cover to "0" and lock it; any other type unlocks
						// it and clears its value.
						if ("1".equalsIgnoreCase(codedValueItem.code) ||
								"2".equalsIgnoreCase(codedValueItem.code) ||
								"3".equalsIgnoreCase(codedValueItem.code) ||
								"4".equalsIgnoreCase(codedValueItem.code) ||
								"5".equalsIgnoreCase(codedValueItem.code) ||
								"6".equalsIgnoreCase(codedValueItem.code)) {
							applyCoverValue(coverField, false , "0");
						} else {
							applyCoverValue(coverField, true, null);
						}
					}

					// Type "6" also sets the species and lifecycle fields to "N/A".
					if ("6".equalsIgnoreCase(codedValueItem.code)) {
						setFieldValue(GenericVmapFragment.this, "SCNTFC_CD", "N/A");
						setFieldValue(GenericVmapFragment.this, "LIFECYCLE_NM", "N/A");
					}
				}
			}
		}

		@Override
        public void onNothingSelected(AdapterView<?> p1) {}
	};

	public final AdapterView.OnItemSelectedListener lifecycleListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
			// Runs only when both lifecycle and cover views exist; the infestation type comes from
			// selectedItems, not from the spinner.
			if (fieldViews.containsKey("LIFECYCLE_NM") && fieldViews.containsKey("EST_CVR_RT")) {
				CodedValueItem infTypeCodedValue = AttributeFormHelper.getSelectedDomainValue(fieldViews.get("INFEST_TY_NM"), selectedItems);
				View est_cvr_rt = fieldViews.get("EST_CVR_RT");

				// Only type "0" lets the lifecycle decide: BARE GROUND locks cover at "0", and
				// anything else unlocks it with its value kept. Every other type locks cover at
				// "0".
				if ("0".equalsIgnoreCase(infTypeCodedValue.code)) {
					CodedValueItem lifeCycleCodedValue = (CodedValueItem) adapterView.getItemAtPosition(i);

					if ("BARE GROUND".equalsIgnoreCase(lifeCycleCodedValue.code)) {
						applyCoverValue(est_cvr_rt, false, "0");
					} else {
						est_cvr_rt.setEnabled(true);
					}
				} else {
					applyCoverValue(est_cvr_rt, false, "0");
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Field views must exist before any listener is wired or value loaded, since every later
		// step looks them up by field name.
		rootView = inflater.inflate(R.layout.fragment_vmap_generic, container, false);

		// Build attribute field views for the current table
		fieldViews = AttributeFormHelper.buildAttributeFields(rootView, getTableName());

		//Showing editing layer name
		AttributeFormHelper.showEditingLayerName(getActivity());

		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getArguments() != null) {
			editing = getArguments().getBoolean("editing_name");
		}

		if (AttributeFormHelper.featureTables.get(getTableName()) != null) {
			coverField = AttributeFormHelper.featureTables.get(getTableName()).getField("EST_CVR_RT");
		}

		// When this helper returns true, the form is neither wired nor filled, and only the
		// inflated layout is returned.
		if (!AttributeFormHelper.popFragmentIfSaved(getActivity(), savedInstanceState)) {
			if (fieldViews.size() == 0) {
				MessageDialog.showError(getContext(), getString(R.string.noTableFoundError));
			} else {
				// Update field settings
				for (Map.Entry<String, View> entry : fieldViews.entrySet()) {
					if (entry.getValue() instanceof AutoCompleteTextView) {
						// Listeners go on every AutoCompleteTextView, but only when the form has
						// an SCNTFC_CD field.
						if (fieldViews.containsKey("SCNTFC_CD")) {
							AutoCompleteTextView search = (AutoCompleteTextView) entry.getValue();
							search.setOnClickListener(clickListener);
							search.setOnFocusChangeListener(focusListener);
							search.setOnItemClickListener(new SearchItemClickListener(search, itemClickListener));
						}
					} else if (entry.getValue() instanceof Spinner) {
						if ("INFEST_TY_NM".equalsIgnoreCase(entry.getKey())) {
							Spinner infestationType = (Spinner)entry.getValue();
							infestationType.setOnItemSelectedListener(infestTypeListener);
						} else if ("LIFECYCLE_NM".equalsIgnoreCase(entry.getKey())) {
							Spinner lifecycleTypes = (Spinner)entry.getValue();
							lifecycleTypes.setOnItemSelectedListener(lifecycleListener);
						}
                    }
				}

				if (editing) {
					// Populate data values
					try {
						feature = FeatureInfoManager.getInstance().getCurrent().feature;
						GeodatabaseFeatureTable table = (GeodatabaseFeatureTable) feature.getFeatureTable();
						Map<String, Object> ftrAttr = feature.getAttributes();
						// The current entry's title names the field that drives domains; its value
						// refreshes the domain lists before that field's own view is set.
						String domainField = FeatureInfoManager.getInstance().getCurrent().title;

                        for (Map.Entry<String, View> entry : fieldViews.entrySet()) {
							// Null attributes are skipped, leaving those views as built.
							if (ftrAttr.get(entry.getKey()) != null) {
								Field field = table.getField(entry.getKey());
								View view = entry.getValue();
								Object value = ftrAttr.get(entry.getKey());

								if (entry.getKey().equalsIgnoreCase(domainField)) {
									AttributeFormHelper.updateDomainsForType(fieldViews, String.valueOf(value), getTableName());
								}

								AttributeFormHelper.setFieldValue(view, ftrAttr.get(entry.getKey()), field, selectedItems);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						MessageDialog.showError(getContext(), e.toString());
					}
				} else {
					// Add
					selectedItems = AttributeFormHelper.populateFormValues(getTableName(), fieldViews, 0);

					if (fieldViews.containsKey("TRT_GUID")) {
						// Links the new species record to the treatment through the GUID held
						// statically by TreatmentFormFragment.
						EditText treatmentGuid = (EditText) fieldViews.get("TRT_GUID");
						treatmentGuid.setText(TreatmentFormFragment.treatmentGuid);
					}

					if (fieldViews.containsKey("EST_CVR_RT")) {
						View coverField = fieldViews.get("EST_CVR_RT");
						applyCoverValue(coverField, true, null);
					}
				}
			}
		}

		return rootView;
	}

	/**
	 * The type check uses the passed view, but the value is written to the EST_CVR_RT view in
	 * fieldViews. A null value becomes empty text for an EditText.
	 */
	public final void applyCoverValue(View coverField, boolean enabled, String value) {
		if (coverField instanceof Spinner) {
			FormUtils.selectSpinnerItem((Spinner)fieldViews.get("EST_CVR_RT"), value, this.coverField.getFieldType());
		} else if (coverField instanceof EditText) {
			if (value == null){
				value = "";
			}
			((EditText)fieldViews.get("EST_CVR_RT")).setText(value);
		}

		coverField.setEnabled(enabled);
	}

	/**
	 * An absent field is ignored. Only autocomplete picks are recorded in selectedItems, keyed by
	 * view id, so later reads see them.
	 */
	public static void setFieldValue(GenericVmapFragment frag, String fieldName, String value) {
		if (frag.fieldViews.containsKey(fieldName)) {
			View view = frag.fieldViews.get(fieldName);

			if (view instanceof Spinner) {
				FormUtils.selectSpinnerItem((Spinner)view, value, null);
			} else if (view instanceof AutoCompleteTextView) {
                CodedValueItem codedValueItem = FormUtils.selectAutoCompleteItem((AutoCompleteTextView)view, value, null);
				frag.selectedItems.put(view.getId(), codedValueItem);
			}
		}
	}

	/**
	 * Rejects a cover of 0 when infestation type is "0" and lifecycle is not BARE GROUND. For
	 * example, type "0", lifecycle "ANNUAL" and cover "0.0" show a toast and return false. A
	 * non-numeric cover makes parseDouble throw.
	 */
	public final boolean validateCover() {
		if (attributes.containsKey("LIFECYCLE_NM") && attributes.containsKey("EST_CVR_RT")) {
            Object infestTypeCode = attributes.get("INFEST_TY_NM");
            double estCoverValue = Double.parseDouble(attributes.get("EST_CVR_RT").toString());

            if (estCoverValue == 0 &&
                    !"BARE GROUND".equalsIgnoreCase(attributes.get("LIFECYCLE_NM")
                            .toString()) && "0".equalsIgnoreCase(infestTypeCode.toString())) {
                Toast toast = Toast.makeText(getContext(), "You must have a value for percent cover.",
                        Toast.LENGTH_LONG);
                toast.show();

                return false;
            }
        }

		return true;
	}

	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> p_adapterView, View p_view, int p_leftPos, long p_rowId) {
		}
	};

	/**
	 * Handles autocomplete picks. The "<Search>" entry toggles the keyboard, clears the text and
	 * reopens the list; any other entry is stored under the view id.
	 */
	public class SearchItemClickListener implements AdapterView.OnItemClickListener {
		public AutoCompleteTextView textView;

		public SearchItemClickListener(AutoCompleteTextView view, AdapterView.OnItemClickListener parent) {
			super();
			textView = view;
		}

		@Override
		public void onItemClick(AdapterView<?> p_adapterView, View p_view, int p_pos, long p_id) {
			Adapter adapter = p_adapterView.getAdapter();

			CodedValueItem currItem = (CodedValueItem) adapter.getItem(p_pos);

			if ("<Search>".equals(currItem.code)) {
				inputMethodManager.toggleSoftInput(1,0);
				textView.setText("");
				textView.showDropDown();
			} else {
				// The "nothing found" entry clears the text but is still recorded as the
				// selection.
				if (getResources().getString(R.string.nothing_found).equals(currItem.name)) {
					textView.setText("");
				}

				dropdownShown = false;

				inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

				int viewId = textView.getId();

				selectedItems.put(viewId, currItem);

			}
		}
	}

	public View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View p_v) {
			AutoCompleteTextView textView = (AutoCompleteTextView) p_v;
			// Each click flips the flag. The list is shown only on the closed-to-open step, and
			// the keyboard is hidden either way.
			if (dropdownShown) {
				dropdownShown = false;
				inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
			} else {
				dropdownShown = true;
				textView.showDropDown();
				inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
			}
		}
	};

	public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View p_v, boolean p_dropdownShown) {
			// The list opens only on gaining focus; losing focus changes nothing.
			if (p_dropdownShown) {
				dropdownShown = true;
				AutoCompleteTextView textView = (AutoCompleteTextView) p_v;
				textView.showDropDown();
				inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
			}
		}
	};
}
