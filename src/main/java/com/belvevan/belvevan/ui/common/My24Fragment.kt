/*
 * Shows a list of posts as swipeable pages in a ViewPager2 with a linked TabLayout. The posts
 * arrive as a JSON string in the fragment arguments. Two view models are shared with the page
 * adapter. My24ViewModel carries close requests and page-jump requests back to this fragment, and
 * PostViewModel carries close requests from a post. Each page change starts the selected page (a
 * timer for type 1 posts, the video otherwise) and stops the pages directly before and after it.
 * While the fragment is resumed, the activity window lays out without limits.
 */
package com.belvevan.belvevan.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import androidx.core.os.bundleOf
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.belvevan.belvevan.R
import com.belvevan.belvevan.models.Post
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class My24Fragment : Fragment() {

    /**
     * Both view models are scoped to this fragment and handed to the adapter, so the pages and
     * this fragment work with the same LiveData.
     */
    private val postViewModel : PostViewModel by viewModels()
    private val my24ViewModel : My24ViewModel by viewModels()

    /**
     * Set from the POSTS argument in onViewCreated, before the adapter is built from it.
     */
    private lateinit var posts : List<Post>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my24, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let { bundle ->
            val postsS = bundle.getString(POSTS)
            // The TypeToken keeps the generic List<Post> type so Gson can rebuild the list that
            // newInstance wrote.
            val type =  object : TypeToken<List<Post>>() {}.type
            posts = Gson().fromJson(postsS, type)
        }

        requireView().findViewById<ImageButton>(R.id.closeBtn).setOnClickListener {
            removeThisFragment()
            // The fragment is removed first, and the true value is then published to the observers
            // of closeMy24Page.
            my24ViewModel.closeMy24Page(true)
        }

        // Observers are tied to the view lifecycle, so they stop receiving values once the view is
        // destroyed.
        my24ViewModel.closeMy24Page.observe(viewLifecycleOwner, Observer { close ->
            if (close) {
                removeThisFragment()
            } else {
                my24ViewModel.closeMy24Page(false)
            }
        })
        // Any holder of this view model can move the pager to a page index; passing true makes the
        // move scroll smoothly.
        my24ViewModel.goToNextPage.observe(viewLifecycleOwner, Observer { goTo ->
            requireView().findViewById<ViewPager2>(R.id.postsViewPager).setCurrentItem(goTo, true)
        })
        postViewModel.closePost.observe(viewLifecycleOwner, Observer { close ->
            if (close) {
                removeThisFragment()
            }
        })

        requireView().findViewById<ViewPager2>(R.id.postsViewPager).adapter = My24ViewPagerAdapter(posts, postViewModel, my24ViewModel, viewLifecycleOwner, parentFragmentManager)

        // The empty configure lambda sets no tab text, so the tabs only mirror the page count and
        // the current position.
        TabLayoutMediator(requireView().findViewById<TabLayout>(R.id.tabLayout),
            requireView().findViewById<ViewPager2>(R.id.postsViewPager)) { _, _ -> }.attach()

        // Start the selected page and pause its neighbours
        requireView().findViewById<ViewPager2>(R.id.postsViewPager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Child 0 of ViewPager2 is its internal RecyclerView, which is how the page view
                // holders are reached.
                val vp = requireView().findViewById<ViewPager2>(R.id.postsViewPager)
                (vp[0] as RecyclerView).apply {
                    // The lookup runs later from the view's message queue, not inside this
                    // callback; a position with no bound holder yields null and is skipped.
                    post {
                        findViewHolderForAdapterPosition(position)?.let { viewHolder ->
                            (viewHolder as My24ViewPagerAdapter.ViewHolder).itemBinding.post!!.let { post ->
                                if (post.type == 1) {
                                    viewHolder.startTimer()
                                } else {
                                    viewHolder.startAfterPrepared = true
                                    viewHolder.startVideoAgain()
                                }
                            }
                        }
                    }
                }
                // Page 0 has no previous neighbour to stop.
                if (position != 0) {
                    (vp[0] as RecyclerView).apply {
                        findViewHolderForAdapterPosition(position - 1)?.let { viewHolder ->
                            (viewHolder as My24ViewPagerAdapter.ViewHolder).itemBinding.post!!.let { post ->
                                if (post.type == 1) {
                                    viewHolder.stopTimer()
                                } else {
                                    viewHolder.itemBinding.videoView.pause()
                                    viewHolder.startAfterPrepared = false
                                }
                            }
                        }
                    }
                }
                // The last page has no next neighbour; for example, with 3 posts, selecting index
                // 2 skips this step.
                requireView().findViewById<ViewPager2>(R.id.postsViewPager).adapter!!.let { adapter ->
                    if (position != adapter.itemCount - 1) {
                        (vp[0] as RecyclerView).apply {
                            findViewHolderForAdapterPosition(position + 1)?.let { viewHolder ->
                                (viewHolder as My24ViewPagerAdapter.ViewHolder).itemBinding.post!!.let { post ->
                                    if (post.type == 1) {
                                        viewHolder.stopTimer()
                                    } else {
                                        viewHolder.itemBinding.videoView.pause()
                                        viewHolder.startAfterPrepared = false
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    private fun removeThisFragment() {
        // The fragment is removed from the manager that added it.
        parentFragmentManager.beginTransaction()?.remove(this)?.commit()
    }

    override fun onPause() {
        super.onPause()
        requireActivity().apply {
            // The flag is cleared here and added again in onResume, so the no-limits layout
            // applies only while this fragment is in the foreground.
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }

    override fun onResume() {
        super.onResume()
        requireActivity().apply {
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }

    companion object {

        private const val POSTS = "POSTS"

        /**
         * The posts are serialised to JSON so they travel in the arguments bundle, which is kept
         * when the fragment is recreated.
         */
        fun newInstance(posts: List<Post>) =
            My24Fragment().apply {
                arguments = bundleOf(POSTS to Gson().toJson(posts))
            }
    }
}
