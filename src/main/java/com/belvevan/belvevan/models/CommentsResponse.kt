/*
 * Wraps a list of Comment values under the single field comment.
 */
package com.belvevan.belvevan.models

data class CommentsResponse(
    val comment : List<Comment>
)
