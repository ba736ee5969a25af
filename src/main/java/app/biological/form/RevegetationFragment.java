/*
 * Drives the revegetation component form and its list of related species records. onCreateView
 * builds one view per field of the component table, seeds the TRT_TYPE domain filter from
 * TreatmentFormFragment.selectedType, and wires dependent dropdowns through the controls and
 * domains maps. It then fills the form in one of three ways: from the current feature when
 * editing, from the attributes stored for the previous record when repeat_attributes is set (also
 * copying that record's species), or from defaults. saveFeature collects the values, validates
 * them, stores them for later repeats through saveSpeciesList, and writes the feature. The species
 * buttons open RevegSpeciesFragment over this form, and applySubtypeRules switches the species
 * list and SEED_MIX_NM according to the chosen subtype.
 */
package app.biological.form;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.geometry.Geometry;

import app.data.FormUtils;
import app.data.RepeatAttributeStore;
import app.data.session.FeatureInfoManager;
import app.data.session.FeatureItem;
import app.editor.form.AttributeFormHelper;
import app.editor.form.CodedValueEntry;
import app.editor.form.FieldBinding;
import app.treatment.form.TreatmentFormFragment;
import app.util2.CodedValueItem;
import app.util2.MessageDialog;
import app.util2.SearchableAdapter;

import common.text.StringUtils;

