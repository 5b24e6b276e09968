/*
 * Builds the events screen as two tabs, past and upcoming, each backed by a child fragment in a
 * ViewPager. setupViewPager runs from onCreateView after view binding. It fills the adapter, adds
 * tabs in the same order as the pages, and links the two both ways. Page swipes move the tab
 * indicator and tab taps switch pages, while reselecting a tab scrolls that page's list back to
 * the top.
 */
package com.jalmerio.Piccolo.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalmerio.Piccolo.R;
import com.jalmerio.Piccolo.activity.MainActivity;
import com.jalmerio.Piccolo.appcontroller.AppController;
import com.jalmerio.Piccolo.interfaces.SOService;
import com.jalmerio.Piccolo.util.BaseAppFragments;

import java.util.ArrayList;
import java.util.List;

public class EventsFragment extends BaseAppFragments {

    Unbinder unbinder;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.htab_viewpager)
    ViewPager htabViewpager;
    @BindView(R.id.htab_maincontent)
    RelativeLayout htabMaincontent;
    private Context context;
    private SOService mService;

    private void setupViewPager()
    {
        // A limit of 2 covers both pages, so neither page fragment is torn down when switching
        // between them.
        htabViewpager.setOffscreenPageLimit(2);
        // Child fragment manager ties the pages to this fragment's lifecycle instead of the
        // activity's.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        // Page order must match the tab order below: index 0 past, index 1 upcoming.
        adapter.addFragment(PastEventsFragment.getInstance());
        adapter.addFragment(UpcomingFragment.getInstance());

        htabViewpager.setAdapter(adapter);
        tabs.addTab(tabs.newTab().setText("Past Events"));
        tabs.addTab(tabs.newTab().setText("Upcoming Events"));

        // Pager-to-tabs direction: swiping a page updates the selected tab.
        htabViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(
                tabs));

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {
                // Uses the page fragments' static recyclerView fields, which must already hold
                // their lists; position 0 maps to past events, 1 to upcoming.
                if (tab.getPosition() == 0)
                {
                    PastEventsFragment.recyclerView.smoothScrollToPosition(0);
                }
                else if (tab.getPosition() == 1)
                {
                    UpcomingFragment.recyclerView.smoothScrollToPosition(0);
                }


            }

            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // Tabs-to-pager direction: tapping a tab shows the page at the same index.
                htabViewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }
        });
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.context = context;
        mService = AppController.getInstance().getRetrofitServices();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.layout_event_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);

        MainActivity.title.setText("Events");
        setupViewPager();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Keeps pages in insertion order; getCount is the list size, so the pager shows exactly the
     * fragments added.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter
    {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager)
        {
            super(manager);

        }

        public void addFragment(Fragment fragment)
        {
            mFragmentList.add(fragment);
        }

        @Override
        public Fragment getItem(int position)
        {
            // FragmentPagerAdapter calls this only when the manager holds no fragment yet for that
            // position.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount()
        {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return mFragmentTitleList.get(position);
        }
    }
}
