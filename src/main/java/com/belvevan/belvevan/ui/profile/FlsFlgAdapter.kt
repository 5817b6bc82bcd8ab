/*
 * Shows a list of Follower items as cards through data binding, handing each row the shared
 * FlsFlgViewModel. Tapping a card opens a ProfileContainerFragment in fragment_container, stacked
 * over the current screen with slide transitions. The list is looked up by adapter position both
 * when binding and when clicking.
 */
package com.belvevan.belvevan.ui.profile

import android.transition.Slide
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.belvevan.belvevan.R
import com.belvevan.belvevan.databinding.FlsFlgItemBinding
import com.belvevan.belvevan.models.Follower

class FlsFlgAdapter(var followers: MutableList<Follower>, var fragmentManager: FragmentManager?, var viewModel: FlsFlgViewModel) : RecyclerView.Adapter<FlsFlgAdapter.ViewHolder>()  {

    inner class ViewHolder(var itemBinding: FlsFlgItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        init {
            itemBinding.followerCardView.setOnClickListener {
                // A zero id falls back to user_id, so a follower with id 0 and user_id 42 opens
                // profile 42.
                val profileFrg = ProfileContainerFragment.newInstance(if(followers[absoluteAdapterPosition].id == 0) followers[absoluteAdapterPosition].user_id else followers[absoluteAdapterPosition].id)
                profileFrg.enterTransition = Slide()
                profileFrg.exitTransition = Slide()

                // add keeps the current fragment underneath, and the back-stack entry lets Back
                // pop the profile. With a null fragmentManager the click does nothing.
                fragmentManager?.beginTransaction()
                    ?.add(R.id.fragment_container, profileFrg)
                    ?.addToBackStack(null)
                    ?.commit()
            }
        }

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FlsFlgItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val follower = followers[position]
        holder.itemBinding.follower = follower
        holder.itemBinding.viewModel = viewModel
        // Applies the new follower at once, so a recycled row never draws the previous item's data
        // for a frame.
        holder.itemBinding.executePendingBindings()
    }
    override fun getItemCount(): Int {
        return followers.size
    }
}
