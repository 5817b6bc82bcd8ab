/*
 * Data model for one feed post, plus the Data Binding adapters that turn a post's fields into view
 * state: visibility, Glide-loaded images, formatted counts, relative times and a live expiry
 * countdown. Most adapters compare a user id with `App.myProfile?.id` so the owner sees things
 * others don't. The privacy, allow and `showing` flags are Ints tested against 0 and 1. The only
 * shared mutable state is the `expirationTimers` map, which ties at most one running
 * `CountDownTimer` to each bound `TextView`. `howLongAgo` is shared by the two time adapters.
 */
package com.belvevan.belvevan.models

import android.graphics.Typeface.BOLD
import android.net.Uri
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.button.MaterialButton

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.WeakHashMap

import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * Constructor fields mirror the post's data as received: flags such as `showing`, `liked` and the
 * `*_private` values are Ints compared with 1 or 0. Time fields such as `upload_time` and
 * `last_repeat_time` are Unix seconds.
 */
data class Post(
    val id: Int,
    var user_id: Int,
    var fullname: String?,
    var photo: String,
    var online: Int,
    var isVerified: Int,
    val filename: String,
    val cover: String,
    val lat: String,
    val lon: String,
    val fb: Int,
    val tw: Int,
    val comments: Int,
    val likes: Int,
    val show_timer: Int,
    val duration_timer: Int,
    val expiration_timer: Int,
    val last_repeat_time: Int,
    val comment: String,
    val caption: String,
    val location: Int,
    val location_address: String,
    val upload_time: Int,
    val width: Int,
    val height: Int,
    val type: Int,
    var showing: Int,
    var liked: Int,
    val comments_private: Int,
    val likes_private: Int,
    val views_private: Int,
    val views_count: Int,
    val likes_count: Int,
    val comments_count: Int,
    val attached_users: List<AttachedUser>?,
    val last_comment: Comment?,
    val subscribed: Int,
    val emoji_post: String?,
    val root_post: Int
    ) {

    /**
     * These body properties are client-side state. A data class builds `equals`, `hashCode` and
     * `copy` only from constructor parameters, so changing any of these never makes two posts
     * unequal, and `copy()` resets them to their initial values.
     */
    var timeWhenDurationTimerWasStarted: Long? = null
    var commentToSend: String? = null
    var commentIdToReply: Int? = null
    var playWhenReady = false
    var isDeleted = false
    var deletingMessageHasBeenRequested = false
    var views = 0

    companion object {

        @BindingAdapter("videoIcon")
        @JvmStatic
        fun isVideo(view: ImageView, cover: String?) {
            // Only presence is tested: any non-empty cover string shows the icon, while null or ""
            // removes it from layout.
            if (!cover.isNullOrEmpty()) {
                view.visibility = View.VISIBLE
            } else view.visibility = View.GONE
        }

        @BindingAdapter("postToCheckEmojiForRepresent", "userId")
        @JvmStatic
        fun isViewedWithEmoji(view: AppCompatTextView, post: Post, userId: Int) {
            // Shows the emoji label only for a post that isn't yet shown, has an emoji, and whose
            // `userId` is non-zero and differs from the profile id. In that same case
            // `representPostWithShowingCheck` makes the image INVISIBLE, so the label appears in
            // the image's place.
            if (post.showing == 1 || post.emoji_post.isNullOrEmpty() || (App.myProfile != null && userId == App.myProfile?.id) || userId == 0) {
                view.visibility = View.GONE
            } else view.visibility = View.VISIBLE
        }

        @BindingAdapter("postToRepresent", "imageRoundedCorners", "userId")
        @JvmStatic
        fun representPostWithShowingCheck(view: ImageView, post: Post, roundedCorners: Int, userId: Int) {

            // Someone else's unseen post: hidden when it has an emoji, blurred otherwise
            if (post.showing != 1 && !post.emoji_post.isNullOrEmpty() && (App.myProfile == null || userId != App.myProfile?.id)) {
                // INVISIBLE rather than GONE keeps the image's layout space, so the cell keeps its
                // size with no image loaded.
                view.visibility = View.INVISIBLE
            }
            else if (post.showing != 1 && post.emoji_post.isNullOrEmpty() && (App.myProfile == null || userId != App.myProfile?.id)) {
                view.visibility = View.VISIBLE
                // A missing profile counts as "someone else", so a null `App.myProfile` reaches
                // this branch too. The cover is preferred, and `filename` is the fallback when the
                // cover is "". A blur radius of 200 hides the content.
                Glide.with(view).load(if (post.cover.isEmpty()) post.filename else post.cover).transform(CenterCrop(), RoundedCorners(roundedCorners), BlurTransformation(200))
                    .into(view)
            } else {
                view.visibility = View.VISIBLE
                // Reached when `showing` is 1 or the id matches the profile: a plain, unblurred,
                // rounded, center-cropped image.
                Glide.with(view).load(if (post.cover.isEmpty()) post.filename else post.cover).transform(CenterCrop(), RoundedCorners(roundedCorners))
                    .into(view)
            }
        }

        @BindingAdapter("exploringPostToRepresent", "imageRoundedCorners")
        @JvmStatic
        fun representExploringPostWithShowingCheck(view: ImageView, post: Post, roundedCorners: Int) {

            // Someone else's unseen post: hidden when it has an emoji, blurred otherwise
            if (post.showing != 1 && !post.emoji_post.isNullOrEmpty() && post.user_id != App.myProfile?.id) {
                // Unlike the non-explore adapter, this one tests `post.user_id` itself, and still
                // loads the image even though the view is then set INVISIBLE.
                Glide.with(view).load(if (post.cover.isEmpty()) post.filename else post.cover)
                    .transform(RoundedCorners(roundedCorners))
                    .placeholder(R.color.colorBombay)
                    .into(view)
                view.visibility = View.INVISIBLE
            }
            else if (post.showing != 1 && post.emoji_post.isNullOrEmpty() && post.user_id != App.myProfile?.id)  {
                view.visibility = View.VISIBLE
                // Lighter blur (100) than in `representPostWithShowingCheck`. The color
                // placeholder fills the tile while Glide loads.
                Glide.with(view).load(if (post.cover.isEmpty()) post.filename else post.cover)
                    .transform(RoundedCorners(roundedCorners), BlurTransformation(100))
                    .placeholder(R.color.colorBombay)
                    .into(view)
            } else {
                view.visibility = View.VISIBLE
                Glide.with(view).load(if (post.cover.isEmpty()) post.filename else post.cover)
                    .transform(RoundedCorners(roundedCorners))
                    .placeholder(R.color.colorBombay)
                    .into(view)
            }
        }

        @BindingAdapter("uploadTime")
        @JvmStatic
        fun getHowLongAndDate(textView: TextView, uploadTime: Long) {
            // `uploadTime` is in seconds while `Date` takes milliseconds, hence ×1000. Both
            // formatters use the device's default time zone.
            val uploadTimeInMillis = uploadTime * 1000
            // `Locale.US` keeps month names and the AM/PM marker in English whatever the device
            // language.
            val uploadDate = SimpleDateFormat("d MMM yyyy", Locale.US).format(
                Date(
                    uploadTimeInMillis
                )
            )
            // "hh" is a 12-hour clock padded to two digits, so 14:05 becomes "02:05 PM".
            val uploadTimeHm = SimpleDateFormat("hh:mm aa", Locale.US).format(
                Date(
                    uploadTimeInMillis
                )
            )
            // The string resource receives three arguments in order: the relative phrase from
            // `howLongAgo`, the date, and the time.
            textView.text = App.applicationContext().getString(
                R.string.how_long_and_date,
                howLongAgo(uploadTime),
                uploadDate,
                uploadTimeHm
            )
        }

        @BindingAdapter("postedTime")
        @JvmStatic
        fun getHowLongAgo(textView: TextView, uploadTime: Long) {
            textView.text = howLongAgo(uploadTime)
        }

        @BindingAdapter("fullName", "caption")
        @JvmStatic
        fun fullnameWithCaption(textView: TextView, fullName: String?, caption: String?) {
            // When `fullName` is null the builder stays empty, so the caption is not shown either.
            val stringBuilder = SpannableStringBuilder()
            if (fullName != null) {
                val textColor = ContextCompat.getColor(
                    App.applicationContext(),
                    R.color.colorAccent
                )
                val colorSpan = ForegroundColorSpan(textColor)
                val start = stringBuilder.length
                stringBuilder.append(fullName)
                val end1 = stringBuilder.length
                val span = StyleSpan(BOLD)
                // Both spans cover exactly the name. At that point `stringBuilder.length` equals
                // `end1`, so bold and accent color span the same range. The two appended spaces
                // fall outside them.
                stringBuilder.setSpan(span, start, end1, SPAN_INCLUSIVE_EXCLUSIVE)
                stringBuilder.setSpan(
                    colorSpan,
                    start,
                    stringBuilder.length,
                    SPAN_INCLUSIVE_EXCLUSIVE
                )
                stringBuilder.append("  ").append(caption)
            }
            textView.text = stringBuilder
        }

        @BindingAdapter("videoSrc")
        @JvmStatic
        fun isVideo(videoView: VideoView, videoSrc: String?) {
            // A null source is skipped, leaving whatever URI the view already had.
            videoSrc?.let { videoView.setVideoURI(Uri.parse(it)) }
        }

        @BindingAdapter("commentsCount")
        @JvmStatic
        fun showMoreCommentsTitle(view: ViewGroup, loc: Int) {
            // Shown only when there are at least 2 comments. Data Binding picks this overload or
            // the `TextView` one below by the type of the view bound to `commentsCount`.
            if (loc > 1) view.visibility = View.VISIBLE
            else view.visibility = View.GONE
        }

        @BindingAdapter("commentsCount")
        @JvmStatic
        fun showMoreCommentsTitle(textView: TextView, loc: Int) {
            textView.text = App.applicationContext().getString(
                R.string.more_comments,
                loc.toString()
            )
        }

        @BindingAdapter("readsCount", "viewsPrivate", "userId")
        @JvmStatic
        fun showReadsCount(btn: MaterialButton, readsCount: Int, viewsPrivate: Int, userId: Int) {
            // With `viewsPrivate` 1, only the profile whose id equals `userId` sees the count.
            // Otherwise everyone does.
            if (viewsPrivate == 1) {
                if (App.myProfile?.id == userId) {
                    btn.visibility = View.VISIBLE
                    btn.text = App.applicationContext().getString(
                        R.string.read_count,
                        readsCount
                    )
                } else btn.visibility = View.GONE
            } else {
                btn.visibility = View.VISIBLE
                btn.text = App.applicationContext().getString(
                    R.string.read_count,
                    readsCount
                )
            }

        }

        @BindingAdapter("likesCount", "likesPrivate", "userId")
        @JvmStatic
        fun showLikesCount(btn: MaterialButton, likesCount: Int, likesPrivate: Int, userId: Int) {
            // Same rule as `showReadsCount`, applied to likes with the like-count string.
            if (likesPrivate == 1) {
                if (App.myProfile?.id == userId) {
                    btn.visibility = View.VISIBLE
                    btn.text = App.applicationContext().getString(
                        R.string.like_count,
                        likesCount
                    )
                } else btn.visibility = View.GONE
            } else {
                btn.visibility = View.VISIBLE
                btn.text = App.applicationContext().getString(
                    R.string.like_count,
                    likesCount
                )
            }
        }

        @BindingAdapter("location")
        @JvmStatic
        fun showOrHideLocation(btn: Button, location: String?) {
            if (location.isNullOrEmpty()) btn.visibility = View.GONE
            else {
                btn.visibility = View.VISIBLE
                btn.text = location
            }
        }

        /**
         * Keyed by view, so rebinding a recycled `TextView` can find and cancel the countdown it
         * was running. Weak keys let entries go once the view itself is collected.
         */
        private val expirationTimers = WeakHashMap<TextView, CountDownTimer>()

        @BindingAdapter("expirationTimer", "leftMark")
        @JvmStatic
        fun expirationTimer(textView: TextView, post: Post, leftMark: Boolean) {
            // Cancels the previous timer first. Without this, two timers could keep writing
            // different times into one view.
            expirationTimers.remove(textView)?.cancel()
            if (post.user_id == App.myProfile?.id || post.show_timer == 1) {
                textView.visibility = View.VISIBLE
                // Seconds left = lifetime − seconds elapsed since the last repeat, or since upload
                // when `last_repeat_time` is 0. Example: `expiration_timer` 3600, uploaded 600 s
                // ago, no repeat → 3000 s, so the timer runs 3,000,000 ms.
                val diff = if (post.last_repeat_time == 0)
                    (post.expiration_timer - ((System.currentTimeMillis() / 1000) - post.upload_time))
                else (post.expiration_timer - ((System.currentTimeMillis() / 1000) - post.last_repeat_time))

                if (diff > 0) {
                    textView.text = App.applicationContext().getString(
                        R.string.left_time
                    )
                    // Ticks once per second. The map entry is what a later bind cancels.
                    expirationTimers[textView] = object : CountDownTimer((1000 * diff), 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            val time = setExpiration(millisUntilFinished / 1000)
                            textView.text = if (leftMark) App.applicationContext()
                                .getString(R.string.left_time_plus, time) else time
                        }

                        override fun onFinish() {
                            // The identity check removes the entry only if it is still this timer,
                            // so a newer timer registered for the same view is not dropped.
                            if (expirationTimers[textView] === this) expirationTimers.remove(textView)
                            textView.text = setExpired(leftMark)
                        }
                    }.start()
                } else {
                    textView.text = setExpired(leftMark)
                }
            } else textView.visibility = View.GONE
        }

        /**
         * Splits seconds into hours, minutes and seconds. Example: 3725 → 1 h, 2 min, 5 s →
         * "01:02:05". Hours are not capped, so 90000 s gives "25:00:00".
         */
        private fun setExpiration(diff: Long): String {
            var x = diff
            val hours = x / 3600
            x -= 3600 * hours
            val minutes = x / 60
            x -= 60 * minutes
            return "${addZero(hours)}:${addZero(minutes)}:${addZero(x)}"
        }

        /**
         * With `leftMark` the expired word is wrapped in the same `left_time_plus` template as the
         * running countdown, so both states share one format.
         */
        fun setExpired(leftMark: Boolean): String {
            return if (leftMark) App.applicationContext()
                .getString(
                    R.string.left_time_plus,
                    App.applicationContext().getString(R.string.expired)
                )
            else App.applicationContext().getString(R.string.expired)
        }

        private fun addZero(time: Long): String {
            // Pads only single digits. Values of 10 and up, including hours over 99, print as they
            // are.
            return if (time < 10) "0$time" else time.toString()
        }

        @BindingAdapter("expirationVisible")
        @JvmStatic
        fun expirationVisible(textView: TextView, post: Post) {
            // The mirror of `expirationTimer`'s visibility test. A non-owner with `show_timer` 0
            // gets the notice instead of the countdown. Any other `show_timer` value for a
            // non-owner hides both.
            if (post.user_id != App.myProfile?.id && post.show_timer == 0) {
                textView.visibility = View.VISIBLE
                textView.text = App.applicationContext().getString(
                    R.string.only_user_knows_expire,
                    post.fullname
                )
            } else textView.visibility = View.GONE
        }

        @BindingAdapter("coverExpirationVisible")
        @JvmStatic
        fun expirationVisibleOnCover(view: View, post: Post) {
            // Also requires a non-zero `expiration_timer`, so posts with no expiry show no marker
            // even for the owner.
            if (post.expiration_timer != 0 && (post.user_id == App.myProfile?.id || post.show_timer == 1)) view.visibility =
                View.VISIBLE else view.visibility = View.GONE
        }

        @BindingAdapter("like", "userId", "likesAllow", "colorLiked", "colorNoLiked")
        @JvmStatic
        fun isMineOrAlreadyLiked(
            imgView: ImageButton,
            like: Int,
            userId: Int,
            likesAllow: Int,
            colorLike: Int,
            colorNoLike: Int
        ) {
            when {
                // Order matters: when likes aren't allowed the button is hidden before the owner
                // check. The owner never sees the like button either way.
                likesAllow == 0 -> imgView.visibility = View.GONE
                App.myProfile != null && userId == App.myProfile?.id -> imgView.visibility = View.GONE
                else -> {
                    imgView.visibility = View.VISIBLE
                    // `colorLike` and `colorNoLike` are color resource ids, resolved through
                    // `ContextCompat.getColor`. A `liked` value other than 1 gets the not-liked
                    // tint.
                    if (like == 1) imgView.setColorFilter(
                        ContextCompat.getColor(
                            App.applicationContext(), colorLike
                        )
                    ) else imgView.setColorFilter(
                        ContextCompat.getColor(
                            App.applicationContext(), colorNoLike
                        )
                    )
                }
            }

        }

        @BindingAdapter("likesCount", "likesPrivate", "likesAllow", "userId")
        @JvmStatic
        fun setMediaLikesBtn(btn: MaterialButton, likes: Int, likesPrivate: Int, allow: Int, id: Int) {
            // The owner always sees the real count, even when likes are disallowed or private.
            // Other viewers get nothing when `allow` is 0, or the `private_emoji` text in place of
            // the number when `likesPrivate` is 1.
            if (App.myProfile != null && id == App.myProfile?.id) {
                btn.text = App.applicationContext().getString(R.string.likes_count, likes.toString())
                btn.visibility = View.VISIBLE
            }else if (allow == 0) btn.visibility = View.GONE
            else if (likesPrivate == 1) {
                btn.visibility = View.VISIBLE
                btn.text = App.applicationContext().getString(
                    R.string.likes_count,
                    App.applicationContext().getString(R.string.private_emoji)
                )
            } else {
                btn.visibility = View.VISIBLE
                btn.text = App.applicationContext().getString(
                    R.string.likes_count,
                    likes.toString()
                )
            }
        }

        @BindingAdapter("viewsCount", "viewsPrivate", "userId")
        @JvmStatic
        fun setMediaViewsBtn(btn: MaterialButton, views: Int, viewsPrivate: Int, id: Int) {
            // Unlike likes, private views are hidden entirely from non-owners rather than masked.
            if (App.myProfile != null && id == App.myProfile?.id){
                btn.text = App.applicationContext().getString(R.string.views_count, views.toString())
                btn.visibility = View.VISIBLE
            } else if (viewsPrivate == 1) {
                btn.visibility = View.GONE
            } else {
                btn.visibility = View.VISIBLE
                btn.text = App.applicationContext().getString(
                    R.string.views_count,
                    views.toString()
                )
            }
        }

        @BindingAdapter("shotsCount", "userId")
        @JvmStatic
        fun setMediaScreenshotsBtn(btn: MaterialButton, shots: Int, id: Int) {
            // Screenshot counts are shown to the owner only.
            if (App.myProfile != null && id == App.myProfile?.id) {
                    btn.text = App.applicationContext().getString(R.string.screenshots_count, shots.toString())
                    btn.visibility = View.VISIBLE
            }
            else {
                btn.visibility = View.GONE
            }
        }

        @BindingAdapter("commentsCount", "commentsPrivate", "commentsAllow", "userId")
        @JvmStatic
        fun setMediaCommentsBtn(btn: MaterialButton, comments: Int, commentsPrivate: Int, allow: Int, id: Int) {
            // Same order as `setMediaLikesBtn`: owner, then `allow`, then private, then the plain
            // count.
            if (App.myProfile != null && id == App.myProfile?.id) {
                btn.text =
                    App.applicationContext().getString(R.string.comments_count, comments.toString())
                btn.visibility = View.VISIBLE
            } else if (allow == 0) btn.visibility = View.GONE
            else if (commentsPrivate == 1) {
                btn.text = App.applicationContext().getString(
                    R.string.comments_count,
                    App.applicationContext().getString(R.string.private_emoji)
                )
                btn.visibility = View.VISIBLE
            } else {
                btn.text =
                    App.applicationContext().getString(R.string.comments_count, comments.toString())
                btn.visibility = View.VISIBLE
            }
        }

        @BindingAdapter("commentsCount")
        @JvmStatic
        fun setMediaCommentsBtnShort(btn: MaterialButton, comments: Int) {
            btn.text =
                App.applicationContext().getString(R.string.comments_count2, comments.toString())
        }

        @BindingAdapter("location")
        @JvmStatic
        fun locationSet(textView: TextView, loc: String?) {
            if (loc.isNullOrEmpty()) textView.visibility = View.GONE
            else {
                textView.visibility = View.VISIBLE
                // `!!` throws if the drawable can't be loaded. The icon's width is the line height
                // ÷ 1.4, truncated. For example, a line height of 28 px gives a 20 × 28 px pin.
                val span = ContextCompat.getDrawable(App.applicationContext(), R.drawable.pin)!!
                span.setBounds(0, 0, (textView.lineHeight / 1.4).toInt(), textView.lineHeight)
                val imageSpan = ImageSpan(span)
                val spanText = SpannableStringBuilder()
                // The first space is a placeholder character. The image span replaces index 0–1
                // with the pin, then a real space separates it from the location text.
                spanText.append(" ").setSpan(imageSpan, 0, 1, SPAN_EXCLUSIVE_EXCLUSIVE)
                spanText.append(" ")
                spanText.append(loc)
                textView.text = spanText

            }
        }

        fun howLongAgo(uploadTime: Long): String {
            // Uses seconds throughout, matching `uploadTime`. A future `uploadTime` gives a
            // negative `diff`, which lands in the "second ago" case.
            val timeNowInMillis = Calendar.getInstance().timeInMillis / 1000
            val diff = timeNowInMillis - uploadTime

            // The thresholds are checked largest unit last. Examples: 45 s → seconds string with
            // 45; 3 min → `posted_minutes_ago` with 3; 90 min → `hours` is 1 → the singular
            // `posted_hour_ago`; 5 h → hours string with 5; 30 h → `days` is 1 → `posted_day_ago`;
            // 3 days → days string with 3.
            return if (diff > 60) {
                val minutes = diff / 60
                if (minutes > 59) {
                    val hours = diff / 3600
                    if (hours > 1) {
                        if (hours > 23) {
                            val days = diff / 86400
                            if (days > 1) App.applicationContext()
                                .getString(R.string.posted_days_ago, days)
                            else App.applicationContext()
                                .getString(R.string.posted_day_ago)
                        } else App.applicationContext()
                            .getString(R.string.posted_hours_ago, hours)
                    } else App.applicationContext().getString(R.string.posted_hour_ago)
                } else App.applicationContext().getString(
                    R.string.posted_minutes_ago,
                    minutes
                )
            } else {
                // In this branch `diff` is at most 60. Values below 2 read as one second, exactly
                // 60 reads as one minute, and 2–59 use the seconds string.
                return when {
                    diff < 2 -> App.applicationContext().getString(R.string.posted_second_ago)
                    diff > 59 -> App.applicationContext().getString(R.string.posted_minute_ago)
                    else -> App.applicationContext()
                        .getString(R.string.posted_seconds_ago, diff)
                }
            }
        }
    }
}
