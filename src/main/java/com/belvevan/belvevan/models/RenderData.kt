/*
 * Holds the position, size, rotation, text, font and color of one overlay as plain values.
 */
package com.belvevan.belvevan.models

data class RenderData (
    val x: Double,
    val angle: Double,
    val fontSize: Double,
    val y: Double,
    val h: Double,
    val overlayType: Double,
    val text: String,
    val w: Double,
    val textColor: String,
    val font: String
)
