/*
 * Two constants naming perks page kinds: HASHTAG and MINE.
 */
package com.belvevan.belvevan.ui.perks

enum class PerksPageType {
    HASHTAG, MINE
}
