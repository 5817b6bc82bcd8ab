/*
 * Feeds a ViewPager2 exactly two ChatUsersAddingFragment pages, with the followers list on page 0
 * and the following list on page 1.
 */
package com.belvevan.belvevan.ui.home.chat

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ChatUsersViewPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        // getItemCount allows only positions 0 and 1; any other position still falls back to the
        // followers page.
        return when (position) {
            0 -> ChatUsersAddingFragment.newInstance(true)
            1 -> ChatUsersAddingFragment.newInstance(false)
            else -> ChatUsersAddingFragment.newInstance(true)

        }
    }
}
