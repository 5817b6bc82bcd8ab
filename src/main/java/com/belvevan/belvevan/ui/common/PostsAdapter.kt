/*
 * Binds a mutable list of posts into RecyclerView rows, each showing a video through ExoPlayer
 * (type 0) or an image through Glide (type 1), with a styled caption, info buttons and up to two
 * countdowns. A post that is not yet marked shown and is not the current user's stays behind a
 * cover until tapped; revealing it sets post.showing to 1 and reports it once through
 * postViewModel.postView. Each ViewHolder owns its player and CountDownTimers, and every bind
 * cancels the previous ones first because holders are recycled across posts. When a timer
 * finishes, or the post has already expired, the post is removed from the shared posts list and
 * postViewModel.notifyPostsDataChanged is called. Taps on media, info buttons and avatars open
 * fragments on the back stack over either overlap_host_fragment or fragment_container.
 */
package com.belvevan.belvevan.ui.common

import android.animation.AnimatorInflater
import android.graphics.Typeface
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.transition.Fade
import android.transition.Slide
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.belvevan.belvevan.databinding.PostItemBinding
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.ui.common.bottom_sheet_dialogs.OptionsBottomSheetDialogFragment
import com.belvevan.belvevan.ui.profile.ProfileContainerFragment
import com.belvevan.belvevan.ui.profile.ProfileViewModel
import com.belvevan.belvevan.utils.ViewUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

