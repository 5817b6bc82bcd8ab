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
     * Converts to a ChatMessage with msg_class fixed at 0; chat_id, mode, sending_list and uid are
     * not carried over.
     */
    fun getChatMessage(): ChatMessage {
        return ChatMessage(
            id,
            id_user_from = id_user_from,
            msg_class = 0,
            create_date = date,
            message = message,
            user_from_fullname = user_from_name,
            photo = photo,
            online = online,
            media = media,
            screen = screen
        )
    }
}
