/*
 * Immutable value pairing an id with a name, photo and two integer fields.
 */
package com.belvevan.belvevan.models

data class ChatUser(
    val id: Int,
    val name: String,
    val photo: String,
    val online: Int,
    val isVerified: Int
)
