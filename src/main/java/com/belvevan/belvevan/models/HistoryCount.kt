/*
 * Holds five integer totals: all, followers, likes, comments and tagged.
 */
package com.belvevan.belvevan.models

data class HistoryCount(
    val all : Int,
    val followers : Int,
    val likes : Int,
    val comments : Int,
    val tagged : Int,
)
