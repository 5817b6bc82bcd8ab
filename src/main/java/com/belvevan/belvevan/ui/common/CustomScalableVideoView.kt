package com.belvevan.belvevan.ui.common

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView

/**
 * Plays one video through a MediaPlayer onto this TextureView, scaled to fill the view (centre
 * crop). setDataSource must come first; the player is released when the view leaves the window.
 */
class CustomScalableVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TextureView(context, attrs, defStyle), TextureView.SurfaceTextureListener {

    private var mediaPlayer: MediaPlayer? = null
    private var videoSurface: Surface? = null

    init {
        surfaceTextureListener = this
    }

    /**
     * A second call resets the existing player, so the view can be bound to another video.
     */
    fun setDataSource(path: String) {
        initializeMediaPlayer()
        mediaPlayer?.setDataSource(path)
    }

    fun prepareAsync(listener: MediaPlayer.OnPreparedListener) {
        mediaPlayer?.setOnPreparedListener(listener)
        mediaPlayer?.prepareAsync()
    }

    fun start() {
        mediaPlayer?.start()
    }

    fun stop() {
        mediaPlayer?.stop()
    }

    fun pause() {
        if (mediaPlayer?.isPlaying == true) mediaPlayer?.pause()
    }

    fun setOnCompletionListener(listener: MediaPlayer.OnCompletionListener) {
        mediaPlayer?.setOnCompletionListener(listener)
    }

    /**
     * Rewinds to the first frame; playback continues only after start().
     */
    fun startFromStart() {
        mediaPlayer?.seekTo(0)
    }

    private fun initializeMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer().apply {
                setOnVideoSizeChangedListener { _, width, height -> scaleVideoSize(width, height) }
                surfaceTexture?.let { setSurface(videoSurface ?: Surface(it).also { s -> videoSurface = s }) }
            }
        } else {
            mediaPlayer?.reset()
        }
    }

    // Centre crop: the video fills the view and the overflowing side is cut off evenly.
    private fun scaleVideoSize(videoWidth: Int, videoHeight: Int) {
        if (videoWidth == 0 || videoHeight == 0 || width == 0 || height == 0) return
        val scale = maxOf(width.toFloat() / videoWidth, height.toFloat() / videoHeight)
        val sx = videoWidth * scale / width
        val sy = videoHeight * scale / height
        setTransform(Matrix().apply { setScale(sx, sy, width / 2f, height / 2f) })
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        videoSurface?.release()
        videoSurface = Surface(surfaceTexture)
        mediaPlayer?.setSurface(videoSurface)
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        videoSurface?.release()
        videoSurface = null
        return true
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mediaPlayer?.release()
        mediaPlayer = null
        videoSurface?.release()
        videoSurface = null
    }
}
