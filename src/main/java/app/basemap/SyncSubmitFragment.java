/*
 * Shows a dialog that collects an administrative unit, a description and, in one mode, an editor
 * user name, then hands them to SyncUtility as a background sync-and-submit job. The mode is
 * chosen from the loaded version-tracking geodatabases: a fixed marker in a geodatabase name
 * switches to a unit list read from a feature service's field domain, otherwise a fixed list is
 * used. While the view is built, a GeodatabaseSyncTask for the matching version-tracking service
 * is loaded; submitting is refused until it loads, and token errors send the user to a login
 * dialog instead. The selected unit is kept in adminUnitsById under the spinner's view id and read
 * by the submit button and startSync.
 */
package app.basemap;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.esri.arcgisruntime.data.Domain;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.tasks.geodatabase.GeodatabaseSyncTask;

import app.data.FormUtils;
import app.geo.GisUtils;
import app.autopopulate.AppOptions;
import app.login.FeatureServiceLoginDialog;
import app.util2.CodedValueItem;
import app.util2.MessageDialog;
import app.util2.SearchableAdapter;
import app.util2.ThemeUtils;

import app.util2.BitmapCache;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.downloadsync.SyncUtility;
import gov.s1.s1mobile.map.S1ViewerActivity;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

public class SyncSubmitFragment extends DialogFragment {

    /**
     * Keyed by the spinner's view id; a null value means no unit is chosen yet, which the submit
     * button rejects.
     */
    public final HashMap<Integer, CodedValueItem> adminUnitsById = new HashMap<>();
    public View rootView;
    public EditText descriptionEdit;
    public ArrayList<String> gdbNames;
    public Dialog dialog;
    public InputMethodManager inputMethodManager;
    public EditText editorUsernameEdit;
    public AutoCompleteTextView adminUnitSpinner;
    public String serviceUrl;
    /**
     * Set only by the sync task's load listener; the submit button refuses to start the sync until
     * it is true.
     */
    public Boolean serviceAvailable = false;
    public Boolean isNisims = false;
    /**
     * Together with suppressDropdown this decides whether a click on the unit field opens its
     * dropdown; see the click listener for the sequence.
     */
    public Boolean showDropdownOnClick = true;
    public Boolean suppressDropdown = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that the views created afterwards use it.
        this.getActivity().setTheme(android.R.style.Theme_Holo_Light);
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance, and so its fields and pending listeners, across
        // configuration changes.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Set up the view
        rootView = inflater.inflate(R.layout.submit_qaqc, container, false);
        // Fills in the toolbar of the inflated layout with the dialog's title.
        ThemeUtils.setupFragmentToolbar(this, rootView, "Sync & Submit Version");
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Remove title bar
        dialog = this.getDialog();
        // Requesting no title must happen before the dialog's content is set, which is why it is
        // done while the view is still being created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Administrative Unit auto-complete spinner
        adminUnitSpinner = rootView.findViewById(R.id.spAdminUnitAutoComplete);
        // Filtering starts after a single typed character, and the keyboard does not open merely
        // because the field gains focus.
        adminUnitSpinner.setThreshold(1);
        adminUnitSpinner.setShowSoftInputOnFocus(false);
        // Both flags start true. The first click clears suppressDropdown and opens the list; the
        // next click only sets showDropdownOnClick false; the one after that sets it true again
        // and opens the list. From then on clicks alternate between opening and not opening,
        // unless focus or a selection resets the flag.
        adminUnitSpinner.setOnClickListener(v -> {
            AutoCompleteTextView adminUnitSpinner = (AutoCompleteTextView) v;

            // Show the dropdown unless a selection made in AdminUnitClickListener
            // has asked to skip the next click.
            if (showDropdownOnClick) {
                if (suppressDropdown) {
                    suppressDropdown = false;
                    adminUnitSpinner.showDropDown();
                } else {
                    showDropdownOnClick = false;
                }
            } else {
                showDropdownOnClick = true;
                adminUnitSpinner.showDropDown();
            }

            // We clicked on the spinner. Hide the keyboard.
            inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        });
        // Re-enable the dropdown when the field gains focus
        adminUnitSpinner.setOnFocusChangeListener((view, hasFocus) -> {
            // Gaining focus resets the flag, so the next click after focus goes through the branch
            // that can open the list.
            if (hasFocus) {
                showDropdownOnClick = true;
                // We clicked on the spinner. Hide the keyboard.
                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }
        });
        // The second argument is an empty listener; only the spinner is used by
        // AdminUnitClickListener.
        adminUnitSpinner.setOnItemClickListener(new AdminUnitClickListener(adminUnitSpinner, (parentView, selectedItemView, position, id) -> { }));
        // Registers the spinner with no selection, so submit shows the must-choose message until a
        // unit is picked or preselected.
        adminUnitsById.put(adminUnitSpinner.getId(), null);

