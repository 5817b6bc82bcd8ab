/*
 * Tab strategy that leaves every tab unconfigured, so the tabs show no text or icon.
 */
package com.belvevan.belvevan.ui.adding

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

internal object NoOpTabConfigurationStrategy : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
    }

}
