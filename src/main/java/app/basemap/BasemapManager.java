/*
 * Keeps a single shared helper for offline basemap work on the map screen: it shows and hides the
 * progress views, writes and reads the small "creator" and "creatorAgency" marker files kept next
 * to a downloaded geodatabase, and classifies that geodatabase into an agency type. The agency
 * type comes back into the naming dialog, which builds the tile package name and starts the
 * MapExtentDownload activity. It also restores saved credentials to open the portal, and fetches
 * that portal's basemaps on a background thread. All state lives in static fields or in static
 * fields of S1ViewerActivity, so call order matters: loadPortal or a login must set the activity's
 * portal and credentials before the writers or the naming flow use them.
 */
package app.basemap;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.security.AuthenticationManager;

import app.geo.GisUtils;
import app.login.EncryptedObjectStore;
import app.util2.MessageDialog;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.downloadsync.MapExtentDownload;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.Normalizer;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;

public class BasemapManager {

    public static BasemapManager instance;
    public static CountDownLatch latch;
    public static String pendingPath;
    /**
     * Filled by loadBasemapPortal on a worker thread; it stays null until that fetch finishes and
     * keeps the last fetched list afterwards.
     */
    public static List<Basemap> basemaps;

    /** lazy Singleton pattern, not thread safe */
    public static BasemapManager getInstance() {

        if (instance == null) {
            instance = new BasemapManager();
        }

        return instance;
    }

    /** Shows the progress bar in the S1 map */
    public void showControls() {

        // The view changes are not posted to the UI thread, so this must be called from the UI
        // thread, unlike hideControls.
        S1ViewerActivity.dataCollecting = true;
        S1ViewerActivity.getProgressBar().setVisibility(View.VISIBLE);
        S1ViewerActivity.getMessageText().setVisibility(View.VISIBLE);

    }

    /**
     * Joins all lines with no separator, so a file holding "ab" and "cd" on two lines gives
     * "abcd"; a missing file throws FileNotFoundException, an IOException, and the reader is
     * closed on every path by the finally block.
     */
    public String readFile(String filename) throws IOException {
        BufferedReader br = new BufferedReader(new FileReader(filename));
        try {
            String everything = "";
            String line = br.readLine();

            while (line != null) {

                everything = everything + line;
                line = br.readLine();

            }

            return everything;

        } finally {

            br.close();
        }
    }

