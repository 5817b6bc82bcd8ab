/*
 * Opens the right-side menu by long-pressing the profile tab button, then checks each entry. The
 * perks, search, followers and profile entries change the fragment under the PAGE_PROFILE tag and
 * set the profileIcon drawable. Each also hides its own entry from the menu. Chat and My24 open in
 * overlap_host_fragment instead. A back camera and CAMERA permission come first for the My24
 * camera. passTime gives the menu's show and hide 500 ms of looper time before visibility is
 * checked.
 */
package com.belvevan.belvevan.shell

import android.Manifest
import android.hardware.Camera
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.belvevan.belvevan.JobTest
import com.belvevan.belvevan.MainActivity
import com.belvevan.belvevan.R
import com.belvevan.belvevan.ui.adding.my24.My24CameraFragment
import com.belvevan.belvevan.ui.home.chat.ChatsListFragment
import com.belvevan.belvevan.ui.perks.PerksFragment
import com.belvevan.belvevan.ui.profile.FlsFlgFragment
import com.belvevan.belvevan.ui.profile.ProfileContainerFragment
import com.belvevan.belvevan.ui.search.SearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import java.time.Duration

class RightMenuTest : JobTest() {

    @Test
    fun rightMenuOpensEachEntryAndSetsTheProfileTab() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = loginThroughApp("ann")
        val root = main.window.decorView
        val modes = listOf(
            Triple(R.id.rightPerks, PerksFragment::class.java, R.drawable.edit),
            Triple(R.id.rightSearch, SearchFragment::class.java, R.drawable.search),
            Triple(R.id.rightFlsFlg, FlsFlgFragment::class.java, R.drawable.follower),
            Triple(R.id.rightProfile, ProfileContainerFragment::class.java, R.drawable.user))
        // Each pass reopens the menu, since choosing an entry closes it.
        for ((entry, cls, icon) in modes) {
            openMenu(main)
            click(root, entry)
            passTime()
            assertEquals(View.GONE, view<View>(root, R.id.rightMenu).visibility)
            assertTrue(cls.simpleName, cls.isInstance(profileTab(main)) && profileTab(main).isVisible)
            // createdFromResId names the drawable resource the icon was set from, so the icon must
            // match the chosen mode.
            assertEquals(icon, shadowOf(view<ImageView>(root, R.id.profileIcon).drawable).createdFromResId)
            // the chosen mode is left out of the menu
            assertEquals(View.GONE, view<View>(root, entry).visibility)
        }

        // the profile tab keeps showing the chosen mode
        openMenu(main)
        // Perks is chosen, then home and profile are tapped, so the profile tab must come back
        // showing PerksFragment.
        click(root, R.id.rightPerks)
        click(root, R.id.home)
        click(root, R.id.profile)
        assertTrue(profileTab(main) is PerksFragment && profileTab(main).isVisible)

        openMenu(main)
        click(root, R.id.rightChat)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.overlap_host_fragment) is ChatsListFragment)
        // Back leaves the chats list before the menu is opened for My24.
        main.onBackPressed()
        idle()
        openMenu(main)
        click(root, R.id.rightMy24)
        val my24 = main.supportFragmentManager.findFragmentById(R.id.overlap_host_fragment)
        assertTrue(my24 is My24CameraFragment && my24.isVisible)
    }

    private fun profileTab(main: MainActivity) = main.supportFragmentManager.findFragmentByTag(MainActivity.PAGE_PROFILE)!!

    private fun openMenu(main: MainActivity) {
        // performLongClick returns true only when a long-click listener handled the press, so this
        // also checks that the profile button has one.
        assertTrue(view<View>(main.window.decorView, R.id.profile).performLongClick())
        passTime()
        assertEquals(View.VISIBLE, view<View>(main.window.decorView, R.id.rightMenu).visibility)
    }

    private fun passTime() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        idle()
    }
}
