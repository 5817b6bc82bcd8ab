/*
 * Shows each Chat as a data-bound row, and tapping a row opens a ChatFragment for that chat. The
 * new fragment is added over fragment_container on the FragmentManager passed in, and it slides in
 * from the end edge. Because the transaction goes on the back stack, pressing back removes it
 * again.
 */
package com.belvevan.belvevan.ui.home.chat

import android.transition.Slide
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.belvevan.belvevan.R
import com.belvevan.belvevan.databinding.ChatItemBinding
import com.belvevan.belvevan.models.Chat

class ChatsAdapter(var chats: List<Chat>, var fragmentManager: FragmentManager): RecyclerView.Adapter<ChatsAdapter.ViewHolder>() {

    inner class ViewHolder(var itemBinding: ChatItemBinding):RecyclerView.ViewHolder(itemBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutinflater = LayoutInflater.from(parent.context)
        val itemBinding = ChatItemBinding.inflate(layoutinflater, parent, false)
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val chat = chats[position]
        holder.itemBinding.chat = chat
        // Applies the binding at once so that a recycled row does not show the previous chat until
        // the next frame.
        holder.itemBinding.executePendingBindings()

        // The listener is set again on every bind and captures this position's chat, so a recycled
        // row opens the right conversation.
        holder.itemBinding.mainLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val fragment = ChatFragment.newInstance(chat)
                fragment.enterTransition = Slide(Gravity.END)
                fragment.exitTransition = Slide(Gravity.END)
                // add keeps the current screen under the chat, and addToBackStack(null) lets back
                // pop just this transaction.
                fragmentManager.beginTransaction().add(R.id.fragment_container, fragment).addToBackStack(null).commit()
            }
        })
    }

    override fun getItemCount(): Int {
        return chats.size
    }
}
