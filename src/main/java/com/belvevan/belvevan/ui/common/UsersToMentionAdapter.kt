/*
 * Shows a list of Follower entries through data-bound items and passes a tapped user to whichever
 * of the two view models is non-null, or to both. The list is read by reference, so a caller who
 * changes users must notify the adapter.
 */
package com.belvevan.belvevan.ui.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belvevan.belvevan.databinding.UserMentionItemBinding
import com.belvevan.belvevan.models.Follower
import com.belvevan.belvevan.ui.adding.AddingViewModel
import com.belvevan.belvevan.ui.search.SearchViewModel

class UsersToMentionAdapter(
    var users: MutableList<Follower>,
    var searchViewModel: SearchViewModel?,
    var addingViewModel: AddingViewModel?
) : RecyclerView.Adapter<UsersToMentionAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val item = UserMentionItemBinding.inflate(inflater, parent, false)
        return ViewHolder(item)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = users[position]
        holder.itemBinding.user = user
        // This binds immediately so a recycled row does not show the previous user for a frame.
        holder.itemBinding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return users.size
    }

    /**
     * This is an inner class so the click listener can read the adapter's current users list and
     * view models.
     */
    inner class ViewHolder(var itemBinding: UserMentionItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {

        init {
            itemBinding.mainLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // absoluteAdapterPosition can be -1 (NO_POSITION) while the list is being laid
                    // out, or beyond a list that has shrunk. getOrNull turns both cases into an
                    // ignored click.
                    val user = users.getOrNull(absoluteAdapterPosition) ?: return
                    searchViewModel?.selectUserToMention(user)
                    addingViewModel?.selectUserToMention(user)
                }

            })
        }
    }
}
