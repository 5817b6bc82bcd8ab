/*
 * Shows one post's video on a looping ExoPlayer, with countdowns for how long the post may be
 * watched and when it expires. The post comes either as a Gson-serialized Post in the arguments or
 * as an id that is fetched. Both paths, and the view model's post observer, lead to setViews,
 * which wires the clicks, builds the player and starts the expiration timer. The player's first
 * READY state records the view and starts the duration countdown. onStop cancels timers and
 * releases the player, onStart rebuilds them once a post is bound, and a back-stack listener
 * pauses playback while another fragment sits above this one.
 */
package com.belvevan.belvevan.ui.common

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.MediaController
import android.widget.RelativeLayout
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.belvevan.belvevan.databinding.FragmentVideoBinding
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.ui.common.bottom_sheet_dialogs.OptionsBottomSheetDialogFragment
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson

class VideoFragment : MediaFragment() {

    companion object {

        private const val POST = "POST"
        private const val FROM_HOME = "FROM_HOME"
        private const val POST_ID = "POST_ID"

        /**
         * Stores the post as a JSON string under POST, so onViewCreated can bind it at once
         * instead of fetching it by id.
         */
        fun newInstance(post: Post, fromHome: Boolean = false) =
            VideoFragment().apply {
                arguments = bundleOf(
                    POST to Gson().toJson(post),
                    FROM_HOME to fromHome
                )
            }

        /**
         * Stores only an id. onViewCreated finds no POST string and calls getPost(postId, 0)
         * instead.
         */
        fun newInstance(item: Int) =
            VideoFragment().apply {
                arguments = bundleOf(POST_ID to item)
            }
    }

    private lateinit var binding: FragmentVideoBinding
    private var controller: MediaController? = null
    private var player: SimpleExoPlayer? = null
    /**
     * Set after the first STATE_READY. It is never reset, so counting the view and starting the
     * duration timer happen once per fragment instance, even though the player is rebuilt on each
     * onStart.
     */
    private var videoPrepared = false

