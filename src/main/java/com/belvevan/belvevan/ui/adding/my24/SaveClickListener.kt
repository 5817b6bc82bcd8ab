/*
 * On click, posts a My24 through the fragment's adding view model, branching on mediaTypeIsImage.
 * An image is saved through the photo editor, so the edited result is posted, and the post happens
 * inside the bitmap callback. A video has its media URI resolved to a file path, and that file is
 * posted together with a full-screen thumbnail made from it.
 */
package com.belvevan.belvevan.ui.adding.my24

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.provider.MediaStore
import android.util.Log
import android.view.View
import com.belvevan.belvevan.utils.FileUtils
import ja.burhanrashid52.photoeditor.OnSaveBitmap
import java.io.File

/**
 * Posts the edited image, or the video together with its thumbnail, as a My24.
 */
internal class SaveClickListener(private val fragment: My24EditMediaFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        if (fragment.mediaTypeIsImage) {
            fragment.photoEditor.saveAsBitmap(object : OnSaveBitmap {
                override fun onBitmapReady(saveBitmap: Bitmap) {
                    // The image is posted without a thumbnail.
                    fragment.addingViewModel.postMy24(FileUtils.convertBitmapToFile(fragment.requireContext(), saveBitmap!!), null)
                }
            })
        } else {
            // Throws if media is null or if the URI resolves to no file path.
            val path = FileUtils.getRealPathFromURI(fragment.requireContext(), fragment.media!!)!!
            val videoFile = File(path)
            val bmOptions = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(videoFile.path, bmOptions)
            // createVideoThumbnail returns null when it can't read a frame; the assertion then
            // throws before anything is posted.
            val thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND)!!

            fragment.addingViewModel.postMy24(videoFile, FileUtils.convertBitmapToFile(fragment.requireContext(), thumbnail))
        }
    }
}
