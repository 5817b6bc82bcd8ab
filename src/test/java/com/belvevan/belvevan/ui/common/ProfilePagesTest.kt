/*
 * Tests of a user's posts and stories, the options sheets of a post and a profile, and the own
 * settings, driven through the app's screens against StubServer. Each test registers users and
 * posts on StubServer and navigates with the helpers click, screen, view, waitFor and tick. It
 * then checks both what the views show and what StubServer or its Store recorded (view counts,
 * likes, comments, reports, events, blocks and settings). Several private helpers use reflection
 * on private fields to reach listeners or players that have no public accessor.
 */
package com.belvevan.belvevan.ui.common

import android.view.*
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.aigestudio.wheelpicker.WheelPicker
import com.belvevan.belvevan.*
import com.belvevan.belvevan.R
import com.belvevan.belvevan.stubserver.*
import com.belvevan.belvevan.ui.common.bottom_sheet_dialogs.*
import com.belvevan.belvevan.ui.home.HomeFeedAdapterByUsers
import com.belvevan.belvevan.ui.profile.ProfileContainerFragment
import com.belvevan.belvevan.ui.profile.ProfileFragment
import com.vanniktech.emoji.*
import com.vanniktech.emoji.google.GoogleEmojiProvider
import com.vanniktech.emoji.listeners.OnEmojiClickListener
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast as toast

/** A user's posts and stories, the options of a post or profile, the own settings. */
class ProfilePagesTest : CommonJobBase() {

    @Test
    fun oneUsersPostsAreListedRefreshedAndOpened() {
        val ann = StubServer.register("ann")
        val first = StubServer.postPhoto(ann, "one")
        // `home` is called again later, with no arguments, to get a fresh root view for the click.
        val home = homeFeedFollowing(ann)
        click(home(), R.id.feedToUsersBtn)
        // The switch to the by-users layout loads on its own, so the wait covers both the adapter
        // swap and its single row.
        waitFor { home.adapter is HomeFeedAdapterByUsers && rows(home) == 1 }
        row(home, 0).performClick()
        idle()
        val posts = screen(PostsFragment::class.java)
        val rv = view<RecyclerView>(posts, R.id.recyclerViewWithVideos)
        // The posts list fills only after a network round trip, so its row count is awaited rather
        // than asserted.
        waitFor { rows(rv) == 1 }
        StubServer.postPhoto(ann, "two")
        // `pull` is what makes the second post appear; without the refresh the list would stay at
        // one row.
        pull(posts)
        waitFor { rows(rv) == 2 }
        // an unseen post shows on a tap, which counts the view
        val item = row(rv, (rv.adapter as PostsAdapter).posts.indexOfFirst { it.id == first })
        assertEquals(View.GONE, vis(item, R.id.bottomProfile))
        click(item, R.id.imageView)
        waitFor { post(ann, first, "views_count") == 1 }
    }

