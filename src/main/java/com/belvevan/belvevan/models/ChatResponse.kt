/*
 * Response carrying a list of chat messages plus error strings.
 */
package com.belvevan.belvevan.models

data class ChatResponse(val messages: List<ChatMessage>, val error: List<String>)