    // pause playback while another fragment is on top, resume when this one is back on top
    private val backStackChangedListener = FragmentManager.OnBackStackChangedListener {
        // The last entry of parentFragmentManager.fragments counts as the top one. When the list
        // is empty or this fragment is last, playback resumes.
        if (parentFragmentManager.fragments.isNotEmpty() &&
            parentFragmentManager.fragments.last() != this@VideoFragment
        ) {
            pauseVideo()
        } else {
            player?.play()
        }
    }
    /**
     * Starts true, so the first player plays on its own. releasePlayer sets it false, so a player
     * rebuilt in onStart waits for play() from a tap, the back-stack listener or a playVideo
     * event.
     */
    private var playWhenReady = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video, container, false)
        val view = binding.root

        binding.viewModel = postViewModel
        binding.lifecycleOwner = this
        // Each emitted post replaces the local post and reruns setViews. initializePlayer keeps
        // any existing player, so only the first bound post supplies the media item.
        postViewModel.post.observe(viewLifecycleOwner, Observer { post ->
            binding.post = post
            this.post = post
            binding.lifecycleOwner = this
            setViews()
        })
        setViewModel()
        // The emitted value is ignored. Playback resumes only if a player currently exists.
        postViewModel.playVideo.observe(viewLifecycleOwner, Observer {
            player?.play()
        })

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { args ->
            val postString = args.getString(POST)
            if (postString != null) {
                val post = Gson().fromJson(postString, Post::class.java)
                this.post = post
                callFromHome = args.getBoolean(FROM_HOME)

                // A post without fullname is refreshed with reloadPost. If it belongs to the
                // current profile, its name and photo are first filled from App.myProfile so the
                // views can show it right away.
                if (post.fullname == null) {
                    val userId = post.user_id
                    if (userId == App.myProfile?.id) {
                        post.fullname = App.myProfile?.fullname
                        post.photo = App.myProfile?.photo!!
                        binding.post = post
                        setViews()
                    }
                    reloadPost()
                } else {
                    binding.post = post
                    setViews()
                }
            } else {
                postId = args.getInt(POST_ID)
                getPost(postId, 0)
            }
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            reloadPost()
        }
        requireView().findViewById<ImageButton>(R.id.goBackButton).setOnClickListener { removeThisFragment() }
        requireView().findViewById<ImageButton>(R.id.optionsBtn).setOnClickListener {
            val settingsDialog =
                OptionsBottomSheetDialogFragment.newInstance(post, null, false, postViewModel, null)
            settingsDialog.show(parentFragmentManager, "OptionsBottomSheetDialog")
        }
        parentFragmentManager.addOnBackStackChangedListener(backStackChangedListener)
    }

    override fun setViews() {
        super.setViews()
        // Tapping the surface while the video plays, or before a player exists, goes to
        // onMediaClick with the view's height. Tapping while paused resumes playback.
        requireView().findViewById<PlayerView>(R.id.mediaContentView).videoSurfaceView?.setOnClickListener {
            if (player == null || player!!.isPlaying) {
                onMediaClick(requireView().findViewById<PlayerView>(R.id.mediaContentView).height)
            } else {
                player?.play()
            }
        }

        initializePlayer()

        // Pauses the video before opening the detailed view, then hides this tap area.
        requireView().findViewById<RelativeLayout>(R.id.infoByTap).setOnClickListener {
            pauseVideo()
            openDetailed()
            requireView().findViewById<RelativeLayout>(R.id.infoByTap).visibility = View.GONE
        }

        setExpirationTimer()
        requireView().findViewById<MaterialButton>(R.id.savePostBtn).setOnClickListener {
            showBottomSheetToSavePost()
        }
    }

    private fun initializePlayer() {
        if (player == null) {
            player = SimpleExoPlayer.Builder(requireContext()).build()
            requireView().findViewById<PlayerView>(R.id.mediaContentView).player = player
            // post.filename is used as the media URI, so post must be assigned before this runs.
            // setViews and the binding.post check in onStart ensure that.
            val mediaItem = MediaItem.fromUri(post.filename)
            player?.setMediaItem(mediaItem)
            requireView().findViewById<PlayerControlView>(R.id.controls).setPlayer(player)
            // Looping means STATE_READY can fire again on each repeat, which the videoPrepared
            // guard filters.
            player?.repeatMode = Player.REPEAT_MODE_ALL
            player?.playWhenReady = playWhenReady
            player?.prepare()

            player?.addListener(object : Player.EventListener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_READY -> {
                            // only handled once, on the first time the video is ready
                            if (!videoPrepared) {
                                // A post whose showing is 1 is not counted again. Otherwise the
                                // view is sent to both view models.
                                if (post.showing != 1) {
                                    // post viewed when video started
                                    postViewModel.postView(post)
                                    homeViewModel.onPostShowing(post)
                                }
                                // set duration timer (If duration is not 0)
                                setDurationTimer()
                                videoPrepared = true
                            }
                        }
                    }
                }
            })
        }
    }

    private fun setDurationTimer() {
        // if duration timer is set, set post durationTimer
        val duration = post.duration_timer
        // duration_timer is in seconds, and a durTimer that already exists blocks a second one.
        // Example: 15 gives a 15000 ms timer that ticks every 1000 ms and passes about 14, 13, … 0
        // to setDuration, then removes the fragment. The owner sees the initial value but gets no
        // countdown.
        if (duration != 0 && durTimer == null) {
            postViewModel.setDuration(duration)
            binding.durationTimer.visibility = View.VISIBLE
            if (post.user_id != App.myProfile?.id) {
                durTimer = object : CountDownTimer((duration * 1000).toLong(), 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        postViewModel.setDuration((millisUntilFinished / 1000).toInt())
                    }

                    override fun onFinish() {
                        removeThisFragment()
                    }
                }.start()
                // For a non-owner, onPostExpired is reported as soon as the countdown starts, not
                // when it finishes.
                homeViewModel.onPostExpired(post)
            }
        }
    }

    private fun setExpirationTimer() {
        // if expiration timer is set, set post timeLeft
        val expTime = post.expiration_timer
        // Only the display is gated by this flag. The timer and finishFragmentByExpiration run for
        // every viewer.
        val displayExpirationTimer = post.user_id == App.myProfile?.id || post.show_timer == 1
        if (expTime != 0) {
            if (displayExpirationTimer) binding.leftTime.visibility = View.VISIBLE
            // Times are in epoch seconds, and a non-zero last_repeat_time replaces upload_time as
            // the start. Example: expTime 3600 with the start 1000 s ago gives second = 2600 and a
            // 2,600,000 ms timer.
            val second =
                if (post.last_repeat_time == 0) expTime - (System.currentTimeMillis() / 1000 - post.upload_time)
                else expTime - (System.currentTimeMillis() / 1000 - post.last_repeat_time)
            // The post has already expired. The owner is offered savePostLayout.
            if (second <= 0) {
                if (displayExpirationTimer) {
                    binding.leftText.text = requireContext().getString(R.string.expired)
                }
                if (post.user_id == App.myProfile?.id) {
                    requireView().findViewById<FrameLayout>(R.id.savePostLayout).visibility = View.VISIBLE
                }
            } else {
                binding.leftText.text = requireContext().getString(R.string.left_time)
                // onStop clears expTimer, so each onStart recomputes the remaining time from the
                // clock and starts a new timer.
                if (expTimer == null) {
                    expTimer = object : CountDownTimer(second * 1000, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            if (displayExpirationTimer) postViewModel.setExpiration(millisUntilFinished / 1000)
                        }

                        override fun onFinish() {
                            if (displayExpirationTimer) {
                                binding.leftText.text = requireContext().getString(R.string.expired)
                                binding.expTime.text = ""
                            }
                            // Runs whether or not the countdown was displayed.
                            finishFragmentByExpiration()
                        }
                    }.start()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Rebuilds the player released in onStop; before the post is bound, setViews builds it.
        if (binding.post != null) initializePlayer()
        if (binding.post != null) setExpirationTimer()
        // The listener is also added in onViewCreated, which runs before onStart. Removing it
        // first keeps a single registration.
        parentFragmentManager.removeOnBackStackChangedListener(backStackChangedListener)
        parentFragmentManager.addOnBackStackChangedListener(backStackChangedListener)
    }

    override fun onStop() {
        super.onStop()
        parentFragmentManager.removeOnBackStackChangedListener(backStackChangedListener)
        // expTimer is nulled after cancelling, so setExpirationTimer can start a new one on the
        // next onStart.
        if (expTimer != null) expTimer?.cancel()
        expTimer = null
        if (durTimer != null) durTimer?.cancel()
        releasePlayer()
    }

    /**
     * Called by the back-stack listener and the info tap. It does nothing when no player exists.
     */
    fun pauseVideo() {
        player?.pause()
    }

    private fun releasePlayer() {
        if (player != null) {
            // Cleared so that a player rebuilt after onStop does not start on its own.
            playWhenReady = false
            player?.stop()
            player!!.release()
            player = null
        }
    }

}
