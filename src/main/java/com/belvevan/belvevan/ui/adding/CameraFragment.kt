/*
 * Camera events come in as one-shot flags on AddingViewModel (startCamera, startVideo,
 * closeCamera, openCameraEdit); each observer clears its flag before acting. The back camera is
 * opened in onResume or on the startCamera event and released in onPause. Preview starts only once
 * both the camera and the SurfaceView's surface exist, whichever arrives last. A photo or a
 * finished video is not handled directly: it is posted to openCameraEdit, and the observer then
 * routes it through onMediaReady, the same path a gallery pick takes.
 */
package com.belvevan.belvevan.ui.adding

import android.hardware.Camera
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.belvevan.belvevan.MainActivity
import com.belvevan.belvevan.R
import com.belvevan.belvevan.ui.home.chat.ChatsViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Takes a photo or records a video with the device's back camera (android.hardware.Camera) into
 * MainActivity's output directory. The library button picks from the gallery instead. Either way
 * the media arrives through AddingViewModel.openCameraEdit: in CAMERA mode it opens the editor, in
 * CHAT mode it goes to the open chat.
 */
open class CameraFragment : Fragment() {

    companion object {
        /**
         * Argument key for the mode; onMediaReady compares it only with CHAT, so CAMERA, any other
         * value or missing arguments all lead to the editor.
         */
        private const val TYPE = "TYPE"
        const val CAMERA = "CAMERA"
        const val CHAT = "CHAT"

        /**
         * The milliseconds field lets two shots taken within the same second get different file
         * names.
         */
        private const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"

        fun newInstance(type: String): CameraFragment {
            val fragment = CameraFragment()
            fragment.arguments = bundleOf(TYPE to type)
            return fragment
        }
    }

    private val addingViewModel: AddingViewModel by activityViewModels()
    private val chatsViewModel: ChatsViewModel by activityViewModels()

    /**
     * Non-null exactly while the camera device is open; startCamera uses this to avoid opening it
     * twice.
     */
    private var camera: Camera? = null
    private var cameraId = 0
    private var cameraOrientation = 0
    /**
     * Set only while the preview surface exists; startPreview and startVideo skip the preview when
     * it is null.
     */
    private var surfaceHolder: SurfaceHolder? = null

