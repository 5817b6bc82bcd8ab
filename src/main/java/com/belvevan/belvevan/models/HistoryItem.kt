/*
 * Holds one activity-history entry and provides the data-binding adapters that turn it into a list
 * row's tinted card, sentence text and cover image. A layout binds an attribute such as
 * "historyItemLike" to a HistoryItem, and the matching adapter runs. Each text adapter builds one
 * SpannableStringBuilder: the actor's name in bold accent colour, an optional verification icon, a
 * verb from string resources, a bold pronoun, a media word, and finally Post.howLongAgo of
 * date_time. The companion's colour and icon are read once from App.applicationContext() and
 * shared by every call, so that context must exist before the first adapter runs.
 */
package com.belvevan.belvevan.models

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.belvevan.belvevan.loadRoundedImageOrCover

/**
 * Flags such as online, isVerified, is_my24 and read are Ints that the adapters compare with 0 or
 * 1. read is the only var, so it can be changed on an existing item and then rebound through
 * historyIsRead.
 */
data class HistoryItem(
    val history_id: Int,
    val user_id: Int,
    val fullname: String?,
    val photo: String,
    val online: Int,
    val isVerified: Int,
    val to_user_id: Int,
    val to_fullname: String,
    val to_photo: String,
    val to_online: Int,
    val to_isVerified: Int,
    val following: Int,
    val date_time: Int,
    var read: Int,
    val history_type: Int,
    val content_id: Int,
    val type: Int,
    val media: Post?,
    val author_id: Int,
    val author_photo: String,
    val author_online: Int,
    val is_my24: Int,
    val media_user_id: Int,
    val media_fullname: String,
    val media_photo: String,
    val media_online: Int,
    val media_isVerified: Int
){

    companion object {

        private val blueColor = ContextCompat.getColor(App.applicationContext(), R.color.colorAccent)
        /**
         * There is a single Drawable for all text adapters. Each call resizes it to the current
         * view's line height before wrapping it in a new ImageSpan.
         */
        private val verificationIcon = ContextCompat.getDrawable(App.applicationContext(), R.drawable.verification)

        @JvmStatic
        @BindingAdapter("read")
        fun historyIsRead(view: CardView, read: Int) {
            // Only 0 counts as unread. Any other value, including 1 or a negative number, gives
            // the white tint.
            if (read == 0) {
                view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(view.context, R.color.colorNotReadCard))
            } else {
                view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(view.context, R.color.colorWhite))
            }
        }

        @JvmStatic
        @BindingAdapter("historyItemLike")
        fun nameAndDateForLike(view: TextView, history: HistoryItem) {
            // This makes the icon a square one line high, so it sits inline with the text. For
            // example, a lineHeight of 48 gives bounds of 0,0,48,48.
            verificationIcon?.setBounds(0, 0, view.lineHeight, view.lineHeight)
            val imageSpan = ImageSpan(verificationIcon!!)

            val span = SpannableStringBuilder()
            var spanFore = ForegroundColorSpan(blueColor)
            // Both start indexes are 0 here, so the bold and colour spans cover exactly the same
            // range: the name.
            var start = span.length

            var spanBold = StyleSpan(Typeface.BOLD)
            var startBold = span.length
            // A null fullname appends nothing. The two spans then cover the empty range 0..0 and
            // the text begins with the icon or a space.
            span.append(history.fullname ?: "")
            span.setSpan(spanBold, startBold, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            span.setSpan(spanFore, start, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            if (history.isVerified == 1) {
                // Two spaces are appended, but the image replaces only the second one, leaving one
                // plain space before the icon. With the name "Ann" the length becomes 5 and the
                // icon spans 4..5. Flag 33 is Spannable.SPAN_EXCLUSIVE_EXCLUSIVE.
                span.append("  ")
                start = span.length - 1
                span.setSpan(imageSpan, start, span.length, 33)
            }
            span.append(" ")

            span.append(App.applicationContext().getString(R.string.likes))
            span.append(" ")

            spanBold = StyleSpan(Typeface.BOLD)
            startBold = span.length
            // This word is a literal, not a string resource, and it is the only bold part after
            // the name.
            span.append("your ")
            span.setSpan(spanBold, startBold, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            // is_my24 takes precedence over type. Type 2 or any unlisted value falls through to
            // "post. ".
            if (history.is_my24 == 1) {
                span.append("my24. ")
            } else {
                span.append(when (history.type) {
                    0 -> "video. "
                    1 -> "photo. "
                    3 -> "perk. "
                    else -> "post. " })
            }

            // date_time is widened from Int to Long only to fit the call. The relative-time text
            // always ends the sentence.
            span.append(Post.howLongAgo(history.date_time.toLong()))

            // A traced result for a verified user is: "Ann", a space, the icon, a space, the likes
            // string, " your photo. ", then the time text.
            view.text = span
        }

        /**
         * This adapter runs only when both attributes are set on the view, because a
         * BindingAdapter requires all of its attributes by default.
         */
        @JvmStatic
        @BindingAdapter("historyItemLike", "imageRoundedCorners")
        fun coverVisibleForLikeHistory(view: ImageView, history: HistoryItem, radius: Int) {
            // Type 3 uses INVISIBLE, so the image keeps its layout space and the row's text does
            // not shift. A null media passes null filename and cover to the loader.
            if (history.type != 3) {
                view.visibility = View.VISIBLE
                view.loadRoundedImageOrCover(history.media?.filename, history.media?.cover, radius)
            } else {
                view.visibility = View.INVISIBLE
            }
        }

        @JvmStatic
        @BindingAdapter("historyItemComment")
        fun nameAndDateForComment(view: TextView, history: HistoryItem) {

            verificationIcon?.setBounds(0, 0, view.lineHeight, view.lineHeight)
            val imageSpan = ImageSpan(verificationIcon!!)

            val span = SpannableStringBuilder()
            var spanFore = ForegroundColorSpan(blueColor)
            var start = span.length

            var spanBold = StyleSpan(Typeface.BOLD)
            var startBold = span.length
            span.append(history.fullname ?: "")
            span.setSpan(spanBold, startBold, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            span.setSpan(spanFore, start, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            if (history.isVerified == 1) {
                span.append("  ")
                start = span.length - 1
                span.setSpan(imageSpan, start, span.length, 33)
            }
            span.append(" ")

            // Only history_type values 2 to 5 add a verb. Any other value leaves just the name,
            // the icon and a space before the time text.
            when (history.history_type) {
                2 -> {
                    span.append(App.applicationContext().getString(R.string.mentioned))

                    spanBold = StyleSpan(Typeface.BOLD)
                    startBold = span.length
                    // The spaces on both sides sit inside the bold span, so the neighbouring
                    // appends need no spaces of their own.
                    span.append(" you ")
                    span.setSpan(spanBold, startBold, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                    // The mention case names no media kind, unlike cases 3 to 5.
                    span.append("in a comment. ")
                }
                3 -> {
                    span.append(App.applicationContext().getString(R.string.tagged))

                    spanBold = StyleSpan(Typeface.BOLD)
                    startBold = span.length
                    span.append(" you ")
                    span.setSpan(spanBold, startBold, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                    span.append("in this ")

                    if (history.is_my24 == 1) {
                        span.append("my24. ")
                    } else {
                        span.append(when (history.type) {
                            0 -> "video. "
                            1 -> "photo. "
                            3 -> "perk. "
                            else -> "post. " })
                    }
                }
                4 -> {
                    span.append(App.applicationContext().getString(R.string.replied))

                    spanBold = StyleSpan(Typeface.BOLD)
                    startBold = span.length
                    span.append(" your ")
                    span.setSpan(spanBold, startBold, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                    span.append("comment in this ")

                    if (history.is_my24 == 1) {
                        span.append("my24. ")
                    } else {
                        span.append(when (history.type) {
                            0 -> "video. "
                            1 -> "photo. "
                            3 -> "perk. "
                            else -> "post. " })
                    }
                }
                5 -> {
                    // Unlike cases 3 and 4, there is no "in this" here. The result reads, for
                    // example, "commented your video. ".
                    span.append(App.applicationContext().getString(R.string.commented))

                    spanBold = StyleSpan(Typeface.BOLD)
                    startBold = span.length
                    span.append(" your ")
                    span.setSpan(spanBold, startBold, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                    if (history.is_my24 == 1) {
                        span.append("my24. ")
                    } else {
                        span.append(when (history.type) {
                            0 -> "video. "
                            1 -> "photo. "
                            3 -> "perk. "
                            else -> "post. " })
                    }
                }
            }

            span.append(Post.howLongAgo(history.date_time.toLong()))

            view.text = span
        }

        @JvmStatic
        @BindingAdapter("historyItemComment", "imageRoundedCorners")
        fun coverVisibleForCommentHistory(view: ImageView, history: HistoryItem, radius: Int) {
            // This follows the same rule as the like cover: perks (type 3) are hidden but keep
            // their space.
            if (history.type != 3) {
                view.visibility = View.VISIBLE
                view.loadRoundedImageOrCover(history.media?.filename, history.media?.cover, radius)
            } else {
                view.visibility = View.INVISIBLE
            }
        }

        @JvmStatic
        @BindingAdapter("historyItemShare")
        fun nameAndDateForShare(view: TextView, history: HistoryItem) {
            verificationIcon?.setBounds(0, 0, view.lineHeight, view.lineHeight)
            val imageSpan = ImageSpan(verificationIcon!!)

            val span = SpannableStringBuilder()
            var spanFore = ForegroundColorSpan(blueColor)
            var start = span.length

            var spanBold = StyleSpan(Typeface.BOLD)
            var startBold = span.length
            span.append(history.fullname ?: "")
            span.setSpan(spanBold, startBold, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            span.setSpan(spanFore, start, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            if (history.isVerified == 1) {
                span.append("  ")
                start = span.length - 1
                span.setSpan(imageSpan, start, span.length, 33)
            }
            span.append(" ")

            // Only types 6 and 7 are handled. Other values append nothing between the name and the
            // time text.
            when (history.history_type) {
                6 -> {
                    span.append(App.applicationContext().getString(R.string.shared))
                    span.append(" with you by user ")

                    spanBold = StyleSpan(Typeface.BOLD)
                    startBold = span.length
                    // The second, bold name comes from to_fullname. It is declared non-null,
                    // unlike fullname, so it is appended without a fallback.
                    span.append(history.to_fullname)
                    span.setSpan(spanBold, startBold, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                    span.append(". ")
                }
                7 -> {
                    span.append(App.applicationContext().getString(R.string.shared))

                    if (history.is_my24 == 1) {
                        span.append(" a my24 with")
                    } else {
                        // Here an unlisted type yields " with" with no noun, whereas the other
                        // adapters fall back to "post".
                        span.append(when (history.type) {
                            0 -> " a video with"
                            1 -> " a photo with"
                            3 -> " a perk with"
                            else -> " with" })
                    }

                    spanBold = StyleSpan(Typeface.BOLD)
                    startBold = span.length
                    span.append(" you")
                    span.setSpan(spanBold, startBold, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                    span.append(". ")
                }
            }

            span.append(Post.howLongAgo(history.date_time.toLong()))

            view.text = span
        }

        @JvmStatic
        @BindingAdapter("historyItemShare", "imageRoundedCorners")
        fun coverVisibleForShareHistory(view: ImageView, history: HistoryItem, radius: Int) {
            // Type 6 never shows a cover. Any history_type other than 6 or 7 leaves the view's
            // visibility and image exactly as they were.
            when (history.history_type) {
                6 -> view.visibility = View.INVISIBLE
                // Within type 7, perks are hidden and every other media type loads its filename or
                // cover with the given corner radius.
                7 -> if (history.type == 3) {
                    view.visibility = View.INVISIBLE
                } else {
                    view.visibility = View.VISIBLE
                    view.loadRoundedImageOrCover(history.media?.filename, history.media?.cover, radius)
                }
            }
        }

        @JvmStatic
        @BindingAdapter("historyItemFollow")
        fun nameAndDateForFollow(view: TextView, history: HistoryItem) {
            // The follow sentence has no media part, so it needs only the name, the optional icon,
            // the verb, " you" and the time.
            verificationIcon?.setBounds(0, 0, view.lineHeight, view.lineHeight)
            val imageSpan = ImageSpan(verificationIcon!!)

            val span = SpannableStringBuilder()
            var spanFore = ForegroundColorSpan(blueColor)
            var start = span.length

            var spanBold = StyleSpan(Typeface.BOLD)
            var startBold = span.length
            span.append(history.fullname ?: "")
            span.setSpan(spanBold, startBold, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            span.setSpan(spanFore, start, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            if (history.isVerified == 1) {
                span.append("  ")
                start = span.length - 1
                span.setSpan(imageSpan, start, span.length, 33)
            }
            span.append(" ")

            span.append(App.applicationContext().getString(R.string.followed))

            spanBold = StyleSpan(Typeface.BOLD)
            startBold = span.length
            span.append(" you")
            span.setSpan(spanBold, startBold, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            // The ". " closes the sentence before the time text, matching how the other adapters
            // end.
            span.append(". ")

            span.append(Post.howLongAgo(history.date_time.toLong()))

            view.text = span
        }
    }

}
