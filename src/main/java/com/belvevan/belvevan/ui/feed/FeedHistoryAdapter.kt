/*
 * Shows a feed's history entries in a RecyclerView, with a separate row layout for follows, likes,
 * comments and shares. getItemViewType folds each entry's history_type into one of four
 * HistoryType values. onCreateViewHolder inflates the matching binding and calls the matching
 * holder constructor, which attaches click handlers. At click time, those handlers look up the
 * current entry through absoluteAdapterPosition and push a profile or post fragment.
 * onBindViewHolder fills the binding, asks the view model for the next page near the end of the
 * current one, and queues unread entries in viewModel.historyToRead.
 */
package com.belvevan.belvevan.ui.feed

import android.transition.Fade
import android.transition.Slide
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.belvevan.belvevan.R
import com.belvevan.belvevan.databinding.FeedItemCommentBinding
import com.belvevan.belvevan.databinding.FeedItemFollowBinding
import com.belvevan.belvevan.databinding.FeedItemLikeBinding
import com.belvevan.belvevan.databinding.FeedItemShareBinding
import com.belvevan.belvevan.models.HistoryItem
import com.belvevan.belvevan.ui.common.My24Fragment
import com.belvevan.belvevan.ui.common.PictureFragment
import com.belvevan.belvevan.ui.common.VideoFragment
import com.belvevan.belvevan.ui.perks.PerksFragment
import com.belvevan.belvevan.ui.profile.ProfileContainerFragment

/**
 * Profile and post screens go through the fragmentManager passed in here, while My24 overlays go
 * through activity.supportFragmentManager; history is indexed on every bind and click, so it has
 * to match what the adapter was last told about.
 */
class FeedHistoryAdapter(var history: List<HistoryItem>, var fragmentManager: FragmentManager, var viewModel: FeedViewModel, var activity: FragmentActivity) : RecyclerView.Adapter<FeedHistoryAdapter.HistoryViewHolder>() {

    /**
     * Each constructor sets exactly one of the four lateinit bindings, so reading any other one
     * throws UninitializedPropertyAccessException.
     */
    inner class HistoryViewHolder : RecyclerView.ViewHolder {
        lateinit var followBinding: FeedItemFollowBinding
        lateinit var likeBinding: FeedItemLikeBinding
        lateinit var commentBinding: FeedItemCommentBinding
        lateinit var shareBinding: FeedItemShareBinding

        constructor(binding: FeedItemFollowBinding) : super(binding.root) {
            this.followBinding = binding

            binding.profilePhoto.setOnClickListener {
                // The position is read when the click happens rather than when the holder is
                // built, so a recycled holder opens the user of the entry it currently shows.
                openProfile(history[absoluteAdapterPosition].user_id)
            }
        }

        constructor(binding: FeedItemLikeBinding) : super(binding.root) {
            this.likeBinding = binding

            binding.profilePhoto.setOnClickListener {
                openProfile(history[absoluteAdapterPosition].user_id)
            }

            likeBinding.post.setOnClickListener {
                openPost()
            }

            likeBinding.root.setOnClickListener {
                openPost()
            }
        }

        constructor(binding: FeedItemCommentBinding) : super(binding.root) {
            this.commentBinding = binding

            binding.profilePhoto.setOnClickListener {
                openProfile(history[absoluteAdapterPosition].user_id)
            }

            commentBinding.post.setOnClickListener {
                openPost()
            }

            commentBinding.root.setOnClickListener {
                openPost()
            }
        }

        constructor(binding: FeedItemShareBinding) : super(binding.root) {
            this.shareBinding = binding

            binding.profilePhoto.setOnClickListener {
                openProfile(history[absoluteAdapterPosition].user_id)
            }

            shareBinding.post.setOnClickListener {
                openPost()
            }

            shareBinding.root.setOnClickListener {
                // Entries with history_type 6 fall into the share layout, but tapping the row
                // opens the profile at to_user_id; every other share-layout entry opens the post.
                if (history[absoluteAdapterPosition].history_type == 6) {
                    openProfile(history[absoluteAdapterPosition].to_user_id)
                } else {
                    openPost()
                }
            }
        }

        fun openProfile(id: Int) {
            val profileFragment = ProfileContainerFragment.newInstance(id)
            profileFragment.enterTransition = Slide()
            profileFragment.exitTransition = Slide()

            // add plus addToBackStack(null) keeps the feed underneath, so pressing back pops the
            // profile and returns to the list.
            this@FeedHistoryAdapter.fragmentManager.beginTransaction().add(R.id.fragment_container, profileFragment).addToBackStack(null).commit()
        }

        fun openPost() {
            val historyItem = history[absoluteAdapterPosition]

            // For My24 entries, the author fields stored on the history entry are copied onto the
            // media object, which then goes to My24Fragment as a one-item list; media must be
            // non-null here or the !! throws.
            if (historyItem.is_my24 == 1) {
                val mediaItem = historyItem.media!!
                mediaItem.fullname = historyItem.media_fullname
                mediaItem.user_id = historyItem.media_user_id
                mediaItem.photo = historyItem.media_photo
                mediaItem.online = historyItem.media_online
                mediaItem.isVerified = historyItem.media_isVerified

                val my24Fragment = My24Fragment.newInstance(mutableListOf(mediaItem))
                my24Fragment.enterTransition = Fade()
                my24Fragment.exitTransition = Fade()

                this@FeedHistoryAdapter.activity.supportFragmentManager.beginTransaction().add(R.id.overlap_host_fragment, my24Fragment).addToBackStack(null).commit()
            } else {
                lateinit var postFragment: Fragment
                // The type picks the screen: 0 opens VideoFragment, 3 opens PerksFragment with the
                // media id, and any other value, such as 1, opens PictureFragment.
                when (historyItem.type) {
                    0 -> {
                        postFragment = VideoFragment.newInstance(historyItem.media!!)
                    }
                    3 -> {
                        postFragment = PerksFragment.newInstance(null, 0, historyItem.media?.id!!)
                    }
                    else -> {
                        postFragment = PictureFragment.newInstance(historyItem.media!!)
                    }
                }

                postFragment.enterTransition = Slide(Gravity.END)
                postFragment.exitTransition = Slide(Gravity.END)

                this@FeedHistoryAdapter.fragmentManager.beginTransaction().add(R.id.fragment_container, postFragment).addToBackStack(null).commit()
            }
        }
    }

