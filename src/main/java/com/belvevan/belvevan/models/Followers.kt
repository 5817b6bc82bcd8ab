/*
 * Holds a list of Follower values together with an integer hide field.
 */
package com.belvevan.belvevan.models

data class Followers(
    val  followers : List<Follower>,
    val hide : Int
)
