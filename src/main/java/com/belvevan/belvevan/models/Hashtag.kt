/*
 * Pairs a hashtag string with an integer count.
 */
package com.belvevan.belvevan.models

data class Hashtag(
    val hashtag : String,
    val count : Int,
)
