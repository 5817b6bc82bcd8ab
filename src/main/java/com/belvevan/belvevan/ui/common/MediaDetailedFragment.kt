package com.belvevan.belvevan.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.belvevan.belvevan.models.ChatMessage
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.ui.home.HomeViewModel
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.Gson

/**
 * Shows a post's photo or video, or a chat message's image, over the whole screen. It closes on
 * homeViewModel.mediaDetailedFragmentClose (back press or back swipe in MainActivity).
 */
class MediaDetailedFragment : Fragment() {

    companion object {
        private const val POST = "POST"
        private const val MESSAGE = "MESSAGE"

        /**
         * The post's view model is kept so a video paused by the opener plays again on close.
         */
        fun newInstance(postViewModel: PostViewModel, post: Post) =
            MediaDetailedFragment().apply {
                this.postViewModel = postViewModel
                arguments = bundleOf(POST to Gson().toJson(post))
            }

        /**
         * The message text holds the image URL of a media message.
         */
        fun newInstance(message: ChatMessage) =
            MediaDetailedFragment().apply {
                arguments = bundleOf(MESSAGE to Gson().toJson(message))
            }
    }

    private val homeViewModel: HomeViewModel by activityViewModels()
    private var postViewModel: PostViewModel? = null
    private var player: SimpleExoPlayer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = FrameLayout(requireContext()).apply {
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorBlack))
            // Taps must not reach the screen underneath.
            isClickable = true
        }
        val post = arguments?.getString(POST)?.let { Gson().fromJson(it, Post::class.java) }
        val message = arguments?.getString(MESSAGE)?.let { Gson().fromJson(it, ChatMessage::class.java) }

        // Type 0 is a video; anything else is shown as an image.
        if (post != null && post.type == 0) {
            player = SimpleExoPlayer.Builder(requireContext()).build().apply {
                setMediaItem(MediaItem.fromUri(post.filename))
                repeatMode = Player.REPEAT_MODE_ALL
                playWhenReady = true
                prepare()
            }
            root.addView(PlayerView(requireContext()).also { it.player = player },
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            val imageView = ImageView(requireContext()).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
            root.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            Glide.with(this).load(post?.filename ?: message?.message).into(imageView)
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        App.isMediaDetailedFragmentActive = true

        homeViewModel.mediaDetailedFragmentClose.observe(viewLifecycleOwner, Observer { close ->
            if (close) {
                // Reset first, so the stored true does not close the next detailed view at once.
                homeViewModel.closeMediaDetailedFragment(false)
                removeThisFragment()
            }
        })
    }

    private fun removeThisFragment() {
        App.isMediaDetailedFragmentActive = false
        // Opened with addToBackStack, so popping the entry removes this fragment.
        parentFragmentManager.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        App.isMediaDetailedFragmentActive = false
        player?.release()
        player = null
        // The opener paused its video before showing this view.
        postViewModel?.playVideoAgain()
    }
}
