/*
 * Builds and submits a new perk from a form whose layout is bound to perksViewModel. Typing feeds
 * searchViewModel, whose people list fills the mention list and whose selected user rewrites the
 * text. The location sheet writes to the activity-wide addingViewModel, which this form reads only
 * after its own location tap. The duration and expiration wheels save their picks through
 * perksViewModel, whose values label the chips, and sendPerk reads its second counts into the
 * PerkToSend. Both send buttons post and then pop the form; closeBtn pops it without posting.
 */
package com.belvevan.belvevan.ui.perks

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.belvevan.belvevan.databinding.FragmentNewPerkBinding
import com.belvevan.belvevan.models.Follower
import com.belvevan.belvevan.models.LocationBind
import com.belvevan.belvevan.models.PerkToSend
import com.belvevan.belvevan.ui.adding.AddingViewModel
import com.belvevan.belvevan.ui.common.UsersToMentionAdapter
import com.belvevan.belvevan.ui.common.bottom_sheet_dialogs.LocationBottomSheetDialogFragment
import com.belvevan.belvevan.ui.search.SearchViewModel

/**
 * Form for a new perk: text with @mentions, unblur time, expiration, location. The perks view model
 * comes from the page that opened the form, so the posted perk reloads that page; a form rebuilt
 * after a restore has one of its own.
 */
class NewPerkFragment(private var perksViewModel: PerksViewModel) : Fragment() {
    /**
     * The framework re-creates fragments through a constructor without arguments, so this one must
     * exist.
     */
    constructor() : this(PerksViewModel())

    /**
     * Set in onCreateView; every listener and observer below reads it, so none of them may run
     * before the view exists.
     */
    private lateinit var binding: FragmentNewPerkBinding
    /**
     * Scoped to this fragment, so the mention search state lives and ends with the form.
     */
    private val searchViewModel: SearchViewModel by viewModels()
    // Activity-scoped, as the location sheet writes the chosen place there.
    private val addingViewModel: AddingViewModel by activityViewModels()

    /**
     * Set only by a place chosen after this form opened the location sheet.
     */
    private var location: LocationBind? = null
    /**
     * A LiveData observer gets the latest stored value as soon as it starts, so without this flag
     * a place chosen earlier on another screen would fill this form. It stays true once the
     * location row is tapped.
     */
    private var locationRequested = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNewPerkBinding.inflate(inflater, container, false)
        binding.viewModel = perksViewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeBtn.setOnClickListener {
            removeThisFragment()
        }

        setText()
        setDurationExpiration()

        binding.locationLayout.setOnClickListener {
            locationRequested = true
            LocationBottomSheetDialogFragment().show(childFragmentManager, "LocationBottomSheetDialog")
        }
        addingViewModel.locationBind.observe(viewLifecycleOwner) {
            if (locationRequested && it != null) {
                location = it
                // An empty region falls back to the name. This label is also what sendPerk posts
                // as the place name.
                binding.location.text = if (it.region.isEmpty()) it.name else it.region
            }
        }

