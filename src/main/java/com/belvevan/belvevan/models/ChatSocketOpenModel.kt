/*
 * Immutable value holding a mode, a user id and a secret key.
 */
package com.belvevan.belvevan.models

data class ChatSocketOpenModel(val mode: Int, val id_user: Int, val secretkey: String)
