/*
 * Shows a repeat screen for an existing post. The post arrives as JSON in the fragment arguments,
 * and its cover, or its file when the cover is empty, is loaded into the media view. Its duration
 * and expiration timers fill in the inherited addingViewModel. The next button swaps the bottom
 * and picker layouts for the publish button, and go back either reverses that swap or closes the
 * screen. Publishing asks postViewModel to repeat the post, and when its updateFeed fires, the
 * home feed and saved posts are refreshed and the fragment removes itself.
 */
package com.belvevan.belvevan.ui.adding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.belvevan.belvevan.R
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.ui.common.PostViewModel
import com.belvevan.belvevan.ui.home.HomeViewModel
import com.belvevan.belvevan.ui.home.SavedPostsViewModel
import com.bumptech.glide.Glide
import com.google.gson.Gson

class RepeatPostFragment : PublicationFragment() {

    companion object {
        private const val POST = "POST"
        /**
         * Serializes the post with Gson into the arguments bundle, which the framework keeps
         * across recreation; onViewCreated parses it back into a Post.
         */
        fun newInstance(post: Post): RepeatPostFragment {
            val args = Bundle()
            args.putString(POST, Gson().toJson(post))
            val fragment = RepeatPostFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val homeViewModel: HomeViewModel by activityViewModels()
    private val savedPostsViewModel: SavedPostsViewModel by activityViewModels()
    /**
     * Scoped to this fragment, unlike the two activity-shared models above, so its updateFeed
     * observer is tied to this screen's own view model.
     */
    private val postViewModel: PostViewModel by viewModels()

    /**
     * Assigned from the arguments in onViewCreated; if the fragment has no arguments it stays
     * uninitialized and the next line that reads it throws.
     */
    private lateinit var post: Post

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_repeat_post, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            val s = it.getString(POST)
            post = Gson().fromJson<Post>(s, Post::class.java)
        }
        Glide
            .with(this)
            .load(if (post.cover.isEmpty()) post.filename else post.cover)
            .into(requireView().findViewById<ImageView>(R.id.mediaContentView))
        // Each emission means the repeat has finished, so the shared home feed and saved posts are
        // reloaded before this screen is removed.
        postViewModel.updateFeed.observe(viewLifecycleOwner, {
            homeViewModel.updateWholeFeed()
            savedPostsViewModel.apply { getSavedPosts() }
            removeThisFragment()
        })
        setButtons()
        setDurationExpiration()
    }

    override fun setDurationExpiration() {
        super.setDurationExpiration()
        addingViewModel.durationSeconds = post.duration_timer
        addingViewModel.setDuration("${post.duration_timer} sec")
        val expiration = post.expiration_timer
        // Splits the expiration seconds into hours, minutes and seconds; for example, 3725 gives
        // 1, 2 and 5.
        val hours = expiration / 3600
        val minutes = expiration % 3600 / 60
        val seconds = expiration % 60
        addingViewModel.setExpiration(
            "$hours",
            "$minutes",
            "$seconds"
        )
        // Copies the view model values into the text views once, rather than observing them.
        requireView().findViewById<TextView>(R.id.textDuration).text = addingViewModel.duration.value
        requireView().findViewById<TextView>(R.id.textExpiration).text = addingViewModel.expiration.value
    }

    private fun setButtons() {
        requireView().findViewById<View>(R.id.closeBtn).setOnClickListener {
            removeThisFragment()
        }
        requireView().findViewById<View>(R.id.goBackButton).setOnClickListener {
            // A visible publish button means next was already pressed, so back returns to the
            // pickers instead of closing.
            if (requireView().findViewById<View>(R.id.publishBtn).visibility == View.VISIBLE) {
                hideView(requireView().findViewById<View>(R.id.publishBtn))
                showView(requireView().findViewById<View>(R.id.bottomLayout))
                showView(requireView().findViewById<View>(R.id.pickerLayout))
            } else {
                removeThisFragment()
            }
        }
        requireView().findViewById<View>(R.id.nextBtn).setOnClickListener {
            hideView(requireView().findViewById<View>(R.id.bottomLayout))
            hideView(requireView().findViewById<View>(R.id.pickerLayout))
            showView(requireView().findViewById<View>(R.id.publishBtn))
        }
        // Publishing repeats the post; the screen closes once the server has repeated it.
        requireView().findViewById<View>(R.id.publishBtn).setOnClickListener {
            postViewModel.repeatPost(post, addingViewModel.durationSeconds, addingViewModel.expirationSeconds)
        }
    }

    private fun showView(view: View) {
        view.visibility = View.VISIBLE
        ViewCompat.animate(view)
            .alpha(1f)
            .setDuration(200)
            .setListener(null)
    }

    private fun hideView(view: View) {
        ViewCompat.animate(view)
            .alpha(0f)
            .setDuration(200)
            .setListener(object : ViewPropertyAnimatorListener {
                override fun onAnimationCancel(v: View?) {}

                override fun onAnimationStart(v: View?) {}

                // Takes the view out of layout only after the fade ends; showView sets it visible
                // and fades alpha back to 1 so it can reappear.
                override fun onAnimationEnd(v: View?) {
                    v?.visibility = View.GONE
                }
            }).start()
    }

    private fun removeThisFragment() {
        parentFragmentManager.beginTransaction()?.remove(this)?.commit()
    }
}
