/*
 * Holds the settings screen's state, loaded from and saved to the server through App.belveVanApi
 * with App.token. loadSettings fills the settings LiveData once, and each toggle handler then
 * changes one field of that same Settings object in place and calls postSettings, which sends
 * every field back at once. Navigation requests are one-shot LiveData pulses that the view
 * observes. Turning on a hide option takes two steps: the handler asks the view for an emoji
 * through emojiChecking, and the view must then call the matching EmojiChecked method before the
 * flag is set and saved.
 */
package com.belvevan.belvevan.ui.common

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belvevan.belvevan.App
import com.belvevan.belvevan.models.Settings
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Toggle handlers change fields of _settings.value without calling setValue, so observers of
 * settings are not told about those edits.
 */
class SettingsViewModel : ViewModel() {
    private val _settings = MutableLiveData<Settings>()
    var settings: LiveData<Settings> = _settings
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading
    private val _exit = MutableLiveData<Boolean>()
    val exit: LiveData<Boolean> = _exit
    private val _passChangeOpen = MutableLiveData<Boolean>()
    var passChangeOpen: LiveData<Boolean> = _passChangeOpen
    private val _inviteOpen = MutableLiveData<Boolean>()
    var inviteOpen: LiveData<Boolean> = _inviteOpen
    private val _createAccount = MutableLiveData<Boolean>()
    var createAccount: LiveData<Boolean> = _createAccount
    private val _emojiChecking = MutableLiveData<String>()
    var emojiChecking: LiveData<String> = _emojiChecking
    private val _hideFlsDisable = MutableLiveData<Boolean>()
    var hideFlsDisable: LiveData<Boolean> = _hideFlsDisable
    private val _hideFlsEmoji = MutableLiveData<String>()
    var hideFlsEmoji: LiveData<String> = _hideFlsEmoji
    private val _hideFlgDisable = MutableLiveData<Boolean>()
    var hideFlgDisable: LiveData<Boolean> = _hideFlgDisable
    private val _hideFlgEmoji = MutableLiveData<String>()
    var hideFlgEmoji: LiveData<String> = _hideFlgEmoji
    private val _verification = MutableLiveData<Boolean>()
    var verification: LiveData<Boolean> = _verification
    private val _unavailableTimeChange = MutableLiveData<Boolean>()
    var unavailableTimeChange: LiveData<Boolean> = _unavailableTimeChange
    private val _privacyOpen = MutableLiveData<Boolean>()
    var privacyOpen: LiveData<Boolean> = _privacyOpen
    private val _termsOpen = MutableLiveData<Boolean>()
    var termsOpen: LiveData<Boolean> = _termsOpen
    private val _changeAccount = MutableLiveData<Boolean>()
    var changeAccount: LiveData<Boolean> = _changeAccount

