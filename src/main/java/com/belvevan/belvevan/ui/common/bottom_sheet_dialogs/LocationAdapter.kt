/*
 * Lists LocationBind items as data-bound rows, and tapping a row passes its location to
 * AddingViewModel.setLocation.
 */
package com.belvevan.belvevan.ui.common.bottom_sheet_dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belvevan.belvevan.databinding.LocationsItemBinding
import com.belvevan.belvevan.models.LocationBind
import com.belvevan.belvevan.ui.adding.AddingViewModel

/**
 * Reassigning addresses does not refresh rows by itself; the adapter has to be notified.
 */
class LocationAdapter(var addresses: List<LocationBind>, var addingViewModel: AddingViewModel) : RecyclerView.Adapter<LocationAdapter.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = LocationsItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val location = addresses[position]
        holder.itemBinding.location = location
        // Applies the binding now, so a recycled row shows its new location at once instead of on
        // a later frame.
        holder.itemBinding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return addresses.size
    }

    inner class ViewHolder(var itemBinding : LocationsItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        init {
            // The listener is set once per holder and reads the bound location at click time, so
            // it follows rebinding to other positions.
            itemBinding.mainLayout.setOnClickListener {
                // The !! relies on onBindViewHolder having set location before the row can be
                // tapped.
                addingViewModel.setLocation(itemBinding.location!!)
            }
        }
    }



}
