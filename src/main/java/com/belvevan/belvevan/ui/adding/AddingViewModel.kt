/*
 * Holds the shared state of the post-creation flow: the picked or captured media and its rotation,
 * the colour adjustments, the drawing, text and sticker tools, the publishing options, and the
 * network calls that upload a post or a My24 item. Screens observe each read-only LiveData, which
 * is backed by a private mutable one that only this class writes. Several events are set and then
 * immediately reset to null or false, so active observers react once and a later observer does not
 * replay the event. The upload methods read the option fields at the moment they are called, so
 * options must be set first, and clear() restores the defaults afterwards. activity and
 * contextView are lateinit and must be assigned before saveImage or getLocation run.
 */
package com.belvevan.belvevan.ui.adding

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.Matrix
import android.graphics.Typeface
import android.net.Uri
import android.util.Log
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.belvevan.belvevan.App
import com.belvevan.belvevan.MainActivity
import com.belvevan.belvevan.R
import com.belvevan.belvevan.models.AttachedUser
import com.belvevan.belvevan.models.Follower
import com.belvevan.belvevan.models.LocationBind
import com.belvevan.belvevan.models.ProfileSearchResponse
import com.belvevan.belvevan.models.SomeResponse
import com.belvevan.belvevan.utils.FileUtils
import com.belvevan.belvevan.utils.ProgressRequestBody