        ListView lvGDB = rootView.findViewById(R.id.lvGeodatabases);
        descriptionEdit = (EditText) rootView.findViewById(R.id.editDescriptionQAQC);
        descriptionEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                // Only edits made while the field has focus count, so text set programmatically
                // produces no message.
                if (descriptionEdit.isFocused()) {
                    int storedLength = descriptionEdit.getText().toString().trim().length();
                    // The message appears when the trimmed text reaches exactly 60 characters;
                    // typing a 61st character does not show it again.
                    if (storedLength == 60) {
                        Toast.makeText(getActivity(), "Description is limited to 60 characters.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        editorUsernameEdit = rootView.findViewById(R.id.editEditorUserName);
        TextView tvUsernameLabel = rootView.findViewById(R.id.typeEditorUsername);
        TextView tvAtBLM = rootView.findViewById(R.id.typeAtBLM);
        gdbNames = new ArrayList<>();
        // Only version-tracking geodatabases are listed. If several match, serviceUrl ends up
        // holding the last one's URL, while isNisims stays true once any of them carries the
        // marker.
        for (Geodatabase db : S1ViewerActivity.geodatabases){
            try {
                if (db.getPath().contains("_VersionTracking")) {
                    // set display name of geodatabase
                    String startName = new File(db.getPath()).getName();
                    // Strips the last extension, so "Area_VersionTracking.geodatabase" is listed
                    // as "Area_VersionTracking".
                    String gdbName = startName.replaceFirst("[.][^.]+$", "");
                    gdbNames.add(gdbName);
                    serviceUrl = db.getServiceUrl();
                    String url = db.getPath();
                    int start = url.lastIndexOf("/");
                    int end = url.lastIndexOf(".");
                    // Takes the text between the last slash and the last dot, which is the same
                    // base name as above, and tests it for the marker.
                    String gdb = url.substring(start+1, end);
                    if (gdb.contains("BLM_Natl_VMAP_FC")){
                        isNisims = true;
                    }
                }
            } catch (Exception e){ e.printStackTrace(); }
        }

        // This mode also shows the editor user name field and its labels; the submit button checks
        // that field only when it is visible.
        if (isNisims){
            editorUsernameEdit.setVisibility(View.VISIBLE);
            tvUsernameLabel.setVisibility(View.VISIBLE);
            tvAtBLM.setVisibility(View.VISIBLE);
            try {
                Document doc = AppOptions.loadDocument();
                // The stored office is read from the first SyncSubmitOffice element; if the
                // element or options document is missing, the exception is printed and the unit
                // list stays empty.
                Node child = doc.getElementsByTagName("SyncSubmitOffice").item(0);
                final String nodeText = child.getTextContent();

                final String serviceUrl = "https://gis.agency.example/arcgis/rest/services/admin_boundaries/Natl_AdminUnit/MapServer/" + 3;

                final ServiceFeatureTable featureTable = new ServiceFeatureTable(GisUtils.serverUrl(S1ViewerActivity.getInstance(), serviceUrl));
                // MANUAL_CACHE means the table is only loaded for its schema here; no features are
                // queried, only the field's domain is read.
                featureTable.setFeatureRequestMode(ServiceFeatureTable.FeatureRequestMode.MANUAL_CACHE);
                featureTable.loadAsync();
                featureTable.addDoneLoadingListener(() -> {
                    if (featureTable.getLoadStatus() == LoadStatus.LOADED) {
                        try {
                            final Field field = featureTable.getField("ADM_UNIT_CD");
                            final Domain domain = field.getDomain();
                            // The unit list comes from the coded values of the domain on the
                            // ADM_UNIT_CD field.
                            final ArrayList<CodedValueItem> dataStoreItems = BitmapCache.getCodedValues(domain);
                            // Items are shown in ascending order of their names.
                            Collections.sort(dataStoreItems, (item1, item2) -> item1.name.compareTo(item2.name));

                            // The adapter is built on the UI thread because the load listener may
                            // run elsewhere.
                            S1ViewerActivity.getInstance().runOnUiThread(() -> {
                                SearchableAdapter adapter = new SearchableAdapter(getContext(), R.layout.custom_spinner_sync_submit, R.id.dropdownTextView, dataStoreItems);
                                adminUnitSpinner.setAdapter(adapter);

                                // Preselects the unit whose entry matches the stored office text;
                                // when one is found it is recorded so the user can submit without
                                // picking again.
                                CodedValueItem selectedItem = FormUtils.selectAutoCompleteItem(adminUnitSpinner, nodeText, null);
                                if (selectedItem != null) {
                                    adminUnitsById.put(adminUnitSpinner.getId(), selectedItem);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception ez) { ez.printStackTrace(); }
        } else {
            // Fixed list of administrative units

            String[] adminUnits = new String[]{"OR - Burns", "OR - Coos Bay", "OR - Lakeview", "OR - Medford",
                    "OR - NW Oregon", "OR - Prineville", "OR - Roseburg", "OR - Vale", "OR - Spokane", "AK - Anchorage",
                    "AK - Fairbanks", "AK - Arctic", "AZ - Arizona Strip", "AZ - Colorado River", "AZ - Gila",
                    "AZ - Phoenix", "CA - Central California", "CA - California Desert", "CA - Northern California",
                    "CO - Rocky Mountain", "CO - Northwest", "CO - Southwest", "ES - Southeastern States\u00a0", "ES - Northeastern States",
                    "ID - Boise", "ID - Coeur d'Alene", "ID - Idaho Falls", "ID - Twin Falls", "MT - Western Montana",
                    "MT - Eastern Montana/Daks", "MT - North Central Montana", "NM - Albuquerque", "NM - Farmington",
                    "NM - Las Cruces", "NM - Pecos", "NV - Battle Mountain", "NV - Carson City", "NV - Elko", "NV - Ely",
                    "NV - Southern Nevada", "NV - Winnemucca", "UT - Color Country", "UT - Green River",
                    "UT - West Desert", "UT - Canyon Country", "WY - High Desert", "WY - High Plains", "WY - Wind River Bighorn Basin"};

            // Each of the 48 fixed entries becomes an item whose code and name are the same
            // string, and none is preselected.
            ArrayList<CodedValueItem> dataStoreItems = new ArrayList<>();
            for (int i = 0; i < 48; i++) {
                String thisTerm = adminUnits[i];
                CodedValueItem anAdminUnit = new CodedValueItem(thisTerm, thisTerm);
                dataStoreItems.add(anAdminUnit);
            }
            SearchableAdapter adapter = new SearchableAdapter(getContext(), R.layout.custom_spinner_sync_submit, R.id.dropdownTextView, dataStoreItems);
            adminUnitSpinner.setAdapter(adapter);
        }

        final ArrayAdapter<String> arrrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, gdbNames);
        lvGDB.setAdapter(arrrayAdapter);

        // Measures every row with unspecified size and sums the heights plus one divider between
        // each pair of rows, so the list's height fits all entries; 3 rows of 48 px with 1 px
        // dividers give 146 px.
        ListAdapter listAdapter = lvGDB.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, lvGDB);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = lvGDB.getLayoutParams();
            params.height = totalHeight + (lvGDB.getDividerHeight() * (listAdapter.getCount() - 1));
            lvGDB.setLayoutParams(params);
            lvGDB.requestLayout();
        }
        arrrayAdapter.notifyDataSetChanged();

        Button btnClose = (Button) rootView.findViewById(R.id.btnSubmitQAQC);
        btnClose.setOnClickListener(v -> {
            if (adminUnitsById.get(adminUnitSpinner.getId()) == null) {
                Toast.makeText(getActivity(), "You must choose an Administrative Unit", Toast.LENGTH_LONG).show();
            } else if (editorUsernameEdit.getVisibility() == View.VISIBLE){
                if (editorUsernameEdit.getText().toString().equals("")) { // blank or no text detected
                    Toast.makeText(getActivity(), "Editor email address cannot be left blank.", Toast.LENGTH_LONG).show();
                } else {
                    if (serviceAvailable) {
                        startSync();
                    } else {
                        Toast.makeText(getActivity(), "Please wait, still checking Sync and Submit Service availability.", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (serviceAvailable) {
                    startSync();
                } else {
                    Toast.makeText(getActivity(), "Please wait, still checking Sync and Submit Service availability.", Toast.LENGTH_LONG).show();
                }
            }
        });

        String testGISService = "https://gis.test.agency.example/arcgistokenauth/rest/services/FC_Test/Natl_VMAP_MobileVersionTrack/FeatureServer";
        String nisimsProductionServer = "https://gis.agency.example/vmaparcgistokenauth/rest/services/FC/Natl_VMAP_MobileVersionTrack/FeatureServer/";
        String s1TestGISService = "https://gis.test.agency.example/orarcgistokenauth/rest/services/EFS/ExtMobileVerTrackingTNS_D/FeatureServer/";
        String s1TestFedGISService = "https://gis.test.agency.example/mobilearcgisfed1/rest/services/EFS/ExtMobileVerTracking_MPT/FeatureServer/";
        String s1GISService = "https://gis.agency.example/orarcgistokenauth/rest/services/EFS/ExtMobileVerTrackingTNS/FeatureServer/";
        String s1FedGISService = "https://gis.agency.example/mobilearcgisfed1/rest/services/EFS/ExtMobileVerTracking_MPP/FeatureServer/";

        String onlineGDBUrl;
        // The sync endpoint is picked by host and mode: a test-host service URL selects a test
        // endpoint, otherwise a production one. In the marker mode the test choice further depends
        // on whether the service URL names the FC_Test folder; otherwise the portal URI decides
        // between two endpoints.
        if (serviceUrl.contains("gis.test.agency.example")) {
            if (isNisims){
                if (serviceUrl.contains("FC_Test")) {
                    onlineGDBUrl = testGISService;
                } else {
                    onlineGDBUrl = "https://gis.test.agency.example/arcgistokenauth/rest/services/FC/Natl_VMAP_MobileVersionTrack/FeatureServer";
                }
            } else {
                if (S1ViewerActivity.portal.getUri().contains("arcgis.com")) {
                    onlineGDBUrl = s1TestGISService;
                } else {
                    onlineGDBUrl = s1TestFedGISService;
                }
            }
        } else {
            if (isNisims){
                onlineGDBUrl = nisimsProductionServer;
            } else {
                if (S1ViewerActivity.portal.getUri().contains("arcgis.com")) {
                    onlineGDBUrl = s1GISService;
                } else {
                    onlineGDBUrl = s1FedGISService;
                }
            }
        }

        // Sync task for the version tracking service, using the credential that matches the portal
        GeodatabaseSyncTask gds = new GeodatabaseSyncTask(GisUtils.serverUrl(S1ViewerActivity.getInstance(), onlineGDBUrl));
        // AGOL Credentials, if present
        if (S1ViewerActivity.portal.getUri().contains("arcgis.com")) {
            // The credential follows the same portal URI test used to pick the endpoint, so the
            // token matches the server it is sent to.
            gds.setCredential(S1ViewerActivity.credential);
        } else {
            // Portal OAuth credential
            gds.setCredential(S1ViewerActivity.oAuthCredential);
        }
        gds.loadAsync();
        gds.addDoneLoadingListener(() -> {
        try {
            // A failed load is rethrown as its load error so both outcomes are handled in one
            // place: success hides the progress layout and enables submitting.
            if (gds.getLoadStatus() != LoadStatus.LOADED) {
                throw gds.getLoadError();
            }
            S1ViewerActivity.getInstance().runOnUiThread(() -> {
                View spinnerLayout = S1ViewerActivity.getProgressLayout();
                spinnerLayout.setVisibility(View.GONE);
            });
            serviceAvailable = true;
        } catch (final Exception e) {
            S1ViewerActivity.getInstance().runOnUiThread(() -> {
                // Token errors ask for a new login; anything else reports the service as down.
                if (!Objects.requireNonNull(e.getMessage()).contains("Error while generating a token") && !e.getMessage().contains("Invalid token used to access a secure service")) {
                    MessageDialog.showErrorWithListener(S1ViewerActivity.getInstance(), "Sync and Submit Service is currently down.  Try back later.  If this situation persists notify your local GIS staff.", (dialog2, buttonID) -> {
                        if (buttonID == Dialog.BUTTON_POSITIVE) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    Toast toast = Toast.makeText(S1ViewerActivity.getInstance(),e.getMessage(),Toast.LENGTH_LONG);
                    toast.show();
                    FeatureServiceLoginDialog featureServiceLoginDialog = new FeatureServiceLoginDialog();
                    featureServiceLoginDialog.fromSync = true;
                    // Marks that the login dialog was opened from this screen so the flow can
                    // resume after logging in.
                    BasemapManager.pendingPath = "submitQAQCSync";
                    // As in onCreateView, the last version-tracking geodatabase found is the one
                    // handed to the login dialog.
                    for (Geodatabase db : S1ViewerActivity.geodatabases){
                        try {
                            if (db.getPath().contains("_VersionTracking")) {
                                featureServiceLoginDialog.geodatabase = db;
                                featureServiceLoginDialog.fsUrl = db.getServiceUrl();
                            }
                        } catch (Exception excp){ excp.printStackTrace(); }
                    }
                    featureServiceLoginDialog.show(S1ViewerActivity.getInstance().getSupportFragmentManager(), "featureServiceLogin");
                    // This dialog closes because the user will continue from the login dialog.
                    SyncSubmitFragment.this.dismiss();
                }
            });
        }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The progress layout is hidden here too, so it does not stay visible if the dialog closes
        // before the sync task finishes loading.
        View spinnerLayout = S1ViewerActivity.getProgressLayout();
        spinnerLayout.setVisibility(View.GONE);
    }

    public final void startSync(){
        try {
            // The progress bar is shown before the dialog goes away so the user sees the sync has
            // started.
            S1ViewerActivity.getProgressBar().setVisibility(View.VISIBLE);
            dialog.hide();
            SyncUtility.currentIndex = 0;
            // The service URL sent to SyncUtility is that of the first loaded geodatabase,
            // replacing the one found in onCreateView, and the sync index starts from zero.
            serviceUrl = S1ViewerActivity.geodatabases.get(SyncUtility.currentIndex).getServiceUrl();
            dialog.dismiss();
            // The database source defaults to "Oregon" and becomes "NISIMS" in the marker mode,
            // where the chosen unit's code is also saved as the sync office.
            String key = "Oregon";
            if (isNisims){ // active selection from list
                String office = Objects.requireNonNull(adminUnitsById.get(adminUnitSpinner.getId())).code;
                // The chosen unit's code is saved as the sync office.
                AppOptions.getInstance().setSyncOffice(office);
                key = "NISIMS";
            }
            // The submit button only calls this after a unit is recorded, so the stored item is
            // present here.
            String adminUnitChosenID = Objects.requireNonNull(adminUnitsById.get(adminUnitSpinner.getId())).code;
            String description = descriptionEdit.getText().toString();
            String editorUsername = editorUsernameEdit.getText().toString();

            // The job parameters travel as intent extras; taskToRun tells SyncUtility which
            // background task to start.
            Intent SUintent = new Intent(S1ViewerActivity.getAppContext(), SyncUtility.class);
            SUintent.putExtra("taskToRun", "initiateSyncSubmitBackgroundTask");
            SUintent.putExtra("serviceURL", serviceUrl);
            SUintent.putExtra("databaseSource", key);
            SUintent.putExtra("adminUnitChosenID", adminUnitChosenID);
            SUintent.putExtra("gdbArray", gdbNames);
            SUintent.putExtra("theDescriptionInfo", description);
            SUintent.putExtra("theEditorUsername", editorUsername);

            // The service is started first so it runs on its own; the binding that follows uses no
            // flags and an empty connection, so it receives no callbacks.
            S1ViewerActivity.getInstance().startService(SUintent);
            try {
                ServiceConnection mServiceConnection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName className, IBinder service) {
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName arg0) {
                    }
                };
                S1ViewerActivity.getInstance().bindService(SUintent,mServiceConnection , 0);
            } catch (Exception e){ e.printStackTrace(); }

        } catch (Exception ex){ ex.printStackTrace(); }
    }

    /**
     * Records the picked unit for the spinner it was built with, or treats the "<Search>" entry as
     * a request to type a search.
     */
    public class AdminUnitClickListener implements AdapterView.OnItemClickListener {
        public final AutoCompleteTextView spinner;

        public AdminUnitClickListener(AutoCompleteTextView spinner, AdapterView.OnItemClickListener old) {
            this.spinner = spinner;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Get the selected item
            Adapter adapter = parent.getAdapter();
            CodedValueItem selectedItem = (CodedValueItem) adapter.getItem(position);

            int spinnerId = spinner.getId();
            // Choosing "<Search>" clears the field and any recorded unit, shows the keyboard and
            // reopens the list so the user can type a filter.
            if ("<Search>".equals(selectedItem.code)) {
                // User clicked on the "<Search>" item: clear the field and show the keyboard
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                spinner.setText("");
                adminUnitsById.put(spinnerId, null);
                spinner.showDropDown();
            } else {
                // User made a real selection; skip the dropdown on the next click.
                showDropdownOnClick = false;
                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                adminUnitsById.put(spinnerId, selectedItem);
            }
        }
    }
}
