/*
 * Shows one user's posts in a recycler view inside a swipe-to-refresh layout, once
 * ProfileViewModel has delivered both that user's profile and post list. Each of those LiveData
 * observers stores its value and calls createAdapter, which waits until both are present and then
 * builds a new PostsAdapter. The user ID comes from the arguments set by newInstance and is read
 * in onViewCreated just before the first loads are requested. A back-stack listener is registered
 * there and removed in onDestroyView; it pauses video while another fragment is on top.
 */
package com.belvevan.belvevan.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belvevan.belvevan.R
import com.belvevan.belvevan.databinding.FragmentPostsBinding
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.models.Profile
import com.belvevan.belvevan.ui.profile.ProfileViewModel

class PostsFragment : Fragment() {

    companion object {
        private const val USER_ID = "USER_ID"

        /**
         * The ID is stored under USER_ID and read back in onViewCreated; without arguments, userId
         * stays 0.
         */
        fun newInstance(userId: Int) = PostsFragment().apply {
            arguments = bundleOf(USER_ID to userId)
        }
    }

    private val postViewModel: PostViewModel by viewModels()
    private val profileViewModel: ProfileViewModel by viewModels()

    private lateinit var adapter: PostsAdapter

    private var profile: Profile? = null
    private var posts: List<Post>? = null

    private var userId = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: FragmentPostsBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_posts, container, false)

        val root: View = binding.root

        binding.lifecycleOwner = this

        profileViewModel.loading.observe(viewLifecycleOwner) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = it
        }

        profileViewModel.profile.observe(viewLifecycleOwner) {
            profile = it
            createAdapter()
        }
        
        profileViewModel.posts.observe(viewLifecycleOwner) {
            posts = it
            createAdapter()
        }

        // adapter is lateinit, so this observer depends on createAdapter having run before
        // postsUpdate emits.
        profileViewModel.postsUpdate.observe(viewLifecycleOwner) {
            adapter.notifyDataSetChanged()
        }

        postViewModel.postsDataChanged.observe(viewLifecycleOwner) {
            // The refresh is queued on the recycler view instead of running inside this observer
            // callback.
            requireView().findViewById<CustomRecyclerView>(R.id.recyclerViewWithVideos).post {
                adapter.notifyDataSetChanged()
            }
        }

        return root
    }

    private fun createAdapter() {
        // Returns early until both values have arrived; every later delivery of either value
        // replaces the adapter entirely.
        val posts = this.posts ?: return
        val profile = this.profile ?: return

        requireView().findViewById<CustomRecyclerView>(R.id.recyclerViewWithVideos).setActivity(requireActivity())
        requireView().findViewById<CustomRecyclerView>(R.id.recyclerViewWithVideos).setPostViewModel(postViewModel)

        // Fill posts with user info.
        posts.forEach { post ->
            post.user_id = profile.id
            post.fullname = profile.fullname
            post.photo = profile.photo
            post.online = profile.online
            post.isVerified = profile.isVerified
        }

        // The host context must be an AppCompatActivity or this cast throws; toMutableList hands
        // the adapter a new list.
        adapter = PostsAdapter(posts.toMutableList(), parentFragmentManager, context as AppCompatActivity, postViewModel, profileViewModel)

        requireView().findViewById<CustomRecyclerView>(R.id.recyclerViewWithVideos).adapter = adapter
        requireView().findViewById<CustomRecyclerView>(R.id.recyclerViewWithVideos).playAvailableVideos()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get user ID.
        arguments?.let { userId = it.getInt(USER_ID) }

        // Refresh and trigger the posts to be reloaded.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            // The offset is reset before getPosts so the reload starts at zero rather than
            // continuing from the last load.
            profileViewModel.offset = 0
            profileViewModel.getPosts(userId)
            postViewModel.onAdapterOverwrite()
        }

        requireView().findViewById<ImageButton>(R.id.goBackButton).setOnClickListener {
            removeThisFragment()
        }

        profileViewModel.getPosts(userId)
        profileViewModel.getProfile(userId)

        parentFragmentManager.addOnBackStackChangedListener(backStackChangedListener)
    }

    private val backStackChangedListener = FragmentManager.OnBackStackChangedListener {
        // Pause video when another fragment is on top of this one.
        if (parentFragmentManager.fragments.isNotEmpty() &&
            parentFragmentManager.fragments.last() != this) {
            pauseVideo()
        }
    }

    fun pauseVideo() {
        postViewModel.onPageChanged()
    }

    private fun removeThisFragment() {
        parentFragmentManager.beginTransaction().apply {
            remove(this@PostsFragment)
            commit()
        }
    }

    override fun onDestroyView() {
        // This matches the registration in onViewCreated, so a recreated view never leaves two
        // listeners attached.
        parentFragmentManager.removeOnBackStackChangedListener(backStackChangedListener)
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()

        // onAdapterClose is skipped unless createAdapter has run, which needs both the profile and
        // the posts.
        if (::adapter.isInitialized) postViewModel.onAdapterClose()
    }

}
