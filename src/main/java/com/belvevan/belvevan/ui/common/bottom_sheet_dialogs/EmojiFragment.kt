/*
 * Shows an emoji picker over this fragment's layout and sends the picked emoji to one of three
 * view-model targets, chosen by the follow type argument. newInstance stores the type in the
 * arguments, and onViewCreated reads it back, labels the clear button, then builds and opens the
 * popup. A pick, a clear or a cancel each end in hideKeyboard, which closes the popup, removes the
 * fragment and hides the soft keyboard.
 */
package com.belvevan.belvevan.ui.common.bottom_sheet_dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.belvevan.belvevan.R
import com.belvevan.belvevan.ui.adding.AddingViewModel
import com.belvevan.belvevan.ui.common.SettingsViewModel
import com.vanniktech.emoji.EmojiEditText
import com.vanniktech.emoji.EmojiPopup

class EmojiFragment : Fragment() {

    private val settingsViewModel by activityViewModels<SettingsViewModel>()
    private val addingViewModel by activityViewModels<AddingViewModel>()
    /**
     * Null when no type was passed; null, or any value other than FOLLOWING or FOLLOWERS, sends
     * picks and clears to addingViewModel.
     */
    private var followType: String? = null
    /**
     * Set in onViewCreated; hideKeyboard uses it, and it is only called from listeners registered
     * after the popup is built.
     */
    private lateinit var emojiPopup: EmojiPopup

    companion object {
        private const val FOLLOW_TYPE = "FOLLOW_TYPE"

        const val FOLLOWING = "FOLLOWING"
        const val FOLLOWERS = "FOLLOWERS"

        fun newInstance(type : String?) : EmojiFragment {
            val fragment = EmojiFragment()
            // The type goes into the arguments and is read back in onViewCreated, not kept in a
            // field at creation.
            fragment.arguments = bundleOf(FOLLOW_TYPE to type)
            return fragment
        }


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.bottom_sheet_emoji, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            followType = it.getString(FOLLOW_TYPE)
        }

        val blurV = requireView().findViewById<TextView>(R.id.blurBtn)
        // Null type gets the blur label; any non-null type, even an unknown one, gets the
        // access-disabled label.
        if (followType == null){
            blurV.text = getString(R.string.publish_blur)
        }else{
            blurV.text = getString(R.string.publish_access_disabled)
        }

        // The popup is anchored to rootView and types into emojiEditText; its click listener
        // routes the emoji by followType.
        emojiPopup = EmojiPopup.Builder.fromRootView(requireView().findViewById(R.id.rootView))
            .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorAntiFlashWhite))
            .setIconColor(ContextCompat.getColor(requireContext(), R.color.colorBombay))
            .setOnEmojiClickListener { _, imageView ->
                when (followType) {
                    FOLLOWING -> {
                        settingsViewModel.hideFollowingEmojiChecked(imageView.unicode)
                    }
                    FOLLOWERS -> {
                        settingsViewModel.hideFollowersEmojiChecked(imageView.unicode)
                    }
                    else -> {
                        addingViewModel.emojiChecked(imageView.unicode)
                    }
                }
                // Closing right after a pick means each opening yields at most one emoji.
                hideKeyboard()
            }
            .build(requireView().findViewById(R.id.emojiEditText))

        // Opens the popup at once, so the picker shows as soon as the view exists.
        emojiPopup.toggle()

        requireView().findViewById<TextView>(R.id.blurBtn).setOnClickListener {
            when (followType) {
                FOLLOWING -> {
                    settingsViewModel.hideFollowingEmojiClear()
                }
                FOLLOWERS -> {
                    settingsViewModel.hideFollowersEmojiClear()
                }
                else -> {
                    // Passing null clears the emoji on the adding screen.
                    addingViewModel.emojiChecked(null)
                }
            }
            hideKeyboard()
        }

        requireView().findViewById<TextView>(R.id.cancelBtn).setOnClickListener {
            hideKeyboard()
        }
    }

    private fun hideKeyboard() {
        // toggle flips the popup's state; since onViewCreated opened it, this closes it.
        emojiPopup.toggle()
        removeThisFragment()
        // commit() only schedules the removal, so requireView() below still finds the view.
        val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(requireView().findViewById<EmojiEditText>(R.id.emojiEditText).windowToken, 0)
    }

    private fun removeThisFragment() {
        parentFragmentManager.beginTransaction().run {
            // Removes only this fragment through the parent manager; the hosting screen stays.
            remove(this@EmojiFragment)
            commit()
        }
    }

}
