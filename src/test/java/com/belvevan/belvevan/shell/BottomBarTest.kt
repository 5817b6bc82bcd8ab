/*
 * Taps each bottom-bar button in turn. Each tap must show the fragment class paired with that
 * button, found by its MainActivity page tag, as the only visible fragment in host_fragment. The
 * add button must open CameraFragment in overlap_host_fragment over the current page. A back
 * camera and the CAMERA permission are set before login so the camera page can open.
 */
package com.belvevan.belvevan.shell

import android.Manifest
import android.hardware.Camera
import androidx.fragment.app.Fragment
import com.belvevan.belvevan.JobTest
import com.belvevan.belvevan.MainActivity
import com.belvevan.belvevan.R
import com.belvevan.belvevan.ui.adding.CameraFragment
import com.belvevan.belvevan.ui.feed.FeedFragment
import com.belvevan.belvevan.ui.home.HomeFragment
import com.belvevan.belvevan.ui.perks.PerksFragment
import com.belvevan.belvevan.ui.profile.ProfileContainerFragment
import com.belvevan.belvevan.ui.search.SearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera

class BottomBarTest : JobTest() {

    @Test
    fun bottomBarOpensEachPage() {
        // Registers one back-facing camera and grants CAMERA, which the camera page opened by add
        // needs.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = loginThroughApp("ann")
        val root = main.window.decorView
        val pages = listOf(
            Triple(R.id.feed, MainActivity.PAGE_FEED, FeedFragment::class.java),
            Triple(R.id.edit, MainActivity.PAGE_PERKS, PerksFragment::class.java),
            Triple(R.id.search, MainActivity.PAGE_SEARCH, SearchFragment::class.java),
            Triple(R.id.profile, MainActivity.PAGE_PROFILE, ProfileContainerFragment::class.java),
            Triple(R.id.home, MainActivity.PAGE_HOME, HomeFragment::class.java))
        // The list ends on home, so the camera check after the loop expects the home page beneath
        // it.
        for ((button, tag, cls) in pages) {
            click(root, button)
            val page = main.supportFragmentManager.findFragmentByTag(tag)
            assertTrue("$tag shows ${cls.simpleName}", cls.isInstance(page) && page!!.isVisible)
            // Earlier pages must be hidden once another is chosen. Exactly one fragment may stay
            // visible in host_fragment.
            assertEquals(listOf<Fragment>(page!!), pagesShown(main))
        }

        click(root, R.id.add)
        val camera = main.supportFragmentManager.findFragmentById(R.id.overlap_host_fragment)
        assertTrue(camera is CameraFragment && camera.isVisible)
        // Looking up captureBtn shows that the camera page built its controls.
        view<android.view.View>(camera!!.requireView(), R.id.captureBtn)
        // the camera lies over the page the user was on
        assertTrue(main.supportFragmentManager.findFragmentByTag(MainActivity.PAGE_HOME)!!.isVisible)
    }

    private fun pagesShown(main: MainActivity) =
        main.supportFragmentManager.fragments.filter { it.id == R.id.host_fragment && it.isVisible }
}
