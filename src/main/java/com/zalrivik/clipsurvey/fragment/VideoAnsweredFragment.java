/*
 * Shows a tab strip over a two-page ViewPager and keeps the two in step in both directions.
 * onCreateView inflates and binds the layout, adds two tabs, and sizes the pager adapter from the
 * tab count. It then calls clickListener, which links the tabs and the pager. Choosing a tab moves
 * the pager, and swiping to a page selects the matching tab. The adapter gives RecentVideoFragment
 * for the first page and CategoryVideoFragment for the second.
 */
package com.zalrivik.clipsurvey.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalrivik.clipsurvey.R;

public class VideoAnsweredFragment extends Fragment {

    @BindView(R.id.rb_signin)
    RadioButton rbSignin;
    @BindView(R.id.rb_signup)
    RadioButton rbSignup;
    @BindView(R.id.rg_toggle)
    RadioGroup rgToggle;
    @BindView(R.id.tb_video_answered)
    TabLayout tbVideoAnswered;
    @BindView(R.id.vp_video_answered)
    ViewPager vpVideoAnswered;
    Unbinder unbinder;

    VideoAnsweredPagerAdapter videoAnsweredPagerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_video_answered,
                container, false);

        // Binding has to come before the tab and pager calls below, because those fields stay null
        // until it runs.
        unbinder = ButterKnife.bind(this, view);

        // The order of these calls fixes the positions: the recent tab is 0 and the categories tab
        // is 1, matching the cases in getItem.
        tbVideoAnswered.addTab(tbVideoAnswered.newTab().setText(getString(R.string.title_recent)));
        tbVideoAnswered.addTab(tbVideoAnswered.newTab().setText(getString(R.string.title_categories)));

        // The page count comes from the tab count, so the pager and the tabs always have the same
        // size. With two tabs, getItem's null default is never reached.
        // The pages are this fragment's children, so a recreated view gets its own pages back.
        videoAnsweredPagerAdapter = new VideoAnsweredPagerAdapter(getChildFragmentManager(),
                tbVideoAnswered.getTabCount());

        vpVideoAnswered.setAdapter(videoAnsweredPagerAdapter);
        // A limit of 4 is more than the two pages, so once both pages are created neither is torn
        // down when the user switches between them.
        vpVideoAnswered.setOffscreenPageLimit(4);
        clickListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, and a second call throws IllegalStateException.
        unbinder.unbind();
    }

    public void clickListener()
    {
        tbVideoAnswered.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // A tab's position equals its page index, so both cases move the pager to the same
                // number. A position outside 0 and 1 changes nothing.
                switch (tab.getPosition())
                {
                    case 0:
                        vpVideoAnswered.setCurrentItem(tab.getPosition());
                        break;
                    case 1:
                        vpVideoAnswered.setCurrentItem(tab.getPosition());
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        vpVideoAnswered.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // After a swipe the pager is already on this page, so the onTabSelected that this
                // select triggers asks the pager for no change. Each page position has a tab
                // because the page count came from the tab count.
                tbVideoAnswered.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public class VideoAnsweredPagerAdapter extends FragmentPagerAdapter {

        /**
         * Number of pages, fixed in the constructor.
         */
        int count;

        public VideoAnsweredPagerAdapter(FragmentManager fm, int count) {
            super(fm);
            this.count = count;
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return new RecentVideoFragment();
                case 1:
                    return new CategoryVideoFragment();

                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return count;
        }


    }
}
