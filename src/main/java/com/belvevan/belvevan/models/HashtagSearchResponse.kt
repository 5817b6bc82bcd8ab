/*
 * Wraps a list of Hashtag values under the field hashtags.
 */
package com.belvevan.belvevan.models

data class HashtagSearchResponse(
    val hashtags : List<Hashtag>,
)
