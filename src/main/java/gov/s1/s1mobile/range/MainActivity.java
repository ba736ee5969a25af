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

import b.b.k.h_2;
import b.b.k.a_2;
import b.m.d.a0;
import b.m.d.q;

import c.d.a.a.j.r.a.d_2;

import gov.s1.s1mobile.R;

import java.util.ArrayList;

public class MainActivity extends h_2 {

    public a_2 actionBar;
    public VelviRixFragment velviRixFragment;
    public HeightWeightFragment heightWeightFragment;
    public LinePointInterceptFragment linePointInterceptFragment;
    public LandscapeFormFragment landscapeFragment;

    /**
     * onCreate sets at most one of the four fragment fields, so this chain destroys and clears
     * whichever one is set, checking them in the same order as onBackPressed. The activity is
     * finished before the current feature info is discarded.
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

    /**
     * Back goes to whichever study fragment is held in a field, passing true. The key species form
     * is not kept in a field, so back on it, or with no form shown, takes the last branch and
     * leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (velviRixFragment != null)
            velviRixFragment.handleBackOrFinish(true);
        else if (heightWeightFragment != null)
            heightWeightFragment.finishStudy(true);
        else if (linePointInterceptFragment != null)
            linePointInterceptFragment.finishOrCancel(true);
        else if (landscapeFragment != null)
            landscapeFragment.finishForm(true);
        else {
            f().k();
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
        a(toolbar);

        actionBar = i();
        if (actionBar != null) {
            actionBar.a(ThemeUtils.getActionBarBackground());
            actionBar.d(true);
            actionBar.b(R.drawable.ic_blm);
            actionBar.f(false);
            actionBar.a("Range Point");
        }

        // The result is set before any form is shown, so the caller receives RESULT_OK with
        // Editing set to true however this activity is closed, unless a later call replaces it.
        Intent resultFeedback = new Intent();
        Bundle stash = new Bundle();
        stash.putBoolean("Editing", true);
        resultFeedback.putExtras(stash);
        setResult(RESULT_OK, resultFeedback);

        final q fragMgr = f();
        final a0 transaction = new b.m.d.a_2(fragMgr);

        // Matching is on the upper-cased table name, and each study accepts two spellings. A null
        // name throws here, and an unknown name shows no form.
        switch (FormHelper.tableName.toUpperCase()) {
            case "KEY_SPECIES":
            case "KEY_SPECIES_TBL":
                // Rebuilt on every key species launch as 4 sections of 9 choices, 36 in all, each
                // starting at "0". TelroNoFragment looks sections up by index, so valid section
                // numbers are 0 to 3.
                d_2.a = new ArrayList<>();

                // For our sections(j) of species(i)...
                for(int j = 0; j < 4; j++) {
                    ArrayList<Choice> list = new ArrayList<>();

                    for(int i = 0; i < 9; i++) {
                        list.add(new Choice(d_2.b(i), "0", d_2.d(i)));
                    }
                    d_2.a.add(list);
                }

                if (actionBar != null) {
                    actionBar.c(R.string.key_species_study_name);
                }
                TelroNoFormFragment keyForm = new TelroNoFormFragment();
                transaction.a(R.id.fragment_holder, keyForm, "TelroNo");
                transaction.a("TelroNo");
                transaction.a();

                break;

            case "LANDSCAPE_APPEARANCE":
            case "LNDSCPE_APPRNCE_TBL":
                // Rebuilt on every landscape launch with 9 entries, each starting at "0".
                d_2.b_4 = new ArrayList<>();

                for(int i = 0; i < 9; i++) {
                    d_2.b_4.add(new SpeciesEntry(d_2.c(i), "0", d_2.e(i)));
                }

                if (actionBar != null) {
                    actionBar.c(R.string.landscape_study_name);
                }

                landscapeFragment = new LandscapeFormFragment();

                transaction.a(R.id.fragment_holder, landscapeFragment, "Landscape");
                transaction.a("Landscape");
                transaction.a();

                break;

            case "COLE_BROWSE_INFO":
            case "COLE_BROWSE_INFO_TBL":
                PlotPoint.resetCounts();

                if(actionBar != null) {
                    actionBar.c(R.string.cole_browse_study_name);
                }

                velviRixFragment = new VelviRixFragment();
                transaction.a(R.id.fragment_holder, velviRixFragment, "VelviRix");
                transaction.a("VelviRix");
                transaction.a();

                break;

            case "HEIGHT_WEIGHT_INFO":
            case "HGT_WGT_INFO_TBL":

                HeightWeightEntry.clearEntries();

                if(actionBar != null) {
                    actionBar.c(R.string.height_weight_study_name);
                }

                heightWeightFragment = new HeightWeightFragment();
                transaction.a(R.id.fragment_holder, heightWeightFragment, "HeightWeight");
                transaction.a("HeightWeight");
                transaction.a();

                break;

            case "LINE_POINT_INTERCEPT_INFO":
            case "LPI_INFO_TBL":

                RangeRecord.clearRecords();

                if(actionBar != null)
                    actionBar.c(R.string.LPI_study_name);

                linePointInterceptFragment = new LinePointInterceptFragment();
                transaction.a(R.id.fragment_holder, linePointInterceptFragment, "LinePointIntercept");
                transaction.a("LinePointIntercept");
                transaction.a();

                break;

            default:

        }
    }
}
