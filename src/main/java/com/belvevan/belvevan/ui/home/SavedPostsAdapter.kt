/*
 * Shows saved posts in a RecyclerView through data binding and lets a tap either toggle a post for
 * deletion or open it for reposting. The view model's deleteMode decides which. In delete mode the
 * tap flips the item's checkedToDelete flag, redraws the rows and tells the view model to refresh
 * the delete button; otherwise it stacks a RepeatPostFragment over the overlap host container.
 */
package com.belvevan.belvevan.ui.home

import android.transition.Slide
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.belvevan.belvevan.R
import com.belvevan.belvevan.databinding.SavedPostsItemBinding
import com.belvevan.belvevan.models.SavedPost
import com.belvevan.belvevan.ui.adding.RepeatPostFragment

class SavedPostsAdapter(
    var savedPosts: List<SavedPost>,
    var fragmentManager: FragmentManager,
    var savedPostsViewModel: SavedPostsViewModel
)
    : RecyclerView.Adapter<SavedPostsAdapter.SavedPostsViewHolder>() {
    inner class SavedPostsViewHolder(var itemBinding: SavedPostsItemBinding)
        : RecyclerView.ViewHolder(itemBinding.root){
        /**
         * The listener is attached once per holder and reads itemBinding.savedPost at tap time, so
         * it acts on whichever item the holder is currently bound to.
         */
        init {
            itemBinding.content.setOnClickListener {
                if(savedPostsViewModel.deleteMode){
                    itemBinding.savedPost?.checkedToDelete = itemBinding.savedPost?.checkedToDelete!!.not()

                    // The flag is changed on the model object itself, so rows are rebound to show
                    // the new checked state.
                    notifyDataSetChanged()
                    savedPostsViewModel.updateDeleteBtn.value = true
                }else{
                    val fragment = RepeatPostFragment.newInstance(itemBinding.savedPost?.post!!)
                    fragment.enterTransition = Slide()
                    fragment.exitTransition = Slide()
                    // Using add keeps this list underneath the overlay rather than replacing it,
                    // and adding to the back stack lets Back remove the overlay and return here.
                    fragmentManager.beginTransaction()
                        .add(R.id.overlap_host_fragment, fragment)
                        .addToBackStack(null)
                        .commit()

                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedPostsViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = SavedPostsItemBinding.inflate(layoutInflater, parent, false)
        return SavedPostsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SavedPostsViewHolder, position: Int) {
        val currentNotification = savedPosts[position]
        holder.itemBinding.savedPost = currentNotification
        // Applies the binding immediately so the row shows the new item before RecyclerView
        // measures it, rather than on the next frame.
        holder.itemBinding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return savedPosts.size
    }
}
