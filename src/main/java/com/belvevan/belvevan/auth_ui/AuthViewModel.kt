/*
 * Holds the state for the sign-in, registration, recovery and profile-editing screens and makes
 * the matching calls on App.belveVanApi. Each public request sets loading to true and enqueues a
 * Retrofit call. Its callback then posts either a success flag or a message to error, and sets
 * loading back to false. A successful login or profile edit also rewrites the JSON account list
 * stored under USERS in App.sharedPref, through addUser or saveUser. Photos chosen with setPhoto
 * and setBgPhoto are shown through photo and bgPhoto and are uploaded by the next changeProfile
 * call.
 */
package com.belvevan.belvevan.auth_ui

import android.net.Uri
import androidx.databinding.BindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.belvevan.belvevan.models.Profile
import com.belvevan.belvevan.models.SomeResponse
import com.belvevan.belvevan.models.User
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import kotlin.jvm.JvmStatic
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each LiveData pair keeps its mutable half private, so only the methods of this class can post
 * values that screens observe.
 */
class AuthViewModel : ViewModel() {
    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error

    private val _authSuccessful = MutableLiveData<Boolean>()
    val authSuccessful: LiveData<Boolean> = _authSuccessful

    /**
     * Starts as the object's own string form and is replaced by the token from the response body
     * after a successful getUser or postUser; changeProfile and changePassword send App.token
     * instead.
     */
    var token: String = this.toString()

    private val _registerSuccessful = MutableLiveData<Boolean>()
    val registerSuccessful: LiveData<Boolean> = _registerSuccessful

    private val _profileChanged = MutableLiveData<Boolean>()
    val profileChanged: LiveData<Boolean> = _profileChanged

    private val _passwordChanged = MutableLiveData<Boolean>()
    val passwordChanged: LiveData<Boolean> = _passwordChanged

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    var callFromMain: Boolean = false

    /**
     * Both pickers start on the plus_photo drawable of this app, addressed as an android.resource
     * URI so the same imageUri binding can load it like any picked image.
     */
    private val _photo = MutableLiveData<Uri>(
        Uri.parse(
            "android.resource://" + App.applicationContext()
                .packageName + "/drawable/plus_photo"
        )
    )
    val photo: LiveData<Uri> = _photo
    /**
     * The file to upload as the "photo" part; it stays null until setPhoto is called, and
     * changeProfile then omits that part.
     */
    private var photoUri: File? = null
    private val _bgPhoto = MutableLiveData<Uri>(
        Uri.parse(
            "android.resource://" + App.applicationContext()
                .packageName + "/drawable/plus_photo"
        )
    )
    val bgPhoto: LiveData<Uri> = _bgPhoto
    private var bgPhotoUri: File? = null

    companion object {
        /**
         * JvmStatic makes this a static method, which data binding needs in order to use it for
         * the imageUri attribute; Glide loads the URI into the view.
         */
        @JvmStatic
        @BindingAdapter("imageUri")
        fun ShapeableImageView.loadImageByUri(uri: Uri) {
            Glide.with(this)
                .load(uri)
                .into(this)
        }
    }

    fun setError(message: String) {
        _error.value = message
    }

    /**
     * On a 2xx reply the body and its token must be present: the token is stored, authSuccessful
     * is raised and the account is written to USERS through addUser.
     */
    fun getUser(login: String, pass: String) {
        _loading.value = true

        App.belveVanApi?.getUser(login, pass)?.enqueue(object : Callback<User> {
            override fun onResponse(call: Call<User>, response: Response<User>) {
                if (response.isSuccessful) {
                    token = response.body()?.token ?: throw NullPointerException()
                    _authSuccessful.value = true
                    addUser(response.body() ?: throw NullPointerException())
                } else if (response.code() == 401) {
                    // A 401 reply is always shown as "user not found", without reading the error
                    // body.
                    _error.value =
                        App.applicationContext().getString(R.string.error_user_not_found)
                } else {
                    // The error body is parsed as a User and its first error message is shown. If
                    // the body has no error list, null is posted; a body that is not JSON shows the
                    // general error.
                    _error.value = runCatching {
                        Gson().fromJson(response.errorBody()!!.charStream(), User::class.java).error?.get(0)
                    }.getOrElse { App.applicationContext().getString(R.string.something_went_wrong) }
                }
                // Runs for every response branch, so the progress state ends even when an error
                // was posted.
                _loading.value = false
            }

            override fun onFailure(call: Call<User>, t: Throwable) {
                _error.value =
                    App.applicationContext().getString(R.string.something_went_wrong)
                _loading.value = false
            }
        })
    }

