/*
 * Wires the My24-only controls onto the shared editor. It fills the location label from the view
 * model and adds the two sticker buttons and the send-to sheet. It shows the location sheet when
 * the base class calls openLocation, and the save button posts the story through
 * SaveClickListener.
 */
package com.belvevan.belvevan.ui.adding.my24

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.os.bundleOf
import com.belvevan.belvevan.R
import com.belvevan.belvevan.ui.adding.AddingViewModel
import com.belvevan.belvevan.ui.adding.MediaEditorFragment
import com.belvevan.belvevan.ui.common.bottom_sheet_dialogs.LocationBottomSheetDialogFragment
import com.belvevan.belvevan.ui.common.bottom_sheet_dialogs.SendToBottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Edits the photo or video for a My24 story: besides the shared tools, stickers on a photo, the
 * location and who it is sent to; the save button posts it.
 */
class My24EditMediaFragment : MediaEditorFragment(R.layout.fragment_my24_edit_media) {

    companion object {
        fun newInstance(media: Uri): My24EditMediaFragment {
            val fragment = My24EditMediaFragment()
            // The Uri goes under MEDIA, the key that MediaEditorFragment.onCreate reads.
            fragment.arguments = bundleOf(MEDIA to media)
            return fragment
        }
    }

    /**
     * Kept between calls so openLocation can show the same sheet again rather than add a second
     * one.
     */
    var locationBottomSheetDialog: LocationBottomSheetDialogFragment? = null

    override val colorTabs: TabLayoutMediator.TabConfigurationStrategy = TextAndDrawTabStrategy

    override fun keepBitmapForCrop() = saveViewModelBitmap()

    /**
     * A new listener is created for every hideView call.
     */
    override fun hideViewListener() = HideViewListener()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addingViewModel.locationText.observe(viewLifecycleOwner) {
            // When there is no place, the label is cleared instead of showing "null".
            requireView().findViewById<TextView>(R.id.locationText).text = it ?: ""
        }
        // Both sticker listeners get this fragment, so they can reach its photoEditor and views.
        requireView().findViewById<ImageButton>(R.id.spottyStickersBtn).setOnClickListener(SpottyStickersClickListener(this))
        requireView().findViewById<ImageButton>(R.id.smilesStickersBtn).setOnClickListener(SmilesStickersClickListener(this))
        setStorySettings()
    }

    private fun setStorySettings() {
        requireView().findViewById<ImageButton>(R.id.locationBtn).setOnClickListener {
            addingViewModel.getLocation(false)
        }
        requireView().findViewById<ImageButton>(R.id.sendToBtn).setOnClickListener {
            // The type is set before the sheet is shown, so the shared sheet opens in its send-to
            // mode.
            addingViewModel.sendToBottomSheetDialogType = AddingViewModel.SendToBottomSheetDialogType.SEND_TO
            SendToBottomSheetDialogFragment().show(childFragmentManager, null)
        }
        requireView().findViewById<MaterialButton>(R.id.saveBtn).setOnClickListener(SaveClickListener(this))
    }

    override fun openLocation() {
        // The sheet only hides itself when a place is chosen, so it is shown again while still added.
        val dialog = locationBottomSheetDialog
        if (dialog == null || !dialog.isAdded) {
            locationBottomSheetDialog = LocationBottomSheetDialogFragment().apply {
                show(childFragmentManager, null)
            }
        } else {
            // The sheet is still added but its window is hidden, so only the window is shown
            // again.
            dialog.dialog?.show()
        }
    }
}
