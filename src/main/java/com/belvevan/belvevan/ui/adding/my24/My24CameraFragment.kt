package com.belvevan.belvevan.ui.adding.my24

import android.net.Uri
import com.belvevan.belvevan.R
import com.belvevan.belvevan.ui.adding.CameraFragment

/**
 * The camera of the right menu's My24 item: the shot or picked file opens the My24 editor.
 */
class My24CameraFragment : CameraFragment() {

    companion object {
        fun newInstance(): My24CameraFragment {
            return My24CameraFragment()
        }
    }

    override fun openEditor(uri: Uri) {
        requireActivity().supportFragmentManager.beginTransaction()
            .add(R.id.overlap_host_fragment, My24EditMediaFragment.newInstance(uri), "EDIT_MEDIA")
            .commit()
    }
}