    /**
     * Registration keeps only the token and raises registerSuccessful; unlike getUser it writes
     * nothing to USERS, and a 401 reply goes through the error-body parsing.
     */
    fun postUser(login: String, email: String, pass: String) {
        _loading.value = true

        App.belveVanApi?.postUser(login, email, pass)?.enqueue(object : Callback<User> {
            override fun onResponse(call: Call<User>, response: Response<User>) {
                if (response.isSuccessful) {
                    token = response.body()?.token ?: throw NullPointerException()
                    _registerSuccessful.value = true
                    _loading.value = false
                } else {
                    // Same error-body handling as in getUser: the first entry of the error list is
                    // shown, and a body that cannot be parsed shows the general message.
                    _error.value = runCatching {
                        Gson().fromJson(response.errorBody()!!.charStream(), User::class.java).error?.get(0)
                    }.getOrElse { App.applicationContext().getString(R.string.something_went_wrong) }
                    _loading.value = false
                }
            }

            override fun onFailure(call: Call<User>, t: Throwable) {
                _error.value =
                    App.applicationContext().getString(R.string.something_went_wrong)
                _loading.value = false
            }
        })
    }

    /**
     * The reply body is never read; only the status code chooses which message is shown.
     */
    fun postRecovery(email: String) {
        _loading.value = true

        App.belveVanApi?.postRecovery(email)?.enqueue(object : Callback<User> {
            override fun onResponse(call: Call<User>, response: Response<User>) {
                if (response.isSuccessful) {
                    // A success is also posted to error, so the observer that shows error messages
                    // also shows the recovery confirmation.
                    _error.value =
                        App.applicationContext().getString(R.string.recovery_success)
                } else if (response.code() == 401) {
                    _error.value =
                        App.applicationContext().getString(R.string.error_user_not_found)
                } else {
                    _error.value = runCatching {
                        Gson().fromJson(response.errorBody()!!.charStream(), User::class.java).error?.get(0)
                    }.getOrElse { App.applicationContext().getString(R.string.something_went_wrong) }
                }
                _loading.value = false
            }

            override fun onFailure(call: Call<User>, t: Throwable) {
                _error.value =
                    App.applicationContext().getString(R.string.something_went_wrong)
                _loading.value = false
            }
        })
    }

    /**
     * Null name, about or site values are passed as null parts, and each non-null value becomes a
     * text/plain part; gender is always sent.
     */
    fun changeProfile(name: String?, about: String?, site: String?, gender: Int) {
        _loading.value = true
        var photo: MultipartBody.Part? = null
        photoUri?.let {
            photo = MultipartBody.Part.createFormData(
                "photo",
                it.name,
                it.asRequestBody("image/*".toMediaTypeOrNull())
            )
        }
        var headerBg: MultipartBody.Part? = null
        bgPhotoUri?.let {
            headerBg = MultipartBody.Part.createFormData(
                "bgPhoto",
                it.name,
                it.asRequestBody("image/*".toMediaTypeOrNull())
            )
        }


        // Authenticates with App.token, not the token field of this view model.
        App.belveVanApi?.changeProfile(
            App.token,
            name?.let { it.toRequestBody("text/plain".toMediaType()) },
            about?.let { it.toRequestBody("text/plain".toMediaType()) },
            site?.let { it.toRequestBody("text/plain".toMediaType()) },
            gender,
            photo,
            headerBg
        )?.enqueue(object : Callback<Profile> {
            override fun onResponse(call: Call<Profile>, response: Response<Profile>) {
                if (!response.isSuccessful) {
                    _error.value = runCatching {
                        Gson().fromJson(response.errorBody()!!.charStream(), User::class.java).error?.get(0)
                    }.getOrElse { App.applicationContext().getString(R.string.something_went_wrong) }
                    _loading.value = false
                    return
                }
                // A successful edit also raises authSuccessful, so observers of a login act on
                // this result too.
                _authSuccessful.value = true
                // Pulse the flag so observers react once and it is reset afterwards
                _profileChanged.value = true
                _profileChanged.value = false
                _loading.value = false
                // The stored account is updated after the flags have been posted, from the profile
                // that the server returned.
                saveUser(response.body() ?: throw NullPointerException())
            }

            override fun onFailure(call: Call<Profile>, t: Throwable) {
                _error.value =
                    App.applicationContext().getString(R.string.something_went_wrong)
                _loading.value = false
            }

        })
    }

