/*
 * A single shared click listener whose clicks do nothing.
 */
package com.belvevan.belvevan.ui.adding

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(p0: View?) {
    }

}