import gov.s1.s1mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class RevegetationFragment extends Fragment {

	public boolean editingName;
	/**
	 * Maps field names to editor views; this map decides which attributes count as form fields and
	 * which count as related data.
	 */
	public Map<String, View> fieldViews;
	public Feature feature;
	/**
	 * Set by saveFeature from collectFormValues; saveSpeciesList copies it, so it must run after
	 * collection.
	 */
	public Map<String, Object> formValues;

	public LinearLayout speciesWrapper;
	public TextView title;
	public Button speciesAddButton;
	public Button speciesEditButton;
	public Button speciesDeleteButton;
	public ListView speciesList;

	public Boolean dropDownVisible = true;

	/**
	 * Maps the view id of a dropdown to its last picked item; it is read by collectFormValues and
	 * filled by setFieldValue.
	 */
	public HashMap<Integer, CodedValueItem> selectedItems = new HashMap<Integer, CodedValueItem>();
	/**
	 * Maps a field name to its current filter clause. It starts with the TRT_TYPE entry and is
	 * replaced each time updateFilterClause runs.
	 */
	public Map<String, CodedValueEntry> domains = new HashMap<String, CodedValueEntry>();
	/**
	 * Bindings for the dropdowns that depend on the treatment type table, keyed by field name and
	 * built by buildDependencyMap.
	 */
	public Map<String, FieldBinding> controls = new HashMap<String, FieldBinding>();
	/**
	 * Holds one entry for each spinner selection that the code sets itself.
	 * subtypeSelectedListener removes one entry per event and ignores that event, so loading
	 * values does not trigger a filter refresh or subtype rules.
	 */
	public ArrayList<Integer> pendingSelections = new ArrayList<Integer>();
	/**
	 * Code of the currently selected TRT_SUBTYPE_NM item. It is written only by applySubtypeRules
	 * and read by validateForm.
	 */
	public String subtypeName;

	public ScrollView scrollView;
	public InputMethodManager inputMethodManager;
	public View rootView;
	public boolean repeatAttributes;

	/**
	 * Same key scheme as RevegSpeciesFragment, but with the REVEGETATIONCOMPONENT prefix and the
	 * current static suffix.
	 */
	public static String getTableKey() {
		return "REVEGETATIONCOMPONENT_" + AttributeFormHelper.currentTableSuffix;
	}

	public RevegetationFragment() {
		// Required empty public constructor
	}

	public AdapterView.OnItemClickListener noOpItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		}
	};

	/**
	 * Add clickListener for any dropdown. Will show the dropdown if clicked with a setFocus(true)
	 */
	public View.OnClickListener dropDownClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			AutoCompleteTextView textView = (AutoCompleteTextView) view;
			if (dropDownVisible) {
				dropDownVisible = false;
				inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
			} else {
				dropDownVisible = true;
				textView.showDropDown();
				inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
			}
		}
	};

	public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				dropDownVisible = true;
				((AutoCompleteTextView) v).showDropDown();
				inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
			}
		}
	};

	/**
	 * Writes each non-null attribute into its view. For a dependent control, the filter and
	 * dependent lists are updated first so that the value exists in the list it is set into. Each
	 * such spinner also adds a pending entry, so its next selection event is skipped. Finally, the
	 * subtype rules are applied with onCreateView true, which keeps the loaded SEED_MIX_NM text.
	 */
	public final void populateFields(Map<String, Object> attributes, GeodatabaseFeatureTable featureTable) {
		for (Map.Entry<String, View> view : fieldViews.entrySet()) {
			if (attributes.get(view.getKey()) != null) {
				View editor = view.getValue();
				Object value = attributes.get(view.getKey());
				Field field = featureTable.getField(view.getKey());
				if (controls.containsKey(view.getKey())) {
					domains = AttributeFormHelper.updateFilterClause(editor, value.toString(), 1, domains, controls);
					AttributeFormHelper.refreshDependentDropdowns(AttributeFormHelper.treatmentTypeTableName, editor, domains,
							controls);
					if (editor instanceof Spinner) {
						pendingSelections.add(1);
					}
				}
				AttributeFormHelper.setFieldValue(editor, attributes.get(view.getKey()), field, selectedItems);
			}
		}
		applySubtypeRules(true);
	}

	/**
	 * Runs only for new records. It copies formValues and adds the species table key mapped to the
	 * comma-joined FeatureItem keys. For items 12, 15 and 20 this stores "12,15,20"; an empty list
	 * stores "". If the list has no adapter, no key is added. The result is written under the
	 * store's profile name and this table's geodatabase suffix, for the repeat_attributes path to
	 * read.
	 */
	public final void saveSpeciesList() {
		// save the species components
		if (!editingName) {
			Map<String, Object> attributes = new HashMap<>();
			attributes.putAll(formValues);
			RepeatAttributeStore store = new RepeatAttributeStore();
			String profileName = store.profileName;
			GeodatabaseFeatureTable featureTable = AttributeFormHelper.featureTables.get(getTableKey());
			String tableNameStr = FormUtils.getGeodatabaseSuffix(featureTable);

			// write the speciesIDS in a comma separated list
			ListAdapter adapter = speciesList.getAdapter();
			if (adapter != null) {

				// The separator is empty before the first key and a comma after it, so the joined
				// string has no leading comma.
				String separator = "";
				StringBuilder values = new StringBuilder();
				for (int i = 0; i < adapter.getCount(); i++) {
					FeatureItem fi = (FeatureItem) (adapter.getItem(i));
					values.append(separator + fi.key);
					separator = ",";
				}
				attributes.put(RevegSpeciesFragment.getTableKey(), values.toString());
			}
			store.writeAttributes(profileName, attributes, tableNameStr, null);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_revegetation, container, false);

		fieldViews = AttributeFormHelper.buildAttributeFields(rootView, getTableKey());

		// update the title to reflect the operation and layer name
		AttributeFormHelper.showEditingLayerName(getActivity());

		speciesAddButton = (Button) rootView.findViewById(R.id.btnREVEGSPECIES);
		speciesEditButton = (Button) rootView.findViewById(R.id.btnREVEGSPECIES_edit);
		speciesDeleteButton = (Button) rootView.findViewById(R.id.btnREVEGSPECIES_delete);
		speciesList = (ListView) rootView.findViewById(R.id.REVEGETATION_SPECIES_ListView);
		speciesWrapper = (LinearLayout) rootView.findViewById(R.id.revegetationSpeciesWrapper);
		title = (TextView) rootView.findViewById(R.id.REVEGETATION_SPECIES_Title);
		scrollView = (ScrollView) rootView.findViewById(R.id.mainLayout_ScrollView);

		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		if (getArguments() != null) {
			editingName = getArguments().getBoolean("editing_name");
			repeatAttributes = getArguments().getBoolean("repeat_attributes");
		}

		// set initial domain filters
		String key = "TRT_TYPE";
		// The type is placed in single quotes; for example, a selected type A gives TRT_TYPE='A'.
		String filterClause = "TRT_TYPE='" + TreatmentFormFragment.selectedType + "'";
		CodedValueEntry filter = new CodedValueEntry(0, filterClause);
		// Because TRT_TYPE now has a filter, the adapter loop below treats it as table-populated
		// and skips it.
		domains.put(key, filter);
		Map<String, FieldBinding> map = AttributeFormHelper.buildDependencyMap(AttributeFormHelper.treatmentTypeTableName,
				fieldViews);
		controls.putAll(map);

		// When this returns true, the bare layout is returned with no listeners, adapters or
		// values. The domain and control maps above are still set up.
		if (AttributeFormHelper.popFragmentIfSaved(getActivity(), savedInstanceState)) {
			return rootView;
		}
		// setup views based on current fields
		if (fieldViews.size() == 0) {
			// if no form fields are found let the user know
			MessageDialog.showError(getContext(), getString(R.string.noTableFoundError));
		} else {
			// setup local attributes listeners
			for (Map.Entry<String, FieldBinding> binding : controls.entrySet()) {
				String fieldName = binding.getKey();
				// Controls with a filter get their lists from the table. The others get a fixed
				// adapter over otherItems: a searchable adapter for text dropdowns and a
				// coded-value adapter for spinners.
				if (domains.containsKey(fieldName)) {// this control will be populated from
					// the table
				} else {
					if (binding.getValue().view instanceof AutoCompleteTextView) {
						SearchableAdapter adapter = new SearchableAdapter(getActivity(),
								R.layout.spinner_text_generic, R.id.dropdownTextView, binding.getValue().otherItems);
						((AutoCompleteTextView) (binding.getValue().view)).setAdapter(adapter);
					} else if (binding.getValue().view instanceof Spinner) {
						AttributeFormHelper.CodedValueAdapter adapter = new AttributeFormHelper.CodedValueAdapter(
								getActivity(), R.layout.spinner_text_generic, R.id.dropdownTextView,
								binding.getValue().otherItems);
						((Spinner) (binding.getValue().view)).setAdapter(adapter);
					}
				}
			}

			// setup listeners
			for (Map.Entry<String, View> view : fieldViews.entrySet()) {
				// set behavior
				if (view.getValue() instanceof AutoCompleteTextView) {
					AutoCompleteTextView editor = (AutoCompleteTextView) view.getValue();
					editor.setOnClickListener(dropDownClickListener);
					editor.setOnFocusChangeListener(focusListener);
					AutoCompleteTextView textView = (AutoCompleteTextView) view.getValue();
					textView.setOnItemClickListener(
							new SearchItemClickListener((AutoCompleteTextView) view.getValue(), noOpItemClickListener));
				} else if (view.getValue() instanceof Spinner) {
					Spinner spinner = (Spinner) view.getValue();
					// Only spinners that take part in the dependency map react to selections;
					// other spinners get no listener.
					if (controls.containsKey(view.getKey())) {
						spinner.setOnItemSelectedListener(subtypeSelectedListener);
					}
				} else if (view.getValue() instanceof EditText) {
				}
			}

			// One listener serves all three buttons and the title, and dispatches on the view id.
			speciesAddButton.setOnClickListener(buttonClickListener);
			speciesEditButton.setOnClickListener(buttonClickListener);
			speciesDeleteButton.setOnClickListener(buttonClickListener);
			speciesList.setOnTouchListener(AttributeFormHelper.nestedScrollTouchListener);
			speciesList.setOnItemClickListener(AttributeFormHelper.itemSelectListener);
			title.setOnClickListener(buttonClickListener);

			AttributeFormHelper.setupScrollFocus(scrollView, inputMethodManager);

			if (editingName) {
				// Repopulate the form.
				try {
					// Get the selected features attributes
					this.feature = FeatureInfoManager.getInstance().getCurrent().feature;
					GeodatabaseFeatureTable featureTable = (GeodatabaseFeatureTable) this.feature.getFeatureTable();
					Map<String, Object> attributes = feature.getAttributes();
					// populate fields marked as attributes
					populateFields(attributes, featureTable);

					// display related records for this feature
					AttributeFormHelper.showRelatedRecords(feature, RevegSpeciesFragment.getTableKey(), speciesList);

				} catch (Exception e) {
					e.printStackTrace();
					MessageDialog.showError(getContext(), e.toString());
				}
			} else if (repeatAttributes) {
				/**
				 * populate fields from the cached attributes of the previous record
				 */
				String prevEMUAttributes = FormUtils.getGeodatabaseSuffix(AttributeFormHelper.featureTables.get(AttributeFormHelper.currentTableName));
				Map<String, Object> attributes = new RepeatAttributeStore().loadAttributes(prevEMUAttributes);
				// also add the Treatment GUID from the parent feature type
				attributes.put("TRT_GUID", TreatmentFormFragment.treatmentGuid);
				// load into form fragment
				populateFields(attributes, AttributeFormHelper.featureTables.get(RevegetationFragment.getTableKey()));
				// save its related records

				try {
					// Try to save this feature and its related features automatically upon
					// loading this fragment.
					Map<String, String> relatedAttributes = new HashMap<>();
					// remove the related tables from cache and send them to the related saving function
					Iterator<Map.Entry<String, Object>> itr = attributes.entrySet().iterator();
					// Moves every key without a form view (such as the species list key) into
					// relatedAttributes. This leaves only form fields for createFeature. A null
					// value under such a key throws, and the catch below reports it.
					while (itr.hasNext()) {
						Map.Entry<String, Object> entry = itr.next();
						if (!fieldViews.containsKey(entry.getKey())) {
							relatedAttributes.put(entry.getKey(), entry.getValue().toString());
							itr.remove();
						}
					}
					// save attributes
					GeodatabaseFeatureTable featureTable = AttributeFormHelper.featureTables
							.get(RevegetationFragment.getTableKey());
					AttributeFormHelper.convertAttributeValues(attributes.entrySet().iterator(), featureTable);
					final Feature feature = featureTable.createFeature(attributes, (Geometry) null);
					// insert into db
					featureTable.addFeatureAsync(feature).get();
					// Kept so that later saveFeature calls and showRelatedRecords work on the
					// inserted feature.
					this.feature = feature;

					// Save related feature attributes of this feature
					if (relatedAttributes.containsKey(RevegSpeciesFragment.getTableKey())) {
						// Holds the list written by saveSpeciesList; "4,9" gives ids 4 and 9, and the
						// "" left by an empty list gives none. Any id Long.parseLong cannot read
						// throws and stops the remaining copies.
						String relatedIds = relatedAttributes.get(RevegSpeciesFragment.getTableKey());
						String[] relatedFeatureIds = relatedIds.isEmpty() ? new String[0] : relatedIds.split(",");
						for (String id : relatedFeatureIds) {
							// 1. load related attributes from this EMU attributes
							Map<String, Object> relatedAttributeValues = AttributeFormHelper.loadAttributesById(Long.parseLong(id),
									RevegSpeciesFragment.getTableKey());
							// An id whose lookup returns no attributes is skipped, and no species
							// row is created for it.
							if (relatedAttributeValues.size() > 0) {
								// 2. add the Treatment GUID reference
								relatedAttributeValues.put("TRT_GUID", UUID.fromString(TreatmentFormFragment.treatmentGuid));
								// 3. Save related feature.
								FeatureTable relatedFeatureTable = (GeodatabaseFeatureTable) AttributeFormHelper.featureTables
										.get(RevegSpeciesFragment.getTableKey());
								Feature relatedFeature = relatedFeatureTable.createFeature(relatedAttributeValues, (Geometry) null);
								relatedFeatureTable.addFeatureAsync(relatedFeature).get();
							}
						}

						// The list is refreshed only when a species list was stored for the
						// previous record.
						AttributeFormHelper.showRelatedRecords(this.feature, RevegSpeciesFragment.getTableKey(), speciesList);
					}

				} catch (Exception exception) {
					exception.printStackTrace();
					StringUtils.showException(exception, getActivity(), Toast.LENGTH_SHORT);
				}

			} else {
				// prepopulate those controls that have values predefined by the treatment subtype
				selectedItems = AttributeFormHelper.populateFormValues(getTableKey(), fieldViews, 0);
				// set treatment GUID
				if (fieldViews.containsKey("TRT_GUID")) {
					((EditText) fieldViews.get("TRT_GUID")).setText(TreatmentFormFragment.treatmentGuid);
				}
			}
		}

		return rootView;

	}

	/**
	 * Checks rules only when forceValidation is true; otherwise it always passes. A visible
	 * species section needs at least one item, and the Seeding subtype needs a non-empty
	 * SEED_MIX_NM. Each failure shows a toast and returns false.
	 */
	public final boolean validateForm(boolean forceValidation) {

		if (forceValidation) {

			// relation - records validation
			if (speciesWrapper.getVisibility() == View.VISIBLE && (speciesList.getAdapter() == null
					|| speciesList.getAdapter().getCount() == 0)) {
				Toast.makeText(getContext(), "You must add at least one species.", Toast.LENGTH_LONG)
						.show();
				return false;
			}

			if ("Seeding".equalsIgnoreCase(subtypeName)) {
				if (fieldViews.containsKey("SEED_MIX_NM")) {
					if ("".equalsIgnoreCase(((TextView) fieldViews.get("SEED_MIX_NM")).getText().toString())) {
						Toast.makeText(getContext(), "You must enter a value for Seed Mix Name.", Toast.LENGTH_LONG).show();
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * The steps run in order: collect values, validate, store the repeat data, then write the
	 * feature. A null formValues means collection failed. A failed check clears dropDownVisible
	 * and returns false. An exception shows a short toast and also returns false.
	 */
	public boolean saveFeature(boolean forceValidation) {
		try {
			String key = getTableKey();
			this.formValues = AttributeFormHelper.collectFormValues(key, fieldViews, selectedItems, getActivity());

			if (formValues == null || !validateForm(forceValidation)) {

				dropDownVisible = false;
				return false;
			}

			// save related records
			saveSpeciesList();

			key = getTableKey();
			// Save the featureTables selectedFeature given current fieldMapping values
			this.feature = AttributeFormHelper.saveFeature(key, this.feature, formValues);
			return true;

		} catch (Exception e) {
			StringUtils.showException(e, getActivity(), Toast.LENGTH_SHORT);
		}
		return false;

	}

	public final Button.OnClickListener buttonClickListener = new Button.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {

			// The component is saved first, without forced validation, so species are added under
			// a stored parent. If the save fails, nothing opens. The tag lookup keeps this to one
			// species form at a time.
			case R.id.btnREVEGSPECIES:

				// save this feature first
				if (!saveFeature(false))
					return;

				RevegSpeciesFragment fragment = (RevegSpeciesFragment) getActivity().getSupportFragmentManager()
						.findFragmentByTag("btnREVEGSPECIES");
				if (fragment == null) {
					FragmentManager fm = getActivity().getSupportFragmentManager();

					FragmentTransaction transaction = fm.beginTransaction();
					// Hiding and add share one back-stack entry, so Back shows this form again as
					// it was, and the species list refreshed on save is the one shown.
					transaction.hide(RevegetationFragment.this);
					// clean up old cached values
					AttributeFormHelper.clearFeatureCache(RevegSpeciesFragment.getTableKey());
					Fragment frag = new RevegSpeciesFragment();
					Bundle args = new Bundle();
					args.putBoolean("editing_name", false);
					frag.setArguments(args);
					transaction.add(R.id.attributeFormContainer, frag, "btnREVEGSPECIES");
					transaction.addToBackStack("btnREVEGSPECIES");
					transaction.commit();
				}
				break;
			case R.id.btnREVEGSPECIES_edit:
				// Nothing happens unless a row is checked, because getCheckedItemPosition gives a
				// negative value when none is.
				int selectedIndex = speciesList.getCheckedItemPosition();
				if (selectedIndex >= 0) {
					// only open the species form if it is not already open
					RevegSpeciesFragment fragActivity = (RevegSpeciesFragment) getActivity().getSupportFragmentManager()
							.findFragmentByTag("btnREVEGSPECIES");
					if (fragActivity == null) {
						ListAdapter adapter = speciesList.getAdapter();
						FeatureItem selectedFeature = (FeatureItem) adapter.getItem(selectedIndex);

						// cache feature locally
						AttributeFormHelper.setCurrentFeature(RevegSpeciesFragment.getTableKey(), selectedFeature.feature);

						FragmentManager fragManager = getActivity().getSupportFragmentManager();

						FragmentTransaction trans = fragManager.beginTransaction();
						trans.hide(RevegetationFragment.this);
						Fragment newFragment = new RevegSpeciesFragment();

						// pass additional arguments
						Bundle bundle = new Bundle();
						bundle.putBoolean("editing_name", true);
						newFragment.setArguments(bundle);

						trans.add(R.id.attributeFormContainer, newFragment, "btnREVEGSPECIES");
						trans.addToBackStack("btnREVEGSPECIES");
						trans.commit();
					}
				}
				break;
			case R.id.btnREVEGSPECIES_delete:
				// Check which items are checked and delete them
				AttributeFormHelper.deleteRelatedRecord(speciesList);
				break;
			case R.id.REVEGETATION_SPECIES_Title:
				// Tapping the title resizes the list to fit its rows.
				AttributeFormHelper.sizeListToContent(speciesList, view.getContext());
				break;
			}
		}
	};

	/**
	 * Reads the selected subtype and keeps the previous code in oldItem. Plant Seedling shows the
	 * species section. Any other subtype hides it, after a confirmation if species exist: Yes
	 * deletes them all and No restores the old subtype. Seeding enables SEED_MIX_NM and other
	 * subtypes disable it. The text is cleared, or set to "N/A", only when onCreateView is false,
	 * so loaded values survive.
	 */
	public final void applySubtypeRules(boolean onCreateView) {
		if (fieldViews.containsKey("TRT_SUBTYPE_NM")) {
			Spinner subtypeCombo = (Spinner) fieldViews.get("TRT_SUBTYPE_NM");
			final CodedValueItem newItem = (CodedValueItem) subtypeCombo.getSelectedItem();
			final String oldItem = subtypeName;
			subtypeName = newItem.code;
			if ("Plant Seedling".equalsIgnoreCase(subtypeName)) {
				// show related species view
				speciesWrapper.setVisibility(View.VISIBLE);
			} else {// check if related records will be deleted
				final ListAdapter adapter = speciesList.getAdapter();
				if (adapter != null && adapter.getCount() > 0) {
					MessageDialog.showConfirm(getContext(), "Warning",
							"By changing the subtype you are about to delete plant seedling related records. Do you want to continue?",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										// hide and cleanup
										speciesWrapper.setVisibility(View.GONE);
										// iterate and delete all related records
										deleteRelatedRecords(adapter);
										dialog.dismiss();
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										// Reselecting the previous subtype undoes the change the
										// user declined.
										FormUtils.selectSpinnerItem(subtypeCombo, oldItem, null);
										dialog.dismiss();
										break;
									}
								}
							});
				} else {
					speciesWrapper.setVisibility(View.GONE);
				}
			}
			if ("Seeding".equalsIgnoreCase(subtypeName)) {
				if (fieldViews.containsKey("SEED_MIX_NM")) {
					fieldViews.get("SEED_MIX_NM").setEnabled(true);
					if (!onCreateView) {
						((TextView) fieldViews.get("SEED_MIX_NM")).setText("");
					}
				}
			} else {
				if (fieldViews.containsKey("SEED_MIX_NM")) {
					fieldViews.get("SEED_MIX_NM").setEnabled(false);
					if (!onCreateView) {
						((TextView) fieldViews.get("SEED_MIX_NM")).setText("N/A");
					}
				}
			}
		}
	}

	/**
	 * Walks from the last item to the first so that removing from the adapter never shifts an
	 * index not yet visited. Each delete is requested from the table without waiting for it. The
	 * list is notified once at the end. Any exception, including a failed cast, is printed.
	 */
	protected void deleteRelatedRecords(ListAdapter adapter) {
		try {
			ArrayAdapter<FeatureItem> adapterReal = (ArrayAdapter<FeatureItem>) adapter;
			GeodatabaseFeatureTable featureTable = (GeodatabaseFeatureTable) AttributeFormHelper.featureTables
					.get(RevegSpeciesFragment.getTableKey());

			// iterate and delete all related records
			if (adapter != null) {
				FeatureItem fI;
				for (int i = adapter.getCount() - 1; i >= 0; i--) {
					fI = (FeatureItem) adapter.getItem(i);
					featureTable.deleteFeatureAsync(fI.feature);
					adapterReal.remove(fI);
				}
				adapterReal.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Skips events with no view, and consumes one pendingSelections entry instead of acting on a
	 * code-driven selection. Otherwise it updates the filter with the picked code and position.
	 * Dependent lists are refreshed only when position is not 0. A change to the TRT_SUBTYPE_NM
	 * spinner re-runs the subtype rules with onCreateView false.
	 */
	public final AdapterView.OnItemSelectedListener subtypeSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// prevent auto selections of spinner components
			if (view != null) {
				// The spinner is found as the parent of the selected row view, and its tag names
				// the field.
				Spinner s = (Spinner) view.getParent();
				if (pendingSelections.size() > 0) {// number of entries to be skipped
					pendingSelections.remove(0);
				} else {
					// get the selected Item
					CodedValueItem selectedItem = (CodedValueItem) (parent.getItemAtPosition(position));
					// update filter clause
					domains = AttributeFormHelper.updateFilterClause(s, (String) selectedItem.code, position, domains,
							controls);
					// update controls
					if (position != 0)
						AttributeFormHelper.refreshDependentDropdowns(AttributeFormHelper.treatmentTypeTableName, s, domains,
								controls);
					// capture subtype selection
					if ("TRT_SUBTYPE_NM".equalsIgnoreCase(s.getTag().toString())) {
						applySubtypeRules(false);
					}
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	/**
	 * Same behaviour as in RevegSpeciesFragment: "<Search>" reopens the list for typing, and any
	 * other item, including "nothing found", is stored in selectedItems by view id.
	 */
	public class SearchItemClickListener implements AdapterView.OnItemClickListener {
		public AutoCompleteTextView textView;

		public SearchItemClickListener(AutoCompleteTextView autoCompleteTextView, AdapterView.OnItemClickListener listener) {
			this.textView = autoCompleteTextView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			CodedValueItem selectedItem = (CodedValueItem) (parent.getAdapter().getItem(position));
			if ("<Search>".equals(selectedItem.code)) {
				inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
				textView.setText("");
				textView.showDropDown();
			} else {
				if (getResources().getString(R.string.nothing_found).equals(selectedItem.name)) {
					textView.setText("");
				}
				dropDownVisible = false;
				inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
				int i = textView.getId();
				selectedItems.put(i, selectedItem);

			}

		}
	}

}
