/*
 * Models a comment and supplies data-binding adapters that fill TextViews with string resources
 * read through App.applicationContext(). commentPostedTime formats a seconds timestamp into date
 * and time text, commentLikesCount shows a count, and repliesCount hides the view at zero.
 */
package com.belvevan.belvevan.models

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class Comment(
    val id: Int,
    var user_id: Int,
    val username: String,
    val comment: String,
    val comment_id: Int,
    val date: Int,
    var fullname: String,
    var photo: String,
    var online: Int,
    var liked: Int,
    var likes_count: Int,
    var isVerified: Int
) {
    companion object {
        @BindingAdapter("commentPostedTime")
        @JvmStatic
        fun TextView.getCommentPostedTime(millis: Long) {
            // Treats the input as epoch seconds, so 60 becomes 60000 milliseconds.
            val realDate = millis * 1000
            // Both patterns use Locale.US and the device time zone; in UTC, 60 gives 1/01/70 and
            // 12:01 AM.
            val date = SimpleDateFormat("d/MM/yy", Locale.US).format(Date(realDate))
            val time = SimpleDateFormat("hh:mm aa", Locale.US).format(Date(realDate))
            text = App.applicationContext().getString(R.string.comment_date, date, time)
        }

        @BindingAdapter("commentLikesCount")
        @JvmStatic
        fun TextView.showLikesCount(likesCount: Int) {
            text = App.applicationContext().getString(R.string.comment_likes_count, likesCount)
        }

        @BindingAdapter("repliesCount")
        @JvmStatic
        fun TextView.showRepliesCount(repliesCount: Int) {
            // Zero hides the view with GONE; any other count, negative included, is shown.
            if (repliesCount == 0)
                visibility = View.GONE
            else {
                visibility = View.VISIBLE
                text =
                    App.applicationContext().getString(R.string.view_replies, repliesCount)
            }
        }
    }

    /**
     * Declared in the body, so it is left out of equals, hashCode, copy and toString.
     */
    var replies: MutableList<Comment>? = null
    var repliesOpened = false
}
