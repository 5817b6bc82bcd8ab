/*
 * Declares the two sticker kinds as a plain enum with no data or behavior.
 */
package com.belvevan.belvevan.ui.adding

enum class StickersType {
    SPOTTY,
    SMILES
}
