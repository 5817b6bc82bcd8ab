/*
 * Holds an array of sticker asset paths and a binding adapter that decodes a named app asset into
 * an ImageView.
 */
package com.belvevan.belvevan.models

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.belvevan.belvevan.App

import java.io.IOException

import kotlin.jvm.JvmStatic

data class Stickers(
    val stickers: Array<String>
) {
    companion object {
        @BindingAdapter("assetImage")
        @JvmStatic
        fun ImageView.loadAsset(asset: String) {
            val c: Context = App.applicationContext()
            val assets = c.assets
            try {
                // use closes the stream once decoding finishes. If the asset cannot be opened, the
                // IOException is caught and the view keeps whatever image it already had.
                assets.open(asset).use { ims ->
                    this.setImageBitmap(BitmapFactory.decodeStream(ims))
                }
            } catch (ex: IOException) {
                return
            }
        }
    }
}