        binding.sendBtn.setOnClickListener { sendPerk() }
        binding.bigSendBtn.setOnClickListener { sendPerk() }
    }

    private fun setText() {
        binding.textCountView.text = "0"
        binding.perkText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null sequence counts as empty, so the counter shows 0.
                val text = s?.toString() ?: ""
                binding.textCountView.text = text.length.toString()
                binding.textProgress.progress = text.length

                // A last word that starts with @ is a mention being typed: matching users are listed.
                val word = text.substringAfterLast(' ').substringAfterLast('\n')
                // A bare "@" does not search. For example, "hi @an" gives the word "@an", and the
                // search runs for "an" from offset 0, so each new prefix starts at the first page.
                if (word.length > 1 && word.startsWith("@")) {
                    searchViewModel.offset = 0
                    searchViewModel.searchPeople(word.substring(1))
                    binding.mentionRecycler.visibility = View.VISIBLE
                } else {
                    binding.mentionRecycler.visibility = View.GONE
                }
            }
        })

        searchViewModel.people.observe(viewLifecycleOwner) {
            // Each result list gets a new adapter that replaces the old one, rather than updating
            // it.
            binding.mentionRecycler.adapter = UsersToMentionAdapter(it as MutableList<Follower>, searchViewModel, null)
        }

        // The chosen user replaces the @word being typed.
        searchViewModel.selectedUserToMention.observe(viewLifecycleOwner) { user ->
            user ?: return@observe
            val text = binding.perkText.text.toString()
            // Keeps everything before the last '@' and appends the username and a space, so "hi
            // @an" becomes "hi @anna ". This setText triggers the watcher, which sees an empty
            // last word.
            binding.perkText.setText(text.substring(0, text.lastIndexOf('@')) + "@" + user.username + " ")
            // Moves the cursor to the end, after the trailing space, so typing continues after the
            // mention.
            binding.perkText.setSelection(binding.perkText.text.length)
            binding.mentionRecycler.visibility = View.GONE
        }
    }

    private fun setDurationExpiration() {
        // The chips start with the view model's current values, so a rebuilt view shows the
        // earlier picks.
        binding.chipDuration.text = perksViewModel.duration.value
        binding.chipExpiration.text = perksViewModel.expiration.value

        // Each chip opens pickerLayout with its own card and button and hides the other pair.
        binding.chipDuration.setOnClickListener {
            binding.pickerLayout.visibility = View.VISIBLE
            binding.pickerDurationCard.visibility = View.VISIBLE
            binding.saveDurationBtn.visibility = View.VISIBLE
            binding.pickerExpirationCard.visibility = View.GONE
            binding.saveExpirationBtn.visibility = View.GONE
        }
        binding.chipExpiration.setOnClickListener {
            binding.pickerLayout.visibility = View.VISIBLE
            binding.pickerExpirationCard.visibility = View.VISIBLE
            binding.saveExpirationBtn.visibility = View.VISIBLE
            binding.pickerDurationCard.visibility = View.GONE
            binding.saveDurationBtn.visibility = View.GONE
        }

        // Unblur time: "0 s" to "30 s", the position equals the seconds.
        val durationData: MutableList<String> = mutableListOf()
        // This gives 31 entries, 0 to 30.
        for (i in 0..30) {
            durationData.add("$i s")
        }
        binding.durationPicker.data = durationData

        binding.saveDurationBtn.setOnClickListener {
            // Passes the label string, such as "12 s", not the index; setDuration receives the
            // text as shown.
            perksViewModel.setDuration(binding.durationPicker.data[binding.durationPicker.currentItemPosition].toString())
            binding.chipDuration.text = perksViewModel.duration.value
            binding.pickerLayout.visibility = View.GONE
        }

        // Expiration: hours 0 to 72, minutes and seconds 0 to 59.
        val hourData: MutableList<String> = mutableListOf()
        // This gives 73 hour entries, 0 to 72.
        for (i in 0..72) {
            hourData.add("$i")
        }
        binding.timeHourPicker.data = hourData
        val minuteData: MutableList<String> = mutableListOf()
        for (i in 0..59) {
            minuteData.add("$i")
        }
        binding.timeMinutesPicker.data = minuteData
        // Seconds reuse the minute list, since both run from 0 to 59.
        binding.timeSecondsPicker.data = minuteData
        // The unit labels and the side placeholders are one-entry lists, so they show fixed text
        // beside the number wheels.
        binding.timeHoursPickerString.data = mutableListOf("hour")
        binding.timeMinutesPickerString.data = mutableListOf("min")
        binding.timeSecondsPickerString.data = mutableListOf("sec")
        binding.leftPickerPlaceholder.data = mutableListOf("")
        binding.rightPickerPlaceholder.data = mutableListOf("")

        binding.saveExpirationBtn.setOnClickListener {
            // Passes the three shown strings, such as "1", "30" and "0", to setExpiration.
            perksViewModel.setExpiration(
                binding.timeHourPicker.data[binding.timeHourPicker.currentItemPosition].toString(),
                binding.timeMinutesPicker.data[binding.timeMinutesPicker.currentItemPosition].toString(),
                binding.timeSecondsPicker.data[binding.timeSecondsPicker.currentItemPosition].toString()
            )
            binding.chipExpiration.text = perksViewModel.expiration.value
            binding.pickerLayout.visibility = View.GONE
        }
    }

    /**
     * With no place chosen, latitude, longitude and place name are all null. The timer flag is 1
     * when showTimerCheckBox is checked, otherwise 0.
     */
    private fun sendPerk() {
        // Comments and likes are allowed and nothing is private.
        perksViewModel.postPerk(
            PerkToSend(
                location?.latitude, location?.longitude, null, null, 1, 1,
                if (binding.showTimerCheckBox.isChecked) 1 else 0,
                perksViewModel.getDurationSeconds(), perksViewModel.getExpirationSeconds(),
                binding.perkText.text.toString(),
                if (location != null) binding.location.text.toString() else null,
                0, 0, 0
            )
        )
        // The form pops right after postPerk returns; it does not wait on any result here.
        removeThisFragment()
    }

    /**
     * The form was added with a back stack entry, so popping it closes the form.
     */
    private fun removeThisFragment() {
        parentFragmentManager.popBackStack()
    }
}
