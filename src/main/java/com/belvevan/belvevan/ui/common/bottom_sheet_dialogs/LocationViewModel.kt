/*
 * Turns either the device's last known position or a typed place name into a list of LocationBind
 * entries that observers read through LiveData. getLocations picks the path. With no name, it asks
 * the fused location client for the last fix and reverse-geocodes it on a new thread. With a name,
 * it forward-geocodes on a new thread. The first Address found is expanded by geocoding its
 * country, admin-area and locality names again, with each hit adding one entry.
 */
package com.belvevan.belvevan.ui.common.bottom_sheet_dialogs

import android.location.Address
import android.location.Geocoder
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belvevan.belvevan.App
import com.belvevan.belvevan.models.LocationBind
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnSuccessListener
import java.io.IOException
import java.util.Locale

class LocationViewModel : ViewModel() {
    /**
     * Only this class writes to this MutableLiveData; locations exposes it to observers as
     * read-only LiveData.
     */
    private val _locations = MutableLiveData<List<LocationBind>>()
    var locations: LiveData<List<LocationBind>> = _locations

    /**
     * Returns at once, and results arrive later through locations. A null name selects the
     * current-position path, and any non-null name selects a search.
     */
    fun getLocations(
            locName: String?
    ) {
        if (locName == null) {
            val mFusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(App.applicationContext())
            // lastLocation completes asynchronously. When there is no cached fix, the listener
            // gets null and nothing is published.
            mFusedLocationClient.lastLocation
                    .addOnSuccessListener(object : OnSuccessListener<Location?> {
                        override fun onSuccess(location: Location?) {
                            if (location != null) {
                                // Geocoder calls block on I/O, so they run on their own thread
                                // rather than on the listener's callback thread.
                                Thread {
                                    try {
                                        // Up to 6 candidates are requested, but only the first one
                                        // is expanded.
                                        val addresses = Geocoder(App.applicationContext(), Locale.getDefault()).getFromLocation(
                                                location.latitude,
                                                location.longitude, 6)
                                        addresses?.firstOrNull()?.let { getReadyAddresses(it) }
                                    } catch (e: IOException) {
                                    }
                                }.start()
                            }
                        }
                    })
        } else {
            // No match publishes an empty list.
            Thread {
                // If geocoding throws an IOException, nothing is posted and observers keep their
                // previous list.
                try {
                    // The Elvis branch runs only when the result is null or empty. When let runs,
                    // it yields a non-null Unit, so no extra empty list is posted.
                    Geocoder(App.applicationContext(), Locale.getDefault()).getFromLocationName(locName, 6)?.firstOrNull()?.let { getReadyAddressesBySearch(it) } ?: _locations.postValue(listOf())
                } catch (e: IOException) {
                }
            }.start()
        }
    }

    /**
     * Builds up to four entries in this order: country, admin area, locality, and locality again
     * with a "country admin locality" description. A null admin area or locality skips its
     * entries.
     */
    private fun getReadyAddresses(address: Address) {
        val locationNames: MutableList<LocationBind> = ArrayList()
        val geocoder = Geocoder(App.applicationContext(), Locale.getDefault())
        // Each entry takes its name and coordinates from re-geocoding that name, not from the
        // original address.
        val addresses = geocoder.getFromLocationName(address.countryName, 6)?.firstOrNull()
        addresses?.let { locationNames.add(LocationBind(it.countryName, "", it.latitude, it.longitude)) }
        if (address.adminArea != null) {
            val adresses = geocoder.getFromLocationName(address.adminArea, 6)?.firstOrNull()
            adresses?.let { locationNames.add(LocationBind(it.adminArea, "", it.latitude, it.longitude)) }
        }
        if (address.locality != null) {
            var adreses = geocoder.getFromLocationName(address.locality, 6)?.firstOrNull()
            adreses?.let { locationNames.add(LocationBind(it.locality, "", it.latitude, it.longitude)) }
            adreses = geocoder.getFromLocationName(address.locality, 6)?.firstOrNull()
            adreses?.let { locationNames.add(LocationBind(it.locality, it.countryName + " " + it.adminArea + " " + it.locality, it.latitude, it.longitude)) }
        }
        // This runs on a worker thread, so the list is published with postValue.
        _locations.postValue(locationNames)
    }

    /**
     * Expands only the locality, so the result has at most two entries. A null locality publishes
     * an empty list.
     */
    private fun getReadyAddressesBySearch(address: Address) {
        val locationNames: MutableList<LocationBind> = ArrayList()
        val geocoder = Geocoder(App.applicationContext(), Locale.getDefault())
        geocoder.getFromLocationName(address.countryName, 6)
        if (address.locality != null) {
            var adreses = geocoder.getFromLocationName(address.locality, 6)?.firstOrNull()
            adreses?.let { locationNames.add(LocationBind(it.locality, "", it.latitude, it.longitude)) }
            adreses = geocoder.getFromLocationName(address.locality, 6)?.firstOrNull()
            adreses?.let { locationNames.add(LocationBind(it.locality, it.countryName + " " + it.adminArea + " " + it.locality, it.latitude, it.longitude)) }
        }
        _locations.postValue(locationNames)
    }

    private fun getReadyAddresses(addresses: List<Address>) {
        val locationNames: MutableList<LocationBind> = ArrayList()
        if (addresses.isNotEmpty()) {
            for (address in addresses) {
                // Prefer the most specific name available: locality, then admin area, then country
                var locName = address.countryName
                if (address.locality != null) {
                    locName = address.locality
                } else if (address.adminArea != null) {
                    locName = address.adminArea
                }
                // For example, an address with a null locality and admin area Y gets the name Y.
                locationNames.add(LocationBind(locName, address.getAddressLine(0), address.latitude, address.longitude))
            }
        }
        // An empty input still publishes an empty list.
        _locations.setValue(locationNames)
    }
}
