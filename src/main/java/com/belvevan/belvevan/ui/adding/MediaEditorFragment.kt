/*
 * Edits one photo or video before it is posted, as the base of the post and My24 editors. onCreate
 * reads the Uri from the arguments and resets the shared view model. onViewCreated builds the
 * PhotoEditor and pushes the Uri into addingViewModel.mediaUri; the observer of that LiveData, not
 * a direct call, shows the media, so an image that comes back cropped runs the same path. Brush
 * colour, size and typeface flow from the view model into the editor through observers. Crop hides
 * this fragment behind ImageCropFragment, and close removes both.
 */
package com.belvevan.belvevan.ui.adding

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.viewpager2.widget.ViewPager2
import com.belvevan.belvevan.MainActivity
import com.belvevan.belvevan.R
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.PhotoEditorView

/**
 * What the post editor and the My24 editor share: the photo or video the camera hands over, with
 * drawing, text, stickers and crop on a photo. Each sits over the camera under the tag
 * EDIT_MEDIA, which ImageCropFragment shows again when it is done, and adds its own tools.
 */
abstract class MediaEditorFragment(private val layout: Int) : PublicationFragment() {

    /**
     * MEDIA is the argument key for the Uri. IMAGE_CROP is the tag that both openCrop and close
     * use to find the crop screen.
     */
    companion object {
        const val MEDIA = "MEDIA"
        private const val IMAGE_CROP = "IMAGE_CROP"
    }

    /**
     * Built in onViewCreated; the observers and tool buttons use it, so it must not be touched
     * before the view exists.
     */
    lateinit var photoEditor: PhotoEditor
    /**
     * Set from the arguments and then replaced by each mediaUri emission; showMedia and
     * onViewCreated use it with !!, so it must be non-null by then.
     */
    var media: Uri? = null
    /**
     * Worked out again by showMedia each time the media changes; until then it stays true.
     */
    var mediaTypeIsImage = true

    /**
     * Position in addingViewModel.fonts. The font button moves it forward and wraps around, so the
     * first tap picks fonts[1].
     */
    private var fontIndex = 0

