/*
 * Serves fragments and tab titles to a ViewPager through FragmentStatePagerAdapter, and lets pages
 * be appended one at a time with addTabPage. Only the visible page is resumed, and pages are not
 * removed when scrolled away.
 */
package vn.galnodex.lstvgo.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewStatePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList;
    private ArrayList<String> tabTitleList;

    public ViewStatePagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList, ArrayList<String> tabTitleList) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentList = fragmentList;
        this.tabTitleList = tabTitleList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (fragmentList != null && position < fragmentList.size())
            return fragmentList.get(position);
        else
            return null;
    }

    @Override
    public int getCount() {

        if (fragmentList != null)
            return fragmentList.size();
        else
            return 0;
    }

    /**
     * Can differ from getCount, since setTabTitleList replaces the titles without changing the
     * fragments.
     */
    public int getTabTitleCount() {
        if (tabTitleList != null)
            return tabTitleList.size();
        else
            return 0;
    }

    public void setTabTitleList(ArrayList<String> tabTitleList) {
        this.tabTitleList = tabTitleList;
    }

    /**
     * Appends only when both arguments are non-null, so the two lists grow together; the lists
     * given to the constructor are appended to directly, and the pager sees new pages only after
     * notifyDataSetChanged, which this method does not call.
     */
    public void addTabPage(Fragment mFragment, String mTabTitle) {
        if (mFragment != null && mTabTitle !=null) {
            if (fragmentList == null)
                fragmentList = new ArrayList<>();
            if (tabTitleList == null)
                tabTitleList = new ArrayList<>();

            fragmentList.add(mFragment);
            tabTitleList.add(mTabTitle);

        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (tabTitleList !=null && tabTitleList.size() > position)
            return tabTitleList.get(position);
        else
            return null;
    }

    /**
     * Skipping super means this adapter neither saves the fragment's state nor removes the
     * fragment when its page goes offscreen.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Pages are kept instead of being destroyed
    }
}
