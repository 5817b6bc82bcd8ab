/*
 * Wraps a file as an OkHttp request body and reports upload progress through LiveData. writeTo
 * copies the file to the sink in 2048-byte chunks, posting the percentage sent, and contentLength
 * reports the file size.
 */
package com.belvevan.belvevan.utils

import androidx.lifecycle.MutableLiveData
import java.io.File
import java.io.FileInputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

class ProgressRequestBody(private val mFile: File, private val mediaType: String,
                          private var livePercent: MutableLiveData<Float>) :
  RequestBody() {
  var numWriteToCalls = 0

  override fun contentType(): MediaType? {
    return mediaType.toMediaType()
  }

  override fun contentLength(): Long {
    return mFile.length()
  }

  /**
   * Writes the content of this request to sink.
   */
  override fun writeTo(sink: BufferedSink) {
    numWriteToCalls++
    val length = mFile.length()
    val bs = ByteArray(DEFAULT_BUFFER_SIZE)
    val inputStream = FileInputStream(mFile)
    var percent = 0f
    inputStream.use {
      var read = it.read(bs)
      var uploaded: Long = 0
      while (read != -1) {
        uploaded += read.toLong()
        sink.write(bs, 0, read)
        read = it.read(bs)
        // update progress on UI thread

        val tmpPercent = uploaded.toFloat() / length * 100f
        // Posts only after a gain of more than one point since the last post, or at 100; e.g. a
        // 100000-byte file gains about 2.05 points per chunk, so each chunk posts.
        if (tmpPercent - percent > 1 || tmpPercent == 100f) {
          // postValue is used because writeTo runs on OkHttp's writing thread.
          livePercent.postValue(tmpPercent)
          percent = tmpPercent
        }
      }
    }
  }

  companion object {
    private const val DEFAULT_BUFFER_SIZE = 2048
  }

}