    @Test
    fun storiesAdvanceByTimeAndSendViewsLikesAndComments() {
        val ann = StubServer.register("ann")
        // `a` and `b` are two stories of ann, uploaded in that order.
        val (a, b) = upload(ann, "my24") to upload(ann, "my24")
        var pager = openStories(ann)
        // Opening the stories counts a view of the first story, `a`, before any tap.
        waitFor { post(ann, a, "views_count") == 1 }
        click(page(pager), R.id.likeBtn)
        waitFor { post(ann, a, "likes_count") == 1 }
        // Per the assertion that follows, 9100 ms of virtual time is enough for a story to move to
        // the next page.
        tick(9100)
        assertEquals(1, pager.currentItem)
        // Reaching page 1 counts a view of `b` in the same way.
        waitFor { post(ann, b, "views_count") == 1 }
        tick(9100)
        // A second 9100 ms past the last story closes the stories screen.
        assertFalse(isShown(My24Fragment::class.java))

        // again; the story waits while its comments are open
        pager = openStories(null)
        click(page(pager), R.id.commentBtn)
        val c = screen(CommentsFragment::class.java)
        type(c, R.id.commentEditText, "nice")
        click(c, R.id.commentBtn)
        waitFor { rows(view(c, R.id.commentsRecycler)) == 1 }
        // `single()` also proves that exactly one comment was stored, with text "nice" on story
        // `a`.
        assertEquals("nice" to a, Store.comments.values.single().let { it.text to it.post })
        tick(9100)
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun storyVideosPlayOnlyOnTheirPage() {
        // Every media file reports a 60 000 ms duration, so no video ends during the test.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val ann = StubServer.register("ann")
        repeat(2) { upload(ann, "my24", type = 0) }
        val pager = openStories(ann)
        tick(100)
        assertTrue(playing(pager, 0))
        // the page swiped away pauses
        pager.setCurrentItem(1, true)
        assertFalse(playing(pager, 0))
        // The new page's video starts only after time advances, so 1000 ms are ticked before the
        // check.
        tick(1000)
        assertTrue(playing(pager, 1))
    }

    @Test
    fun aStoryPageLeftForATabSeveralPagesAwayStopsItsTimer() {
        val ann = StubServer.register("ann")
        repeat(4) { upload(ann, "my24") }
        val photos = openStories(ann)
        tick(1000)
        // Tab 2 is selected directly, jumping two pages away from page 0.
        view<com.google.android.material.tabs.TabLayout>(screen(My24Fragment::class.java), R.id.tabLayout).getTabAt(2)!!.select()
        tick(8500)
        // Page 0 has now been running 100 + 1000 + 8500 = 9600 ms, more than the 9100 ms that
        // advances a story in the other test. Its timer would have moved the pager if it were
        // still running, so index 2 shows that the timer stopped.
        assertEquals(2, photos.currentItem)
    }

    /**
     * Reports whether the video player of page `i` is playing.
     */
    private fun playing(pager: ViewPager2, i: Int): Boolean {
        // A ViewPager2's first child is its inner RecyclerView, whose view holder for position `i`
        // carries the video view.
        val video = ((pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(i) as My24ViewPagerAdapter.ViewHolder).itemBinding.videoView
        // `mediaPlayer` is a private field, so it is read by reflection.
        val player = CustomScalableVideoView::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(video)
        // A null player counts as not playing.
        return (player as android.media.MediaPlayer?)?.isPlaying == true
    }

    /** From [owner]'s post in the home feed, their name (or the profile shown), the profile photo. */
    private fun openStories(owner: String?): ViewPager2 {
        // A fresh photo is posted so that ann has a row in the home feed to open, and the tap on
        // her name opens her profile.
        if (owner != null) click(openFromHome(owner, StubServer.postPhoto(owner)), R.id.fullnameTop)
        val profile = screen(ProfileFragment::class.java)
        // The profile photo is tapped only once `my24Back` is visible.
        waitFor { vis(profile, R.id.my24Back) == View.VISIBLE }
        click(profile, R.id.photo)
        tick(100)
        return view(screen(My24Fragment::class.java), R.id.postsViewPager)
    }

    /**
     * The view of the pager's current page, taken from its inner RecyclerView.
     */
    private fun page(pager: ViewPager2): View = row(pager.getChildAt(0) as RecyclerView, pager.currentItem)

    @Test
    fun optionsOfAPostAndAProfileNotifyReportShareAndBlock() {
        val (ann, bob) = StubServer.register("ann") to StubServer.register("bob")
        val id = StubServer.postPhoto(ann, "hers")
        val photo = openFromHome(ann, id)
        // `me` is the logged-in user's id and `annId` is the owner's id; both are compared later
        // against Store records.
        val (me, annId) = StubServer.userId(App.token) to StubServer.userId(ann)
        // Following bob puts him among the people the post can be shared with.
        StubServer.follow(App.token, StubServer.userId(bob))
        option(photo, R.id.optionsBtn, R.id.notificationsOnLayout)
        // Store.notify records (follower, followed) pairs.
        waitFor { (me to annId) in Store.notify }
        report(photo, R.id.optionsBtn, R.id.spamLayout)
        option(photo, R.id.optionsBtn, R.id.shareLayout)
        shareTo(listOf("ann", "bob"))
        waitFor { toast() == "Shared successfully" && (7 to id) in history(bob) }

        // the profile: shared with those who follow me
        StubServer.follow(bob, me)
        click(photo, R.id.fullnameTop)
        val profile = screen(ProfileContainerFragment::class.java)
        report(profile, R.id.optionsMenuButton, R.id.inappropriateLayout)
        // Two reports in order: first the post `id` with the spam reason, then ann's profile
        // `annId` with the inappropriate reason.
        assertEquals(listOf(listOf(me, id, 1, 0), listOf(me, annId, 6, 1)), Store.reports.map { it.values.toList() })
        option(profile, R.id.optionsMenuButton, R.id.shareLayout)
        shareTo(listOf("bob"))
        waitFor { history(bob).any { it.first == 6 } }
        option(profile, R.id.optionsMenuButton, R.id.blockLayout)
        waitFor { (me to annId) in Store.blocks }
    }

    /**
     * Taps `button` to open the options sheet, then taps `row` in it.
     */
    private fun option(root: View, button: Int, row: Int) {
        click(root, button)
        click(screen(OptionsBottomSheetDialogFragment::class.java), row)
    }

    private fun report(root: View, button: Int, reason: Int) {
        // The toast is reset first, so an earlier "Report sent" cannot satisfy the wait.
        ShadowToast.reset()
        option(root, button, R.id.reportLayout)
        click(screen(ReportBottomSheetDialogFragment::class.java), reason)
        waitFor { toast() == "Report sent" }
    }

    /** The share sheet lists [expected]; bob is ticked and sent to. */
    private fun shareTo(expected: List<String>) {
        val share = screen(ShareBottomSheetDialogFragment::class.java)
        val rv = view<RecyclerView>(share, R.id.recyclerView)
        // The names are sorted, so the order of the list does not matter.
        waitFor { names(rv).sorted() == expected }
        row(rv, names(rv).indexOf("bob")).performClick()
        click(share, R.id.sendBtn)
    }

    /**
     * Events addressed to the user of `token`, as (type, post) pairs.
     */
    private fun history(token: String) = Store.events.values.filter { it.to == StubServer.userId(token) }.map { it.type to it.post }

    @Test
    fun switchesHiddenFollowersEmojiAndUnavailableTimeAreSavedAndShownAgain() {
        main = loginThroughApp("me")
        var s = openSettings()
        // Defaults for a new user: private off, online shown, followers not hidden, timer "0
        // minutes".
        assertEquals(listOf(false, true, false, "0 minutes"), state(s))
        click(s, R.id.privateCheckBox)
        (view<View>(s, R.id.onlineCheckBox).parent as View).performClick()   // the whole row
        click(s, R.id.hideFlsCheckBox)
        val emoji = pickEmoji()
        assertFalse(isShown(EmojiFragment::class.java))
        (view<View>(s, R.id.screenTimer).parent as View).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<WheelPicker>(R.id.picker).selectedItemPosition = 2   // the wheel turned to "30 minutes"
        dialog.findViewById<View>(R.id.timeSetBtn).performClick()
        val keys = listOf("private", "show_online", "hide_followers", "hide_followers_emoji", "screen_timer")
        // StubServer stores the settings as strings. The private and hide-followers flags became
        // "1", show_online became "0", the emoji is the one picked, and the timer is "30".
        waitFor { keys.map { settings()[it].asString } == listOf("1", "0", "1", emoji, "30") }

        click(s, R.id.goBackButton)
        s = openSettings()
        // Reopening the settings loads them from StubServer again, so the flipped values must come
        // back.
        assertEquals(listOf(true, false, true, "30 minutes"), state(s))
        assertEquals(emoji, text(s, R.id.hideFlsEmojiView))
    }

    @Test
    fun webPagesOpenAndVerificationCarriesTheCurrentToken() {
        main = loginThroughApp("me")
        // `mine` keeps the first user's token for the comparison after the logout.
        val (s, site, mine) = Triple(openSettings(), "https://service.example/", App.token)
        assertEquals("${site}policy.html Privacy policy", web(view<View>(s, R.id.privacyBtn).parent as View))
        assertEquals("${site}terms.html Terms of use", web(view<View>(s, R.id.termsBtn).parent as View))
        // The verification address embeds the current App.token as a query parameter.
        assertEquals("${site}verification.php?token=$mine Verification", web(view(s, R.id.verificationBlock)))
        // log out (the last row), then bob starts the app and logs in
        (view<View>(s, R.id.privacyBtn).parent.parent as ViewGroup).let { it.getChildAt(it.childCount - 1) }.performClick()
        main = loginThroughApp("bob")
        assertNotEquals(mine, App.token)
        // After bob logs in, the same row must carry his new token and not the stored one.
        assertEquals("${site}verification.php?token=${App.token} Verification", web(view(openSettings(), R.id.verificationBlock)))
    }

    /**
     * Opens settings from the profile tab's options menu.
     */
    private fun openSettings(): View {
        click(main.window.decorView, R.id.profile)
        click(screen(ProfileContainerFragment::class.java), R.id.optionsMenuButton)
        val s = screen(SettingsFragment::class.java)
        // The function waits until the refresh stops, so the check boxes show the loaded settings
        // and not the defaults.
        waitFor { !view<SwipeRefreshLayout>(s, R.id.swipeRefreshLayout).isRefreshing }
        return s
    }

    /**
     * The three check box states, followed by the timer's text.
     */
    private fun state(s: View) =
        listOf(R.id.privateCheckBox, R.id.onlineCheckBox, R.id.hideFlsCheckBox).map { view<CheckBox>(s, it).isChecked } + text(s, R.id.screenTimer)

    private fun settings() = StubServer.call("GET", "user/settings", App.token).asJsonObject

    /** The address and title of the web page [row] opens. */
    private fun web(row: View): String {
        row.performClick()
        idle()
        val web = screen(WebViewFragment::class.java)
        // The URL comes from Robolectric's ShadowWebView, since no real page loads.
        val result = shadowOf(view<android.webkit.WebView>(web, R.id.webView)).lastLoadedUrl + " " + text(web, R.id.titleView)
        // The function goes back, so a later `web` call starts from the settings page again.
        click(web, R.id.goBackButton)
        return result
    }

    /** The first emoji picked: the popup waits for a soft keyboard (none here), so its grid's tap handler is called. */
    private fun pickEmoji(): String {
        // Reads a private field by reflection.
        fun field(o: Any, name: String) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)
        val tap = field(field(main.supportFragmentManager.findFragmentByTag("EMOJI_FRAGMENT")!!, "emojiPopup"), "internalOnEmojiClickListener")
        val emoji = GoogleEmojiProvider().categories[0].emojis[0]
        (tap as OnEmojiClickListener).onEmojiClick(EmojiImageView(main, null), emoji)
        idle()
        return emoji.unicode
    }
}
