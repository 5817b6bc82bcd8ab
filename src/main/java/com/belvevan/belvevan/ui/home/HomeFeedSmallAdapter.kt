/*
 * Shows posts in compact rows, opens a picture or video screen for a tapped post, and asks the
 * view model for more posts while the list scrolls. Rows are built in onCreateViewHolder and
 * filled in onBindViewHolder. The tap listener is set once per holder and reads the feed at tap
 * time. The paging check depends on the view model's offset and limit matching the feed's current
 * page, so those two values decide when the next page is requested.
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
import com.belvevan.belvevan.databinding.HomeFeedItemSmallBinding
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.ui.common.MediaFragment
import com.belvevan.belvevan.ui.common.PictureFragment
import com.belvevan.belvevan.ui.common.VideoFragment

class HomeFeedSmallAdapter(
    var feed: List<Post>,
    var fragmentManager: FragmentManager,
    var viewModel: HomeViewModel
) : RecyclerView.Adapter<HomeFeedSmallAdapter.FeedViewHolder>() {

    inner class FeedViewHolder(
        var itemBinding: HomeFeedItemSmallBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {
        init {
            itemBinding.mainLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The post is read once from the current position and then passed to whichever
                    // screen is chosen.
                    val post = feed.get(absoluteAdapterPosition)
                    // An empty cover means the post opens as a picture, and any other cover opens
                    // it as a video.
                    val fragment: MediaFragment = if (post.cover.isEmpty())
                        PictureFragment.newInstance(post, true)
                    else
                        VideoFragment.newInstance(post, true)

                    fragment.enterTransition = Slide(Gravity.END)
                    fragment.exitTransition = Slide(Gravity.END)
                    // add keeps the list underneath, and the back stack entry lets Back close the
                    // media screen.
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
        val binding = HomeFeedItemSmallBinding.inflate(inflater, parent, false)
        return FeedViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: FeedViewHolder,
        position: Int
    ) {
        val post = feed.get(position)
        holder.itemBinding.homeFeedItem = post
        // Forces the binding to apply now, so reused rows don't briefly show the old post.
        holder.itemBinding.executePendingBindings()
        // Reaching the last item of the current page requests the next one
        if (position == viewModel.offset + viewModel.limit - 1) {
            viewModel.goToNextPage()
        }
    }

    /**
     * The count follows whatever list is in feed, so replacing feed changes the count the next
     * time the RecyclerView asks.
     */
    override fun getItemCount(): Int = feed.size
}
