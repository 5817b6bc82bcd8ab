/*
 * Uploads the edited media when clicked. An image is rendered from the photo editor and sent
 * together with its file. A video is sent with a file holding its full-screen thumbnail. The
 * keyboard is hidden afterwards.
 */
package com.belvevan.belvevan.ui.adding

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.provider.MediaStore
import android.util.Log
import android.view.View
import com.belvevan.belvevan.utils.FileUtils
import ja.burhanrashid52.photoeditor.OnSaveBitmap
import java.io.File

internal class PublishClickListener(private val owner: EditMediaFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (owner.mediaTypeIsImage) {
            // The image upload happens inside this callback, once the editor has produced the
            // bitmap.
            owner.photoEditor.saveAsBitmap(object : OnSaveBitmap{
                override fun onBitmapReady(saveBitmap: Bitmap) {
                    owner.addingViewModel.uploadPhoto(
                        FileUtils.convertBitmapToFile(owner.requireContext(), saveBitmap!!), saveBitmap
                    )
                }

            })
        } else {
             // The media URI is turned into a file path; a null media or a path that cannot be
             // found throws here.
             val realPathFromURI = FileUtils.getRealPathFromURI(
                 owner.requireContext(),
                 owner.media!!
             )!!
             val selectedVideoPath = File(realPathFromURI)
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(selectedVideoPath.path, options)
            val bitmap = ThumbnailUtils.createVideoThumbnail(realPathFromURI, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND)
            // Without a thumbnail there is no upload, and the failure is only logged.
            if (bitmap == null) {
                Log.e("PublishClickListener", "Could not create a thumbnail for $realPathFromURI")
            } else {
                owner.addingViewModel.uploadVideo(
                    selectedVideoPath,
                    FileUtils.convertBitmapToFile(owner.requireContext(), bitmap)
                )
            }
        }
        // This runs on both branches, even when no upload was started.
        owner.hideKeyboard()

    }

}
