/*
 * Shows one post's media and lets subclasses share its wiring: setViews binds the profile, like,
 * caption and info controls, and setViewModel links the views to a per-fragment PostViewModel and
 * an activity-wide HomeViewModel. Both read the lateinit post, so a subclass must assign it first,
 * and setViewModel must run once the view exists because it observes with viewLifecycleOwner. Taps
 * go through onMediaClick, which either toggles the like or opens the info panel, whose buttons
 * add overlay fragments on the activity. When a post expires, finishFragmentByExpiration offers
 * the owner a save layout and closes the post for everyone else.
 */
package com.belvevan.belvevan.ui.common

import android.animation.AnimatorInflater
import android.graphics.Typeface
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.transition.Fade
import android.transition.Slide
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.emoji.widget.EmojiAppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.ui.home.HomeViewModel
import com.belvevan.belvevan.ui.profile.ProfileContainerFragment
import com.belvevan.belvevan.utils.ViewUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView

open class MediaFragment : Fragment(){

    /**
     * Scoped to this fragment, while homeViewModel is shared by the whole activity, so signals
     * such as mediaFragmentClose or updatePost can be raised from outside this fragment.
     */
    protected val postViewModel: PostViewModel by viewModels()
    protected val homeViewModel: HomeViewModel by activityViewModels()
    /**
     * Reading this before assignment throws, which is why the screenshot observer checks
     * isInitialized.
     */
    protected lateinit var post: Post
    /**
     * Zero makes showProfile add the profile to fragment_container; any other value sends it to
     * overlap_host_fragment.
     */
    protected var postId:Int = 0
    protected var callFromHome = true

    protected var durTimer: CountDownTimer? = null
    protected var expTimer: CountDownTimer? = null

    /**
     * doubleClick marks an open 200 ms tap window; stopHandler tells the pending runnable that a
     * second tap already arrived.
     */
    private var doubleClick = false
    private var stopHandler = false
    private lateinit var dialog: BottomSheetDialog
    /**
     * Starts at 3 and setInfoButtons lowers it for each counted button it hides; showInfoPanel
     * uses it to pick a layout.
     */
    private var infoButtonsCount = 3

    open fun setViews() {
        // removeThisFragment sets this back to false.
        App.isMediaFragmentActive = true
        requireView().findViewById<ScrollView>(R.id.postScroll).visibility = View.VISIBLE
        requireView().findViewById<ShapeableImageView>(R.id.profilePhotoTop).setOnClickListener { showProfile(post.user_id) }
        requireView().findViewById<TextView>(R.id.fullnameTop).setOnClickListener { showProfile(post.user_id) }
        requireView().findViewById<ShapeableImageView>(R.id.profilePhotoBottom).setOnClickListener { showProfile(post.user_id) }

        // With no likes there is nothing to show, so the like button is removed from layout.
        if (post.likes == 0) requireView().findViewById<ImageButton>(R.id.likeBtn).visibility = View.GONE

        setCaption()
        setInfoButtons()
    }


    protected fun setViewModel() {
        postViewModel.loading.observe(viewLifecycleOwner, Observer { state ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = state})
        postViewModel.closePost.observe(viewLifecycleOwner, Observer { state -> if (state) removeThisFragment()})

        homeViewModel.feedWithChanges.observe(viewLifecycleOwner, Observer { feed ->
            val updatedPosts = feed.filter { post.id == it.id }
            if (updatedPosts.isNotEmpty() && updatedPosts[0].user_id == App.myProfile?.id) {
                post = updatedPosts[0]
                postViewModel.updatePost(post)
            }
        })
        homeViewModel.mediaFragmentClose.observe(viewLifecycleOwner, Observer { data ->
            if (data) {
                removeThisFragment()
                // Resetting the flag stops the close from firing again, because LiveData hands its
                // latest value to every observer that attaches later.
                homeViewModel.closeMediaFragment(false)
            }
        })
        // A screenshot is reported only after post has been loaded.
        homeViewModel.detectedScreenshot.observe(viewLifecycleOwner, Observer{ path ->
            if (path != null && ::post.isInitialized ) postViewModel.postScreenshot(post)
        })
        homeViewModel.updatePost.observe(viewLifecycleOwner, Observer { data ->
            if (data) {
                reloadPost()
                // Resets the flag so the reload does not repeat for later observers.
                homeViewModel.needToUpdatePost(false)
            }
        })
    }

    protected fun reloadPost() {
        postViewModel.getPost(post.id, post.type)
    }

    protected fun getPost(id: Int, type: Int) {
        postViewModel.getPost(id, type)
    }

