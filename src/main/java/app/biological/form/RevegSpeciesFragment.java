/*
 * Builds the form for one species record of a revegetation component. It inflates a generic
 * layout, asks AttributeFormHelper for one view per field of the table named by getTableKey(), and
 * wires each AutoCompleteTextView to open its dropdown on click or focus and to record picks in
 * selectedItems. When the editing_name argument is true, the form is filled from the current
 * feature held by FeatureInfoManager. Otherwise defaults come from populateFormValues, and
 * TRT_GUID is copied from TreatmentFormFragment.treatmentGuid. The click, focus and item listeners
 * share the dropDownVisible flag, which decides whether a click opens the list.
 */
package app.biological.form;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;

import app.data.session.FeatureInfoManager;
import app.editor.form.AttributeFormHelper;
import app.treatment.form.TreatmentFormFragment;
import app.util2.CodedValueItem;
import app.util2.MessageDialog;

import gov.s1.s1mobile.R;

import java.util.HashMap;
import java.util.Map;

public class RevegSpeciesFragment extends Fragment {

	/**
	 * Maps field names to their editor views, as returned by buildAttributeFields in onCreateView.
	 */
	public Map<String, View> fieldViews;

	public boolean editingName;
	public ScrollView scrollView;
	public InputMethodManager inputMethodManager;
	public View rootView;
	public Map<String, Object> formValues;
	public Feature feature;

	/**
	 * Maps the view id of a dropdown to its last picked item, so a later pick for the same field
	 * replaces the earlier one. It is replaced as a whole by populateFormValues when a new record
	 * is created.
	 */
	public HashMap<Integer, CodedValueItem> selectedItems = new HashMap<>();

	/**
	 * Focus sets this to true and a pick sets it to false; clicks flip it, so a click opens the
	 * dropdown only when the flag is false.
	 */
	public Boolean dropDownVisible = true;

	/**
	 * Reads the static currentTableSuffix on each call, so the key follows whatever suffix is
	 * current. RevegetationFragment uses the same key to look up this table and to store its list
	 * of species ids.
	 */
	public static String getTableKey() {
		return "REVEGSPECIES_" + AttributeFormHelper.currentTableSuffix;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_vmap_generic, container,
				false);

		AttributeFormHelper.popFragmentIfSaved(getActivity(), savedInstanceState);
		fieldViews = AttributeFormHelper.buildAttributeFields(rootView, getTableKey());


		// update the title to reflect the operation and layer name
		AttributeFormHelper.showEditingLayerName(getActivity());

		scrollView = (ScrollView) rootView
				.findViewById(R.id.mainLayout_ScrollView);

		// This serves to close the dropdown while onTouch events
		inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// Check to see if the user is editing an existing feature or adding a
		// new one.
		if (getArguments() != null)
			editingName = getArguments().getBoolean("editing_name");


