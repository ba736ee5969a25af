package app.pager;

import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import gov.s1.s1mobile.map.S1ViewerActivity;

public class MapPagerAdapter extends FragmentStatePagerAdapter {

    public MapPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Page count follows the shared featureStates list, so there is exactly one page per
        // result.
        return S1ViewerActivity.featureStates.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
