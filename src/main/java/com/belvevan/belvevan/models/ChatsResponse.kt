/*
 * Holds a mutable list of Chat values beside a mutable list of error strings.
 */
package com.belvevan.belvevan.models

data class ChatsResponse(val chats: MutableList<Chat>, val error: MutableList<String>)
