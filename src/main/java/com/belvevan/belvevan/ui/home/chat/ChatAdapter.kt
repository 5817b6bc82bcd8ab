/*
 * Shows chat messages in a RecyclerView through a data-binding row layout; tapping a row's media
 * view opens a MediaDetailedFragment for that message on top of the activity's overlay container.
 */
package com.belvevan.belvevan.ui.home.chat

import android.transition.Fade
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.belvevan.belvevan.R
import com.belvevan.belvevan.databinding.ChatMessageItemBinding
import com.belvevan.belvevan.models.ChatMessage
import com.belvevan.belvevan.ui.common.MediaDetailedFragment

class ChatAdapter(var messages: List<ChatMessage>,
                  var viewModel: ChatsViewModel,
                  var activityFM: FragmentManager) : RecyclerView.Adapter<ChatAdapter.ViewHolder>() {

    inner class ViewHolder(var itemBinding: ChatMessageItemBinding): RecyclerView.ViewHolder(itemBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = ChatMessageItemBinding.inflate(inflater, parent, false)
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mes = messages[position]
        // Copies the current chat's recipients onto the message before binding so the layout can
        // read them; this changes the shared message object, and it gets null when the view model
        // has no current chat.
        mes.chat_users = viewModel.getCurrentChat()?.to_users
        holder.itemBinding.message = mes
        // Forces the binding to apply now, so the recycled row shows this message before it is
        // measured.
        holder.itemBinding.executePendingBindings()

        holder.itemBinding.media.setOnClickListener {
            val fragment = MediaDetailedFragment.newInstance(mes)
            fragment.enterTransition = Fade()
            fragment.exitTransition = Fade()
            // Uses add rather than replace, so the chat stays underneath and Back pops only the
            // overlay.
            activityFM.beginTransaction().add(R.id.overlap_host_fragment, fragment).addToBackStack(null).commit()
        }
    }

    override fun getItemCount(): Int = messages.size
}
