/*
 * Builds one pager page that shows a result label with previous and next arrows. The label, the
 * page index and the end markers come from the arguments set by MapPagerAdapter. The arrows move
 * the activity's shared ViewPager one page away from this index.
 */
package app.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.data.FeatureInfoClickListener;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

public class PageFragment extends Fragment {

    public int currentPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.view_pager_fragment, container, false);

        final TextView tv = root.findViewById(R.id.section_label);

        final String tableName = getArguments().getString("table_name_data");
        tv.setText(tableName);

        // Each page keeps its own index, so its arrows move relative to its own position rather
        // than to the pager's current item.
        currentPage = getArguments().getInt("CURRENT_PAGE");

        ImageButton previousPage = root.findViewById(R.id.previous_page);
        String backPage = getArguments().getString("-1");
        // An empty string marks the first page and hides this arrow; a missing key gives null and
        // keeps it visible.
        if ("".equals(backPage)) {
            previousPage.setVisibility(View.GONE);
        } else {
            previousPage.setVisibility(View.VISIBLE);
        }
        ImageButton nextPage = root.findViewById(R.id.next_page);
        String forwardPage = getArguments().getString("1");

        // Same rule for the last page, using the "1" marker.
        if ("".equals(forwardPage)) {
            nextPage.setVisibility(View.GONE);
        } else {
            nextPage.setVisibility(View.VISIBLE);
        }

        // kind 0 (geotag): tapping the title previews the geotag; any other kind opens the popup.
        tv.setOnClickListener(new FeatureInfoClickListener());

        // The pager is looked up in the running S1ViewerActivity instance rather than passed in.
        final ViewPager pager = S1ViewerActivity.getInstance().findViewById(R.id.pager_main);

        nextPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(currentPage + 1);
            }
        });

        previousPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(currentPage - 1);
            }
        });

        return root;
    }
}
