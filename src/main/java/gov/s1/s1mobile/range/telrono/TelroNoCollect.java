/*
 * Shows one page per name in the "TelroNo" string list extra, and each TelroNoFragment page takes
 * its choice list from BitmapCache.categories by section index. A spinner holding the same names
 * and the ViewPager drive each other: picking a name moves the pager, and a page change moves the
 * spinner. Each page view builds a TelroNoAdapter and appends it to the static sectionCollectors
 * list, which onCreate resets. The Done menu item finishes the activity.
 */
package gov.s1.s1mobile.range.telrono;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.telrono.ui.TelroNoAdapter;
import app.range.data.Choice;
import app.util2.ThemeUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.util2.BitmapCache;

import gov.s1.s1mobile.R;

import java.util.ArrayList;
import java.util.List;

public class TelroNoCollect extends AppCompatActivity  {
    /**
     * This list is static and reset in onCreate. Each TelroNoFragment appends its adapter
     * whenever its view is created, so entries follow view creation order, not section order.
     */
    public static List<TelroNoAdapter> sectionCollectors;
    /**
     * Taken from the intent in onCreate; its size sets the page count, and its entries label the
     * spinner.
     */
    public List<String> speciesNames;
    public int speciesCount;

    public ViewPager pager;
    public TelroNoPagerAdapter pagerAdapter;

    /**
     * Spinner positions equal page positions, so the selected index goes straight to the pager.
     */
    public AdapterView.OnItemSelectedListener navListener =
            new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    pager.setCurrentItem(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.key_species);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(ThemeUtils.getThemeDrawable());
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setIcon(R.drawable.ic_blm);
            getSupportActionBar().setDisplayUseLogoEnabled(true);
        }

        // Reset before any page is built, so adapters left from an earlier launch are dropped.
        sectionCollectors = new ArrayList<>();
        // The extra must be present; without it speciesNames is null and size() throws
        // NullPointerException.
        speciesNames = getIntent().getStringArrayListExtra("TelroNo");
        speciesCount = speciesNames.size();

        @SuppressWarnings("ConstantConditions")
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_text_generic, speciesNames);

        final Spinner spinner = (Spinner)findViewById(R.id.spinner_nav);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(navListener);
        adapter.setDropDownViewResource(R.layout.spinner_text_generic);

        // Instantiate a ViewPager and a PagerAdapter.
        pagerAdapter = new TelroNoPagerAdapter(getSupportFragmentManager());
        ViewPager pager = (ViewPager)findViewById(R.id.pager);
        // Stored in the field because navListener reads this.pager; the local variable only
        // shadows it inside onCreate.
        this.pager = pager; // used by handler

        pager.setAdapter(pagerAdapter);
        // A limit of speciesCount minus one keeps every page alive once built. For example, 4
        // names give a limit of 3, so all four fragments keep their views and adapters. ViewPager
        // raises a limit below 1 to its default of 1.
        pager.setOffscreenPageLimit(speciesCount - 1);
        // Keep the spinner in step with the page shown
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionPixelOffset) {

            }

            @Override
            public void onPageSelected(int position) {
                spinner.setSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        pager.addOnPageChangeListener(pageListener);
    }

    public static class TelroNoFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.key_species_fragment, container, false);
            // Set by getItem and also used as the index into BitmapCache.categories, so it must be
            // below that list's size or get throws.
            int section = getArguments().getInt("section_number");

            List<Choice> collector = BitmapCache.categories.get(section);
            getActivity();
            TelroNoAdapter k = new TelroNoAdapter(collector, section);
            sectionCollectors.add(k);

                Context context = rootView.getContext();
                RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(k);
                Context c = recyclerView.getContext();
                // The 1 is vertical orientation, which draws a divider between rows.
                recyclerView.addItemDecoration(new DividerItemDecoration(c, 1));

            return rootView;
        }
    }

    /**
     * An inner class rather than a static one, because getCount reads the activity's speciesCount.
     */
    public class TelroNoPagerAdapter extends FragmentPagerAdapter {
        public TelroNoPagerAdapter(FragmentManager fm) {
            // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT: only the page on screen is
            // resumed, and the others stay started.
            super(fm, 1);
        }

        @Override
        public int getCount() {
            return speciesCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the FragmentManager holds no fragment for this position. The
            // section number travels in the arguments, so a recreated fragment keeps it.
            TelroNoFragment fragment = new TelroNoFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", position);
            fragment.setArguments(args);
            return fragment;
        }
    }

    // Create an options Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.telrono_collect_main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch(item.getItemId()) {
            case R.id.action_done:
                // Done only finishes; this activity sets no result of its own.
                finish();
                break;

            default:
                // Any other item gets the default handling, and its result is returned.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
