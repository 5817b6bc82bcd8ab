/*
 * Logs ann in through the app and checks that MainActivity shows the bottom navigation bar, with
 * the fragment tagged HOME_FRAGMENT visible.
 */
package com.belvevan.belvevan.auth_ui

import com.belvevan.belvevan.JobTest
import com.belvevan.belvevan.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import android.view.View

class LoginTest : JobTest() {

    @Test
    fun loginOpensHomeWithTheBottomBar() {
        val main = loginThroughApp("ann")
        assertEquals(View.VISIBLE, view<View>(main.window.decorView, R.id.nav_view).visibility)
        assertTrue(main.supportFragmentManager.findFragmentByTag("HOME_FRAGMENT")?.isVisible == true)
    }
}
