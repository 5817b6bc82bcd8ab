/*
 * Returns the activity's default ViewModel factory on each call, as a lazy factory producer.
 */
package com.belvevan.belvevan

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryGetter3 (
	private val activity: ComponentActivity
): Function0<ViewModelProvider.Factory> {
	override fun invoke() = activity.defaultViewModelProviderFactory
}
