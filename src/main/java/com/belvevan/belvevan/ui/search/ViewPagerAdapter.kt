package com.belvevan.belvevan.ui.search

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Both pages share the search view model of the fragment that holds them, so one query feeds
 * people and tags.
 */
class ViewPagerAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment = when (position) {
        // Position 0 shows people; any other position shows tags.
        0 -> PeopleFragment()
        else -> TagsFragment()
    }
}
