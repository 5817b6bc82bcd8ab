/*
 * Data-binding adapters that let layout XML attributes drive Glide image loads, status
 * backgrounds, visibility toggles and spanned text. Each adapter is an extension on the view it
 * targets and runs whenever its bound expressions change. The two text adapters build a
 * SpannableStringBuilder, decorate it, then assign it as the view's text.
 */
package com.belvevan.belvevan

import android.graphics.Bitmap
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ImageSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.fragment.app.FragmentManager

import com.belvevan.belvevan.utils.ViewUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.imageview.ShapeableImageView

@BindingAdapter("circleImageUrl")
fun ShapeableImageView.loadCircleImage(imageUrl: String?) {
    // Glide.with(this) ties the request to the view, and the placeholder colour fills the view
    // while the load is pending.
    Glide.with(this)
        .load(imageUrl)
        .placeholder(R.color.colorVeryLowAccent)
        .into(this)
}

@BindingAdapter("imageUrl")
fun ImageView.loadImage(imageUrl: String?) {
    Glide.with(this)
        .load(imageUrl)
        .placeholder(R.color.colorVeryLowAccent)
        .into(this)
}

@BindingAdapter("online")
fun ImageView.checkOnline(online: Int) {
    if (online == 1) {
        // Any value other than 1, including 0 or negatives, gets the offline colour.
        background = App.applicationContext().getDrawable(R.color.colorHomeFeedItemOnline)
    } else {
        background = App.applicationContext().getDrawable(R.color.colorHomeFeedItemOffline)
    }
}

@BindingAdapter("verified")
fun ImageView.checkVerified(verified: Int) {
    if (verified == 1) {
        // GONE rather than INVISIBLE, so an unverified user leaves no empty gap in the layout.
        visibility = View.VISIBLE
    } else {
        visibility = View.GONE
    }
}

/**
 * All three attributes must be bound for this adapter to be used. A null or empty coverUrl falls
 * back to imageUrl, so coverUrl "" with imageUrl "a.jpg" loads "a.jpg". CenterCrop runs first, so
 * the corner radius applies to the cropped, view-sized image.
 */
@BindingAdapter(value = ["imageUrl","coverUrl","imageRoundedCorners"])
fun ImageView.loadRoundedImageOrCover(imageUrl: String?,coverUrl: String?,roundedCorners: Int) {
    Glide.with(this)
        .load(if(coverUrl.isNullOrEmpty()) imageUrl else coverUrl)
        .transform(CenterCrop(), RoundedCorners(roundedCorners))
        .placeholder(R.color.colorBombay)
        .into(this)
}

/**
 * Takes a non-null Bitmap and always uses a fixed 20 px corner radius.
 */
@BindingAdapter(value = ["roundedImage"])
fun ImageView.loadRoundedImage(image: Bitmap) {
    Glide.with(this)
        .load(image)
        .transform(CenterCrop(), RoundedCorners(20))
        .placeholder(R.color.colorBombay)
        .into(this)
}

/**
 * Unlike loadRoundedImageOrCover there is no CenterCrop, so the corners round the image at its own
 * scaled size.
 */
@BindingAdapter(value = ["roundedImageUrl","imageRoundedCorners"])
fun ImageView.loadRoundedImage(imageUrl: String?,roundedCorners: Int) {
    Glide.with(this)
        .load(imageUrl)
        .transform(RoundedCorners(roundedCorners))
        .placeholder(R.color.colorBombay)
        .into(this)
}

/**
 * The button shows only when both values match: following 1 with followBtn 1 shows it, while
 * followBtn 0 hides it.
 */
@BindingAdapter("following","followBtn")
fun Button.alreadyFollowOrNot(following: Int,followBtn: Int) {
    if (following == followBtn) {
        visibility = View.VISIBLE
    } else {
        visibility = View.GONE
    }
}

@BindingAdapter(value = ["fullname","verified"])
fun TextView.nameWithVerify(name: String?,verified: Int) {
    // A null name leaves the current text untouched.
    if (name != null) {
        val builder = SpannableStringBuilder()
        builder.append(name)
        if (verified == 1) {
            val icon = ContextCompat.getDrawable(App.applicationContext(), R.drawable.verification)!!
            // Square bounds of lineHeight keep the icon as tall as one line of text.
            icon.setBounds(0, 0, lineHeight, lineHeight)
            val span = ImageSpan(icon)
            // The icon replaces only the second of the two appended spaces, and the first stays as
            // a gap. For "Ann" the length becomes 5, so the span covers index 4 to 5.
            builder.append("  ").setSpan(span, builder.length - 1, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        text = builder
    }
}

@BindingAdapter(value = ["textContent","fragmentManager","fragmentContainer"])
fun TextView.setTextContent(text: String?,fragmentManager: FragmentManager,fragmentContainer: Int) {
    if (text != null) {
        val builder = SpannableStringBuilder()
        builder.append(text)
        // Mentions are marked before hashtags on the same builder.
        ViewUtils.defineMentions(builder, fragmentManager, fragmentContainer)
        ViewUtils.defineHashtags(builder, fragmentManager, fragmentContainer)
        this.text = builder
        // Lets taps reach any clickable spans added above; without it such spans render but do not
        // respond.
        movementMethod = LinkMovementMethod.getInstance()
    }
}