		// The error is shown only on a fresh creation. When restoring with no fields, the else
		// branch runs, and its loop has nothing to visit.
		if (fieldViews.size() == 0 && savedInstanceState == null) {
			// if no form fields are found let the user know
			MessageDialog.showError(getContext(), getString(R.string.noTableFoundError));
		} else {
			// listeners
			// set behavior
			for (Map.Entry<String, View> view : fieldViews.entrySet()) {
				// Only AutoCompleteTextViews get listeners; spinners and plain EditTexts keep
				// their default behaviour.
				if (view.getValue() instanceof AutoCompleteTextView) {
					AutoCompleteTextView editor = (AutoCompleteTextView) view
							.getValue();
					editor.setOnClickListener(dropDownClickListener);
					editor.setOnFocusChangeListener(focusListener);
					AutoCompleteTextView textView = (AutoCompleteTextView) view
							.getValue();
					textView.setOnItemClickListener(new SearchItemClickListener(
							(AutoCompleteTextView) view.getValue(), noOpItemClickListener));
				} else if (view.getValue() instanceof Spinner) {
				} else if (view.getValue() instanceof EditText) {
				}
			}

			// scrollView set focus
			AttributeFormHelper.setupScrollFocus(scrollView, inputMethodManager);

			// If editing fill in the current feature's attributes.
			if (editingName) {
				// If there is no current feature, or its table is not a GeodatabaseFeatureTable,
				// the exception is caught and shown to the user in a dialog.
				try {
					// Fields whose saved value is null keep their defaults.
					this.feature = FeatureInfoManager.getInstance().getCurrent().feature;
					GeodatabaseFeatureTable featureTable = (GeodatabaseFeatureTable) this.feature.getFeatureTable();
					Map<String, Object> attr = this.feature.getAttributes();
					for (Map.Entry<String, View> view : fieldViews.entrySet()) {
						if (attr.get(view.getKey()) != null) {
							View editor = view.getValue();
							Field field = featureTable.getField(view.getKey());
							AttributeFormHelper.setFieldValue(editor, attr.get(view.getKey()), field, selectedItems);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					MessageDialog.showError(getContext(), e.toString());
				}
			} else {
				// For a new record, the helper fills default values and returns the matching
				// picks, which become the new selectedItems map.
				selectedItems = AttributeFormHelper.populateFormValues(getTableKey(), fieldViews, 0);
				if (fieldViews.containsKey("TRT_GUID")) {
					((EditText) fieldViews.get("TRT_GUID"))
							.setText(TreatmentFormFragment.treatmentGuid);
				}
			}
		}

		return rootView;

	}

	/**
	 * Add clickListener for any dropdown. Will show the dropdown if clicked
	 * with a setFocus(true)
	 */
	public View.OnClickListener dropDownClickListener = new View.OnClickListener() {
		// When the flag is true (for example, just after focus has opened the list), a click only
		// clears the flag and hides the keyboard. The next click reopens the dropdown.
		@Override
		public void onClick(View v) {
			AutoCompleteTextView view = (AutoCompleteTextView) v;
			if (dropDownVisible == true) {
				dropDownVisible = false;
				inputMethodManager.hideSoftInputFromWindow(
						rootView.getWindowToken(), 0);

			} else {
				dropDownVisible = true;
				view.showDropDown();
				inputMethodManager.hideSoftInputFromWindow(
						rootView.getWindowToken(), 0);
			}

		}
	};

	public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Gaining focus always opens the dropdown and resets the flag. The keyboard is hidden
			// so it does not cover the list.
			if (hasFocus) {
				dropDownVisible = true;
				AutoCompleteTextView view = (AutoCompleteTextView) v;
				view.showDropDown();
				inputMethodManager.hideSoftInputFromWindow(
						rootView.getWindowToken(), 0);
			}
		}
	};

	public AdapterView.OnItemClickListener noOpItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		}
	};

	/**
	 * Handles picks from an AutoCompleteTextView's list, using the CodedValueItem at the picked
	 * position.
	 */
	public class SearchItemClickListener implements AdapterView.OnItemClickListener {
		public AutoCompleteTextView textView;

		public SearchItemClickListener(AutoCompleteTextView autoCompleteTextView, AdapterView.OnItemClickListener listener) {
			this.textView = autoCompleteTextView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			CodedValueItem selectedItem = (CodedValueItem) (parent.getAdapter().getItem(position));
			// The "<Search>" entry is not stored. It shows the keyboard, clears the text and
			// reopens the list so the user can type a filter.
			if ("<Search>".equals(selectedItem.code)) {
				inputMethodManager.toggleSoftInput(
						InputMethodManager.SHOW_IMPLICIT, 0);
				textView.setText("");
				textView.showDropDown();
			} else {
				// The "nothing found" entry clears the text, but it still falls through and is
				// stored as the pick.
				if (getResources().getString(R.string.nothing_found).equals(selectedItem.name)) {
					textView.setText("");
				}
				dropDownVisible = false;
				inputMethodManager.hideSoftInputFromWindow(
						rootView.getWindowToken(), 0);
				int i = textView.getId();
				// Stored under the view id, the key that selectedItems uses throughout.
				selectedItems.put(i, selectedItem);

			}

		}
	}
}
