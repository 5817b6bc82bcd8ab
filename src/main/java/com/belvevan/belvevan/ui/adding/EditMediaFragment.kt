/*
 * Wires this post editor to the shared AddingViewModel: onViewCreated installs LiveData observers,
 * the editing tools and the publication pane, and each later tap or result moves data through the
 * view model. Photo tags live in mentions as user and label pairs until Next turns the labels
 * still on the photo into AttachedUser records. The caption runs a small @-mention loop: the text
 * watcher records captionMentionStart and starts a search, the people observer shows results only
 * while that start is set, and the selected-user observer replaces the word. The access sheets
 * write the private and allow flags into the view model.
 */
package com.belvevan.belvevan.ui.adding

import android.graphics.Bitmap
import android.graphics.ColorMatrixColorFilter
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvevan.belvevan.R
import com.belvevan.belvevan.models.AttachedUser
import com.belvevan.belvevan.models.Follower
import com.belvevan.belvevan.ui.common.UsersToMentionAdapter
import com.belvevan.belvevan.ui.common.bottom_sheet_dialogs.EmojiFragment
import com.belvevan.belvevan.ui.common.bottom_sheet_dialogs.LocationBottomSheetDialogFragment
import com.belvevan.belvevan.ui.common.bottom_sheet_dialogs.SendToBottomSheetDialogFragment
import com.belvevan.belvevan.ui.common.bottom_sheet_dialogs.ShareBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import ja.burhanrashid52.photoeditor.OnSaveBitmap
import ja.burhanrashid52.photoeditor.PhotoEditorView
import ja.burhanrashid52.photoeditor.personal.RenderUtils

/**
 * Edits the photo or video the camera hands over for a post: besides the shared tools, colour
 * adjustment, people tags and saving on a photo; then the publication step with caption, location,
 * timers and access settings, and Publish.
 */
class EditMediaFragment : MediaEditorFragment(R.layout.fragment_edit_media) {

    companion object {
        /**
         * The Uri rides in the arguments under MEDIA, which Android restores when it recreates the
         * fragment.
         */
        fun newInstance(media: Uri): EditMediaFragment {
            val fragment = EditMediaFragment()
            fragment.arguments = bundleOf(MEDIA to media)
            return fragment
        }
    }

    /**
     * Created on the first openLocation; isInitialized is checked there before it is read.
     */
    lateinit var locationBottomSheetDialog: LocationBottomSheetDialogFragment

    // The @username labels placed on the photo, each with the user it tags.
    private val mentions = mutableListOf<Pair<Follower, View>>()
    // Where the @word being typed in the caption starts, or -1 when none is being typed.
    private var captionMentionStart = -1

    override val colorTabs: TabLayoutMediator.TabConfigurationStrategy = NoOpTabConfigurationStrategy

    override fun keepBitmapForCrop() = saveViewModelBitmap()

