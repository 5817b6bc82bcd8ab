/*
 * Tests of the Activity history page, where ann sees what bob did to her content. `openHistory`
 * logs ann in, stores her token and id, runs a setup that makes bob act through StubServer calls,
 * and then opens the page. After that each test reads the page's tabs, rows and adapter list. Row
 * helpers re-measure the RecyclerView before each lookup, so view holders exist. The unread count
 * is read from StubServer to check which rows were marked read.
 */
package com.belvevan.belvevan.ui.feed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belvevan.belvevan.App
import com.belvevan.belvevan.JobTest
import com.belvevan.belvevan.MainActivity
import com.belvevan.belvevan.R
import com.belvevan.belvevan.api.BelveVanApi
import com.belvevan.belvevan.stubserver.StubServer
import com.belvevan.belvevan.ui.common.My24Fragment
import com.belvevan.belvevan.ui.common.PictureFragment
import com.belvevan.belvevan.ui.perks.PerksFragment
import com.belvevan.belvevan.ui.profile.ProfileContainerFragment
import com.belvevan.belvevan.waitFor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The 2400dp tall window gives the history list room for every row these tests create.
 */
@Config(qualifiers = "h2400dp")
class HistoryTest : JobTest() {

    /**
     * `ann` and `annId` are set by `openHistory`, so they are only valid after it runs.
     */
    private lateinit var ann: String
    private lateinit var bob: String
    private var annId = 0
    private var bobId = 0

    /**
     * bob is registered before each test, so his token and id are ready for the setup lambdas and
     * for `like` and `comment`.
     */
    @Before
    fun bob() {
        bob = StubServer.register("bob")
        bobId = StubServer.userId(bob)
    }

