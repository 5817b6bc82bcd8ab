/*
 * Supplies the view model store of the owner the producer returns, calling the producer again on
 * each invoke.
 */
package com.belvevan.belvevan.ui.adding

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) :
        () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        ownerProducer().viewModelStore
}
