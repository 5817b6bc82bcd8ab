/*
 * Lists followers for a sheet whose behaviour depends on AddingViewModel's dialog type. In SEND_TO
 * mode each row has a checkbox, and its state is kept both in the Follower's checked flag and in
 * the view model through addUserToMy24 and removeUserToMy24. In any other mode the checkbox is
 * hidden, and tapping a row passes the follower to onUserMention. Checked flags are refreshed from
 * the view model when holders are created, and binding restores each checkbox from its flag.
 */
package com.belvevan.belvevan.ui.common.bottom_sheet_dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belvevan.belvevan.databinding.SendToUsersItemBinding
import com.belvevan.belvevan.models.Follower
import com.belvevan.belvevan.ui.adding.AddingViewModel
import com.belvevan.belvevan.ui.adding.AddingViewModel.SendToBottomSheetDialogType

class SendToAdapter(var users: List<Follower>, var addingViewModel: AddingViewModel) :
    RecyclerView.Adapter<SendToAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // This runs on every holder creation, not on bind. It re-reads each user's checked state
        // from the view model so the flags match selections made earlier.
        if (addingViewModel.sendToBottomSheetDialogType == SendToBottomSheetDialogType.SEND_TO) {
            users.forEach {
                it.checked = addingViewModel.isUserChecked(it.user_id)
            }
        }
        return ViewHolder(
            SendToUsersItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = users[position]
        holder.itemBinding.user = user
        // Applies the bound user immediately, before the checkbox state is adjusted below.
        holder.itemBinding.executePendingBindings()

        if (addingViewModel.sendToBottomSheetDialogType == SendToBottomSheetDialogType.SEND_TO) {
            holder.itemBinding.userCheckBox.isChecked = user.checked
        } else {
            // Outside SEND_TO mode the checkbox is hidden and only the row tap, which mentions the
            // user, does anything.
            holder.itemBinding.userCheckBox.visibility = View.GONE
        }
    }


    override fun getItemCount(): Int = users.size

    inner class ViewHolder(var itemBinding: SendToUsersItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Listeners are attached once per holder. They look up the user by absoluteAdapterPosition
         * at click time because a reused holder shows different rows.
         */
        init {
            itemBinding.userCheckBox.setOnClickListener {
                // The checkbox has already toggled itself when this runs, so its new state decides
                // between adding and removing.
                if (itemBinding.userCheckBox.isChecked) {
                    addUserToShare(users[absoluteAdapterPosition])
                    users[absoluteAdapterPosition].checked = true
                } else {
                    removeUserToShare(users[absoluteAdapterPosition])
                    users[absoluteAdapterPosition].checked = false
                }
            }

            itemBinding.mainLayout.setOnClickListener {
                if (addingViewModel.sendToBottomSheetDialogType == SendToBottomSheetDialogType.SEND_TO) {
                    // A row tap toggles by hand. It reads the checkbox before flipping it, then
                    // updates the view model and the flag to match, so all three stay in step.
                    if (itemBinding.userCheckBox.isChecked) {
                        removeUserToShare(users[absoluteAdapterPosition])
                        itemBinding.userCheckBox.isChecked = false
                        users[absoluteAdapterPosition].checked = false
                    } else {
                        addUserToShare(users[absoluteAdapterPosition])
                        itemBinding.userCheckBox.isChecked = true
                        users[absoluteAdapterPosition].checked = true
                    }
                } else
                    addingViewModel.onUserMention(users[absoluteAdapterPosition])
            }
        }

        /**
         * Both helpers only forward to the view model, so callers must also update the Follower's
         * checked flag themselves.
         */
        fun addUserToShare(user: Follower) {
            addingViewModel.addUserToMy24(user)
        }

        fun removeUserToShare(user: Follower) {
            addingViewModel.removeUserToMy24(user)
        }
    }
}
