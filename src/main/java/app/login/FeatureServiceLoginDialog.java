/*
 * Login screen that takes a user name and password for a feature service, sets
 * S1ViewerActivity.credential from them, and then picks the next step from
 * BasemapManager.pendingPath, fromSync and autoDownload. A click validates and normalizes the name
 * and builds the credential. It then either starts and binds the SyncUtility service, or hides
 * itself and runs LoginTask behind a progress dialog. LoginTask requests a token for fsUrl off the
 * main thread and, back on the main thread, opens MapExtentDownloadFS, deletes local geodatabases,
 * reports status, or counts down BasemapManager.latch so a thread waiting in
 * S1AuthenticationChallengeHandler can go on. Callers set public fields such as fsUrl, geodatabase
 * and fromSync before the dialog is shown, and the static loginError is read when the view is
 * built.
 */
package app.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.security.OAuthTokenCredential;
import com.esri.arcgisruntime.security.UserCredential;

import app.basemap.TokenGenerator;
import app.basemap.BasemapManager;
import app.map.layers.GeodatabaseDeleter;
import app.map.layers.LayerListFragment;
import app.util2.AppUtils;
import app.util2.MessageDialog;
import app.util2.ThemeUtils;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.downloadsync.MapExtentDownloadFS;
import gov.s1.s1mobile.downloadsync.SyncUtility;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class FeatureServiceLoginDialog extends DialogFragment {
    /**
     * Static copy of the password from the latest click that passed the blank checks; it is
     * written before any token request runs, so it holds that password whether or not the login
     * succeeds.
     */
    public static String lastPassword;
    /**
     * Static message read only when the view is built: exactly "error" shows the layout's own
     * error text, text containing "You must login to the feature service" is shown as given, and
     * any other value or null hides the error line. Any non-null value also hides the viewer's
     * progress bar.
     */
    public static String loginError;
    public EditText usernameField;

    /**
     * When true, a click starts the sync service instead of LoginTask, except when pendingPath is
     * "submitQAQCSync"; a null left by the caller is turned into false in onCreateView.
     */
    public Boolean fromSync;

    public ViewGroup progressView;
    public View rootView;

    /**
     * Local geodatabase whose folder is searched for the creatorAgency file, and whose data is
     * removed after a successful login when autoDownload is true.
     */
    public Geodatabase geodatabase;
    /**
     * Service URL handed to TokenGenerator.generateToken and passed to MapExtentDownloadFS as
     * "fsURL".
     */
    public String fsUrl;
    public EditText passwordField;
    /**
     * Running LoginTask, kept so the progress dialog's dismiss listener can cancel it.
     */
    public AsyncTask loginTask;
    public Dialog progressDialog;
    public String projectName;
    public String itemId;
    public boolean versionTracking;
    /**
     * When true, a successful login removes the local geodatabase data instead of opening a
     * download screen.
     */
    public Boolean autoDownload = false;
    /**
     * Text of the creatorAgency file with spaces removed, or empty when none was read; if it
     * contains "BLM\\" it becomes the credential user name in place of what was typed.
     */
    public String creatorAgency = "";
    public String versionTrackingTag;

    /**
     * Walks the view tree depth first, detaching each background drawable's callback and then
     * removing every child of each ViewGroup. An AdapterView is neither recursed into nor emptied,
     * because it rejects removeAllViews; only its own background is detached.
     */
    public final void clearViewTree(View v) {
        Drawable d = v.getBackground();
        if (d != null) d.setCallback(null);
        ViewGroup vg;
        if ((v instanceof ViewGroup) && !(v instanceof AdapterView)) {
            vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); ++i) {
                clearViewTree(vg.getChildAt(i));
            }
            vg.removeAllViews();
        }
    }

    /**
     * Applies the themed dialog style before the dialog is built in onCreateDialog, and retains
     * the instance across configuration changes so the public fields set by the caller survive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NORMAL, ThemeUtils.mapThemeStyle(getContext(), R.style.S1DialogFragment));
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    /**
     * Builds the dialog with a Back override that hides the viewer's progress bar and message
     * text, resets LayerListFragment.pendingCount to 0 and dismisses; each step has its own catch,
     * so a failure in one does not skip the rest.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                try {
                    S1ViewerActivity.getProgressBar().setVisibility(View.GONE);
                    S1ViewerActivity.getMessageText().setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    LayerListFragment.pendingCount = 0;
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                dismiss();
            }
        };
        return dialog;
    }

    /**
     * Inflates the login form, prepares the progress dialog, makes sure an OAuth credential is
     * cached, wires the Back key and the login button, and pre-fills the user name from the
     * creatorAgency file.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.rootView = inflater.inflate(R.layout.feature_service_login, container, false);
        ThemeUtils.setupFragmentToolbar(this, this.rootView, "Log Into Feature Service");
        getDialog().setCanceledOnTouchOutside(false);
        // Separate untitled dialog shown while LoginTask runs, with the message "Verifying
        // Credentials" and the sub-message hidden.
        this.progressDialog = new Dialog(getContext());
        this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.progressDialog.setContentView(R.layout.progress_dialog);
        ProgressBar progressBar = (ProgressBar) this.progressDialog.findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        progressBar.getProgressDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        TextView progressM = (TextView) this.progressDialog.findViewById(R.id.dlgMessage);
        progressM.setText("Verifying Credentials");
        TextView progressSub = (TextView) this.progressDialog.findViewById(R.id.dlgSubMessage);
        if (progressSub.getVisibility() == View.VISIBLE) progressSub.setVisibility(View.GONE);
        progressM.setBackgroundDrawable(new ColorDrawable(ThemeUtils.getAccentColor()));
        Activity mContext = getActivity();
        getContext();
        LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.progressView = (ViewGroup) li.inflate(R.layout.progress_dialog, null);
        // Any dismissal of the progress dialog cancels loginTask and dismisses this fragment too,
        // so every path in onPostExecute that dismisses the progress dialog also closes this
        // screen.
        this.progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AsyncTask asyncTask = FeatureServiceLoginDialog.this.loginTask;
                if (asyncTask != null) {
                    asyncTask.cancel(true);
                }
                FeatureServiceLoginDialog.this.dismiss();
            }
        });
        // Not cancelable, so Back cannot close it while the token request runs.
        this.progressDialog.setCancelable(false);
        // Caches the portal's credential in S1ViewerActivity.oAuthCredential when none is held
        // yet; if the portal failed to load, the session is restored instead. The click handler
        // later reads this credential's user name for download paths.
        if (S1ViewerActivity.oAuthCredential == null) {
            if (S1ViewerActivity.portal.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
                try {
                    StartupController.restoreSession("FSLogin");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                S1ViewerActivity.oAuthCredential = (OAuthTokenCredential) S1ViewerActivity.portal.getCredential();
            }
        }
        // Back closes the login and unwinds whichever flow asked for it, chosen by
        // BasemapManager.pendingPath; a null path is treated as empty and matches nothing.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                dialog.cancel();
                String str = BasemapManager.pendingPath == null ? "" : BasemapManager.pendingPath;
                // 65535 matches none of the branch codes 0, 1 or 2 below, so an unmatched path
                // takes no branch; the hash test only narrows the choice and equals decides.
                char c2 = 65535;
                int hashCode = str.hashCode();
                if (hashCode != 3545755) {
                    if (hashCode != 1427818632) {
                        if (hashCode == 2039140702 && str.equals("downloadWM")) {
                            c2 = 0;
                        }
                    } else if (str.equals("download")) {
                        c2 = 1;
                    }
                } else if (str.equals("sync")) {
                    c2 = 2;
                }
                // "downloadWM" and "download" back out of the calling screen; "sync" hides the
                // viewer's progress bar and message text.
                if (c2 != 0 && c2 != 1) {
                    if (c2 == 2) {
                        S1ViewerActivity.getProgressBar().setVisibility(View.GONE);
                        S1ViewerActivity.getMessageText().setVisibility(View.GONE);
                    }
                } else {
                    FeatureServiceLoginDialog.this.getActivity().onBackPressed();
                }
                // Releases a thread blocked on BasemapManager.latch, such as
                // S1AuthenticationChallengeHandler.handleChallenge, but only while the latch is
                // still pending; that thread then answers with whatever
                // S1ViewerActivity.credential holds.
                CountDownLatch countDownLatch = BasemapManager.latch;
                if (countDownLatch != null && countDownLatch.getCount() == 1) {
                    BasemapManager.latch.countDown();
                }
                return true;
            }
        });
        Button loginBtn = (Button) this.rootView.findViewById(R.id.btnSubmitBLMPortalLogin);
        this.usernameField = (EditText) this.rootView.findViewById(R.id.txtBLMPortalUsername);
        this.passwordField = (EditText) this.rootView.findViewById(R.id.txtBLMPortalPassword);
        if (BasemapManager.pendingPath == null || !BasemapManager.pendingPath.contains("download")) {
            try {
                String ap = findCreatorAgencyPath();
                if (!ap.equals("Not there")) {
                    this.creatorAgency = BasemapManager.getInstance().readFileText(ap).replace(" ", "");
                    String tmp = this.creatorAgency;
                    if (tmp.contains("BLM\\")) {
                        tmp = tmp.replace("BLM\\", "");
                    }
                    this.usernameField.setText(tmp);
                    // Posted so focus and the soft keyboard are requested after the view is
                    // attached; the password field takes focus because the name is already filled.
                    this.passwordField.post(new Runnable() {
                        @Override
                        public void run() {
                            FeatureServiceLoginDialog.this.passwordField.requestFocusFromTouch();
                            Activity activity = FeatureServiceLoginDialog.this.getActivity();
                            S1ViewerActivity.getAppContext();
                            InputMethodManager lManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            lManager.showSoftInput(FeatureServiceLoginDialog.this.passwordField, 0);
                        }
                    });
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        String propertyFileName = getResources().getString(R.string.agency_filename);
        if (getActivity().getFileStreamPath(propertyFileName).exists()) {
            File file = getActivity().getBaseContext().getFileStreamPath(propertyFileName);
            StringBuilder text = new StringBuilder();
            try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                while (true) {
                    String line = br.readLine();
                    if (line == null) {
                        break;
                    }
                    text.append(line);
                }
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }
        if (loginError != null) {
            S1ViewerActivity.getProgressBar().setVisibility(View.GONE);
        }
        TextView errorTextView = (TextView) this.rootView.findViewById(R.id.txtError);
        String str = loginError;
        if (str != null) {
            if (str.equals("error")) {
                errorTextView.setVisibility(View.VISIBLE);
            } else if (loginError.contains("You must login to the feature service")) {
                errorTextView.setText(loginError);
                errorTextView.setVisibility(View.VISIBLE);
            } else {
                errorTextView.setVisibility(View.GONE);
            }
        } else {
            errorTextView.setVisibility(View.GONE);
        }
        // A null fromSync becomes false, so the click handler's booleanValue() call cannot fail on
        // null.
        Boolean bool = this.fromSync;
        if (bool == null) {
            this.fromSync = false;
        }
        // Rejects a blank name or password with an error dialog and goes no further; otherwise
        // normalizes the name, sets the shared credential and starts the chosen flow.
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = FeatureServiceLoginDialog.this.usernameField.getText().toString();
                String password = FeatureServiceLoginDialog.this.passwordField.getText().toString();
                if (AppUtils.isEmpty(userName)) {
                    MessageDialog.showErrorWithListener(FeatureServiceLoginDialog.this.getActivity(), "User Name is blank. You must type in a user name.", null);
                } else if (AppUtils.isEmpty(password)) {
                    MessageDialog.showErrorWithListener(FeatureServiceLoginDialog.this.getActivity(), "Password is blank. You must type in a password.", null);
                } else {
                    if (userName.contains("BLM\\")) {
                        userName = userName.replace("BLM\\", "");
                        Toast.makeText(S1ViewerActivity.getInstance(), "BLM\\not allowed.  S1 will log you in as " + userName, Toast.LENGTH_LONG).show();
                    }
                    if (userName.contains("blm\\")) {
                        userName = userName.replace("blm\\", "");
                        Toast.makeText(S1ViewerActivity.getInstance(), "blm\\not allowed.  S1 will log you in as " + userName, Toast.LENGTH_LONG).show();
                    }
                    if (userName.contains("@blm.gov")) {
                        userName = userName.replace("@blm.gov", "");
                    }
                    if (userName.contains(" ")) {
                        userName = userName.replace(" ", "");
                    }
                    // For download paths the "BLM\\" prefix is put back when the portal's OAuth
                    // user name contains "_BLM", taking that credential from a loaded portal if
                    // none is cached. When no credential can be had an error dialog is shown, but
                    // the steps below still run with the bare name.
                    if (BasemapManager.pendingPath.contains("download")) {
                        if (S1ViewerActivity.oAuthCredential != null) {
                            if (S1ViewerActivity.oAuthCredential.getUsername().contains("_BLM")) {
                                userName = "BLM\\" + userName;
                            }
                        } else if (S1ViewerActivity.portal != null) {
                            if (S1ViewerActivity.portal.getLoadStatus() == LoadStatus.LOADED) {
                                S1ViewerActivity.oAuthCredential = (OAuthTokenCredential) S1ViewerActivity.portal.getCredential();
                                if (S1ViewerActivity.oAuthCredential.getUsername().contains("_BLM")) {
                                    userName = "BLM\\" + userName;
                                }
                            } else {
                                MessageDialog.showError(S1ViewerActivity.getInstance(), "S1 cannot establish app credentials.  Restarting S1 should solve the issue.  If problem persists after restart contact your local GIS support.");
                            }
                        } else {
                            MessageDialog.showError(S1ViewerActivity.getInstance(), "S1 cannot establish app credentials.  Restarting S1 should solve the issue.  If problem persists after restart contact your local GIS support.");
                        }
                    }
                    // lastPassword and S1ViewerActivity.credential are set before the token
                    // request, so both hold the new entry even if the request later fails.
                    FeatureServiceLoginDialog.lastPassword = password;
                    // A creatorAgency value containing "BLM\\" overrides the typed and normalized
                    // name for the credential.
                    if (FeatureServiceLoginDialog.this.creatorAgency.contains("BLM\\")) {
                        S1ViewerActivity.credential = new UserCredential(FeatureServiceLoginDialog.this.creatorAgency, password);
                    } else {
                        S1ViewerActivity.credential = new UserCredential(userName, password);
                    }
                    new GeodatabaseDeleter().scanArchive();
                    // From sync, "submitQAQCSync" runs LoginTask like a normal login. Any other
                    // path starts SyncUtility with taskToRun "initiateSyncFSLoginBackgroundTask",
                    // binds to it with flags 0 so the bind does not create the service itself, and
                    // dismisses without waiting for a token.
                    if (FeatureServiceLoginDialog.this.fromSync.booleanValue()) {
                        if (BasemapManager.pendingPath.equals("submitQAQCSync")) {
                            try {
                                FeatureServiceLoginDialog.this.getDialog().hide();
                                FeatureServiceLoginDialog.this.progressDialog.show();
                                FeatureServiceLoginDialog.this.loginTask = new LoginTask().execute();
                                return;
                            } catch (Exception e4) {
                                e4.printStackTrace();
                                return;
                            }
                        }
                        Intent begin = new Intent(S1ViewerActivity.getAppContext(), SyncUtility.class);
                        begin.putExtra("taskToRun", "initiateSyncFSLoginBackgroundTask");
                        S1ViewerActivity.getInstance().startService(begin);
                        try {
                            SyncServiceConnection sServiceConnection = new SyncServiceConnection(FeatureServiceLoginDialog.this);
                            S1ViewerActivity.getInstance().bindService(begin, sServiceConnection, 0);
                        } catch (Exception e5) {
                            e5.printStackTrace();
                        }
                        FeatureServiceLoginDialog.this.dismiss();
                        return;
                    }
                    // The login dialog is hidden rather than dismissed, so the fragment stays
                    // attached while LoginTask runs; the progress dialog's dismiss listener closes
                    // it later.
                    FeatureServiceLoginDialog.this.getDialog().hide();
                    FeatureServiceLoginDialog.this.progressDialog.show();
                    FeatureServiceLoginDialog.this.loginTask = new LoginTask().execute();
                }
            }
        });
        return this.rootView;
    }

    /**
     * Clears the form and progress view trees, drops rootView, and removes this fragment in a
     * transaction that tolerates an already saved state; an IllegalStateException along the way is
     * only logged.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            clearViewTree(this.rootView);
            for (int i = 0; i < this.progressView.getChildCount(); ++i) {
                View v = this.progressView.getChildAt(i);
                clearViewTree(v);
            }
            this.progressView.removeAllViews();
            this.rootView = null;
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.remove(this);
            beginTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a token for fsUrl in the background and, back on the main thread, routes to the
     * next step. The string "Success" from TokenGenerator.generateToken marks a verified login;
     * any other string is taken as the error text to show.
     */
    public class LoginTask extends AsyncTask<Object, Object, Object> {
        public String result = "";

        public LoginTask() {
        }

        @Override
        public Object doInBackground(Object... params) {
            this.result = TokenGenerator.generateToken(FeatureServiceLoginDialog.this.fsUrl);
            try {
                LayerListFragment.pendingCount = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread after doInBackground. Dismissing progressDialog first also fires
         * its listener, which dismisses this fragment, so the later dismiss calls repeat that.
         */
        @Override
        public void onPostExecute(Object unused) {
            int length;
            if (this.result.equals("Success")) {
                FeatureServiceLoginDialog.this.progressDialog.dismiss();
                // With autoDownload, the local data behind geodatabase goes: for a path containing
                // "_WebMap_", every .geodatabase file one folder level below its grandparent
                // folder is collected and handed to deleteAt; any other path goes to
                // deleteGeodatabase with its own folder. The S1LayerVisibility file in the data
                // directory is removed afterwards.
                if (FeatureServiceLoginDialog.this.autoDownload.booleanValue()) {
                    FeatureServiceLoginDialog.this.dismiss();
                    FeatureServiceLoginDialog featureServiceLoginDialog = FeatureServiceLoginDialog.this;
                    // Example: for .../proj_WebMap_1/sub/a.geodatabase the folder
                    // .../proj_WebMap_1 is scanned, so files such as sub/a.geodatabase and
                    // sub2/b.geodatabase are collected, and deleteAt starts at index 0 with the
                    // first file's folder.
                    if (featureServiceLoginDialog.geodatabase.getPath().contains("_WebMap_")) {
                        File file = new File(FeatureServiceLoginDialog.this.geodatabase.getPath());
                        String hold = file.getParentFile().getParent();
                        ArrayList<String> paths = new ArrayList<>();
                        try {
                            File sdcard = new File(hold);
                            if (sdcard.exists() && sdcard.isDirectory()) {
                                for (File subDirectory : sdcard.listFiles()) {
                                    if (subDirectory.isDirectory()) {
                                        for (File gdbFile : subDirectory.listFiles(FeatureServiceLoginDialog::isGeodatabaseFile)) {
                                            if (gdbFile.getName().toLowerCase().endsWith(".geodatabase")) {
                                                paths.add(gdbFile.getPath());
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        File m = new File(paths.get(0));
                        new GeodatabaseDeleter().deleteAt(paths, 0, m.getParentFile().getPath(), featureServiceLoginDialog.getActivity().getSupportFragmentManager());
                    } else {
                        File m2 = new File(featureServiceLoginDialog.geodatabase.getPath());
                        new GeodatabaseDeleter().deleteGeodatabase(featureServiceLoginDialog.geodatabase.getPath(), m2.getParentFile().getAbsolutePath(), featureServiceLoginDialog.getActivity().getSupportFragmentManager());
                    }
                    File vis = new File(S1ViewerActivity.dataDirectory, "S1LayerVisibility");
                    if (vis.exists()) {
                        vis.delete();
                    }
                } else {
                    // Without autoDownload the next step comes from pendingPath; a null path opens
                    // MapExtentDownloadFS with the item ID, service URL and project name.
                    int i = 0;
                    if (BasemapManager.pendingPath == null) {
                        try {
                            Intent i2 = new Intent(S1ViewerActivity.getInstance(), MapExtentDownloadFS.class);
                            i2.putExtra("itemID", FeatureServiceLoginDialog.this.itemId);
                            i2.putExtra("fsURL", FeatureServiceLoginDialog.this.fsUrl);
                            i2.putExtra("projectName", FeatureServiceLoginDialog.this.projectName);
                            FeatureServiceLoginDialog.this.startActivity(i2);
                            FeatureServiceLoginDialog.this.dismiss();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    } else {
                        // Matches pendingPath to a code: "submitQAQCSync" gives 0, "downloadWM" 1,
                        // "download" 2, anything else -1. Code 0 reports status 1 to the viewer
                        // activity; 1 and 2 release the latch so the waiting challenge handler
                        // returns the credential just set; -1 opens MapExtentDownloadFS with the
                        // version-tracking extras as well.
                        String str = BasemapManager.pendingPath;
                        int hashCode = str.hashCode();
                        if (hashCode != 197862901) {
                            if (hashCode != 1427818632) {
                                if (hashCode == 2039140702 && str.equals("downloadWM")) {
                                    length = 1;
                                } else {
                                    length = -1;
                                }
                            } else if (str.equals("download")) {
                                length = 2;
                            } else {
                                length = -1;
                            }
                        } else if (str.equals("submitQAQCSync")) {
                            length = 0;
                        } else {
                            length = -1;
                        }
                        if (length != 0) {
                            if (length == 1 || length == 2) {
                                i = 1;
                            }
                            if (i != 0) {
                                BasemapManager.latch.countDown();
                                FeatureServiceLoginDialog.this.dismiss();
                                return;
                            }
                            Intent i3 = new Intent(FeatureServiceLoginDialog.this.getActivity(), MapExtentDownloadFS.class);
                            i3.putExtra("itemID", FeatureServiceLoginDialog.this.itemId);
                            i3.putExtra("versionTracking", FeatureServiceLoginDialog.this.versionTracking);
                            i3.putExtra("versionTrackingTag", FeatureServiceLoginDialog.this.versionTrackingTag);
                            i3.putExtra("fsURL", FeatureServiceLoginDialog.this.fsUrl);
                            i3.putExtra("projectName", FeatureServiceLoginDialog.this.projectName);
                            FeatureServiceLoginDialog.this.startActivity(i3);
                            FeatureServiceLoginDialog.this.dismiss();
                            return;
                        }
                        S1ViewerActivity.getInstance().onStatusChanged(1);
                    }
                }
            } else {
                // On failure the token result is shown as a toast, the screen closes, any waiting
                // challenge handler is released, and download flows back out of their screen.
                FeatureServiceLoginDialog.this.progressDialog.dismiss();
                Toast.makeText(FeatureServiceLoginDialog.this.getActivity(), this.result, Toast.LENGTH_LONG).show();
                FeatureServiceLoginDialog.this.dismiss();
                if (BasemapManager.latch != null) {
                    BasemapManager.latch.countDown();
                }
                if (BasemapManager.pendingPath.contains("download")) {
                    FeatureServiceLoginDialog.this.getActivity().onBackPressed();
                }
            }
        }
    }

    /**
     * Case-insensitive name test with a FilenameFilter-shaped signature, so "A.GeoDatabase"
     * passes; the directory argument is not consulted.
     */
    public static boolean isGeodatabaseFile(File file, String name) {
        return name.toLowerCase().endsWith(".geodatabase");
    }

    /**
     * Returns the path of a file named creatorAgency in the same folder as geodatabase, or as the
     * first entry of S1ViewerActivity.geodatabases when geodatabase is null; e.g.
     * .../proj/a.geodatabase gives .../proj/creatorAgency. The string "Not there" is returned when
     * the file does not exist, and callers compare against it.
     */
    public final String findCreatorAgencyPath() {
        File path;
        if (this.geodatabase != null) {
            path = new File(this.geodatabase.getPath());
        } else {
            path = new File(S1ViewerActivity.geodatabases.get(0).getPath());
        }
        String geodatabasePath = path.getParentFile().getPath() + "/creatorAgency";
        File file = new File(geodatabasePath);
        if (file.exists()) {
            return file.getPath();
        }
        return "Not there";
    }

    /**
     * Status callback; after a "submitQAQCSync" login, onPostExecute calls the viewer activity's
     * onStatusChanged(1).
     */
    public interface StatusListener {
        void onStatusChanged(int status);
    }
}
