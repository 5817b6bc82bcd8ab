/*
 * Supplies two pager pages for one hashtag: the post grid at position 0 and a PerksFragment at any
 * other position. hashtag is read when a page is created, so changing it affects only pages
 * created afterwards.
 */
package com.belvevan.belvevan.ui.search

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.belvevan.belvevan.ui.perks.PerksFragment

class HashtagViewPagerAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        var hashtag: String
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> HashtagPostsFragment.newInstance(hashtag)
        else -> PerksFragment.newInstance(hashtag, 0, 0)
    }
}
