/*
 * Shows a list of posts in full-size rows and opens a picture or video screen for the post a user
 * taps. The RecyclerView calls onCreateViewHolder to build each row and onBindViewHolder to fill
 * it. Each holder sets its tap listener once, when it is created, and looks up the post from its
 * current position at tap time. While binding, the adapter checks the view model's paging window
 * so that loading more posts starts as the user scrolls.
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
import com.belvevan.belvevan.databinding.HomeFeedItemBinding
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.ui.common.MediaFragment
import com.belvevan.belvevan.ui.common.PictureFragment
import com.belvevan.belvevan.ui.common.VideoFragment

class HomeFeedAdapter(
    var feed: List<Post>,
    var fragmentManager: FragmentManager,
    var viewModel: HomeViewModel
) : RecyclerView.Adapter<HomeFeedAdapter.FeedViewHolder>() {

    /**
     * Inner class, so the listener can read the adapter's current feed and fragmentManager when a
     * tap happens.
     */
    inner class FeedViewHolder(
        var itemBinding: HomeFeedItemBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {
        init {
            itemBinding.mainLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The position is read when the tap happens, so a recycled holder opens the
                    // post it shows now.
                    val post = feed.get(absoluteAdapterPosition)
                    // A post with an empty cover opens as a picture, and any other post opens as a
                    // video.
                    val fragment: MediaFragment = if (post.cover.isEmpty())
                        PictureFragment.newInstance(feed.get(absoluteAdapterPosition), true)
                    else
                        VideoFragment.newInstance(feed.get(absoluteAdapterPosition), true)

                    fragment.enterTransition = Slide(Gravity.END)
                    fragment.exitTransition = Slide(Gravity.END)
                    // add keeps the feed underneath the new screen, and addToBackStack lets Back
                    // pop the screen and show the feed again.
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
        val binding = HomeFeedItemBinding.inflate(inflater, parent, false)
        return FeedViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: FeedViewHolder,
        position: Int
    ) {
        val post = feed.get(position)
        holder.itemBinding.homeFeedItem = post
        // Applies the binding at once, so a recycled row never shows the previous post's data for
        // a frame.
        holder.itemBinding.executePendingBindings()
        // Reaching the last item of the current page requests the next one
        if (position == viewModel.offset + viewModel.limit - 1) {
            viewModel.goToNextPage()
        }
    }

    override fun getItemCount(): Int = feed.size
}
