/*
 * Decodes the fragment's media URI into a bitmap and hands it to the adding view model. The
 * setBitmap call is wrapped in runOnUiThread, so this function can be called from any thread.
 */
package com.belvevan.belvevan.ui.adding.my24

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.os.Build
import android.provider.MediaStore

internal fun My24EditMediaFragment.saveViewModelBitmap() {
    val bmp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val source = ImageDecoder.createSource(requireContext().contentResolver, media!!)
        // The copy yields a mutable ARGB_8888 bitmap, because ImageDecoder returns an immutable
        // bitmap by default.
        ImageDecoder.decodeBitmap(source).copy(Bitmap.Config.ARGB_8888, true)
    } else {
        MediaStore.Images.Media.getBitmap(requireContext().contentResolver, media)
    }

    requireActivity().runOnUiThread {
        addingViewModel.setBitmap(bmp)
    }
}