    /**
     * The mapping works like this: 0 gives FOLLOWERS, 1 gives LIKES, 2 through 5 give COMMENTS,
     * and every other value, including 6 and negative numbers, gives SHARES.
     */
    private fun getHistoryType(historyType: Int): Int {
        return when (historyType) {
            0 -> { HistoryType.FOLLOWERS.value }
            1 -> { HistoryType.LIKES.value }
            in 2..5 -> { HistoryType.COMMENTS.value }
            else -> { HistoryType.SHARES.value }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getHistoryType(history[position].history_type)
    }

    override fun getItemCount(): Int {
        return history.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // The final else catches any view type that is not followers, likes or comments, which
        // matches the SHARES fallback in getHistoryType.
        if (viewType == HistoryType.FOLLOWERS.value) {
            val followBinding = FeedItemFollowBinding.inflate(inflater, parent, false)
            return HistoryViewHolder(followBinding)
        } else if (viewType == HistoryType.LIKES.value) {
            val likeBinding = FeedItemLikeBinding.inflate(inflater, parent, false)
            return HistoryViewHolder(likeBinding)
        } else if (viewType == HistoryType.COMMENTS.value) {
            val commentBinding = FeedItemCommentBinding.inflate(inflater, parent, false)
            return HistoryViewHolder(commentBinding)
        } else {
            val shareBinding = FeedItemShareBinding.inflate(inflater, parent, false)
            return HistoryViewHolder(shareBinding)
        }
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val item = history[position];
        val historyItemType = getHistoryType(item.history_type)

        // The same getHistoryType mapping used for the view type picks the binding here, so the
        // only binding touched is the one the constructor initialised.
        when (historyItemType) {
            HistoryType.FOLLOWERS.value -> {
                holder.followBinding.historyItem = item
                // Only the follow layout gets the view model; the other three layouts receive just
                // the history entry.
                holder.followBinding.viewModel = viewModel

                holder.followBinding.executePendingBindings()
            }
            HistoryType.LIKES.value -> {
                holder.likeBinding.historyItem = item

                holder.likeBinding.executePendingBindings()
            }
            HistoryType.COMMENTS.value -> {
                holder.commentBinding.historyItem = item

                holder.commentBinding.executePendingBindings()
            }
            else -> {
                holder.shareBinding.historyItem = item

                holder.shareBinding.executePendingBindings()
            }
        }

        // Paging starts when the last row of the current page is bound; for example, with offset
        // 20 and limit 20, binding position 39 calls goToNextPage. This fires every time that
        // position is bound.
        if (position == viewModel.offset + viewModel.limit - 1) viewModel.goToNextPage()

        // Setting read to 1 on the entry means a later rebind of the same row does not add its
        // history_id to historyToRead a second time.
        if (history[position].read != 1) {
            history[position].read = 1

            viewModel.historyToRead.add(history[position].history_id)

            Log.d(this.javaClass.simpleName, "${history[position].history_id} was added to historyToRead array")
        }
    }
}
