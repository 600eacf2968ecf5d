/*
 * Maps each ViewPager2 position to the fragment at that index, so the page count and order follow
 * the list as given.
 */
package vn.galnodex.istudio.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 pages inside a fragment from a ready list of fragments (the pages belong to the
 * fragment's child fragment manager).
 */
class ViewStatePagerAdapterFrg(fragment: Fragment, private val fragmentList: ArrayList<Fragment>) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount() = fragmentList.size

    override fun createFragment(position: Int) = fragmentList[position]
}
