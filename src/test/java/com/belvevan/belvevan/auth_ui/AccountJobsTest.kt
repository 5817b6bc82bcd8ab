package com.belvevan.belvevan.auth_ui

import android.app.Activity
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
import com.belvevan.belvevan.ui.common.bottom_sheet_dialogs.AccountAdapter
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

    /**
     * The app keeps its session token under TOKEN in the belveVan preferences. null means no one
     * is logged in, which the logout checks rely on.
     */
    private fun token(): String? = app.getSharedPreferences("belveVan", 0).getString("TOKEN", null)

    /**
     * Depth-first search for a TextView whose text equals text exactly. It returns the first match
     * in child order, or null, so a partial or differently worded label is not found.
     */
    private fun textView(root: View, text: String): TextView? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) textView(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps the row that shows [text] (the text itself, or the first clickable view holding it). */
    private fun tap(root: View, text: String) {
        var v: View = textView(root, text) ?: throw AssertionError("no text $text")
        // Climbs the parents until a clickable view, because a row's label is often a plain
        // TextView inside the clickable row.
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        idle()
    }

    /** Profile tab, then its settings button, as a user reaches Settings. */
    private fun openSettings(main: MainActivity): View {
        // Taps the bottom-bar profile button. The last ProfileContainerFragment is then taken as
        // the one just shown, in case earlier instances are still held.
        click(main.window.decorView, R.id.profile)
        val profile = main.supportFragmentManager.fragments.filterIsInstance<ProfileContainerFragment>().last()
        click(profile.requireView(), R.id.optionsMenuButton)
        // Settings is expected as a fragment of the activity's own manager. Its view is returned
        // so labels can be tapped in it.
        return main.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().last().requireView()
    }

    private fun accountsSheet(main: MainActivity): View {
        // The accounts sheet is a bottom sheet fragment in the activity's manager. The newest one
        // is the sheet this tap opened.
        tap(openSettings(main), "Switch account")
        return main.supportFragmentManager.fragments.filterIsInstance<AccountsBottomSheetDialogFragment>().last().requireView()
    }

    @Test
    fun logoutShowsRegistrationAgain() {
        // After logout, MainActivity finishes, and the next started activity shows the
        // registration fragment and registerBtn. The stored token is also gone.
        val main = loginThroughApp("ann")
        tap(openSettings(main), "Log out")
        assertTrue(main.isFinishing)
        val login = followStarted() as FragmentActivity
        assertTrue(login.supportFragmentManager.findFragmentByTag("REGISTRATION_FRAGMENT")?.isVisible == true)
        assertEquals(View.VISIBLE, view<View>(top(login), R.id.registerBtn).visibility)
        assertNull(token())
    }

    /** The names the accounts sheet lists, reached through Settings → Switch account. */
    private fun accounts(main: MainActivity): List<String?> {
        // Usernames come straight from the adapter, so they are the list the sheet was given,
        // whether or not rows are laid out. The sheet is then dismissed, so later taps reach
        // Settings again.
        val users = (view<RecyclerView>(accountsSheet(main), R.id.recyclerView).adapter as AccountAdapter).users.map { it.username }
        main.supportFragmentManager.fragments.filterIsInstance<AccountsBottomSheetDialogFragment>().last().dismiss()
        idle()
        return users
    }

    /**
     * Logs out through Settings and returns the login activity that MainActivity started on its
     * way out.
     */
    private fun logOut(main: MainActivity): FragmentActivity {
        tap(openSettings(main), "Log out")
        assertTrue(main.isFinishing)
        return followStarted() as FragmentActivity
    }

    /** Signs [name] up on [login], leaves the profile step with its Back button and starts the app again. */
    private fun signUpSkippingTheProfileStep(name: String, login: Activity): MainActivity {
        registerThroughApp(name, login)
        // goBackButton leaves the profile step without saving a name. A fresh launch is then
        // expected to land on MainActivity.
        click(top(login), R.id.goBackButton)
        return launch() as MainActivity
    }

    @Test
    fun afterTheOnlyAccountLogsOutANewSignUpIsKeptAndCanLogOut() {
        // ann logs in and out, so no account is logged in when carl signs up. carl then finishes
        // the profile step with a name and save.
        val login = logOut(loginThroughApp("ann"))
        registerThroughApp("carl", login)
        type(top(login), R.id.name, "Carl")
        click(top(login), R.id.saveButton)
        waitFor { login.isFinishing }
        val main = followStarted() as MainActivity
        // The only account listed is carl, not ann, and logging carl out again shows registration.
        assertEquals(listOf("carl"), accounts(main))
        assertEquals(View.VISIBLE, view<View>(top(logOut(main)), R.id.registerBtn).visibility)
    }

    @Test
    fun signUpsThatSkipTheProfileStepCanLogOutAndLogInAgain() {
        // First with no account stored, then after the only stored account logged out.
        val ann = signUpSkippingTheProfileStep("ann", launch())
        // A sign-up that skipped the profile step leaves the sheet empty. Logging ann in again
        // adds her, as the next check shows.
        assertEquals(emptyList<String>(), accounts(ann))
        val annAgain = logIn(logOut(ann), "ann")
        assertEquals(listOf("ann"), accounts(annAgain))
        val carl = signUpSkippingTheProfileStep("carl", logOut(annAgain))
        assertEquals(emptyList<String>(), accounts(carl))
        assertEquals(View.VISIBLE, view<View>(top(logOut(carl)), R.id.registerBtn).visibility)
    }

    @Test
    fun addASecondAccountThenSwitchBackToTheFirst() {
        // ann's token is kept so the switch back can be checked against it, and bob's token must
        // differ from it.
        val first = loginThroughApp("ann")
        val annToken = token()!!
        // addBtn on the sheet opens the login activity with a visible goBackButton.
        click(accountsSheet(first), R.id.addBtn)
        val login = followStarted()
        assertEquals(View.VISIBLE, view<View>(top(login), R.id.goBackButton).visibility)
        // bob is registered on StubServer directly, because the add flow only logs in.
        StubServer.register("bob")
        val second = logIn(login, "bob")
        val bobToken = token()!!
        assertTrue(bobToken != annToken)
        // StubServer maps the new token to bob, so the app really stored bob's session.
        assertEquals("bob", StubServer.call("GET", "user/profile", bobToken).asJsonObject["username"].asString)

        val sheet = accountsSheet(second)
        val recycler = view<RecyclerView>(sheet, R.id.recyclerView)
        // Measuring and laying out at 1080x1920 creates the view holders. Without a layout pass,
        // findViewHolderForAdapterPosition returns null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        // Two rows, ann and bob. Tapping position 0 and then doneBtn restarts MainActivity, and
        // the token check shows row 0 was ann.
        assertEquals(2, recycler.adapter!!.itemCount)
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        click(sheet, R.id.doneBtn)
        assertTrue(second.isFinishing)
        val back = followStarted() as MainActivity
        assertEquals(annToken, token())
        click(back.window.decorView, R.id.profile)
        val page = back.supportFragmentManager.fragments.filterIsInstance<ProfileContainerFragment>().last().requireView()
        // The profile name arrives from the server later, so waitFor runs the main looper until
        // ann shows. bob's name must not show.
        waitFor { textView(page, "ann") != null }
        assertNull(textView(page, "bob"))
    }

    @Test
    fun changePasswordRefusesAWrongOldOneAndAcceptsTheRightOne() {
        val main = loginThroughApp("ann")
        tap(openSettings(main), "Change password")
        val screen = top(main)
        // secret12 is the password this test treats as ann's. A wrong old one must be refused with
        // the server's toast.
        type(screen, R.id.oldPass, "wrong999")
        type(screen, R.id.newPass, "fresh123")
        type(screen, R.id.newPassAgain, "fresh123")
        click(screen, R.id.saveBtn)
        waitFor { ShadowToast.getTextOfLatestToast() == "wrong old password" }
        type(screen, R.id.oldPass, "secret12")
        click(screen, R.id.saveBtn)
        // Success closes the change-password screen, detaching its view from the window.
        waitFor { !screen.isAttachedToWindow }
        // Asking StubServer for ann with the new password checks that the change reached the
        // server.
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
        // The mismatch is caught before sending. A Snackbar shows error_confirm_wrong, and ann's
        // old password still works on StubServer.
        val bar = main.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(main.getString(R.string.error_confirm_wrong), bar.text.toString())
        StubServer.call("GET", "user", null, mapOf("username" to "ann", "password" to "secret12"))
    }
}
