/*
 * Drives the post-adding flow through the running app under Robolectric. Each test logs in and
 * opens the camera screen through openCamera. It then gets media into the editor, either by a
 * capture or by a faked gallery result. From there it taps through the editor, publish screen and
 * sheets, and reads the outcome back from the editor's view model or from StubServer. The device
 * parts the test JVM lacks are supplied first: permissions, a back camera, a camcorder profile,
 * the mp4 MIME mapping, decoded bitmaps, geocoder answers and video metadata. Lists and pagers are
 * given explicit layout passes so their rows exist, and waitFor polls for work finished off the
 * main thread.
 */
package com.belvevan.belvevan.ui.adding

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.view.inputmethod.EditorInfo
import android.hardware.Camera
import android.media.CamcorderProfile
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.CheckBox
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.belvevan.belvevan.App
import com.belvevan.belvevan.JobTest
import com.belvevan.belvevan.MainActivity
import com.belvevan.belvevan.R
import com.belvevan.belvevan.stubserver.StubServer
import com.belvevan.belvevan.ui.adding.my24.My24CameraFragment
import com.belvevan.belvevan.ui.adding.my24.My24EditMediaFragment
import com.belvevan.belvevan.ui.common.bottom_sheet_dialogs.SendToAdapter
import com.belvevan.belvevan.ui.common.bottom_sheet_dialogs.SendToBottomSheetDialogFragment
import com.belvevan.belvevan.waitFor
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import ja.burhanrashid52.photoeditor.DrawingView
import ja.burhanrashid52.photoeditor.PhotoEditorView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File
import java.util.Locale
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.steelkiwi.cropiwa.CropIwaView
import com.belvevan.belvevan.ui.common.bottom_sheet_dialogs.LocationBottomSheetDialogFragment

/** Adding a post: camera or gallery → editor → publication → upload (issue 13). */
class AddingTest : JobTest() {

    // ---- jobs ----

    @Test
    fun takePhotoOpensTheEditorOnTheShot() {
        // openCamera grants the camera permissions and installs the fake camera hardware before
        // the camera screen is opened.
        val main = openCamera(loginThroughApp("ann"))
        click(top(main), R.id.captureBtn)
        val shot = editor(main).media!!
        // The shot must land in the activity's output directory as a .jpg file that exists on
        // disk; the editor is looked up by its EDIT_MEDIA tag.
        assertTrue(shot.path!!.startsWith(main.getOutputDirectory().path) && shot.path!!.endsWith(".jpg"))
        assertTrue(File(shot.path!!).exists())
        assertTrue(editor(main).mediaTypeIsImage)
    }

    @Test
    fun recordVideoOpensTheEditorOnTheClip() {
        val main = openCamera(loginThroughApp("ann"), Manifest.permission.RECORD_AUDIO)
        // Two taps on the video button come before the editor holds a clip; RECORD_AUDIO was
        // granted through openCamera's extra permissions.
        click(top(main), R.id.videoBtn)
        click(top(main), R.id.videoBtn)
        val clip = editor(main).media!!
        assertTrue(clip.path!!.endsWith(".mp4"))
        assertFalse(editor(main).mediaTypeIsImage)
        // With a clip loaded, mediaTypeIsImage is false and the editor's VideoView is visible.
        assertEquals(View.VISIBLE, view<VideoView>(top(main), R.id.videoView).visibility)
    }

    @Test
    fun pickFromGalleryOpensTheEditorOnThePick() {
        val main = openCamera(loginThroughApp("ann"))
        val file = png("pick.png")
        val ed = pick(main, file)
        // The editor's media must be exactly the file Uri that the faked gallery result carried
        // back.
        assertEquals(Uri.fromFile(file), ed.media)
        assertTrue(ed.isVisible)
    }

