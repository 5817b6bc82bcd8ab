/*
 * Lets the user crop and rotate the image held in the shared AddingViewModel with a CropIwaView,
 * then saves the crop as a JPEG and passes its Uri back to the view model. onViewCreated ties the
 * crop view to the view model's bitmap, mediaUri and rotatedBitmap LiveData and wires the toolbar
 * buttons. A successful save, a crop error and the cancel button all end in cancel(), which hides
 * this fragment and shows the one tagged "EDIT_MEDIA". The correlated flag records whether a fixed
 * aspect ratio is locked: setAspectRatio sets it, and a second tap on the ratio button or reload
 * clears it.
 */
package com.belvevan.belvevan.ui.adding

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.belvevan.belvevan.MainActivity
import com.belvevan.belvevan.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.steelkiwi.cropiwa.AspectRatio
import com.steelkiwi.cropiwa.CropIwaView
import com.steelkiwi.cropiwa.config.CropIwaSaveConfig
import com.steelkiwi.cropiwa.config.InitialPosition
import com.steelkiwi.cropiwa.image.CropIwaResultReceiver
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class ImageCropFragment : Fragment() {
    /**
     * Scoped to the activity, so the bitmap and mediaUri set before this screen opens are visible
     * here, and the cropped Uri stored below is seen by the edit fragment.
     */
    private val addingViewModel: AddingViewModel by activityViewModels()
    private var cropResultReceiver: CropIwaResultReceiver? = null

    /**
     * True while a ratio picked from the bottom sheet is locked; it decides whether the ratio
     * button unlocks the frame or opens the picker.
     */
    private var correlated = false

    /**
     * Assigned only when showAspectRatioChanger opens the sheet; setAspectRatio runs only from
     * that sheet's listeners, so the dialog is set before it is dismissed.
     */
    private lateinit var dialog: BottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_image_crop, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each new bitmap resets the overlay to the bitmap's own proportions at half scale; a
        // 4000x3000 bitmap gives a 4:3 frame.
        addingViewModel.bitmap.observe(viewLifecycleOwner, {
            requireView()
                .findViewById<CropIwaView>(R.id.cropView)
                .configureOverlay()
                .setCropScale(0.5f)
                .setAspectRatio(AspectRatio(it.width, it.height))
                .apply()
        })
        // The image settings are applied before the Uri is loaded, so the picture first appears
        // centred and wholly inside the view.
        requireView()
            .findViewById<CropIwaView>(R.id.cropView)
            .configureImage()
            .setImageInitialPosition(InitialPosition.CENTER_INSIDE)
            .apply()
        requireView()
            .findViewById<CropIwaView>(R.id.cropView)
            .setImageUri(addingViewModel.mediaUri.value)

        requireView()
            .findViewById<CropIwaView>(R.id.cropView)
            .setCropSaveCompleteListener(object : CropIwaView.CropSaveCompleteListener {
                // The saved file's Uri is asserted non-null and stored in the view model, so the
                // edit screen picks up the cropped file once this fragment is hidden.
                override fun onCroppedRegionSaved(bitmapUri: Uri?) {
                    addingViewModel.setMediaUri(bitmapUri!!)
                    cancel()
                }
            })
        requireView()
            .findViewById<CropIwaView>(R.id.cropView)
            .setErrorListener(object : CropIwaView.ErrorListener {
                // Errors are only logged at debug level; the user returns to the edit screen with
                // mediaUri unchanged.
                override fun onError(e: Throwable) {
                    Log.d(this@ImageCropFragment.javaClass.simpleName, e.message, e)
                    cancel()
                }
            })

        requireView()
            .findViewById<TextView>(R.id.cancel)
            .setOnClickListener {
                cancel()
            }
        requireView()
            .findViewById<AppCompatImageButton>(R.id.ratio)
            .setOnClickListener {
                showAspectRatioChanger()
            }
        requireView()
            .findViewById<AppCompatImageButton>(R.id.reload)
            .setOnClickListener {
                reload()
            }

        // Rotate
        requireView()
            .findViewById<AppCompatImageButton>(R.id.turnRight)
            .setOnClickListener {
                // Rotation is done by the view model, and the result comes back through the
                // rotatedBitmap observer below; reload sets degrees back to 0.
                addingViewModel.changeRotation(90f)
            }
        requireView()
            .findViewById<AppCompatImageButton>(R.id.turnLeft)
            .setOnClickListener {
                addingViewModel.changeRotation(-90f)
            }
        // Shows each rotated bitmap in place of the current image; null values are ignored.
        addingViewModel.rotatedBitmap.observe(viewLifecycleOwner, {
            if (it != null) requireView()
                .findViewById<CropIwaView>(R.id.cropView)
                .setImage(it)
        })

        //Apply the crop
        requireView().findViewById<TextView>(R.id.done).setOnClickListener {
            // create output file with time
            val photoFile = File(
                (activity as MainActivity).getOutputDirectory(),
                SimpleDateFormat(
                    "yyyy-MM-dd-HH-mm-ss-SSS",
                    Locale.US
                ).format(System.currentTimeMillis()) + ".jpg"
            )
            // The file is named from the current time down to milliseconds, as
            // yyyy-MM-dd-HH-mm-ss-SSS.jpg, in the activity's output directory. Cropping writes a
            // quality-100 JPEG, and the result arrives in onCroppedRegionSaved or onError.
            requireView()
                .findViewById<CropIwaView>(R.id.cropView)
                .crop(
                    CropIwaSaveConfig.Builder(Uri.fromFile(photoFile))
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .setQuality(100)
                        .build()
                )
        }

        // Registered with enabled set to false, so this callback does not take over back presses
        // while it stays disabled.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {}
    }

    /**
     * Restores the starting state: bitmap-shaped frame with free resizing, centred image, white
     * ratio button, the original mediaUri reloaded in place of any rotated image, and rotation and
     * lock cleared. Needs a non-null bitmap in the view model.
     */
    fun reload() {
        requireView()
            .findViewById<CropIwaView>(R.id.cropView)
            .configureOverlay()
            .setAspectRatio(
                AspectRatio(
                    addingViewModel.bitmap.value!!.width,
                    addingViewModel.bitmap.value!!.height
                )
            )
            .setDynamicCrop(true)
            .apply()
        requireView()
            .findViewById<CropIwaView>(R.id.cropView)
            .configureImage()
            .setImageInitialPosition(InitialPosition.CENTER_INSIDE)
            .apply()
        requireView()
            .findViewById<AppCompatImageButton>(R.id.ratio)
            .imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                requireContext(),
                R.color.colorWhite
            )
        )
        requireView()
            .findViewById<CropIwaView>(R.id.cropView)
            .setImageUri(addingViewModel.mediaUri.value)
        // Zeroing the stored angle keeps later turns relative to the freshly reloaded, unrotated
        // image.
        addingViewModel.degrees = 0f
        // The frame is no longer locked, so the next ratio tap opens the picker instead of
        // unlocking.
        correlated = false
    }

    /**
     * Requires a fragment tagged EDIT_MEDIA; the !! fails if it is missing. Hiding, rather than
     * removing, keeps this fragment in the manager so it can be shown again.
     */
    private fun cancel() {
        val mediaEditFragment =
            requireActivity().supportFragmentManager.findFragmentByTag("EDIT_MEDIA")!!
        activity?.supportFragmentManager?.beginTransaction()!!
            .hide(this)
            .show(mediaEditFragment)
            .commit()
    }

    /**
     * Acts as a toggle: when a ratio is locked, a tap unlocks it; otherwise it opens a bottom
     * sheet of ratios.
     */
    fun showAspectRatioChanger() {
        if (correlated) {
            requireView()
                .findViewById<AppCompatImageButton>(R.id.ratio)
                .imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorWhite
                )
            )
            // Turning dynamic crop back on lets the user resize the frame freely again, and the
            // white tint marks that no ratio is locked.
            requireView()
                .findViewById<CropIwaView>(R.id.cropView)
                .configureOverlay()
                .setDynamicCrop(true)
                .apply()
            correlated = false
        } else {
            // A fresh dialog is built on each open and replaces the previous one in the field.
            dialog = BottomSheetDialog(requireContext())
            val view: View = layoutInflater.inflate(R.layout.bottom_sheet_ratio, null)

            // Original restores the bitmap's own width to height proportion.
            view.findViewById<TextView>(R.id.original).setOnClickListener {
                setAspectRatio(
                    addingViewModel.bitmap.value!!.width,
                    addingViewModel.bitmap.value!!.height
                )
            }
            view.findViewById<TextView>(R.id.square).setOnClickListener {
                setAspectRatio(1, 1)
            }

            // The list offered follows the current frame's shape: a 4:3 frame shows the landscape
            // ratios, while 3:4 or a square 1:1 frame, where width is not greater than height,
            // shows the portrait ones.
            if (requireView()
                    .findViewById<CropIwaView>(R.id.cropView)
                    .configureOverlay()
                    .aspectRatio.width
                > requireView()
                    .findViewById<CropIwaView>(R.id.cropView)
                    .configureOverlay()
                    .aspectRatio.height
            ) {
                view.findViewById<LinearLayout>(R.id.horizontalRelations).visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.verticalRelations).visibility = View.GONE

                view.findViewById<TextView>(R.id.ratio3_2).setOnClickListener {
                    setAspectRatio(3, 2)
                }
                view.findViewById<TextView>(R.id.ratio5_3).setOnClickListener {
                    setAspectRatio(5, 3)
                }
                view.findViewById<TextView>(R.id.ratio4_3).setOnClickListener {
                    setAspectRatio(4, 3)
                }
                view.findViewById<TextView>(R.id.ratio5_4).setOnClickListener {
                    setAspectRatio(5, 4)
                }
                view.findViewById<TextView>(R.id.ratio7_5).setOnClickListener {
                    setAspectRatio(7, 5)
                }
                view.findViewById<TextView>(R.id.ratio16_9).setOnClickListener {
                    setAspectRatio(16, 9)
                }
            } else {
                view.findViewById<LinearLayout>(R.id.verticalRelations).visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.horizontalRelations).visibility = View.GONE

                view.findViewById<TextView>(R.id.ratio2_3).setOnClickListener {
                    setAspectRatio(2, 3)
                }
                view.findViewById<TextView>(R.id.ratio3_5).setOnClickListener {
                    setAspectRatio(3, 5)
                }
                view.findViewById<TextView>(R.id.ratio3_4).setOnClickListener {
                    setAspectRatio(3, 4)
                }
                view.findViewById<TextView>(R.id.ratio4_5).setOnClickListener {
                    setAspectRatio(4, 5)
                }
                view.findViewById<TextView>(R.id.ratio5_7).setOnClickListener {
                    setAspectRatio(5, 7)
                }
                view.findViewById<TextView>(R.id.ratio9_16).setOnClickListener {
                    setAspectRatio(9, 16)
                }
            }

            dialog.setContentView(view)
            dialog.show()
        }
    }

    /**
     * Locks the frame to w:h with dynamic crop off, so choosing 16:9 keeps the frame at 16 wide
     * for every 9 high while it is resized. It then sets the lock flag, tints the ratio button to
     * show the lock, and closes the sheet.
     */
    private fun setAspectRatio(w: Int, h: Int) {
        requireView()
            .findViewById<CropIwaView>(R.id.cropView)
            .configureOverlay()
            .setDynamicCrop(false)
            .setAspectRatio(AspectRatio(w, h))
            .apply()
        correlated = true

        requireView()
            .findViewById<AppCompatImageButton>(R.id.ratio)
            .imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                requireContext(),
                R.color.colorImageCropCancelBtn
            )
        )
        dialog.dismiss()
    }
}
