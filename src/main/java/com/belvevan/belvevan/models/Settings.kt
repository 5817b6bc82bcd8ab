/*
 * Holds a user's settings as nullable integer flags plus two emoji strings and an error list. It
 * also provides binding adapters that turn those integers into checkbox states and into a
 * screen-timer label built from string resources.
 */
package com.belvevan.belvevan.models

import android.widget.CheckBox
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.belvevan.belvevan.App
import com.belvevan.belvevan.R

import kotlin.jvm.JvmStatic

data class Settings(
    var private: Int?,
    var hide_followers: Int?,
    var hide_following: Int?,
    var show_online: Int?,
    var notifications: Int?,
    var notification_likes: Int?,
    var notification_mute: Int?,
    var notification_comments: Int?,
    var notification_followers: Int?,
    var notification_messages: Int?,
    var notification_posts: Int?,
    var notification_screenshots: Int?,
    var notification_tags: Int?,
    var screen_timer: Int?,
    var hide_followers_emoji: String,
    var hide_following_emoji: String,
    val error: List<String>
) {

    companion object {

        @BindingAdapter("checkedInt")
        @JvmStatic
        fun CheckBox.isCheckedByInt(checked: Int) {
            // Only the value 1 checks the box; 0, 2 or any other number leaves it unchecked.
            this.isChecked = checked == 1
        }

        @BindingAdapter("screenTimer")
        @JvmStatic
        fun TextView.unavailableTime(minutes: Int) {
            // A value below 60 is shown as minutes, so 45 fills the minutes string with 45. A
            // value of 60 or more always shows the fixed hour string, so 90 reads the same as 60.
            if (minutes < 60) {
                this.text = App.applicationContext().getString(R.string.settings_timer_minutes, minutes)
            } else {
                this.text = App.applicationContext().getString(R.string.settings_timer_hour)
            }
        }
    }

}
