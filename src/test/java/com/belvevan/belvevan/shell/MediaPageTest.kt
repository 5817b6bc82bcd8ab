/*
 * Opens bob's photo post from ann's home feed as a PictureFragment in the home fragment's child
 * manager, then closes it. It closes by tapping the home tab again or by a swipe dispatched to
 * MainActivity. Swipes are synthesized down, move and up events at y=600. A swipe from x=10 to 400
 * closes the page, while one starting at 100 or ending at 250 does not. The screen qualifier fixes
 * the screen size, so these pixel positions land at the same place on each run.
 */
package com.belvevan.belvevan.shell

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvevan.belvevan.JobTest
import com.belvevan.belvevan.MainActivity
import com.belvevan.belvevan.R
import com.belvevan.belvevan.stubserver.StubServer
import com.belvevan.belvevan.ui.common.MediaDetailedFragment
import com.belvevan.belvevan.ui.common.PictureFragment
import com.belvevan.belvevan.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** A post opened from the home feed: the home tab returns to its root, the edge swipe closes it. */
@Config(qualifiers = "w411dp-h891dp")
class MediaPageTest : JobTest() {

    @Test
    fun tappingTheCurrentTabReturnsToItsRoot() {
        val main = annSeesBobsPost()
        openPost(main)
        click(main.window.decorView, R.id.home)
        // Tapping the tab already shown removes the open post and leaves the home page visible.
        assertEquals(emptyList<Any>(), posts(main))
        assertTrue(main.supportFragmentManager.findFragmentByTag(MainActivity.PAGE_HOME)!!.isVisible)
    }

    @Test
    fun edgeSwipeClosesTheOpenMediaPage() {
        val main = annSeesBobsPost()
        openPost(main)
        swipe(main, 10f, 400f)
        // Closing may finish later, so waitFor runs the main looper until no post is left.
        waitFor { posts(main).isEmpty() }
    }

    @Test
    fun swipeNotFromTheEdgeOrTooShortLeavesTheMediaPage() {
        val main = annSeesBobsPost()
        val post = openPost(main)
        // 100 to 500 starts away from the edge, and 10 to 250 starts at the edge but travels only
        // 240 px. Both must leave the post open.
        swipe(main, 100f, 500f)
        swipe(main, 10f, 250f)
        assertEquals(listOf(post), posts(main))
    }

    @Test
    fun edgeSwipeClosesTheDetailedViewBeforeTheMedia() {
        val main = annSeesBobsPost()
        val post = openPost(main)
        // The tap on the content is followed by 300 ms of main-looper time before infoByTap, which
        // must then open exactly one MediaDetailedFragment.
        view<View>(post.requireView(), R.id.mediaContentView).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        click(post.requireView(), R.id.infoByTap)
        val detailed = { main.supportFragmentManager.fragments.filterIsInstance<MediaDetailedFragment>() }
        assertEquals(1, detailed().size)

        // The first edge swipe removes only the detailed view and keeps the post. The second
        // closes the post.
        swipe(main, 10f, 400f)
        waitFor { detailed().isEmpty() }
        assertEquals(listOf(post), posts(main))
        swipe(main, 10f, 400f)
        waitFor { posts(main).isEmpty() }
    }

    /** bob (named "Bob Stone") posts a photo; ann follows him and logs in through the app. */
    private fun annSeesBobsPost(): MainActivity {
        // Sets up StubServer before the app starts: bob named Bob Stone, one photo with a caption,
        // and ann registered and following bob's user id.
        val bob = StubServer.register("bob")
        StubServer.call("POST", "user/profile/", bob, mapOf("fullname" to "Bob Stone"))
        StubServer.postPhoto(bob, "sunset at sea")
        StubServer.follow(StubServer.register("ann"), StubServer.userId(bob))
        return logIn(launch(), "ann")
    }

    private fun home(main: MainActivity) = main.supportFragmentManager.findFragmentByTag(MainActivity.PAGE_HOME)!!

    /**
     * Posts opened from the feed live in home's child fragment manager, not the activity's.
     */
    private fun posts(main: MainActivity) = home(main).childFragmentManager.fragments.filterIsInstance<PictureFragment>()

    /** Taps bob's post in the home feed; the picture page shows his name and caption. */
    private fun openPost(main: MainActivity): PictureFragment {
        val list = view<RecyclerView>(home(main).requireView(), R.id.recyclerView)
        // The feed fills in from the server later, so waitFor runs the main looper until the
        // adapter has at least one item.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // Layout at 1080x1920 creates the first row's view holder, so it can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val post = posts(main).single()
        // The page shows bob's name and caption only after loading, so both are waited for in one
        // TextView's text.
        waitFor { texts(post.requireView()).any { it.contains("Bob Stone") && it.contains("sunset at sea") } }
        return post
    }

    private fun swipe(main: MainActivity, fromX: Float, toX: Float) {
        // All three events share the down time t and are 10 ms apart. The move lands halfway, so
        // 10 to 400 passes through 205.
        val t = SystemClock.uptimeMillis()
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 600f, 0))
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 600f, 0))
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 600f, 0))
        idle()
    }

    /**
     * Collects the text of every TextView, shown or not.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
