/*
 * Groups profile, follower and following lists returned by a search.
 */
package com.belvevan.belvevan.models

data class ProfileSearchResponse(
    val profiles: List<Follower>,
    val followers: List<Follower>,
    val followings: List<Follower>
)
