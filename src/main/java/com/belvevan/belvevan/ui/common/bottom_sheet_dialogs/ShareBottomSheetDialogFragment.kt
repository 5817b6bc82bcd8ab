/*
 * Shows a bottom sheet listing followers or followed accounts. It either shares a post or profile
 * with the users picked, or, when given neither, picks who may comment. The companion factories
 * store a post or profile as Gson JSON plus flags in the arguments. onViewCreated decodes them,
 * chooses the mode, wires the buttons and finally asks FlsFlgViewModel to load one list. That
 * list's LiveData, observed from onCreateView, fills the RecyclerView with a ShareAdapter bound to
 * ShareViewModel, which gathers the selection. Only the comment-picking mode writes its result to
 * the activity-scoped AddingViewModel.
 */
package com.belvevan.belvevan.ui.common.bottom_sheet_dialogs

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.belvevan.belvevan.R
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.models.Profile
import com.belvevan.belvevan.ui.adding.AddingViewModel
import com.belvevan.belvevan.ui.profile.FlsFlgViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson

class ShareBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private lateinit var recycler: RecyclerView
    private lateinit var progressCircular: ProgressBar

    private val flsFlgViewModel: FlsFlgViewModel by viewModels()
    private val shareViewModel: ShareViewModel by viewModels()
    /**
     * Scoped to the host activity, so what is set here stays readable by the activity and its
     * other fragments after this dialog is dismissed.
     */
    private val addingViewModel: AddingViewModel by activityViewModels()

    /**
     * These four are filled from the arguments in onViewCreated. isFollowers stays true unless a
     * POST argument is present, and type 0 means no type was given.
     */
    private var post: Post? = null
    private var profile: Profile? = null
    private var type: Int = 0
    private var isFollowers: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.bottom_sheet_share, container, false)
        recycler = view.findViewById(R.id.recyclerView)

        // LiveData delivers only once the view lifecycle starts, after onViewCreated has read the
        // arguments, so isFollowers is set by then. Null emissions return early and leave the
        // previous adapter in place.
        flsFlgViewModel.following.observe(viewLifecycleOwner) {
            // Shows the list again after the All reset below has hidden it.
            recycler.visibility = View.VISIBLE
            recycler.adapter =
                if (isFollowers) ShareAdapter(it ?: return@observe, shareViewModel)
                else ShareAdapter(it ?: return@observe, shareViewModel)
        }

        flsFlgViewModel.followers.observe(viewLifecycleOwner) {
            recycler.visibility = View.VISIBLE
            recycler.adapter = ShareAdapter(it ?: return@observe, shareViewModel)
        }

        progressCircular = view.findViewById(R.id.progress_circular)
        flsFlgViewModel.loading.observe(viewLifecycleOwner) {
            progressCircular.isVisible = it
        }

        val searchView = view.findViewById<EditText>(R.id.search_view)
        val searchCancelBtn = view.findViewById<ImageButton>(R.id.et_cancel)

        searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Runs on every edit, including the one that empties the field.
                flsFlgViewModel.searchFlsFlg(s.toString())
                if (s.isEmpty()) {
                    // Search cleared: reload the full list
                    searchCancelBtn.visibility = View.GONE
                    if (isFollowers) flsFlgViewModel.getFollowers()
                    else flsFlgViewModel.getFollowing()
                } else {
                    searchCancelBtn.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })

        searchCancelBtn.setOnClickListener {
            searchView.text?.clear()
            searchCancelBtn.visibility = View.GONE
            if (isFollowers) flsFlgViewModel.getFollowers()
            else flsFlgViewModel.getFollowing()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any POST key selects the post branch, even one holding Gson's "null" for a null post,
        // and also reads FOLLOWERS and TYPE. getBoolean and getInt give false and 0 when a key is
        // missing or holds null. Without a POST key, the PROFILE JSON is decoded instead.
        arguments?.let { args ->
            args.getString(POST)?.let {
                // A null post was stored as "null", which decodes back to null. That leaves both
                // post and profile null and selects the comment-picking branch below.
                post = Gson().fromJson(it, Post::class.java)
                isFollowers = args.getBoolean(FOLLOWERS)
                type = args.getInt(TYPE)
            } ?: run {
                profile = Gson().fromJson(args.getString(PROFILE), Profile::class.java)
            }
        }

        post?.let {
            // Without an explicit share type, fall back to the post's own type
            if (type == 0) {
                // For example, with newInstance(post, isFollowers) no TYPE is stored, so getInt
                // yields 0 and a post whose type is 2 is shared with type 2.
                type = it.type
            }

            requireView().findViewById<AppCompatTextView>(R.id.sendBtn).setOnClickListener {
                shareViewModel.sharePost(post!!, type)
                dialog?.dismiss()
            }

            requireView().findViewById<ImageButton>(R.id.goBackButton).setOnClickListener {
                dialog?.dismiss()
            }
        } ?: run {
            if (profile != null) {
                requireView().findViewById<AppCompatTextView>(R.id.sendBtn).setOnClickListener {
                    shareViewModel.shareProfile(profile!!)
                    dialog?.dismiss()
                }

                requireView().findViewById<ImageButton>(R.id.goBackButton).setOnClickListener {
                    dialog?.dismiss()
                }
            } else {
                // Nothing to share: the sheet is used to pick who may comment
                requireView().findViewById<RelativeLayout>(R.id.allLayout).isVisible = true
                requireView().findViewById<ImageButton>(R.id.goBackButton).isVisible = false
                requireView().findViewById<AppCompatTextView>(R.id.title).text =
                    if (isFollowers) requireContext().getString(R.string.profile_followers)
                    else requireContext().getString(R.string.following)
                requireView().findViewById<AppCompatTextView>(R.id.sendBtn).text =
                    requireContext().getString(R.string.done)
                // setPadding takes pixels, so this is 50 px, not dp.
                recycler.setPadding(0, 0, 0, 50)

                requireView().findViewById<AppCompatTextView>(R.id.sendBtn).setOnClickListener {
                    // Passes ShareViewModel's collected selection, and which list it came from, to
                    // AddingViewModel before closing.
                    addingViewModel.setCommentsAllowText(
                        shareViewModel.namesOfUsersToShare,
                        shareViewModel.usersToShare,
                        isFollowers
                    )
                    dialog?.dismiss()
                }

                // The sheet opens with All checked.
                requireView().findViewById<AppCompatCheckBox>(R.id.allCheckBox).isChecked = true
                requireView().findViewById<RelativeLayout>(R.id.allLayout).setOnClickListener {
                    // Tapping while All is already checked does nothing. Otherwise it rechecks
                    // All, tells ShareViewModel, hides the list and reloads it. The observers then
                    // build a fresh ShareAdapter and show the list again.
                    if (!requireView().findViewById<AppCompatCheckBox>(R.id.allCheckBox).isChecked) {
                        requireView().findViewById<AppCompatCheckBox>(R.id.allCheckBox).isChecked =
                            true
                        shareViewModel.allowToAll(true)
                        recycler.visibility = View.GONE
                        if (isFollowers) flsFlgViewModel.getFollowers()
                        else flsFlgViewModel.getFollowing()
                    }
                }

                // Mirrors ShareViewModel's allowToAll into the checkbox, whichever code sets it.
                shareViewModel.allowToAll.observe(viewLifecycleOwner) {
                    requireView().findViewById<AppCompatCheckBox>(R.id.allCheckBox).isChecked = it
                }
            }
        }

        // This is the initial load, run after the arguments are parsed. Profile mode keeps the
        // default true and loads followers. The type overload stores no FOLLOWERS, so it loads
        // following.
        if (isFollowers) flsFlgViewModel.getFollowers()
        else flsFlgViewModel.getFollowing()
    }

    /**
     * Supplies the dialog style used for this sheet.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    companion object {

        /**
         * These are the argument keys. POST and PROFILE hold Gson JSON strings.
         */
        private const val POST = "POST"
        private const val PROFILE = "PROFILE"
        private const val FOLLOWERS = "FOLLOWERS"
        private const val TYPE = "TYPE"

        /**
         * Passing a null post gives the comment-picking mode. TYPE is left out, so a shared post
         * keeps its own type.
         */
        fun newInstance(post: Post?, isFollowers: Boolean?): ShareBottomSheetDialogFragment {
            val args = bundleOf(POST to Gson().toJson(post), FOLLOWERS to isFollowers)
            val fragment = ShareBottomSheetDialogFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * FOLLOWERS is left out, so this sheet lists following. A null or 0 type falls back to the
         * post's type.
         */
        fun newInstance(post: Post?, type: Int?): ShareBottomSheetDialogFragment {
            val args = bundleOf(POST to Gson().toJson(post), TYPE to type)
            val fragment = ShareBottomSheetDialogFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Profile mode has no FOLLOWERS key and always lists followers.
         */
        fun newInstance(profile: Profile): ShareBottomSheetDialogFragment {
            val args = bundleOf(PROFILE to Gson().toJson(profile))
            val fragment = ShareBottomSheetDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
