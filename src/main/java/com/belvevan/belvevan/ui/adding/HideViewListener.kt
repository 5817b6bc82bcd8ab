/*
 * Sets the animated view to GONE when its animation ends, so it leaves the layout; start and
 * cancel do nothing.
 */
package com.belvevan.belvevan.ui.adding

import android.view.View
import androidx.core.view.ViewPropertyAnimatorListener

class HideViewListener : ViewPropertyAnimatorListener {
    override fun onAnimationStart(view: View?) {
    }

    override fun onAnimationEnd(view: View?) {
        view?.visibility = View.GONE
    }

    override fun onAnimationCancel(view: View?) {
    }
}
