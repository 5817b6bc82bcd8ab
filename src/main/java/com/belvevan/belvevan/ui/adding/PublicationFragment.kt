/*
 * Fills the duration and expiration labels of an adding screen from a view model shared with the
 * host activity, and wires wheel pickers that let the user change those values. Tapping a label
 * shows an overlay with the matching picker card and save button and hides the other pair. Saving
 * reads the selected wheel entries, passes them to the view model, reads the stored value back
 * into the label and hides that card and button. The view model is the single store for both
 * values, and labels are only written from it.
 */
package com.belvevan.belvevan.ui.adding

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.aigestudio.wheelpicker.WheelPicker
import com.belvevan.belvevan.R
import com.google.android.material.button.MaterialButton

/**
 * Open so subclasses can override setDurationExpiration.
 */
open class PublicationFragment : Fragment() {

    /**
     * Scoped to the activity, so other fragments of the same activity see the same duration and
     * expiration.
     */
    val addingViewModel: AddingViewModel by activityViewModels()


    /**
     * Must run only while the fragment has a view, such as in onViewCreated, because requireView
     * throws otherwise; calling it again replaces every click listener and wheel data set.
     */
    open fun setDurationExpiration() {
        // Labels start from the view model's current values, so they survive the fragment view
        // being rebuilt.
        requireView().findViewById<TextView>(R.id.textDuration).text = addingViewModel.duration.value
        requireView().findViewById<TextView>(R.id.textExpiration).text = addingViewModel.expiration.value

        // Shows the overlay with only the duration card and button; the expiration pair is hidden
        // so the two pickers never show together.
        requireView().findViewById<TextView>(R.id.textDuration).setOnClickListener {
            requireView().findViewById<RelativeLayout>(R.id.pickerLayout).visibility = View.VISIBLE
            requireView().findViewById<CardView>(R.id.pickerDurationCard).visibility = View.VISIBLE
            requireView().findViewById<MaterialButton>(R.id.saveDurationBtn).visibility = View.VISIBLE
            requireView().findViewById<CardView>(R.id.pickerExpirationCard).visibility = View.GONE
            requireView().findViewById<MaterialButton>(R.id.saveExpirationBtn).visibility = View.GONE
        }

        requireView().findViewById<TextView>(R.id.textExpiration).setOnClickListener {
            requireView().findViewById<RelativeLayout>(R.id.pickerLayout).visibility = View.VISIBLE
            requireView().findViewById<CardView>(R.id.pickerExpirationCard).visibility = View.VISIBLE
            requireView().findViewById<MaterialButton>(R.id.saveExpirationBtn).visibility = View.VISIBLE
            requireView().findViewById<CardView>(R.id.pickerDurationCard).visibility = View.GONE
            requireView().findViewById<MaterialButton>(R.id.saveDurationBtn).visibility = View.GONE
        }

        // Duration Picker
        val durationData: MutableList<String> = mutableListOf("0 sec")

        // Builds 31 entries, "0 sec" to "30 sec", so the wheel position equals the number of
        // seconds.
        for (i in 1..30) {
            durationData.add("$i sec")
        }

        requireView().findViewById<WheelPicker>(R.id.durationPicker).data = durationData

        requireView().findViewById<MaterialButton>(R.id.saveDurationBtn).setOnClickListener {
            // Passes the label text itself, e.g. position 5 gives "5 sec"; the label is then
            // reread from the view model, so it shows whatever setDuration stored.
            addingViewModel.setDuration(requireView().findViewById<WheelPicker>(R.id.durationPicker).data[requireView().findViewById<WheelPicker>(R.id.durationPicker).currentItemPosition].toString())
            requireView().findViewById<TextView>(R.id.textDuration).text = addingViewModel.duration.value
            requireView().findViewById<CardView>(R.id.pickerDurationCard).visibility = View.GONE
            requireView().findViewById<MaterialButton>(R.id.saveDurationBtn).visibility = View.GONE

        }

        // Expiration Picker
        val hourData: MutableList<String> = mutableListOf("0")
        // Hours wheel has 73 entries, 0 to 72, with the position equal to the value.
        for (i in 1..72) {
            hourData.add("$i")
        }
        requireView().findViewById<WheelPicker>(R.id.timeHourPicker).data = hourData

        val minuteData: MutableList<String> = mutableListOf("0")
        // Gives 60 entries, 0 to 59; the same list instance feeds both the minutes and seconds
        // wheels.
        for (i in 1..59) {
            minuteData.add("$i")
        }
        requireView().findViewById<WheelPicker>(R.id.timeMinutesPicker).data = minuteData
        requireView().findViewById<WheelPicker>(R.id.timeSecondsPicker).data = minuteData

        // Single-entry wheels act as fixed unit captions next to the number wheels.
        val timeText: MutableList<String> = mutableListOf("hour")
        requireView().findViewById<WheelPicker>(R.id.timeHoursPickerString).data = timeText

        val minuteText: MutableList<String> = mutableListOf("min")
        requireView().findViewById<WheelPicker>(R.id.timeMinutesPickerString).data = minuteText

        val secondText: MutableList<String> = mutableListOf("sec")
        requireView().findViewById<WheelPicker>(R.id.timeSecondsPickerString).data = secondText

        // Empty placeholder pickers on both sides
        val placeholder: MutableList<String> = mutableListOf("")
        // One blank entry per side wheel; both share the same list.
        requireView().findViewById<WheelPicker>(R.id.leftPickerPlaceholder).data = placeholder
        requireView().findViewById<WheelPicker>(R.id.rightPickerPlaceholder).data = placeholder

        requireView().findViewById<MaterialButton>(R.id.saveExpirationBtn).setOnClickListener {
            // Arguments go in hour, minute, second order as plain numeric strings, e.g. positions
            // 2, 30, 0 give "2", "30", "0"; turning them into the expiration text is up to
            // setExpiration.
            addingViewModel.setExpiration(
                    requireView().findViewById<WheelPicker>(R.id.timeHourPicker).data[requireView().findViewById<WheelPicker>(R.id.timeHourPicker).currentItemPosition].toString(),
                    requireView().findViewById<WheelPicker>(R.id.timeMinutesPicker).data[requireView().findViewById<WheelPicker>(R.id.timeMinutesPicker).currentItemPosition].toString(),
                    requireView().findViewById<WheelPicker>(R.id.timeSecondsPicker).data[requireView().findViewById<WheelPicker>(R.id.timeSecondsPicker).currentItemPosition].toString()
            )
            requireView().findViewById<TextView>(R.id.textExpiration).text = addingViewModel.expiration.value
            requireView().findViewById<CardView>(R.id.pickerExpirationCard).visibility = View.GONE
            requireView().findViewById<MaterialButton>(R.id.saveExpirationBtn).visibility = View.GONE
        }

    }



}
