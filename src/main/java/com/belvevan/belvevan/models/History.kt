/*
 * Wraps a list of HistoryItem values under the field history.
 */
package com.belvevan.belvevan.models

data class History(
    val history : List<HistoryItem>,
)
