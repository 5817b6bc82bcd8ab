/*
 * Holds one user's home-feed entry and a data-binding adapter for it. The adapter runs only when
 * both lastPostDate and lastPostType are bound, and it writes a posted-time line into the
 * TextView.
 */
package com.belvevan.belvevan.models

import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R

data class HomeFeedUserItem(
    val id: Int,
    val fullname: String?,
    val photo: String,
    val online: Int,
    var isVerified: Int,
    val lastPostDate: Int,
    var lastPostType: String
) {
    companion object {
        @BindingAdapter("lastPostDate", "lastPostType")
        @JvmStatic
        fun TextView.checkLastPostDate(time: Long, type: String) {
            // This formats R.string.posted with the type and the result of Post.howLongAgo(time),
            // using the application context instead of the view's context.
            val postType = App.applicationContext().getString(R.string.posted, type, Post.howLongAgo(time))
            text = postType
        }
    }
}