    /** Hides the progress bar in the S1 map */
    public void hideControls() {
        // Posts to the UI thread so that background download or sync code can call it, and any
        // exception while touching the views is only logged.
        S1ViewerActivity.getInstance().runOnUiThread(() -> {
            try {
                S1ViewerActivity.dataCollecting = false;
                S1ViewerActivity.getProgressBar().setVisibility(View.GONE);
                S1ViewerActivity.getMessageText().setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Overwrites the "creatorAgency" file in the given folder with the signed-in user's name; an
     * IOException is only logged, so the caller cannot tell whether the file was written.
     */
    public void writeCreatorAgency(String absolutePath) {
        File creatorAgency;

        try {
            creatorAgency = new File(absolutePath, "creatorAgency");
            FileWriter fw;

            fw = new FileWriter(creatorAgency);

            // Portals on arcgis.com use the named-user credential and any other portal uses the
            // OAuth credential, so the matching credential must be set before this runs.
            if (S1ViewerActivity.portal.getUri().contains("arcgis.com")) {
                fw.append(S1ViewerActivity.credential.getUsername());
            } else {
                fw.append(S1ViewerActivity.oAuthCredential.getUsername());
            }

            fw.flush();
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Behaves the same as readFile: lines are joined with no separator and the reader is always
     * closed.
     */
    public String readFileText(String fileName) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(fileName));

        try {
            String text = "";
            String line = reader.readLine();
            while (line != null) {
                text = text + line;
                line = reader.readLine();
            }
            return text;
        } finally {
            reader.close();
        }
    }

    /**
     * Returns "AH" for a geodatabase synced from arcgis.com. Otherwise it compares the
     * space-stripped contents of the "creator" and "creatorAgency" files beside it: equal gives
     * "IP", and different gives "AOPBLM" or "AOPOther", depending on a second fixed host string in
     * the service URL.
     */
    public String getAgencyType(Geodatabase gdb) {
        String agencyType;

        String creator = "";
        String creatorAgency = "";

        if (gdb.getServiceUrl().contains("arcgis.com")) {
            agencyType = "AH";
        } else {

            try {
                // A missing file resolves to the "Not there" path, the read then throws an
                // IOException, and creator stays empty.
                creator = BasemapManager.getInstance().readFile(BasemapManager.getInstance().resolveSiblingPath("creator", gdb.getPath()));
                // remove all spaces
                creator = creator.replace(" ", "");
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                creatorAgency = BasemapManager.getInstance().readFileText(BasemapManager.getInstance().resolveSiblingPath("creatorAgency", gdb.getPath()));
                creatorAgency = creatorAgency.replace(" ", "");
            } catch (IOException e) {
                e.printStackTrace();
            }

            // If both marker files are missing, both strings stay empty and compare equal, so the
            // result is "IP".
            if (creator.equals(creatorAgency)) {
                agencyType = "IP";
            } else {
                if (gdb.getServiceUrl().contains("agency.example")) {
                    agencyType = "AOPBLM";
                } else {
                    agencyType = "AOPOther";
                }
            }

        }

        return agencyType;
    }

    /**
     * Removes "webmap" in any letter case, then every character that is not an ASCII letter,
     * digits included.
     */
    public String normalizeMapName(String mapName) {
        if (mapName.contains("webmap"))
            mapName = mapName.replace("webmap", "");
        if (mapName.contains("Webmap"))
            mapName = mapName.replace("webmap", "");
        if (mapName.contains(" "))
            mapName = mapName.replace(" ", "");
        if (mapName.toLowerCase().contains("webmap".toLowerCase()))
            mapName = mapName.replaceAll("(?i)webmap", "");
        mapName = Normalizer.normalize(mapName, Normalizer.Form.NFD);
        // After NFD an accented letter splits into a base letter plus a combining mark, and the
        // mark is dropped here: "My Webmap 2é" becomes "MyWebmap2é", then "My2é", then "Mye".
        mapName = mapName.replaceAll("[^a-zA-Z]", "");

        return mapName;
    }

    /**
     * Always writes the OAuth user's name, with no arcgis.com branch, so oAuthCredential must be
     * set first.
     */
    public void writeCreator(String absolutePath) {
        File creator;

        try {
            creator = new File(absolutePath, "creator");
            FileWriter fw = new FileWriter(creator);
            fw.append(S1ViewerActivity.oAuthCredential.getUsername());
            fw.flush();
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Restores the credential cache from the encrypted store, then builds the portal URL from the
     * first entry's "serverContext". It assigns a login-required Portal to the activity and
     * returns the URL, or an empty string when any step throws.
     */
    public String loadPortal() {
        String serverContext = "";
        try {
            String credentialJson = String.valueOf(EncryptedObjectStore.loadObject(
                    S1ViewerActivity.getInstance().getApplicationContext(),
                    S1ViewerActivity.getInstance().getResources().getString(R.string.credentials_filename)));

            AuthenticationManager.CredentialCache.restoreFromJson(credentialJson);

            // Only the first credential in the saved JSON array decides which server is used.
            serverContext = GisUtils.serverUrl(S1ViewerActivity.getInstance(), "https://" + new JSONArray(credentialJson).getJSONObject(0).getString("serverContext"));

            S1ViewerActivity.portal = new Portal(serverContext, true);
            // Loading is only started here and the method returns before it ends, so callers must
            // wait for the portal's load status themselves.
            S1ViewerActivity.portal.loadAsync();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return serverContext;
    }

    /** Keeps the basemaps of a portal other than arcgis.com, which CacheTileMapService looks through. */
    public void loadBasemapPortal(Portal portal) {
        // The fetch future is awaited with get() off the UI thread; each basemap's load is then
        // started without waiting, and any failure leaves basemaps unchanged.
        new Thread(() -> {
            try {
                basemaps = portal.fetchBasemapsAsync().get();
                for (Basemap basemap : basemaps) basemap.loadAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Builds the path of a file called name in the same folder as filePath. A missing file gives
     * the literal "Not there", which the readers above then fail to open with an IOException.
     */
    public String resolveSiblingPath(String name, String filePath) {
        String siblingPath = new File(filePath).getParentFile().getPath() + "/" + name;
        File resolveFile = new File(siblingPath);

        if (resolveFile.exists()) {
            siblingPath = resolveFile.getPath();
        } else {
            siblingPath = "Not there";
        }

        return siblingPath;
    }

    /**
     * Reads the whole file, trims it and parses it as a long before narrowing it to int: "42\n"
     * gives 42, and text that is not a number throws NumberFormatException, not IOException.
     */
    public Integer readIntFile(String filename)
            throws IOException {
        BufferedReader br = new BufferedReader(new FileReader(filename));
        try {
            StringBuilder sb = new StringBuilder();
            String line = br.readLine();

            while (line != null) {
                sb.append(line);
                sb.append("\n");
                line = br.readLine();
            }
            String intString = sb.toString();
            Long intLong;
            int value;

            intString = intString.trim();
            intLong = Long.parseLong(intString);
            // intValue keeps only the low 32 bits, so a value above Integer.MAX_VALUE wraps around
            // rather than failing.
            value = intLong.intValue();

            return value;
        } finally {
            br.close();
        }
    }

    /**
     * Asks for a basemap name and, once it is valid, starts MapExtentDownload with the tile
     * source, thumbnail, basemap id and the name with "_" plus agencyType added.
     */
    public void showBasemapNameDialog(Context context, String agencyType, Bitmap itemBitmap, String basemapID, String cacheURL, String cacheSource) {
        // filter for the name input that drops reserved file name characters
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            // to show what has been typed in - to check what last character was inserted
            if (source.length() < 1) return null;
            // Only the last character of the inserted text is checked, and only that one is
            // removed when it is one of the reserved file name characters.
            char last = source.charAt(source.length() - 1);
            String reservedChars = "?:\"*|/\\<>";

            if (reservedChars.indexOf(last) > -1) {
                return source.subSequence(0, source.length() - 1);
            }
            return null;
        };

        final InputFilter[] filters = {filter};
        final EditText input = new EditText(context);
        input.setFilters(filters);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        // Cancel just dismisses the dialog; the show listener adds the text field to the dialog's
        // content layout once the dialog is displayed.
        MessageDialog nameDialog = MessageDialog.createDialogWithShowListener(context, "Map Name", "Please Give Base Map a Name.  Your name will be concatenated as YourName_" + agencyType + ".tpk", "Cancel", "OK", (dialog, which) -> {
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
            }
        }, dialog -> {
            if (dialog instanceof MessageDialog) {
                MessageDialog nameDialog2 = (MessageDialog) dialog;
                if (nameDialog2 != null) {
                    LinearLayout layout = nameDialog2.contentLayout;
                    if (layout != null) {
                        layout.addView(input);
                        layout.invalidate();
                    }
                }
            }

        });

        View okBtn = nameDialog.findViewById(R.id.okBtn);
        // The dialog is dismissed only on the success branch, so an invalid name keeps it open for
        // another try.
        okBtn.setOnClickListener(v -> {
            String mapNameString = input.getText().toString();
            final String editName =  Normalizer.normalize(mapNameString, Normalizer.Form.NFD);
            // Digits and underscores are kept here, unlike normalizeMapName.
            String mapNameNoSpecialChars = editName.replaceAll("[^a-zA-Z0-9_]", "");

            // If anything was stripped, the cleaned text is put back and the user must press OK
            // again; "Ridge 1" becomes "Ridge1", and a second OK sends "Ridge1_IP" when the type
            // is "IP".
            if (!mapNameString.equals(mapNameNoSpecialChars)) {
                Toast.makeText(context, "You may not enter special characters or spaces. They have been removed.", Toast.LENGTH_SHORT).show();
                input.setText(mapNameNoSpecialChars);
                input.setSelection(mapNameNoSpecialChars.length());
            } else if (mapNameNoSpecialChars.equals("")) {
                Toast.makeText(context, "You did not give the Base Map a Name.  This is not allowed.", Toast.LENGTH_SHORT).show();
            }else {
                Intent intentDownload = new Intent(context, MapExtentDownload.class);
                intentDownload.putExtra("cacheSource", cacheSource);
                intentDownload.putExtra("itemBitmap", itemBitmap);
                intentDownload.putExtra("basemapID", basemapID);
                // The cacheURL extra is left out for an empty URL, so the download screen sees it
                // as absent.
                if (!cacheURL.equals("")) {
                    intentDownload.putExtra("cacheURL", cacheURL);

                }

                mapNameString = mapNameString + "_" + agencyType;
                intentDownload.putExtra("setName", mapNameString);
                S1ViewerActivity.getInstance().startActivity(intentDownload);
                nameDialog.dismiss();
            }

        });
    }



    /**
     * Yes clears the named-user credential and relaunches the app's launch activity in a new task
     * before ending the process. No closes the calling activity unless it is the map viewer, which
     * must stay open.
     */
    public void showRestartDialog(Activity activity, String restartText) {
        MessageDialog.showConfirm(activity, "Restart S1?", restartText, (dialog, which) -> {


                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        S1ViewerActivity.credential = null;

                        Intent mStartActivity = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                        ComponentName componentName = mStartActivity.getComponent();

                        // makeRestartActivityTask clears the existing task so the relaunched
                        // activity starts fresh.
                        Intent mainIntent = Intent.makeRestartActivityTask(componentName);
                        activity.startActivity(mainIntent);
                        Runtime.getRuntime().exit(0);
                        System.exit(0);

                        dialog.dismiss();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        if(!activity.getLocalClassName().contains("S1ViewerActivity")) {
                            activity.finish();
                        }
                        dialog.dismiss();
                        break;
                }
            });
    }
}