    fun loadSettings() {
        // Retrofit on Android runs enqueue callbacks on the main thread, which is why the
        // callbacks below can use setValue.
        _loading.value = true
        val api = App.belveVanApi
        if (api != null) {
            val call = api.getSettings(App.token)
            call?.enqueue(object : Callback<Settings> {
                override fun onResponse(call: Call<Settings>, response: Response<Settings>) {
                    if (response.isSuccessful) {
                        // On success the body may still be null, and the handlers then have no
                        // object to change.
                        _settings.value = response.body()
                    } else {
                        Toast.makeText(
                            App.applicationContext(),
                            "Failed to load settings",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    _loading.value = false
                }

                override fun onFailure(call: Call<Settings>, t: Throwable) {
                    _loading.value = false
                }
            })
        }
    }

    private fun postSettings() {
        val api = App.belveVanApi
        if (api != null) {
            // Every field is sent each time, so one toggle posts the whole current state; if
            // settings never loaded, every flag is sent as null and both emojis as "".
            val call = api.postSettings(
                App.token,
                _settings.value?.private,
                _settings.value?.hide_followers,
                _settings.value?.hide_following,
                _settings.value?.show_online,
                _settings.value?.notifications,
                _settings.value?.notification_likes,
                _settings.value?.notification_mute,
                _settings.value?.notification_comments,
                _settings.value?.notification_followers,
                _settings.value?.notification_messages,
                _settings.value?.notification_posts,
                _settings.value?.notification_screenshots,
                _settings.value?.notification_tags,
                _settings.value?.screen_timer,
                _settings.value?.hide_followers_emoji ?: "",
                _settings.value?.hide_following_emoji ?: ""
            )
            call?.enqueue(object : Callback<Settings> {
                override fun onFailure(call: Call<Settings>, t: Throwable) {
                    Log.d(javaClass.simpleName, "Failed to post settings, error: " + t.message)
                }

                override fun onResponse(call: Call<Settings>, response: Response<Settings>) {
                    // A failed response is parsed as a Settings object to read its first error
                    // message.
                    if (!response.isSuccessful && response.errorBody() != null) {
                        try {
                            val settings = Gson().fromJson(
                                response.errorBody()!!.charStream(),
                                Settings::class.java
                            )
                            Log.d(
                                javaClass.simpleName,
                                "Failed to put settings, error: " + settings.error
                                    .get(0) as String?
                            )
                        } catch (e: Exception) {
                            Log.d(
                                javaClass.simpleName,
                                "Failed to put settings, code: " + response.code()
                            )
                        }
                    } else {
                        Log.d(
                            javaClass.simpleName,
                            "Settings were changed successfully"
                        )
                    }
                }
            })
        }
    }

    /**
     * setValue delivers true to active observers synchronously. The reset to false means an
     * observer that attaches later, for example after rotation, gets false and does not reopen the
     * screen.
     */
    fun showPasswordChange() {
        _passChangeOpen.value = true
        _passChangeOpen.value = false
    }

    fun showInvite() {
        _inviteOpen.value = true
        _inviteOpen.value = false
    }

    fun createAccount() {
        _createAccount.value = true
        _createAccount.value = false
    }

    // A clicked row toggles the CheckBox inside it; a clicked CheckBox is already toggled.
    private fun getCheckValue(view: View): Int {
        return if (view is ViewGroup) {
            val lay = view as RelativeLayout
            val check = lay.getChildAt(1) as CheckBox
            if (check.isChecked) {
                check.isChecked = false
                0
            } else {
                check.isChecked = true
                1
            }
        } else {
            val check = view as CheckBox
            if (check.isChecked) {
                1
            } else {
                0
            }
        }
    }

    fun privateChecked(view: View) {
        _settings.value?.private = getCheckValue(view);
        postSettings()
    }

    fun hideFollowersChecked(view: View) {
        // A result of 0 means the user turned hiding off. That path saves at once, and the stored
        // emoji is posted unchanged.
        if (getCheckValue(view) == 0) {
            _settings.value?.hide_followers = 0;
            hideFollowersEmojiClear()
            postSettings()
        } else {
            // A result of 1 does not set hide_followers yet. The view gets "FOLLOWERS" so it can
            // show an emoji picker, and the value then goes back to null so the request does not
            // replay.
            _emojiChecking.value = "FOLLOWERS"
            _emojiChecking.value = null
        }
    }

    /**
     * This completes the second step of enabling the option: the picked emoji and hide_followers =
     * 1 are stored together and then posted.
     */
    fun hideFollowersEmojiChecked(emoji: String) {
        _hideFlsEmoji.value = emoji
        _settings.value?.hide_followers_emoji = emoji;
        _settings.value?.hide_followers = 1;
        postSettings()
    }

    fun hideFollowersEmojiClear() {
        // This is set to true and never reset here, so observers that attach later also receive
        // true.
        _hideFlsDisable.value = true
    }

    fun hideFollowingChecked(view: View) {
        // Works like hideFollowersChecked, with "FOLLOWING" as the picker key.
        if (getCheckValue(view) == 0) {
            _settings.value?.hide_following = 0;
            hideFollowingEmojiClear()
            postSettings()
        } else {
            _emojiChecking.value = "FOLLOWING"
            _emojiChecking.value = null
        }
    }

    fun hideFollowingEmojiChecked(emoji: String) {
        _hideFlgEmoji.value = emoji
        _settings.value?.hide_following_emoji = emoji;
        _settings.value?.hide_following = 1;
        postSettings()
    }

    fun hideFollowingEmojiClear() {
        _hideFlgDisable.value = true
    }

    fun showOnlineChecked(view: View) {
        _settings.value?.show_online = getCheckValue(view);
        postSettings()
    }

    fun showVerification() {
        _verification.value = true
        _verification.value = false
    }

    fun changeUnavailableTime() {
        _unavailableTimeChange.value = true
        _unavailableTimeChange.value = false
    }

    /**
     * The value is stored as given in screen_timer, with no range check before posting.
     */
    fun unavailableTimeChanged(seconds: Int) {
        _settings.value?.screen_timer = seconds;
        postSettings()
    }

    fun notificationsChecked(view: View) {
        _settings.value?.notifications = getCheckValue(view);
        postSettings()
    }

    fun notificationLikesChecked(view: View) {
        _settings.value?.notification_likes = getCheckValue(view);
        postSettings()
    }

    fun notificationMuteChecked(view: View) {
        _settings.value?.notification_mute = getCheckValue(view);
        postSettings()
    }

    fun notificationCommentsChecked(view: View) {
        _settings.value?.notification_comments = getCheckValue(view);
        postSettings()
    }

    fun notificationFollowersChecked(view: View) {
        _settings.value?.notification_followers = getCheckValue(view);
        postSettings()
    }

    fun notificationMessagesChecked(view: View) {
        _settings.value?.notification_messages = getCheckValue(view);
        postSettings()
    }

    fun notificationPostsChecked(view: View) {
        _settings.value?.notification_posts = getCheckValue(view);
        postSettings()
    }

    fun notificationScreenshotsChecked(view: View) {
        _settings.value?.notification_screenshots = getCheckValue(view);
        postSettings()
    }

    fun notificationTagsChecked(view: View) {
        _settings.value?.notification_tags = getCheckValue(view);
        postSettings()
    }

    fun showPrivacyPolicy() {
        _privacyOpen.value = true
        _privacyOpen.value = false
    }

    fun showTerms() {
        _termsOpen.value = true
        _termsOpen.value = false
    }

    fun openAccountChanger() {
        _changeAccount.value = true
        _changeAccount.value = false
    }

    /**
     * Unlike the other pulses, this is not reset, so the value stays true for any observer that
     * attaches later.
     */
    fun exitApp() {
        _exit.value = true
    }
}
