/*
 * Pairs a list of Post values with a separate integer count.
 */
package com.belvevan.belvevan.models

data class ExploringResponse(
    val exploring : List<Post>,
    val count : Int
)
