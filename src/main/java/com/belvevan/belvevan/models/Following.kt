/*
 * Same shape as Followers, but its list field is named following.
 */
package com.belvevan.belvevan.models

data class Following(
    val  following : List<Follower>,
    val hide : Int
)
