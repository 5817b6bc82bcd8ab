package com.belvevan.belvevan.ui.adding.my24

import androidx.fragment.app.Fragment

/**
 * Supplies the given [Fragment] as the owner for a view model lookup.
 */
internal class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    /**
     * Returns the same fragment instance on every call; it never creates one.
     */
    override fun invoke() = fragment
}
