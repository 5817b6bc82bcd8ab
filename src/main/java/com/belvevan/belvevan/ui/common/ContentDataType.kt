/*
 * Selects which timestamp ContentDataAdapter shows for each user row.
 */
package com.belvevan.belvevan.ui.common

enum class ContentDataType {
    LIKE,
    VIEW,
    SCREENSHOT
}
