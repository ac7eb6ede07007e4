/*
 * Supplies the pages of a ViewPager. Positions 0 to 4 each map to a new fragment of a fixed type,
 * while the page count comes from the constructor rather than from that mapping.
 * FragmentPagerAdapter calls getItem only when it does not yet hold a fragment for a position.
 */
package com.zalrivik.clipsurvey.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.zalrivik.clipsurvey.fragment.CategoryFragment;
import com.zalrivik.clipsurvey.fragment.HomeFragment;
import com.zalrivik.clipsurvey.fragment.ProfileFragment;
import com.zalrivik.clipsurvey.fragment.TrendingFragment;
import com.zalrivik.clipsurvey.fragment.VideoAnsweredFragment;

public class PagerAdapter extends FragmentPagerAdapter {

    /**
     * Number of pages reported to the ViewPager. With a count of 3, only the home, trending and
     * answered-video pages are ever requested.
     */
    int count;
    ViewPager viewPager;
    public PagerAdapter(FragmentManager fm,int count,ViewPager viewPager) {
        super(fm);
        this.count=count;
        this.viewPager=viewPager;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new TrendingFragment();
            case 2:
                return new VideoAnsweredFragment();
            case 3:
                // The profile page is the only one that receives the ViewPager given to the
                // constructor.
                return new ProfileFragment(viewPager);
            case 4:
                return new CategoryFragment();
            default:
                // Positions above 4 have no page and yield null, so count must be at most 5.
                return null;

        }
    }

    @Override
    public int getCount() {
        return count;
    }
}
