/*
 * Opens the sticker panel with the spotty set. Each click replaces the shared pager's adapter,
 * rebinds the tab layout through a new mediator and hides the main options behind the sticker
 * view. Because observing is skipped whenever sticker already has an observer, whichever sticker
 * listener runs first registers the single observer. That observer places each non-null picked
 * sticker on the photo editor.
 */
package com.belvevan.belvevan.ui.adding.my24

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.belvevan.belvevan.R
import com.belvevan.belvevan.ui.adding.StickersType
import com.belvevan.belvevan.ui.adding.StickersViewPagerAdapter
import com.google.android.material.tabs.TabLayoutMediator

internal class SpottyStickersClickListener(private val fragment: My24EditMediaFragment) : View.OnClickListener {
    private var tabLayoutMediator: TabLayoutMediator? = null
    override fun onClick(view: View) {

        fragment.requireView().findViewById<ViewPager2>(R.id.stickersViewPager).adapter =
            StickersViewPagerAdapter(fragment.addingViewModel, StickersType.SPOTTY)

        // Only this listener's own earlier mediator is detached here. Reopening the panel
        // therefore leaves one mediator from this listener attached to the tabs.
        tabLayoutMediator?.detach()
        tabLayoutMediator = TabLayoutMediator(
            fragment.requireView().findViewById(R.id.stickersTabLayout),
            fragment.requireView().findViewById(R.id.stickersViewPager)
        ) { _, _ -> }.apply { attach() }

        fragment.hideView(fragment.requireView().findViewById<ConstraintLayout>(R.id.mainOptionsLayout))
        fragment.showView(fragment.requireView().findViewById<ConstraintLayout>(R.id.stickersView))

        // The observer is tied to the view lifecycle and is removed when the view is destroyed;
        // the first opening of the panel observes.
        if (!fragment.addingViewModel.sticker.hasObservers()) fragment.addingViewModel.sticker.observe(fragment.viewLifecycleOwner) {
            it?.let { fragment.photoEditor.addImage(it) }
        }
    }
}
