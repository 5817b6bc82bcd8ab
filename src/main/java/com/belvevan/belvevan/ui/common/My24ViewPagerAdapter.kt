package com.belvevan.belvevan.ui.common

import android.media.MediaPlayer
import android.os.CountDownTimer
import android.transition.Fade
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.belvevan.belvevan.databinding.My24ViewpagerItemBinding
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.models.PostUpdater
import com.belvevan.belvevan.ui.common.bottom_sheet_dialogs.OptionsBottomSheetDialogFragment
import com.bumptech.glide.Glide

/**
 * Pages of a pager, one per post. Each page shows a post's image or video and keeps its counters
 * in step with the shared post-info LiveData. It moves the pager on through my24ViewModel when a
 * video ends or a holder's timer runs out. The holder reads posts by adapter position, so the list
 * must match what the adapter last reported.
 */
class My24ViewPagerAdapter(
    var posts: List<Post>,
    var postViewModel: PostViewModel,
    var my24ViewModel: My24ViewModel,
    var viewLifecycleOwner: LifecycleOwner,
    var fragmentManager: FragmentManager
) : RecyclerView.Adapter<My24ViewPagerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(My24ViewpagerItemBinding.inflate(inflater, parent, false))
    }

    override fun getItemCount(): Int = posts.size

    /**
     * Binding order matters: data binding runs first so the layout shows the post, then the media
     * branch picks which of the two views is visible, then the observer and the view report run,
     * and last the click wiring, which depends on whether the post belongs to the signed-in
     * profile.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val post = posts[position]
        holder.itemBinding.post = post
        holder.itemBinding.viewModel = postViewModel
        holder.itemBinding.executePendingBindings()

        // Only type 1 is drawn as a still image; every other type goes down the video branch,
        // which requires a filename because of the non-null assertion on it.
        if (post.type == 1) {
            Glide.with(holder.itemBinding.imageView).load(post.filename)
                .placeholder(R.color.colorVeryLowAccent).into(holder.itemBinding.imageView)
            holder.itemBinding.videoView.visibility = View.GONE
            holder.itemBinding.imageView.visibility = View.VISIBLE
        } else {
            holder.itemBinding.videoView.visibility = View.VISIBLE
            holder.itemBinding.imageView.visibility = View.GONE
            // Setting the source clears videoStarted, so the initializePlayer call that follows
            // prepares the new file instead of only resuming the old one.
            holder.setVideoDataSource(post.filename!!)
            holder.initializePlayer()
        }

        // The post-info LiveData is shared by every page, so each observer acts only on updates
        // whose id matches the post bound here; the holder's observer of its last post goes.
        holder.infoObserver?.let { postViewModel.my24PostInfo.removeObserver(it) }
        // The lambda captures this post, so a recycled holder compares incoming ids against the
        // post it was last bound to.
        holder.infoObserver = Observer<PostUpdater> { info ->
            if (info.id == post.id) {
                Post.setMediaViewsBtn(holder.itemBinding.viewsBtn, info.views, 0, post.user_id)
                Post.setMediaScreenshotsBtn(holder.itemBinding.screenshotsBtn, info.screenshots, post.user_id)
                Post.setMediaLikesBtn(holder.itemBinding.likesBtn, info.likes, 0, 1, post.user_id)
                Post.setMediaCommentsBtnShort(holder.itemBinding.commentsBtn, info.comments)
            }
        }.also { postViewModel.my24PostInfo.observe(viewLifecycleOwner, it) }

        // A post whose showing flag is not 1 is sent with 1; one already at 1 is sent again with 0
        // only when it belongs to the signed-in profile, and otherwise nothing is sent.
        if (post.showing != 1)
            postViewModel.postMy24View(post, 1)
        else if (post.user_id == App.myProfile?.id)
            postViewModel.postMy24View(post, 0)

        setViews(holder, post)
    }

    // A page that leaves the screen stops its timer, so it cannot move the pager later.
    override fun onViewDetachedFromWindow(holder: ViewHolder) = holder.stopTimer()

    /**
     * On the owner's own post the comment button is hidden and the counters open detail lists.
     * Tapping the media shows the info overlay and cancels the timer, while tapping the overlay
     * hides it and restarts the full nine-second count. Another user's post with comments equal to
     * 1 shows the comment button, which also cancels the timer. Any other post hides that button.
     */
    private fun setViews(holder: ViewHolder, post: Post) {
        if (post.user_id == App.myProfile?.id) {
            holder.itemBinding.commentBtn.visibility = View.GONE
            setInfoButtons(holder, post)
            holder.itemBinding.imageView.setOnClickListener {
                holder.itemBinding.infoByTap.visibility = View.VISIBLE
                holder.timer?.cancel()
            }
            holder.itemBinding.videoView.setOnClickListener {
                holder.itemBinding.infoByTap.visibility = View.VISIBLE
                holder.timer?.cancel()
            }
            holder.itemBinding.infoByTap.setOnClickListener {
                holder.itemBinding.infoByTap.visibility = View.GONE
                holder.timer?.start()
            }
        } else if (post.comments == 1) {
            holder.itemBinding.commentBtn.visibility = View.VISIBLE
            holder.itemBinding.commentBtn.setOnClickListener {
                showComments(post)
                holder.timer?.cancel()
            }
        } else
            holder.itemBinding.commentBtn.visibility = View.GONE
    }

    private fun setInfoButtons(holder: ViewHolder, post: Post) {
        holder.itemBinding.viewsBtn.setOnClickListener { showViews(post) }
        holder.itemBinding.likesBtn.setOnClickListener { showLikes(post) }
        holder.itemBinding.screenshotsBtn.setOnClickListener { showScreenshots(post) }
        holder.itemBinding.commentsBtn.setOnClickListener { showComments(post) }
    }

    /**
     * Each call adds an observer on closeMy24Page tied to the view lifecycle, so the sheet is
     * dismissed once the page is closed.
     */
    internal fun showBottomSheetDialog(perk: Post) {
        val bottomSheetFragment = OptionsBottomSheetDialogFragment.newInstance(
            perk, null, true, postViewModel, null
        )
        bottomSheetFragment.show(fragmentManager, "OptionsBottomSheetDialog")
        my24ViewModel.closeMy24Page.observe(viewLifecycleOwner, { close -> if (close) bottomSheetFragment.dismiss() })
    }

    private fun showViews(post: Post) {
        val fragment = ContentDataFragment.newInstance(
            post, ContentDataType.VIEW, post.views_private, true
        )
        openFragment(fragment)
    }

    private fun showLikes(post: Post) {
        val fragment = ContentDataFragment.newInstance(
            post, ContentDataType.LIKE, post.likes_private, true
        )
        openFragment(fragment)
    }

    private fun showScreenshots(post: Post) {
        val fragment = ContentDataFragment.newInstance(post, ContentDataType.SCREENSHOT, 0, true)
        openFragment(fragment)
    }

    private fun showComments(post: Post) {
        val commentsFragment = CommentsFragment.newInstance(post = post, isMy24 = true)
        openFragment(commentsFragment)
    }

    /**
     * Fragments are added, not replaced, into the overlap host so the pager stays underneath, and
     * the back stack entry lets Back remove the overlay.
     */
    private fun openFragment(fragment: Fragment) {
        fragment.enterTransition = Fade()
        fragment.exitTransition = Fade()
        fragmentManager.beginTransaction().add(R.id.overlap_host_fragment, fragment).addToBackStack(null).commit()
    }

    inner class ViewHolder(var itemBinding: My24ViewpagerItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        var timer: CountDownTimer? = null
        var startAfterPrepared = false
        var videoDataSet = false
        var videoStarted = false
        /**
         * The holder's current subscription to the post-info LiveData, kept so onBindViewHolder
         * can remove it before rebinding.
         */
        var infoObserver: Observer<PostUpdater>? = null

        /**
         * The listener reads the post at click time through absoluteAdapterPosition rather than
         * capturing one at creation, so it follows whichever post the holder currently shows.
         */
        init {
            itemBinding.optionsBtn.setOnClickListener {
                showBottomSheetDialog(posts[absoluteAdapterPosition])
            }
        }

        fun initializePlayer() {
            // Once playback of the current source has started, a call only resumes the video
            // instead of preparing it again.
            if (!videoStarted) {
                // Playback starts when preparation finishes only if startAfterPrepared is set, and
                // videoStarted turns true only in that case.
                itemBinding.videoView.prepareAsync(MediaPlayer.OnPreparedListener {
                    if (startAfterPrepared) {
                        itemBinding.videoView.start()
                        videoStarted = true
                    }

                    // When the video ends, move to the next page or close after the last one
                    itemBinding.videoView.setOnCompletionListener {
                        // Example: with 5 posts, the page at position 4 closes the page, while the
                        // page at position 2 asks for page 3.
                        if (absoluteAdapterPosition == itemCount - 1) my24ViewModel.closeMy24Page(true)
                        else my24ViewModel.goToNextPage(absoluteAdapterPosition + 1)
                    }
                })
                // A close signal drops the start-after-prepare request and stops the player, so a
                // video still preparing does not begin playing after the page closes.
                my24ViewModel.closeMy24Page
                    .observe(viewLifecycleOwner, { close ->
                        if (close) {
                            startAfterPrepared = false
                            itemBinding.videoView.stop()
                        }
                    })
            } else
                itemBinding.videoView.start()
        }

        fun startTimer() {
            // Counts down 9000 ms with 1000 ms ticks. The ticks do nothing, so only onFinish
            // matters, and it advances or closes exactly as a finished video does.
            timer = object : CountDownTimer(9000, 1000) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    if (absoluteAdapterPosition == itemCount - 1) my24ViewModel.closeMy24Page(true)
                    else my24ViewModel.goToNextPage(absoluteAdapterPosition + 1)
                }
            }
            timer?.start()
        }

        /**
         * Clearing the reference after cancelling makes later timer?.cancel() or start() calls
         * from the click listeners do nothing until startTimer runs again.
         */
        fun stopTimer() {
            timer?.cancel()
            timer = null
        }

        fun setVideoDataSource(video: String) {
            itemBinding.videoView.setDataSource(video)
            videoDataSet = true
            videoStarted = false
        }

        /**
         * Only posts of type 0 replay from the beginning; any other type leaves the page
         * unchanged. The assertion needs a post already bound, which onBindViewHolder provides.
         */
        fun startVideoAgain() {
            val post = itemBinding.post!!
            if (post.type == 0) {
                itemBinding.videoView.startFromStart()
                itemBinding.videoView.start()
            }
        }

    }
}
