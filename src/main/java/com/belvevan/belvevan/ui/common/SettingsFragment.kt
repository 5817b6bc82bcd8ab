/*
 * Shows the user's settings screen, driven by a view model shared across the activity.
 * onCreateView binds the layout, observes settings and loading state, then starts a load;
 * onViewCreated wires pull-to-refresh and observers that turn view model events into overlays,
 * dialogs and intents. Overlays go into overlap_host_fragment, most of them on the back stack so
 * Back closes them. The hide-following and hide-followers rows are written both from loaded
 * settings and from separate enable and disable events. The keyboard mode is set to resize while
 * this screen is open and reset to pan when it is closed.
 */
package com.belvevan.belvevan.ui.common

import android.content.Intent
import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ShareCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.aigestudio.wheelpicker.WheelPicker
import com.belvevan.belvevan.App
import com.belvevan.belvevan.LoginActivity
import com.belvevan.belvevan.R
import com.belvevan.belvevan.auth_ui.PasswordChangeFragment
import com.belvevan.belvevan.auth_ui.ProfileInfoFragment
import com.belvevan.belvevan.databinding.FragmentSettingsBinding
import com.belvevan.belvevan.models.Settings
import com.belvevan.belvevan.ui.common.bottom_sheet_dialogs.AccountsBottomSheetDialogFragment
import com.belvevan.belvevan.ui.common.bottom_sheet_dialogs.EmojiFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A subclass as a [Fragment] that displays app settings for a user.
 */
class SettingsFragment : Fragment() {

    private lateinit var binding: FragmentSettingsBinding

    /**
     * Scoped to the activity, so its state outlives this fragment's view and can be shared with
     * other fragments of the same activity.
     */
    private val viewModel: SettingsViewModel by activityViewModels()
    private var container = 0