    // A second tap within 200 ms toggles the like; a single tap shows the info panel
    protected fun onMediaClick(screenSize: Int) {
        // First tap sets doubleClick and schedules the runnable; a second tap within 200 ms lands
        // here and sets stopHandler, so the runnable skips the panel and clears stopHandler. The
        // local liked flag is flipped after clicking the real like button, and only a new like
        // plays the animation. On the user's own post the second tap does nothing except suppress
        // the panel.
        if (doubleClick) {
            if (post.user_id != App.myProfile?.id) {
                if (post.liked == 1) {
                    requireView().findViewById<ImageButton>(R.id.likeBtn).callOnClick()
                    post.liked = 0
                }
                else {
                    requireView().findViewById<ImageButton>(R.id.likeBtn).callOnClick()
                    likeAnimation()
                    post.liked = 1
                }
            }
            stopHandler = true
        }
        else {
            doubleClick = true
            Handler(Looper.getMainLooper()).postDelayed({
                // The view can be destroyed during the 200 ms delay, so the panel is shown only
                // while it still exists.
                if (!stopHandler) view?.let { showInfoPanel(screenSize) }
                else stopHandler = false
                doubleClick = false
            }, 200)
        }
    }

    private fun likeAnimation() {
        val anim = AnimatorInflater.loadAnimator(requireContext(), R.animator.heart_pulse)
        anim.setTarget(requireView().findViewById<ImageView>(R.id.likeImage))
        anim.start()
    }

