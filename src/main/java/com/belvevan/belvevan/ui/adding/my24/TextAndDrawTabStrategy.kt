/*
 * A tab strategy that leaves each tab as the mediator creates it, setting no text or icon.
 */
package com.belvevan.belvevan.ui.adding.my24

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

internal object TextAndDrawTabStrategy : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) = Unit
}