    // Back closes the editor; it is off while the crop screen covers it.
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            close()
        }
    }

    /** Labels of the colour tabs that serve both the brush and the text. */
    protected abstract val colorTabs: TabLayoutMediator.TabConfigurationStrategy

    /** Hands the photo to the view model for the crop screen. */
    protected abstract fun keepBitmapForCrop()

    /**
     * Called only when addingViewModel.locationOpen emits true.
     */
    protected abstract fun openLocation()

    /**
     * Called once for each hideView call. hideView only fades alpha to 0, so any change of
     * visibility after the fade is up to the listener.
     */
    protected abstract fun hideViewListener(): ViewPropertyAnimatorListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without MEDIA in the arguments this stays null, and onViewCreated then fails on media!!.
        media = arguments?.getParcelable(MEDIA)
        // New media starts from the default settings.
        addingViewModel.clear()
        // Runs before any observer is added in onViewCreated, so the first values those observers
        // get are the defaults.
        addingViewModel.clearSettings()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast requires MainActivity as the host; any other activity throws ClassCastException
        // here.
        addingViewModel.activity = requireActivity() as MainActivity
        // Tied to the view lifecycle, so the callback is dropped when the view goes;
        // onHiddenChanged switches it while the fragment stays.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        // Taps on empty parts must not reach the camera underneath.
        view.setOnClickListener(NoOpClickListener)

        // With pinch scaling on, text added later can be resized with two fingers.
        photoEditor = PhotoEditor.Builder(requireContext(), view.findViewById<PhotoEditorView>(R.id.photoEditorView))
            .setPinchTextScalable(true)
            .build()

        // LiveData hands its current value to an observer once it is active, so this value reaches
        // showMedia through the observer below.
        addingViewModel.setMediaUri(media!!)
        // The crop screen replaces mediaUri with the cropped file.
        addingViewModel.mediaUri.observe(viewLifecycleOwner) {
            media = it
            // Set on every emission, including the first, so the next openCrop builds a fresh crop
            // screen for the new image and does not show the old one.
            addingViewModel.createImageCropFragmentAgain = true
            showMedia()
        }

        setEditorObservers()
        setEditorTools()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // openCrop's hide(this) lands here with hidden = true, so back stops closing the editor
        // while the crop screen is in front.
        backPressedCallback.isEnabled = !hidden
    }

    override fun onDestroyView() {
        // Runs before super while the view still exists; it stops the looping playback that
        // showMedia started.
        requireView().findViewById<VideoView>(R.id.videoView).stopPlayback()
        super.onDestroyView()
    }

    private fun showMedia() {
        mediaTypeIsImage = isImage(media!!)
        val photoEditorView = requireView().findViewById<PhotoEditorView>(R.id.photoEditorView)
        if (mediaTypeIsImage) {
            // A photo is loaded by Glide into the editor's source image, where drawings, text and
            // stickers are laid over it.
            Glide.with(this).load(media).into(photoEditorView.source)
        } else {
            photoEditorView.visibility = View.GONE
            // A video has no editing surface, so the photo tools are hidden with the
            // PhotoEditorView.
            hidePhotoTools()
            requireView().findViewById<VideoView>(R.id.videoView).apply {
                visibility = View.VISIBLE
                // Looping is set in the prepared callback because that is where the MediaPlayer is
                // handed over.
                setOnPreparedListener { it.isLooping = true }
                setVideoURI(media)
                start()
            }
        }
    }

    /** The editing tools work on photos only. */
    protected open fun hidePhotoTools() {
        // Subclasses override this to hide their own photo-only tools as well.
        requireView().findViewById<LinearLayout>(R.id.toolsLayout).visibility = View.GONE
    }

    private fun isImage(uri: Uri): Boolean {
        // The type from the content resolver is tried first, then a guess from the file extension.
        // For example, a file Uri ending in .mp4 that the resolver cannot type gives "video/mp4".
        val type = requireContext().contentResolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
        // Only a type starting with "video/" counts as video; an unknown (null) type is treated as
        // an image.
        return type?.startsWith("video/") != true
    }

    private fun setEditorObservers() {
        addingViewModel.brushColor.observe(viewLifecycleOwner) {
            // One colour serves both tools, so the text field takes the brush colour too.
            photoEditor.brushColor = it
            requireView().findViewById<EditText>(R.id.textEdit).setTextColor(it)
        }
        addingViewModel.brushSize.observe(viewLifecycleOwner) {
            photoEditor.brushSize = it
        }
        addingViewModel.typeface.observe(viewLifecycleOwner) {
            requireView().findViewById<EditText>(R.id.textEdit).typeface = it
            // The font button is set in the same typeface, so it shows what the next text will
            // look like.
            requireView().findViewById<TextView>(R.id.fontBtn).typeface = it
        }
        addingViewModel.locationOpen.observe(viewLifecycleOwner) {
            if (it) openLocation()
        }
        // Set after the media has been queued.
        addingViewModel.closeCameraEdit.observe(viewLifecycleOwner) {
            if (it == true) {
                // LiveData keeps its last value, so it is reset to false before closing; otherwise
                // a later observer of the same view model would get true and close at once.
                addingViewModel.closeCameraEdit(false)
                close()
            }
        }
    }

    private fun setEditorTools() {
        // Each tool panel hides these main options, and its Done button brings them back.
        val mainOptionsLayout = requireView().findViewById<View>(R.id.mainOptionsLayout)

        requireView().findViewById<ImageButton>(R.id.closeBtn).setOnClickListener {
            close()
        }
        requireView().findViewById<ImageButton>(R.id.undoBtn).setOnClickListener {
            photoEditor.undo()
        }
        requireView().findViewById<ImageButton>(R.id.cropBtn).setOnClickListener {
            openCrop()
        }

        requireView().findViewById<TextView>(R.id.stickersDoneBtn).setOnClickListener {
            hideView(requireView().findViewById(R.id.stickersView))
            showView(mainOptionsLayout)
        }

        val colorsViewPager = requireView().findViewById<ViewPager2>(R.id.colorsViewPager)
        colorsViewPager.adapter = ColorsViewPagerAdapter(addingViewModel)
        // Pairs the colour pages with tabs that the subclass labels through colorTabs.
        TabLayoutMediator(
            requireView().findViewById<TabLayout>(R.id.colorsTabLayout),
            colorsViewPager,
            colorTabs
        ).attach()

        // Text
        requireView().findViewById<ImageButton>(R.id.textBtn).setOnClickListener {
            hideView(mainOptionsLayout)
            showView(requireView().findViewById(R.id.textLayout))
            showView(requireView().findViewById(R.id.colorsLayout))
        }
        requireView().findViewById<TextView>(R.id.fontBtn).setOnClickListener {
            // With three fonts the index runs 0 → 1 → 2 → 0; the button shows the name from the
            // same list entry.
            fontIndex = (fontIndex + 1) % addingViewModel.fonts.size
            addingViewModel.setTypeface(addingViewModel.fonts[fontIndex])
            requireView().findViewById<TextView>(R.id.fontBtn).text = addingViewModel.fonts[fontIndex]
        }
        requireView().findViewById<TextView>(R.id.textDoneBtn).setOnClickListener {
            val textEdit = requireView().findViewById<EditText>(R.id.textEdit)
            val text = textEdit.text.toString()
            // Blank text adds nothing, but the field is still cleared and the panel still closes.
            if (text.isNotBlank()) {
                // brushColor must already hold a value here, or the !! throws; the typeface may be
                // null.
                photoEditor.addText(addingViewModel.typeface.value, text, addingViewModel.brushColor.value!!)
            }
            textEdit.text.clear()
            hideKeyboard()
            hideView(requireView().findViewById(R.id.textLayout))
            hideView(requireView().findViewById(R.id.colorsLayout))
            showView(mainOptionsLayout)
        }

        // Brush
        requireView().findViewById<ImageButton>(R.id.drawBtn).setOnClickListener {
            // Drawing mode is on only while the draw panel is open; its Done button turns it off
            // again.
            photoEditor.setBrushDrawingMode(true)
            hideView(mainOptionsLayout)
            showView(requireView().findViewById(R.id.drawLayout))
            showView(requireView().findViewById(R.id.colorsLayout))
        }
        requireView().findViewById<SeekBar>(R.id.brushSizeSeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // fromUser is ignored, so changes made in code also reach the view model. Progress
                // 0 becomes 1f and 12 becomes 12f, so the brush size never reaches zero.
                addingViewModel.setBrushSize(maxOf(1, progress).toFloat())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        requireView().findViewById<TextView>(R.id.drawDoneBtn).setOnClickListener {
            photoEditor.setBrushDrawingMode(false)
            hideView(requireView().findViewById(R.id.drawLayout))
            hideView(requireView().findViewById(R.id.colorsLayout))
            showView(mainOptionsLayout)
        }
    }

    private fun openCrop() {
        // The photo goes to the view model before the transaction, so the crop screen can find it
        // when it opens.
        keepBitmapForCrop()
        val fragmentManager = requireActivity().supportFragmentManager
        // This fragment is hidden, not removed, so its edits survive while the crop screen is
        // shown.
        val transaction = fragmentManager.beginTransaction().hide(this)
        val cropFragment = fragmentManager.findFragmentByTag(IMAGE_CROP)
        // The crop screen is kept hidden between uses and made again for a new image.
        if (cropFragment == null || addingViewModel.createImageCropFragmentAgain) {
            // A stale crop screen is removed in the same transaction that adds the new one, so
            // there is never more than one under IMAGE_CROP.
            cropFragment?.let { transaction.remove(it) }
            transaction.add(R.id.overlap_host_fragment, ImageCropFragment(), IMAGE_CROP)
            addingViewModel.createImageCropFragmentAgain = false
        } else {
            transaction.show(cropFragment)
        }
        transaction.commit()
    }

    private fun close() {
        hideKeyboard()
        val fragmentManager = requireActivity().supportFragmentManager
        // The kept crop screen is removed along with the editor, so no hidden copy is left in the
        // fragment manager.
        val transaction = fragmentManager.beginTransaction().remove(this)
        fragmentManager.findFragmentByTag(IMAGE_CROP)?.let { transaction.remove(it) }
        transaction.commit()
    }

    fun hideKeyboard() {
        val inputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the fragment view's window token, so this may only be called while the view exists.
        inputMethodManager.hideSoftInputFromWindow(requireView().windowToken, 0)
    }

    fun showView(view: View) {
        view.visibility = View.VISIBLE
        // ViewCompat keeps one animator per view, so setListener(null) clears the listener a
        // previous hideView left behind; otherwise the end of this show would run the hide
        // listener.
        ViewCompat.animate(view)
            .alpha(1f)
            .setDuration(200)
            .setListener(null)
    }

    fun hideView(view: View) {
        // Fades to transparent over 200 ms; the subclass listener handles the end of the fade.
        ViewCompat.animate(view)
            .alpha(0f)
            .setDuration(200)
            .setListener(hideViewListener())
            .start()
    }
}