    private fun setCaption() {
        val builder = SpannableStringBuilder()
        if (post.fullname != null) {
            // start2 and start3 are both the builder's length before the name is added, so the
            // color and bold spans cover exactly the full name; with "Ann" both span 0 to 3, and
            // the two spaces and caption that follow stay plain. When fullname is null the text is
            // left empty and the caption is not shown.
            val start = ForegroundColorSpan(ContextCompat.getColor(App.applicationContext(), R.color.colorAccent))
            val start2 = builder.length
            val bold = StyleSpan(Typeface.BOLD)
            val start3 = builder.length
            builder.append("${post.fullname}")
            builder.setSpan(bold, start3, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.setSpan(start, start2, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.append("  ").append(post.caption)
            // Mentions and hashtags open their targets in fragment_container; the
            // LinkMovementMethod set below is what lets taps on these spans register.
            ViewUtils.defineMentions(builder, parentFragmentManager, R.id.fragment_container)
            ViewUtils.defineHashtags(builder, parentFragmentManager, R.id.fragment_container)
        }
        requireView().findViewById<EmojiAppCompatTextView>(R.id.fullnameAndCaption).text = builder
        requireView().findViewById<EmojiAppCompatTextView>(R.id.fullnameAndCaption).movementMethod = LinkMovementMethod.getInstance()
    }

    private fun showInfoPanel(screenSize: Int) {
        // More than one counted button uses the two-level layout. Example: another user's post
        // with private views and no likes gives 3 - 1 - 1 - 1 = 0, so the one-level layout is
        // shown; the comments button never changes the count.
        if (infoButtonsCount > 1) {
            requireView().findViewById<LinearLayout>(R.id.twoLevelInfo).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.oneLevelInfo).visibility = View.GONE
        }
        else {
            requireView().findViewById<LinearLayout>(R.id.twoLevelInfo).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.oneLevelInfo).visibility = View.VISIBLE
        }
        // The caller passes the panel's height in screenSize.
        requireView().findViewById<RelativeLayout>(R.id.infoByTap).layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenSize)
        requireView().findViewById<RelativeLayout>(R.id.infoByTap).visibility = View.VISIBLE
    }

    private fun setInfoButtons() {
        // After the first call on another user's post the count is below 3, so later calls skip
        // the hiding and only set the listeners again.
        if (infoButtonsCount == 3) {
            // The owner keeps all three buttons; everyone else loses the screenshots button.
            if (post.user_id != App.myProfile?.id) {
                requireView().findViewById<MaterialButton>(R.id.screenshotsBtn).visibility = View.GONE
                infoButtonsCount--
                if (post.views_private == 1) {
                    requireView().findViewById<MaterialButton>(R.id.viewsBtn).visibility = View.GONE
                    infoButtonsCount--
                    requireView().findViewById<MaterialButton>(R.id.oneLevelViewsBtn).visibility = View.GONE
                }
                if (post.likes == 0) {
                    requireView().findViewById<MaterialButton>(R.id.likesBtn).visibility = View.GONE
                    infoButtonsCount--
                    requireView().findViewById<MaterialButton>(R.id.oneLevelLikesBtn).visibility = View.GONE
                }
                if (post.comments == 0) {
                    requireView().findViewById<MaterialButton>(R.id.commentsBtn).visibility = View.GONE
                    requireView().findViewById<MaterialButton>(R.id.oneLevelCommentsBtn).visibility = View.GONE
                }
            }
        }
        requireView().findViewById<MaterialButton>(R.id.viewsBtn).setOnClickListener { showViews() }
        requireView().findViewById<MaterialButton>(R.id.oneLevelViewsBtn).setOnClickListener { showViews() }
        requireView().findViewById<MaterialButton>(R.id.likesBtn).setOnClickListener { showLikes() }
        requireView().findViewById<MaterialButton>(R.id.oneLevelLikesBtn).setOnClickListener { showLikes() }
        requireView().findViewById<MaterialButton>(R.id.screenshotsBtn).setOnClickListener { showScreenshots() }
        requireView().findViewById<MaterialButton>(R.id.commentsBtn).setOnClickListener { showComments() }
        requireView().findViewById<MaterialButton>(R.id.oneLevelCommentsBtn).setOnClickListener { showComments() }
    }

    protected fun openDetailed() {
        // The detailed view is given this fragment's postViewModel.
        val detailedFragment = MediaDetailedFragment.newInstance(postViewModel, post)
        openFragment(detailedFragment)
    }

    private fun showViews() {
        // The views_private flag is passed on; screenshots below always pass 0.
        val viewsFragment = ContentDataFragment.newInstance(post, ContentDataType.VIEW, post.views_private, false)
        openFragment(viewsFragment)
    }

    private fun showLikes() {
        val likesFragment = ContentDataFragment.newInstance(post, ContentDataType.LIKE, post.likes_private, false)
        openFragment(likesFragment)
    }

    private fun showScreenshots() {
        val screenshotsFragment = ContentDataFragment.newInstance(post, ContentDataType.SCREENSHOT, 0, false)
        openFragment(screenshotsFragment)
    }

    private fun showComments() {
        val commentsFragment = CommentsFragment.newInstance(post, false)
        openFragment(commentsFragment)
    }

    private fun openFragment(destination: Fragment) {
        destination.enterTransition = Fade()
        destination.exitTransition = Fade()
        // add keeps this fragment underneath, and the back stack entry lets Back remove the
        // overlay.
        requireActivity().supportFragmentManager.beginTransaction().add(R.id.overlap_host_fragment, destination).addToBackStack(null).commit()
    }

    open fun showProfile(postUserId: Int) {
        val profileFragment = ProfileContainerFragment.newInstance(postUserId)
        profileFragment.enterTransition = Slide()
        profileFragment.exitTransition = Slide()
        // Same back-stack pattern as openFragment, but on the parent fragment manager with the
        // container chosen by postId.
        if (postId == 0) parentFragmentManager.beginTransaction().add(R.id.fragment_container, profileFragment).addToBackStack(null).commit()
        else parentFragmentManager.beginTransaction().add(R.id.overlap_host_fragment, profileFragment).addToBackStack(null).commit()
    }

    protected fun removeThisFragment() {
        // Pops the parent manager's top back-stack entry; the pop is asynchronous, not immediate.
        parentFragmentManager.popBackStack()
        parentFragmentManager.removeOnBackStackChangedListener {  }
        App.isMediaFragmentActive = false
    }

    protected fun finishFragmentByExpiration() {
        // The owner sees the save layout and the expiry timer reference is dropped; for other
        // users the post is reported expired to the activity's view model and closed through
        // postViewModel.
        if (post.user_id == App.myProfile?.id) {
            requireView().findViewById<FrameLayout>(R.id.savePostLayout).visibility = View.VISIBLE
            expTimer = null
        } else {
            homeViewModel.onPostExpired(post)
            postViewModel.closeMediaPost()
        }
    }

    protected fun showBottomSheetToSavePost() {
            // A new dialog is built on each call. Repost also hides the save layout, while archive
            // only closes the dialog.
            dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
            val view: View = layoutInflater.inflate(R.layout.bottom_sheet_post_saving, requireView().findViewById(R.id.swipeRefreshLayout), false)
            view.findViewById<TextView>(R.id.archiveBtn).setOnClickListener {
                postViewModel.archivePost(post)
                dialog.dismiss()
            }
            view.findViewById<TextView>(R.id.repostBtn).setOnClickListener {
                postViewModel.repeatPost(post)
                dialog.dismiss()
                requireView().findViewById<FrameLayout>(R.id.savePostLayout).visibility = View.GONE
            }
            dialog.setContentView(view)
            dialog.show()
    }
}
