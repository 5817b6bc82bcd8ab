/*
 * Immutable value pairing a place name and region with latitude and longitude.
 */
package com.belvevan.belvevan.models

data class LocationBind(
    val name: String,
    val region: String,
    val latitude: Double,
    val longitude: Double
)
