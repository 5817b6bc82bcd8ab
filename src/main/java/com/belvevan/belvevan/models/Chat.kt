package com.belvevan.belvevan.models

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One row of the chats list. date is in seconds since the epoch; to_users holds the members,
 * the current user among them.
 */
data class Chat(
    val id: Int,
    val name_chat: String?,
    val to_users: List<ChatUser>,
    val online: Int,
    val chat_avatar: String?,
    val photo: String?,
    val not_read: Int,
    val last_message: String?,
    val date: Long
) {

    companion object {
        /**
         * The chat's own avatar wins; without one the member's photo is shown, and without either
         * the default chat avatar.
         */
        @JvmStatic
        @BindingAdapter("chatAvatar", "chatPhoto")
        fun loadChatAvatar(view: ShapeableImageView, chatAvatar: String?, photo: String?) {
            val url = if (!chatAvatar.isNullOrEmpty()) chatAvatar else photo
            if (url.isNullOrEmpty())
                view.setImageResource(R.drawable.chat_avatar)
            else
                Glide.with(view)
                    .load(url)
                    .placeholder(R.color.colorVeryLowAccent)
                    .into(view)
        }

        /**
         * A message from today shows its time, an older one its date.
         */
        @JvmStatic
        @BindingAdapter("lastMessageDate")
        fun messageDate(view: TextView, date: Long) {
            val day = SimpleDateFormat("yyyyMMdd", Locale.US)
            val messageDate = Date(date * 1000)
            val pattern = if (day.format(messageDate) == day.format(Date())) "HH:mm" else "dd.MM.yy"
            view.text = SimpleDateFormat(pattern, Locale.US).format(messageDate)
        }

        /**
         * The unread badge: the count when there are unread messages, hidden otherwise.
         */
        @JvmStatic
        @BindingAdapter("notRead")
        fun chatName(view: TextView, notRead: Int) {
            if (notRead > 0) {
                view.text = notRead.toString()
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }

        /**
         * The chat's name, or the names of the other members when it has none.
         */
        @JvmStatic
        @BindingAdapter("chatName")
        fun chatName(view: TextView, chat: Chat?) {
            if (chat == null) {
                view.text = null
            } else if (!chat.name_chat.isNullOrEmpty()) {
                view.text = chat.name_chat
            } else {
                view.text = chat.to_users.filter { it.id != App.myProfile?.id }.joinToString(", ") { it.name }
            }
        }

        /**
         * The online mark shows only in a chat with one other member.
         */
        @JvmStatic
        @BindingAdapter("onlineVisible")
        fun isOnlineVisible(view: ShapeableImageView, users: List<ChatUser>?) {
            if (users != null && users.count { it.id != App.myProfile?.id } == 1)
                view.visibility = View.VISIBLE
            else
                view.visibility = View.GONE
        }
    }
}
