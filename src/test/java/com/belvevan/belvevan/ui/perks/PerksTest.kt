/*
 * Drives the perks screens end to end through the running app, with users and perks seeded by
 * direct requests from the stub server helpers. Each test registers users and adds perks by
 * request, logs in through the app, then clicks, types and pulls on real views. After each action
 * the tests poll with waitFor, because feeds load asynchronously. They check results both in the
 * adapter's perk list and in what the server reports back (views, likes, comments, durations). The
 * main field is set by feed or loginThroughApp and must be set before nav or push touch the
 * window.
 */
package com.belvevan.belvevan.ui.perks

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aigestudio.wheelpicker.WheelPicker
import com.belvevan.belvevan.*
import com.belvevan.belvevan.stubserver.StubServer.register
import com.belvevan.belvevan.stubserver.StubServer.call
import com.belvevan.belvevan.stubserver.StubServer.follow
import com.belvevan.belvevan.stubserver.StubServer.userId
import com.belvevan.belvevan.ui.common.ContentDataFragment
import com.belvevan.belvevan.ui.common.LocationFragment
import com.belvevan.belvevan.ui.profile.*
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.onesignal.OSNotification
import com.onesignal.OSNotificationPayload
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class PerksTest : JobTest() {
    private lateinit var main: MainActivity

    /**
     * Reads captions straight from the adapter, so it covers every loaded perk, not just the rows
     * that were laid out.
     */
    private fun captions(rv: RecyclerView) = (rv.adapter as PerksAdapter).perks.map { it.caption }
    /**
     * Lays out the window after the click so the newly shown fragment's views can be found and
     * measured before the next step.
     */
    private fun nav(id: Int) { click(main.window.decorView, id); lay(main.window.decorView); idle() }
    private fun tap(rv: RecyclerView, i: Int, id: Int) { row(rv, i).findViewById<View>(id).performClick(); idle() }
    /**
     * Adds a perk as the given user and returns the id from the response; duration 0 is sent when
     * none is given.
     */
    private fun perk(token: String, caption: String, duration: Int = 0): Int =
        call("POST", "user/add_perk", token, mapOf("caption" to caption, "duration_timer" to duration)).asJsonObject["id"].asInt
    /**
     * Fetches one perk as post type 3, the same content type that push sends; tests read
     * views_count, likes_count, duration_timer and subscribed from it.
     */
    private fun postOf(token: String, id: Int) = call("GET", "user/getPostById", token, mapOf("id" to id, "type" to 3)).asJsonObject
    private fun comments(token: String, id: Int) = call("GET", "user/comment", token, mapOf("id" to id)).asJsonObject["comment"].asJsonArray

    /** ann logs in, follows these users and opens the perks feed (bottom bar). */
    private fun feed(vararg users: String): RecyclerView {
        // Stores the activity in main, which nav, push and the tests read afterwards.
        main = loginThroughApp("ann")
        users.forEach { follow(App.token, userId(it)) }
        nav(R.id.edit)
        // The feed fragment is found by tag, so this needs the bottom bar switch done in nav to
        // have added it.
        return main.byTag("PERKS_FRAGMENT")!!.rv()
    }

    @Test
    fun feedShowsFollowedUsersPerksRefreshesAndPages() {
        val bob = register("bob")
        // A perk from a user who is not followed; the final caption set proves it never shows in
        // the feed.
        perk(bob, "b0"); perk(register("carl"), "carl's")
        val rv = feed(bob)
        waitFor { rows(rv) == 1 }
        // Twenty more perks make 21 in all. After a refresh only 20 load, which is one page, and
        // binding row 19 pulls the 21st.
        for (i in 1..20) perk(bob, "b$i")
        pull(main.byTag("PERKS_FRAGMENT")!!.requireView())
        waitFor { rows(rv) == 20 }
        // Binding the last loaded row is what asks for the next page; the result is ignored.
        row(rv, 19)
        waitFor { rows(rv) == 21 }
        assertEquals((0..20).map { "b$it" }.toSet(), captions(rv).toSet())
    }

    @Test
    fun blurredPerkUnblursForItsTimeBlursAgainAndPausesWithTheApp() {
        val bob = register("bob")
        // A two-second timer; the three-second idle below outlasts it.
        val id = perk(bob, "secret", duration = 2)
        perk(bob, "later", duration = 2)
        val rv = feed(bob)
        waitFor { rows(rv) == 2 }
        val i = captions(rv).indexOf("secret")
        // With exactly two rows this is the other index: i=0 gives j=1, and i=1 gives j=0.
        val j = 1 - i
        // Blurred means both the reveal button is shown and the text paint carries a mask filter;
        // one without the other counts as unblurred.
        fun blurred(k: Int) = row(rv, k).let { it.findViewById<View>(R.id.blurBtn).visibility == View.VISIBLE &&
            it.findViewById<TextView>(R.id.perkText).paint.maskFilter != null }
        assertTrue(blurred(i))
        tap(rv, i, R.id.blurBtn)
        assertFalse(blurred(i))
        // Unblurring counts as one view on the server.
        waitFor { postOf(bob, id)["views_count"].asInt == 1 }
        // Advancing the main looper by 3 s runs the 2 s timer out, so the perk blurs again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(blurred(i))

        tap(rv, j, R.id.blurBtn)
        // Pausing the activity sets App.paused; with the app paused, the running timer does not
        // finish, so the perk stays revealed and not deleted after another 3 s.
        controllers.last().pause()
        assertTrue(App.paused)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(blurred(j))
        assertFalse((rv.adapter as PerksAdapter).perks[j].isDeleted)
    }

    /** On a user's perks page (profile's perks block), whose reloads keep that user's perks. */
    @Test
    fun likeListsCommentAndReplyOnAUsersPerksPage() {
        val bob = register("bob")
        val id = perk(bob, "bob's perk")
        val carl = register("carl")
        perk(carl, "carl's perk")
        // Both users are followed, so any perk from the second user on the first user's page would
        // show a reload pulling in the wrong user's perks.
        feed(bob, carl)
        openFromSearch(main, "bob")
        click(shown(main).requireView(), R.id.perksBlock)
        val rv = (shown(main) as PerksFragment).rv()
        waitFor { rows(rv) == 1 }
        // The perk is unblurred first so that the like and list buttons act on a revealed row.
        tap(rv, 0, R.id.blurBtn)
        tap(rv, 0, R.id.likeBtn)
        waitFor { postOf(bob, id)["likes_count"].asInt == 1 }
        // Reads and likes each open a user list as the last fragment. Each list must show exactly
        // one user, the viewer, before going back.
        for (btn in listOf(R.id.readsBtn, R.id.likesBtn)) {
            tap(rv, 0, btn)
            val users = (main.supportFragmentManager.fragments.last() as ContentDataFragment).requireView()
            waitFor { rows(users.findViewById(R.id.contentDataRecycler)) == 1 }
            click(users, R.id.goBackButton)
        }
        row(rv, 0).findViewById<EditText>(R.id.commentEditText).setText("nice")
        tap(rv, 0, R.id.commentBtn)
        waitFor { comments(bob, id).size() == 1 }
        // Waits until the reload carries the new comment as last_comment while still holding one
        // row.
        waitFor { rows(rv) == 1 && (rv.adapter as PerksAdapter).perks[0].last_comment?.comment == "nice" }
        assertEquals(listOf("bob's perk"), captions(rv))
        // Replying opens the reply layout; the next send must go out as a reply to the shown
        // comment.
        tap(rv, 0, R.id.lastCommentReply)
        assertEquals(View.VISIBLE, row(rv, 0).findViewById<View>(R.id.replyLayout).visibility)
        row(rv, 0).findViewById<EditText>(R.id.commentEditText).setText("thanks")
        tap(rv, 0, R.id.commentBtn)
        waitFor { comments(bob, id).size() == 2 }
        val reply = comments(bob, id)[1].asJsonObject
        assertEquals("thanks", reply["comment"].asString)
        // The reply points at the first comment through comment_id.
        assertEquals(comments(bob, id)[0].asJsonObject["id"].asInt, reply["comment_id"].asInt)
    }

    private fun push(id: Int) {
        // Feeds a fake OneSignal notification to the app's handler, as if the perk's author had
        // commented. Tapping the notification layout then opens that perk on its own page.
        App.notificationReceivedHandler.notificationReceived(OSNotification().apply {
            payload = OSNotificationPayload().apply {
                title = "bob"; body = "commented"
                additionalData = JSONObject().put("type", "comment").put("content_type", 3).put("content_id", id)
            }
        })
        click(main.window.decorView, R.id.notificationLayout)
    }

    @Test
    fun onePerkFromAPushAndAMissingPerkClosesItsPage() {
        val bob = register("bob")
        val id = perk(bob, "just this one"); perk(bob, "another")
        feed(bob)
        push(id)
        val page = main.supportFragmentManager.fragments.last() as PerksFragment
        waitFor { rows(page.rv()) == 1 }
        assertEquals(listOf("just this one"), captions(page.rv()))
        main.onBackPressed(); idle()
        // An id the test expects to match no perk: the app shows post_not_found and drops the page
        // it opened.
        push(9999)
        toast(app.getString(R.string.post_not_found))
        // Passes once no PerksFragment is left except the feed's own, tagged PERKS_FRAGMENT.
        waitFor { main.supportFragmentManager.fragments.none { it is PerksFragment && it.tag != "PERKS_FRAGMENT" } }
    }

    @Test
    fun backClosesAPerkFromAPushBeforeTheUsersPerksUnderIt() {
        val bob = register("bob")
        val id = perk(bob, "just this one")
        feed(bob)
        click(openFromSearch(main, "bob"), R.id.perksBlock)
        val usersPerks = shown(main) as PerksFragment
        waitFor { rows(usersPerks.rv()) == 1 }
        push(id)
        // A lambda, because the overlap host's fragment changes between calls.
        val overlap = { main.supportFragmentManager.findFragmentById(R.id.overlap_host_fragment) }
        // The view may not exist yet, so a missing view yields null and keeps waiting.
        waitFor { (overlap() as PerksFragment).view?.let { rows(rv(it)) } == 1 }
        // The first Back removes only the overlap page. The user's perks page beneath stays
        // visible, and the second Back returns to the profile.
        main.onBackPressed(); idle()
        assertNull(overlap())
        assertTrue(usersPerks.isVisible)
        main.onBackPressed(); idle()
        assertFalse(usersPerks.isAdded)
        assertEquals("bob", profileName(shown(main).requireView()))
    }

    @Test
    fun newPerkFromTheOwnPerksPageShowsInTheFeedAndCanBeDeleted() {
        main = loginThroughApp("ann")
        nav(R.id.profile)
        click(shown(main).requireView(), R.id.perksBlock)
        val page = shown(main) as PerksFragment
        click(page.requireView(), R.id.newPerkMenuButton)
        val form = main.byTag("NEW_PERK_FRAGMENT")!!.requireView()
        type(form, R.id.perkText, "my first perk")
        click(form, R.id.chipDuration)
        // Wheel position 15 stands for 15 seconds: the chip then reads "15 s" and the server
        // stores duration_timer 15.
        view<WheelPicker>(form, R.id.durationPicker).selectedItemPosition = 15
        click(form, R.id.saveDurationBtn)
        assertEquals("15 s", view<TextView>(form, R.id.chipDuration).text.toString())
        click(form, R.id.sendBtn)
        // Sending closes the form at once, before the feed reload is awaited.
        assertNull(main.byTag("NEW_PERK_FRAGMENT"))
        waitFor { captions(page.rv()) == listOf("my first perk") }
        assertEquals(15, postOf(App.token, (page.rv().adapter as PerksAdapter).perks[0].id)["duration_timer"].asInt)

        nav(R.id.edit)
        val rv = main.byTag("PERKS_FRAGMENT")!!.rv()
        waitFor { rows(rv) == 1 && captions(rv) == listOf("my first perk") }
        tap(rv, 0, R.id.optionsButton)
        // The options sheet is a child of the feed fragment, found by its tag.
        val sheet = main.byTag("PERKS_FRAGMENT")!!.childFragmentManager.findFragmentByTag("OptionsBottomSheetDialog")!!
        click(sheet.requireView(), R.id.deleteLayout)
        waitFor { rows(rv) == 0 }
        // The delete must also reach the server, not only the list.
        assertEquals(0, call("GET", "user/getPerks", App.token).asJsonArray.size())
        // Turned with the form open, the screen builds it again, and it still sends.
        click(main.byTag("PERKS_FRAGMENT")!!.requireView(), R.id.newPerkMenuButton)
        main = controllers.last().recreate().get() as MainActivity; idle()
        val again = main.byTag("NEW_PERK_FRAGMENT")!!.requireView()
        type(again, R.id.perkText, "again")
        click(again, R.id.sendBtn)
        waitFor { call("GET", "user/getPerks", App.token).asJsonArray.size() == 1 }
    }

    @Test
    fun perkPlaceOpensOnTheMapAndBackClosesIt() {
        val bob = register("bob")
        // Adds a perk with a place; latitude and longitude go as strings.
        call("POST", "user/add_perk", bob, mapOf("caption" to "here", "lat" to "48.85", "lon" to "2.35", "location_address" to "Paris"))
        val rv = feed(bob)
        waitFor { rows(rv) == 1 }
        tap(rv, 0, R.id.perkLocation)
        // The location page opens as the last child of the feed fragment.
        val map = main.byTag("PERKS_FRAGMENT")!!.childFragmentManager.fragments.last() as LocationFragment
        var google: GoogleMap? = null
        (map.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { google = it }
        idle()
        val camera = google!!.cameraPosition
        // The camera must center on the perk's coordinates at zoom 5, with one marker there.
        assertEquals(listOf(48.85, 2.35, 5.0), listOf(camera.target.latitude, camera.target.longitude, camera.zoom.toDouble()))
        assertEquals(48.85, google!!.markers().single().position.latitude, 0.0)
        click(map.requireView(), R.id.goBackButton)
        assertFalse(map.isAdded)
    }
}