    override fun hideViewListener() = HideViewListener()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObservers()
        setEditingTools()
        setPublication()
        setDurationExpiration()
    }

    override fun hidePhotoTools() {
        super.hidePhotoTools()
        // Saving is offered together with the photo tools, so it disappears whenever they are
        // hidden.
        requireView().findViewById<ImageButton>(R.id.saveBtn).visibility = View.GONE
    }

    private fun setObservers() {
        // Each user picked for a tag becomes a new label on the photo; null values are skipped.
        addingViewModel.mentionSomeone.observe(viewLifecycleOwner) { user ->
            user?.let { addMention(it) }
        }
        // Results are shown only while an @word is being typed; with captionMentionStart at -1
        // they are dropped, so a late result cannot reopen the list. Each result list gets a new
        // adapter over a mutable copy.
        addingViewModel.people.observe(viewLifecycleOwner) { people ->
            if (captionMentionStart >= 0 && people != null) {
                val recycler = requireView().findViewById<RecyclerView>(R.id.mentionRecyclerView)
                recycler.adapter = UsersToMentionAdapter(people.toMutableList(), null, addingViewModel)
                recycler.visibility = View.VISIBLE
            }
        }
        // The chosen user replaces the @word in the caption through insertCaptionMention.
        addingViewModel.selectedUserToMention.observe(viewLifecycleOwner) { user ->
            user?.let { insertCaptionMention(it) }
        }
        addingViewModel.locationText.observe(viewLifecycleOwner) {
            // A null location falls back to the Add label.
            requireView().findViewById<TextView>(R.id.locationText).text = it ?: "Add"
        }
        addingViewModel.commentsAllowText.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.commentsAccessText).text = it
        }
        addingViewModel.emoji.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.emojiText).text = it ?: ""
        }
    }

    private fun setEditingTools() {
        val mainOptionsLayout = requireView().findViewById<View>(R.id.mainOptionsLayout)

        // Colour adjustment
        requireView().findViewById<ImageButton>(R.id.filterBtn).setOnClickListener {
            hideView(mainOptionsLayout)
            showView(requireView().findViewById(R.id.filterLayout))
        }
        requireView().findViewById<TextView>(R.id.filterDoneBtn).setOnClickListener {
            hideView(requireView().findViewById(R.id.filterLayout))
            showView(mainOptionsLayout)
        }
        val adjustListener = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Each bar runs 0 to 200 with the neutral value in the middle: brightness -100
                // to 100, contrast and saturation 0 to 2.
                when (seekBar.id) {
                    // For example progress 150 gives brightness 50 on the brightness bar, or 1.5
                    // on the contrast or saturation bar.
                    R.id.brightnessSeekBar -> addingViewModel.brightness = (progress - 100).toFloat()
                    R.id.contrastSeekBar -> addingViewModel.contrast = progress / 100f
                    R.id.saturationSeekBar -> addingViewModel.saturation = progress / 100f
                }
                // The matrix is rebuilt from all three stored values after any bar moves and set
                // as the colour filter of the source image view.
                addingViewModel.changeColorMatrix()
                requireView().findViewById<PhotoEditorView>(R.id.photoEditorView).source.colorFilter =
                    ColorMatrixColorFilter(addingViewModel.colorMatrix)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        }
        // One listener serves all three bars, told apart by their ids.
        requireView().findViewById<SeekBar>(R.id.brightnessSeekBar).setOnSeekBarChangeListener(adjustListener)
        requireView().findViewById<SeekBar>(R.id.contrastSeekBar).setOnSeekBarChangeListener(adjustListener)
        requireView().findViewById<SeekBar>(R.id.saturationSeekBar).setOnSeekBarChangeListener(adjustListener)

        // People tags: the sheet lists the users this one follows.
        requireView().findViewById<ImageButton>(R.id.mentionBtn).setOnClickListener {
            // The type goes into the shared view model before the sheet opens; the mentionSomeone
            // observer above turns a chosen user into a label.
            addingViewModel.sendToBottomSheetDialogType = AddingViewModel.SendToBottomSheetDialogType.MENTION
            SendToBottomSheetDialogFragment().show(childFragmentManager, null)
        }

        // Stickers
        requireView().findViewById<ImageButton>(R.id.spottyStickersBtn).setOnClickListener(SpottyStickersClickListener(this))
        requireView().findViewById<ImageButton>(R.id.smilesStickersBtn).setOnClickListener(SmilesStickersClickListener(this))

        requireView().findViewById<ImageButton>(R.id.saveBtn).setOnClickListener {
            // The callback stores the current root view in the view model before saveImage, and
            // runs only once the editor has the bitmap.
            photoEditor.saveAsBitmap(object : OnSaveBitmap {
                override fun onBitmapReady(saveBitmap: Bitmap) {
                    addingViewModel.contextView = requireView()
                    addingViewModel.saveImage(saveBitmap)
                }
            })
        }

        // Labels without a parent were removed from the photo and are skipped. A Follower id of 0
        // is replaced by user_id, so id 0 with user_id 42 is sent as 42. Each label keeps the id
        // given in addMention as viewId.
        requireView().findViewById<MaterialButton>(R.id.nextBtn).setOnClickListener {
            // The tags are measured now, where the labels were left on the photo.
            addingViewModel.attachedUsers = mentions
                .filter { (_, label) -> label.parent != null }
                .map { (user, label) ->
                    AttachedUser(
                        if (user.id == 0) user.user_id else user.id,
                        user.username,
                        Gson().toJson(RenderUtils.getRenderData(label)),
                        label.id
                    )
                }.toMutableList()
            // The list is rebuilt on each Next, so moving or removing labels before pressing it
            // again is reflected.
            showView(requireView().findViewById(R.id.publicationLayout))
        }
    }

    private fun setPublication() {
        requireView().findViewById<ImageButton>(R.id.publicationBackBtn).setOnClickListener {
            // The keyboard goes first, as the caption may still have focus.
            hideKeyboard()
            hideView(requireView().findViewById(R.id.publicationLayout))
        }

        // The layout manager is set once here; each search result only swaps the adapter.
        requireView().findViewById<RecyclerView>(R.id.mentionRecyclerView).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<EditText>(R.id.captionEdit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The whole caption is copied to the view model on every change.
                addingViewModel.caption = s.toString()
                // The word that ends at the cursor is looked up when it starts with @.
                val cursor = start + count
                // For "hi @an" with the cursor at 6, the split gives "hi" and "@an", so
                // captionMentionStart is 3 and the search runs for "an".
                val word = s.subSequence(0, cursor).split(' ', '\n').last()
                // A lone @ does not search; any other word resets the start to -1 and hides the
                // list.
                if (word.length > 1 && word.startsWith("@")) {
                    captionMentionStart = cursor - word.length
                    addingViewModel.searchPeople(word.drop(1))
                } else {
                    captionMentionStart = -1
                    requireView().findViewById<RecyclerView>(R.id.mentionRecyclerView).visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        requireView().findViewById<LinearLayout>(R.id.locationLayout).setOnClickListener {
            addingViewModel.getLocation(false)
        }
        // Stored as 1 or 0 rather than a Boolean.
        requireView().findViewById<CheckBox>(R.id.showTimerCheckBox).setOnCheckedChangeListener { _, checked ->
            addingViewModel.showTimer = if (checked) 1 else 0
        }
        requireView().findViewById<LinearLayout>(R.id.commentsAccessLayout).setOnClickListener {
            showCommentsAccess()
        }
        requireView().findViewById<LinearLayout>(R.id.likesAccessLayout).setOnClickListener {
            showLikesAccess()
        }
        requireView().findViewById<LinearLayout>(R.id.viewsAccessLayout).setOnClickListener {
            showViewsAccess()
        }
        requireView().findViewById<LinearLayout>(R.id.emojiLayout).setOnClickListener {
            childFragmentManager.beginTransaction()
                .add(R.id.emojiContainer, EmojiFragment.newInstance(null))
                .commit()
        }
        requireView().findViewById<MaterialButton>(R.id.publishBtn).setOnClickListener(PublishClickListener(this))
    }

    private fun addMention(user: Follower) {
        // brushColor must already hold a value, or the !! throws.
        photoEditor.addText(
            addingViewModel.typeface.value,
            getString(R.string.mention, user.username),
            addingViewModel.brushColor.value!!
        )
        // The editor adds each text as its last child.
        val photoEditorView = requireView().findViewById<PhotoEditorView>(R.id.photoEditorView)
        val label = photoEditorView.getChildAt(photoEditorView.childCount - 1)
        // A fresh id tells the labels apart; Next sends it as viewId.
        label.id = View.generateViewId()
        // The pair stays even if the label is later deleted; Next skips labels with no parent.
        mentions.add(user to label)
    }

    private fun insertCaptionMention(user: Follower) {
        val captionEdit = requireView().findViewById<EditText>(R.id.captionEdit)
        val start = captionMentionStart
        // Nothing is replaced when no @word is being typed.
        if (start < 0) return
        // Replaces the @word being typed; the text change then closes the list.
        val text = captionEdit.text
        // The @word ends at the next space or newline, or at the end of text: for "hi @ab" with
        // start 3, end is 6 and picking abcd gives "hi @abcd ".
        val end = (start until text.length).firstOrNull { text[it] == ' ' || text[it] == '\n' } ?: text.length
        text.replace(start, end, "@${user.username} ")
    }

    override fun openLocation() {
        // The sheet only hides itself when a place is chosen, so it is shown again while still added.
        if (!this::locationBottomSheetDialog.isInitialized || !locationBottomSheetDialog.isAdded) {
            // A new sheet is made when none exists yet or the last one is no longer added.
            locationBottomSheetDialog = LocationBottomSheetDialogFragment()
            locationBottomSheetDialog.show(childFragmentManager, null)
        } else {
            locationBottomSheetDialog.dialog?.show()
        }
    }

    /** The access sheet with its "private" box showing isPrivate; ticking it hands 1 or 0 to setPrivate. */
    private fun accessSheet(title: String, isPrivate: Int, setPrivate: (Int) -> Unit): Pair<BottomSheetDialog, View> {
        val dialog = BottomSheetDialog(requireContext())
        val sheet = layoutInflater.inflate(R.layout.bottom_sheet_publish_access, null)
        sheet.findViewById<TextView>(R.id.accessTitle).text = title
        val privateBox = sheet.findViewById<CheckBox>(R.id.accessPrivate)
        // Only 1 counts as private; any other stored value leaves the box clear.
        privateBox.isChecked = isPrivate == 1
        // The listener is set after isChecked, so filling in the stored state does not call
        // setPrivate.
        privateBox.setOnCheckedChangeListener { _, checked -> setPrivate(if (checked) 1 else 0) }
        dialog.setContentView(sheet)
        // The sheet view is returned so each caller can hide or wire its own rows before showing
        // the dialog.
        return dialog to sheet
    }

    private fun showCommentsAccess() {
        val (dialog, sheet) = accessSheet("Comments", addingViewModel.commentsPrivate) { addingViewModel.commentsPrivate = it }
        // Followers or following opens the picker of who may comment; it sets the shown text.
        sheet.findViewById<TextView>(R.id.accessFollowers).setOnClickListener {
            // The followers row opens the picker with true, the following row with false.
            addingViewModel.commentsAllow = 1
            ShareBottomSheetDialogFragment.newInstance(null, true).show(childFragmentManager, null)
            dialog.dismiss()
        }
        sheet.findViewById<TextView>(R.id.accessFollowing).setOnClickListener {
            addingViewModel.commentsAllow = 1
            ShareBottomSheetDialogFragment.newInstance(null, false).show(childFragmentManager, null)
            dialog.dismiss()
        }
        sheet.findViewById<TextView>(R.id.accessDisabled).setOnClickListener {
            addingViewModel.commentsAllow = 0
            // Disabled writes the label itself, since no picker follows.
            requireView().findViewById<TextView>(R.id.commentsAccessText).text =
                getString(R.string.publish_access_disabled)
            dialog.dismiss()
        }
        // The private box saves on every tick, so closing the sheet needs no further save here.
        sheet.findViewById<MaterialButton>(R.id.accessDoneBtn).setOnClickListener(CommentsAccessDismissListener(dialog))
        dialog.show()
    }

    private fun showLikesAccess() {
        val (dialog, sheet) = accessSheet("Likes", addingViewModel.likesPrivate) { addingViewModel.likesPrivate = it }
        // The likes sheet reuses the layout: the following row is hidden and the followers row
        // becomes the single Allowed choice.
        sheet.findViewById<TextView>(R.id.accessFollowing).visibility = View.GONE
        sheet.findViewById<TextView>(R.id.accessFollowers).apply {
            text = "Allowed"
            setOnClickListener {
                addingViewModel.likesAllow = 1
                requireView().findViewById<TextView>(R.id.likesAccessText).text = "Allowed"
                dialog.dismiss()
            }
        }
        sheet.findViewById<TextView>(R.id.accessDisabled).setOnClickListener {
            addingViewModel.likesAllow = 0
            requireView().findViewById<TextView>(R.id.likesAccessText).text =
                getString(R.string.publish_access_disabled)
            dialog.dismiss()
        }
        sheet.findViewById<MaterialButton>(R.id.accessDoneBtn).setOnClickListener(LikesAccessDismissListener(dialog))
        dialog.show()
    }

    private fun showViewsAccess() {
        // Views only use the private box: its callback stores the value and updates the label, 1
        // showing Only me and anything else Public.
        val (dialog, sheet) = accessSheet("Views", addingViewModel.viewsPrivate) {
            addingViewModel.viewsPrivate = it
            requireView().findViewById<TextView>(R.id.viewsAccessText).text = if (it == 1) "Only me" else "Public"
        }
        sheet.findViewById<TextView>(R.id.accessFollowers).visibility = View.GONE
        sheet.findViewById<TextView>(R.id.accessFollowing).visibility = View.GONE
        sheet.findViewById<TextView>(R.id.accessDisabled).visibility = View.GONE
        sheet.findViewById<MaterialButton>(R.id.accessDoneBtn).setOnClickListener(ViewsAccessDismissListener(dialog))
        dialog.show()
    }
}
