/*
 * Offers a menu of download and browse paths, each opening a different dialog or activity. One
 * click listener dispatches on the button ID. Each branch first looks up a fragment tag and does
 * nothing while a matching fragment exists, which prevents duplicate dialogs. The basemap,
 * tile-service and public-agency paths first empty the Temp folder under Offline_Base_Maps.
 * Creating the view also runs a GeodatabaseDeleter scan, and currentDialog lets
 * BasemapsDialogFragment close this dialog when its query fails.
 */
package app.basemap;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.map.layers.GeodatabaseDeleter;
import app.util2.AppUtils;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.downloadsync.MapDownloadPublic;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Dialog that routes the user to one of five download or browse screens.
 */
public class ProjectChooserDialogFragment extends DialogFragment {
    public View rootView = null;
    public FragmentManager fragmentManager;
    /**
     * Static weak reference to the dialog from the latest onCreateView, read through
     * currentDialog.
     */
    public static WeakReference<Dialog> dialogRef;

    /**
     * Returns null once the referenced dialog has been garbage-collected.
     */
    public static Dialog currentDialog() {
        return dialogRef.get();
    }

    // Releases background callbacks and removes child views recursively.
    public final void clearViewTree(View v) {
        if (v.getBackground() != null) v.getBackground().setCallback(null);

        // AdapterView is excluded because removeAllViews throws UnsupportedOperationException on
        // it.
        if ((v instanceof ViewGroup) && (!(v instanceof AdapterView<?>))) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                clearViewTree(((ViewGroup) v).getChildAt(i));
            }
            ((ViewGroup) v).removeAllViews();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Choose the application's theme here.
        int theme = ThemeUtils.mapThemeStyle(getContext(), R.style.S1DialogFragment);
        setStyle(DialogFragment.STYLE_NORMAL, theme);
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.project_chooser, container, false);
        ThemeUtils.setupFragmentToolbar(this, rootView, getResources().getString(R.string.downloadDataForOffline));

        // Recorded on every view creation, so currentDialog follows the newest instance.
        dialogRef = new WeakReference<>(this.getDialog());
        fragmentManager = getActivity().getSupportFragmentManager();
        Button btnBLMPortal = rootView.findViewById(R.id.btnBLMPortal);
        Button btnFeatureService = rootView.findViewById(R.id.btnFeatureService);
        Button btnBLMTileMapServices = rootView.findViewById(R.id.btnBLMTileMapServices);
        Button btnArcGISDotCOM = rootView.findViewById(R.id.btnArcGISDotCOM);
        Button btnPublicAgency = rootView.findViewById(R.id.btnPublicAgency);


        // Each branch checks its own tag before showing anything, so a second tap while that
        // dialog is open has no effect.
        View.OnClickListener onClickListener = view -> {
            int id = view.getId();
            if (id == R.id.btnBLMPortal) {
                Fragment fragment = fragmentManager.findFragmentByTag("InstanceUserReference");
                if (fragment == null) {
                    ProgressDialogs portalGroupsDialog = new ProgressDialogs();
                    Bundle arguments = new Bundle();
                    // Both ProgressDialogs branches share one class and differ only by Group_Type:
                    // 1 for this button, 0 for the feature-service button.
                    arguments.putInt("Group_Type", 1);
                    portalGroupsDialog.setArguments(arguments);
                    portalGroupsDialog.show(fragmentManager, "InstanceUserReference");
                }
            } else if (id == R.id.btnArcGISDotCOM) {
                Fragment fragment = fragmentManager.findFragmentByTag("BasemapsDialogFragment");
                if (fragment == null) {
                    // Old temporary basemap files are removed before a new basemap browse starts.
                    deleteTempFiles();
                    BasemapsDialogFragment basemapsDialogFragment = new BasemapsDialogFragment();
                    basemapsDialogFragment.show(fragmentManager, "BasemapsDialogFragment");
                }
            } else if (id == R.id.btnFeatureService) {
                Fragment fragment = fragmentManager.findFragmentByTag("InstanceFeatureService");
                if (fragment == null) {
                    ProgressDialogs portalGroupsDialog = new ProgressDialogs();
                    Bundle arguments = new Bundle();
                    arguments.putInt("Group_Type", 0);
                    portalGroupsDialog.setArguments(arguments);
                    portalGroupsDialog.show(fragmentManager, "InstanceFeatureService");
                }
            } else if (id == R.id.btnBLMTileMapServices) {
                Fragment fragment = fragmentManager.findFragmentByTag("ItemListGeneralAgency");
                if (fragment == null) {
                    deleteTempFiles();
                    BaseMapDialog baseMapDialog = new BaseMapDialog();
                    baseMapDialog.show(fragmentManager, "ItemListGeneralAgency");
                }
            } else if (id == R.id.btnPublicAgency) {
                // Guarded by the same tag as the tile-service dialog, so this branch does nothing
                // while that dialog is showing.
                Fragment fragment = fragmentManager.findFragmentByTag("ItemListGeneralAgency");
                if (fragment == null) {
                    deleteTempFiles();
                    Intent intent = new Intent(getContext(), MapDownloadPublic.class);
                    // FLAG_ACTIVITY_NEW_TASK lets the activity be started from a Context that is
                    // not an Activity; this chooser is then dismissed.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                    dismiss();
                }
            }
        };
        View[] buttons = {btnBLMPortal, btnArcGISDotCOM, btnFeatureService, btnBLMTileMapServices, btnPublicAgency};
        for(View button : buttons) button.setOnClickListener(onClickListener);

        // Runs an archive scan each time the view is created.
        GeodatabaseDeleter garbageCollector = new GeodatabaseDeleter();
        garbageCollector.scanArchive();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            clearViewTree(rootView);
            rootView = null;
            // Removes the fragment through the viewer's fragment manager; an
            // IllegalStateException, for example from committing after state is saved, is caught
            // and logged.
            FragmentManager fm = S1ViewerActivity.getInstance().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(this);
            ft.commit();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    public final void deleteTempFiles() {
        File dir = new File(S1ViewerActivity.dataDirectory + "/Offline_Base_Maps");
        // listFiles returns null when the directory is missing or unreadable, in which case
        // nothing is deleted.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                String path = file.getName();
                // getName holds no separator, so lastIndexOf returns -1 and substring(0) keeps the
                // whole name: "Temp" stays "Temp" and is deleted recursively.
                String relativePath = path.substring(path.lastIndexOf("/")+1);
                if(relativePath.equals("Temp")) {
                    AppUtils.deleteRecursive(file);
                }
            }
        }
    }
}
