/*
 * Holds a list of integer ids under the single field id.
 */
package com.belvevan.belvevan.models

data class HistoryToRead(
    val id: List<Int>,
)
