/*
 * Shows a full-height bottom sheet with a searchable list of locations. A fragment-scoped
 * LocationViewModel supplies the list, reloaded through getLocations with either null or the typed
 * query, and each emission replaces the RecyclerView adapter. The adapter receives the
 * activity-scoped AddingViewModel, and once that model's locationText becomes non-null the sheet
 * hides itself. onCreateDialog adjusts the sheet's behavior when it is shown so that it opens
 * expanded.
 */
package com.belvevan.belvevan.ui.common.bottom_sheet_dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.content.res.Resources
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.belvevan.belvevan.R
import com.belvevan.belvevan.ui.adding.AddingViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class LocationBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Scoped to this fragment, so its list lives only as long as this fragment does.
     */
    private val locationViewModel by viewModels<LocationViewModel>()
    /**
     * Shared with the hosting activity and with any other fragment that requests it from that
     * activity.
     */
    private val addingViewModel by activityViewModels<AddingViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.bottom_sheet_location, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each new list builds a fresh LocationAdapter instead of updating the existing one.
        locationViewModel.locations.observe(viewLifecycleOwner) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter =
                LocationAdapter(it, addingViewModel)
        }

        // Returns true for every action, so the EditText consumes all IME actions, but only the
        // search action runs a query.
        requireView().findViewById<EditText>(R.id.searchEditText).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH){
                // An empty query falls back to the null request and hides the cancel button, while
                // any other text is sent as typed and shows the button.
                if (requireView().findViewById<EditText>(R.id.searchEditText).text.isNullOrEmpty()) {
                    requireView().findViewById<ImageButton>(R.id.searchCancel).visibility = View.GONE
                    locationViewModel.getLocations(null)
                }
                else {
                    requireView().findViewById<ImageButton>(R.id.searchCancel).visibility = View.VISIBLE
                    locationViewModel.getLocations(requireView().findViewById<EditText>(R.id.searchEditText).text.toString())
                }
                hideKeyboard()
            }
            true
        }

        // Clears the field and hides itself without requesting a new list, so the last results
        // stay on screen.
        requireView().findViewById<ImageButton>(R.id.searchCancel).setOnClickListener {
            requireView().findViewById<EditText>(R.id.searchEditText).text?.clear()
            requireView().findViewById<ImageButton>(R.id.searchCancel).visibility = View.GONE
        }

        requireView().findViewById<ImageButton>(R.id.updateBtn).setOnClickListener {
            locationViewModel.getLocations(null)
        }

        // Null values are ignored, and any non-null text hides the sheet.
        addingViewModel.locationText.observe(viewLifecycleOwner) {
            it?.let {
                // hide() hides the dialog window without dismissing it, so the fragment and its
                // observers stay attached.
                dialog?.hide()
            }
        }

        requireView().findViewById<ImageButton>(R.id.goBackButton).setOnClickListener {
            dialog?.hide()
        }

        // Initial load when the view is created, using the same null request as the update button.
        locationViewModel.getLocations(null)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Open the sheet fully expanded, almost at screen height
            setOnShowListener {
                val bottomSheet =
                    findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                // Sets the peek height 200 pixels short of the full display height, so a 2400 px
                // screen gives a 2200 px peek. It uses the system display metrics, not the
                // window's.
                bottomSheetBehavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels - 200
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        } as BottomSheetDialog
    }

    /**
     * Uses the search field's window token, so it needs the view to exist.
     */
    private fun hideKeyboard() {
        (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.searchEditText).windowToken, 0)
    }

    /**
     * Applies the app's own bottom sheet style to the dialog.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }



}
