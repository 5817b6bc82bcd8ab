/*
 * Lists followers as selectable rows, each row backed by the users entry at its adapter position.
 * A click on the checkbox or on the row moves that user into or out of ChatsViewModel through
 * addUser and removeUser. onBindViewHolder recomputes the checkbox from getUsersToChat, so
 * recycled rows do not carry over another user's state.
 */
package com.belvevan.belvevan.ui.home.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belvevan.belvevan.databinding.ChatUsersSelectItemBinding
import com.belvevan.belvevan.models.Follower
import com.belvevan.belvevan.ui.profile.FlsFlgViewModel

class ChatUsersAdapter(var users: List<Follower>, var viewModel: FlsFlgViewModel, var chatsViewModel: ChatsViewModel) :
    RecyclerView.Adapter<ChatUsersAdapter.ViewHolder>() {

    inner class ViewHolder(var itemBinding: ChatUsersSelectItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {

        init {
            itemBinding.userCheckBox.setOnClickListener {
                // By the time onClick runs, the checkbox has already toggled itself, so isChecked
                // holds the new state.
                if (itemBinding.userCheckBox.isChecked) {
                    chatsViewModel.addUser(users[absoluteAdapterPosition])
                    itemBinding.userCheckBox.isChecked = true
                } else {
                    chatsViewModel.removeUser(users[absoluteAdapterPosition])
                    itemBinding.userCheckBox.isChecked = false
                }
            }
            itemBinding.mainLayout.setOnClickListener {
                // A row click leaves the checkbox unchanged, so the code applies the opposite of
                // its current state.
                if (itemBinding.userCheckBox.isChecked) {
                    chatsViewModel.removeUser(users[absoluteAdapterPosition])
                    itemBinding.userCheckBox.isChecked = false
                } else {
                    chatsViewModel.addUser(users[absoluteAdapterPosition])
                    itemBinding.userCheckBox.isChecked = true
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ChatUsersSelectItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val user = users[position]
        holder.itemBinding.apply {
            this.user = user
            // Applies the bound user at once, so a recycled row never draws the previous user's
            // data.
            executePendingBindings()
            // An id of 0 falls back to user_id; for example, a follower with id 0 and user_id 42
            // is checked when 42 is in the set.
            if (user.id == 0)
                userCheckBox.isChecked = chatsViewModel.getUsersToChat().contains(user.user_id)
            else
                userCheckBox.isChecked = chatsViewModel.getUsersToChat().contains(user.id)
        }
    }

    override fun getItemCount(): Int {
        return users.size
    }

}
