/*
 * Drives the media screens through CommonJobBase's ways in and checks the results on screen and on
 * StubServer, sometimes reading its Store directly. Posts are created on the server first, then
 * opened from the home feed, the own profile or the explore tab. tick advances the main looper, so
 * timers, the tap delay and expiry all run in test time. Private helpers add info panel lists,
 * comments, double taps and player readiness on top of the base.
 */
package com.belvevan.belvevan.ui.common

import android.view.*
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.belvevan.belvevan.*
import com.belvevan.belvevan.stubserver.*
import com.belvevan.belvevan.ui.common.bottom_sheet_dialogs.OptionsBottomSheetDialogFragment
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast as toast

class MediaTest : CommonJobBase() {

    @Test
    fun photoCountsOneViewIsLikedAndUnlikedAndClosesWhenItsTimeIsUp() {
        val ann = StubServer.register("ann")
        val id = StubServer.postPhoto(ann, "sunset")
        val timed = StubServer.postPhoto(ann, "short", durationSeconds = 15)
        // The first opening follows ann and goes back; the second reopens the same post from the
        // already pulled feed, and after both openings the server counts one view.
        click(openFromHome(ann, id), R.id.goBackButton)
        val photo = openFromHome(null, id)
        click(photo, R.id.likeBtn)
        waitFor { post(ann, id, "likes_count") == 1 }
        // A double tap on a liked photo unlikes it, and the next double tap likes it again; each
        // doubleTap waits 250 ms, past the single-tap delay.
        doubleTap(photo)
        waitFor { post(ann, id, "likes_count") == 0 }
        doubleTap(photo)
        waitFor { post(ann, id, "likes_count") == 1 && post(ann, id, "views_count") == 1 }

        click(photo, R.id.goBackButton)
        val short = openFromHome(null, timed)
        // Reads the seconds left from the duration timer's first child.
        val seconds = { (view<ViewGroup>(short, R.id.durationTimer).getChildAt(0) as TextView).text.toString().toInt() }
        tick(5500)
        // Worked example: 15 s minus 5.5 s leaves 9.5, so 9 or 10 is accepted; after 10 more
        // seconds, 15.5 in all, the photo screen must have closed.
        assertTrue(seconds() in 9..10)
        tick(10000)
        assertFalse(isShown(PictureFragment::class.java))
    }

    @Test
    fun videoPlaysCountsAViewPausesAndIsThereAgainAfterTheBackground() {
        val ann = StubServer.register("ann")
        // upload posts a WAV as both clip and cover, and ready then waits for the player to load
        // it from the server.
        val id = upload(ann, "user/upload_video/")
        val video = openFromHome(ann, id)
        val playerView = view<PlayerView>(video, R.id.mediaContentView)
        val player = ready(playerView)
        assertTrue(player.playWhenReady)
        waitFor { post(ann, id, "views_count") == 1 }
        // Pausing goes through the controller's button, and a tap on the video surface resumes
        // playback.
        click(view(video, R.id.controls), R.id.exo_pause)
        assertFalse(player.playWhenReady)
        playerView.videoSurfaceView!!.performClick()
        assertTrue(player.playWhenReady)

        // Taking the activity through pause, stop, start and resume must build a fresh player,
        // which a tap on the surface then starts.
        controllers.last().pause().stop().start().resume()
        val again = ready(playerView)
        assertNotSame(player, again)
        playerView.videoSurfaceView!!.performClick()
        assertTrue(again.playWhenReady)
    }

