/*
 * Wraps a Post with two flags: whether its checkbox shows and whether it is marked for deletion.
 * It also supplies data-binding adapters that draw a saved post's thumbnail and show or hide that
 * checkbox.
 */
package com.belvevan.belvevan.models

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import kotlin.jvm.JvmStatic

data class SavedPost(var post: Post, var checkBoxVisible: Boolean, var checkedToDelete: Boolean) {

    companion object {
        @BindingAdapter("savedPostToShow")
        @JvmStatic
        fun ImageView.representSavedPost(post: Post) {
            // Loads the cover when it is non-empty, otherwise the filename. Center-crops first so
            // the rounded corners are cut on the cropped image.
            Glide.with(this)
                .load(
                    if (post.cover.isNotEmpty()) post.cover else post.filename
                )
                .transform(
                    CenterCrop(),
                    RoundedCorners(10)
                )
                .into(this)
        }

        @BindingAdapter("checkBoxVisibility")
        @JvmStatic
        fun CheckBox.isCheckBoxVisible(visible: Boolean) {
            if (visible) {
                this.visibility = View.VISIBLE
            } else {
                // GONE rather than INVISIBLE, so a hidden checkbox takes no layout space.
                this.visibility = View.GONE
            }
        }
    }

}
