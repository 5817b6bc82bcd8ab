/*
 * Lists posts for a hashtag in a RecyclerView, binding each row through HashtagPostsItemBinding. A
 * tap opens the post in a picture or video fragment added on top of the fragment container. Both
 * the open and the back stack entry go through the supplied fragment manager, which may be null.
 */
package com.belvevan.belvevan.ui.search

import android.transition.Slide
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.belvevan.belvevan.R
import com.belvevan.belvevan.databinding.HashtagPostsItemBinding
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.ui.common.MediaFragment
import com.belvevan.belvevan.ui.common.PictureFragment
import com.belvevan.belvevan.ui.common.VideoFragment

/**
 * fragmentManager is nullable, so with no manager a tap builds the viewer but never shows it.
 */
class HashtagPostsAdapter(var posts: List<Post>, var fragmentManager: FragmentManager?,
                          var hashtagViewModel: HashtagViewModel)
    : RecyclerView.Adapter<HashtagPostsAdapter.ViewHolder>() {
    inner class ViewHolder(var itemBinding: HashtagPostsItemBinding):
        RecyclerView.ViewHolder(itemBinding.root) {
        init {
            // Set once per holder; the post is looked up by its current adapter position when
            // tapped, not when bound.
            itemBinding.mainLayout.setOnClickListener {
                val mediaFragment: MediaFragment =
                    if (posts[absoluteAdapterPosition].cover.isEmpty()){
                        PictureFragment.newInstance(posts[absoluteAdapterPosition])
                    } else{
                        VideoFragment.newInstance(posts[absoluteAdapterPosition])
                    }
                mediaFragment.enterTransition = Slide(Gravity.END)
                mediaFragment.exitTransition = Slide(Gravity.END)
                // The safe calls skip the whole transaction when fragmentManager is null;
                // otherwise Back removes the added viewer.
                fragmentManager?.beginTransaction()
                    ?.add(R.id.fragment_container, mediaFragment)
                    ?.addToBackStack(null)?.commit()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = HashtagPostsItemBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val post: Post = posts[position]
        holder.itemBinding.post = post
        // Forces the binding to update the row immediately so recycled rows show the new post
        // right away.
        holder.itemBinding.executePendingBindings()
    }

    override fun getItemCount(): Int = posts.size
}
