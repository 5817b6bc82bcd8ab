package com.belvevan.belvevan.ui.feed

enum class HistoryType(val value: Int) {
    FOLLOWERS(0),
    LIKES(1),
    COMMENTS(3),
    SHARES(4)
}
