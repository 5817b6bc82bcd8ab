package com.belvevan.belvevan.ui.feed

enum class HistoryShowingType {
    ALL,
    FOLLOWERS,
    LIKES,
    COMMENTS
}
