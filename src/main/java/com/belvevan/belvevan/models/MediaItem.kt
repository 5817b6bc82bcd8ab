/*
 * Describes one media entry by its path and a video flag, with two data-binding adapters for
 * ImageViews. One adapter loads the path into the view with Glide, and the other shows the view
 * only for videos.
 */
package com.belvevan.belvevan.models

import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide

class MediaItem {
    var mediaPath: String? = null
    var isVideo = false

    constructor()
    constructor(mediaPath: String?, video: Boolean) {
        this.mediaPath = mediaPath
        isVideo = video
    }

    companion object {
        @JvmStatic
        @BindingAdapter("mediaPath")
        fun ImageView.representPostWithShowingCheck(path: String?) {
            Glide.with(this).load(path).into(this)
        }

        @JvmStatic
        @BindingAdapter("isVideo")
        fun ImageView.isVideo(video: Boolean) {
            if (video) {
                visibility = View.VISIBLE
            } else {
                // GONE rather than INVISIBLE, so a non-video item's view takes no layout space.
                visibility = View.GONE
            }
        }
    }
}
