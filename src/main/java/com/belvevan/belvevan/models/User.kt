/*
 * Holds one account's profile, counters and optional error list; profile fields can change, while
 * id, token and counts cannot.
 */
package com.belvevan.belvevan.models

/**
 * User object
 */
data class User(
    val id: Int,
    val token: String,
    val salt: String?,
    var fullname: String,
    var username: String?,
    var comment: String?,
    var webSite: String?,
    var gender: Int,
    var photo: String,
    var bgPhoto: String,
    val followers: Int,
    val following: Int,
    val posts: Int,
    val error: List<String>?
) {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it; it
     * starts false.
     */
    var checked: Boolean = false
}
