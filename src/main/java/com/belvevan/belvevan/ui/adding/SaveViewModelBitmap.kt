/*
 * Decodes the fragment's media URI into a bitmap and hands it to the view model on the UI thread.
 */
package com.belvevan.belvevan.ui.adding

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.os.Build
import android.provider.MediaStore

internal fun EditMediaFragment.saveViewModelBitmap() {
    val bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val source =
                ImageDecoder.createSource(requireContext().contentResolver, media!!)
            // The copy gives a mutable ARGB_8888 bitmap, which a decoded bitmap need not be.
            ImageDecoder.decodeBitmap(source).copy(Bitmap.Config.ARGB_8888, true)
        }  else {
            MediaStore.Images.Media.getBitmap(requireContext().contentResolver, media)
        }
    requireActivity().runOnUiThread {addingViewModel.setBitmap(bitmap)}

}
