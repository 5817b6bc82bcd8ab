/*
 * Lists the three layouts the home feed can be shown in.
 */
package com.belvevan.belvevan.ui.home

enum class FeedType {
    BIG,
    SMALL,
    BY_USERS
}
