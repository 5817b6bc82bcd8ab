/*
 * Response whose messages field is one string, plus error strings.
 */
package com.belvevan.belvevan.models

data class ChatReadMessagesResponse(val messages: String, val error: List<String>)
