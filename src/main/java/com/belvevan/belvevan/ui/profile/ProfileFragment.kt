/*
 * Shows a user's profile screen with their header data, a two-column post grid, follow-state
 * buttons and links to followers, following, perks, website and short-lived posts. onViewCreated
 * picks the profile from the arguments, from a cached copy in shared preferences, or by asking
 * ProfileViewModel for it. The LiveData observers registered in onCreateView then push each new
 * profile and post list into the binding and the adapter. When the shown profile is the signed-in
 * user's own, both the profile and its posts are written back as JSON, which is the cache read on
 * a later start with no arguments. HomeViewModel is shared with the activity, so post shown or
 * expired events raised elsewhere also update this grid.
 */
package com.belvevan.belvevan.ui.profile

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.Fade
import android.transition.Slide
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.belvevan.belvevan.auth_ui.ProfileInfoFragment
import com.belvevan.belvevan.databinding.FragmentProfileBinding
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.models.Profile
import com.belvevan.belvevan.ui.common.My24Fragment
import com.belvevan.belvevan.ui.common.WebViewFragment
import com.belvevan.belvevan.ui.home.HomeViewModel
import com.belvevan.belvevan.ui.perks.PerksFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ProfileFragment : Fragment() {

    /**
     * Scoped to this fragment, so each profile screen keeps its own loading state, post list and
     * offset.
     */
    private val profileViewModel: ProfileViewModel by viewModels()
    /**
     * Scoped to the activity, so postShown and postExpired events from other screens reach this
     * fragment.
     */
    private val homeViewModel: HomeViewModel by activityViewModels()
    private lateinit var binding: FragmentProfileBinding
    /**
     * Set from the arguments, the MY_PROFILE cache or the profile LiveData; whether it is
     * initialized is what tells a first load from a refresh.
     */
    private lateinit var profile: Profile
    /**
     * Assigned only by the posts observer. Until then the postShown and postExpired handlers do
     * nothing.
     */
    private lateinit var posts: MutableList<Post>
    /**
     * Null when the user has no short-lived posts; the photo click handler opens them only when
     * this is non-null.
     */
    private var my24Posts: List<Post>? = null
    private lateinit var adapter: PostsAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Data Binding inflation is needed so that viewModel and profile can be bound as layout
        // variables.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, false)
        val view = binding.root

        binding.viewModel = profileViewModel
        // Allows Data Binding to Observe LiveData with the lifecycle of this Fragment
        binding.lifecycleOwner = this

        // LiveData delivers only while the view lifecycle is at least started, and the view
        // already exists by then, so requireView() in these observers finds it.
        profileViewModel.profile.observe(viewLifecycleOwner) {
            // Checked before the assignment. On the first value the posts, short-lived posts and
            // refresh listener still have to be set up; later values only redraw the views.
            val firstLoad = !::profile.isInitialized
            profile = it
            binding.profile = profile
            if (firstLoad) actionsAfterProfileLoaded() else setViews()
            if (it.id != App.myProfile?.id) return@observe
            val editor = App.sharedPref.edit()
            // The own profile is saved as JSON under MY_PROFILE. onViewCreated reads it back
            // when no argument is given.
            val json = Gson().toJson(it)
            editor.putString("MY_PROFILE", json)
            editor.apply()
        }

        // The server list is tagged with the shown profile's id, then a new adapter and a
        // two-column staggered grid replace whatever the cached list had shown.
        profileViewModel.posts.observe(viewLifecycleOwner) {
            for (post in it) {
                post.user_id = profile.id
            }
            posts = it as MutableList<Post>
            adapter = PostsAdapter(posts, profile, thisParentFragmentManager(), profileViewModel)
            requireView().findViewById<RecyclerView>(R.id.postsRecycler).adapter = adapter
            requireView().findViewById<RecyclerView>(R.id.postsRecycler).layoutManager =
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            // Only the signed-in user's own posts are cached, pairing with MY_PROFILE so a later
            // start can draw them before the network answers.
            if (profile.id != App.myProfile?.id) return@observe
            val editor = App.sharedPref.edit()
            val json = Gson().toJson(it)
            editor.putString("MY_POSTS", json)
            editor.apply()
        }

        profileViewModel.my24Posts.observe(viewLifecycleOwner) {
            // The ring image behind the photo is shown only when at least one short-lived post
            // exists; an empty list clears my24Posts so tapping the photo does nothing.
            if (it.size > 0) {
                requireView().findViewById<ImageView>(R.id.my24Back).visibility = View.VISIBLE
                my24Posts = it
            } else {
                requireView().findViewById<ImageView>(R.id.my24Back).visibility = View.GONE
                my24Posts = null
            }
        }

        // The adapter holds the same list as the view model, so a full redraw is enough to show
        // items changed in place, such as appended pages.
        profileViewModel.postsUpdate.observe(viewLifecycleOwner) {
            adapter.notifyDataSetChanged()
        }

        profileViewModel.loading.observe(viewLifecycleOwner) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = it
        }

        // A null event is ignored. Every post matching both id and type is marked showing = 1, and
        // the grid is redrawn 300 ms later on the main thread.
        homeViewModel.postShown.observe(viewLifecycleOwner) {
            it ?: return@observe
            if (::posts.isInitialized) {
                val index = posts.filter { post -> (post.id == it.id && post.type == it.type) }
                index.forEach { post -> post.showing = 1 }
                Handler(Looper.getMainLooper()).postDelayed({ adapter.notifyDataSetChanged() }, 300)
            }
        }

        // Same matching as postShown, but matching posts are removed from the list. filter builds
        // a separate list, so removing from posts while looping over it is avoided.
        homeViewModel.postExpired.observe(viewLifecycleOwner) {
            it ?: return@observe
            if (::posts.isInitialized) {
                val index = posts.filter { post -> (post.id == it.id && post.type == it.type) }
                index.forEach { post -> posts.remove(post) }
                Handler(Looper.getMainLooper()).postDelayed({ adapter.notifyDataSetChanged() }, 300)
            }
        }

        return view
    }

    /**
     * Runs after onCreateView, so every observer is already registered when getProfile or getPosts
     * is first called here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            val json = it.getString(PROFILE)
            profile = Gson().fromJson(json, Profile::class.java)
        }
        // Order of sources: arguments from newInstance, then the cached own profile with its
        // posts, then a network fetch. Only the last path relies on the profile observer's
        // first-load branch to call actionsAfterProfileLoaded.
        if (::profile.isInitialized) {
            actionsAfterProfileLoaded()
        } else {
            val json = App.sharedPref.getString("MY_PROFILE", null)
            if (json != null) {
                profile = Gson().fromJson(json, Profile::class.java)
                // Cached posts are drawn first; the getPosts call in actionsAfterProfileLoaded
                // then replaces them through the posts observer.
                val json2 = App.sharedPref.getString("MY_POSTS", null)
                if (json2 != null) {
                    // A TypeToken keeps the generic List<Post> type that Gson would otherwise lose
                    // to erasure.
                    val type = object : TypeToken<List<Post>>() {}.type
                    val posts: MutableList<Post> = Gson().fromJson(json2, type)
                    setPosts(posts)
                }
                actionsAfterProfileLoaded()
            } else {
                profileViewModel.getProfile(null)
            }
        }
    }

    /**
     * Needs profile set and the view created. It starts both post fetches, binds the profile and
     * registers the pull-to-refresh handler once.
     */
    private fun actionsAfterProfileLoaded() {
        profileViewModel.getPosts(profile.id)
        profileViewModel.getMy24Posts(profile.id)
        binding.profile = profile
        setViews()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            profileViewModel.getProfile(profile.id)
            // Offset is reset before getPosts so a refresh reloads from offset 0 instead of
            // continuing from the last page.
            profileViewModel.offset = 0
            profileViewModel.getPosts(profile.id)
            profileViewModel.getMy24Posts(profile.id)
        }
    }

    /**
     * Fills the grid from the given list without assigning the posts field. The parameter shadows
     * it, so shown and expired events are not applied to this list.
     */
    private fun setPosts(posts: MutableList<Post>) {
        for (post in posts) {
            post.user_id = profile.id
        }
        adapter = PostsAdapter(posts, profile, thisParentFragmentManager(), profileViewModel)
        requireView().findViewById<RecyclerView>(R.id.postsRecycler).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.postsRecycler).layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    }

    /**
     * Runs on every profile update. It sets button visibility, the empty-posts message and click
     * targets depending on whether the profile is the signed-in user's and on its follow state.
     */
    private fun setViews() {

        val id1 = profile.id
        val id2 = App.myProfile?.id
        if (App.myProfile != null && id1 == id2) {
            // profile is mine
            requireView().findViewById<MaterialButton>(R.id.editProfileBtn).setOnClickListener {
                // Added without a back stack entry and under a fixed tag on the activity's host
                // container, not in this fragment's container.
                activity?.supportFragmentManager?.beginTransaction()
                    ?.add(R.id.host_fragment, ProfileInfoFragment(true), "PROFILE_INFO_FRAGMENT")
                    ?.commit()
            }
            requireView().findViewById<LinearLayout>(R.id.followersBlock).setOnClickListener {
                openFlsFlgFragment(0)
            }
            requireView().findViewById<LinearLayout>(R.id.followingBlock).setOnClickListener {
                openFlsFlgFragment(1)
            }
            // For the own profile the message depends only on the post count, never on the private
            // flag.
            if (profile.posts == 0) {
                requireView().findViewById<TextView>(R.id.noPostsTextView).text = getString(R.string.no_posts_mine)
                requireView().findViewById<LinearLayout>(R.id.noPostsLayout).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.noPostsLayout).visibility = View.GONE
            }
            requireView().findViewById<LinearLayout>(R.id.perksBlock).setOnClickListener {
                openPerksFragment(App.myProfile?.id!!)
            }
        } else {
            // not my profile
            requireView().findViewById<LinearLayout>(R.id.noPostsLayout).visibility = View.GONE
            // Example: i_following = 2 with private = 1 shows only the Requested button and the
            // private-profile message. i_following = 1 shows Unfollow and checks only the post
            // count. Any other value shows Follow.
            when (profile.i_following) {
                1 -> {
                    // I follow, so I don't follow button
                    requireView().findViewById<MaterialButton>(R.id.notFollowProfileBtn).visibility =
                        View.VISIBLE
                    requireView().findViewById<MaterialButton>(R.id.followProfileBtn).visibility =
                        View.GONE
                    requireView().findViewById<MaterialButton>(R.id.editProfileBtn).visibility =
                        View.GONE
                    requireView().findViewById<MaterialButton>(R.id.requestedProfileBtn).visibility =
                        View.GONE
                    if (profile.posts == 0) {
                        requireView().findViewById<TextView>(R.id.noPostsTextView).text = getString(R.string.no_posts_someone, profile.fullname)
                        requireView().findViewById<LinearLayout>(R.id.noPostsLayout).visibility = View.VISIBLE
                    }
                }
                2 -> {
                    // Request pending, so Requested button
                    requireView().findViewById<MaterialButton>(R.id.requestedProfileBtn).visibility =
                        View.VISIBLE
                    requireView().findViewById<MaterialButton>(R.id.notFollowProfileBtn).visibility =
                        View.GONE
                    requireView().findViewById<MaterialButton>(R.id.followProfileBtn).visibility =
                        View.GONE
                    requireView().findViewById<MaterialButton>(R.id.editProfileBtn).visibility =
                        View.GONE
                    if (profile.private == 1) {
                        requireView().findViewById<TextView>(R.id.noPostsTextView).text = getString(R.string.no_posts_private)
                        requireView().findViewById<LinearLayout>(R.id.noPostsLayout).visibility = View.VISIBLE
                    } else {
                        if (profile.posts == 0) {
                            requireView().findViewById<TextView>(R.id.noPostsTextView).text = getString(R.string.no_posts_someone, profile.fullname)
                            requireView().findViewById<LinearLayout>(R.id.noPostsLayout).visibility = View.VISIBLE
                        }
                    }
                }
                else -> {
                    // I'm not following, so Follow button
                    requireView().findViewById<MaterialButton>(R.id.followProfileBtn).visibility =
                        View.VISIBLE
                    requireView().findViewById<MaterialButton>(R.id.notFollowProfileBtn).visibility =
                        View.GONE
                    requireView().findViewById<MaterialButton>(R.id.editProfileBtn).visibility =
                        View.GONE
                    requireView().findViewById<MaterialButton>(R.id.requestedProfileBtn).visibility =
                        View.GONE
                    if (profile.private == 1) {
                        requireView().findViewById<TextView>(R.id.noPostsTextView).text = getString(R.string.no_posts_private)
                        requireView().findViewById<LinearLayout>(R.id.noPostsLayout).visibility = View.VISIBLE
                    } else {
                        if (profile.posts == 0) {
                            requireView().findViewById<TextView>(R.id.noPostsTextView).text = getString(R.string.no_posts_someone, profile.fullname)
                            requireView().findViewById<LinearLayout>(R.id.noPostsLayout).visibility = View.VISIBLE
                        }
                    }
                }
            }
            // With hide_followers = 1 no listener is set here, so the block is not clickable for
            // other users. The own-profile branch always sets one.
            if (profile.hide_followers != 1) {
                requireView().findViewById<LinearLayout>(R.id.followersBlock).setOnClickListener {
                    openFlsFlgFragment(0)
                }
            }
            if (profile.hide_following != 1) {
                requireView().findViewById<LinearLayout>(R.id.followingBlock).setOnClickListener {
                    openFlsFlgFragment(1)
                }
            }
            requireView().findViewById<LinearLayout>(R.id.perksBlock).setOnClickListener {
                openPerksFragment(profile.id)
            }
        }
        // The URL passed on is the displayed text of the webSite view, read at click time.
        requireView().findViewById<TextView>(R.id.webSite).setOnClickListener {
            showWebView(
                requireView().findViewById<TextView>(R.id.webSite).text.toString(),
                requireContext().getString(R.string.title_loading)
            )
        }

        requireView().findViewById<ShapeableImageView>(R.id.photo).setOnClickListener {
            if (my24Posts != null) {
                showMy24()
            }
        }
    }

    /**
     * whichFirst is 0 from the followers block and 1 from the following block, so it selects which
     * list the new fragment opens on.
     */
    private fun openFlsFlgFragment(whichFirst: Int) {
        val fragment = FlsFlgFragment.newInstance(profile, whichFirst)
        fragment.enterTransition = Slide()
        fragment.exitTransition = Slide()
        // Added on top of the current content with a back stack entry, so Back closes it and shows
        // this profile again.
        thisParentFragmentManager()
            .beginTransaction()
            .add(R.id.fragment_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * The own profile passes App.myProfile's id, other profiles pass profile.id. The null and 0
     * arguments are passed as they are.
     */
    private fun openPerksFragment(id: Int) {
        val fragment = PerksFragment.newInstance(null, id, 0)
        fragment.enterTransition = Slide()
        fragment.exitTransition = Slide()
        thisParentFragmentManager()
            .beginTransaction()
            .add(R.id.fragment_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    private fun showWebView(url: String, title: String) {
        val fragment = WebViewFragment.newInstance(url, title)
        fragment.enterTransition = Slide()
        fragment.exitTransition = Slide()
        // Uses the activity's manager and overlap container, so the page covers the whole UI, not
        // just the container that holds this fragment.
        requireActivity().supportFragmentManager
            .beginTransaction()
            .add(R.id.overlap_host_fragment, fragment)
            .addToBackStack(null)
            .commit()
    }

    private fun showMy24() {
        // Safe to force-unwrap only because the photo click checks my24Posts for null before
        // calling this.
        val fragment = My24Fragment.newInstance(my24Posts!!)
        fragment.enterTransition = Fade()
        fragment.exitTransition = Fade()
        requireActivity().supportFragmentManager
            .beginTransaction()
            .add(R.id.overlap_host_fragment, fragment)
            .addToBackStack(null)
            .commit()
    }

    // Uses the grandparent's manager when the parent fragment is itself nested
    private fun thisParentFragmentManager(): FragmentManager {
        // requireParentFragment() throws IllegalStateException when this fragment sits directly in
        // an activity, so it must always be nested. Example: activity > A > B > this uses A's
        // parentFragmentManager.
        return if (requireParentFragment().parentFragment != null) {
            requireParentFragment().parentFragmentManager
        } else {
            parentFragmentManager
        }
    }

    companion object {
        /**
         * Argument key shared by newInstance, which writes the JSON, and onViewCreated, which
         * reads it back.
         */
        private const val PROFILE = "PROFILE"

        fun newInstance(profile: Profile) =
            ProfileFragment().apply {
                // The profile travels as a JSON string in the arguments, so it is rebuilt as a new
                // object in onViewCreated.
                val json = Gson().toJson(profile)
                arguments = bundleOf(PROFILE to json)
            }
    }
}
