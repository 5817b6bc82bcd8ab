/*
 * Hosts a profile screen in one of three modes chosen by its arguments: an id, a username, or none
 * (the signed-in user's own profile). onViewCreated reads the arguments, sets up the header, and
 * then either adds a plain ProfileFragment or asks ProfileViewModel to load a profile. Each loaded
 * profile retitles the header, rebinds the options button and swaps in a new ProfileFragment. A
 * back callback tied to the view lifecycle pops child fragments, closes this page, or passes the
 * press on to the activity.
 */
package com.belvevan.belvevan.ui.profile

import android.os.Bundle
import android.transition.Fade
import android.transition.Slide
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.belvevan.belvevan.models.Profile
import com.belvevan.belvevan.ui.common.SettingsFragment
import com.belvevan.belvevan.ui.common.bottom_sheet_dialogs.OptionsBottomSheetDialogFragment

class ProfileContainerFragment : Fragment() {
    /**
     * Compared with App.currentPage in the back callback to tell whether this page is the one on
     * screen.
     */
    private val pageTag = "PROFILE_FRAGMENT"

    private var profileId: Int? = null
    private var username: String? = null
    /**
     * Set only by the profile observer; the own-profile path with no arguments never reads it.
     */
    private lateinit var profile: Profile

    private lateinit var profileContainer: FragmentContainerView

    private val profileViewModel: ProfileViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_profile_container, container, false)

        // Every emission replaces the ProfileFragment in the container. The back callback pops
        // only while the child manager holds more than one fragment.
        profileViewModel.profile.observe(viewLifecycleOwner) {
            profile = it
            setViewsAfterLoad()
            setOptionsButton()
            openProfileFragment()
        }

        profileContainer = rootView.findViewById(R.id.profile_container)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { bundle ->
            profileId = bundle.getInt(PROFILE_ID)
            username = bundle.getString(USERNAME)
        }

        setViews()
        if (username == null) {
            if (profileId == null) {
                setViewsAfterLoad()
                setOptionsButton()
                // Skips the add when the child manager has already restored a fragment into the
                // container, so no second ProfileFragment stacks on top.
                if (childFragmentManager.findFragmentById(R.id.profile_container) == null) {
                    childFragmentManager
                        .beginTransaction()
                        .add(R.id.profile_container, ProfileFragment())
                        .commit()
                }
            } else {
                profileViewModel.getProfile(profileId)
            }
        } else {
            // username is a mutable property, so Kotlin cannot smart-cast it after the null check
            // and needs !!.
            profileViewModel.getProfileId(username!!)
        }

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // While this flag is set, the press is consumed without any navigation.
            if (App.isMediaDetailedFragmentJustClosed) return@addCallback
            val fragmentManager = childFragmentManager

            // Child pops are limited to when this page is current or this view sits in the overlap
            // host. With no child to pop, an opened profile on screen (one with a back arrow) closes
            // itself as that arrow does.
            if (App.currentPage == pageTag || (requireView().parent as ViewGroup).id == R.id.overlap_host_fragment) {
                if (fragmentManager.fragments.size > 1) {
                    fragmentManager.popBackStack()
                    return@addCallback
                }
                if (requireView().isShown && requireView().findViewById<ImageButton>(R.id.goBackButton).visibility == View.VISIBLE) {
                    removeThisFragment()
                    return@addCallback
                }
            }

            // The callback disables itself around onBackPressed so the dispatcher skips it and
            // hands the press to the next handler rather than back to this lambda. It is then
            // re-enabled for the next press.
            if (isEnabled) {
                isEnabled = false;
                requireActivity().onBackPressed();
                isEnabled = true
            }
        }
    }

    private fun setViews() {
        // Example: newInstance(42) shows the back arrow. A username bundle yields profileId 0 and
        // falls to the next branch, which puts the username in the title before the load finishes.
        // With no arguments, the own-profile header gets a share button instead.
        if (profileId != null && profileId != 0) {
            view!!.findViewById<ImageButton>(R.id.goBackButton).visibility = View.VISIBLE
            view!!.findViewById<ImageButton>(R.id.goBackButton).setOnClickListener {
                removeThisFragment()
            }
        } else if (username != null) {
            view!!.findViewById<ImageButton>(R.id.goBackButton).visibility = View.VISIBLE
            view!!.findViewById<ImageButton>(R.id.goBackButton).setOnClickListener {
                removeThisFragment()
            }
            view!!.findViewById<AppCompatTextView>(R.id.titleView).text = username
        } else {
            view!!.findViewById<ImageButton>(R.id.shareMenuButton).visibility = View.VISIBLE
            view!!.findViewById<ImageButton>(R.id.shareMenuButton).setOnClickListener {
                showShareFragment()
            }
            view!!.findViewById<AppCompatTextView>(R.id.titleView).text =
                App.applicationContext().getString(R.string.title_my_profile)
        }
    }

    private fun setViewsAfterLoad() {
        if (profileId != null || username != null) {
            view!!.findViewById<AppCompatTextView>(R.id.titleView).text = profile.username
        }
    }

    private fun setOptionsButton() {
        // With profileId 0 from a username bundle, this branch is taken unless App.myProfile's id
        // is also 0. A null profileId (own profile) goes to settings.
        if (profileId != null && profileId != App.myProfile?.id) {
            view!!.findViewById<ImageButton>(R.id.optionsMenuButton).setOnClickListener {
                val modalBottomSheet =
                    OptionsBottomSheetDialogFragment.newInstance(
                        post = null,
                        profile = profile,
                        my24 = false,
                        postViewModel = null,
                        profileViewModel = profileViewModel
                    )
                modalBottomSheet.show(
                    childFragmentManager,
                    "OptionsBottomSheetDialog"
                )
            }
        } else {
            view!!.findViewById<ImageButton>(R.id.optionsMenuButton).setOnClickListener {
                // Casts the button's context to AppCompatActivity. The settings page goes into the
                // activity's overlap host with a back stack entry, so back removes it.
                val context = it.context as AppCompatActivity

                val fragment = SettingsFragment().apply {
                    enterTransition = Fade()
                    exitTransition = Slide()
                }

                context
                    .supportFragmentManager
                    .beginTransaction()
                    .add(R.id.overlap_host_fragment, fragment)
                    .addToBackStack(null)
                    .commit()
            }
        }
    }


    private fun showShareFragment() {
        requireActivity().supportFragmentManager
            .beginTransaction()
            .add(R.id.overlap_host_fragment, ShareFragment())
            .addToBackStack(null)
            .commit()
    }

    private fun removeThisFragment() {
        // Pops the parent manager's most recent back stack entry, which removes this page only if
        // it was added in that transaction.
        parentFragmentManager.popBackStack()
    }

    private fun openProfileFragment() {
        childFragmentManager
            .beginTransaction()
            .replace(R.id.profile_container, ProfileFragment.newInstance(profile))
            .commit()
    }

    companion object {
        private const val PROFILE_ID = "PROFILE_ID"
        private const val USERNAME = "USERNAME"

        /**
         * @param profileId profile id
         *
         * @return A new instance of fragment ProfileContainerFragment.
         */
        fun newInstance(profileId: Int) =
            ProfileContainerFragment().apply {
                // Only PROFILE_ID is stored, so onViewCreated reads username as null and loads by
                // id.
                arguments = bundleOf(PROFILE_ID to profileId)
            }

        /**
         * @param username profile username
         *
         * @return A new instance of fragment ProfileContainerFragment.
         */
        fun newInstance(username: String) =
            ProfileContainerFragment().apply {
                arguments = bundleOf(USERNAME to username)
            }
    }
}
