/*
 * Shows the people the user follows in a bottom sheet, with a search field that filters the list,
 * and lets the user pick from it. The list and loading state come from a FlsFlgViewModel owned by
 * this fragment, while picks go through SendToAdapter into the AddingViewModel shared with the
 * caller. onCreateView wires up the observers and the search, then onViewCreated sets up the sheet
 * for the mode in addingViewModel.sendToBottomSheetDialogType and only then starts loading the
 * following list. In SEND_TO mode choices are committed by the Done button, and in every mode a
 * non-null mention on the shared model closes the sheet.
 */
package com.belvevan.belvevan.ui.common.bottom_sheet_dialogs

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView

import com.belvevan.belvevan.R
import com.belvevan.belvevan.ui.adding.AddingViewModel
import com.belvevan.belvevan.ui.profile.FlsFlgViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The AddingViewModel is the activity's, as the caller's is, so choices made here land in the
 * caller's state.
 */
class SendToBottomSheetDialogFragment : BottomSheetDialogFragment(){
    private val addingViewModel: AddingViewModel by activityViewModels()
    private lateinit var recycler: RecyclerView
    private lateinit var progressCircular: ProgressBar

    /**
     * Scoped to this fragment, so search results and loading state start fresh for each sheet
     * instance.
     */
    private val flsFlgViewModel: FlsFlgViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.bottom_sheet_send_to, container, false)

        // Recycler View
        recycler = view.findViewById(R.id.recyclerView)
        // Each emission makes the list visible; a null list returns early and keeps the current
        // adapter, while a non-null one gets a new SendToAdapter.
        flsFlgViewModel.following.observe(viewLifecycleOwner, {
            recycler.visibility = VISIBLE
            recycler.adapter = SendToAdapter(it ?: return@observe, addingViewModel)
        })

        // Progress Bar
        progressCircular = view.findViewById(R.id.progress_circular)
        flsFlgViewModel.loading.observe(viewLifecycleOwner, {
            progressCircular.visibility = if (it) VISIBLE else View.GONE
        })

        // Search Bar Text View
        val searchView: EditText = view.findViewById(R.id.searchView)
        // Search Bar Cancel Button
        val searchCancelBtn: ImageButton = view.findViewById(R.id.searchCancelBtn)

        // On text change
        searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            // This runs on every keystroke. Empty text still goes to searchFlsFlg, and
            // getFollowing then reloads the full following list.
            override fun onTextChanged(item: CharSequence, p1: Int, p2: Int, p3: Int) {
                flsFlgViewModel.searchFlsFlg(item.toString())
                if(item.isEmpty()) {
                    searchCancelBtn.visibility = View.GONE
                    flsFlgViewModel.getFollowing()
                }
                else searchCancelBtn.visibility = VISIBLE
            }

            override fun afterTextChanged(p0: Editable) {
            }
        })

        // Clearing the text also fires onTextChanged with empty text, which runs the same
        // hide-and-reload steps.
        searchCancelBtn.setOnClickListener {
            searchView.text?.clear()
            searchCancelBtn.visibility = View.GONE
            flsFlgViewModel.getFollowing()
        }

        // Any non-null mention on the shared AddingViewModel closes the sheet, whichever mode it
        // was opened in; null values are ignored.
        addingViewModel.mentionSomeone.observe(viewLifecycleOwner,  {
            if(it != null) this.dialog?.dismiss()
        })

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        when (addingViewModel.sendToBottomSheetDialogType) {
            AddingViewModel.SendToBottomSheetDialogType.SEND_TO -> {
                // Runs before getFollowing at the end of this method, so the shared model's
                // checked-user state is restored before the list binds.
                addingViewModel.restoreNotFinalCheckedUsers()
                requireView().findViewById<RelativeLayout>(R.id.spaceWithoutMy24).visibility =
                    View.GONE
                requireView().findViewById<RelativeLayout>(R.id.my24Item).visibility =
                    View.VISIBLE
                val my24CheckBox = requireView().findViewById<AppCompatCheckBox>(R.id.my24CheckBox)
                my24CheckBox.isChecked = addingViewModel.isMy24Enabled()

                // Tapping anywhere on the row clicks the checkbox, so both toggle it the same way.
                requireView().findViewById<RelativeLayout>(R.id.my24Item).setOnClickListener {
                    requireView().findViewById<AppCompatCheckBox>(R.id.my24CheckBox).performClick()
                }

                requireView().findViewById<Button>(R.id.doneBtn).visibility = VISIBLE
                // Only this button saves the checked users and the my24 flag, which is read from
                // the checkbox as it is when pressed; the back button just dismisses.
                requireView().findViewById<Button>(R.id.doneBtn).setOnClickListener {
                    addingViewModel.saveNotFinalCheckedUsers()
                    addingViewModel.my24Enabled(
                        requireView().findViewById<AppCompatCheckBox>(R.id.my24CheckBox).isChecked
                    )
                    this.dialog?.dismiss()
                }

                requireView().findViewById<TextView>(R.id.title).text = getString(R.string.title_send_to)
            }
            else -> {
                requireView().findViewById<RelativeLayout>(R.id.spaceWithoutMy24).visibility =
                    View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.my24Item).visibility = View.GONE
                requireView().findViewById<Button>(R.id.doneBtn).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.title).text = getString(R.string.following)
            }
        }

        requireView().findViewById<ImageButton>(R.id.goBackButton).setOnClickListener {
            this.dialog?.dismiss()
        }

        // Started last, after the mode setup above, and again each time the view is recreated.
        flsFlgViewModel.getFollowing()
    }

    override fun getTheme() = R.style.BottomSheetDialogTheme
}
