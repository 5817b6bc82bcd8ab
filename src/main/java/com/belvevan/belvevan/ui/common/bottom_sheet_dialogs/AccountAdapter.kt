/*
 * Shows stored users as rows with a checkbox each and keeps a single selection. Selecting a row,
 * by the checkbox or the row itself, stores it in selectedUser, sets its checked flag, clears the
 * flag on every other user and rebinds all rows. Deselecting clears both. onBindViewHolder copies
 * each user's checked flag onto the checkbox, so the flags in users, not the recycled views, hold
 * the selection state.
 */
package com.belvevan.belvevan.ui.common.bottom_sheet_dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belvevan.belvevan.databinding.ChangeAccountItemBinding
import com.belvevan.belvevan.models.User

class AccountAdapter(var users: List<User>) :
    RecyclerView.Adapter<AccountAdapter.ViewHolder>() {

    /**
     * Stays null until a row is tapped, even if a user arrives with checked already set; callers
     * read null as no choice made.
     */
    var selectedUser: User? = null

    inner class ViewHolder(var itemBinding: ChangeAccountItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        init {

            // By the time this listener runs, the click has already toggled the checkbox, so
            // isChecked is its new state.
            itemBinding.userCheckBox.setOnClickListener {
                if (itemBinding.userCheckBox.isChecked) {
                    // set user selected
                    selectedUser = users[absoluteAdapterPosition]
                    users[absoluteAdapterPosition].checked = true
                    uncheckOther()
                } else {
                    users[absoluteAdapterPosition].checked = false
                    selectedUser = null
                }
            }

            // A row tap toggles the checkbox by hand and then updates the same state as the
            // checkbox listener.
            itemBinding.mainLayout.setOnClickListener {
                if (itemBinding.userCheckBox.isChecked) {
                    // deselect user
                    selectedUser = null
                    itemBinding.userCheckBox.isChecked = false
                    users[absoluteAdapterPosition].checked = false
                } else {
                    // select user
                    selectedUser = users[absoluteAdapterPosition]
                    itemBinding.userCheckBox.isChecked = true
                    users[absoluteAdapterPosition].checked = true
                    uncheckOther()
                }
            }

        }

        /**
         * Any other row may have shown a check, so every row is rebound after the flags are
         * cleared.
         */
        internal fun uncheckOther() {
            users.forEach {
                if (it != selectedUser) {
                    it.checked = false
                }
            }
            notifyDataSetChanged()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ChangeAccountItemBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = users[position]
        holder.itemBinding.user = user
        holder.itemBinding.executePendingBindings()
        // Set on every bind because holders are reused; without it a recycled checkbox would keep
        // the previous row's state.
        holder.itemBinding.userCheckBox.isChecked = user.checked
    }

    override fun getItemCount(): Int {
        return users.size
    }
}
