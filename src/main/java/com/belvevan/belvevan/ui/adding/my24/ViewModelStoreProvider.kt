package com.belvevan.belvevan.ui.adding.my24

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Invokes a [ViewModelStoreOwner] producer to provide its [ViewModelStore].
 */
internal class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    /**
     * The producer runs on every invocation, so the owner is resolved only when a store is
     * requested.
     */
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
