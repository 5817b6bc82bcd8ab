/*
 * Builds the chat-creation screen. It is hidden and shown rather than removed, and all its state
 * lives in the activity-scoped ChatsViewModel. The back button hides it, and so does the view
 * model when it posts true to closeChatAdding. Publish shows a child ChatPublishFragment, the
 * checkbox writes showTimer, and a wheel picker sets the timer. Each time the screen is shown
 * again, onHiddenChanged rebuilds the picker and unchecks the checkbox.
 */
package com.belvevan.belvevan.ui.home.chat

import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.aigestudio.wheelpicker.WheelPicker
import com.belvevan.belvevan.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.snackbar.Snackbar

class ChatAddingFragment : Fragment() {

    /**
     * Scoped to the activity, so this instance, its timer and its close signal are the same ones
     * other fragments of that activity see.
     */
    private val chatsViewModel: ChatsViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_chat_adding, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back click
        requireView().findViewById<ImageButton>(R.id.goBackButton)!!.setOnClickListener {
            hideThisFragment()
        }
        requireView().findViewById<MaterialButton>(R.id.publishBtn)!!.setOnClickListener {
            showPublish()
        }

        // Stores the flag as 1 or 0, not as a Boolean.
        requireView().findViewById<CheckBox>(R.id.showTimerCheckBox)!!.setOnCheckedChangeListener { checkBox, isChecked ->
            chatsViewModel.showTimer = if (isChecked) 1 else 0
        }
        // Tapping the label toggles the checkbox, and that fires the listener above, so showTimer
        // stays in step with the checkbox.
        requireView().findViewById<TextView>(R.id.checkBoxTitle)!!.setOnClickListener {
            requireView().findViewById<CheckBox>(R.id.showTimerCheckBox).isChecked = !requireView().findViewById<CheckBox>(R.id.showTimerCheckBox).isChecked
        }

        // Close when the view model signals true
        chatsViewModel.closeChatAdding.observe(viewLifecycleOwner, {
            if (it) hideThisFragment()
        })

        // Timer
        setTimer()
    }

    private fun setTimer() {

        // The chip text is whatever the view model's timer currently holds, or null before any
        // value is set.
        requireView().findViewById<Chip>(R.id.chatTimerChip).text = chatsViewModel.timer.value
        requireView().findViewById<Chip>(R.id.chatTimerChip)!!.setOnClickListener {
            requireView().findViewById<RelativeLayout>(R.id.pickerLayout).visibility = View.VISIBLE
        }

        // choose 0
        val hArray = mutableListOf("0")
        // Hours run from "0" to "72", 73 entries, so an item's position equals its number.
        for (i in 1..72) {
            hArray.add(i.toString())
        }
        requireView().findViewById<WheelPicker>(R.id.timeHourPicker).data = hArray

        // choose 0
        val mArray = mutableListOf("0")
        // Minutes run from "0" to "59", again with position equal to value.
        for (i in 1..59) {
            mArray.add(i.toString())
        }
        requireView().findViewById<WheelPicker>(R.id.timeMinutesPicker).data = mArray

        // choose 0
        val sArray = mutableListOf("0")
        // Seconds use the same 0 to 59 range as minutes.
        for (i in 1..59) {
            sArray.add(i.toString())
        }
        requireView().findViewById<WheelPicker>(R.id.timeSecondsPicker).data = sArray

        // another picker's
        val hoursPickerString = mutableListOf("hour")
        // The unit and placeholder wheels each hold a single entry, so they only show a fixed
        // label.
        requireView().findViewById<WheelPicker>(R.id.timeHoursPickerString).data = hoursPickerString
        val minutesPickerString = mutableListOf("min")
        requireView().findViewById<WheelPicker>(R.id.timeMinutesPickerString).data = minutesPickerString
        val secondsPickerString = mutableListOf("sec")
        requireView().findViewById<WheelPicker>(R.id.timeSecondsPickerString).data = secondsPickerString
        val placeholder = mutableListOf("")
        requireView().findViewById<WheelPicker>(R.id.leftPickerPlaceholder).data = placeholder
        requireView().findViewById<WheelPicker>(R.id.rightPickerPlaceholder).data = placeholder

        // save
        requireView().findViewById<MaterialButton>(R.id.saveTimerBtn).setOnClickListener {
            // Reads each selected label by position; for example, position 5 on the hour wheel
            // gives "5".
            val h = requireView().findViewById<WheelPicker>(R.id.timeHourPicker).data[requireView().findViewById<WheelPicker>(R.id.timeHourPicker).currentItemPosition].toString()
            val m = requireView().findViewById<WheelPicker>(R.id.timeMinutesPicker).data[requireView().findViewById<WheelPicker>(R.id.timeMinutesPicker).currentItemPosition].toString()
            val s = requireView().findViewById<WheelPicker>(R.id.timeSecondsPicker).data[requireView().findViewById<WheelPicker>(R.id.timeSecondsPicker).currentItemPosition].toString()

            // Rejects an all-zero duration with a snackbar and leaves the picker open; 0 h 0 m 30
            // s is accepted.
            if (h == "0" && m == "0" && s == "0")
                Snackbar.make(requireView().findViewById<ConstraintLayout>(R.id.mainLayout), R.string.chat_last_noting, Snackbar.LENGTH_SHORT).show()
            else {
                // The view model turns the three strings into its timer text, which the chip then
                // reads back.
                chatsViewModel.setTimer(h, m, s)
                requireView().findViewById<Chip>(R.id.chatTimerChip).text = chatsViewModel.timer.value
                requireView().findViewById<RelativeLayout>(R.id.pickerLayout).visibility = View.GONE
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            // Runs setTimer again, which reloads the chip text and re-attaches the picker data and
            // listeners.
            setTimer()
            // If the checkbox was checked, this change fires its listener and resets showTimer to
            // 0; if it was already unchecked, nothing fires.
            requireView().findViewById<CheckBox>(R.id.showTimerCheckBox).isChecked = false
        }
    }

    private fun showPublish() {
        // Clears the previous publish input before the publish screen appears.
        chatsViewModel.clearViewModelPublish()

        // On the first call there is no fragment with this tag, so it is added with slide
        // transitions and a back-stack entry; later calls show the existing instance and keep its
        // state.
        var fragment = childFragmentManager.findFragmentByTag("CHAT_PUBLISH")
        if (fragment == null) {
            fragment = ChatPublishFragment()

            fragment.enterTransition = Slide(Gravity.END)
            fragment.exitTransition = Slide(Gravity.END)
            childFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment, "CHAT_PUBLISH")
                .addToBackStack(null)
                .commit()
        } else {
            childFragmentManager.beginTransaction().show(fragment).commit()
        }
    }

    fun hideThisFragment() {
        // Hides instead of removing, so the view and its fields survive and onHiddenChanged(false)
        // runs when the fragment is shown again.
        parentFragmentManager.beginTransaction().hide(this).commit()
    }
}
