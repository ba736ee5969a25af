package app.ui.form;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import app.util2.CodedValueItem;
import app.util2.LabeledView;
import app.util2.MessageDialog;

import common.text.StringUtils;

import gov.s1.s1mobile.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class InfestationFragment extends Fragment {
	/**
	 * Keys are attribute names, used when collecting values and by populateFields to match
	 * incoming values to views.
	 */
	public Map<String, View> fieldViews;
	public Button associatedButton, editButton, deleteButton;
	public ListView associatedListView;
	public TextView associatedTitle;
	public Calendar calendar;
	/**
	 * Records whether an autocomplete list was last opened. The next click on a field then only
	 * hides the keyboard instead of reopening the list.
	 */
	public Boolean dropDownShown = true;
	public Feature feature;

	public View rootView;
	public Map<String, Object> attributes;
	public EditText activeDateField;
	public DatePickerDialog datePicker;
	public InputMethodManager inputMethodManager;
	public ScrollView scrollView;
	/**
	 * Set by casting getContext in onCreateView, so the hosting activity must implement
	 * InfestationHost.
	 */
	public InfestationHost host;
	// save created or retrieved choice items for use later during dynamic domain updates
	public HashMap<Integer, CodedValueItem> choicesByViewId = new HashMap<>();
	/**
	 * Extra read-only fields, COORD_SRC and ACCURACY_FT, handed to applyDefaultValues before
	 * values are collected.
	 */
	public ArrayList<LabeledView> fieldDefinitions = new ArrayList<>();
	/**
	 * Static so the nested AttributeFormFragment can read it. It is set on each successful
	 * validateAndCreate, when loading a previous feature, and when a feature is built from repeat
	 * attributes.
	 */
	public static String infestationGuid;

	public boolean skipFirstSelection = true;

	/**
	 * True only when validateAndCreate saved the form. Opening a nested characteristic form first
	 * requires this, so the infestation and its GUID exist before characteristics point to it.
	 */
	public static boolean canSubmit(InfestationFragment notifee) {
		return notifee.validateAndCreate();
	}

	/**
	 * With a nested form open, only that nested edit is dropped from FeatureInfoManager and result
	 * 3 is reported. Otherwise the feature this form created is deleted, unless the form was
	 * filled from a previous feature. In both cases the top back-stack entry is popped, which
	 * closes whichever form is showing.
	 */
	public void discard() {
		inputMethodManager.hideSoftInputFromWindow( rootView.getWindowToken(), 0 );

		AttributeFormFragment nestedFragment = (AttributeFormFragment) getActivity().getSupportFragmentManager().findFragmentByTag("btnAssociatedChar");
		if (nestedFragment != null) {
			FeatureInfoManager.getInstance().discardCurrent();
			AttributeFormHelper.showEditingLayerName(getActivity());
			host.setFormResult(3);
		} else {
			if (!AttributeFormHelper.fillFromPrevious && feature != null) {
				// deleteFeatureAsync is started but its result is never waited on; only exceptions
				// thrown while starting it are caught, and they are only printed.
				try {
					// discard from table
					AttributeFormHelper.featureTables.get(AttributeFormHelper.currentTableName).deleteFeatureAsync(feature);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		getActivity().getSupportFragmentManager().popBackStack();
	}

	/** The map screen's submit (S1ViewerActivity.refreshActiveFragment) reaches the form here. */
	public void refreshForm() { confirm(); }

	/**
	 * Returns true on every path, so callers learn the outcome only through host.setFormResult.
	 */
	public boolean confirm() {
		inputMethodManager.hideSoftInputFromWindow( rootView.getWindowToken(), 0 );

		AttributeFormFragment afFragment = (AttributeFormFragment) getActivity().getSupportFragmentManager().findFragmentByTag( "btnAssociatedChar" );
		if ( afFragment != null ) {
			// do nested submit operation
			boolean success = false;

			try {
				// collectFormValues returns null when the nested form's values are rejected; then
				// nothing is saved and the nested form stays open.
				afFragment.attributes = AttributeFormHelper.collectFormValues(AttributeFormFragment.getAssociatedCharKey(), afFragment.fieldViews, afFragment.choicesByViewId, afFragment.getActivity());
				if (afFragment.attributes != null) {
					Feature feature = AttributeFormHelper.saveFeature( AttributeFormFragment.getAssociatedCharKey(), afFragment.feature, afFragment.attributes );
					afFragment.feature = feature;
					success = true;
				} else {
					afFragment.isNew = false;
				}
			} catch ( Exception ex ) {
				StringUtils.showException( ex, afFragment.getActivity(), Toast.LENGTH_SHORT );
			}

			// On success the nested form is popped and its session entry dropped. The related list
			// is then refreshed for this fragment's own feature field, because the local feature
			// declared inside the try block is out of scope here.
			if (success) {
				getActivity().getSupportFragmentManager().popBackStack();
				FeatureInfoManager.getInstance().discardCurrent();
				AttributeFormHelper.showEditingLayerName(getActivity());
				host.setFormResult(3);
				AttributeFormHelper.showRelatedRecords( feature, AttributeFormFragment.getAssociatedCharKey(), this.associatedListView );
			}
		} else if (this.validateAndCreate()) {
			getActivity().getSupportFragmentManager().popBackStack();

			// Uses the feature that validateAndCreate has just replaced with the saved one.
			AttributeFormHelper.updateTableFeature(AttributeFormHelper.featureTables.get(AttributeFormHelper.currentTableName), feature, AttributeFormHelper.fillFromPrevious);

			// return to the feature that was being edited before this nested one
			if (FeatureInfoManager.getInstance().closed) {
				// getPrevious is read before undo runs, so the message names the layer being
				// returned to.
				String message = "Nested Feature has been created. Returning to editing " + FeatureInfoManager.getInstance().getPrevious().layerName;

				MessageDialog.showInfo(getContext(), message).setCancelable(false);
				FeatureInfoManager.getInstance().undo();
				AttributeFormHelper.restoreSavedTable();
				AttributeFormHelper.showEditingLayerName(getActivity());
			} else {
				FeatureInfoManager.getInstance().discardCurrent();
			}

			// -1 is reported after every successful save of this form, whichever branch ran above.
			host.setFormResult(-1);
		}
		return true;
	}

	/**
	 * Steps run in order. A missing geometry stops a new feature with result 4 and a long toast,
	 * while a form filled from a previous feature may go on with null geometry. Defaults are then
	 * applied, and values are collected for the current table. When collection succeeds, the GUID
	 * is recorded, repeat attributes are stored, and the saved feature replaces this.feature. Any
	 * exception is shown as a short toast and counts as failure.
	 */
	public final boolean validateAndCreate() {
		try {
			Geometry geometry = FormUtils.getCurrentGeometry(AttributeFormHelper.copyAttributesOnSave);
			if (geometry == null && !AttributeFormHelper.fillFromPrevious) {
				String message = AttributeFormHelper.getInvalidGeometryMessage();
				host.setFormResult(4);
				Toast.makeText(rootView.getContext(), message, Toast.LENGTH_LONG).show();
				return false;
			}

			AttributeFormHelper.applyDefaultValues(fieldDefinitions);

			// collect the values entered in the form
			attributes = AttributeFormHelper.collectFormValues(AttributeFormHelper.currentTableName, fieldViews, choicesByViewId, rootView.getContext());

			if (attributes != null) {
				// The collected map must hold INF_GUID; if it is missing, the toString call throws
				// and the catch below reports the failure.
				infestationGuid = attributes.get("INF_GUID").toString();
				saveRepeatAttributes();
				feature = AttributeFormHelper.saveFeatureWithGeometry(AttributeFormHelper.currentTableName, feature, attributes, geometry);
				return true;
			}

			// After a rejected submit, the next click on an autocomplete field opens its list
			// rather than only hiding the keyboard.
			dropDownShown = false;
			return false;
		} catch (Exception ex) {
			StringUtils.showException( ex, getActivity(), Toast.LENGTH_SHORT );
			return false;
		}
	}


	/**
	 * Does nothing for forms filled from a previous feature. slResults is a separate map, so the
	 * key list added below never reaches the attributes saved with the feature.
	 */
	public final void saveRepeatAttributes() {
		if (!AttributeFormHelper.fillFromPrevious) {
			Map<String, Object> slResults = new HashMap<>(attributes);

			RepeatAttributeStore store = new RepeatAttributeStore();
			CheckBox repeatCheck = rootView.findViewById(R.id.repeatAttributes);
			String tableOid = FormUtils.getGeodatabaseSuffix( AttributeFormHelper.featureTables.get(AttributeFormHelper.currentTableName) );

			if (repeatCheck.isChecked()) {
				Adapter adapter = associatedListView.getAdapter();
				if (adapter != null) {
					// Joins the related record keys with commas, e.g. keys 12, 15 and 20 give
					// "12,15,20". onCreateView later splits this string to recreate the
					// characteristics.
					StringBuilder keys = new StringBuilder();
					String joiner = "";
					for (int idx=0; idx<adapter.getCount(); idx++) {
						FeatureItem record = (FeatureItem) adapter.getItem(idx);
						keys.append(joiner).append(record.key);
						joiner = ",";
					}
					slResults.put(AttributeFormFragment.getAssociatedCharKey(), keys.toString());
				}

				// With no repeat index, values go under the store's profileName and the default
				// slot is enabled. Otherwise they go under the infestation type name with spaces
				// stripped, and slot repeatIndex is enabled.
				if (AttributeFormHelper.repeatIndexEmpty) {
					store.writeAttributes(store.profileName, slResults, tableOid, null);
					store.setDefaultEnabled(true, tableOid);
				} else {
					String typeName = store.stripSpaces(attributes.get("INFEST_TY_NM").toString());
					store.writeAttributes(typeName, slResults, tableOid, null);
					store.setEnabled(String.valueOf(AttributeFormHelper.repeatIndex), true, tableOid);
				}
			} else {
				// An unchecked box only disables the slot; values written earlier are not touched
				// here.
				if (AttributeFormHelper.repeatIndexEmpty) {
					store.setDefaultEnabled(false, tableOid);
				} else {
					store.setEnabled(String.valueOf(AttributeFormHelper.repeatIndex), false, tableOid);
				}
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// On rotation or any other configuration change, the keyboard is hidden, the whole form
		// container is hidden, and the edit button's background is cleared.
		FrameLayout container = (FrameLayout)getActivity().findViewById(R.id.attributeFormContainer);
		ImageButton editButton = (ImageButton)getActivity().findViewById(R.id.btnEditAttributes);
		inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
		container.setVisibility(View.GONE);
		editButton.setBackground(null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so it applies to the views inflated afterwards.
		getActivity().setTheme(android.R.style.Theme_Holo_Light);
		super.onCreate(savedInstanceState);
	}

	/**
	 * All date fields share one calendar and one dialog; the picked date goes into whichever field
	 * was clicked last.
	 */
	public final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			activeDateField.setText(AttributeFormHelper.dateFormat.format(calendar.getTime()));
		}
	};

	public final View.OnClickListener dateFieldClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// activeDateField must be set before the dialog opens, because dateSetListener writes
			// to it.
			activeDateField = (EditText)v;
			datePicker.show();
		}
	};

	public final View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int selectedPosition;
			Fragment fragment;
			FragmentTransaction ft;

			switch (v.getId()) {
				// Opens a blank nested characteristic form. This form is validated and saved
				// first, so a failed save leaves the user here. The nested form is added only when
				// none is already under the tag.
				case R.id.btnAssociatedChar:
					if (!canSubmit(InfestationFragment.this)) {
						return;
					}

					fragment = (AttributeFormFragment) getActivity().getSupportFragmentManager().findFragmentByTag("btnAssociatedChar");
					if (null == fragment) {
						AttributeFormFragment attributeFormFragment;

						// clear out previous char in-memory table
						AttributeFormHelper.clearFeatureCache(AttributeFormFragment.getAssociatedCharKey());
						host.setFormResult(3);
						// add the AttributeFormFragment
						FragmentManager fm = getActivity().getSupportFragmentManager();
						ft = fm.beginTransaction();
						// This fragment is only hidden, not removed, so its views and state are
						// still here when the nested form is popped.
						ft.hide(InfestationFragment.this);
						attributeFormFragment = new AttributeFormFragment();
						Bundle args = new Bundle();
						args.putBoolean( "editing_name", false );
						attributeFormFragment.setArguments( args );

						ft.add(R.id.attributeFormContainer, attributeFormFragment, "btnAssociatedChar");
						// The back-stack name matches the tag, so popBackStack in confirm or
						// discard removes the nested form and shows this one again.
						ft.addToBackStack("btnAssociatedChar");
						ft.commit();
					}
					break;

				case R.id.btnAssociatedChar_delete:
					AttributeFormHelper.deleteRelatedRecord( associatedListView );
					break;

				case R.id.btnAssociatedChar_edit:
					// Editing needs a checked row; getCheckedItemPosition returns a negative value
					// when no row is checked, and then nothing happens.
					selectedPosition = associatedListView.getCheckedItemPosition();
					if ( selectedPosition >= 0) {
						fragment = (AttributeFormFragment) getActivity().getSupportFragmentManager().findFragmentByTag( "btnAssociatedChar" );
						if ( null == fragment ) {
							FeatureItem record = ( FeatureItem ) associatedListView.getAdapter().getItem( selectedPosition );
							// The chosen record becomes the current feature, and editing_name true
							// makes the nested form load its values from the current feature
							// instead of a value set.
							AttributeFormHelper.setCurrentFeature( AttributeFormFragment.getAssociatedCharKey(), record.feature );

							host.setFormResult(3);

							// add the AttributeFormFragment
							FragmentManager fm = getActivity().getSupportFragmentManager();
							ft = fm.beginTransaction();
							ft.hide( InfestationFragment.this );

							AttributeFormFragment attributeFormFragment = new AttributeFormFragment();
							Bundle args = new Bundle();
							args.putBoolean( "editing_name", true );

							attributeFormFragment.setArguments( args );
							ft.add( R.id.attributeFormContainer, attributeFormFragment, "btnAssociatedChar");
							ft.addToBackStack( "btnAssociatedChar" );
							ft.commit();
						}
					}
					break;

				case R.id.AssociatedChar_Title:
					// Tapping the title resizes the list to fit its rows.
					AttributeFormHelper.sizeListToContent(associatedListView, v.getContext());
					break;
			}

		}

	};

	public final AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected( AdapterView<?> parent, View view, int position, long rowId ) {
			// skip first call to onItemSelected which happens when a value is initially selected.
			if (skipFirstSelection) {
				skipFirstSelection = false;
				return;
			}

			Adapter adapter = parent.getAdapter();

			if (adapter != null) {
				CodedValueItem typeItem = (CodedValueItem)adapter.getItem(position);
				// Domains are updated for the chosen type on every later selection, including
				// position 0. Values are loaded only for positions above 0, e.g. position 2 loads
				// value set 1.
				AttributeFormHelper.updateDomainsForType(fieldViews, typeItem.code, AttributeFormHelper.currentTableName);

				if ( position > 0) {
					// adapter positions are one ahead of the list index
					choicesByViewId.putAll(
							AttributeFormHelper.populateFormValues(AttributeFormHelper.currentTableName, fieldViews, position - 1));
				}
			}
		}

		@Override
		public void onNothingSelected( AdapterView<?> parent ) {

		}
	};

	/**
	 * Handles picks from an autocomplete list of coded value items: "<Search>" clears
	 * the field and reopens the list, any other item is remembered for the field's view id.
	 */
	public class SearchSuggestionClickListener implements AdapterView.OnItemClickListener {

		public AutoCompleteTextView textView;

		public SearchSuggestionClickListener(AutoCompleteTextView view, AdapterView.OnItemClickListener listener) {
			textView = view;
		}

		@Override public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			CodedValueItem selectedChoice = (CodedValueItem) parent.getAdapter().getItem(position);

			if ("<Search>".equals(selectedChoice.code)) {
				// The "<Search>" entry opens the keyboard so the user can type a filter into the
				// cleared field.
				inputMethodManager.toggleSoftInput(
						InputMethodManager.SHOW_IMPLICIT, 0);

				textView.setText("");
				textView.showDropDown();
			} else {
				// The "nothing found" entry clears the field, but it is still recorded as the pick
				// below.
				if (getResources().getString(R.string.nothing_found).equals(selectedChoice.name)) {
					textView.setText("");
				}
				dropDownShown = false;
				inputMethodManager.hideSoftInputFromWindow(
						rootView.getWindowToken(), 0);
				int viewId = textView.getId();
				choicesByViewId.put(viewId, selectedChoice);
			}
		}
	}

	/**
	 * Clicks alternate between opening the list and doing nothing visible. The keyboard is hidden
	 * on both branches because these fields are used as pickers.
	 */
	public View.OnClickListener dropDownClickListener = new View.OnClickListener() {
		@Override public void onClick(View v) {
			AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) v;
			if (dropDownShown) {
				dropDownShown = false;
				inputMethodManager.hideSoftInputFromWindow(
						rootView.getWindowToken(), 0);
			} else {
				dropDownShown = true;
				autoCompleteTextView.showDropDown();
				inputMethodManager.hideSoftInputFromWindow(
						rootView.getWindowToken(), 0);
			}

		}
	};

	public View.OnFocusChangeListener dropDownFocusListener = new View.OnFocusChangeListener() {
		@Override public void onFocusChange(View v, boolean hasFocus) {
			// Gaining focus always opens the list and sets dropDownShown, so the first click after
			// focus hides the keyboard instead of opening the list again.
			if (hasFocus) {
				dropDownShown = true;
				((AutoCompleteTextView) v).showDropDown();
				inputMethodManager.hideSoftInputFromWindow(
						rootView.getWindowToken(), 0);
			}

		}
	};

	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}
	};


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_infestation, container, false);
		fieldViews = AttributeFormHelper.buildAttributeFields(rootView, AttributeFormHelper.currentTableName);
		AttributeFormHelper.showEditingLayerName(getActivity());

		associatedButton = (Button) rootView.findViewById( R.id.btnAssociatedChar );
		editButton = (Button) rootView.findViewById( R.id.btnAssociatedChar_edit );
		deleteButton = (Button) rootView.findViewById( R.id.btnAssociatedChar_delete );

		associatedListView = (ListView) rootView
				.findViewById( R.id.AssociatedCharListView );
		associatedTitle = (TextView) rootView
				.findViewById( R.id.AssociatedChar_Title );

		scrollView = (ScrollView) rootView.findViewById(R.id.mainLayout_ScrollView);

		inputMethodManager = ( InputMethodManager ) getActivity()
				.getSystemService( Context.INPUT_METHOD_SERVICE );

		calendar = Calendar.getInstance();
		// The dialog opens on today's date, and the maximum date below is the current moment, so
		// future dates cannot be chosen.
		datePicker = new DatePickerDialog(getActivity(), dateSetListener,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		datePicker.getDatePicker().setMaxDate(calendar.getTimeInMillis());

		// The cast is made here, before any listener can call host.
		host = (InfestationHost) getContext();

		// Listeners and values are set only when popFragmentIfSaved returns false; otherwise the
		// bare layout is returned.
		if (! AttributeFormHelper.popFragmentIfSaved(getActivity(), savedInstanceState)) {
			if (fieldViews.size() == 0) {
				MessageDialog.showError( getContext(), getString( R.string.noTableFoundError ) );
			} else {
				for ( Map.Entry<String, View> fieldPair : fieldViews.entrySet() ) {

					if ( fieldPair.getValue() instanceof AutoCompleteTextView ) {
						AutoCompleteTextView acUnderConfiguration = (AutoCompleteTextView) fieldPair.getValue();
						acUnderConfiguration.setOnClickListener( dropDownClickListener );
						acUnderConfiguration
								.setOnFocusChangeListener( dropDownFocusListener );
						acUnderConfiguration.setOnItemClickListener( new SearchSuggestionClickListener( acUnderConfiguration, itemClickListener ) );

					} else if ( fieldPair.getValue() instanceof Spinner ) {
						// Only the INFEST_TY_NM spinner drives type-dependent domains and value
						// sets through itemSelectedListener.
						if ("INFEST_TY_NM".equalsIgnoreCase(fieldPair.getKey())) {
							Spinner spinner = (Spinner) fieldPair.getValue();
							spinner.setOnItemSelectedListener(itemSelectedListener);
						}
					} else if (fieldPair.getValue() instanceof EditText) {
						EditText editText = (EditText)fieldPair.getValue();

						if (editText.getInputType() == InputType.TYPE_CLASS_DATETIME)
						{
							// Date fields start at today and cannot take focus, so a tap opens the
							// picker instead of the keyboard.
							editText.setText(AttributeFormHelper.dateFormat.format(calendar.getTime()));
							editText.setFocusable(false);
							editText.setOnClickListener(dateFieldClickListener);
							continue;
						}
					}
				}

				associatedButton.setOnClickListener( buttonClickListener );
				editButton.setOnClickListener( buttonClickListener );
				deleteButton.setOnClickListener( buttonClickListener );

				associatedListView.setOnTouchListener( AttributeFormHelper.nestedScrollTouchListener );
				associatedListView.setOnItemClickListener( AttributeFormHelper.itemSelectListener );
				associatedTitle.setOnClickListener( buttonClickListener );

				AttributeFormHelper.setupScrollFocus( scrollView, inputMethodManager);

				// Both fields are expected in the form. The source view is disabled and accuracy
				// cannot take focus, so their values come from defaults or geometry rather than
				// typing.
				View srcView = fieldViews.get("COORD_SRC");
				View accuracyView = fieldViews.get("ACCURACY_FT");
				srcView.setEnabled(false);
				accuracyView.setFocusable(false);
				fieldDefinitions.add(new LabeledView("COORD_SRC", "COORD_SRC", srcView, ""));
				fieldDefinitions.add(new LabeledView("ACCURACY_FT", "ACCURACY_FT", accuracyView, ""));


				// A previous feature takes priority. Next come attributes copied from
				// FeatureInfoManager, then stored repeat attributes. If none of these apply, value
				// set repeatIndex is used.
				if ( AttributeFormHelper.fillFromPrevious ) {
					feature = AttributeFormHelper.currentFeature;

					try {
						Map<String, Object> attributes = feature.getAttributes();
						infestationGuid = attributes.get("INF_GUID").toString();
						populateFields(attributes, feature.getFeatureTable());

						// setup the associated records display
						AttributeFormHelper.showRelatedRecords( feature, AttributeFormFragment.getAssociatedCharKey(), this.associatedListView );
					} catch ( Exception e ) {
						e.printStackTrace();
						StringUtils.showException( e, getActivity(), Toast.LENGTH_SHORT );
					}


				} else {
					// Called even when attributes are copied; its result only matters on the
					// branches after that.
					boolean bound = AttributeFormHelper.bindRepeatAttributes(rootView, AttributeFormHelper.currentTableName);

					if ( AttributeFormHelper.copyAttributesOnSave ) {
						Map<String, Object> attributes = FeatureInfoManager.getInstance().attributes;

						AttributeFormHelper.applyGeometryDefaults(attributes);
						populateFields( attributes, AttributeFormHelper.featureTables.get(AttributeFormHelper.currentTableName));

					} else if (bound) {
						String tableOid = FormUtils.getGeodatabaseSuffix( AttributeFormHelper.featureTables.get(AttributeFormHelper.currentTableName) );
						RepeatAttributeStore store = new RepeatAttributeStore();
						Map<String, Object> slResults = (AttributeFormHelper.repeatIndexEmpty) ?
								store.loadAttributes(tableOid)
								:
								store.loadAttributes(String.valueOf(AttributeFormHelper.repeatIndex), tableOid);
						populateFields(slResults, AttributeFormHelper.featureTables.get(AttributeFormHelper.currentTableName));
						try {
							// The GUID shown after populateFields replaces any stored one. The
							// coordinate fields are reset to 0 and "MAP" for the new feature.
							infestationGuid = ((EditText) fieldViews.get("INF_GUID")).getText().toString();
							slResults.put("INF_GUID", infestationGuid);

							slResults.put("ACCURACY_FT", 0D);
							slResults.put("COORD_SRC", "MAP");

							String eventList = "";
							String associatedKey = "";
							// Entries with no matching form field are removed before the feature
							// is created. The last such entry supplies the comma list of
							// characteristic ids and the key of the table they are loaded from.
							Iterator<Map.Entry<String, Object>> iterator = slResults.entrySet().iterator();
							while (iterator.hasNext()) {
								Map.Entry<String, Object> entry = iterator.next();
								if (!fieldViews.containsKey(entry.getKey())) {
									eventList = entry.getValue().toString();
									associatedKey = entry.getKey();
									iterator.remove();
								}
							}

							GeodatabaseFeatureTable table = AttributeFormHelper.featureTables.get(AttributeFormHelper.currentTableName);
							AttributeFormHelper.convertAttributeValues(slResults.entrySet().iterator(), table);

							Feature feature = table.createFeature(slResults, null);

							// get blocks until the add completes, so the infestation exists before
							// characteristic rows with its GUID are added.
							table.addFeatureAsync(feature).get();
							this.feature = feature;

							//add the saved list of selected characteristics to the new infestation
							String[] eventIDs = eventList.split(",");
							for (String e : eventIDs) {
								// Empty pieces are skipped, so "" or "12,,15" adds nothing for the
								// blanks. A piece that is not a number makes parseLong throw,
								// which ends the loop through the catch below.
								if (e.trim().isEmpty()) {
									continue;
								}
								Map<String, Object> charValues = AttributeFormHelper.loadAttributesById( Long.parseLong(e.trim()), associatedKey);
								// Each copied characteristic is pointed at this infestation by
								// replacing its INF_GUID with this form's GUID.
								charValues.put("INF_GUID", UUID.fromString(infestationGuid));

								GeodatabaseFeatureTable charTable = (GeodatabaseFeatureTable) AttributeFormHelper.featureTables.get(AttributeFormFragment.getAssociatedCharKey());
								Feature charFeature = charTable.createFeature(charValues, null);
								charTable.addFeatureAsync(charFeature).get();
							}
							AttributeFormHelper.showRelatedRecords( this.feature, AttributeFormFragment.getAssociatedCharKey(), associatedListView );
						} catch (Exception ex) {
							ex.printStackTrace();
							StringUtils.showException( ex, getActivity(), Toast.LENGTH_SHORT );
						}
					} else {
						// normal attribute editing if no repeat attributes
						choicesByViewId = AttributeFormHelper.populateFormValues(AttributeFormHelper.currentTableName, fieldViews, AttributeFormHelper.repeatIndex);
					}
				}
			}
		}

		return rootView;
	}

	/**
	 * Values that are null or missing leave their view untouched. When a key matches the current
	 * entry's title column, domains are updated for that value. Table fields are looked up by the
	 * same key, so keys that are not in the table give a null field.
	 */
	public final void populateFields(Map<String, Object> values, FeatureTable table) {
        String siteIdColumn = FeatureInfoManager.getInstance().getCurrent().title;

        for ( Map.Entry<String, View> fieldPair : fieldViews.entrySet()) {
            if (values.get(fieldPair.getKey()) != null) {
                View fieldView = fieldPair.getValue();
                Object value = values.get( fieldPair.getKey() );
                Field field = table.getField( fieldPair.getKey() );

                if (fieldPair.getKey().equalsIgnoreCase(siteIdColumn)) {
                    AttributeFormHelper.updateDomainsForType(fieldViews, String.valueOf(value), AttributeFormHelper.currentTableName);
                }
                if (fieldView instanceof AutoCompleteTextView) {
                    CodedValueItem item = FormUtils.selectAutoCompleteItem((AutoCompleteTextView) fieldView, String.valueOf(value), field.getFieldType());
                    // The matched item is recorded as if the user had picked it, so collection
                    // later reads the same coded value.
                    choicesByViewId.put(fieldView.getId(), item);
                } else if (fieldView instanceof Spinner) {
                    FormUtils.selectSpinnerItem((Spinner) fieldView, String.valueOf(value), field.getFieldType());
                } else if (fieldView instanceof EditText) {
                    EditText editTextView = (EditText) fieldView;
                    if (field != null && field.getFieldType() == Field.Type.DATE) {
                        editTextView.setText(FormUtils.formatDateValue(value, AttributeFormHelper.dateFormat));
                    } else {
                        // GUID fields are written only when filling from a previous feature; other
                        // forms keep the GUID their field already shows.
                        if (AttributeFormHelper.fillFromPrevious || field == null || field.getFieldType() != Field.Type.GUID) {
                            editTextView.setText(String.valueOf(value));
                        }
                    }
                }
            }
        }
    }

	/**
	 * Codes used here: 3 when a nested form opens or closes, 4 when geometry is missing, -1 after
	 * this form is saved.
	 */
	public interface InfestationHost  {
		void setFormResult(int resultCode);
	}
}