import java.io.File
import java.io.IOException

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddingViewModel : ViewModel() {

    /**
     * Total rotation in degrees, added to by changeRotation and reset to 0 by setMediaUri; for
     * example, two calls with 90 leave 180.
     */
    var degrees = 0f

    private val _mediaUri = MutableLiveData<Uri>()
    var mediaUri: LiveData<Uri> = _mediaUri

    fun setMediaUri(uri: Uri) {
        _mediaUri.value = uri
        // A new or cropped image starts unturned.
        degrees = 0f
        _rotatedBitmap.value = null
    }



    private val _bitmap = MutableLiveData<Bitmap>()
    var bitmap: LiveData<Bitmap> = _bitmap

    fun setBitmap(bitmap: Bitmap) {
        _bitmap.value = bitmap
    }

    var createImageCropFragmentAgain = false



    private val _startCamera = MutableLiveData<Boolean>()
    var startCamera: LiveData<Boolean> = _startCamera

    fun startCamera(start: Boolean) {
        _startCamera.value = start
    }



    private val _closeCamera = MutableLiveData<Boolean>()
    var closeCamera: LiveData<Boolean> = _closeCamera

    fun closeCamera(close: Boolean) {
        _closeCamera.value = close
    }



    private val _openCameraEdit = MutableLiveData<Uri>()
    var openCameraEdit: LiveData<Uri> = _openCameraEdit

    /**
     * A null argument is passed on to observers as it is.
     */
    fun openCameraEdit(file: Uri?) {
        _openCameraEdit.value = file
    }



    private val _closeCameraEdit = MutableLiveData<Boolean>()
    var closeCameraEdit: LiveData<Boolean> = _closeCameraEdit

    fun closeCameraEdit(close: Boolean) {
        _closeCameraEdit.value = close
    }



    private val _startVideo = MutableLiveData<Boolean>()
    var startVideo: LiveData<Boolean> = _startVideo

    fun startVideo(start: Boolean) {
        _startVideo.value = start
    }



    /**
     * The colour adjustments below are only stored values until changeColorMatrix rebuilds
     * colorMatrix. The neutral values are brightness 0 (added to each RGB channel), contrast 1
     * (multiplies each RGB channel) and saturation 1; clearSettings restores them.
     */
    var brightness: Float = 0f
    var colorMatrix = ColorMatrix()
    var contrast: Float = 1f
    var saturation: Float = 1f

    /**
     * Builds a new matrix rather than editing the current one. postConcat applies the saturation
     * step first and the contrast/brightness step after it, so contrast acts on the
     * already-desaturated colour. Example: with contrast 1.2 and brightness 10, a channel value of
     * 100 becomes 1.2·100+10 = 130. Results outside 0–255 are clamped when the matrix is applied
     * as a colour filter.
     */
    fun changeColorMatrix() {
        val contrastArray

                = floatArrayOf(
                contrast, 0f, 0f, 0f, brightness,
                0f, contrast, 0f, 0f, brightness,
                0f, 0f, contrast, 0f, brightness,
                0f, 0f, 0f, 1f, 0f
            )

            colorMatrix = ColorMatrix()
            colorMatrix.setSaturation(saturation)
            colorMatrix.postConcat(ColorMatrix(contrastArray))
    }



    private val _brushSize = MutableLiveData<Float>()
    var brushSize: LiveData<Float> = _brushSize

    fun setBrushSize(size: Float) {
        _brushSize.value = size
    }



    private val _brushColor = MutableLiveData<Int>()
    var brushColor: LiveData<Int> = _brushColor

    fun setBrushColor(color: Int) {
        _brushColor.value = color
    }



    private val _typeface = MutableLiveData<Typeface>()
    var typeface: LiveData<Typeface> = _typeface

    /**
     * Each name here has a matching case in setTypeface(String); any other string leaves the
     * current typeface unchanged.
     */
    val fonts = mutableListOf("AcademyEngravedLetPlain", "Arial Bold", "Karla", "Karla Bold")

    fun setTypeface(typefaceStr: String) {
        when (typefaceStr) {
            "AcademyEngravedLetPlain" -> {
                _typeface.value = ResourcesCompat.getFont(App.applicationContext(), R.font.academy_engraved_let_plain)
            }
            "Karla Bold" -> {
                _typeface.value = ResourcesCompat.getFont(App.applicationContext(), R.font.karla_bold)
            }
            "Karla" -> {
                _typeface.value = ResourcesCompat.getFont(App.applicationContext(), R.font.karla)
            }
            "Arial Bold" -> {
                _typeface.value = ResourcesCompat.getFont(App.applicationContext(), R.font.arial_bold)
            }
        }
    }

    /**
     * Overload for a Typeface that is already loaded, for example Typeface.DEFAULT.
     */
    fun setTypeface(typeface: Typeface) {
        _typeface.value = typeface
    }



    private val _sticker = MutableLiveData<Bitmap>()
    var sticker: LiveData<Bitmap> = _sticker

    fun setSticker(stick: String) {
        val assets: AssetManager = App.applicationContext().assets

        try {
            // stick is a path inside the app assets; if it cannot be opened, nothing is added. The
            // value is reset right away so observers get each sticker only once.
            assets.open(stick).use { inputStream ->
                val bitmap = BitmapFactory.decodeStream(inputStream)
                _sticker.value = bitmap
                _sticker.value = null
            }
        } catch (e: IOException) {}
    }



    /**
     * Resets only the colour adjustments to their identity values. Rotation, tools and publishing
     * options are not touched; clear() resets the last two.
     */
    fun clearSettings() {
        colorMatrix = ColorMatrix()
        contrast = 1f
        brightness = 0f
        saturation = 1f
    }



    private val _rotatedBitmap = MutableLiveData<Bitmap>()
    var rotatedBitmap: LiveData<Bitmap> = _rotatedBitmap

    fun changeRotation(deg: Float) {

        // Throws if _bitmap has not been set yet, so setBitmap must come before the first rotation.
        val bitmapToRotate = _bitmap.value!!

        // Rotation always starts from the unrotated _bitmap, using the running total, rather than
        // turning the previous result. Example: turning by 90 twice produces one bitmap rotated
        // 180 from the original, with width and height as in the original.
        degrees += deg
        val matrix = Matrix()
        matrix.setRotate(degrees)
        val b = Bitmap.createBitmap(bitmapToRotate, 0, 0, bitmapToRotate.width, bitmapToRotate.height, matrix, true)
        _rotatedBitmap.value = b
    }



    /**
     * Holds the bitmap passed to saveImage. Without write permission, this call only requests it
     * (request code 12) and saves nothing.
     */
    lateinit var newBitmap: Bitmap

    fun saveImage(bitmap: Bitmap) {
        newBitmap = bitmap
        // Reads the lateinit activity, so it throws if activity has not been assigned yet.
        if (activity.writeMediaPermissionGranted()) {
            FileUtils.saveToGallery(activity, newBitmap, contextView)
        } else {
            ActivityCompat.requestPermissions(
                activity,
                MainActivity.REQUIRED_PERMISSION_SAVE,
                12
            )
        }
    }



    /**
     * Must be set before saveImage or getLocation runs; reading either property while it is
     * unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var activity: MainActivity

    lateinit var contextView: View



    private val _people = MutableLiveData<List<Follower>>()
    var people: LiveData<List<Follower>> = _people

    fun searchPeople(username: String) {

        // Asks for the first page (offset 0) with up to 20 profiles. Failures and unsuccessful
        // responses leave people unchanged, and nothing runs when belveVanApi is null.
        App.belveVanApi?.searchPeople(App.token, username, 0, 20)?.enqueue(object :
            Callback<ProfileSearchResponse> {
            override fun onFailure(call: Call<ProfileSearchResponse>, t: Throwable) {}
            override fun onResponse(call: Call<ProfileSearchResponse>, response: Response<ProfileSearchResponse>) {
                if (response.isSuccessful) {
                    val searchResponse: ProfileSearchResponse? = response.body()
                    // A successful response with no body sets people to null, so observers must
                    // handle a null list.
                    _people.value = searchResponse?.profiles
                }
            }
        })
    }

    private val _selectedUserToMention = MutableLiveData<Follower>()
    var selectedUserToMention: LiveData<Follower> = _selectedUserToMention

    // the value is reset right away so observers get it only once
    fun selectUserToMention(user: Follower) {
        _selectedUserToMention.value = user
        _selectedUserToMention.value = null
    }



    /**
     * Zero seconds means no limit. For both duration and expiration, the text form then shows the
     * infinity string.
     */
    var durationSeconds = 0

    private val _duration = MutableLiveData<String>()
    var duration: LiveData<String> = _duration

    var expirationSeconds = 0

    private val _expiration = MutableLiveData<String>()
    var expiration: LiveData<String> = _expiration

     /**
      * Runs after the property initializers declared above it, so the LiveData it writes already
      * exist. It sets the same defaults that clear() restores.
      */
     init {
         _duration.value = App.applicationContext().getString(R.string.infinity)
         _expiration.value = App.applicationContext().getString(R.string.infinity)

         _brushSize.value = 20f
         _brushColor.value = Color.parseColor("#ffffff")
         _typeface.value = Typeface.DEFAULT
    }

    /**
     * The first space-separated word must be an integer, otherwise toInt throws
     * NumberFormatException. Example: "15 sec" gives 15 and keeps that text, while "0 sec" gives 0
     * and replaces the text with the infinity string.
     */
    fun setDuration(dur: String) {
        _duration.value = dur

        durationSeconds = dur.split(" ")[0].toInt()

        if (durationSeconds == 0)
            _duration.value = App.applicationContext().getString(R.string.infinity)
    }

    fun setExpiration(h: String, m: String, s: String) {
        // Example: h "1", m "5", s "9" give 3600+300+9 = 3909 seconds and the text "01:05:09". All
        // zeros give 0 and the infinity text.
        expirationSeconds = h.toInt() * 60 * 60 + m.toInt() * 60 + s.toInt()

        if (expirationSeconds != 0)
            _expiration.value = "${addZero(h.toInt())}:${addZero(m.toInt())}:${addZero(s.toInt())}"
        else
            _expiration.value = App.applicationContext().getString(R.string.infinity)
    }

    /**
     * Pads values below 10 to two digits: 5 becomes "05", while 12 stays "12".
     */
    private fun addZero(time: Int) = if (time < 10) "0$time" else time.toString()



    private val _locationOpen = MutableLiveData<Boolean>()
    var locationOpen: LiveData<Boolean> = _locationOpen

    /**
     * With permission granted, it pulses locationOpen true then false so the picker opens once.
     * Without permission, it requests permission (request code 14) only when fromActivity is
     * false; with fromActivity true it does nothing.
     */
    fun getLocation(fromActivity: Boolean) {
        if (activity.locationPermissionGranted()) {
            _locationOpen.value = true
            _locationOpen.value = false
        } else {
            if (!fromActivity) {
                ActivityCompat.requestPermissions(
                    activity,
                    MainActivity.REQUIRED_PERMISSION_LOCATION,
                    14
                )
            }
        }
    }

    /**
     * Coordinates sent with every upload. They stay 0.0 until setLocation is called, and clear()
     * sets them back to 0.0.
     */
    private var lat = 0.0
    private var lon = 0.0

    private val _locationText = MutableLiveData<String>()
    var locationText: LiveData<String> = _locationText

    private val _locationBind = MutableLiveData<LocationBind>()
    var locationBind: LiveData<LocationBind> = _locationBind

    fun setLocation(loc: LocationBind) {
        _locationBind.value = loc

        lat = loc.latitude
        lon = loc.longitude
        // The label prefers the region and falls back to the place name only when the region is
        // empty. The label is what the uploads send in the pUsername part.
        if (loc.region.isEmpty())
            _locationText.value = loc.name
        else
            _locationText.value = loc.region
    }



    var sendToBottomSheetDialogType = SendToBottomSheetDialogType.SEND_TO

    enum class SendToBottomSheetDialogType {
        SEND_TO,
        MENTION
    }



    private val _mentionSomeone = MutableLiveData<Follower>()
    var mentionSomeone: LiveData<Follower> = _mentionSomeone

    /**
     * Uses the same set-then-reset pulse as selectUserToMention, but on its own stream, so the two
     * stay independent.
     */
    fun onUserMention(user: Follower) {
        _mentionSomeone.value = user
        _mentionSomeone.value = null
    }



    /**
     * Sent as an int with every upload; clear() resets it and likesAllow to 1.
     */
    var commentsAllow = 1

    private val _commentsAllowText = MutableLiveData<String>()
    var commentsAllowText: LiveData<String> = _commentsAllowText

    fun setCommentsAllowText(users: List<String>, userIds: List<Int>, isFollowers: Boolean) {

        // Only the label is built here; commentsAllow is not changed. With no users, the label
        // names followers or following according to isFollowers.
        _commentsAllowText.value = if (users.isEmpty()) {
            if (isFollowers)
                App.applicationContext().getString(R.string.publish_access_followers)
            else
                App.applicationContext().getString(R.string.publish_access_following)

        } else {
            // Names are joined with ", " and the final separator is dropped; for example, ["ann",
            // "bob"] gives "ann, bob". The dropLast result is the value of the branch.
            var usersString = ""
            for (u in users) usersString += "$u, "
            usersString.dropLast(2)
        }
    }



    var likesAllow = 1

    /**
     * Sent only by uploadPhoto. clear() swaps in a new empty list rather than emptying this one.
     */
    var attachedUsers: MutableList<AttachedUser> = ArrayList()



    private val _emoji = MutableLiveData<String>()
    var emoji: LiveData<String> = _emoji

    fun emojiChecked(emoji: String?) {
        _emoji.value = emoji
    }



    /**
     * Fed by the ProgressRequestBody of the photo or video part during uploadPhoto or uploadVideo.
     * postMy24 does not update it.
     */
    private val _postUploadPercent = MutableLiveData<Float>()
    var postUploadPercent: LiveData<Float> = _postUploadPercent



    /**
     * Preview of the item being uploaded, decoded from the photo file or the video thumbnail. It
     * is null if the file cannot be decoded.
     */
    private val _postToUploadCover = MutableLiveData<Bitmap>()
    var postToUploadCover: LiveData<Bitmap> = _postToUploadCover



    // 1 - sent, 2 - failed
    private val _postUploaded = MutableLiveData<Int>()
    var postUploaded: LiveData<Int> = _postUploaded

    /**
     * Builds the multipart pieces, sets the cover preview, enqueues the call and then posts the
     * close events at once, without waiting for the response. If belveVanApi is null, no request
     * is made and postUploaded never changes, but the cover and close events still fire. The width
     * and height sent come from the bitmap argument, not from the file.
     */
    fun uploadPhoto(file: File, bitmap: Bitmap) {

        val img = ProgressRequestBody(file, "image/*", _postUploadPercent)
        val photo = MultipartBody.Part.createFormData("photo", file.name, img)

        val pCaption = createStringRequestBody(caption)

        val pUsername = createStringRequestBody(locationText.value)
        val pEmoji = createStringRequestBody(emoji.value)

        val request = App.belveVanApi?.uploadPhoto(
            App.token,
            attachedUsers, photo,
            lat, lon,
            null, null, commentsAllow, likesAllow,
            showTimer,
            durationSeconds, expirationSeconds,
            pCaption,
            null, pUsername,
            bitmap.width, bitmap.height,
            pEmoji,
            commentsPrivate, likesPrivate, viewsPrivate
        )

        _postToUploadCover.value = BitmapFactory.decodeFile(file.path)

        request?.enqueue(object : Callback<SomeResponse> {
            override fun onFailure(call: Call<SomeResponse>, t: Throwable) {
                Log.d("UPLOAD_PHOTO", "Photo haven't sent")
                _postUploaded.value = 2
            }
            override fun onResponse(call: Call<SomeResponse>, response: Response<SomeResponse>) {
                Log.e("UPLOAD_PHOTO", "Photo have sent" + response.message())
                // A successful status is reported as sent (1), any other status as failed (2).
                _postUploaded.value = if (response.isSuccessful) 1 else 2
            }
        })

        _closeCamera.value = true
        _closeCameraEdit.value = true
    }

    /**
     * A null string gives a null body instead of an empty text part.
     */
    private fun createStringRequestBody(str: String?): RequestBody? {
        if (str != null)
            return str.toRequestBody("text/plain".toMediaTypeOrNull())
        return null
    }

    /**
     * Only the video part reports progress; the thumbnail goes as a plain "photo" part and doubles
     * as the cover preview. Width and height are sent as 0 and attachedUsers is not sent. Results
     * are reported through postUploaded in the same way as uploadPhoto.
     */
    fun uploadVideo(file: File, thumb: File) {

        val vid = ProgressRequestBody(file, "video/*", _postUploadPercent)
        val video = MultipartBody.Part.createFormData("video", file.name, vid)

        val reqFile = thumb.asRequestBody("image/*".toMediaTypeOrNull())
        val photo = MultipartBody.Part.createFormData("photo", thumb.name, reqFile)

        val pCaption = createStringRequestBody(caption)

        val pUsername = createStringRequestBody(locationText.value)
        val pEmoji = createStringRequestBody(emoji.value)

        val request = App.belveVanApi?. uploadVideo(
            App.token,
            video,
            photo,
            lat, lon,
            null, null, commentsAllow, likesAllow,
            showTimer,
            durationSeconds, expirationSeconds,
            pCaption,
            null, pUsername,
            0, 0,
            pEmoji, null,
            commentsPrivate, likesPrivate, viewsPrivate
        )

        _postToUploadCover.value = BitmapFactory.decodeFile(thumb.path)

        request?.enqueue(object : Callback<SomeResponse> {
            override fun onFailure(call: Call<SomeResponse>, t: Throwable) {
                Log.d("UPLOAD_VIDEO", "Video haven't sent")
                _postUploaded.value = 2
            }
            override fun onResponse(call: Call<SomeResponse>, response: Response<SomeResponse>) {
                Log.e("UPLOAD_VIDEO", "Video have sent" + response.message())
                _postUploaded.value = if (response.isSuccessful) 1 else 2
            }
        })

        _closeCamera.value = true
        _closeCameraEdit.value = true
    }

    /**
     * Resets the publishing options and the tool defaults to the values set in init. It leaves the
     * colour settings, rotation, media, locationBind, the send-to lists and my24Enabled as they
     * are.
     */
    fun clear() {
        _duration.value = App.applicationContext().getString(R.string.infinity)
        _expiration.value = App.applicationContext().getString(R.string.infinity)
        durationSeconds = 0
        expirationSeconds = 0
        _brushSize.value = 20f
        _brushColor.value = Color.parseColor("#ffffff")
        _typeface.value = Typeface.DEFAULT
        lat = 0.0
        lon = 0.0
        _locationText.value = null
        caption = null
        showTimer = 0
        _emoji.value = null
        commentsAllow = 1
        commentsPrivate = 0
        likesAllow = 1
        likesPrivate = 0
        viewsPrivate = 0
        attachedUsers = ArrayList()
    }



    /**
     * notFinalUsersSendTo collects edits while the send-to sheet is open. usersSendTo is the
     * committed list that isUserChecked reads and postMy24 sends.
     */
    private var notFinalUsersSendTo = mutableListOf<Int>()
    private var usersSendTo = mutableListOf<Int>()

    fun addUserToMy24(user: Follower) {
        // A user is keyed by id when it is non-zero and by user_id otherwise; removeUserToMy24
        // must use the same rule to find the entry. Adding a user twice stores the id twice, and
        // each removal drops one occurrence.
        if (user.id == 0)
            notFinalUsersSendTo.add(user.user_id)
        else
            notFinalUsersSendTo.add(user.id)
    }

    fun removeUserToMy24(user: Follower) {
        if (user.id == 0)
            notFinalUsersSendTo.remove(user.user_id)
        else
            notFinalUsersSendTo.remove(user.id)
    }

    fun isUserChecked(id: Int): Boolean {
        return usersSendTo.contains(id)
    }

    /**
     * Commits the pending choices by copying them into usersSendTo, which keeps its own list
     * object.
     */
    fun saveNotFinalCheckedUsers() {
        usersSendTo.clear()
        usersSendTo.addAll(notFinalUsersSendTo)
    }

    /** Drops the choices left without Done, so the pending ones are those the opening sheet shows. */
    fun restoreNotFinalCheckedUsers() {
        // Takes a copy so that later pending edits do not change the committed list.
        notFinalUsersSendTo = usersSendTo.toMutableList()
    }



    var caption: String? = null

    var showTimer = 0

    var commentsPrivate = 0

    var likesPrivate = 0

    var viewsPrivate = 0



    /**
     * Stored as 1 or 0 because it is sent as an int in postMy24.
     */
    var my24Enabled = 1

    fun my24Enabled(enable: Boolean) {
        my24Enabled = if (enable) 1 else 0
    }

    fun isMy24Enabled(): Boolean {
        return my24Enabled == 1
    }

    // without a thumb the file is sent as an image, otherwise as a video with a cover
    fun postMy24(file: File, thumb: File?) {

        // Set to 1 only on the image path, so the server can tell the two kinds of content apart;
        // the file part is named "content" in both cases.
        var isImage = 0

        val content: MultipartBody.Part
        var cover: MultipartBody.Part? = null

        if (thumb == null) {
            val reqFile = file.asRequestBody("image/*".toMediaTypeOrNull())
            content = MultipartBody.Part.createFormData("content", file.name, reqFile)
            isImage = 1
        } else {
            val reqFile = file.asRequestBody("video/*".toMediaTypeOrNull())
            content = MultipartBody.Part.createFormData("content", file.name, reqFile)

            val reqFileThumb = thumb.asRequestBody("image/*".toMediaTypeOrNull())
            cover = MultipartBody.Part.createFormData("cover", thumb.name, reqFileThumb)
        }

        // Caption and emoji are not sent for My24, only the location label. The outcome is only
        // logged: postUploaded and the upload progress stay unchanged.
        val pUsername = createStringRequestBody(locationText.value)

        App.belveVanApi?.postMy24(
            App.token,
            content, lat, lon, pUsername,
            cover, commentsAllow, likesAllow,
            showTimer, durationSeconds, expirationSeconds, isImage,
            null, null, null,
            commentsPrivate, likesPrivate, usersSendTo, my24Enabled
        )?.enqueue(object: Callback<SomeResponse> {
            override fun onResponse(call: Call<SomeResponse>, response: Response<SomeResponse>) {
                Log.e("UPLOAD_MY24", "Post have sent" + response.message())
            }

            override fun onFailure(call: Call<SomeResponse>, t: Throwable) {
                Log.d("UPLOAD_MY24", "Post haven't sent")
            }
        })

        // The close events fire right after enqueueing, whether or not the request was made.
        _closeCamera.value = true
        _closeCameraEdit.value = true
    }

}
