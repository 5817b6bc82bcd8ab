/*
 * Holds one user profile, and its companion supplies data-binding adapters that layouts invoke
 * through the named attributes. Each adapter is an extension on the view it updates, so the
 * binding passes that view as receiver and the attribute values as arguments. The follower adapter
 * reads the shared App.myProfile to decide whether the viewer owns the profile, while the others
 * use only their arguments and app string resources.
 */
package com.belvevan.belvevan.models

import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.bumptech.glide.Glide
import kotlin.jvm.JvmStatic

/* ---------------------------------------
 Profile object
-----------------------------------------*/
data class Profile(
    val id: Int,
    val fullname: String,
    val username: String?,
    val comment: String?,
    val webSite: String?,
    val gender: Int,
    val photo: String,
    val bgPhoto: String,
    val followers: Int,
    val following: Int,
    val posts: Int,
    val perks: Int,
    val i_following: Int,
    val blocked: Int,
    val online: Int,
    val hide_followers: Int,
    val hide_following: Int,
    var isVerified: Int,
    val hide_followers_emoji: String,
    val hide_following_emoji: String,
    val private: Int
) {

    companion object {
        /**
         * JvmStatic exposes each adapter as a static method, which the generated binding code
         * calls.
         */
        @JvmStatic
        @BindingAdapter("followers", "hideFollowers", "hideEmoji", "userId")
        fun TextView.showOrHideFollowers(followers: Int, hide: Int, emoji: String?, id: Int) {
            // Hidden counts are shown as the emoji to everyone but the profile owner
            if (hide == 1 && (App.myProfile == null || App.myProfile!!.id != id)) {
                // Example: with hide 1, viewer id 5 and profile id 7, the emoji is shown; a null
                // emoji leaves the text empty.
                text = emoji
                return
            }
            // Reached when counts are not hidden or the viewer owns the profile, so 12 followers
            // shows "12".
            text = followers.toString()
        }

        @JvmStatic
        @BindingAdapter("imageUrl")
        fun ImageView.loadImage(imageUrl: String?) {
            Glide.with(this)
                .load(imageUrl).into(this)
        }


        @JvmStatic
        @BindingAdapter("online")
        fun TextView.checkOnline(online: Int) {
            // Any value other than 1, such as 0 or 2, shows the offline string.
            if (online == 1) {
                text = App.applicationContext().getString(R.string.online)
            } else {
                text = App.applicationContext().getString(R.string.offline)
            }
        }


        @JvmStatic
        @BindingAdapter("webSite")
        fun TextView.setWebSiteOrHide(webSite: String?) {
            // Hides for an empty address; other values make the view visible.
            if (webSite.isNullOrEmpty()) {
                // GONE also frees the view's layout space, unlike INVISIBLE.
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
        }


        @JvmStatic
        @BindingAdapter("selectedItem")
        fun Spinner.setSelectedItem(id: Int) {
            // The bound Int is used directly as a zero-based spinner position, not matched against
            // item values.
            setSelection(id)
        }
    }

}
