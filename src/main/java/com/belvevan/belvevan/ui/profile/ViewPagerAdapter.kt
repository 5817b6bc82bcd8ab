/*
 * Supplies the two pages of a ViewPager2, a FollowingFragment and a FollowersFragment, each built
 * from the current profile. firstFragment decides their order, so the screen can open with either
 * list first. profile is read each time a page is created.
 */
package com.belvevan.belvevan.ui.profile

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.belvevan.belvevan.models.Profile

class ViewPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    var profile: Profile?,
    private val firstFragment: Int
) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        // firstFragment 1 puts Following at position 0 and Followers at 1; any other value swaps
        // them, and positions outside 0 to 1 fall back to Followers.
        return if (firstFragment == 1) {
            when (position) {
                0 -> {
                    FollowingFragment.newInstance(profile)
                }
                1 -> {
                    FollowersFragment.newInstance(profile)
                }
                else ->{
                    FollowersFragment.newInstance(profile)
                }
            }
        } else {
            when (position) {
                0 -> {
                    FollowersFragment.newInstance(profile)
                }
                1 -> {
                    FollowingFragment.newInstance(profile)
                }
                else -> {
                    FollowersFragment.newInstance(profile)
                }
            }
        }
    }
}