    @Test
    fun editDrawsTextStickersFilterAndUndo() {
        val main = openCamera(loginThroughApp("ann"))
        val ed = pick(main, png("edit.png"))
        val root = top(main)
        val pev = view<PhotoEditorView>(root, R.id.photoEditorView)
        // brush: page 2, swatch 5, then a stroke on the photo
        click(root, R.id.drawBtn)
        // Swatch pages are counted from zero, so page 1 is the second page of colours; swatch lays
        // the pager out so that page's views exist.
        swatch(root, 1, R.id.color5).performClick()
        assertEquals(Color.parseColor("#ffc482"), ed.photoEditor.brushColor)
        // The drawing layer is found by type among PhotoEditorView's children, and there must be
        // exactly one.
        val drawing = (0 until pev.childCount).map { pev.getChildAt(it) }.filterIsInstance<DrawingView>().single()
        // stroke sends down, move and up events; the single recorded path's paint must carry the
        // chosen brush colour.
        stroke(drawing)
        assertEquals(Color.parseColor("#ffc482"), drawing.drawingPath.first.single()!!.paint.color)
        // re-tapping the chosen swatch keeps its highlight
        swatch(root, 1, R.id.color5).performClick()
        // Tapping an already chosen swatch must leave its highlight on; the highlight is read as
        // the stroke colour of the swatch's GradientDrawable background.
        assertEquals(Color.parseColor("#02b9e1"), shadowOf(swatch(root, 1, R.id.color5).background as GradientDrawable).strokeColor)
        // each swatch keeps its own fill
        assertEquals(Color.parseColor("#faddb3"), (swatch(root, 1, R.id.color4).background as GradientDrawable).color!!.defaultColor)
        click(root, R.id.drawDoneBtn)
        // Undo after closing the brush removes the one stroke, which leaves the drawing path list
        // empty.
        click(root, R.id.undoBtn)
        assertTrue(drawing.drawingPath.first.isEmpty())
        // text in the second font and the first page's blue
        click(root, R.id.textBtn)
        // One tap on the font button moves from the first font to the second, whose name the
        // button then shows; the text view takes the view model's current typeface.
        click(root, R.id.fontBtn)
        swatch(root, 0, R.id.color3).performClick()
        type(root, R.id.textEdit, "hello")
        click(root, R.id.textDoneBtn)
        // texts walks the editor's whole view tree, so the new label is found by its content
        // wherever it sits.
        val text = texts(pev).single { it.text == "hello" }
        assertEquals(Color.parseColor("#3897f1"), text.currentTextColor)
        assertEquals("Arial Bold", view<TextView>(root, R.id.fontBtn).text)
        assertEquals(ed.addingViewModel.typeface.value, text.typeface)
        // one sticker of each set
        val before = pev.childCount
        // each tap adds one sticker, however often the panel was opened
        for (set in listOf(R.id.spottyStickersBtn, R.id.smilesStickersBtn)) {
            click(root, set)
            // Only the first sticker on the first page of each set is tapped; idle lets it be
            // added before the panel closes.
            sticker(root).performClick()
            idle()
            click(root, R.id.stickersDoneBtn)
        }
        // Worked example: two sets with one sticker each add exactly two child views, and one undo
        // then takes away the newer sticker.
        assertEquals("stickers", before + 2, pev.childCount)
        click(root, R.id.undoBtn)
        assertEquals(before + 1, pev.childCount)
        // colour adjustment
        click(root, R.id.filterBtn)
        // The test expects a seek bar progress of 150 to give a brightness of 50, and a colour
        // filter to be set on the source image.
        view<SeekBar>(root, R.id.brightnessSeekBar).progress = 150
        assertEquals(50f, ed.addingViewModel.brightness)
        assertNotNull(pev.source.colorFilter)
        click(root, R.id.filterDoneBtn)
    }

