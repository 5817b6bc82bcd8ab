/*
 * Pairs a post id, which is mutable, with a fixed integer type.
 */
package com.belvevan.belvevan.models

data class PostToDelete(
    var id: Int,
    val type: Int
)