class PostsAdapter(
        var posts: MutableList<Post>,
        var fragmentManager: FragmentManager,
        var context: AppCompatActivity?,
        internal var postViewModel: PostViewModel,
        private val profileViewModel: ProfileViewModel)
    : RecyclerView.Adapter<PostsAdapter.ViewHolder>() {
    /**
     * Read once at construction with !!, so profileViewModel.profile must already hold a value or
     * creating the adapter throws. Every row's caption name and avatar click use this one profile,
     * not a per-post author.
     */
    val profile = profileViewModel.profile.value!!

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemBinding = PostItemBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(itemBinding)
    }

    /**
     * Binding order matters: timers are reset before anything else, then media visibility is
     * decided, then click listeners are reattached because each closure captures this position's
     * post.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val post = posts[position]
        holder.itemBinding.post = post
        holder.itemBinding.viewModel = postViewModel
        // Forces the data-binding expressions to apply now, so the manual visibility changes below
        // are not overwritten on the next frame.
        holder.itemBinding.executePendingBindings()
        // A recycled holder may still show or run the previous post's countdowns; hiding the
        // labels and cancelling the duration timer stops an old timer from rewriting this row or
        // removing the old post.
        holder.itemBinding.leftTime.visibility = View.GONE
        holder.itemBinding.durationTimer.visibility = View.GONE
        holder.durationTimer?.cancel()
        holder.durationTimer = null

        // If the post has already expired, this removes it from posts before the rest of the bind
        // runs.
        setExpirationTimer(holder, post)

        setInfoButtons(holder, post)

        setCaption(holder, post)

        // Media is revealed when the post is already marked shown or when its user_id matches
        // App.myProfile; otherwise likes, details and the profile strip stay hidden.
        if (post.showing == 1 || post.user_id == App.myProfile?.id) {
            showMedia(holder, post)
        } else {
            // An emoji cover gets a fixed 400 dp height for both the image and emoji views, so the
            // hidden row keeps a set size.
            if (!post.emoji_post.isNullOrEmpty()) {
                holder.itemBinding.postMediaLayout.background =
                        App.applicationContext().let { ContextCompat.getDrawable(it, R.drawable.home_feed_item_rounded_corners) }
                holder.itemBinding.imageView.layoutParams.height = dpToPx(400)
                holder.itemBinding.emoji.layoutParams.height = dpToPx(400)
            }
            holder.itemBinding.videoView.visibility = View.GONE
            holder.itemBinding.controls.visibility = View.GONE
            holder.itemBinding.likeBtn.visibility = View.GONE
            holder.itemBinding.aboutPost.visibility = View.GONE
            holder.itemBinding.bottomProfile.visibility = View.GONE
        }

        holder.itemBinding.imageView.setOnClickListener {
            onMediaClick(holder, post, holder.itemBinding.imageView.height)
        }
        // The surface view is nullable on PlayerView, hence the safe call; the listener passes the
        // player view's height so the overlay matches it.
        holder.itemBinding.videoView.videoSurfaceView?.setOnClickListener {
            onMediaClick(holder, post, holder.itemBinding.videoView.height)
        }

        holder.itemBinding.emoji.setOnClickListener {
            showMedia(holder, post)
        }

        holder.itemBinding.infoByTap.setOnClickListener {
            if (post.type == 0) {
                holder.player?.pause()
            }
            openDetailed(post)
            holder.itemBinding.infoByTap.visibility = View.GONE
        }

        // The info overlay is always closed on rebind so it does not carry over from another post.
        holder.itemBinding.infoByTap.visibility = View.GONE

        // Loads the next page when the last item of the current page is bound; with offset 20 and
        // limit 10, binding position 29 calls goToNextPage, and it does so each time that position
        // is bound.
        if (position == profileViewModel.offset + profileViewModel.limit - 1) {
            profileViewModel.goToNextPage()
        }
    }

    /**
     * Converts dp to pixels with the activity's display metrics; context must be non-null. At
     * density 2.0, 400 becomes 800.
     */
    private fun dpToPx(px: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px.toFloat(), context!!.resources.displayMetrics).toInt()
    }

    override fun getItemCount(): Int { return posts.size }

    /**
     * Tells single from double taps with a 200 ms window. The first tap sets doubleClick and
     * schedules a check; a second tap inside the window toggles the like and sets stopHandler, so
     * the pending check skips the info panel and only clears the flags. Without that access, a tap
     * reveals the media instead.
     */
    private fun onMediaClick(holder: ViewHolder, post: Post, height: Int) {
        if (post.showing == 1 || profile.id == App.myProfile?.id) {
            if (holder.doubleClick) {
                // The like button's own click handler does the toggle; post.liked is flipped here
                // so the next double tap picks the opposite branch. The heart pulse plays only
                // when liking.
                if (post.liked == 1) {
                    holder.itemBinding.likeBtn.callOnClick()
                    post.liked = 0
                } else {
                    holder.itemBinding.likeBtn.callOnClick()
                    likeAnimation(holder)
                    post.liked = 1
                }
                holder.stopHandler = true
            } else {
                holder.doubleClick = true
                // Handler() with no looper binds to the calling thread's looper, here the UI
                // thread that delivered the click.
                android.os.Handler().postDelayed({
                    if (!holder.stopHandler) {
                        showInfoPanel(holder, height)
                    } else {
                        holder.stopHandler = false
                    }
                    holder.doubleClick = false
                }, 200)
            }
        } else {
            showMedia(holder, post)
        }
    }

    private fun likeAnimation(holder: ViewHolder) {
        // The animator is inflated anew on each like, so overlapping pulses on different rows do
        // not share one instance.
        val heartPulseAnimator = AnimatorInflater.loadAnimator(context,
                R.animator.heart_pulse
        )
        heartPulseAnimator.setTarget(holder.itemBinding.likeImage)
        heartPulseAnimator.start()
    }

    /**
     * Type 0 swaps in the video view and builds a fresh player; type 1 loads the image and starts
     * its duration timer right away. Any other type only unhides the shared controls below.
     */
    private fun showMedia(holder: ViewHolder, post: Post) {
        if (post.type == 0) {
            holder.itemBinding.videoView.visibility = View.VISIBLE
            holder.itemBinding.controls.visibility = View.VISIBLE
            holder.itemBinding.imageView.visibility = View.GONE
            holder.itemBinding.postMediaLayout.background =
                    App.applicationContext().let { ContextCompat.getDrawable(it, android.R.color.transparent) }
            // For videos the duration timer is not started here; the player listener starts it
            // once playback first reaches the ready state.
            holder.initializePlayer(post.filename)
        } else if (post.type == 1) {
            holder.itemBinding.imageView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            Glide.with(holder.itemBinding.imageView)
                    .load(post.filename)
                    .transform(RoundedCorners(15))
                    .placeholder(R.color.colorBombay)
                    .into(holder.itemBinding.imageView)
            setDurationTimer(holder, post)
            holder.itemBinding.videoView.visibility = View.GONE
            holder.itemBinding.controls.visibility = View.GONE
            holder.itemBinding.imageView.visibility = View.VISIBLE
        }
        holder.itemBinding.emoji.visibility = View.GONE
        holder.itemBinding.likeBtn.visibility = View.VISIBLE
        holder.itemBinding.aboutPost.visibility = View.VISIBLE
        holder.itemBinding.bottomProfile.visibility = View.VISIBLE
        // The view is reported only on the first reveal; later reveals see showing == 1 and skip
        // the call.
        if (post.showing != 1) {
            post.showing = 1
            postViewModel.postView(post)
        }
    }

    private fun setInfoButtons(holder: ViewHolder, post: Post) {
        // Each bind starts with all buttons shown and the count at 3. The count decides whether
        // showInfoPanel uses the one-level or two-level layout. Hiding comments does not change
        // the count.
        holder.infoButtonsCount = 3
        holder.itemBinding.screenshotsBtn.visibility = View.VISIBLE
        holder.itemBinding.viewsBtn.visibility = View.VISIBLE
        holder.itemBinding.oneLevelViewsBtn.visibility = View.VISIBLE
        holder.itemBinding.likesBtn.visibility = View.VISIBLE
        holder.itemBinding.oneLevelLikesBtn.visibility = View.VISIBLE
        holder.itemBinding.commentsBtn.visibility = View.VISIBLE
        holder.itemBinding.oneLevelCommentsBtn.visibility = View.VISIBLE
        // For another user's post the screenshots button is always dropped; views drop when
        // private and likes when zero. For example, private views and zero likes leave the count
        // at 1, so showInfoPanel picks the one-level layout.
        if (holder.infoButtonsCount == 3 && profile.id != App.myProfile?.id) {
            //hide screenshots btn
            holder.itemBinding.screenshotsBtn.visibility = View.GONE
            holder.infoButtonsCount -= 1
            if (post.views_private == 1) {
                //hide views btn
                holder.itemBinding.viewsBtn.visibility = View.GONE
                holder.infoButtonsCount -= 1
                holder.itemBinding.oneLevelViewsBtn.visibility = View.GONE
            }
            if (post.likes == 0) {
                //hide likes btn
                holder.itemBinding.likesBtn.visibility = View.GONE
                holder.infoButtonsCount -= 1
                holder.itemBinding.oneLevelLikesBtn.visibility = View.GONE
            }
            if (post.comments == 0) {
                //hide comments btn
                holder.itemBinding.commentsBtn.visibility = View.GONE
                holder.itemBinding.oneLevelCommentsBtn.visibility = View.GONE
            }
        }
        // Both the two-level and one-level variants of each button open the same screen.
        holder.itemBinding.viewsBtn.setOnClickListener { showViews(post) }
        holder.itemBinding.oneLevelViewsBtn.setOnClickListener { showViews(post) }
        holder.itemBinding.likesBtn.setOnClickListener { showLikes(post) }
        holder.itemBinding.oneLevelLikesBtn.setOnClickListener { showLikes(post) }
        holder.itemBinding.screenshotsBtn.setOnClickListener { showScreenshots(post) }
        holder.itemBinding.commentsBtn.setOnClickListener { showComments(post) }
        holder.itemBinding.oneLevelCommentsBtn.setOnClickListener { showComments(post) }
    }

    /**
     * More than one remaining button uses the two-level layout. The overlay is given the media's
     * height measured at tap time so it covers exactly the image or video.
     */
    private fun showInfoPanel(holder: ViewHolder, height: Int) {
        if (holder.infoButtonsCount > 1) {
            holder.itemBinding.twoLevelInfo.visibility = View.VISIBLE
            holder.itemBinding.oneLevelInfo.visibility = View.GONE
        } else {
            holder.itemBinding.twoLevelInfo.visibility = View.GONE
            holder.itemBinding.oneLevelInfo.visibility = View.VISIBLE
        }
        holder.itemBinding.infoByTap.layoutParams =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        holder.itemBinding.infoByTap.visibility = View.VISIBLE
    }

    /**
     * Builds "fullname  caption" with bold and accent colour spans covering only the name;
     * SPAN_INCLUSIVE_EXCLUSIVE keeps the styling from spreading into the appended text.
     */
    private fun setCaption(holder: ViewHolder, post: Post) {
        val builder = SpannableStringBuilder()
        val color = App.applicationContext().let { ContextCompat.getColor(it, R.color.colorAccent) }
        val colorSpan = ForegroundColorSpan(color)
        val boldSpan = StyleSpan(Typeface.BOLD)
        val start = builder.length
        builder.append(profile.fullname)
        builder.setSpan(boldSpan, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(colorSpan, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.append("  ").append(post.caption)

        // The builder goes to the ViewUtils helpers with the adapter's fragment manager and
        // container id; LinkMovementMethod is then set so clickable spans in the text receive
        // taps.
        ViewUtils.defineMentions(builder, fragmentManager, R.id.fragment_container)
        ViewUtils.defineHashtags(builder, fragmentManager, R.id.fragment_container)

        holder.itemBinding.fullnameAndCaption.text = builder
        holder.itemBinding.fullnameAndCaption.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Adds the profile screen on top of fragment_container rather than replacing it, and puts it
     * on the back stack so Back returns to the feed.
     */
    internal fun openProfile(id: Int) {
        val containerFragment = ProfileContainerFragment.newInstance(id)
        containerFragment.enterTransition = Slide()
        containerFragment.exitTransition = Slide()
        fragmentManager.beginTransaction()
                .add(R.id.fragment_container, containerFragment as Fragment)
                .addToBackStack(null)
                .commit()
    }

    /**
     * Remaining seconds equal expiration_timer minus the time since upload_time, or since
     * last_repeat_time when that is nonzero. For example, a 3600 s timer uploaded 1000 s ago
     * counts down 2600 s. The label is shown only to the owner or when show_timer is 1, but the
     * countdown and removal run for everyone.
     */
    private fun setExpirationTimer(holder: ViewHolder, post: Post) {
        holder.expirationTimer?.cancel()
        holder.expirationTimer = null

        if (post.expiration_timer != 0) {
            if (post.user_id == App.myProfile?.id || post.show_timer == 1) {
                holder.itemBinding.leftTime.visibility = View.VISIBLE
            }
            var expiration = 0.toLong()
            if (post.last_repeat_time == 0) {
                expiration = post.expiration_timer - ((System.currentTimeMillis() / 1000) - post.upload_time)
            } else {
                expiration = post.expiration_timer - ((System.currentTimeMillis() / 1000) - post.last_repeat_time)
            }
            if (expiration > 0) {
                holder.expirationTimer = object : CountDownTimer(expiration * 1000, 1000) {
                    override fun onTick(millisToFinish: Long) {
                        holder.itemBinding.expTime.text = getExpirationString(millisToFinish / 1000)
                    }

                    override fun onFinish() {
                        // The post is removed by object equality and its player released;
                        // refreshing the list is left to the view model's notification.
                        posts.remove(post)
                        holder.releasePlayer()
                        postViewModel.notifyPostsDataChanged()
                    }
                }.start()
            } else {
                posts.remove(post)
                holder.releasePlayer()

                postViewModel.notifyPostsDataChanged()
            }
        }
    }

    /**
     * Formats seconds as HH:MM:SS; 3725 gives 01:02:05. Hours are not wrapped at 24, so 90000
     * gives 25:00:00.
     */
    fun getExpirationString(time: Long): String {
        val hours = time / 3600
        val minutes = (time / 60) % 60
        val seconds = time / 1 % 60
        return "${addZero(hours)}:${addZero(minutes)}:${addZero(seconds)}"
    }
    /**
     * Pads only values below 10, so three-digit hours stay as they are.
     */
    private fun addZero(time: Long): String = if (time < 10) "0$time" else time.toString()

    /**
     * Stores the start time in the post, in epoch seconds, on first start, so a rebind resumes
     * rather than restarts: a 10 s timer started 4 s ago shows 6. The countdown and removal run
     * only when profile.id differs from the current user; otherwise a static number is shown and
     * no start time is recorded.
     */
    internal fun setDurationTimer(holder: ViewHolder, post: Post) {
        holder.durationTimer?.cancel()
        holder.durationTimer = null
        if (post.duration_timer != 0) {
            var duration = post.duration_timer.toLong()
            if (post.timeWhenDurationTimerWasStarted != null) {
                val timeNow = (System.currentTimeMillis() / 1000)
                duration = post.duration_timer - (timeNow - post.timeWhenDurationTimerWasStarted!!)
            }
            holder.itemBinding.durText.text = duration.toString()
            holder.itemBinding.durationTimer.visibility = View.VISIBLE
            if (profile.id != App.myProfile?.id) {
                holder.durationTimer = object : CountDownTimer(duration * 1000, 1000) {
                    override fun onTick(millisToFinish: Long) {
                        holder.itemBinding.durText.text = (millisToFinish / 1000).toInt().toString()
                    }
                    override fun onFinish() {
                        posts.remove(post)
                        holder.releasePlayer()
                        postViewModel.notifyPostsDataChanged()
                    }
                }.start()
                if (post.timeWhenDurationTimerWasStarted == null) {
                    post.timeWhenDurationTimerWasStarted = (System.currentTimeMillis() / 1000)
                }
            }
        }
    }

    private fun openDetailed(post: Post) {
        openFragment(MediaDetailedFragment.newInstance(postViewModel, post))
    }

    private fun showViews(post: Post) {
        openFragment(ContentDataFragment.newInstance(post, ContentDataType.VIEW, post.views_private, false))
    }

    private fun showLikes(post: Post) {
        openFragment(ContentDataFragment.newInstance(post, ContentDataType.LIKE, post.likes_private, false))
    }

    private fun showScreenshots(post: Post) {
        openFragment(ContentDataFragment.newInstance(post, ContentDataType.SCREENSHOT, 0, false))
    }

    private fun showComments(post: Post) {
        openFragment(CommentsFragment.newInstance(post, false))
    }

    /**
     * Uses the activity's supportFragmentManager, not the adapter's fragmentManager, adding over
     * overlap_host_fragment with Fade transitions and a back-stack entry.
     */
    private fun openFragment(fragment: androidx.fragment.app.Fragment) {
        fragment.enterTransition = Fade()
        fragment.exitTransition = Fade()
        context!!.supportFragmentManager.beginTransaction().add(R.id.overlap_host_fragment, fragment).addToBackStack(null).commit()
    }

    /**
     * Shown through the adapter's fragmentManager under a fixed tag.
     */
    internal fun showBottomSheetDialog(perk: Post) {
        val dialog = OptionsBottomSheetDialogFragment.newInstance(perk, null, false, postViewModel,null)
        dialog.show(fragmentManager, "OptionsBottomSheetDialog")
    }

    /**
     * Inner class so its listeners can reach the adapter's posts, profile, view model and fragment
     * helpers.
     */
    inner class ViewHolder(var itemBinding: PostItemBinding)
        : RecyclerView.ViewHolder(itemBinding.root) {
        var infoButtonsCount = 3
        /**
         * doubleClick marks an open 200 ms tap window; stopHandler tells the pending callback that
         * a double tap already consumed it.
         */
        var doubleClick = false
        var stopHandler = false
        var expirationTimer: CountDownTimer? = null
        var durationTimer: CountDownTimer? = null
        var player: SimpleExoPlayer? = null
        /**
         * Passed to each new player; it starts false, so playback waits for an explicit play call.
         */
        var playWhenReady = false
        var videoPrepared = false
        /**
         * initializePlayer runs on every video bind, but the LiveData observers are registered
         * only once per holder, tied to the activity's lifecycle.
         */
        private var observersAdded = false

        /**
         * These listeners are set once per holder since they depend only on the adapter-wide
         * profile.
         */
        init {
            itemBinding.profilePhotoTop.setOnClickListener {
                openProfile(profile.id)
            }
            itemBinding.profilePhotoBottom.setOnClickListener { openProfile(profile.id)  }
            itemBinding.fullnameTop.setOnClickListener { openProfile(profile.id) }
            itemBinding.optionsBtn.setOnClickListener {
                // The post is looked up at tap time by the holder's current position, so it
                // follows rebinding.
                showBottomSheetDialog(posts[absoluteAdapterPosition])
            }
        }

        /**
         * Releases any earlier player before building a new one, so a recycled holder holds at
         * most one player. videoPrepared is reset so the ready listener can fire again for the new
         * media.
         */
        fun initializePlayer(fileUri: String) {
            releasePlayer()
            videoPrepared = false
            player = context!!.baseContext.let {
                SimpleExoPlayer.Builder(it)
                        .build()
            }

            itemBinding.videoView.player = player
            val item = MediaItem.fromUri(fileUri)
            player?.setMediaItem(item)
            itemBinding.controls.player = player
            player?.repeatMode = Player.REPEAT_MODE_ALL
            player?.playWhenReady = playWhenReady
            player?.prepare()
            // On the first STATE_READY, starts the duration timer for whatever post the holder now
            // shows; a negative position means the holder is detached, so it is skipped and the
            // next ready event tries again.
            player?.addListener(object : Player.EventListener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    if (playbackState == Player.STATE_READY && !videoPrepared) {
                        if (absoluteAdapterPosition >= 0) {
                            setDurationTimer(this@ViewHolder, posts[absoluteAdapterPosition])
                            videoPrepared = true
                        }
                    }
                }
            })

            if (observersAdded) return
            observersAdded = true
            // Closing or overwriting the adapter releases the player; a page change only pauses
            // it.
            postViewModel.adapterWasClosed.observe(context!!, Observer { releasePlayer() })
            postViewModel.adapterWasOverwritten.observe(context!!, Observer {
                if (it) {
                    releasePlayer()
                }
            })

            postViewModel.pageChanged.observe(context!!, Observer {
                if (it) {
                    player?.pause()
                }
            })
        }

        /**
         * Returns the player view only for video posts, null otherwise.
         */
        fun getVideoView(): PlayerView? {
            return if (itemBinding.post != null && itemBinding.post!!.type == 0) itemBinding.videoView  else null
        }

        /**
         * Does nothing until the first ready state has been seen for the current player.
         */
        fun startVideo() {
            if (videoPrepared) {
                player?.play()
            }
        }

        /**
         * Can be called repeatedly; after the first call the null check makes it a no-op.
         */
        fun releasePlayer() {
            if (player != null) {
                player!!.stop()
                player!!.release()
                player = null
            }
        }
    }
}
