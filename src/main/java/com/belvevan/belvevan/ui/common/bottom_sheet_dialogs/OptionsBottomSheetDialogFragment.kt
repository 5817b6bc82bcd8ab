/*
 * Shows a sheet of actions for either a post or a profile, choosing which rows are visible and
 * what each row does. newInstance serializes the post and profile into the arguments as JSON
 * together with the my24 flag, and onViewCreated decodes them again. A decoded post takes
 * precedence, so the profile branch runs only when no post was decoded. Own posts, matched against
 * App.myProfile, offer delete and share, while other users' posts offer report, share and one
 * notification toggle chosen by subscribed. A profile gets block or unblock chosen by blocked,
 * plus report and share, and most actions dismiss this sheet.
 */
package com.belvevan.belvevan.ui.common.bottom_sheet_dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.models.Profile
import com.belvevan.belvevan.ui.common.PostViewModel
import com.belvevan.belvevan.ui.profile.ProfileViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson

/**
 * The view models are passed through the constructor and are not stored in the arguments, so only
 * the instance built here holds them.
 */
class OptionsBottomSheetDialogFragment(
    var postViewModel: PostViewModel? = null,
    var profileViewModel: ProfileViewModel? = null
) : BottomSheetDialogFragment() {
    companion object {
        private const val POST = "POST"
        private const val PROFILE = "PROFILE"
        private const val MY24 = "MY24"

        /**
         * Both objects go through Gson even when null; Gson writes null as the JSON text "null",
         * which decodes back to null, so the matching lateinit field is never assigned.
         */
        fun newInstance(post: Post?, profile: Profile?, my24: Boolean, postViewModel: PostViewModel?, profileViewModel: ProfileViewModel?): OptionsBottomSheetDialogFragment {
            return OptionsBottomSheetDialogFragment(postViewModel, profileViewModel).apply {
                arguments = bundleOf(POST to Gson().toJson(post), PROFILE to Gson().toJson(profile), MY24 to my24)
            }
        }
    }

    /**
     * Assigned only when the decoded argument is non-null; the isInitialized checks below use this
     * to pick the post or profile branch.
     */
    private lateinit var post: Post
    private lateinit var profile: Profile
    /**
     * Read from MY24; it selects the deletePost and share-sheet variants, and it hides the
     * notification rows on other users' posts.
     */
    private var my24Post: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments neither field is set, so no branch runs and no row gets a click
        // listener.
        arguments?.let {
            Gson().fromJson(it.getString(POST), Post::class.java)?.let { value ->
                post = value
            }

            Gson().fromJson(it.getString(PROFILE), Profile::class.java)?.let { value ->
                profile = value
            }

            my24Post = it.getBoolean(MY24)
        }

        if (::post.isInitialized) {
            // This local delegate shadows the constructor property inside the post branch, so the
            // notification toggles use this fragment-scoped instance, while block and unblock in
            // the profile branch use the one passed in.
            val profileViewModel by viewModels<ProfileViewModel>()

            // A null App.myProfile makes the right side null, so for any non-null user_id the post
            // is handled as someone else's.
            if (post.user_id == App.myProfile?.id) {
                requireView().findViewById<LinearLayout>(R.id.notificationsOnLayout).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.notificationsOffLayout).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.reportLayout).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.blockLayout).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.unblockLayout).visibility =
                    View.GONE

                // Delete is the only row this branch wires up besides share; every row that is
                // hidden above gets no listener.
                requireView().findViewById<LinearLayout>(R.id.deleteLayout).setOnClickListener {
                    if (my24Post) {
                        postViewModel?.deletePost(post, 2)
                    } else {
                        postViewModel?.deletePost(post)
                    }
                    dismiss()
                }
            } else {
                // hide block layout
                requireView().findViewById<LinearLayout>(R.id.blockLayout).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.unblockLayout).visibility =
                    View.GONE

                // hide delete layout
                requireView().findViewById<LinearLayout>(R.id.deleteLayout).visibility =
                    View.GONE

                // The subscribed check below still attaches a listener to one of these rows, but
                // the row stays hidden.
                if (my24Post) {
                    requireView().findViewById<LinearLayout>(R.id.notificationsOnLayout).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.notificationsOffLayout).visibility =
                        View.GONE
                }

                requireView().findViewById<LinearLayout>(R.id.reportLayout)
                    .setOnClickListener {
                        showBottomSheetReport(post)
                    }

                // Only the row that flips the current state stays visible: with subscribed 1 the
                // off row sends 0, and with any other value the on row sends 1.
                if (post.subscribed == 1) {
                    requireView().findViewById<LinearLayout>(R.id.notificationsOnLayout).visibility =
                        View.GONE

                    requireView().findViewById<LinearLayout>(R.id.notificationsOffLayout)
                        .setOnClickListener {
                            profileViewModel.postNotify(post.user_id, 0)

                            dismiss()
                        }
                } else {
                    requireView().findViewById<LinearLayout>(R.id.notificationsOffLayout).visibility =
                        View.GONE

                    requireView().findViewById<LinearLayout>(R.id.notificationsOnLayout)
                        .setOnClickListener {
                            profileViewModel.postNotify(post.user_id, 1)

                            dismiss()
                        }
                }
            }

            // share post
            requireView().findViewById<LinearLayout>(R.id.shareLayout)
                .setOnClickListener {
                    // The if/else is an expression that yields one sheet instance, and show is
                    // called on whichever branch produced it.
                    if (my24Post) {
                        ShareBottomSheetDialogFragment.newInstance(post, 2)
                    } else {
                        ShareBottomSheetDialogFragment.newInstance(post, false)
                    }.show(
                        parentFragmentManager, "ShareBottomSheetDialog"
                    )
                }
        } else if (::profile.isInitialized) {
            // hide delete and notification layout
            requireView().findViewById<LinearLayout>(R.id.deleteLayout).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.notificationsOffLayout).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.notificationsOnLayout).visibility =
                View.GONE

            // A blocked value of 0 shows the block row, which sends 1; any other value shows the
            // unblock row, which sends 0.
            if (profile.blocked == 0) {
                requireView().findViewById<LinearLayout>(R.id.unblockLayout).visibility =
                    View.GONE

                // block
                requireView().findViewById<LinearLayout>(R.id.blockLayout)
                    .setOnClickListener {
                        profileViewModel?.block(profile.id, 1)

                        dismiss()
                    }
            } else {
                requireView().findViewById<LinearLayout>(R.id.blockLayout).visibility =
                    View.GONE

                // unblock
                requireView().findViewById<LinearLayout>(R.id.unblockLayout)
                    .setOnClickListener {
                        profileViewModel?.block(profile.id, 0)

                        dismiss()
                    }
            }

            // report
            requireView().findViewById<LinearLayout>(R.id.reportLayout)
                .setOnClickListener {
                    // Report opens the report sheet on top of this one without dismissing it,
                    // unlike block and unblock.
                    showBottomSheetReport(profile)
                }

            // share
            requireView().findViewById<LinearLayout>(R.id.shareLayout)
                .setOnClickListener {
                    // The profile share sheet takes no variant argument, so my24Post has no effect
                    // here.
                    ShareBottomSheetDialogFragment.newInstance(profile).show(
                        parentFragmentManager, "ShareBottomSheetDialog"
                    )
                }
        }
    }

    /**
     * Overload used by the post branch; the profile overload below differs only in the argument
     * type passed to newInstance.
     */
    private fun showBottomSheetReport(post: Post) {
        ReportBottomSheetDialogFragment.newInstance(post)
            .show(parentFragmentManager, "ReportBottomSheetDialog")
    }

    private fun showBottomSheetReport(profile: Profile) {
        ReportBottomSheetDialogFragment.newInstance(profile)
            .show(parentFragmentManager, "ReportBottomSheetDialog")
    }

    /**
     * Applies the app's bottom-sheet style to the dialog that BottomSheetDialogFragment creates.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }
}
