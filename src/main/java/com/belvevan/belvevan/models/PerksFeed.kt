/*
 * Wraps a single list of posts held in the feed field.
 */
package com.belvevan.belvevan.models

data class PerksFeed(
    val feed: List<Post>
)
