/*
 * Shows a refreshable list of posts in one of four modes chosen by the arguments: by hashtag, by
 * user, a single perk by id, or the general list. onViewCreated reads the arguments and starts the
 * first load. Pull-to-refresh repeats the same choice, with hashtag first, then user, then perk
 * id. LiveData from the view models drives the UI: loading flags set the spinner, a new perks list
 * rebuilds the adapter, perksUpdated redraws it, and close signals remove the fragment. The perks
 * observer must fire before perksUpdated, because the adapter only exists after it.
 */
package com.belvevan.belvevan.ui.perks

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.belvevan.belvevan.databinding.FragmentPerksBinding
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.ui.common.CommentsViewModel
import com.belvevan.belvevan.ui.common.PostViewModel

class PerksFragment : Fragment() {

    /**
     * Compared with App.currentPage in the Back handler to tell whether this page is current.
     */
    private val PAGE_TAG = "PERKS_FRAGMENT"

    companion object {
        private const val HASHTAG = "HASHTAG"
        private const val USER_ID = "USER_ID"
        private const val PERK_ID = "PERK_ID"
        /**
         * A null hashtag and zero ids mean "not set", and the first one set wins. For example,
         * newInstance(null, 5, 9) loads user 5's perks and ignores perk 9.
         */
        fun newInstance(hashtag: String?, userId: Int, perkId: Int) =
                PerksFragment().apply {
                    arguments = bundleOf(
                            HASHTAG to hashtag,
                            USER_ID to userId,
                            PERK_ID to perkId
                    )
                }
    }

    /**
     * viewModels() scopes these to this fragment instance; the adapter and NewPerkFragment get the
     * same instances by being passed them.
     */
    private val perksViewModel : PerksViewModel by viewModels()
    private val postViewModel : PostViewModel by viewModels()
    private val commentsViewModel : CommentsViewModel by viewModels()

    private var hashtag: String? = null
    private var userId = 0
    private var perkId = 0

    /**
     * Assigned only when perks emits, so a perksUpdated emission before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: PerksAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<FragmentPerksBinding>(inflater, R.layout.fragment_perks, container, false)
        val root = binding.root
        binding.viewModel = perksViewModel
        binding.lifecycleOwner = this

        // requireView() is safe inside these observers because view-lifecycle observers are only
        // dispatched once started, after onCreateView has returned the view.
        perksViewModel.loading.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = it
        })

        // Once comment loading ends, this page's list is fetched again through its mode's loader.
        commentsViewModel.loading.observe(viewLifecycleOwner, Observer { isLoading ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = isLoading
            if (!isLoading) {
                perksViewModel.loadPerks()
            }
        })

        perksViewModel.perks.observe(viewLifecycleOwner, Observer {
            // Builds a fresh adapter on every emission, replacing the old one. The cast of context
            // requires the host activity to be an AppCompatActivity.
            adapter = PerksAdapter(it as MutableList<Post>, thisParentFragmentManager(), context as AppCompatActivity, postViewModel, commentsViewModel, perksViewModel)
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        })

        perksViewModel.perksUpdated.observe(viewLifecycleOwner, Observer {
            // Redraws the current adapter's rows without replacing the adapter.
            adapter.notifyDataSetChanged()
        })

        postViewModel.closePost.observe(viewLifecycleOwner, Observer { closePost ->
            if (closePost) {
                removeThisFragment()
            }
        })

        postViewModel.updatePosts.observe(viewLifecycleOwner, Observer {
            perksViewModel.loadPerks()
        })

        perksViewModel.closePage.observe(viewLifecycleOwner, Observer { closePage ->
            if (closePage) {
                removeThisFragment()
            }
        })

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments, the defaults stay null and 0 and the general list loads.
        arguments?.let {
            hashtag = it.getString(HASHTAG)
            userId = it.getInt(USER_ID)
            perkId = it.getInt(PERK_ID)
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            // The offset is reset to 0 before reloading, so paging starts again from the
            // beginning.
            perksViewModel.offset = 0
            if (hashtag !== null) {
                perksViewModel.getPerksByHashtag(hashtag!!)
            } else if (userId != 0) {
                perksViewModel.getPerksByUser(userId)
            } else if (perkId != 0) {
                perksViewModel.getPerkById(perkId)
            } else {
                perksViewModel.getPerks()
            }
        }

        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (App.isMediaDetailedFragmentJustClosed) return@addCallback
            val fm = childFragmentManager
            // A page in overlap_host_fragment is on top: it takes Back, and closes itself when it
            // has no child to pop.
            val onTop = (requireView().parent as ViewGroup).id == R.id.overlap_host_fragment
            // When this page is current or on top and has child fragments, Back pops the child
            // back stack first.
            if ((App.currentPage == PAGE_TAG || onTop) && fm.fragments.size > 0) {
                fm.popBackStack()
            } else if (onTop) {
                parentFragmentManager.popBackStack()
            } else if (isEnabled) {
                // The callback disables itself while calling onBackPressed; otherwise the
                // dispatcher would route the press straight back here and recurse. It is
                // re-enabled afterwards.
                isEnabled = false
                requireActivity().onBackPressed()
                isEnabled = true
            }
        }

        val btn = requireView().findViewById<ImageButton>(R.id.newPerkMenuButton)
        btn.setOnClickListener {
            // Adds the form to the activity's overlay container on the back stack, so Back removes
            // it.
            val fragment = NewPerkFragment(perksViewModel)
            val fragmentTag = "NEW_PERK_FRAGMENT"
            val transaction = activity?.supportFragmentManager?.beginTransaction()
            transaction?.add(R.id.overlap_host_fragment, fragment, fragmentTag)
            transaction?.addToBackStack(null)?.commit()
        }

        if (hashtag !== null) {
            // In hashtag mode the page is embedded: the toolbar is hidden and the backgrounds are
            // cleared so the host shows through.
            requireView().findViewById<RelativeLayout>(R.id.toolbar).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.mainLayout).setBackgroundColor(Color.TRANSPARENT)
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).background = null
            perksViewModel.getPerksByHashtag(hashtag!!)
        } else if (userId != 0) {
            // The new-perk button stays only on the signed-in user's own profile; it is hidden
            // when no profile is loaded.
            if (App.myProfile === null ||userId != App.myProfile!!.id) {
                requireView().findViewById<ImageButton>(R.id.newPerkMenuButton).visibility = View.GONE
            }
            perksViewModel.getPerksByUser(userId)
            requireView().findViewById<ImageButton>(R.id.goBackButton).visibility = View.VISIBLE
        } else if (perkId != 0) {
            requireView().findViewById<ImageButton>(R.id.newPerkMenuButton).visibility = View.GONE
            perksViewModel.getPerkById(perkId)
            requireView().findViewById<ImageButton>(R.id.goBackButton).visibility = View.VISIBLE
        } else {
            perksViewModel.getPerks()
        }

        // Removes this fragment from its parent manager.
        requireView().findViewById<ImageButton>(R.id.goBackButton).setOnClickListener {
            removeThisFragment()
        }
    }

    /**
     * commit() is asynchronous, so the fragment is removed on a later frame.
     */
    private fun removeThisFragment() {
        parentFragmentManager
                .beginTransaction()
                .remove(this)
                .commit()
    }

    private fun thisParentFragmentManager(): FragmentManager {
        // Nested inside another fragment, the adapter gets the parent's manager; otherwise it gets
        // this fragment's child manager.
        return if (parentFragment !== null) parentFragmentManager else childFragmentManager
    }

}