    @Test
    fun ownExpiredPostIsArchivedOrRepostedAndDeletedFromItsOptions() {
        main = loginThroughApp("me")
        // Both own photos expire after 60 s, and expire advances the looper by 61 s.
        val a = StubServer.postPhoto(App.token, "a", expirationSeconds = 60)
        val b = StubServer.postPhoto(App.token, "b", expirationSeconds = 60)
        click(expire(a), R.id.savePostBtn)
        // The save dialog's archive choice shows a toast and flags the post as archived in the
        // store.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.archiveBtn).performClick()
        waitFor { toast() == "Post archived" && Store.posts[a]!!.archived == 1 }
        click(screen(PictureFragment::class.java), R.id.goBackButton)
        click(expire(b), R.id.savePostBtn)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.repostBtn).performClick()
        val photo = screen(PictureFragment::class.java)
        // Repost sets the post's lastRepeat and hides the save panel on the photo, which stays
        // open.
        waitFor { Store.posts[b]!!.lastRepeat > 0 && vis(photo, R.id.savePostLayout) == View.GONE }
        click(photo, R.id.optionsBtn)
        val options = screen(OptionsBottomSheetDialogFragment::class.java)
        // On an own post the options sheet hides the report row; delete marks the post deleted and
        // closes the photo.
        assertEquals(View.GONE, vis(options, R.id.reportLayout))
        click(options, R.id.deleteLayout)
        waitFor { Store.posts[b]!!.deleted && !isShown(PictureFragment::class.java) }
    }

    /** Own post [id], a minute later: expired. */
    private fun expire(id: Int): View {
        val root = openOwnPost(id)
        tick(61000)
        assertEquals("EXPIRED", text(root, R.id.leftText))
        assertEquals(View.VISIBLE, vis(root, R.id.savePostLayout))
        return root
    }

    @Test
    fun ownerSeesWhoViewedLikedAndScreenshottedByNameAndMakesLikesPublic() {
        main = loginThroughApp("me")
        val id = StubServer.postPhoto(App.token, "mine")
        // The owner sets the post's likes field to 1 before others act; bob views, likes and
        // screenshots the post, while cat only views it.
        StubServer.call("POST", "user/editPost/", App.token, mapOf("id" to id, "type" to 1, "likes" to 1))
        act(StubServer.register("bob"), id, "view" to 1, "like" to 1, "screenshot" to 1)
        act(StubServer.register("cat"), id, "view" to 1)
        val photo = openOwnPost(id)
        openInfoPanel(photo)
        // Each count button opens the data list with its own title; views lists both users, while
        // screenshots and likes list only bob.
        assertEquals(listOf("bob", "cat"), names(photo, R.id.viewsBtn, "Views"))
        // Typing "ca" into the list's search narrows it to cat alone.
        type(data(), R.id.searchEditText, "ca")
        waitFor { names(view(data(), R.id.contentDataRecycler)) == listOf("cat") }
        click(data(), R.id.goBackButton)
        assertEquals(listOf("bob"), names(photo, R.id.screenshotsBtn, "Screenshots"))
        click(data(), R.id.goBackButton)
        assertEquals(listOf("bob"), names(photo, R.id.likesBtn, "Likes"))
        val list = data()
        click(list, R.id.makePublicBtn)
        // Make public sets likes_private to 0 on the server, hides the tip and shows a snackbar.
        waitFor { post(App.token, id, "likes_private") == 0 && vis(list, R.id.makePublicTip) == View.INVISIBLE }
        assertEquals("Make public", text(main.window.decorView, com.google.android.material.R.id.snackbar_text))
    }

    private fun data() = screen(ContentDataFragment::class.java)

    /** Taps count button [btn] of the info panel: the names listed. */
    private fun names(root: View, btn: Int, title: String): List<String> {
        click(root, btn)
        assertEquals(title, text(data(), R.id.title))
        // The list's adapter appears only after loading, so the names are read once it exists.
        waitFor { view<RecyclerView>(data(), R.id.contentDataRecycler).adapter != null }
        return names(view(data(), R.id.contentDataRecycler))
    }

    @Test
    fun commentsAreListedSentRepliedLikedAndMentionAUser() {
        val (ann, id) = annsPost()
        val first = comment(ann, id, "first")
        // bob replies to the first comment, so the post has one top-level comment with one reply.
        comment(StubServer.register("bob"), id, "agree", first)
        val c = openComments(ann, id)
        val rv = view<RecyclerView>(c, R.id.commentsRecycler)
        waitFor { rows(rv) == 1 }
        click(row(rv, 0), R.id.viewRepliesBtn)
        // Opening the replies lays out a nested list inside the row, and that list's first row
        // holds the reply.
        assertEquals("first agree", text(row(rv, 0), R.id.content) + " " + text(row(view(row(rv, 0), R.id.recyclerView), 0), R.id.content))

        keys(c, "hi")
        click(c, R.id.commentBtn)
        waitFor { rows(rv) == 2 }
        // Reply prefills the author's mention, and keys with clear set to false appends after it.
        click(row(rv, 0), R.id.replyBtn)
        assertEquals("@ann ", text(c, R.id.commentEditText))
        keys(c, "thanks", clear = false)
        click(c, R.id.commentBtn)
        waitFor { Store.comments.size == 4 }
        // Reads the two newest comments by dropping the first two, so the check relies on Store
        // listing comments in creation order. The new comment has parent 0, and the reply points
        // at the first comment.
        assertEquals(listOf("hi" to 0, "@ann thanks" to first), Store.comments.values.drop(2).map { it.text to it.parent })
        waitFor { rows(rv) == 2 }
        assertEquals("hi", text(row(rv, 1), R.id.content))
        click(row(rv, 0), R.id.likeBtn)
        waitFor { Store.comments[first]!!.likes.size == 1 }

        keys(c, "hey @bo")
        val mentions = view<RecyclerView>(c, R.id.mentionRecycler)
        // Typing "@bo" must open the mention list with bob as its only row.
        waitFor { mentions.visibility == View.VISIBLE && rows(mentions) == 1 }
        row(mentions, 0).performClick()
        idle()
        assertEquals("hey @bob ", text(c, R.id.commentEditText))
    }

    @Test
    fun openedRepliesStayWithTheirCommentWhenRowsAreReused() {
        val (ann, id) = annsPost()
        // Builds eight comments, each with one reply whose text names its comment's index.
        for (i in 0 until 8) comment(ann, id, "reply to $i", comment(ann, id, "comment $i"))
        val rv = view<RecyclerView>(openComments(ann, id), R.id.commentsRecycler)
        waitFor { rows(rv) == 8 }
        // a short screen: scrolling down and up again reuses the rows
        for (i in 0..1) click(row(rv, i, 400), R.id.viewRepliesBtn)
        for (p in listOf(7, 4, 0)) { rv.scrollToPosition(p); row(rv, p, 400) }
        for (i in 0..1) assertEquals("reply to $i", text(row(view(row(rv, i, 400), R.id.recyclerView), 0), R.id.content))
    }

    @Test
    fun backOnTheFullScreenViewLeavesThePostUnderItOpen() {
        val (ann, id) = annsPost()
        val fromHome = openFromHome(ann, id)
        // Opens the info panel and then the full-screen view, and checks that back closes only the
        // full-screen view.
        val backFromFullScreen = { media: View ->
            openInfoPanel(media)
            click(media, R.id.infoByTap)
            assertTrue(isShown(MediaDetailedFragment::class.java))
            main.onBackPressed()
            idle()
            assertFalse(isShown(MediaDetailedFragment::class.java))
            assertTrue(media.isShown)
        }
        backFromFullScreen(fromHome)
        // The same check is repeated from the own profile and from the first tile of the explore
        // tab.
        backFromFullScreen(openOwnPost(StubServer.postPhoto(App.token, "mine")))
        click(main.window.decorView, R.id.search)
        val explore = view<RecyclerView>(main.supportFragmentManager.findFragmentByTag(MainActivity.PAGE_SEARCH)!!.requireView(), R.id.recyclerView)
        waitFor { rows(explore) > 0 }
        row(explore, 0).findViewById<View>(R.id.mainLayout).performClick()
        idle()
        backFromFullScreen(screen(MediaFragment::class.java))
    }

    /**
     * Returns ann's token together with the id of her new photo.
     */
    private fun annsPost() = StubServer.register("ann").let { it to StubServer.postPhoto(it, "hers") }

    private fun openComments(owner: String, id: Int): View {
        val photo = openFromHome(owner, id)
        openInfoPanel(photo)
        click(photo, R.id.commentsBtn)
        return screen(CommentsFragment::class.java)
    }

    /** Types as a keyboard does: each character at the cursor. */
    private fun keys(root: View, s: String, clear: Boolean = true) {
        val edit = view<EditText>(root, R.id.commentEditText)
        // Clearing is the default; the reply step passes clear as false to keep the prefilled
        // mention.
        if (clear) edit.setText("")
        s.forEach { edit.text.insert(edit.selectionEnd, it.toString()) }
        idle()
    }

    /**
     * parent 0 makes a top-level comment; returns the id of the new comment.
     */
    private fun comment(token: String, id: Int, text: String, parent: Int = 0) = StubServer.call("POST", "user/comment/", token,
        mapOf("id" to id, "type" to 1, "comment" to text, "comment_id" to parent)).asJsonObject["id"].asInt

    private fun doubleTap(root: View) {
        repeat(2) { view<View>(root, R.id.mediaContentView).performClick() }
        tick(250)
    }

    /** The player loads the clip from the server and gets ready. */
    private fun ready(pv: PlayerView): Player {
        // Polls up to 100 times with 50 ms ticks, five seconds of looper time in all, and returns
        // the player as soon as it is ready.
        repeat(100) { if (pv.player!!.playbackState == Player.STATE_READY) return pv.player!!; tick(50) }
        throw AssertionError("the video never got ready")
    }
}
