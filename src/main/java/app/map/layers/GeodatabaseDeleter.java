/*
 * Deletes downloaded geodatabases from the device after unregistering them from their feature
 * service, either one path (deleteGeodatabase) or a list (deleteAt, which continues through
 * deleteRemaining). Each run loads the geodatabase into the static currentGeodatabase and uses its
 * agency type and stored creator to choose a credential and check the signed-in user. It then
 * unregisters through a GeodatabaseSyncTask and calls finishDelete to remove files and close the
 * UI. When unregistering fails, the file is first copied into dataDir/.archive; scanArchive and
 * processPendingArchive retry those copies later, one at a time.
 */
package app.map.layers;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.FileUtils;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.tasks.geodatabase.GeodatabaseSyncTask;

import app.autopopulate.AppOptions;
import app.basemap.BasemapManager;
import app.data.session.FeatureInfoManager;
import app.geo.GisUtils;
import app.geo.MapCalculationDialog;
import app.login.FeatureServiceLoginDialog;
import app.util2.BitmapCache;
import app.util2.AppUtils;
import app.util2.MessageDialog;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;
import gov.s1.s1mobile.settings.S1Options;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class GeodatabaseDeleter {

    public static GeodatabaseDeleter instance = null;
    /**
     * Geodatabase being deleted. deleteAt and deleteGeodatabase set it, and the unregister
     * methods, showLoginDialog and finishDelete read it later, so starting another deletion
     * replaces the one they act on.
     */
    public static Geodatabase currentGeodatabase;
    /**
     * Replaced by each showProgressDialog call; every dismiss in this class acts on the latest
     * instance.
     */
    public Dialog progressDialog;

    /**
     * Absolute paths of archived copies waiting to be unregistered; scanArchive fills it and
     * processPendingArchive consumes it from index 0.
     */
    public final ArrayList<String> pendingPaths = new ArrayList<>();

    /**
     * Deletes the geodatabase at paths[currIndex]; currPath is the directory that finishDelete
     * removes along with it. After a successful unregister, deleteRemaining moves on to the next
     * index, so a single call works through the whole list.
     */
    public void deleteAt(final ArrayList<String> paths, final int currIndex, final String currPath,
                         final FragmentManager fragmentManager) {

        showProgressDialog();

        final File gdb = new File(paths.get(currIndex));
        try {
            // A file that cannot be opened as a geodatabase is reported as corrupt and its files
            // are removed straight away by finishDelete.
            currentGeodatabase = new Geodatabase(paths.get(currIndex));
        } catch (Exception ex) {

            ex.printStackTrace();
            Toast.makeText(S1ViewerActivity.getInstance(), "Corrupt Geodatabase Deleted",
                    Toast.LENGTH_LONG).show();
            finishDelete(paths.get(currIndex), currPath, fragmentManager);
        }

        try {
            // If the file no longer exists, the progress dialog is created but never shown and
            // nothing is unregistered.
            if (gdb.exists()) {

                progressDialog.show();

                try {

                    currentGeodatabase.loadAsync();

                    // The agency check runs inside a second done-loading listener, which is
                    // registered after the first load completes.
                    currentGeodatabase.addDoneLoadingListener(() -> {
                        try {
                            currentGeodatabase.loadAsync();

                            currentGeodatabase.addDoneLoadingListener(() -> {
                                try {

                                    // The agency type selects the credential and the ownership
                                    // rule. A value other than the four compared here matches no
                                    // branch, so no unregistering or deletion starts.
                                    final String agencyType = BasemapManager.getInstance().getAgencyType(currentGeodatabase);
                                    String creatorPath;
                                    String creatorIdentity;
                                    if (agencyType.equals("AH")) {
                                        creatorPath = BasemapManager.getInstance().resolveSiblingPath("creator", currentGeodatabase.getPath());
                                        // When resolveSiblingPath returns the string "Not there",
                                        // no creator is compared and deletion proceeds with
                                        // oAuthCredential.
                                        if (creatorPath.equals("Not there")) {
                                            unregisterAndDelete("hosted", paths, currIndex, fragmentManager, currPath);
                                            progressDialog.dismiss();
                                        } else {
                                            creatorIdentity = BasemapManager.getInstance().readFile(creatorPath);
                                            // Spaces are stripped from both names before
                                            // comparing, so "ab c" and "abc" match; String.equals
                                            // still distinguishes case.
                                            creatorIdentity = creatorIdentity.replace(" ", "");
                                            String userName = S1ViewerActivity.oAuthCredential.getUsername();
                                            userName = userName.replace(" ", "");
                                            if (userName.equals(creatorIdentity)) {
                                                unregisterAndDelete("hosted", paths, currIndex, fragmentManager, currPath);
                                                progressDialog.dismiss();
                                            } else {
                                                // A different user is offered a log-off instead. The
                                                // progress dialog and layer fragments close and
                                                // nothing is deleted.
                                                GisUtils.showLogoffPrompt("You are logging into Feature Service as a different AD user than who downloaded this feature service.  User who created this GDB is " + creatorIdentity + " and user currently logged in is " + S1ViewerActivity.oAuthCredential.getUsername() + ".  In order to delete this GDB " + creatorIdentity + " will need to re-login to S1.  Do you want to Log Off S1?  If you choose No you can still work offline, you will just not be able to delete this GDB.");
                                                progressDialog.dismiss();
                                                dismissFragments(fragmentManager);
                                            }
                                        }
                                    } else if (agencyType.equals("AOPBLM")) {
                                        String internalCreator;
                                        // This branch uses the separate credential rather than
                                        // oAuthCredential; if none is set, the feature service
                                        // login dialog opens instead of deleting.
                                        if (S1ViewerActivity.credential != null) {
                                            creatorPath = BasemapManager.getInstance().resolveSiblingPath("creatorAgency", currentGeodatabase.getPath());

                                            if (creatorPath.equals("Not there")) {
                                                unregisterAndDelete("internal", paths, currIndex, fragmentManager, currPath);
                                            } else {
                                                internalCreator = BasemapManager.getInstance().readFileText(creatorPath);
                                                internalCreator = internalCreator.replace(" ", "");
                                                String userName = S1ViewerActivity.credential.getUsername();
                                                userName = userName.replace(" ", "");

                                                if (userName.equals(internalCreator)) {
                                                    unregisterAndDelete("internal", paths, currIndex, fragmentManager, currPath);
                                                } else {
                                                    MessageDialog.createDialog(S1ViewerActivity.getInstance(), "Delete Error",
                                                            "You are logging into Feature Service as a different AD user than who downloaded this feature service.  User who created this GDB is " + internalCreator + " and user currently logged in is " + S1ViewerActivity.credential.getUsername() + ".  In order to delete this GDB " + internalCreator + " will need to try to delete again with the proper AD account.",
                                                            0, null, "OK");
                                                    // Clearing the credential sends the next attempt for
                                                    // this type down the login-dialog branch.
                                                    S1ViewerActivity.credential = null;
                                                }
                                            }
                                        } else {

                                            showLoginDialog(currentGeodatabase.getServiceUrl());
                                        }
                                        // Dismissed here for every outcome of this branch,
                                        // including when the login dialog is shown.
                                        progressDialog.dismiss();
                                    } else if (agencyType.equals("AOPOther")) {
                                        // No creator check for this type; it unregisters with
                                        // oAuthCredential whoever is signed in.
                                        unregisterAndDelete("hosted", paths, currIndex, fragmentManager, currPath);
                                        progressDialog.dismiss();

                                    } else if (agencyType.equals("IP")) {
                                        // This branch reads the creatorAgency file without
                                        // comparing the path to "Not there", then applies the same
                                        // space-stripped name match with oAuthCredential.
                                        creatorPath = BasemapManager.getInstance().resolveSiblingPath("creatorAgency", currentGeodatabase.getPath());
                                        creatorIdentity = BasemapManager.getInstance().readFileText(creatorPath);
                                        creatorIdentity = creatorIdentity.replace(" ", "");
                                        String userName = S1ViewerActivity.oAuthCredential.getUsername();
                                        userName = userName.replace(" ", "");
                                        if (userName.equals(creatorIdentity)) {
                                            unregisterAndDelete("hosted", paths, currIndex, fragmentManager, currPath);
                                        } else {
                                            GisUtils.showLogoffPrompt("You are logging into Feature Service as a different AD user than who downloaded this feature service.  User who created this GDB is " + creatorIdentity + " and user currently logged in is " + S1ViewerActivity.oAuthCredential.getUsername() + ".  In order to delete this GDB " + creatorIdentity + " will need to re-login to S1.  Do you want to Log Off S1?  If you choose No you can still work offline, you will just not be able to delete this GDB.");
                                        }
                                        progressDialog.dismiss();
                                    }
                                } catch (Exception ex) {

                                    ex.printStackTrace();
                                }
                            });


                        } catch (Exception ex) {

                            ex.printStackTrace();
                        }
                    });
                } catch (Exception ex) {

                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * Single-path counterpart of deleteAt, with one load and the same agency and creator checks.
     * Success goes to unregisterAndArchive, which ends with finishDelete on grandParentPath and
     * does not continue to another path.
     */
    public void deleteGeodatabase(final String currPath, final String grandParentPath, final FragmentManager fragmentManager) {

        showProgressDialog();

        final File gdb = new File(currPath);
        try {
            currentGeodatabase = new Geodatabase(currPath);
        } catch (Exception ex) {

            ex.printStackTrace();
            Toast.makeText(S1ViewerActivity.getInstance(), "Corrupt Geodatabase Deleted",
                    Toast.LENGTH_LONG).show();
            // A geodatabase that cannot be constructed is treated as corrupt, and grandParentPath
            // is removed at once.
            finishDelete(currPath, grandParentPath, fragmentManager);
        }

        try {
            if (gdb.exists()) {

                progressDialog.show();

                try {

                    currentGeodatabase.loadAsync();

                    currentGeodatabase.addDoneLoadingListener(() -> {
                        try {

                            // As in deleteAt, an agency type outside the four handled values
                            // leaves the geodatabase registered and on disk.
                            final String agencyType = BasemapManager.getInstance().getAgencyType(currentGeodatabase);
                            String creatorPath;
                            String creatorIdentity;
                            if (agencyType.equals("AH")) {
                                creatorPath = BasemapManager.getInstance().resolveSiblingPath("creator", currentGeodatabase.getPath());
                                if (creatorPath.equals("Not there")) {
                                    unregisterAndArchive("hosted", currPath, grandParentPath, fragmentManager);
                                    progressDialog.dismiss();
                                } else {
                                    creatorIdentity = BasemapManager.getInstance().readFile(creatorPath);
                                    creatorIdentity = creatorIdentity.replace(" ", "");
                                    String userName = S1ViewerActivity.oAuthCredential.getUsername();
                                    userName = userName.replace(" ", "");
                                    if (userName.equals(creatorIdentity)) {
                                        unregisterAndArchive("hosted", currPath, grandParentPath, fragmentManager);
                                        progressDialog.dismiss();
                                    } else {
                                        GisUtils.showLogoffPrompt("You are logging into Feature Service as a different AD user than who downloaded this feature service.  User who created this GDB is " + creatorIdentity + " and user currently logged in is " + S1ViewerActivity.oAuthCredential.getUsername() + ".  In order to delete this GDB " + creatorIdentity + " will need to re-login to S1.  Do you want to Log Off S1?  If you choose No you can still work offline, you will just not be able to delete this GDB.");
                                        progressDialog.dismiss();
                                        dismissFragments(fragmentManager);
                                    }
                                }
                            } else if (agencyType.equals("AOPBLM")) {
                                String internalCreator;
                                if (S1ViewerActivity.credential != null) {
                                    creatorPath = BasemapManager.getInstance().resolveSiblingPath("creatorAgency", currentGeodatabase.getPath());

                                    // A missing creatorAgency file skips the user match and
                                    // unregisters with the separate credential.
                                    if (creatorPath.equals("Not there")) {
                                        unregisterAndArchive("internal", currPath, grandParentPath, fragmentManager);
                                    } else {
                                        internalCreator = BasemapManager.getInstance().readFileText(creatorPath);
                                        internalCreator = internalCreator.replace(" ", "");
                                        String userName = S1ViewerActivity.credential.getUsername();
                                        userName = userName.replace(" ", "");

                                        if (userName.equals(internalCreator)) {
                                            unregisterAndArchive("internal", currPath, grandParentPath, fragmentManager);
                                        } else {
                                            MessageDialog.createDialog(S1ViewerActivity.getInstance(), "Delete Error",
                                                    "You are logging into Feature Service as a different AD user than who downloaded this feature service.  User who created this GDB is " + internalCreator + " and user currently logged in is " + S1ViewerActivity.credential.getUsername() + ".  In order to delete this GDB " + internalCreator + " will need to try to delete again with the proper AD account.",
                                                    0, null, "OK");
                                            // Cleared so that the next delete attempt asks for a
                                            // feature service login again.
                                            S1ViewerActivity.credential = null;
                                        }
                                    }
                                } else {
                                    showLoginDialog(currentGeodatabase.getServiceUrl());
                                }
                                progressDialog.dismiss();
                            } else if (agencyType.equals("AOPOther")) {
                                unregisterAndArchive("hosted", currPath, grandParentPath, fragmentManager);
                                progressDialog.dismiss();

                            } else if (agencyType.equals("IP")) {
                                // Same rule as the IP branch of deleteAt: the creatorAgency file
                                // is read and compared with the oAuth user name, spaces removed.
                                creatorPath = BasemapManager.getInstance().resolveSiblingPath("creatorAgency", currentGeodatabase.getPath());
                                creatorIdentity = BasemapManager.getInstance().readFileText(creatorPath);
                                creatorIdentity = creatorIdentity.replace(" ", "");
                                String userName = S1ViewerActivity.oAuthCredential.getUsername();
                                userName = userName.replace(" ", "");
                                if (userName.equals(creatorIdentity)) {
                                    unregisterAndArchive("hosted", currPath, grandParentPath, fragmentManager);
                                } else {
                                    GisUtils.showLogoffPrompt("You are logging into Feature Service as a different AD user than who downloaded this feature service.  User who created this GDB is " + creatorIdentity + " and user currently logged in is " + S1ViewerActivity.oAuthCredential.getUsername() + ".  In order to delete this GDB " + creatorIdentity + " will need to re-login to S1.  Do you want to Log Off S1?  If you choose No you can still work offline, you will just not be able to delete this GDB.");
                                }
                                progressDialog.dismiss();
                            }
                        } catch (Exception ex) {

                            ex.printStackTrace();
                        }
                    });
                } catch (Exception ex) {

                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * Removes the current entry's files, then starts deleteAt for the next index, using that
     * path's parent directory as its directory to remove. Example with 3 paths: currIndex 1 gives
     * 1+1+1 = 3 <= 3, so index 2 runs; at currIndex 2, 4 > 3 and the list ends.
     */
    public final void deleteRemaining(final ArrayList<String> paths, final int currIndex, final FragmentManager fragmentManager, final String currPath) {

        finishDelete(paths.get(currIndex), currPath, fragmentManager);
        if (currIndex + 1 + 1 <= paths.size()) {
            deleteAt(paths, currIndex + 1, new File(paths.get(currIndex + 1)).getParentFile().getPath(), fragmentManager);
        } else {
            // After the last entry, the parent of the removed directory is inspected, but only
            // when its path contains "p13"; then the level above is handed to
            // deleteEmptyWebMapDir.
            File grandParent = new File(currPath).getParentFile();
            if (grandParent.getPath().contains("p13")) {
                deleteEmptyWebMapDir(grandParent.getParentFile());
            }
        }
    }

    /**
     * Deletes children before their directory, because File.delete fails on a directory that is
     * not empty. Return values are ignored, so anything that cannot be deleted is left in place
     * without an error.
     */
    public static void deleteRecursively(final File file) {

        if (file.isDirectory()) {
            final File[] files = file.listFiles();
            // A null listing skips straight to deleting the directory itself.
            if (files != null && files.length > 0) {
                for (final File f : files) {
                    deleteRecursively(f);
                }
            }
            file.delete();
        } else {
            file.delete();
        }
    }

    /**
     * Only logs an IOException, so closing the second stream in a finally block still runs when
     * closing the first one fails.
     */
    private static void closeQuietly(final Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Retries the archived copy at pendingPaths[0]: loads it, unregisters it, closes it, drops the
     * entry and recurses while entries remain, so copies are handled in order and never in
     * parallel. The entry is dropped whether unregistering succeeded or threw.
     */
    public final void processPendingArchive() {

        final File gdb = new File(pendingPaths.get(0));
        final Geodatabase geodatabase = new Geodatabase(pendingPaths.get(0));
        try {
            if (gdb.exists()) {

                try {

                    geodatabase.loadAsync();

                    geodatabase.addDoneLoadingListener(() -> {

                        try {
                            final String serviceUri = geodatabase.getServiceUrl();
                            // Services whose URL contains arcgis.com use oAuthCredential. Other
                            // services use the separate credential when the portal is on
                            // arcgis.com, and are skipped while no such credential is set.
                            // Everything else uses oAuthCredential.
                            if (serviceUri.contains("arcgis.com")) {
                                unregisterAndDeleteFile("hosted", serviceUri, geodatabase);

                            } else {
                                if (S1ViewerActivity.portal.getUri().contains("arcgis.com")) {

                                    if (S1ViewerActivity.credential != null) {

                                        unregisterAndDeleteFile("internal", serviceUri, geodatabase);
                                    }

                                } else {
                                    unregisterAndDeleteFile("hosted", serviceUri, geodatabase);

                                }
                            }
                            // Closed before the next entry, so at most one archived geodatabase is
                            // open here at a time.
                            geodatabase.close();
                            pendingPaths.remove(0);
                            if (pendingPaths.size() > 0)
                                processPendingArchive();


                        } catch (Exception ex) {

                            geodatabase.close();
                            pendingPaths.remove(0);
                            if (pendingPaths.size() > 0)
                                processPendingArchive();
                            ex.printStackTrace();
                        }

                    });

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void showProgressDialog() {

        // A new Dialog on each call, stored in the field so that later dismiss calls reach this
        // instance.
        progressDialog = new Dialog(S1ViewerActivity.getInstance()) {
            // setCancelable(false) below blocks outside touches and cancel, but the back button
            // still closes the dialog through this override.
            @Override
            public void onBackPressed() {
                progressDialog.dismiss();
            }
        };
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress_dialog);
        final ProgressBar progressBar = progressDialog.findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.MULTIPLY);
        progressBar.getProgressDrawable().setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.MULTIPLY);

        final TextView dlgMessage = progressDialog.findViewById(R.id.dlgMessage);
        dlgMessage.setText("Deleting Geodatabase");

        final TextView dlgSubMessage = progressDialog.findViewById(R.id.dlgSubMessage);
        // The sub-message is hidden so only "Deleting Geodatabase" shows.
        if (dlgSubMessage.getVisibility() == View.VISIBLE) {
            dlgSubMessage.setVisibility(View.GONE);
        }

        dlgMessage.setBackgroundDrawable(new ColorDrawable(ThemeUtils.getAccentColor()));
        progressDialog.setCancelable(false);
    }

    /**
     * Unregisters currentGeodatabase from its service, then continues the list through
     * deleteRemaining. type "hosted" selects oAuthCredential and any other value selects the
     * separate credential. If the sync task fails to load, a restart dialog appears and no files
     * are removed.
     */
    public final void unregisterAndDelete(final String type, final ArrayList<String> paths, final int currIndex, final FragmentManager fragmentManager, final String currPath) {
        try {

            final GeodatabaseSyncTask gdbSyncTask = new GeodatabaseSyncTask(currentGeodatabase.getServiceUrl());

            BasemapManager.pendingPath = "delete";

            if (type.equals("hosted")) {
                gdbSyncTask.setCredential(S1ViewerActivity.oAuthCredential);
            } else {
                gdbSyncTask.setCredential(S1ViewerActivity.credential);
            }

            gdbSyncTask.loadAsync();
            gdbSyncTask.addDoneLoadingListener(() -> {
                try {
                    if (gdbSyncTask.getLoadStatus() == LoadStatus.LOADED) {
                        final Future<Void> unregisterResult = gdbSyncTask.unregisterGeodatabaseAsync(currentGeodatabase);
                        try {
                            // get() waits for the service's answer; a failure throws into the
                            // archive copy below.
                            unregisterResult.get();
                            deleteRemaining(paths, currIndex, fragmentManager, currPath);
                        } catch (Exception ex) {

                            // unregistering failed: keep a copy in the archive folder for a later retry
                            File dir;
                            try {
                                dir = new File(S1ViewerActivity.dataDir + "/.archive");
                                if (!dir.exists()) {
                                    dir.mkdir();
                                }
                                final File src = new File(paths.get(currIndex));
                                final FileInputStream is = new FileInputStream(src);
                                final String name = src.getName();
                                // The copy keeps the source file name, and FileOutputStream
                                // truncates an existing file, so an earlier copy with the same
                                // name is replaced.
                                final File dest = new File(dir + "/" + name);
                                final FileOutputStream os = new FileOutputStream(dest);
                                try {
                                    // From API level Q onward the open streams are copied. Older
                                    // versions copy by path through BitmapCache, and the streams
                                    // are only closed.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        FileUtils.copy(is, os);
                                    } else {
                                        BitmapCache.copyFile(paths.get(currIndex), dir + "/" + name);
                                    }
                                    deleteRemaining(paths, currIndex, fragmentManager, currPath);
                                    // The copy's timestamp is reset to now;
                                    // unregisterAndDeleteFile counts its 35-day limit from it when
                                    // a retry fails.
                                    dest.setLastModified(Calendar.getInstance().getTimeInMillis());
                                } catch (IOException e) {

                                    // A failed copy does not stop deletion: the geodatabase is
                                    // removed without an archived copy.
                                    deleteRemaining(paths, currIndex, fragmentManager, currPath);
                                    e.printStackTrace();
                                } finally {
                                    closeQuietly(is);
                                    closeQuietly(os);
                                }
                            } catch (FileNotFoundException e) {
                                // If the source cannot be opened, the current entry is removed
                                // and the remaining paths are still processed.
                                deleteRemaining(paths, currIndex, fragmentManager, currPath);
                                e.printStackTrace();
                            }
                        }
                    } else {
                        String logMsg = "Unregistering feature service(" + currentGeodatabase.getServiceUrl() + ") failed.  Either the Feature Service is currently down or you have accessed a new ArcGIS Token Service.  Restarting S1 will solve the issue if you are accessing a new ArcGIS Token Service.  If problem persists after restart contact your local GIS support.";

                        BasemapManager.getInstance().showRestartDialog(S1ViewerActivity.getInstance(), logMsg);

                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
            });

        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * Opens the feature service login with automatic download, the pending action set to "delete",
     * and a message naming the service. Example: ".../services/Roads/FeatureServer" gives temp
     * ".../services/Roads" and gdbName "Roads". A URL without "/FeatureServer" makes lastIndexOf
     * return -1, and substring throws into the catch, so no dialog appears.
     */
    public void showLoginDialog(final String serviceUri) {

        try {
            FeatureServiceLoginDialog dialog = new FeatureServiceLoginDialog();
            dialog.autoDownload = true;
            BasemapManager.pendingPath = "delete";

            String temp = serviceUri.substring(0, serviceUri.lastIndexOf("/FeatureServer"));
            String gdbName = serviceUri.substring(temp.lastIndexOf("/") + 1, temp.length());
            FeatureServiceLoginDialog.loginError = "You must login to the feature service " + gdbName + " before it can be deleted.";
            dialog.fsUrl = serviceUri;
            dialog.geodatabase = currentGeodatabase;

            dialog.show(S1ViewerActivity.getInstance().getSupportFragmentManager(), "featureServiceLogin");
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * Same unregister-then-delete flow as unregisterAndDelete, but for one path. Every outcome of
     * the unregister ends in finishDelete on grandParent, with or without an archived copy; only a
     * failed sync-task load stops it with the restart dialog.
     */
    public final void unregisterAndArchive(final String type, final String currPath, final String grandParent, final FragmentManager fragmentManager) {

        final GeodatabaseSyncTask gdbSyncTask = new GeodatabaseSyncTask(currentGeodatabase.getServiceUrl());

        BasemapManager.pendingPath = "delete";

        if (type.equals("hosted")) {
            gdbSyncTask.setCredential(S1ViewerActivity.oAuthCredential);
        } else {
            gdbSyncTask.setCredential(S1ViewerActivity.credential);
        }

        gdbSyncTask.loadAsync();
        gdbSyncTask.addDoneLoadingListener(() -> {
            if (gdbSyncTask.getLoadStatus() == LoadStatus.LOADED) {
                final Future<Void> unregisterResult = gdbSyncTask.unregisterGeodatabaseAsync(currentGeodatabase);
                try {
                    unregisterResult.get();
                    finishDelete(currPath, grandParent, fragmentManager);
                } catch (Exception ex) {

                    // unregistering failed: keep a copy in the archive folder for a later retry
                    File dir;
                    try {
                        dir = new File(S1ViewerActivity.dataDir + "/.archive");
                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                        final File src = new File(currPath);
                        final FileInputStream is = new FileInputStream(src);
                        final String name = src.getName();
                        final File dest = new File(dir + "/" + name);
                        final FileOutputStream os = new FileOutputStream(dest);
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                FileUtils.copy(is, os);
                            } else {
                                BitmapCache.copyFile(currPath, dir + "/" + name);
                            }
                            // Deletion finishes before the copy's timestamp is reset; the streams
                            // are closed in the finally block after both steps.
                            finishDelete(currPath, grandParent, fragmentManager);
                            dest.setLastModified(Calendar.getInstance().getTimeInMillis());
                        } catch (IOException e) {

                            finishDelete(currPath, grandParent, fragmentManager);
                            e.printStackTrace();
                        } finally {
                            closeQuietly(is);
                            closeQuietly(os);
                        }
                    } catch (FileNotFoundException e) {
                        finishDelete(currPath, grandParent, fragmentManager);
                        e.printStackTrace();
                    }
                }
            } else {
                String logMsg = "Unregistering feature service(" + currentGeodatabase.getServiceUrl() + ") failed.  Either the Feature Service is currently down or you have accessed a new ArcGIS Token Service.  Restarting S1 will solve the issue if you are accessing a new ArcGIS Token Service.  If problem persists after restart contact your local GIS support.";

                BasemapManager.getInstance().showRestartDialog(S1ViewerActivity.getInstance(), logMsg);
            }

        });
    }

    /**
     * Removes the cached file for currPath and the whole grandParent directory, and closes
     * currentGeodatabase. Each step has its own try, so a failed cache delete or close still lets
     * the directory be removed.
     */
    public final void finishDelete(final String currPath, final String grandParent, final FragmentManager fragmentManager) {

        try {
            AppUtils.deleteCachedFile(currPath);
            currentGeodatabase.close();
        } catch (Exception ex) {

            ex.printStackTrace();
        }
        try {
            deleteRecursively(new File(grandParent));
        } catch (Exception ex) {

            ex.printStackTrace();
        }

            // The map reset happens only while the extent overlay holds graphics and currPath
            // contains activeDbPath. Otherwise only the dialogs close and the success toast
            // appears.
            boolean contains = S1ViewerActivity.extentOverlay.getGraphics().size() > 0;
            if (contains) {
                try {
                    if (currPath.contains(AppOptions.getInstance().activeDbPath)) {

                        // clear all graphics
                        S1ViewerActivity.extentOverlay.getGraphics().clear();
                        // clear all layers
                        S1ViewerActivity.arcGISMap.getOperationalLayers().clear();
                        String layerSettingsFile = "S1LayerVisibility";
                        File file = new File(S1ViewerActivity.dataDirectory, layerSettingsFile);
                        if (file.exists()) {
                            file.delete();
                        }
                        // clear all Gdbs
                        GisUtils.closeGeodatabases();

                        FeatureInfoManager.reset();

                        // MapCalculationDialog opens non-cancelable with gdbRemoved=true in its
                        // arguments.
                        MapCalculationDialog dialog = new MapCalculationDialog();
                        S1Options.saveActiveMaps("NONE", "", "");
                        final Bundle mapBundle = new Bundle();
                        mapBundle.putBoolean("gdbRemoved", true);
                        dialog.setArguments(mapBundle);
                        dialog.setCancelable(false);
                        dialog.show(S1ViewerActivity.getInstance().getSupportFragmentManager(), "MapCalcML");
                    }
                    progressDialog.dismiss();
                    dismissFragments(fragmentManager);
                    S1ViewerActivity.getInstance().runOnUiThread(() -> Toast.makeText(S1ViewerActivity.getInstance(), "Geodatabase Successfully Deleted", Toast.LENGTH_LONG).show());
                } catch (final Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    dismissFragments(fragmentManager);
                }
            } else {
                progressDialog.dismiss();
                dismissFragments(fragmentManager);
                S1ViewerActivity.getInstance().runOnUiThread(() -> Toast.makeText(S1ViewerActivity.getInstance(), "Geodatabase Successfully Deleted", Toast.LENGTH_LONG).show());
            }
        }



    /**
     * Removes a directory that has no subdirectories at all. A directory whose path contains
     * "WebMap" is also removed when none of its subdirectories directly holds a file ending in
     * ".geodatabase", compared case-insensitively. Example: WebMap/a holds only a.json, so WebMap
     * goes; WebMap/b holds B.GEODATABASE, so it stays.
     */
    public static void deleteEmptyWebMapDir(final File parent) {

        File[] parentDirs = parent.listFiles(File::isDirectory);
        // A null listing, from a parent that is not a directory or cannot be read, leaves
        // everything as it is.
        if (parentDirs != null) {
            if (parentDirs.length == 0) {
                deleteRecursively(parent);
            } else if (parent.getPath().contains("WebMap") && parent.isDirectory()) {

                boolean gdbFound = false;
                for (File folder : parentDirs) {
                    if (folder.isDirectory()) {
                        final File[] files = folder.listFiles();
                        for (File file : files) {
                            if (file.getName().toLowerCase().endsWith(".geodatabase")) {
                                gdbFound = true;
                                // This break ends only the scan of the current folder, but
                                // gdbFound stays true, so the directory is kept.
                                break;
                            }
                        }
                    }
                }
                if (!gdbFound)
                    deleteRecursively(parent);
            }
        }


    }

    /**
     * Closes the fragments tagged "basemapFragment" and "manageLayers" if they are attached; a
     * missing tag is skipped.
     */
    public final void dismissFragments(final FragmentManager fragmentManager) {

        final DialogFragment basemapFragment = (LayerListFragment) fragmentManager.findFragmentByTag("basemapFragment");
        if (basemapFragment != null)
            basemapFragment.dismiss();

        final DialogFragment layerFragment = (ManageLayersFragment) fragmentManager.findFragmentByTag("manageLayers");
        if (layerFragment != null)
            layerFragment.dismiss();
    }

    /**
     * Queues every file in dataDir/.archive and starts processPendingArchive. An empty or missing
     * folder starts nothing.
     */
    public void scanArchive() {
        try {

            final File dir = new File(S1ViewerActivity.dataDir + "/.archive");
            if (dir.exists()) {
                final File[] files = dir.listFiles();
                if (files.length > 0) {
                    for (File file : files) {
                        pendingPaths.add(file.getAbsolutePath());
                    }
                    processPendingArchive();
                }

            }

        } catch (Exception ex) {

            ex.printStackTrace();

        }

    }

    /**
     * Unregisters an archived copy with the given credential type and deletes the file on success.
     * If the service reports 404, the copy is deleted too. Any other failure keeps the file until
     * it is more than 35 days old.
     */
    public final void unregisterAndDeleteFile(final String type, final String serviceUri, final Geodatabase geodatabase) {


        try {

            final GeodatabaseSyncTask gdbSyncTask = new GeodatabaseSyncTask(serviceUri);

            BasemapManager.pendingPath = "delete";

            if (type.equals("hosted")) {
                gdbSyncTask.setCredential(S1ViewerActivity.oAuthCredential);
            } else {
                gdbSyncTask.setCredential(S1ViewerActivity.credential);
            }

            // Unlike the other unregister methods, no loadAsync is called on the sync task before
            // unregistering.
            final Future<Void> unregisterResult = gdbSyncTask.unregisterGeodatabaseAsync(geodatabase);
            try {
                unregisterResult.get();
                final File gdb = new File(geodatabase.getPath());
                if (gdb.exists())
                    gdb.delete();
            } catch (InterruptedException | ExecutionException e) {

                // The message is taken from the cause's cause, two levels below the exception that
                // get() throws; if either level is missing, the message is null and the age rule
                // applies.
                Throwable cause = e.getCause();
                Throwable entendedCause = null;
                if (cause != null) {
                    entendedCause = cause.getCause();
                }

                String errorMsg = entendedCause != null ? entendedCause.getMessage() : null;

                final File gdb = new File(geodatabase.getPath());

                if (errorMsg != null && errorMsg.contains("404")) {
                    if (gdb.exists())
                        gdb.delete();
                } else {
                    // archived copies older than 35 days are dropped
                    final Calendar calendar = Calendar.getInstance();

                    // Example: a copy last modified 40 days ago is before the cutoff and is
                    // deleted; one from 10 days ago stays for the next scanArchive.
                    calendar.add(Calendar.DAY_OF_YEAR, -35);

                    Date lastModified = new Date(gdb.lastModified());

                    if (lastModified.before(calendar.getTime()))
                        gdb.delete();
                }
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
