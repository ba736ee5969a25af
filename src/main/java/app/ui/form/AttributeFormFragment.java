/*
 * Shows and fills a nested attribute form for the associated-characteristic table, whose key is
 * built from AttributeFormHelper.currentTableSuffix. onCreateView inflates the layout, gets one
 * input view per field from AttributeFormHelper, and records autocomplete picks in
 * choicesByViewId. When the "editing_name" argument is true, it fills the views from
 * FeatureInfoManager's current feature. Otherwise it loads value set 0 from populateFormValues and
 * copies InfestationFragment.infestationGuid into INF_GUID. The public fields attributes, feature,
 * fieldViews, choicesByViewId and isNew are read and written by InfestationFragment.confirm, which
 * collects and saves this form's values.
 */
package app.ui.form;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;

import app.data.session.FeatureInfoManager;

import app.editor.form.AttributeFormHelper;
import app.util2.CodedValueItem;
import app.util2.MessageDialog;

import gov.s1.s1mobile.R;

import java.util.HashMap;
import java.util.Map;

public class AttributeFormFragment extends Fragment
{
	public Map<String, Object> attributes;
	/**
	 * Cleared by InfestationFragment.confirm when collecting this form's values returns null.
	 */
	public Boolean isNew = true;
	public View rootView;
	public InputMethodManager inputMethodManager;
	public Feature feature;
	public Map<String, View>  fieldViews;

	// save created or retrieved choice items for use later during dynamic domain updates
	public HashMap<Integer, CodedValueItem> choicesByViewId = new HashMap<>();
	public boolean editingName;


	/**
	 * The suffix is read on every call, so the key follows whatever
	 * AttributeFormHelper.currentTableSuffix holds at that moment, not when the fragment was made.
	 */
	public static String getAssociatedCharKey() {
		return "ASSOCIATEDCHARACTERISTIC_" + AttributeFormHelper.currentTableSuffix;
	}

	@Override public View onCreateView( LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState )
	{
		rootView = inflater.inflate( R.layout.fragment_vmap_generic, container, false );
		fieldViews = AttributeFormHelper.buildAttributeFields(rootView, getAssociatedCharKey());
		AttributeFormHelper.showEditingLayerName( getActivity() );
		// Autocomplete picks are kept by view id, where InfestationFragment.confirm reads them;
		// "<Search>" clears the text and reopens the list.
		for (View fieldView : fieldViews.values()) {
			if (fieldView instanceof AutoCompleteTextView) {
				AutoCompleteTextView textView = (AutoCompleteTextView) fieldView;
				textView.setOnItemClickListener((parent, view, position, id) -> {
					CodedValueItem choice = (CodedValueItem) parent.getAdapter().getItem(position);
					if ("<Search>".equals(choice.code)) { textView.setText(""); textView.showDropDown(); }
					else choicesByViewId.put(textView.getId(), choice);
				});
			}
		}

		inputMethodManager = ( InputMethodManager ) getActivity()
				.getSystemService( Context.INPUT_METHOD_SERVICE );

		// Without arguments the flag keeps its default of false, so the form takes the value-set
		// path below.
		if ( getArguments() != null ) { editingName = getArguments().getBoolean( "editing_name" ); }

		// Fields are filled only when popFragmentIfSaved returns false for this saved state;
		// otherwise the views are returned as built.
		if (! AttributeFormHelper.popFragmentIfSaved(getActivity(), savedInstanceState)) {
			if (fieldViews.size() == 0) {
				MessageDialog.showError( getContext(), getString( R.string.noTableFoundError ) );
			} else if (editingName){
				// editing an attribute value
				try {
					feature = FeatureInfoManager.getInstance().getCurrent().feature;
					// The cast expects a geodatabase table; a ClassCastException, like any other
					// failure here, is printed and shown in an error dialog.
					GeodatabaseFeatureTable table = (GeodatabaseFeatureTable) feature.getFeatureTable();
					Map<String, Object> attributes = feature.getAttributes();

					for ( Map.Entry<String, View> fieldPair : fieldViews.entrySet()) {
						// Fields whose attribute is null keep the state buildAttributeFields gave
						// them.
						if (attributes.get(fieldPair.getKey()) != null) {
							View fieldView = fieldPair.getValue();
							Field field = table.getField( fieldPair.getKey() );
							Object value = attributes.get( fieldPair.getKey() );
							AttributeFormHelper.setFieldValue( fieldView, value, field, choicesByViewId );
						}
					}
				} catch ( Exception e ) {
					e.printStackTrace();
					MessageDialog.showError( getContext(), e.toString() );
				}
			} else {
				// normal attribute editing
				String tableName = getAssociatedCharKey();
				// This replaces the whole map, and the item listeners set above write to the new
				// one, because they reach the field through the fragment.
				choicesByViewId = AttributeFormHelper.populateFormValues(tableName, fieldViews, 0);

				if (fieldViews.containsKey("INF_GUID")) {
					((EditText) fieldViews.get("INF_GUID")).setText(InfestationFragment.infestationGuid);
				}
			}
		}

		return rootView;
	}

}