    @Test
    fun publishPhotoReachesTheServerProfileAndFollowersFeed() {
        // The follows run both ways: ann's following list supplies the tag sheet, and bob's feed
        // is checked at the end.
        val bob = StubServer.register("bob")
        val main = openCamera(loginThroughApp("ann"))
        StubServer.follow(App.token, StubServer.userId(bob))
        StubServer.follow(bob, StubServer.userId(App.token))
        val ed = pick(main, png("post.png"))
        val root = top(main)
        // tag bob on the photo through the following sheet
        click(root, R.id.mentionBtn)
        // The tag sheet is a child fragment of the editor; requireView fails if the sheet has not
        // created its view yet.
        val sheet = ed.childFragmentManager.fragments.filterIsInstance<SendToBottomSheetDialogFragment>().single().requireView()
        val list = view<RecyclerView>(sheet, R.id.recyclerView)
        // The rows load off the main thread, so the test waits for the single row and then lays
        // the list out so its holder exists.
        waitFor { list.adapter?.itemCount == 1 }
        layout(list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.mainLayout).performClick()
        idle()
        // Picking the user places exactly one "@bob" label on the photo.
        assertEquals(1, texts(view(root, R.id.photoEditorView)).count { it.text == "@bob" })
        click(root, R.id.nextBtn)
        // caption with an @-mention picked from the search list
        keys(view(root, R.id.captionEdit), "sunny day @bo")
        val mentions = view<RecyclerView>(root, R.id.mentionRecyclerView)
        waitFor { mentions.adapter?.itemCount == 1 }
        layout(mentions)
        mentions.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        // Choosing the suggestion completes the mention, adds a trailing space and hides the
        // suggestion list.
        assertEquals("sunny day @bob ", view<TextView>(root, R.id.captionEdit).text.toString())
        assertEquals(View.GONE, mentions.visibility)
        // timers: 1 h 5 m 30 s to expire, 5 s to show
        click(root, R.id.textExpiration)
        // Worked example: hour 1, minute 5 and second 30 show as 01:05:30 and reach the server as
        // 1·3600 + 5·60 + 30 = 3930 seconds.
        wheel(root, R.id.timeHourPicker, 1); wheel(root, R.id.timeMinutesPicker, 5); wheel(root, R.id.timeSecondsPicker, 30)
        click(root, R.id.saveExpirationBtn)
        assertEquals("01:05:30", view<TextView>(root, R.id.textExpiration).text)
        click(root, R.id.textDuration)
        wheel(root, R.id.durationPicker, 5)
        click(root, R.id.saveDurationBtn)
        click(root, R.id.publishBtn)
        // postUploaded becomes 1 when the upload ends; by then the editor is either being removed
        // or already detached.
        waitFor { ed.addingViewModel.postUploaded.value == 1 }
        assertTrue(ed.isRemoving || !ed.isAdded)
        val post = StubServer.call("GET", "user/getPhotoVideo", App.token).asJsonArray.single().asJsonObject
        assertEquals("sunny day @bob ", post["caption"].asString)
        assertEquals(3930, post["expiration_timer"].asInt)
        assertEquals(5, post["duration_timer"].asInt)
        // A photo post is type 1, whereas the video test expects type 0 for a clip.
        assertEquals(1, post["type"].asInt)
        assertTrue(post["width"].asInt > 0 && post["height"].asInt > 0)
        // The tag goes to the server with bob's id and non-empty render data.
        val tag = post["attached_users"].asJsonArray.single().asJsonObject
        assertEquals(StubServer.userId(bob), tag["id"].asInt)
        assertTrue(tag["render_data"].asString.isNotEmpty())
        // The follower's feed must hold this one post and no other.
        val feed = StubServer.call("GET", "user/getFeed", bob).asJsonObject["feed"].asJsonArray
        assertEquals(post["id"].asInt, feed.single().asJsonObject["id"].asInt)
    }

