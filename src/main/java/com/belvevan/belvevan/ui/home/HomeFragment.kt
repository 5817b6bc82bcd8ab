package com.belvevan.belvevan.ui.home

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvevan.belvevan.App
import com.belvevan.belvevan.MainActivity
import com.belvevan.belvevan.R
import com.belvevan.belvevan.databinding.FragmentHomeBinding
import com.belvevan.belvevan.models.HomeFeedUserItem
import com.belvevan.belvevan.models.Post

class HomeFragment : Fragment() {

    /**
     * Shared at activity scope with MainActivity and the media screens, so the feed, its offset
     * and the feed type outlive this fragment's view.
     */
    private val homeViewModel: HomeViewModel by activityViewModels()

    private val pageTag = "HOME_FRAGMENT"

    private lateinit var binding: FragmentHomeBinding
    private lateinit var feed: MutableList<Post>
    private lateinit var feedByUsers: List<HomeFeedUserItem>
    private var adapter: RecyclerView.Adapter<*>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)
        // The feed type buttons call changeFeedType through the bound view model.
        binding.viewModel = homeViewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.swipeRefreshLayout.setOnRefreshListener {
            // A refresh loads the first page again.
            homeViewModel.offset = 0
            homeViewModel.getHomeFeed()
        }
        homeViewModel.loading.observe(viewLifecycleOwner) {
            binding.swipeRefreshLayout.isRefreshing = it
        }
        homeViewModel.error.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }

        homeViewModel.feed.observe(viewLifecycleOwner) {
            feed = it
            showFeed()
        }
        // A next page is appended to the same list, so only the rows are redrawn.
        homeViewModel.feedUpdated.observe(viewLifecycleOwner) {
            adapter?.notifyDataSetChanged()
        }
        homeViewModel.feedByUsers.observe(viewLifecycleOwner) {
            feedByUsers = it
            if (homeViewModel.feedType.value == FeedType.BY_USERS) showFeed()
        }
        homeViewModel.feedType.observe(viewLifecycleOwner) {
            showFeed()
        }
        // The whole feed reloaded after a change (a repeated post): its contents replace the
        // list that is shown and paged, and the per-user rows are built again.
        homeViewModel.feedWithChanges.observe(viewLifecycleOwner) {
            if (this::feed.isInitialized && it != null) {
                feed.clear()
                feed.addAll(it)
                adapter?.notifyDataSetChanged()
                homeViewModel.loadHomeFeedByUsers()
            }
        }

        homeViewModel.postShown.observe(viewLifecycleOwner) { post ->
            if (this::feed.isInitialized && post != null) {
                // A post matches only when both id and type agree.
                feed.filter { it.id == post.id && it.type == post.type }.forEach {
                    it.showing = 1
                }
                Handler(Looper.getMainLooper()).postDelayed({
                    adapter?.notifyDataSetChanged()
                }, 300)
            }
        }
        homeViewModel.postExpired.observe(viewLifecycleOwner) { post ->
            if (this::feed.isInitialized && post != null) {
                feed.filter { it.id == post.id && it.type == post.type }.forEach {
                    feed.remove(it)
                }
                Handler(Looper.getMainLooper()).postDelayed({
                    adapter?.notifyDataSetChanged()
                }, 300)
            }
        }

        binding.chatsBtn.setOnClickListener {
            (requireActivity() as MainActivity).openChatFragment()
        }
        binding.savedBtn.setOnClickListener {
            (requireActivity() as MainActivity).openOverlapFragment(SavedPostsFragment.newInstance())
        }

        // Pops a child fragment (an opened post or a user's posts) while this page is current.
        // Otherwise the callback disables itself before re-dispatching, so the press goes to the
        // next handler.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (App.isMediaDetailedFragmentJustClosed) return@addCallback
            val fragmentManager = childFragmentManager
            if (App.currentPage == pageTag && fragmentManager.fragments.size > 0) {
                fragmentManager.popBackStack()
            } else if (isEnabled) {
                isEnabled = false
                requireActivity().onBackPressed()
                isEnabled = true
            }
        }

        homeViewModel.offset = 0
        homeViewModel.getHomeFeed()
    }

    /**
     * Shows the feed in the current type: big rows (also when no type was chosen), a grid of
     * small ones, or one row per user.
     */
    private fun showFeed() {
        if (!this::feed.isInitialized) return
        val recyclerView = binding.recyclerView
        when (homeViewModel.feedType.value) {
            FeedType.SMALL -> {
                recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
                adapter = HomeFeedSmallAdapter(feed, childFragmentManager, homeViewModel)
            }
            FeedType.BY_USERS -> {
                if (!this::feedByUsers.isInitialized) return
                recyclerView.layoutManager = LinearLayoutManager(requireContext())
                adapter = HomeFeedAdapterByUsers(feedByUsers, childFragmentManager)
            }
            else -> {
                recyclerView.layoutManager = LinearLayoutManager(requireContext())
                adapter = HomeFeedAdapter(feed, childFragmentManager, homeViewModel)
            }
        }
        recyclerView.adapter = adapter
    }
}
