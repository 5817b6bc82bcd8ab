/*
 * Sets up process-wide state when the app starts and keeps it in companion fields that other code
 * reads statically. onCreate stores the instance, opens the private preferences store, builds the
 * Retrofit API client and loads the saved token and profile through updateValues. It then starts
 * push notifications and tracks whether an activity is in the foreground. updateValues reads
 * sharedPref, and applicationContext reads instance, so both work only after onCreate has assigned
 * them.
 */
package com.belvevan.belvevan

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.belvevan.belvevan.api.BelveVanApi
import com.belvevan.belvevan.models.Profile
import com.belvevan.belvevan.models.SomeResponse
import com.belvevan.belvevan.utils.NotificationReceivedHandler
import com.google.gson.Gson
import com.onesignal.OneSignal
import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.google.GoogleEmojiProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/* ---------------------------------------
 Application: shared preferences, the server API, the signed-in user and app-wide flags
-----------------------------------------*/
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Assigned first so that applicationContext() works for everything called later in this
        // method; instance is lateinit, so reading it earlier would throw.
        instance = this
        sharedPref = getSharedPreferences("belveVan", Context.MODE_PRIVATE)
        // The Gson converter parses JSON bodies into the API's model types. belveVanApi stays null
        // until this runs, and updateValues then skips the upload through its safe call.
        belveVanApi = Retrofit.Builder()
            .baseUrl(API_URL)
            .addConverterFactory(GsonConverterFactory.create())
            // Callbacks on the main thread, as Retrofit does on a device (under Robolectric it would not)
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
            .create(BelveVanApi::class.java)
        // false loads only the saved token and profile at startup; no push id is sent here.
        updateValues(false)
        EmojiManager.install(GoogleEmojiProvider())

        OneSignal.startInit(this)
            .setNotificationReceivedHandler(notificationReceivedHandler)
            .setNotificationOpenedHandler { result ->
                val data = result.notification.payload.additionalData
                // NEW_TASK is required because this starts an activity from the application
                // context. CLEAR_TOP clears any activities above an existing MainActivity in the
                // task. With no additional data, pushType is null and both ids are 0; optInt also
                // gives 0 for a missing key.
                startActivity(Intent(this, MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("pushType", data?.optString("type"))
                    putExtra("contentId", data?.optInt("content_id") ?: 0)
                    putExtra("contentType", data?.optInt("content_type") ?: 0)
                })
            }
            .init()

        // Activity A pauses before activity B resumes, so paused is briefly true during every
        // switch between two activities, not only when the app leaves the foreground.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) { paused = false }
            override fun onActivityPaused(activity: Activity) { paused = true }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    companion object {
        /** The server setting: system properties belvevan.api.url and belvevan.chat.url. */
        @JvmField val API_URL: String = System.getProperty("belvevan.api.url", "https://service.example/")!!
        @JvmField val CHAT_URL: String = System.getProperty("belvevan.chat.url", "ws://chat-server.example:8080")!!

        private lateinit var instance: App
        lateinit var sharedPref: SharedPreferences
        var belveVanApi: BelveVanApi? = null
        val notificationReceivedHandler = NotificationReceivedHandler()

        /**
         * An empty string stands for no saved token; updateValues uses isNotEmpty to decide
         * whether to upload the push id.
         */
        @JvmField var token: String = ""
        @JvmField var myProfile: Profile? = null
        var currentPage: String? = null
        var paused = false
        @JvmField var isMediaFragmentActive = false
        var isMediaDetailedFragmentActive = false
        var isMediaDetailedFragmentJustClosed = false

        fun applicationContext(): Context = instance.applicationContext

        fun getToken(): String = token

        fun getMyProfile(): Profile? = myProfile

        /** Reloads the token and the cached profile; with sendPushId, hands this device's push id to the server. */
        fun updateValues(sendPushId: Boolean) {
            token = sharedPref.getString("TOKEN", null) ?: ""
            // The profile is stored as Gson JSON, so a missing key leaves myProfile null.
            // Malformed JSON would make fromJson throw.
            myProfile = sharedPref.getString("MY_PROFILE", null)?.let { Gson().fromJson(it, Profile::class.java) }
            // The safe calls give null when there is no subscription state or no user id yet, and
            // the upload is then skipped.
            val pushId = OneSignal.getPermissionSubscriptionState()?.subscriptionStatus?.userId
            if (sendPushId && token.isNotEmpty() && pushId != null) {
                // Both callbacks ignore the result, so nothing here reacts to or retries a failed
                // upload.
                belveVanApi?.postOneSignalToken(token, pushId)?.enqueue(object : Callback<SomeResponse> {
                    override fun onResponse(call: Call<SomeResponse>, response: Response<SomeResponse>) {}
                    override fun onFailure(call: Call<SomeResponse>, t: Throwable) {}
                })
            }
        }
    }
}
