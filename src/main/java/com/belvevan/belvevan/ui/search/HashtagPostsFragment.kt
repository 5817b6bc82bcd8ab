/*
 * Shows the posts for one hashtag as a three-column staggered grid with pull-to-refresh. It uses a
 * HashtagViewModel scoped to the activity, so every fragment of that activity shares the same
 * posts and loading flag. onCreateView subscribes to the posts and rebuilds the adapter on each
 * emission. onViewCreated reads the hashtag argument, ties the refresh spinner to the loading flag
 * and starts the first fetch.
 */
package com.belvevan.belvevan.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belvevan.belvevan.R

class HashtagPostsFragment : Fragment() {
    private val hashtagViewModel: HashtagViewModel by activityViewModels()

    private lateinit var hashtag: String
    private lateinit var adapter: HashtagPostsAdapter

    companion object {
        private const val HASHTAG = "HASHTAG"

        /**
         * This is the only path here that puts the hashtag into arguments; without it the lateinit
         * hashtag stays unset when onViewCreated calls getHashtag.
         */
        fun newInstance(hashtag: String): HashtagPostsFragment =
            HashtagPostsFragment().apply {
                arguments = bundleOf(HASHTAG to hashtag)
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_hashtag_posts, container, false)

        // LiveData delivers only after the view lifecycle has started, which is after onCreateView
        // returns, so requireView() finds the inflated view; each new list gets a fresh adapter
        // instead of updating the old one.
        hashtagViewModel.posts.observe(viewLifecycleOwner, { posts ->
            adapter = HashtagPostsAdapter(
                    posts,
                    parentFragment?.childFragmentManager,
                    hashtagViewModel
            )

            requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
                layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
                adapter = this@HashtagPostsFragment.adapter
            }
        })

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            hashtag = it.getString(HASHTAG)!!
        }

        // swipe-refresh observers
        hashtagViewModel.loading.observe(viewLifecycleOwner) { refreshing ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = refreshing
        }

        // swipe-refresh listeners
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            hashtagViewModel.getHashtag(hashtag)
        }

        hashtagViewModel.getHashtag(hashtag)
    }
}
