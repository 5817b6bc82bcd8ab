/*
 * Shows one location on a Google Map with a marker, plus a back button that removes the fragment.
 * The coordinates travel as strings through the argument bundle built by newInstance and are read
 * in onViewCreated. They are parsed to doubles in onMapReady, which the map fragment calls back
 * after getMapAsync, so the arguments are already read by then.
 */
package com.belvevan.belvevan.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.belvevan.belvevan.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class LocationFragment : Fragment(), OnMapReadyCallback {


    companion object {
        private const val LAT = "LAT"
        private const val LNG = "LNG"

        fun newInstance(lat: String, lng: String): LocationFragment {
            val fragment: LocationFragment = LocationFragment()
            fragment.arguments = bundleOf(LAT to lat, LNG to lng)
            return fragment
        }
    }

    /**
     * Set only from the argument bundle, so the fragment is expected to be created through
     * newInstance.
     */
    private lateinit var lat: String
    private lateinit var lng: String


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_location, container, false)
        return view

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let { bundle ->
            lat = bundle.getString(LAT)!!
            lng = bundle.getString(LNG)!!
        }

        // The back button removes this fragment directly rather than popping a back stack.
        this.view!!.findViewById<ImageButton>(R.id.goBackButton).setOnClickListener {
            removeThisFragment()
        }

        (childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)

    }

    private fun removeThisFragment() {
        // Removes only this fragment from its parent manager in a single committed transaction.
        parentFragmentManager.beginTransaction().apply { remove(this@LocationFragment) }.commit()
    }

    /**
     * By the time this runs, lat and lng have been read, because the map is requested only after
     * the arguments are read.
     */
    override fun onMapReady(googleMap: GoogleMap) {

        val location = LatLng(lat.toDouble(), lng.toDouble())
        val markerOptions = MarkerOptions().position(location)
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(location))
        // The camera ends centred on the point at zoom level 5, and the marker is added at the
        // same position.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 5f))
        googleMap.addMarker(markerOptions)
    }
}