    /**
     * Runs with FdImageDecoder as the ImageDecoder shadow, so the crop screen can decode images it
     * opens through the content resolver.
     */
    @Test
    @Config(shadows = [FdImageDecoder::class])
    fun cropAndRotateHandBackTheCroppedImage() {
        val main = openCamera(loginThroughApp("ann"))
        // For this 300×200 landscape image, the test expects the horizontal ratio set to be shown
        // and the vertical one hidden.
        val ed = pick(main, png("wide.png", 300, 200))
        click(top(main), R.id.cropBtn)
        assertTrue(main.supportFragmentManager.findFragmentByTag("IMAGE_CROP")!!.isVisible)
        val crop = top(main)
        click(crop, R.id.ratio)
        // The ratio choices open in a dialog, which is read through ShadowDialog as the latest one
        // shown.
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.horizontalRelations).visibility)
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.verticalRelations).visibility)
        sheet.findViewById<View>(R.id.ratio16_9).performClick()
        idle()
        // Choosing 16:9 sets the width of the crop overlay's aspect ratio to 16.
        assertEquals(16, view<CropIwaView>(crop, R.id.cropView).configureOverlay().aspectRatio.width)
        // right twice is half a turn; then left is a quarter turn
        click(crop, R.id.turnRight)
        click(crop, R.id.turnRight)
        // Worked example: two right turns make 180°, so 300×200 stays 300×200; one left turn then
        // leaves 90° net, and the rotated bitmap becomes 200×300.
        assertEquals(300 to 200, turned(ed))
        click(crop, R.id.turnLeft)
        assertEquals(200 to 300, turned(ed))
        click(crop, R.id.done)
        assertTrue(ed.isVisible)
        val out = BitmapFactory.decodeFile(ed.media!!.path)
        // The cropped file is decoded from disk, and its width over height must be about 1.78,
        // within 0.05.
        assertEquals(16f / 9, out.width.toFloat() / out.height, 0.05f)
        // the next photo starts unturned
        click(top(main), R.id.closeBtn)
        val next = pick(main, png("small.png", 100, 60))
        click(top(main), R.id.cropBtn)
        click(top(main), R.id.turnRight)
        // The 100×60 image turned right once must be 60×100. If the earlier 90° net turn had
        // carried over, this turn would give 180° and leave it 100×60, so the check shows rotation
        // starts from zero.
        assertEquals(60 to 100, turned(next))
    }

    @Test
    @Config(shadows = [PlacesGeocoder::class])
    fun locationPickedInTheSheetGoesWithThePost() {
        // PlacesGeocoder answers the place search, and location permission is granted through
        // openCamera's extras.
        val main = openCamera(loginThroughApp("ann"), Manifest.permission.ACCESS_FINE_LOCATION)
        val ed = pick(main, png("loc.png"))
        click(top(main), R.id.nextBtn)
        click(top(main), R.id.locationLayout)
        val sheet = ed.childFragmentManager.fragments.filterIsInstance<LocationBottomSheetDialogFragment>().single().requireView()
        val search = view<EditText>(sheet, R.id.searchEditText)
        search.setText("Barcelona")
        // After setText, the lookup is started by the keyboard's search action.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
        val places = view<RecyclerView>(sheet, R.id.recyclerView)
        // The test waits for two rows and taps the second; the publish screen then shows it as
        // country, region and town.
        waitFor { places.adapter?.itemCount == 2 }
        layout(places)
        places.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.mainLayout).performClick()
        idle()
        assertEquals("Spain Catalonia Barcelona", view<TextView>(top(main), R.id.locationText).text.toString())
        click(top(main), R.id.publishBtn)
        waitFor { ed.addingViewModel.postUploaded.value == 1 }
        val post = StubServer.call("GET", "user/getPhotoVideo", App.token).asJsonArray.single().asJsonObject
        assertEquals("Spain Catalonia Barcelona", post["location_address"].asString)
        // Both the address text and the Address latitude go to the server with the post.
        assertEquals(41.38, post["lat"].asDouble, 0.001)
    }

    @Test
    fun accessSettingsGoWithThePost() {
        val main = openCamera(loginThroughApp("ann"))
        val ed = pick(main, png("acc.png"))
        val root = top(main)
        click(root, R.id.nextBtn)
        click(root, R.id.commentsAccessLayout)
        // Each access row opens a dialog; dialogClick taps inside the latest dialog and then
        // idles.
        dialogClick(R.id.accessDisabled)
        assertEquals(app.getString(R.string.publish_access_disabled), view<TextView>(root, R.id.commentsAccessText).text)
        click(root, R.id.likesAccessLayout)
        // Likes are first set to private and then disabled; the server ends with likes 0 and
        // likes_private 1, so the private choice stays set.
        dialogClick(R.id.accessPrivate)
        dialogClick(R.id.accessDisabled)
        click(root, R.id.viewsAccessLayout)
        dialogClick(R.id.accessPrivate)
        dialogClick(R.id.accessDoneBtn)
        assertEquals("Only me", view<TextView>(root, R.id.viewsAccessText).text)
        click(root, R.id.showTimerCheckBox)
        click(root, R.id.publishBtn)
        waitFor { ed.addingViewModel.postUploaded.value == 1 }
        val post = StubServer.call("GET", "user/getPhotoVideo", App.token).asJsonArray.single().asJsonObject
        // Worked mapping: comments disabled gives comments 0; likes private then disabled gives
        // likes 0 and likes_private 1; views private gives views_private 1; the ticked checkbox
        // gives show_timer 1.
        assertEquals(listOf(0, 0, 1, 1, 1), listOf("comments", "likes", "likes_private", "views_private", "show_timer").map { post[it].asInt })
    }

    @Test
    fun my24StoryIsSentToTheChosenFollowerOnly() {
        // ann follows bob and dave while carol follows ann, and the send-to sheet is expected to
        // list two users.
        val bob = StubServer.register("bob")
        val carol = StubServer.register("carol")
        val dave = StubServer.register("dave")
        val main = loginThroughApp("ann")
        val ann = StubServer.userId(App.token)
        StubServer.follow(App.token, StubServer.userId(bob))
        StubServer.follow(App.token, StubServer.userId(dave))
        StubServer.follow(carol, ann)
        // A long press on the profile tab comes before the camera is opened through the rightMy24
        // button.
        view<View>(main.window.decorView, R.id.profile).performLongClick()
        openCamera(main, button = R.id.rightMy24)
        assertTrue(main.supportFragmentManager.fragments.last() is My24CameraFragment)
        pickFile(main, png("story.png"))
        // The story editor shares the EDIT_MEDIA tag but is a My24EditMediaFragment, so the cast
        // fails if the ordinary editor opened instead.
        val ed = main.supportFragmentManager.findFragmentByTag("EDIT_MEDIA") as My24EditMediaFragment
        // Opens the send-to sheet and returns its view together with a finder. The finder locates
        // a row by username through the adapter's users list, so row order does not matter.
        val sendTo = {
            click(top(main), R.id.sendToBtn)
            val sheet = ed.childFragmentManager.fragments.filterIsInstance<SendToBottomSheetDialogFragment>().last().requireView()
            val list = view<RecyclerView>(sheet, R.id.recyclerView)
            waitFor { list.adapter?.itemCount == 2 }
            layout(list)
            sheet to { name: String -> list.findViewHolderForAdapterPosition((list.adapter as SendToAdapter).users.indexOfFirst { it.username == name })!!.itemView }
        }
        // bob ticked, then the sheet left without Done: he is not chosen
        val (first, firstRow) = sendTo()
        firstRow("bob").findViewById<View>(R.id.mainLayout).performClick()
        click(first, R.id.goBackButton)
        // send to dave alone: untick My24 (everyone), tick dave
        val (sheet, row) = sendTo()
        // The checkbox is read on a freshly opened sheet, the last SendToBottomSheetDialogFragment
        // among the editor's children.
        assertFalse(row("bob").findViewById<CheckBox>(R.id.userCheckBox).isChecked)
        row("dave").findViewById<View>(R.id.mainLayout).performClick()
        click(sheet, R.id.my24Item)
        click(sheet, R.id.doneBtn)
        click(top(main), R.id.saveBtn)
        // Saving uploads in the background, so the test polls the server until the own story list
        // holds one entry; after that the editor is gone.
        waitFor { StubServer.call("GET", "my24", App.token).asJsonObject["my24"].asJsonArray.size() == 1 }
        assertTrue(main.supportFragmentManager.findFragmentByTag("EDIT_MEDIA") == null)
        val story = StubServer.call("GET", "my24", dave, mapOf("id" to ann)).asJsonObject["my24"].asJsonArray.single().asJsonObject
        assertEquals(1, story["type"].asInt)
        // Neither a followed user who was not chosen nor a follower gets the story: both see an
        // empty list for ann.
        for (other in listOf(bob, carol)) assertEquals(0, StubServer.call("GET", "my24", other, mapOf("id" to ann)).asJsonObject["my24"].asJsonArray.size())
    }

    @Test
    fun deniedCameraPermissionClosesTheCamera() {
        val main = loginThroughApp("ann")
        click(main.window.decorView, R.id.add)
        // The denial is fed straight into the activity with the camera request code, in place of a
        // system permission dialog.
        main.onRequestPermissionsResult(MainActivity.REQUEST_CODE_PERMISSION_CAMERA, arrayOf(Manifest.permission.CAMERA),
            intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertEquals("Permissions not granted by the user.", ShadowToast.getTextOfLatestToast())
        // A toast names the refusal, and no CameraFragment is left among the activity's fragments.
        assertTrue(main.supportFragmentManager.fragments.none { it is CameraFragment })
    }

    @Test
    fun publishVideoSendsTheClipWithItsThumbnail() {
        val main = openCamera(loginThroughApp("ann"), Manifest.permission.RECORD_AUDIO)
        click(top(main), R.id.videoBtn)
        click(top(main), R.id.videoBtn)
        val ed = editor(main)
        // The clip file is given 64 bytes of content, and the retriever shadow is keyed by that
        // same path.
        File(ed.media!!.path!!).writeBytes(ByteArray(64))
        // the device's decoder: a 64x48 clip of 2 s whose middle frame is the thumbnail
        val path = ed.media!!.path!!
        mapOf(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to "64", MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to "48",
            MediaMetadataRetriever.METADATA_KEY_DURATION to "2000").forEach { (k, v) -> ShadowMediaMetadataRetriever.addMetadata(path, k, v) }
        // Frame times are in microseconds: 1 000 000 µs is 1 s, the middle of the 2000 ms clip.
        ShadowMediaMetadataRetriever.addFrame(path, 1_000_000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888))
        click(top(main), R.id.nextBtn)
        type(top(main), R.id.captionEdit, "clip")
        click(top(main), R.id.publishBtn)
        waitFor { ed.addingViewModel.postUploaded.value == 1 }
        val post = StubServer.call("GET", "user/getPhotoVideo", App.token).asJsonArray.single().asJsonObject
        // Type 0 marks a clip, and both the cover name and the video file name must be filled.
        assertEquals(0, post["type"].asInt)
        assertEquals("clip", post["caption"].asString)
        assertTrue(post["cover"].asString.isNotEmpty() && post["filename"].asString.isNotEmpty())
    }

    @Test
    fun saveEditedImageToGallery() {
        // WRITE_EXTERNAL_STORAGE is granted so that the save can reach the media store.
        val main = openCamera(loginThroughApp("ann"), Manifest.permission.WRITE_EXTERNAL_STORAGE)
        pick(main, png("save.png"))
        click(top(main), R.id.saveBtn)
        // Exactly one insert must reach the content resolver: into the external images table and
        // as JPEG, although the source was a PNG.
        val row = shadowOf(main.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.uri)
        assertEquals("image/jpeg", row.contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
        // The confirmation is read from the snackbar's text view in the window.
        assertEquals("Saved to gallery", snackbar(main))
    }

    // ---- helpers ----

    /** The device's geocoder: one place, found by its town or country. */
    @Implements(Geocoder::class)
    class PlacesGeocoder {
        /**
         * Replaces Geocoder's name lookup: only "Barcelona" or "Spain" match, and each gives one
         * US-locale address; max is ignored, and any other name yields an empty list.
         */
        @Implementation
        fun getFromLocationName(name: String, max: Int): List<Address> =
            if (name in listOf("Barcelona", "Spain")) listOf(Address(Locale.US).apply {
                countryName = "Spain"; adminArea = "Catalonia"; locality = "Barcelona"; latitude = 41.38; longitude = 2.17
            }) else emptyList()
    }

    /**
     * Requires the view model's rotated bitmap to be set, and returns its width and height as a
     * pair.
     */
    private fun turned(ed: EditMediaFragment) = ed.addingViewModel.rotatedBitmap.value!!.let { it.width to it.height }

    private fun dialogClick(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        idle()
    }

    private fun openCamera(main: MainActivity, vararg more: String, button: Int = R.id.add): MainActivity {
        // Grants camera and storage read permissions on the application, plus any extras the test
        // passes.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, *more)
        // Declares one back-facing camera with sensor orientation 90 and a high-quality camcorder
        // profile for it, so the camera screen has hardware to open and record with.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
            ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_HIGH, 2, 2, 2000000, 30, 1280, 720, 3, 96000, 44100, 2))
        // Maps the mp4 extension to video/mp4 for any code that asks MimeTypeMap about the
        // recorded file.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4")
        // button defaults to the bottom bar's add tab; the story test passes rightMy24 instead.
        click(main.window.decorView, button)
        assertTrue(main.supportFragmentManager.fragments.last() is CameraFragment)
        return main
    }

    /**
     * Looks the editor up by its tag; the cast throws if no editor is shown.
     */
    private fun editor(main: MainActivity) = main.supportFragmentManager.findFragmentByTag("EDIT_MEDIA") as EditMediaFragment

    private fun pick(main: MainActivity, file: File): EditMediaFragment {
        pickFile(main, file)
        return editor(main)
    }

    private fun pickFile(main: MainActivity, file: File) {
        click(top(main), R.id.libraryBtn)
        // The library button must start a pick activity for result, which is then answered with
        // RESULT_OK and the file's Uri.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, started.intent.action)
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
        // Glide's load into the editor, which does not run under Robolectric
        view<PhotoEditorView>(top(main), R.id.photoEditorView).source.setImageBitmap(BitmapFactory.decodeFile(file.path))
    }

    /**
     * Writes a blank w×h ARGB bitmap as a PNG in the cache directory; a repeated name overwrites
     * the earlier file.
     */
    private fun png(name: String, w: Int = 300, h: Int = 200) = File(app.cacheDir, name).also { f ->
        f.outputStream().use { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun layout(v: View) {
        // An exact 1080×1920 measure and layout makes a RecyclerView create and bind its visible
        // holders.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 1920)
    }

    private fun page(pager: ViewPager2, i: Int): View {
        // Jumps to the page without animation. ViewPager2's only child is its inner RecyclerView,
        // and the holder at position i there is the page, present after the layout pass.
        pager.setCurrentItem(i, false)
        val rv = pager.getChildAt(0) as RecyclerView
        layout(pager)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * page is zero-based, so 0 is the first swatch page.
     */
    private fun swatch(root: View, page: Int, id: Int): View = page(view(root, R.id.colorsViewPager), page).findViewById(id)

    private fun sticker(root: View): View = page(view(root, R.id.stickersViewPager), 0).findViewById(R.id.sticker1)

    /**
     * Sets the wheel's selected position directly; for the timer wheels the position equals the
     * value, as the 01:05:30 check shows.
     */
    private fun wheel(root: View, id: Int, pos: Int) = view<com.aigestudio.wheelpicker.WheelPicker>(root, id).setSelectedItemPosition(pos)

    private fun stroke(v: View) {
        // All three events share one down time and event time t; the coordinates run along the
        // diagonal from (10,10) through (60,60) to (120,120).
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 120f).forEach { (a, p) ->
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, a, p, p, 0))
        }
    }

    /** Types as a keyboard does: one character at a time at the cursor. */
    private fun keys(et: EditText, s: String) {
        // Inserting at selectionEnd keeps the cursor after each new character, so text watchers
        // fire once per key.
        s.forEach { et.text.insert(et.selectionEnd, it.toString()) }
        idle()
    }

    /**
     * Collects every TextView depth-first, including subclasses such as EditText; views that are
     * neither text nor groups give nothing.
     */
    private fun texts(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns null when no snackbar is shown.
     */
    private fun snackbar(main: MainActivity): String? =
        texts(main.window.decorView).firstOrNull { it.id == com.google.android.material.R.id.snackbar_text }?.text?.toString()
}
