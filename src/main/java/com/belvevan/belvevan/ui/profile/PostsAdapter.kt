/*
 * Binds a profile's posts into rows through data binding, asks ProfileViewModel for the next page
 * when the last row of the current page is bound, and opens a clicked post in a media fragment.
 * The posts and profile fields are read at bind and click time, so a caller that replaces them
 * must also notify the adapter before rows change.
 */
package com.belvevan.belvevan.ui.profile

import android.transition.Slide
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.belvevan.belvevan.R
import com.belvevan.belvevan.databinding.ProfilePostsItemBinding
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.models.Profile
import com.belvevan.belvevan.ui.common.MediaFragment
import com.belvevan.belvevan.ui.common.PictureFragment
import com.belvevan.belvevan.ui.common.VideoFragment

class PostsAdapter(
    var posts: List<Post>,
    var profile: Profile,
    var fragmentManager: FragmentManager,
    var viewModel: ProfileViewModel,
) : RecyclerView.Adapter<PostsAdapter.PostsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostsViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemBinding = ProfilePostsItemBinding.inflate(layoutInflater, parent, false)
        return PostsViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: PostsViewHolder, position: Int) {
        val post = posts[position]
        holder.itemBinding.post = post
        holder.itemBinding.profile = profile
        // Applies the binding immediately so a recycled row shows the new post's data rather than
        // the previous one's.
        holder.itemBinding.executePendingBindings()
        // Paging trigger: with offset 0 and limit 20, binding position 19 requests the next page.
        if (position == (viewModel.offset+viewModel.limit)-1) viewModel.goToNextPage()
    }

    override fun getItemCount() = posts.size

    inner class PostsViewHolder(var itemBinding: ProfilePostsItemBinding): RecyclerView.ViewHolder(itemBinding.root) {
        init {
            itemBinding.mainLayout.setOnClickListener {
                // The position is read at click time, because one holder is reused for different
                // posts as the list scrolls.
                val clickedPost = posts[absoluteAdapterPosition]
                // A post with an empty cover opens as a picture; any non-empty cover opens it as a
                // video.
                var fragment: MediaFragment = if (clickedPost.cover.isEmpty()) {
                    PictureFragment.newInstance(clickedPost)
                } else {
                    VideoFragment.newInstance(clickedPost)
                }
                fragment.enterTransition = Slide(Gravity.END)
                fragment.exitTransition = Slide(Gravity.END)
                // Adds the media view on top of fragment_container and records it on the back
                // stack, so Back removes it and reveals this list again.
                fragmentManager
                    .beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .addToBackStack(null)
                    .commit()
            }
        }
    }
}
