/*
 * Serves each ViewPager2 page as the fragment already at that index of fragmentList, so the page
 * count follows the list.
 */
package vn.go.fenvibex.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 pages from a ready list of fragments.
 */
class ViewStatePagerAdapter(activity: FragmentActivity, private val fragmentList: ArrayList<Fragment>) :
    FragmentStateAdapter(activity) {

    override fun getItemCount() = fragmentList.size

    override fun createFragment(position: Int) = fragmentList[position]
}
