/*
 * When the pager settles on page i, makes featureStates.get(i) the shared editState, puts the
 * location helper into selection mode and empties the bitmap cache.
 */
package app.geo;

import androidx.viewpager.widget.ViewPager;

import app.util2.BitmapCache;

import gov.s1.s1mobile.map.S1ViewerActivity;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final S1ViewerActivity activity;


    public PageChangeListener(S1ViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Page i indexes featureStates directly, so the list needs one entry per page in the same
        // order.
        S1ViewerActivity.editState = S1ViewerActivity.featureStates.get(i);
        activity.locationHelper.setSelectionMode(true, true);
        BitmapCache.clear();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
