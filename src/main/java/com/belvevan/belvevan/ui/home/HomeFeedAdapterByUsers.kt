/*
 * Shows a list of users and opens that user's posts when a row is tapped. The RecyclerView creates
 * each row with onCreateViewHolder and fills it from the feed in onBindViewHolder. The tap
 * listener is set once per holder and reads the feed at tap time, so it follows the holder as it
 * is reused. This adapter takes no view model, so binding rows never asks for more data.
 */
package com.belvevan.belvevan.ui.home

import android.transition.Slide
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.belvevan.belvevan.R
import com.belvevan.belvevan.databinding.HomeFeedItemByUsersBinding
import com.belvevan.belvevan.models.HomeFeedUserItem
import com.belvevan.belvevan.ui.common.PostsFragment

class HomeFeedAdapterByUsers(
    var feed: List<HomeFeedUserItem>,
    var fragmentManager: FragmentManager
) : RecyclerView.Adapter<HomeFeedAdapterByUsers.FeedViewHolder>() {

    inner class FeedViewHolder(
        var itemBinding: HomeFeedItemByUsersBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {
        init {
            // The listener sits on userLayout only, so only taps on that part of the row open the
            // posts screen.
            itemBinding.userLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Only the user's id is passed, so PostsFragment must load that user's posts
                    // on its own.
                    val fragment = PostsFragment.newInstance(feed.get(absoluteAdapterPosition).id)
                    fragment.enterTransition = Slide(Gravity.END)
                    fragment.exitTransition = Slide(Gravity.END)
                    // The screen is added over the feed and put on the back stack, so Back goes
                    // back to this list.
                    fragmentManager
                        .beginTransaction()
                        .add(R.id.fragment_container, fragment)
                        .addToBackStack(null)
                        .commit()
                }
            })
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FeedViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val binding = HomeFeedItemByUsersBinding.inflate(inflater, parent, false)
        return FeedViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: FeedViewHolder,
        position: Int
    ) {
        val homeFeedUserItem = feed.get(position)
        holder.itemBinding.homeFeedUserItem = homeFeedUserItem
        // Forces the bindings to run now, so the row is fully filled before it is drawn.
        holder.itemBinding.executePendingBindings()
    }

    override fun getItemCount(): Int = feed.size
}
