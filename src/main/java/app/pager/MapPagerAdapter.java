package app.pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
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

    /** One PageFragment per result; "" under "-1" / "1" hides the arrow at either end. */
    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putString("table_name_data", S1ViewerActivity.featureStates.get(position).label);
        args.putInt("CURRENT_PAGE", position);
        if (position == 0) args.putString("-1", "");
        if (position == getCount() - 1) args.putString("1", "");
        PageFragment page = new PageFragment();
        page.setArguments(args);
        return page;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
