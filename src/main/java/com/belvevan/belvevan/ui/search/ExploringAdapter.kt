/*
 * Shows a list of posts in a RecyclerView and opens the tapped post full screen. Each row is bound
 * through its generated ExploringItemBinding. A tap builds a picture or video fragment from the
 * post and adds it to the fragment container over the current screen.
 */
package com.belvevan.belvevan.ui.search

import android.transition.Slide
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.belvevan.belvevan.R
import com.belvevan.belvevan.databinding.ExploringItemBinding
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.ui.common.MediaFragment
import com.belvevan.belvevan.ui.common.PictureFragment
import com.belvevan.belvevan.ui.common.VideoFragment

/**
 * posts is read both when rows are bound and when they are tapped, so replacing it must be
 * followed by a notify call to keep positions in step.
 */
class ExploringAdapter(var posts: List<Post>, var fragmentManager: FragmentManager) :RecyclerView.Adapter<ExploringAdapter.PostsViewHolder>(){
    inner class PostsViewHolder (var itemBinding: ExploringItemBinding): RecyclerView.ViewHolder(itemBinding.root) {
        init {
            // The click listener is set once per holder rather than per bind, so it reads the
            // post's current position at tap time.
            itemBinding.mainLayout.setOnClickListener {
                val mediaFragment: MediaFragment =
                    if (posts[absoluteAdapterPosition].cover.isEmpty()){
                        PictureFragment.newInstance(posts[absoluteAdapterPosition])
                    } else{
                        VideoFragment.newInstance(posts[absoluteAdapterPosition])
                    }
                mediaFragment.enterTransition = Slide(Gravity.END)
                mediaFragment.exitTransition = Slide(Gravity.END)
                // add keeps the list fragment alive beneath the viewer, and addToBackStack lets
                // Back pop the viewer with its exit slide.
                fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, mediaFragment)
                    .addToBackStack(null).commit()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExploringAdapter.PostsViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ExploringItemBinding.inflate(layoutInflater, parent, false)
        return PostsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PostsViewHolder, position: Int){
        val post: Post = posts[position]
        holder.itemBinding.post = post
        // Applies the new post to the views now instead of on the next frame, so a recycled row
        // doesn't briefly show the previous post.
        holder.itemBinding.executePendingBindings()
    }

    override fun getItemCount(): Int = posts.size
}
