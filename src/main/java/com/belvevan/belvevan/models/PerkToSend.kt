/*
 * Mutable, all-nullable post settings: coordinates, caption, address text, and Int-valued options,
 * timers and privacy flags.
 */
package com.belvevan.belvevan.models

data class PerkToSend(
    var lat: Double?,
    var lon: Double?,
    var fb: Int?,
    var tw: Int?,
    var comments: Int?,
    var likes: Int?,
    var show_timer: Int?,
    var duration_timer: Int?,
    var expiration_timer: Int?,
    var caption: String?,
    var location_address: String?,
    var comments_private: Int?,
    var likes_private: Int?,
    var views_private: Int?
)
