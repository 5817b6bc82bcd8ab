/*
 * Shows one picture post, either parsed from JSON in the arguments or fetched by id, and keeps the
 * screen in step with later post updates from postViewModel.post. Each update runs setViews again,
 * which rebinds the photo, mention overlays and tap handlers and then calls setShowing for view
 * reporting and the countdowns. Because setViews can run many times for one view, mentionsView and
 * mentionsListener stop mentions from being added twice and layout listeners from piling up. The
 * inherited durTimer and expTimer are only created while null and are cancelled in onStop.
 */
package com.belvevan.belvevan.ui.common

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.belvevan.belvevan.databinding.FragmentPictureBinding
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.ui.common.bottom_sheet_dialogs.OptionsBottomSheetDialogFragment
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import ja.burhanrashid52.photoeditor.personal.EditedPhotoPreparer
import ja.burhanrashid52.photoeditor.personal.EditedPhotoView
import ja.burhanrashid52.photoeditor.personal.MentionView
import ja.burhanrashid52.photoeditor.personal.OnEditedPhotoListener
import ja.burhanrashid52.photoeditor.personal.RenderData

class PictureFragment : MediaFragment() {

    /**
     * Preparer bound to the current EditedPhotoView; setViews rebuilds it only when the photo view
     * differs from mentionsView.
     */
    private lateinit var editedPhoto: EditedPhotoPreparer
    private lateinit var binding: FragmentPictureBinding
    /**
     * Layout listener most recently registered by setViews, kept so the next call can unregister
     * it before adding another.
     */
    private var mentionsListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Photo view that has already received its mentions, compared by identity rather than
     * equality.
     */
    private var mentionsView: EditedPhotoView? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_picture, container, false)
        val root = binding.root

        binding.viewModel = postViewModel
        binding.lifecycleOwner = this
        // Each emission replaces both the bound post and the fragment's own post field before the
        // views are rebuilt.
        postViewModel.post.observe(viewLifecycleOwner, Observer { post ->
            binding.post = post
            this@PictureFragment.post = post
            binding.lifecycleOwner = this
            setViews()
        })
        setViewModel()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments come from one of the two newInstance forms: a JSON post plus FROM_HOME, or
        // only POST_ID.
        arguments?.let {
            val postS = it.getString(POST)
            postS?.let {
                post = Gson().fromJson(postS, Post::class.java)
                callFromHome = arguments?.getBoolean(FROM_HOME)!!
                // A null fullname means the post has no author details; for the user's own post
                // these are filled from App.myProfile so it renders at once, and the post is
                // reloaded in either case.
                if(post.fullname == null) {
                    val user_id = post.user_id
                    if (App.myProfile != null && user_id == App.myProfile!!.id) {
                        post.fullname = App.myProfile?.fullname
                        post.photo = App.myProfile?.photo!!
                        binding.post = post
                        setViews()
                    }
                    reloadPost()
                }
                else {
                    binding.post = post
                    setViews()
                }


            } ?: run {
                // Only an id was passed, so the post comes from getPost and reaches the screen
                // through the post observer.
                postId = arguments?.getInt(POST_ID)!!
                getPost(postId, 1)
            }
        }


        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            reloadPost()
        }

        requireView().findViewById<ImageButton>(R.id.goBackButton).setOnClickListener {
            removeThisFragment()
        }

        requireView().findViewById<ImageButton>(R.id.optionsBtn).setOnClickListener {
            // The options sheet receives the current post and this fragment's postViewModel.
            OptionsBottomSheetDialogFragment.newInstance(post, null, false, postViewModel, null).show(parentFragmentManager, "OptionsBottomSheetDialog")
        }

    }

    override fun setViews() {
        super.setViews()
        val photoView = requireView().findViewById<EditedPhotoView>(R.id.mediaContentView)
        // On the first call mentionsView is null, so a preparer is built. Later calls on the same
        // view keep the existing preparer and the mentions already added to it.
        if (photoView !== mentionsView) editedPhoto = EditedPhotoPreparer.Builder(requireContext(), photoView).build()
        editedPhoto.setOnEditedPhotoListener(object : OnEditedPhotoListener {
            override fun onMentionClickListener(profile_id: Int) {
                showProfile(profile_id)
            }
        })
        // The image is loaded into the inner source view, and the layout listener below watches
        // that same view.
        Glide.with(requireContext()).load(post.filename).into(requireView().findViewById<EditedPhotoView>(R.id.mediaContentView).source)
        requireView().findViewById<EditedPhotoView>(R.id.mediaContentView).source.scaleType = ImageView.ScaleType.CENTER_CROP
        // Mentions are placed in post.width/post.height coordinates and need the laid-out image.
        // The listener waits for a nonzero height, adds them, then removes itself; it also leaves
        // the window's observer once this fragment's view is gone.
        val window = requireActivity().window
        // Unregisters the previous call's listener so that at most one is pending.
        mentionsListener?.let { photoView.source.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        requireView().findViewById<EditedPhotoView>(R.id.mediaContentView).source.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (view == null) return window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (requireView().findViewById<EditedPhotoView>(R.id.mediaContentView).source.height > 0) {
                    // A layout pass that arrives after a rerun on the same view must not add the
                    // mentions a second time.
                    if (mentionsView !== photoView) post.attached_users?.let {
                        mentionsView = photoView
                        for (user in it) {
                            // Each attached user's render_data is a JSON string that Gson parses
                            // into RenderData.
                            val renderData = Gson().fromJson(user.render_data, RenderData::class.java)
                            val mention = MentionView(user.id, renderData, user.username, user.viewId, ja.burhanrashid52.photoeditor.personal.Post(post.width, post.height)).apply {
                                // A mention whose RenderData has a null color is built but never
                                // added.
                                if(this.renderData.color != null)
                                    editedPhoto.addMention(this)
                            }
                        }
                    }

                    // Removal happens only after a pass with nonzero height, so earlier
                    // zero-height passes leave the listener waiting.
                    requireView().findViewById<EditedPhotoView>(R.id.mediaContentView).source.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        }.also { mentionsListener = it })
        requireView().findViewById<EditedPhotoView>(R.id.mediaContentView).setOnClickListener {
            // Passes the container's current height to onMediaClick.
            onMediaClick(requireView().findViewById<EditedPhotoView>(R.id.mediaContentView).height)
        }

        requireView().findViewById<RelativeLayout>(R.id.infoByTap).setOnClickListener {
            openDetailed()
            // The info overlay disappears after its first tap.
            requireView().findViewById<RelativeLayout>(R.id.infoByTap).visibility = View.GONE
        }

        setShowing()
    }

    private fun setShowing() {
        // A showing value other than 1 marks the post as not yet shown, and both view models are
        // told it is being viewed.
        if (post.showing != 1) {
            postViewModel.postView(post)
            homeViewModel.onPostShowing(post)
        }

        // The null check keeps repeated setViews calls from restarting the timer. For example,
        // duration_timer 15 gives 15000 ms in 1000 ms steps, and a tick at 14999 ms reports 14.
        if(post.duration_timer != 0 && durTimer == null) {
            val durationInMilli = (post.duration_timer * 1000).toLong()
            val durationIntervalInMilli = (1000).toLong()
            postViewModel.setDuration(post.duration_timer)
            binding.durationTimer.visibility = View.VISIBLE
            val user_id = post.user_id
            // Only viewers who are not the author get the countdown and the closing; the author
            // sees the initial duration value.
            if (App.myProfile == null || user_id != App.myProfile!!.id) {
                durTimer = object : CountDownTimer(durationInMilli, durationIntervalInMilli) {
                    override fun onTick(mil: Long) {
                        postViewModel.setDuration((mil / 1000).toInt())
                    }

                    override fun onFinish() {
                        postViewModel.closeMediaPost()
                    }
                }.start()
                // The post is reported as expired as soon as the countdown starts, not when it
                // finishes.
                homeViewModel.onPostExpired(post)
            }
        }

        if (post.expiration_timer != 0) {
            var showCountDown = false
            val user_id = post.user_id
            // The countdown is visible to the author or when show_timer is 1. Otherwise the timer
            // still runs unseen and still ends the fragment.
            if ((App.myProfile != null && user_id == App.myProfile!!.id) || post.show_timer == 1) {
                showCountDown = true
                binding.leftTime.visibility = View.VISIBLE
            }
            // Seconds left equal expiration_timer minus the seconds elapsed since upload_time, or
            // since last_repeat_time when that is nonzero. For example, 3600 with 1000 s elapsed
            // gives 2600, so the timer runs for 2,600,000 ms.
            var l = if (post.last_repeat_time == 0)
                post.expiration_timer.toLong() - (System.currentTimeMillis() / 1000 - post.upload_time)
            else
                post.expiration_timer.toLong() - (System.currentTimeMillis() / 1000 - post.last_repeat_time)
            if (l > 0) {
                binding.leftText.text = requireContext().getString(R.string.left_time)
                // Only the first call with time remaining starts the timer.
                if (expTimer == null) {
                    expTimer = object : CountDownTimer(l * 1000, 1000) {
                        override fun onTick(mil: Long) {
                            if (showCountDown) {
                                postViewModel.setExpiration(mil /1000)
                            }

                        }

                        override fun onFinish() {
                            if (showCountDown) {
                                binding.leftText.text = requireContext().getString(R.string.expired)
                                binding.expTime.text = ""
                            }
                            // The fragment is closed on expiry whether or not the countdown was
                            // visible.
                            finishFragmentByExpiration()
                        }
                    }.start()
                }
            } else {
                // The post has already expired, so only the label is set and the author is offered
                // the save layout.
                if (showCountDown) {
                    binding.leftText.text = requireContext().getString(R.string.expired)
                }
                val user_id = post.user_id
                if (App.myProfile != null && user_id == App.myProfile!!.id) {
                    requireView().findViewById<FrameLayout>(R.id.savePostLayout).visibility = View.VISIBLE
                }
            }
        }

        // The listener is attached in every case, but the button can be reached only when
        // savePostLayout is visible.
        requireView().findViewById<MaterialButton>(R.id.savePostBtn).setOnClickListener {
            showBottomSheetToSavePost()
        }
    }

    override fun onStop() {
        super.onStop()

        // Cancelling does not clear the fields here, so the null checks in setShowing will not
        // create new timers while the old references remain.
        if(expTimer != null)
            expTimer?.cancel()

        if(durTimer != null)
            durTimer?.cancel()
    }

    companion object {

        /**
         * Argument keys shared by newInstance and onViewCreated.
         */
        private const val POST_ID = "POST_ID"
        private const val POST = "POST"
        private const val FROM_HOME = "FROM_HOME"

        /**
         * The post travels as a Gson JSON string, and onViewCreated parses it back with the same
         * class.
         */
        fun newInstance(post: Post, fromHome: Boolean = false): PictureFragment {
            val fragment = PictureFragment()
            fragment.arguments = bundleOf(
                POST to Gson().toJson(post),
                FROM_HOME to fromHome
            )
            return fragment
        }

        /**
         * Id-only form; the fragment fetches the post itself in onViewCreated.
         */
        fun newInstance(post_id: Int): PictureFragment {
            val fragment = PictureFragment()
            fragment.arguments = bundleOf(
                POST_ID to post_id
            )
            return fragment
        }

    }

}