    /**
     * Set only by the settings observer; setViews reads it, so setViews must not run before the
     * first emission.
     */
    private lateinit var settings: Settings

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_settings, container, false
        )
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        // Observers tied to viewLifecycleOwner only get values once the view lifecycle is started,
        // so requireView() inside setViews does not run before onCreateView has returned the root.
        viewModel.settings.observe(viewLifecycleOwner, Observer {
            settings = it
            binding.settings = settings
            binding.lifecycleOwner = this
            setViews()
        })

        viewModel.loading.observe(viewLifecycleOwner, Observer {
            // The swipe spinner mirrors the view model's loading flag, for both the first load and
            // later pull-to-refresh loads.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = it
        })

        binding.goBackButton.setOnClickListener { removeThisFragment() }
        binding.editBtnLayout.setOnClickListener { editProfile() }

        // Resize stays in effect while this screen is shown; removeThisFragment switches back to
        // pan before removing it.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

        // Same call as pull-to-refresh, so the first load and a refresh share one path.
        getSettings()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .setOnRefreshListener { getSettings() }
        // Each Boolean event opens its screen only on true; false emissions do nothing.
        viewModel.passChangeOpen.observe(viewLifecycleOwner, Observer {
            if (it) changePassword()
        })
        viewModel.inviteOpen.observe(viewLifecycleOwner, Observer {
            if (it) showInvite()
        })
        viewModel.createAccount.observe(viewLifecycleOwner, Observer {
            if (it) {
                val intent = Intent(requireActivity(), LoginActivity::class.java)
                intent.putExtra("FROM_MAIN",true)
                startActivity(intent)
            }
        })
        // A null value is skipped; a non-null string is handed to EmojiFragment as its type.
        viewModel.emojiChecking.observe(viewLifecycleOwner, Observer {
            it?.run {
                showEmojiFragment(it)
            }
        })
        // "Flg" rows belong to hide_following and "Fls" rows to hide_followers, as setViews maps
        // them. An enable event checks the box and shows the chosen emoji, and a disable event
        // unchecks it and clears the text.
        viewModel.hideFlgEmoji.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<CheckBox>(R.id.hideFlgCheckBox).isChecked = true
            requireView().findViewById<TextView>(R.id.hideFlgEmojiView).text = it
        })
        viewModel.hideFlgDisable.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<CheckBox>(R.id.hideFlgCheckBox).isChecked = false
            requireView().findViewById<TextView>(R.id.hideFlgEmojiView).text = null
        })
        viewModel.hideFlsEmoji.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<CheckBox>(R.id.hideFlsCheckBox).isChecked = true
            requireView().findViewById<TextView>(R.id.hideFlsEmojiView).text = it
        })
        viewModel.hideFlsDisable.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<CheckBox>(R.id.hideFlsCheckBox).isChecked = false
            requireView().findViewById<TextView>(R.id.hideFlsEmojiView).text = null
        })
        viewModel.verification.observe(viewLifecycleOwner, Observer {
            // VERIFICATION_URL is a getter, so the token is read at the moment the page opens.
            if (it) showWebView(VERIFICATION_URL, getString(R.string.settings_verification))
        })
        viewModel.unavailableTimeChange.observe(viewLifecycleOwner, Observer {
            if (it) changeUnavailableTime()
        })
        viewModel.privacyOpen.observe(viewLifecycleOwner, Observer {
            if (it) showWebView(PRIVACY_URL, getString(R.string.settings_privacy))
        })
        viewModel.termsOpen.observe(viewLifecycleOwner, Observer {
            if (it) showWebView(TERMS_URL, getString(R.string.settings_terms))
        })
        viewModel.changeAccount.observe(viewLifecycleOwner, Observer {
            if (it) {
                val accountsBottomSheet = AccountsBottomSheetDialogFragment()
                accountsBottomSheet.show(requireActivity().supportFragmentManager, "AccountsBottomSheetDialog")
            }
        })
        // The verification row and its divider are hidden only when the profile reports isVerified
        // equal to 1; a null profile or any other value leaves them visible.
        if (App.getMyProfile()?.isVerified == 1) {
            requireView().findViewById<RelativeLayout>(R.id.verificationBlock).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.verificationDelimiter).visibility = View.GONE
        }
    }

    private fun getSettings() {
        viewModel.loadSettings()
    }

    private fun setViews() {
        // Only a flag of exactly 1 writes the emoji text. A null or 0 flag leaves the current text
        // as it is, and the checkbox is not touched here.
        settings.hide_following?.let {
            if (it == 1) requireView().findViewById<TextView>(R.id.hideFlgEmojiView).text = settings.hide_following_emoji
        }
        settings.hide_followers?.let {
            if (it == 1) requireView().findViewById<TextView>(R.id.hideFlsEmojiView).text = settings.hide_followers_emoji
        }
    }

    /**
     * Slides in and out from the bottom. It is tagged "EMOJI_FRAGMENT" and put on the back stack,
     * so Back pops it.
     */
    private fun showEmojiFragment(type: String) {
        val enterTransition = Slide(Gravity.BOTTOM)
        val exitTransition = Slide(Gravity.BOTTOM)
        val emojiFragment = EmojiFragment.newInstance(type).apply {
            this.enterTransition = enterTransition
            this.exitTransition = exitTransition

        }
        requireActivity().supportFragmentManager.beginTransaction()
            .add(R.id.overlap_host_fragment, emojiFragment, "EMOJI_FRAGMENT")
            .addToBackStack(null)
            .commit()
    }

    /**
     * Added over this screen rather than replacing it, and put on the back stack, so Back returns
     * to settings.
     */
    private fun showWebView(url: String, title: String) {
        val webViewFragment = WebViewFragment.newInstance(url, title)
        webViewFragment.enterTransition = Slide()
        webViewFragment.exitTransition = Slide()
        requireActivity().supportFragmentManager.beginTransaction()
            .add(R.id.overlap_host_fragment, webViewFragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Not put on the back stack, so this screen is simply removed.
     */
    private fun removeThisFragment() {
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )

        activity?.supportFragmentManager?.beginTransaction()?.apply {
            remove(this@SettingsFragment)
            commit()
        }
    }

    /**
     * Unlike the other overlays, this is added without addToBackStack.
     */
    private fun editProfile() {
        activity?.supportFragmentManager?.beginTransaction().apply {
            this?.add(R.id.overlap_host_fragment, ProfileInfoFragment(true), "PROFILE_INFO_FRAGMENT")
            this?.commit()
        }
    }

    /**
     * Uses this fragment's parent manager, while the other overlays use the activity's
     * supportFragmentManager.
     */
    private fun changePassword() {
        parentFragmentManager
            .beginTransaction()
            .add(R.id.overlap_host_fragment, PasswordChangeFragment())
            .addToBackStack(null)
            .commit()
    }

    private fun showInvite() {
        val shareIntent = ShareCompat.IntentBuilder.from(requireActivity())
            .setType("text/plain")
            .setText(requireContext().getString(R.string.share_be_perk))
            .intent
        // The share intent is started only if some activity can handle it, so no
        // ActivityNotFoundException is thrown when none is installed.
        if (shareIntent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(shareIntent)
        }
    }

    private fun changeUnavailableTime() {
        val unavailableDialog = BottomSheetDialog(requireContext())
        // The parent is passed only to give the inflated root its layout params; attach is false
        // because the dialog takes the view through setContentView.
        val view = layoutInflater.inflate(
            R.layout.bottom_sheet_unavailable_time,
            requireView().findViewById<ConstraintLayout>(R.id.mainOptionsLayout),
            false
        )
        view.findViewById<TextView>(R.id.cancelBtn).setOnClickListener { unavailableDialog.dismiss() }
        // Maps the label shown to a number of minutes. mutableMapOf keeps insertion order, so the
        // wheel lists the labels as written; for example, position 5 is "1 hour", which maps to
        // 60.
        val items = mutableMapOf(
            "10 minutes" to 10,
            "20 minutes" to 20,
            "30 minutes" to 30,
            "40 minutes" to 40,
            "50 minutes" to 50,
            "1 hour" to 60
        )
        view.findViewById<WheelPicker>(R.id.picker).data = items.keys.toList()
        view.findViewById<TextView>(R.id.timeSetBtn).setOnClickListener {
            // The value is found again through the label at the wheel's current position, so
            // labels and keys must stay identical.
            val selectedTime = items[view.findViewById<WheelPicker>(R.id.picker).data[view.findViewById<WheelPicker>(R.id.picker).currentItemPosition].toString()]
            // A failed lookup skips both updates, but the dialog is still dismissed.
            selectedTime?.let {
                // Writes the chosen minutes to the on-screen timer through Settings'
                // unavailableTime extension, then passes the same value to the view model.
                with(Settings) { requireView().findViewById<TextView>(R.id.screenTimer).unavailableTime(it) }
                viewModel.unavailableTimeChanged(it)
            }
            unavailableDialog.dismiss()
        }
        unavailableDialog.setContentView(view)
        unavailableDialog.show()
    }

    companion object {
        private const val PRIVACY_URL = "https://service.example/policy.html"
        private const val TERMS_URL = "https://service.example/terms.html"
        /**
         * Built on each use, so the URL carries the token current when the page is opened.
         */
        private val VERIFICATION_URL get() = "https://service.example/verification.php?token=${App.getToken()}"
    }
}