    /**
     * An exact MeasureSpec of `px` pixels.
     */
    private fun spec(px: Int) = View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY)

    /** Logs ann in, lets [setup] make her history, then taps Activity in the bottom bar. */
    private fun openHistory(setup: () -> Unit): Pair<MainActivity, FeedFragment> {
        val main = loginThroughApp("ann")
        ann = App.token
        annId = StubServer.userId(ann)
        setup()
        click(main.window.decorView, R.id.feed)
        return main to main.supportFragmentManager.findFragmentByTag("FEED_FRAGMENT") as FeedFragment
    }

    /** Laid out at the size the tall window gave it, so every row of these tests is shown. */
    private fun rows(f: FeedFragment): RecyclerView = view<RecyclerView>(f.requireView(), R.id.feedHistoryRecycler).also {
        // Measuring and laying the list out at its current bounds binds the view holders, so
        // `findViewHolderForAdapterPosition` can find visible rows.
        it.measure(spec(it.width), spec(it.height))
        it.layout(it.left, it.top, it.right, it.bottom)
    }

    private fun history(f: FeedFragment) = (rows(f).adapter as FeedHistoryAdapter).history

    /**
     * The cast fails if the row at `i` is not laid out.
     */
    private fun row(f: FeedFragment, i: Int) = rows(f).findViewHolderForAdapterPosition(i) as FeedHistoryAdapter.HistoryViewHolder

    private fun tab(f: FeedFragment, id: Int) = view<TextView>(f.requireView(), id).text.toString()

    private fun pull(f: FeedFragment) {
        val layout = view<SwipeRefreshLayout>(f.requireView(), R.id.feedRefreshLayout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idle()
    }

    private fun spinning(f: FeedFragment) = view<SwipeRefreshLayout>(f.requireView(), R.id.feedRefreshLayout).isRefreshing

    /**
     * The number of ann's history entries that are still unread, from the "all" field with
     * only_new set to 1.
     */
    private fun unread() = StubServer.call("GET", "user/getHistoryCount/", ann, mapOf("only_new" to 1)).asJsonObject["all"].asInt

    /**
     * `path` lets the same like request go to a different endpoint, as `my24/update` does for
     * stories.
     */
    private fun like(post: Int, path: String = "user/update") { StubServer.call("POST", path, bob, mapOf("id" to post, "like" to 1)) }

    private fun comment(post: Int) { StubServer.call("POST", "user/comment", bob, mapOf("id" to post, "comment" to "nice")) }

    private fun postMy24(token: String): Int {
        // A multipart upload with 16 zero bytes as the image.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("type", "1")
            .addFormDataPart("content", "s.png", ByteArray(16).toRequestBody("image/png".toMediaType())).build()
        // The new story's id is read from the JSON response; `use` closes the response.
        OkHttpClient().newCall(Request.Builder().url(StubServer.baseUrl + "my24").header("X-BELVEVAN-TOKEN", token).post(body).build())
            .execute().use { return com.google.gson.JsonParser.parseString(it.body!!.string()).asJsonObject["id"].asInt }
    }

    /** bob follows ann, likes her photo and comments on it twice: 1 follow, 1 like, 2 comments. */
    private fun fourEvents(): Int {
        val photo = StubServer.postPhoto(ann, "photo")
        StubServer.follow(bob, annId)
        like(photo)
        comment(photo)
        comment(photo)
        return photo
    }

    @Test
    fun historyTabsShowTheirCountsAndTheirOwnLists() {
        val (_, f) = openHistory { fourEvents() }
        // The tab texts carry their counts: 1 follow, 1 like and 2 comments give "All 4".
        waitFor { tab(f, R.id.tabAll) == "All 4" }
        assertEquals(listOf("Followers 1", "Likes 1", "Comments 2"), listOf(tab(f, R.id.tabFollowers), tab(f, R.id.tabLikes), tab(f, R.id.tabComments)))
        waitFor { rows(f).adapter?.itemCount == 4 }
        // The types each tab must list, newest first. The events happened as follow, like,
        // comment, comment, so All shows 5, 5, 1, 0.
        val tabs = mapOf(R.id.tabFollowers to listOf(0), R.id.tabLikes to listOf(1), R.id.tabComments to listOf(5, 5), R.id.tabAll to listOf(5, 5, 1, 0))
        for ((id, types) in tabs) {
            click(f.requireView(), id)
            // Each tab reloads after its click, so its list of types is awaited.
            waitFor { history(f).map { it.history_type } == types }
        }
    }

    @Test
    fun pagingAddsTheNextPageAndRefreshReloadsTheFirstPageOfTheSelectedTab() {
        // 25 comments and 1 like make 26 entries, more than one page.
        val (_, f) = openHistory { StubServer.postPhoto(ann, "photo").let { p -> repeat(25) { comment(p) }; like(p) } }
        // All: the first page's last row is shown at once, so the second page follows.
        waitFor { rows(f).adapter?.itemCount == 26 && !spinning(f) }
        // 26 distinct ids show that no row of the first page was added twice when the second page
        // was appended.
        assertEquals(26, history(f).map { it.history_id }.toSet().size)
        // Comments: 20 rows, the last one shown, then the next page's 5.
        click(f.requireView(), R.id.tabComments)
        // Waiting for both conditions makes sure the All rows were replaced and not just joined by
        // the comments.
        waitFor { rows(f).adapter?.itemCount == 25 && history(f).all { it.history_type == 5 } }
        assertEquals(25, history(f).map { it.history_id }.toSet().size)
        // The refresh loads the first page of Comments again; its last row, shown, loads the second.
        pull(f)
        // After the refresh, the list must again hold 25 rows and not 45, so the refresh replaced
        // the list before paging on.
        waitFor { !spinning(f) && rows(f).adapter?.itemCount == 25 }
        assertTrue(history(f).all { it.history_type == 5 })
        assertEquals(25, history(f).map { it.history_id }.toSet().size)
    }

    @Test
    fun rowsShownAreMarkedReadOnRefreshOnLeavingThePageAndOnPause() {
        var photo = 0
        val (main, f) = openHistory { photo = fourEvents() }
        waitFor { rows(f).adapter?.itemCount == 4 }
        // Loading the list alone marks nothing read; all 4 are still unread.
        assertEquals(4, unread())
        pull(f)
        // The first refresh marks the 4 shown rows read.
        waitFor { unread() == 0 }
        pull(f)
        // Once nothing is unread, a reload shows the tabs without counts.
        waitFor { tab(f, R.id.tabAll) == "All" && tab(f, R.id.tabComments) == "Comments" }

        comment(photo)
        pull(f)
        // The new comment is the only unread row.
        waitFor { rows(f).adapter?.itemCount == 5 }
        assertEquals(1, unread())
        // Switching to the home tab marks the shown row read.
        click(main.window.decorView, R.id.home)
        waitFor { unread() == 0 }

        comment(photo)
        click(main.window.decorView, R.id.feed)
        pull(f)
        waitFor { rows(f).adapter?.itemCount == 6 }
        // Pausing the activity marks the shown rows read.
        controllers.last().pause()
        waitFor { unread() == 0 }

        // Leaving for a page not opened before reads them too.
        controllers.last().resume()
        comment(photo)
        pull(f)
        waitFor { rows(f).adapter?.itemCount == 7 }
        click(main.window.decorView, R.id.search)
        waitFor { unread() == 0 }
    }

    @Test
    fun followBackFromAFollowRowFlipsTheButtonAndTheServerState() {
        val (_, f) = openHistory {
            StubServer.postPhoto(ann, "photo").let { p -> repeat(25) { comment(p) } }
            StubServer.follow(bob, annId)
        }
        // 25 comments plus the follow make 26 rows, and the follow, being newest, is row 0.
        waitFor { rows(f).adapter?.itemCount == 26 }
        // Both the follow and the unfollow update the rows, so the list must still hold the same
        // 26 distinct entries afterwards.
        val unique = { history(f).size == 26 && history(f).map { it.history_id }.toSet().size == 26 }
        // Whether ann now follows bob, as StubServer reports it.
        val following = { StubServer.call("GET", "user/profile", ann, mapOf("id" to bobId)).asJsonObject["i_following"].asInt }
        assertEquals(View.VISIBLE, row(f, 0).followBinding.followBtn.visibility)
        row(f, 0).followBinding.followBtn.performClick()
        waitFor { following() == 1 }
        waitFor { row(f, 0).followBinding.followingBtn.visibility == View.VISIBLE }
        assertEquals(View.GONE, row(f, 0).followBinding.followBtn.visibility)
        waitFor { unique() }

        row(f, 0).followBinding.followingBtn.performClick()
        waitFor { following() == 0 }
        waitFor { row(f, 0).followBinding.followBtn.visibility == View.VISIBLE }
        waitFor { unique() }
    }

    @Test
    fun openingARowOpensItsPostProfilePerkOrStory() {
        var photo = 0
        val (main, f) = openHistory {
            StubServer.follow(bob, annId)
            photo = StubServer.postPhoto(ann, "photo")
            like(photo)
            like(StubServer.call("POST", "user/add_perk", ann, mapOf("caption" to "perk")).asJsonObject["id"].asInt)
            like(postMy24(ann), "my24/update")
        }
        waitFor { rows(f).adapter?.itemCount == 4 }
        // Taps `v`, returns the child fragment it opened, then goes back so the next row can be
        // opened.
        val open = { v: View -> v.performClick(); idle(); f.childFragmentManager.fragments.last().also { main.onBackPressed(); idle() } }

        // Newest first, the rows are story like, perk like, photo like and follow, so the photo
        // like is row 2.
        assertEquals(photo, history(f)[2].content_id)
        assertTrue(open(row(f, 2).likeBinding.root) is PictureFragment)
        assertTrue(open(row(f, 1).likeBinding.root) is PerksFragment)
        assertTrue(open(row(f, 3).followBinding.profilePhoto) is ProfileContainerFragment)
        // The story opens in the activity's own fragment manager and not in FeedFragment's child
        // manager, so it is checked separately.
        row(f, 0).likeBinding.root.performClick()
        idle()
        assertTrue(main.supportFragmentManager.fragments.last() is My24Fragment)
    }

    @Test
    fun rowsReadAsSentences() {
        val carl = StubServer.register("carl")
        val (_, f) = openHistory {
            val photo = StubServer.postPhoto(ann, "photo")
            StubServer.follow(bob, annId)
            like(photo)
            comment(photo)
            like(StubServer.call("POST", "user/add_perk", ann, mapOf("caption" to "perk")).asJsonObject["id"].asInt)
            like(postMy24(ann), "my24/update")
            val carls = StubServer.postPhoto(carl, "carl's")
            val annsComment = StubServer.call("POST", "user/comment", ann, mapOf("id" to carls, "comment" to "hi")).asJsonObject["id"].asInt
            // The `comment_id` makes bob's comment a reply to ann's comment on carl's photo.
            StubServer.call("POST", "user/comment", bob, mapOf("id" to carls, "comment" to "yes", "comment_id" to annsComment))
            StubServer.call("POST", "user/comment", bob, mapOf("id" to carls, "comment" to "@ann look"))
            // The upload tags ann through `attached_users` with her id.
            val tagged = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("attached_users", "{\"id\":$annId}")
                .addFormDataPart("photo", "p.png", ByteArray(16).toRequestBody("image/png".toMediaType())).build()
            OkHttpClient().newCall(Request.Builder().url(StubServer.baseUrl + "user/upload_photo/").header("X-BELVEVAN-TOKEN", bob).post(tagged).build()).execute().close()
        }
        // The eight events that concern ann: follow, photo like, photo comment, perk like, story
        // like, reply, mention and tag.
        waitFor { rows(f).adapter?.itemCount == 8 }
        val sentences = (0 until 8).map { com.belvevan.belvevan.ui.profile.text(row(f, it).itemView) }
        for (s in listOf("bob started following you. ", "bob liked your photo. ", "bob commented on your photo. ", "bob liked your perk. ",
                "bob liked your my24. ", "bob replied to your comment in this photo. ", "bob mentioned you in a comment. ", "bob tagged you in this photo. "))
            // Each sentence is matched as a substring, in any row, so the row order does not
            // matter.
            assertTrue("$s in $sentences", sentences.any { it.contains(s) })
    }

    @Test
    fun withTheServerUnreachableTheTabsKeepTheirNamesAndTheSpinnerStops() {
        val main = loginThroughApp("ann")
        // The API is replaced after the login with one aimed at port 1 on localhost. Every history
        // request therefore fails, and the callbacks run on the UI thread.
        App.belveVanApi = Retrofit.Builder().baseUrl("http://127.0.0.1:1/").addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { main.runOnUiThread(it) }.build().create(BelveVanApi::class.java)
        click(main.window.decorView, R.id.feed)
        val f = main.supportFragmentManager.findFragmentByTag("FEED_FRAGMENT") as FeedFragment
        waitFor { !spinning(f) }
        assertEquals(listOf("All", "Followers", "Likes", "Comments"),
            listOf(R.id.tabAll, R.id.tabFollowers, R.id.tabLikes, R.id.tabComments).map { tab(f, it) })
    }
}
