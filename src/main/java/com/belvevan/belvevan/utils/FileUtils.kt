package com.belvevan.belvevan.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import com.belvevan.belvevan.MainActivity
import com.google.android.material.snackbar.Snackbar
import java.io.File

object FileUtils {

  /**
   * A file Uri gives its own path. A content Uri gives the MediaStore DATA column when the
   * provider fills it with an existing file; otherwise its stream is copied into the cache dir and
   * that copy's path is returned. Null when the stream cannot be opened.
   */
  fun getRealPathFromURI(context: Context, uri: Uri): String? {
    if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path

    context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
      val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
      if (index >= 0 && cursor.moveToFirst()) {
        val path = cursor.getString(index)
        if (path != null && File(path).exists()) return path
      }
    }

    val input = context.contentResolver.openInputStream(uri) ?: return null
    val file = File(context.cacheDir, uri.lastPathSegment?.substringAfterLast('/') ?: "media")
    input.use { stream -> file.outputStream().use { stream.copyTo(it) } }
    return file.path
  }

  /**
   * Writes the bitmap as a JPEG into a new file in the cache dir, for uploading.
   */
  fun convertBitmapToFile(context: Context, bitmap: Bitmap): File {
    val file = File(context.cacheDir, "upload_${System.currentTimeMillis()}.jpg")
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    return file
  }

  /**
   * Adds the bitmap to the gallery as a JPEG and tells the result in a snackbar on view.
   */
  fun saveToGallery(activity: MainActivity, bitmap: Bitmap, view: View) {
    val values = ContentValues().apply {
      put(MediaStore.Images.Media.DISPLAY_NAME, "BelveVan_${System.currentTimeMillis()}.jpg")
      put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
    }
    val uri = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    val saved = uri?.let { activity.contentResolver.openOutputStream(it) }
      ?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) } ?: false
    Snackbar.make(view, if (saved) "Saved to gallery" else "Could not save the image", Snackbar.LENGTH_SHORT).show()
  }
}
