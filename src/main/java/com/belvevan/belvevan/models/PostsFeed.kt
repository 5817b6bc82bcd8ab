/*
 * Wraps the list of posts that make up a feed.
 */
package com.belvevan.belvevan.models

data class PostsFeed(
    val feed: List<Post>
)
