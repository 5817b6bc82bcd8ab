/*
 * Hands pushes to the running app through App.notificationReceivedHandler, and also starts
 * MainActivity with push extras. The banner in notificationLayout shows the title and message for
 * like, message and tag, stays hidden for follow, and hides itself after a delay. Tapping the
 * banner or starting from a push opens the content in overlap_host_fragment. Posts come from
 * StubServer as bob named Bob Stone. The tests wait until that name and the caption appear,
 * because the post loads after it opens.
 */
package com.belvevan.belvevan.shell

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belvevan.belvevan.App
import com.belvevan.belvevan.JobTest
import com.belvevan.belvevan.MainActivity
import com.belvevan.belvevan.R
import com.belvevan.belvevan.stubserver.StubServer
import com.belvevan.belvevan.ui.common.PictureFragment
import com.belvevan.belvevan.ui.home.chat.ChatsListFragment
import com.belvevan.belvevan.ui.profile.ProfileContainerFragment
import com.belvevan.belvevan.waitFor
import com.onesignal.OSNotification
import com.onesignal.OSNotificationPayload
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class PushTest : JobTest() {

    @Test
    fun likePushShowsTheBannerAndItsTapOpensThePost() {
        val main = loginThroughApp("ann")
        val postId = bobsPost()
        // The post's id and type travel in additionalData, which the banner tap uses to open the
        // post.
        receive("Bob Stone", "liked your post", JSONObject().put("type", "like").put("content_type", 1).put("content_id", postId))
        val banner = view<View>(main.window.decorView, R.id.notificationLayout)
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals("Bob Stone", view<TextView>(banner, R.id.notificationTitle).text.toString())
        assertEquals("liked your post", view<TextView>(banner, R.id.notificationMessage).text.toString())

        // A tap hides the banner and opens bob's post in the overlap host.
        banner.performClick()
        idle()
        assertEquals(View.GONE, banner.visibility)
        assertShowsBobsPost(main)
    }

    @Test
    fun backBeforeThePostFromABannerIsLaidOutReturnsToTheFeed() {
        val main = loginThroughApp("ann")
        receive("Bob Stone", "liked your post", JSONObject().put("type", "like").put("content_type", 1).put("content_id", bobsPost()))
        view<View>(main.window.decorView, R.id.notificationLayout).performClick()
        // The post has arrived and is shown, but the window has not laid it out yet.
        waitFor { overlap(main)?.view?.let { texts(it).any { t -> t.contains("sunset at sea") } } == true }
        // Back is pressed while the post is not yet laid out. After a second of looper time, a
        // forced layout and another second, nothing may be in the overlap host and home must be
        // visible.
        main.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        main.window.decorView.requestLayout()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(overlap(main))
        assertTrue(main.supportFragmentManager.findFragmentByTag(MainActivity.PAGE_HOME)!!.isVisible)
    }

    @Test
    fun messagePushBannerOpensTheChatsList() {
        val main = loginThroughApp("ann")
        // A message push carries only chat_id. Its banner opens the chats list, not a single chat.
        receive("Bob Stone", "hi there", JSONObject().put("type", "message").put("chat_id", 7))
        val banner = view<View>(main.window.decorView, R.id.notificationLayout)
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals("hi there", view<TextView>(banner, R.id.notificationMessage).text.toString())
        banner.performClick()
        idle()
        assertEquals(View.GONE, banner.visibility)
        assertTrue(overlap(main) is ChatsListFragment)
    }

    @Test
    fun bannerIsOnlyForKnownTypesAndHidesItself() {
        val main = loginThroughApp("ann")
        val banner = view<View>(main.window.decorView, R.id.notificationLayout)
        // follow raises no banner. tag does, and after 4500 ms of main-looper time it has hidden
        // itself, so its timeout is no longer than that.
        receive("Bob Stone", "started following you", JSONObject().put("type", "follow"))
        assertEquals(View.GONE, banner.visibility)
        receive("Bob Stone", "tagged you", JSONObject().put("type", "tag").put("content_type", 1).put("content_id", 1))
        assertEquals(View.VISIBLE, banner.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500))
        assertEquals(View.GONE, banner.visibility)
    }

    @Test
    fun openingTheAppFromALikePushOpensThePost() {
        loginThroughApp("ann")
        val postId = bobsPost()
        // Starting MainActivity with pushType like, the post id and content type 1 opens bob's
        // post, as the banner tap does.
        val main = openFromPush("like", postId, 1)
        assertShowsBobsPost(main)
    }

    @Test
    fun openingTheAppFromMessageOrProfilePushes() {
        loginThroughApp("ann")
        // A message push with zero id and zero content type still opens the chats list. A profile
        // push with bob's user id opens a ProfileContainerFragment.
        assertTrue(overlap(openFromPush("message", 0, 0)) is ChatsListFragment)
        val bob = StubServer.userId(StubServer.register("bob"))
        val profile = overlap(openFromPush("profile", bob, 0))
        assertTrue(profile is ProfileContainerFragment)
    }

    /**
     * MainActivity reads the push from its start Intent extras pushType, contentId and
     * contentType.
     */
    private fun openFromPush(type: String, id: Int, contentType: Int) = start(MainActivity::class.java,
        Intent(app, MainActivity::class.java).putExtra("pushType", type).putExtra("contentId", id).putExtra("contentType", contentType))

    private fun overlap(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.overlap_host_fragment)

    private fun bobsPost(): Int {
        val bob = StubServer.register("bob")
        StubServer.call("POST", "user/profile/", bob, mapOf("fullname" to "Bob Stone"))
        // Returns the post id that StubServer.postPhoto reports, which the tests then send as
        // content_id or contentId.
        return StubServer.postPhoto(bob, "sunset at sea")
    }

    private fun assertShowsBobsPost(main: MainActivity) {
        val post = overlap(main)
        assertTrue(post is PictureFragment)
        waitFor { texts(post!!.requireView()).any { it.contains("Bob Stone") && it.contains("sunset at sea") } }
    }

    /** The push arrives while the app runs, as OneSignal hands it over. */
    private fun receive(title: String, body: String, data: JSONObject) {
        // Builds an OSNotification whose payload holds the title, the body and the data object as
        // additionalData, then idles so the handler's UI work runs.
        App.notificationReceivedHandler.notificationReceived(OSNotification().apply {
            payload = OSNotificationPayload().apply { this.title = title; this.body = body; additionalData = data }
        })
        idle()
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
