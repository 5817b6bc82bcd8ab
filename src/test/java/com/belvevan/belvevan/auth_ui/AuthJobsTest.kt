/*
 * Covers the launcher's registration, profile step, login and recovery screens. Each test starts
 * the app, fills fields with type and presses buttons with click on the topmost view. It then
 * checks toasts, the stored TOKEN and what StubServer holds. Two tests recreate the activity
 * through the last controller, to show that the screen keeps its state across a configuration
 * change. toast reads Robolectric's latest toast, which changes only when a new toast is shown.
 */
package com.belvevan.belvevan.auth_ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.belvevan.belvevan.JobTest
import com.belvevan.belvevan.MainActivity
import com.belvevan.belvevan.R
import com.belvevan.belvevan.stubserver.StubServer
import com.belvevan.belvevan.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Registration, the profile step, login errors and password recovery, from the launcher. */
class AuthJobsTest : JobTest() {

    private fun token(): String? = app.getSharedPreferences("belveVan", 0).getString("TOKEN", null)

    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    @Test
    fun registerSavesTheTokenAndOpensTheProfileStep() {
        launch()
        // Turned, the screen keeps one registration form.
        controllers.last().recreate(); idle()
        // recreate replaces the activity instance, so the new one is read back from the
        // controller.
        val turned = controllers.last().get() as FragmentActivity
        assertEquals(1, turned.supportFragmentManager.fragments.count { it is RegistrationFragment })
        val login = registerThroughApp("ann", turned)
        assertFalse(login.isFinishing)
        // The saved token must be one StubServer accepts for ann's profile.
        val profile = StubServer.call("GET", "user/profile", token()!!).asJsonObject
        assertEquals("ann", profile["username"].asString)
    }

    @Test
    fun profileStepSavesNameAndPickedPhotoThenOpensHome() {
        registerThroughApp("ann")
        // Turned, the screen builds the profile step again.
        val login = controllers.last().recreate().get().also { idle() }
        val token = token()!!
        click(top(login), R.id.photo)
        // The photo button must start a picker for result with request code 1. The test answers
        // that request with a file Uri.
        val pick = shadowOf(login).nextStartedActivityForResult
        assertEquals(1, pick.requestCode)
        val file = File(app.cacheDir, "face.png")
        // An 8x8 PNG in the cache dir gives the app a real image to decode and upload.
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(login).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
        type(top(login), R.id.name, "Ann Lee")
        click(top(login), R.id.saveButton)
        waitFor { login.isFinishing }
        val main = followStarted() as MainActivity
        assertEquals(View.VISIBLE, view<View>(main.window.decorView, R.id.nav_view).visibility)
        val profile = StubServer.call("GET", "user/profile", token).asJsonObject
        assertEquals("Ann Lee", profile["fullname"].asString)
        // The upload is stored by StubServer, and its URL lies under baseUrl plus media/.
        assertTrue(profile["photo"].asString.startsWith(StubServer.baseUrl + "media/"))
    }

    @Test
    fun wrongPasswordShowsTheServerMessageAndDoesNotLogIn() {
        StubServer.register("ann")
        val login = launch()
        click(top(login), R.id.goToLogin)
        type(top(login), R.id.username, "ann")
        type(top(login), R.id.password, "wrong999")
        click(top(login), R.id.loginBtn)
        // The toast must equal error_user_not_found. No TOKEN and no USERS entry may be stored,
        // since the login failed.
        waitFor { toast() != null }
        assertEquals(app.getString(R.string.error_user_not_found), toast())
        assertFalse(login.isFinishing)
        assertNull(token())
        assertNull(app.getSharedPreferences("belveVan", 0).getString("USERS", null))
    }

    @Test
    fun recoveryReportsSuccessOnlyForAKnownEmail() {
        StubServer.register("ann")
        val login = launch()
        click(top(login), R.id.goToLogin)
        click(top(login), R.id.forgotPasswordLink)
        type(top(login), R.id.email, "nobody@example.com")
        click(top(login), R.id.recoveryBtn)
        waitFor { toast() == app.getString(R.string.error_user_not_found) }
        type(top(login), R.id.email, "ann@example.com")
        click(top(login), R.id.recoveryBtn)
        waitFor { toast() == app.getString(R.string.recovery_success) }
    }

    @Test
    fun emptyFieldsShowTheirMessages() {
        val login = launch()
        // Each toast is read right after its click without waitFor, so validation must run at once
        // on the device. Fields are checked in order: username, email, password for register, then
        // username, password for login.
        click(top(login), R.id.registerBtn)
        assertEquals(app.getString(R.string.error_username), toast())
        type(top(login), R.id.username, "ann")
        click(top(login), R.id.registerBtn)
        assertEquals(app.getString(R.string.error_email), toast())
        type(top(login), R.id.email, "ann@example.com")
        click(top(login), R.id.registerBtn)
        assertEquals(app.getString(R.string.error_password), toast())

        click(top(login), R.id.goToLogin)
        click(top(login), R.id.loginBtn)
        assertEquals(app.getString(R.string.error_login), toast())
        type(top(login), R.id.username, "ann")
        click(top(login), R.id.loginBtn)
        assertEquals(app.getString(R.string.error_password), toast())
        StubServer.register("ann") // throws if the app had sent the half-filled form
    }
}
