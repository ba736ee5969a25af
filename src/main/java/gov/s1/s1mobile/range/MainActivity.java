/*
 * Hosts one range study at a time. onCreate picks the study from FormHelper.tableName, resets that
 * study's static data, titles the toolbar, and places the study's fragment in fragment_holder on
 * the back stack. The fragment kept in a field is the one that onBackPressed hands the back key
 * to. When no fragment is kept, back pops the stack and releaseAndExit finishes the activity and
 * discards the current FeatureInfoManager entry. The result is set to RESULT_OK with Editing true
 * before any fragment is shown, so the caller gets it however the activity ends.
 */
package gov.s1.s1mobile.range;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.data.session.FeatureInfoManager;
import app.velvirix.VelviRixFragment;
import app.sampling.points.PlotPoint;
import app.range.ui2.FormHelper;
import heightweight.HeightWeightFragment;
import data.heightweight.HeightWeightEntry;
import app.telrono.ui.TelroNoFormFragment;
import app.range.data.Choice;
import app.range.ui.LandscapeFormFragment;
import app.species.SpeciesEntry;
import app.lpi.LinePointInterceptFragment;
import app.range.model.RangeRecord;
import app.util2.ThemeUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.util2.BitmapCache;

import gov.s1.s1mobile.R;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate from the support toolbar and may be null, so every title change checks it
     * first.
     */
    public ActionBar actionBar;
    /**
     * onCreate sets at most one of these four fields, matching the chosen study. The key species
     * form is kept in none of them, so back on that form takes the default branch of
     * onBackPressed.
     */
    public VelviRixFragment velviRixFragment;
    public HeightWeightFragment heightWeightFragment;
    public LinePointInterceptFragment linePointInterceptFragment;
    public LandscapeFormFragment landscapeFragment;

    /**
     * Because of the else-if chain, only the first non-null study fragment in this field order
     * gets onDestroy and is cleared. The activity then finishes, and the FeatureInfoManager
     * singleton drops its current entry.
     */
    public void releaseAndExit() {
        if (velviRixFragment != null) {
            velviRixFragment.onDestroy();
            velviRixFragment = null;
        } else if (heightWeightFragment != null) {
            heightWeightFragment.onDestroy();
            heightWeightFragment = null;
        } else if (linePointInterceptFragment != null) {
            linePointInterceptFragment.onDestroy();
            linePointInterceptFragment = null;
        } else if (landscapeFragment != null) {
            landscapeFragment.onDestroy();
            landscapeFragment = null;
        }
        finish(); // Leave this activity..
        FeatureInfoManager.getInstance().discardCurrent();
    }

    @Override
    public void onBackPressed() {
        // Each kept fragment receives the back key with true and decides for itself whether and
        // how to leave; the activity does not finish in these branches.
        if (velviRixFragment != null)
            velviRixFragment.handleBackOrFinish(true);
        else if (heightWeightFragment != null)
            heightWeightFragment.finishStudy(true);
        else if (linePointInterceptFragment != null)
            linePointInterceptFragment.finishOrCancel(true);
        else if (landscapeFragment != null)
            landscapeFragment.finishForm(true);
        else {
            // Reached for the key species form and for an unmatched table name; popping and then
            // releasing exits the activity.
            getSupportFragmentManager().popBackStack();
            releaseAndExit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeUtils.setActivityTheme(this, R.style.AppTheme_CompatFullScreenNoActionBar);
        setContentView(R.layout.activity_main);
        setTheme(android.R.style.Theme_Holo_Light);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(ThemeUtils.getThemeDrawable());
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(R.drawable.ic_blm);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setTitle("Range Point");
        }

        // Set before the switch, so the caller receives RESULT_OK with Editing true however the
        // activity later ends, unless a later setResult replaces it.
        Intent resultFeedback = new Intent();
        Bundle stash = new Bundle();
        stash.putBoolean("Editing", true);
        resultFeedback.putExtras(stash);
        setResult(RESULT_OK, resultFeedback);

        final FragmentManager fragMgr = getSupportFragmentManager();
        final FragmentTransaction transaction = fragMgr.beginTransaction();

        // Uppercasing makes the match case-insensitive, and each study accepts two names. For
        // example, "lpi_info_tbl" becomes "LPI_INFO_TBL" and picks the line point intercept case.
        // A null tableName throws NullPointerException here, and an unmatched name falls to
        // default.
        switch (FormHelper.tableName.toUpperCase()) {
            case "KEY_SPECIES":
            case "KEY_SPECIES_TBL":
                // Rebuilt on every key species launch as 4 sections of 9 choices, 36 in all, each
                // starting at "0". TelroNoFragment looks sections up by index, so valid section
                // numbers are 0 to 3.
                BitmapCache.categories = new ArrayList<>();

                // For our sections(j) of species(i)...
                for(int j = 0; j < 4; j++) {
                    // A fresh list with new Choice objects for each section, so the four sections
                    // share no entries.
                    ArrayList<Choice> list = new ArrayList<>();

                    for(int i = 0; i < 9; i++) {
                        // Entry i of every section takes its title and links from BitmapCache
                        // index i, so all four sections hold the same nine titles.
                        list.add(new Choice(BitmapCache.getTitle(i), "0", BitmapCache.getLinks(i)));
                    }
                    BitmapCache.categories.add(list);
                }

                if (actionBar != null) {
                    actionBar.setTitle(R.string.key_species_study_name);
                }
                TelroNoFormFragment keyForm = new TelroNoFormFragment();
                // Replace, then add to the back stack under the same tag; each study below follows
                // this pattern with its own tag.
                transaction.replace(R.id.fragment_holder, keyForm, "TelroNo");
                transaction.addToBackStack("TelroNo");
                transaction.commit();

                break;

            case "LANDSCAPE_APPEARANCE":
            case "LNDSCPE_APPRNCE_TBL":
                // Rebuilt on every landscape launch as nine entries from BitmapCache indices 0 to
                // 8, each starting at "0".
                BitmapCache.appearanceEntries = new ArrayList<>();

                for(int i = 0; i < 9; i++) {
                    BitmapCache.appearanceEntries.add(new SpeciesEntry(BitmapCache.getTitle(i), "0", BitmapCache.getLinks(i)));
                }

                if (actionBar != null) {
                    actionBar.setTitle(R.string.landscape_study_name);
                }

                landscapeFragment = new LandscapeFormFragment();

                transaction.replace(R.id.fragment_holder, landscapeFragment, "Landscape");
                transaction.addToBackStack("Landscape");
                transaction.commit();

                break;

            case "COLE_BROWSE_INFO":
            case "COLE_BROWSE_INFO_TBL":
                // Clears PlotPoint counts left from an earlier run before the new cole browse
                // fragment is created.
                PlotPoint.resetCounts();

                if(actionBar != null) {
                    actionBar.setTitle(R.string.cole_browse_study_name);
                }

                velviRixFragment = new VelviRixFragment();
                transaction.replace(R.id.fragment_holder, velviRixFragment, "VelviRix");
                transaction.addToBackStack("VelviRix");
                transaction.commit();

                break;

            case "HEIGHT_WEIGHT_INFO":
            case "HGT_WGT_INFO_TBL":

                // Drops height and weight entries from any earlier run before the fragment starts.
                HeightWeightEntry.clearEntries();

                if(actionBar != null) {
                    actionBar.setTitle(R.string.height_weight_study_name);
                }

                heightWeightFragment = new HeightWeightFragment();
                transaction.replace(R.id.fragment_holder, heightWeightFragment, "HeightWeight");
                transaction.addToBackStack("HeightWeight");
                transaction.commit();

                break;

            case "LINE_POINT_INTERCEPT_INFO":
            case "LPI_INFO_TBL":

                // Drops range records from any earlier run before the line point intercept
                // fragment starts.
                RangeRecord.clearRecords();

                if(actionBar != null)
                    actionBar.setTitle(R.string.LPI_study_name);

                linePointInterceptFragment = new LinePointInterceptFragment();
                transaction.replace(R.id.fragment_holder, linePointInterceptFragment, "LinePointIntercept");
                transaction.addToBackStack("LinePointIntercept");
                transaction.commit();

                break;

            // No study matched, so nothing is committed and the holder stays empty; the next back
            // press goes straight to releaseAndExit.
            default:

        }
    }
}
