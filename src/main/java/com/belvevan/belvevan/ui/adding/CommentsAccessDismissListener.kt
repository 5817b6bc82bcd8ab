/*
 * Closes the bottom sheet dialog it was given on any click, whichever view was clicked.
 */
package com.belvevan.belvevan.ui.adding

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class CommentsAccessDismissListener(private val dialog: BottomSheetDialog) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
