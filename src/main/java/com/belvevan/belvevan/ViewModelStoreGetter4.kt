/*
 * Returns the activity's ViewModelStore on each call, as a lazy store producer.
 */
package com.belvevan.belvevan

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetter4 (
	private val activity: ComponentActivity
): Function0<ViewModelStore> {
	override fun invoke() = activity.viewModelStore
}
