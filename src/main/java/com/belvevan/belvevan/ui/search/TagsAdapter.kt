/*
 * Lists hashtags in a RecyclerView and binds each Hashtag into its row. When the last row of the
 * current page is bound, it asks searchViewModel for the next page. A tap on a row opens a
 * HashtagFragment for that tag.
 */
package com.belvevan.belvevan.ui.search

import android.transition.Slide
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.belvevan.belvevan.R
import com.belvevan.belvevan.databinding.HashtagItemBinding
import com.belvevan.belvevan.models.Hashtag

class TagsAdapter(
        var tags: List<Hashtag>,
        var fragmentManager: FragmentManager?,
        var searchViewModel: SearchViewModel
) : RecyclerView.Adapter<TagsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = HashtagItemBinding.inflate(inflater, parent, false)
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemBinding.hashtag = tags[position]
        // Applies the new hashtag at once, so a recycled row does not show the previous tag for a
        // frame.
        holder.itemBinding.executePendingBindings()

        // load more
        if (position == searchViewModel.offsetTags + searchViewModel.limit - 1) {
            // Fires when the bound row is the last of the page that starts at offsetTags. For
            // example, with offsetTags 0 and limit 20, binding position 19 asks for the next page.
            searchViewModel.goToNextTagsPage()
        }
    }

    override fun getItemCount(): Int = tags.size

    inner class ViewHolder(var itemBinding: HashtagItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        init {
            itemBinding.followerCardView.setOnClickListener {
                // The position is read at tap time, so the tag opened is the one in that row when
                // it is tapped.
                val hashtagFragment = HashtagFragment.newInstance(tags[absoluteAdapterPosition].hashtag)

                hashtagFragment.apply {
                    enterTransition = Slide()
                    exitTransition = Slide()
                }

                // Added on top of the search page and put on the back stack, so Back returns
                // here; with a null fragmentManager the click does nothing.
                fragmentManager?.beginTransaction()
                        ?.add(R.id.fragment_container, hashtagFragment)
                        ?.addToBackStack(null)
                        ?.commit()
            }
        }
    }
}
