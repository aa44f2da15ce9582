/*
 * Supplies the four pages of a ViewPager2, building the fragment for a position whenever the pager
 * asks.
 */
package kr.zalterel.cc.gospel.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import kr.zalterel.cc.gospel.fragment.BookMarkFragment
import kr.zalterel.cc.gospel.fragment.TabFragment
import kr.zalterel.cc.gospel.fragment.TeamFragment

class ViewPagerAdapter(fragmentActivity: FragmentActivity): FragmentStateAdapter(fragmentActivity) {

    companion object {
        private const val ITEM_SIZE = 4
    }

    override fun createFragment(position: Int): Fragment {
        // Positions 0 and 1 both go to TabFragment, told apart only by the position each gets, and
        // ITEM_SIZE must match these branches.
        return when(position){
            2 -> TeamFragment.newInstance(position)
            3 -> BookMarkFragment.newInstance(position)
            else -> TabFragment.newInstance(position)
        }
    }

    override fun getItemCount(): Int {
        return ITEM_SIZE
    }
}
