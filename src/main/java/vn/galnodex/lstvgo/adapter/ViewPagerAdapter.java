/*
 * Serves a fixed list of fragments and tab titles to a ViewPager, lets only the visible page reach
 * the resumed state, and keeps every page once it has been created.
 */
package vn.galnodex.lstvgo.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private ArrayList<String> mTabTitleList;

    public ViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, ArrayList<String> tabTitleList) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT caps off-screen fragments at STARTED, so only the
        // current page is resumed.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mFragments = fragments;
        this.mTabTitleList = tabTitleList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (mFragments != null && position < mFragments.size())
            return mFragments.get(position);
        else
            return null;
    }

    @Override
    public int getCount() {

        if (mFragments != null)
            return mFragments.size();
        else
            return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles and fragments are separate lists; a position that has no title gives null.
        if (mTabTitleList !=null && mTabTitleList.size() > position)
            return mTabTitleList.get(position);
        else
            return null;
    }

    /**
     * Not calling super skips the transaction that would detach the fragment when its page leaves
     * the offscreen range.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Pages are kept instead of being destroyed
    }
}
