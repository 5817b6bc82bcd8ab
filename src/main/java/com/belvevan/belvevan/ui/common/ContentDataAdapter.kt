/*
 * Binds a list of users to rows that show each user's data and a relative time for a like, view or
 * screenshot, chosen by dataType. Tapping a row's photo or name opens that user's profile over the
 * current screen.
 */
package com.belvevan.belvevan.ui.common

import android.transition.Slide
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.belvevan.belvevan.R
import com.belvevan.belvevan.databinding.ContentDataItemBinding
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.models.UserContentData
import com.belvevan.belvevan.ui.profile.ProfileContainerFragment

class ContentDataAdapter(
    var users: List<UserContentData>,
    var context: AppCompatActivity,
    var dataType: ContentDataType
) : RecyclerView.Adapter<ContentDataAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentDataAdapter.ViewHolder {
        val binding = ContentDataItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)

    }

    override fun onBindViewHolder(holder: ContentDataAdapter.ViewHolder, position: Int) {
        val user = users[position]
        holder.itemBinding.user = user
        holder.itemBinding.executePendingBindings()

        // dataType picks which of the user's timestamps is formatted into dataTime; the when
        // covers all three enum values.
        when (dataType) {
            ContentDataType.LIKE -> { Post.getHowLongAgo( holder.itemBinding.dataTime, user.like_time) }
            ContentDataType.VIEW -> { Post.getHowLongAgo( holder.itemBinding.dataTime, user.view_time) }
            ContentDataType.SCREENSHOT -> { Post.getHowLongAgo( holder.itemBinding.dataTime, user.screenshot_time) }
        }
    }

    override fun getItemCount() = users.size

    inner class ViewHolder(var itemBinding: ContentDataItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        init {
            // absoluteAdapterPosition is read at click time, so a listener set once per holder
            // keeps working when the holder is rebound to other rows.
            itemBinding.userPhoto.setOnClickListener{ openProfile(users[absoluteAdapterPosition].user_id) }
            itemBinding.fullName.setOnClickListener{ openProfile(users[absoluteAdapterPosition].user_id) }
        }
    }

    /**
     * Adds the profile fragment to overlap_host_fragment rather than replacing what is there, and
     * records it on the back stack, so Back removes it and reveals the screen beneath.
     */
    internal fun openProfile(id: Int) {
        ProfileContainerFragment.newInstance(id).apply {
            enterTransition = Slide()
            exitTransition = Slide()
        }.let { pcf ->
            context.supportFragmentManager.beginTransaction()
                .add(R.id.overlap_host_fragment, pcf).addToBackStack(null).commit()
        }
    }
}
