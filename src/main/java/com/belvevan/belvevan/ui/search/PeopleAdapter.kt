/*
 * Lists followers in a RecyclerView through data binding and asks SearchViewModel for the next
 * page when the last row of the current page is bound. Tapping a row opens that follower's
 * profile.
 */
package com.belvevan.belvevan.ui.search

import android.transition.Slide
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.belvevan.belvevan.R
import com.belvevan.belvevan.databinding.FlsFlgItemBinding
import com.belvevan.belvevan.models.Follower
import com.belvevan.belvevan.ui.profile.FlsFlgViewModel
import com.belvevan.belvevan.ui.profile.ProfileContainerFragment

class PeopleAdapter(
        var people: List<Follower>,
        var fragmentManager: FragmentManager?,
        var searchViewModel: SearchViewModel,
        var flsFlgViewModel: FlsFlgViewModel
) : RecyclerView.Adapter<PeopleAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = FlsFlgItemBinding.inflate(inflater, parent, false)
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val person = people[position]
        holder.itemBinding.apply {
            follower = person
            viewModel = flsFlgViewModel
            // Applies the bindings now instead of on the next frame, so a recycled row does not
            // briefly show the previous follower.
            executePendingBindings()
        }

        // load more
        if (position == searchViewModel.offset + searchViewModel.limit - 1) {
            searchViewModel.goToNextPage()
        }
    }

    override fun getItemCount(): Int = people.size

    inner class ViewHolder(var itemBinding: FlsFlgItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        init {
            itemBinding.followerCardView.setOnClickListener {
                // The id is looked up at click time, so it comes from the current list at the
                // row's current position.
                val containerFragment = ProfileContainerFragment.newInstance(people[absoluteAdapterPosition].id)

                containerFragment.apply {
                    enterTransition = Slide()
                    exitTransition = Slide()
                }

                // add keeps the current screen underneath, and addToBackStack lets Back remove the
                // profile; with a null manager the tap does nothing.
                fragmentManager?.beginTransaction()
                        ?.add(R.id.fragment_container, containerFragment)
                        ?.addToBackStack(null)
                        ?.commit()
            }
        }
    }
}