    /**
     * Non-null while recording, which the video button uses to choose between stop and start.
     */
    private var mediaRecorder: MediaRecorder? = null
    private var videoFile: File? = null
    /**
     * Guards against a second takePicture before the first JPEG callback has run.
     */
    private var takingPicture = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_camera, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The surface may be created before or after the camera opens, so both surfaceCreated and
        // startCamera call startPreview.
        requireView().findViewById<SurfaceView>(R.id.previewView).holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                surfaceHolder = holder
                startPreview()
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                surfaceHolder = null
            }
        })

        // Each event is set back once handled, so a camera opened later does not receive it again.
        addingViewModel.startCamera.observe(viewLifecycleOwner) {
            if (it == true) {
                addingViewModel.startCamera(false)
                startCamera()
            }
        }
        addingViewModel.startVideo.observe(viewLifecycleOwner) {
            // Without an open camera the event waits for onResume.
            if (it == true && camera != null) {
                addingViewModel.startVideo(false)
                startVideo()
            }
        }
        // Removing this fragment triggers onPause, which releases the camera.
        addingViewModel.closeCamera.observe(viewLifecycleOwner) {
            if (it == true) {
                addingViewModel.closeCamera(false)
                parentFragmentManager.beginTransaction().remove(this).commit()
            }
        }
        addingViewModel.openCameraEdit.observe(viewLifecycleOwner) { uri ->
            if (uri != null) {
                addingViewModel.openCameraEdit(null)
                onMediaReady(uri)
            }
        }

        requireView().findViewById<ImageButton>(R.id.closeCameraBtn).setOnClickListener {
            requireActivity().onBackPressed()
        }
        requireView().findViewById<ImageButton>(R.id.captureBtn).setOnClickListener {
            takePhoto()
        }
        requireView().findViewById<ImageButton>(R.id.videoBtn).setOnClickListener {
            // A second press while recording stops the recording and hands the file on.
            if (mediaRecorder != null) {
                stopVideo()
            } else if ((requireActivity() as MainActivity).audioPermissionGranted()) {
                startVideo()
            } else {
                // MainActivity answers code 15 with startVideo(true).
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    MainActivity.REQUIRED_PERMISSION_AUDIO,
                    MainActivity.REQUEST_CODE_PERMISSION_AUDIO
                )
            }
        }
        requireView().findViewById<ImageButton>(R.id.libraryBtn).setOnClickListener {
            (requireActivity() as MainActivity).openLibrary(
                MainActivity.CAMERA_MEDIA_PICKER_SELECT,
                MainActivity.CAMERA_REQUEST_CODE_PERMISSION_GALLERY
            )
        }

        // MainActivity answers code 10 with startCamera(true), or closeCamera(true) on denial.
        if (!(requireActivity() as MainActivity).cameraPermissionGranted()) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                MainActivity.REQUIRED_PERMISSION_CAMERA,
                MainActivity.REQUEST_CODE_PERMISSION_CAMERA
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // startCamera returns at once if the camera is already open, so repeated resumes are
        // harmless.
        if ((requireActivity() as MainActivity).cameraPermissionGranted()) startCamera()
        // Picks up a startVideo event that arrived while the camera was closed.
        if (camera != null && addingViewModel.startVideo.value == true) {
            addingViewModel.startVideo(false)
            startVideo()
        }
    }

    override fun onPause() {
        super.onPause()
        // Frees the recorder and the camera; onResume opens them again.
        releaseCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The chat and My24 openers let the camera draw under the system bars.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    /**
     * Hands a shot or a picked file on: to the chat in CHAT mode, else to the editor.
     */
    private fun onMediaReady(uri: Uri) {
        if (arguments?.getString(TYPE) == CHAT) {
            chatsViewModel.mediaSelected(uri)
            // Returns to the chat screen without opening the editor.
            parentFragmentManager.popBackStack()
        } else {
            openEditor(uri)
        }
    }

    /**
     * Open so a subclass can send the media somewhere other than EditMediaFragment.
     */
    protected open fun openEditor(uri: Uri) {
        requireActivity().supportFragmentManager.beginTransaction()
            .add(R.id.overlap_host_fragment, EditMediaFragment.newInstance(uri), "EDIT_MEDIA")
            .commit()
    }

    /**
     * Does nothing if the camera is already open or the device has no back-facing camera, leaving
     * camera null so capture and video do nothing.
     */
    private fun startCamera() {
        if (camera != null) return
        val info = Camera.CameraInfo()
        // getCameraInfo refills the shared info object for each id; firstOrNull stops at the first
        // back camera, so info still holds that camera's data when orientation is read next.
        cameraId = (0 until Camera.getNumberOfCameras()).firstOrNull {
            Camera.getCameraInfo(it, info)
            info.facing == Camera.CameraInfo.CAMERA_FACING_BACK
        } ?: return
        cameraOrientation = info.orientation
        camera = Camera.open(cameraId).apply {
            // The screen is portrait: the preview and the saved JPEG are turned by the sensor's
            // angle.
            setDisplayOrientation(cameraOrientation)
            // The parameters getter returns a copy, so the changed rotation takes effect only when
            // it is assigned back.
            parameters = parameters.apply { setRotation(cameraOrientation) }
        }
        startPreview()
    }

    private fun startPreview() {
        // Without a surface there is nothing to draw on; surfaceCreated calls this again later.
        val holder = surfaceHolder ?: return
        camera?.apply {
            setPreviewDisplay(holder)
            startPreview()
        }
    }

    /**
     * The recorder is released before the camera because while recording it holds the unlocked
     * camera; any partial video file stays on disk, only the reference is dropped.
     */
    private fun releaseCamera() {
        mediaRecorder?.release()
        mediaRecorder = null
        videoFile = null
        takingPicture = false
        camera?.release()
        camera = null
    }

    private fun newOutputFile(extension: String) = File(
        (requireActivity() as MainActivity).getOutputDirectory(),
        SimpleDateFormat(FILENAME_FORMAT, Locale.US).format(System.currentTimeMillis()) + extension
    )

    private fun takePhoto() {
        val c = camera ?: return
        // No photo while recording or while another shot is still pending.
        if (mediaRecorder != null || takingPicture) return
        takingPicture = true
        // The third argument is the JPEG callback, so data holds the encoded image ready to be
        // written as is.
        c.takePicture(null, null) { data, _ ->
            takingPicture = false
            val photoFile = newOutputFile(".jpg")
            photoFile.writeBytes(data)
            // Taking a picture stops the preview.
            c.startPreview()
            // Goes through the openCameraEdit observer, which calls onMediaReady.
            addingViewModel.openCameraEdit(Uri.fromFile(photoFile))
        }
    }

    private fun startVideo() {
        val c = camera ?: return
        val file = newOutputFile(".mp4")
        // MediaRecorder can use the camera only once it is unlocked; stopVideo locks it again.
        c.unlock()
        mediaRecorder = MediaRecorder().apply {
            setCamera(c)
            setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
            setVideoSource(MediaRecorder.VideoSource.CAMERA)
            // The profile sets output format, encoders and size, so it must come after both
            // sources and before the output file.
            setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH))
            // Stores the rotation as metadata so players show the clip upright.
            setOrientationHint(cameraOrientation)
            setOutputFile(file.path)
            surfaceHolder?.let { setPreviewDisplay(it.surface) }
            prepare()
            start()
        }
        videoFile = file
        // The button shows pause while recording and play again after stopVideo.
        requireView().findViewById<ImageButton>(R.id.videoBtn).setImageResource(android.R.drawable.ic_media_pause)
    }

    private fun stopVideo() {
        mediaRecorder?.apply {
            try {
                // stop throws a RuntimeException when no valid data was recorded.
                stop()
            } catch (e: RuntimeException) {
                // Stopping right after start leaves no valid data.
                videoFile?.delete()
                videoFile = null
            }
            // Released whether stop succeeded or failed.
            release()
        }
        mediaRecorder = null
        camera?.lock()
        requireView().findViewById<ImageButton>(R.id.videoBtn).setImageResource(android.R.drawable.ic_media_play)
        // Only a successfully stopped recording reaches the editor or chat; a failed one was
        // deleted and cleared above.
        videoFile?.let { addingViewModel.openCameraEdit(Uri.fromFile(it)) }
        videoFile = null
    }
}
