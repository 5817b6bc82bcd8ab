package com.belvevan.belvevan.models

data class ChatSocketMessage(
    val chat_id: Int,
    val mode: Int,
    val sending_list: MutableList<Int>,
    var id_user_from: Int,
    val user_from_name: String,
    val photo: String,
    var message: String?,
    val uid: String,
    val date: Long,
    val id: Int,
    val media: Int,
    val online: Int,
    val screen: MutableList<Int>?
) {
    /**
     * Converts to an unread ChatMessage with to_user and read_time at 0; chat_id, mode,
     * sending_list and uid are not carried over.
     */
    fun getChatMessage(): ChatMessage {
        return ChatMessage(
            id,
            user_id = id_user_from,
            to_user = 0,
            date = date,
            message = message,
            name = user_from_name,
            photo = photo,
            online = online,
            read_time = 0L,
            read = 0,
            media = media,
            screen = screen,
            chat_users = null
        )
    }
}
