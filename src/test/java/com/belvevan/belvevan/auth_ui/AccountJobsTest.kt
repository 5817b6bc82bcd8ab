package com.belvevan.belvevan.auth_ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.belvevan.belvevan.JobTest
import com.belvevan.belvevan.MainActivity
import com.belvevan.belvevan.R
import com.belvevan.belvevan.stubserver.StubServer
import com.belvevan.belvevan.ui.common.SettingsFragment
import com.belvevan.belvevan.ui.common.bottom_sheet_dialogs.AccountsBottomSheetDialogFragment
import com.belvevan.belvevan.ui.profile.ProfileContainerFragment
import com.belvevan.belvevan.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Settings reached from the profile page: log out, add and switch accounts, change the password. */
class AccountJobsTest : JobTest() {

    private fun token(): String? = app.getSharedPreferences("belveVan", 0).getString("TOKEN", null)

    private fun textView(root: View, text: String): TextView? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) textView(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps the row that shows [text] (the text itself, or the first clickable view holding it). */
    private fun tap(root: View, text: String) {
        var v: View = textView(root, text) ?: throw AssertionError("no text $text")
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        idle()
    }

    /** Profile tab, then its settings button, as a user reaches Settings. */
    private fun openSettings(main: MainActivity): View {
        click(main.window.decorView, R.id.profile)
        val profile = main.supportFragmentManager.fragments.filterIsInstance<ProfileContainerFragment>().last()
        click(profile.requireView(), R.id.optionsMenuButton)
        return main.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().last().requireView()
    }

    private fun accountsSheet(main: MainActivity): View {
        tap(openSettings(main), "Switch account")
        return main.supportFragmentManager.fragments.filterIsInstance<AccountsBottomSheetDialogFragment>().last().requireView()
    }

    @Test
    fun logoutShowsRegistrationAgain() {
        val main = loginThroughApp("ann")
        tap(openSettings(main), "Log out")
        assertTrue(main.isFinishing)
        val login = followStarted() as FragmentActivity
        assertTrue(login.supportFragmentManager.findFragmentByTag("REGISTRATION_FRAGMENT")?.isVisible == true)
        assertEquals(View.VISIBLE, view<View>(top(login), R.id.registerBtn).visibility)
        assertNull(token())
    }

    @Test
    fun addASecondAccountThenSwitchBackToTheFirst() {
        val first = loginThroughApp("ann")
        val annToken = token()!!
        click(accountsSheet(first), R.id.addBtn)
        val login = followStarted()
        assertEquals(View.VISIBLE, view<View>(top(login), R.id.goBackButton).visibility)
        StubServer.register("bob")
        click(top(login), R.id.goToLogin)
        type(top(login), R.id.username, "bob")
        type(top(login), R.id.password, "secret12")
        click(top(login), R.id.loginBtn)
        waitFor { login.isFinishing }
        val second = followStarted() as MainActivity
        val bobToken = token()!!
        assertTrue(bobToken != annToken)
        assertEquals("bob", StubServer.call("GET", "user/profile", bobToken).asJsonObject["username"].asString)

        val sheet = accountsSheet(second)
        val recycler = view<RecyclerView>(sheet, R.id.recyclerView)
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        assertEquals(2, recycler.adapter!!.itemCount)
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        click(sheet, R.id.doneBtn)
        assertTrue(second.isFinishing)
        val back = followStarted() as MainActivity
        assertEquals(annToken, token())
        click(back.window.decorView, R.id.profile)
        val page = back.supportFragmentManager.fragments.filterIsInstance<ProfileContainerFragment>().last().requireView()
        waitFor { textView(page, "ann") != null }
        assertNull(textView(page, "bob"))
    }

    @Test
    fun changePasswordRefusesAWrongOldOneAndAcceptsTheRightOne() {
        val main = loginThroughApp("ann")
        tap(openSettings(main), "Change password")
        val screen = top(main)
        type(screen, R.id.oldPass, "wrong999")
        type(screen, R.id.newPass, "fresh123")
        type(screen, R.id.newPassAgain, "fresh123")
        click(screen, R.id.saveBtn)
        waitFor { ShadowToast.getTextOfLatestToast() == "wrong old password" }
        type(screen, R.id.oldPass, "secret12")
        click(screen, R.id.saveBtn)
        waitFor { !screen.isAttachedToWindow }
        StubServer.call("GET", "user", null, mapOf("username" to "ann", "password" to "fresh123"))
    }

    @Test
    fun mismatchedNewPasswordsShowASnackbarAndSendNothing() {
        val main = loginThroughApp("ann")
        tap(openSettings(main), "Change password")
        val screen = top(main)
        type(screen, R.id.oldPass, "secret12")
        type(screen, R.id.newPass, "fresh123")
        type(screen, R.id.newPassAgain, "fresh124")
        click(screen, R.id.saveBtn)
        val bar = main.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(main.getString(R.string.error_confirm_wrong), bar.text.toString())
        StubServer.call("GET", "user", null, mapOf("username" to "ann", "password" to "secret12"))
    }
}
