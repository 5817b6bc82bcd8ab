/*
 * Wraps a single list of posts held in the my24 field.
 */
package com.belvevan.belvevan.models

data class My24Response(
    val my24: List<Post>
)