    /**
     * The parameters arrive as new then old, but the API call receives oldPass before newPass.
     */
    fun changePassword(newPass: String, oldPass: String) {
        _loading.value = true

        App.belveVanApi?.changePassword(App.token, oldPass, newPass)?.enqueue(object : Callback<SomeResponse> {
            override fun onResponse(call: Call<SomeResponse>, response: Response<SomeResponse>) {
                if (response.isSuccessful) {
                    _passwordChanged.value = true
                } else {
                    _error.value = runCatching {
                        // Errors here are parsed as SomeResponse, the same type as the success
                        // body.
                        Gson().fromJson(response.errorBody()!!.charStream(), SomeResponse::class.java).error?.get(0)
                    }.getOrElse { App.applicationContext().getString(R.string.something_went_wrong) }
                }
                _loading.value = false
            }

            override fun onFailure(call: Call<SomeResponse>, t: Throwable) {
                _error.value =
                    App.applicationContext().getString(R.string.something_went_wrong)
                _loading.value = false
            }
        })
    }

    /**
     * Merges a returned Profile into the USERS list. Because addUser always moves the logged-in
     * account to the end, the last entry is taken as the current one.
     */
    private fun saveUser(user: Profile) {
        val editor = App.sharedPref.edit()
        val userList = App.sharedPref.getString("USERS", null)
        val itemType = object : TypeToken<List<User>>() {}.type
        val gSon = Gson()

        var users: MutableList<User> = mutableListOf()
        if (userList != null) {
            // Gson returns null for an empty string, so an empty stored value falls back to a new
            // list.
            users = gSon.fromJson(userList, itemType) ?: mutableListOf()

            // Update the last stored account if it is this profile, otherwise append it (also to
            // an empty list)
            users.lastOrNull().run {
                // Only the last entry is compared by id; if an earlier entry has the same id, it
                // is left as it is and a new entry is appended.
                if (this != null && id == user.id) {
                    fullname = user.fullname
                    comment = user.comment
                    webSite = user.webSite
                    photo = user.photo
                    gender = user.gender
                    bgPhoto = user.bgPhoto
                    this.gender = user.gender
                } else {
                    // A new entry takes its token from the TOKEN preference. Because of toString,
                    // a missing TOKEN is stored as the text "null".
                    users.add(
                        User(
                                user.id,
                                App.sharedPref.getString("TOKEN", null).toString(),
                                "",
                                user.fullname,
                                user.username,
                                user.comment,
                                user.webSite,
                                user.gender,
                                user.photo,
                                user.bgPhoto,
                                user.followers,
                                user.following,
                                user.posts,
                                null
                        )
                    )
                }
            }
        } else {
            // With no USERS key yet, the list starts with this one account, built in the same way
            // as above.
            users.add(
                User(
                        user.id,
                        App.sharedPref.getString("TOKEN", null).toString(),
                        "",
                        user.fullname,
                        user.username,
                        user.comment,
                        user.webSite,
                        user.gender,
                        user.photo,
                        user.bgPhoto,
                        user.followers,
                        user.following,
                        user.posts,
                        null
                )
            )
        }

        // apply writes the list asynchronously; the edit made here is visible to later reads of
        // App.sharedPref straight away.
        editor.putString("USERS", gSon.toJson(users))
        editor.apply()

        App.updateValues(true)
    }

    /**
     * Replaces any stored entries with the same id by the freshly logged-in user, so each id
     * appears at most once and the newest login is last.
     */
    private fun addUser(user: User) {
        val editor = App.sharedPref.edit()
        val userList = App.sharedPref.getString("USERS", null)
        val itemType = object : TypeToken<List<User>>() {}.type
        val gSon = Gson()

        var users: MutableList<User> = mutableListOf()
        if (userList != null) {
            users = gSon.fromJson(userList, itemType) ?: mutableListOf()
        }

        // Removing before adding keeps the list free of duplicates: logging into account 7 again
        // turns [7, 9] into [9, 7].
        users.removeAll { it.id == user.id }

        users.add(user)

        editor.putString("USERS", gSon.toJson(users))
        editor.apply()

        App.updateValues(true)
    }

    /**
     * The URI updates the on-screen preview, while the file is kept for the upload; both stay set
     * after a successful changeProfile.
     */
    fun setPhoto(uri: Uri, file: File) {
        _photo.value = uri
        photoUri = file
    }

    /**
     * Same as setPhoto, but for the background image sent as the "bgPhoto" part.
     */
    fun setBgPhoto(uri: Uri, file: File) {
        _bgPhoto.value = uri
        bgPhotoUri = file
    }
}
