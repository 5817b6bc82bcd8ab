/*
 * Lists followers with a checkbox each so the user can pick whom to share with. A tap on the
 * checkbox or on the row adds or removes that Follower through shareViewModel and copies the new
 * state into its checked field, which onBindViewHolder reads back.
 */
package com.belvevan.belvevan.ui.common.bottom_sheet_dialogs

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belvevan.belvevan.databinding.ShareUsersItemBinding
import com.belvevan.belvevan.models.Follower

class ShareAdapter (
    var users: List<Follower>,
    var shareViewModel: ShareViewModel
) : RecyclerView.Adapter<ShareAdapter.ViewHolder>() {

    /**
     * Inner so its click handlers can reach the adapter's users list and shareViewModel.
     */
    inner class ViewHolder(var itemBinding: ShareUsersItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        init {
            // By the time this runs the checkbox has already toggled, so isChecked is the new
            // state: true means the user was just checked and is added.
            itemBinding.userCheckBox.setOnClickListener {
                if(itemBinding.userCheckBox.isChecked) {
                    addUserToShare(users[absoluteAdapterPosition])
                    users[absoluteAdapterPosition].checked = true
                } else{
                    removeUserToShare(users[absoluteAdapterPosition])
                    users[absoluteAdapterPosition].checked = false
                }
            }

            // A row tap does not toggle the checkbox first, so here isChecked is the old state,
            // the branches run the other way round, and the box is set by hand.
            itemBinding.mainLayout.setOnClickListener {
                if(itemBinding.userCheckBox.isChecked) {
                    removeUserToShare(users[absoluteAdapterPosition])
                    itemBinding.userCheckBox.isChecked = false
                    users[absoluteAdapterPosition].checked = false
                } else{
                    addUserToShare(users[absoluteAdapterPosition])
                    itemBinding.userCheckBox.isChecked = true
                    users[absoluteAdapterPosition].checked = true
                }
            }
        }

        private fun addUserToShare(user: Follower) {
            shareViewModel.addUser(user)
        }

        private fun removeUserToShare(user: Follower) {
            shareViewModel.removeUser(user)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ShareUsersItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = users[position]
        holder.itemBinding.user = user
        holder.itemBinding.executePendingBindings()

        // Set on every bind because a recycled row keeps the previous user's checkbox state.
        holder.itemBinding.userCheckBox.isChecked = user.checked
    }

    override fun getItemCount() = users.size
}
