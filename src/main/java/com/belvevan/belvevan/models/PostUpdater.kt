/*
 * Carries the per-post view, screenshot, like and comment counts plus error messages.
 */
package com.belvevan.belvevan.models

data class PostUpdater(
    var id: Int,
    val type: Int,
    val views: Int,
    val screenshots: Int,
    val likes: Int,
    val comments: Int,
    val error: List<String>
)
