/*
 * Holds one chat message, and its companion supplies data-binding adapters that style a message
 * row. The sender adapter compares the user id with App.myProfile to pick margins and background.
 * The two messageType overloads show a TextView for type 1 or an ImageView for type 2. The
 * remaining adapters print the time of day and turn the screen ids into a list of names looked up
 * in chat_users.
 */
package com.belvevan.belvevan.models

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.google.android.material.card.MaterialCardView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class ChatMessage(
        val id: Int,
        var user_id: Int,
        var to_user: Int,
        val date: Long,
        var message: String?,
        val name: String,
        val photo: String,
        var online: Int,
        val read_time: Long,
        val read: Int,
        val media: Int,
        val screen: List<Int>?,
        var chat_users: List<ChatUser>?
) {

    companion object {
        @JvmStatic
        @BindingAdapter("messageUserId")
        fun decorByUser(view: MaterialCardView, userId: Int) {
            // When myProfile is null this comparison is false, so every message gets the
            // other-user styling.
            if (userId == App.myProfile?.id) {
                view.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ).also {
                    // Own messages get 40dp before and 20dp after, and other users' messages get
                    // the mirror image below.
                    it.setMargins(dpToPx(40), 0, dpToPx(20), dpToPx(10))
                }
                view.background = ContextCompat.getDrawable(App.applicationContext(), R.drawable.my_message_bg)
            } else {
                view.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ).also {
                    it.setMargins(dpToPx(20), 0, dpToPx(40), dpToPx(10))
                }
                view.background = ContextCompat.getDrawable(App.applicationContext(), R.drawable.else_message_bg)
            }
        }

        @JvmStatic
        @BindingAdapter("messageType")
        fun messageType(view: TextView, type: Int) {
            if (type == 1)
                view.visibility = View.VISIBLE
            else
                view.visibility = View.GONE
        }

        @JvmStatic
        @BindingAdapter("messageType")
        fun messageType(view: ImageView, type: Int) {
            if (type == 2)
                view.visibility = View.VISIBLE
            else
                view.visibility = View.GONE
        }

        private fun dpToPx(dp: Int): Int {
            val r = App.applicationContext().resources
            // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 is 27.5, plus 0.5 gives
            // 28.
            return (dp * r.displayMetrics.density + 0.5f).toInt()
        }

        @JvmStatic
        @BindingAdapter("messageDate")
        fun messageTime(view: TextView, messageDate: Long) {
            // date is in seconds, so it is scaled to milliseconds as a Long, and the hour and
            // minute use the device's default time zone.
            view.text = SimpleDateFormat("HH:mm", Locale.US).format(Date(messageDate * 1000))
        }

        @JvmStatic
        @BindingAdapter("screenshots")
        fun screenshotMakers(view: TextView, message: ChatMessage) {
            var ids: ArrayList<Int> = ArrayList()
            // Only screenshots taken by other users are shown
            if (message.screen != null)
                // If myProfile is null, no id is removed.
                ids.addAll(
                        message.screen!!.filter {
                            it != App.myProfile?.id
                        }
                )
            if (!ids.isEmpty()) {
                if (!message.chat_users.isNullOrEmpty()) {
                    // If the first id has no matching chat user, names stays null until a later id
                    // matches.
                    var names: String? = message.chat_users!!.firstOrNull {
                        it.id == ids.first()
                    }?.name

                    for (i in 1 until ids.size) {
                        val name = message.chat_users!!.firstOrNull { it.id == ids[i] }?.name ?: continue
                        // For screen ids [5, 7] whose users are named A and B, this builds "A, B",
                        // and ids without a matching user are skipped.
                        names = if (names == null) name else "$names, $name"
                    }

                    view.text = App.applicationContext().getString(R.string.screenshots, names)
                    // The text is set even when no name was found, but the view is then hidden.
                    view.visibility = if (names != null) View.VISIBLE else View.GONE
                } else {
                    view.visibility = View.GONE
                }
            } else {
                view.visibility = View.GONE
            }
        }
    }

}
