/*
 * Opens the sticker panel with spotty stickers. It fills the shared pager with a spotty adapter
 * and links the tab strip to that pager. It then swaps the main options for the sticker view and
 * adds picked stickers to the photo editor.
 */
package com.belvevan.belvevan.ui.adding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.belvevan.belvevan.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

internal class SpottyStickersClickListener(private val owner: EditMediaFragment) :
    View.OnClickListener {
    /**
     * Kept so that the next click can detach the earlier mediator before a new one is linked.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun onClick(v: View?) {

        val viewPager = owner.requireView().findViewById<ViewPager2>(R.id.stickersViewPager)
        // A new adapter is set on every click, so the pages are rebuilt each time.
        viewPager.adapter =
            StickersViewPagerAdapter(owner.addingViewModel, StickersType.SPOTTY)
        val tabLayout = owner.requireView().findViewById<TabLayout>(R.id.stickersTabLayout)

        tabLayoutMediator?.detach()
        // The tabs get no text or icon, because the strategy does nothing.
        tabLayoutMediator = TabLayoutMediator(
            tabLayout,
            owner.requireView().findViewById(R.id.stickersViewPager),
            NoOpTabConfigurationStrategy
        ).apply { attach() }

        val mainOptionsLayout =
            owner.requireView().findViewById<ConstraintLayout>(R.id.mainOptionsLayout)
        owner.hideView(mainOptionsLayout)
        val stickersView =
            owner.requireView().findViewById<ConstraintLayout>(R.id.stickersView)
        owner.showView(stickersView)
        // Each sticker that is picked is added to the editor until the fragment's view is
        // destroyed; the first opening of the panel observes.
        if (!owner.addingViewModel.sticker.hasObservers()) owner.addingViewModel.sticker.observe(
            owner.viewLifecycleOwner
        ) { sticker -> sticker?.let { owner.photoEditor.addImage(it) } }

    }

}
