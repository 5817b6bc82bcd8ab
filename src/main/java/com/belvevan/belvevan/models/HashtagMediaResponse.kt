/*
 * Wraps a list of Post values under the field photo_video.
 */
package com.belvevan.belvevan.models

data class HashtagMediaResponse(
    val photo_video : List<Post>,
)
