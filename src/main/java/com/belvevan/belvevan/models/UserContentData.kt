/*
 * Pairs one user's view, screenshot and like values, each with a Long time, with name, photo and
 * Int flags.
 */
package com.belvevan.belvevan.models

data class UserContentData(
    val user_id: Int,
    val view: Int,
    val view_time: Long,
    val screenshot: Int,
    val screenshot_time: Long,
    val like: Int,
    val like_time: Long,
    val fullname: String,
    val photo: String,
    val online: Int,
    val isVerified: Int
)
