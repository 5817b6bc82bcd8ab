/*
 * Sets a view to GONE when its property animation ends, so a hide animation finishes with the view
 * out of layout.
 */
package com.belvevan.belvevan.ui.adding.my24

import android.view.View
import androidx.core.view.ViewPropertyAnimatorListener

class HideViewListener : ViewPropertyAnimatorListener {
    override fun onAnimationStart(view: View?) = Unit
    override fun onAnimationEnd(view: View?) {
        view?.visibility = View.GONE
    }

    override fun onAnimationCancel(view: View?) = Unit
}
