/*
 * Tests of the home feed: which posts it lists, its three layouts, paging, pull-to-refresh and
 * failed loads. Each test seeds users and posts on StubServer, logs in through the app, and reads
 * HomeFragment's RecyclerView. `list` lays that RecyclerView out at a fixed 1080×1920 px before
 * every use, so view holders exist. Refreshes call the SwipeRefreshLayout's private listener
 * directly.
 */
package com.belvevan.belvevan.ui.home

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belvevan.belvevan.App
import com.belvevan.belvevan.JobTest
import com.belvevan.belvevan.MainActivity
import com.belvevan.belvevan.R
import com.belvevan.belvevan.api.BelveVanApi
import com.belvevan.belvevan.stubserver.Post
import com.belvevan.belvevan.stubserver.Store
import com.belvevan.belvevan.stubserver.StubServer
import com.belvevan.belvevan.ui.common.PictureFragment
import com.belvevan.belvevan.ui.common.PostsFragment
import com.belvevan.belvevan.ui.common.VideoFragment
import com.belvevan.belvevan.waitFor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class HomeFeedTest : JobTest() {

    private fun spec(px: Int) = View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY)

    private fun loginAs(name: String): MainActivity = logIn(launch(), name)

    private fun home(main: MainActivity) = main.supportFragmentManager.findFragmentByTag("HOME_FRAGMENT") as HomeFragment

    /**
     * The fixed size gives the list bounds to lay out rows in, whatever the host window's size.
     */
    private fun list(main: MainActivity): RecyclerView = view<RecyclerView>(home(main).requireView(), R.id.recyclerView).also {
        it.measure(spec(1080), spec(1920))
        it.layout(0, 0, 1080, 1920)
    }

    private fun pull(main: MainActivity) {
        val layout = view<SwipeRefreshLayout>(home(main).requireView(), R.id.swipeRefreshLayout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idle()
    }

    private fun spinning(main: MainActivity) = view<SwipeRefreshLayout>(home(main).requireView(), R.id.swipeRefreshLayout).isRefreshing

    /**
     * The captions of the token user's feed, read straight from StubServer with filter 1,
     * independent of the app.
     */
    private fun feedCaptions(token: String): List<String> =
        StubServer.call("GET", "user/getFeed/", token, mapOf("filter" to 1)).asJsonObject["feed"].asJsonArray
            .map { it.asJsonObject["caption"].asString }

    private fun postVideo(token: String) {
        // The same 16 zero bytes are used as both the video and its cover photo.
        val file = ByteArray(16).toRequestBody("application/octet-stream".toMediaType())
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("caption", "clip")
            .addFormDataPart("video", "v.mp4", file).addFormDataPart("photo", "c.png", file).build()
        OkHttpClient().newCall(Request.Builder().url(StubServer.baseUrl + "user/upload_video/")
            .header("X-BELVEVAN-TOKEN", token).post(body).build()).execute().close()
    }

    private fun caption(list: RecyclerView, i: Int) = (list.adapter as HomeFeedAdapter).feed[i].caption

    @Test
    fun homeFeedShowsFollowedPostsAndOpensThem() {
        val bob = StubServer.register("bob")
        val ann = StubServer.register("ann")
        // eve's post comes from someone ann does not follow, so a feed of exactly 2 rows shows
        // that it was left out.
        StubServer.register("eve").let { StubServer.postPhoto(it, "not followed") }
        StubServer.follow(ann, StubServer.userId(bob))
        StubServer.postPhoto(bob, "sunset")
        postVideo(bob)
        val main = loginAs("ann")
        waitFor { list(main).adapter?.itemCount == 2 }
        val rows = list(main)
        assertTrue(rows.adapter is HomeFeedAdapter)
        assertEquals(setOf("clip", "sunset"), setOf(caption(rows, 0), caption(rows, 1)))
        // The order of the two posts is not assumed; `video` is the index of "clip".
        val video = if (caption(rows, 0) == "clip") 0 else 1
        val row = { i: Int -> list(main).findViewHolderForAdapterPosition(i) as HomeFeedAdapter.FeedViewHolder }
        assertEquals("bob", row(0).itemBinding.fullname.text.toString().trim())

        row(video).itemBinding.mainLayout.performClick()
        idle()
        assertTrue(home(main).childFragmentManager.fragments.last() is VideoFragment)
        main.onBackPressed()
        idle()
        // `1 - video` is the other row, the photo, because there are exactly two rows.
        row(1 - video).itemBinding.mainLayout.performClick()
        idle()
        assertTrue(home(main).childFragmentManager.fragments.last() is PictureFragment)
    }

    @Test
    fun switchLayoutShowsGridAndOneRowPerUserThatOpensTheirPosts() {
        val ann = StubServer.register("ann")
        for (name in listOf("bob", "cat")) {
            val t = StubServer.register(name)
            StubServer.follow(ann, StubServer.userId(t))
            StubServer.postPhoto(t, "$name 1")
            StubServer.postPhoto(t, "$name 2")
        }
        val main = loginAs("ann")
        // bob and cat each posted two photos, so the big layout holds 4 rows.
        waitFor { list(main).adapter?.itemCount == 4 }
        val page = home(main).requireView()

        click(page, R.id.feedToSmallBtn)
        assertTrue(list(main).adapter is HomeFeedSmallAdapter)
        assertTrue(list(main).layoutManager is GridLayoutManager)
        assertEquals(4, list(main).adapter!!.itemCount)

        click(page, R.id.feedToUsersBtn)
        waitFor { list(main).adapter is HomeFeedAdapterByUsers }
        val byUsers = list(main).adapter as HomeFeedAdapterByUsers
        assertEquals(setOf("cat", "bob"), byUsers.feed.map { it.fullname }.toSet())
        // The by-users layout has one row per followed user: 2 here.
        assertEquals(2, byUsers.itemCount)
        (list(main).findViewHolderForAdapterPosition(0) as HomeFeedAdapterByUsers.FeedViewHolder).itemBinding.userLayout.performClick()
        idle()
        val posts = home(main).childFragmentManager.fragments.last()
        assertTrue(posts is PostsFragment)
        // The opened PostsFragment receives the tapped row's user id as the "USER_ID" argument.
        assertEquals(byUsers.feed[0].id, posts.requireArguments().getInt("USER_ID"))

        main.onBackPressed()
        click(page, R.id.feedToBigBtn)
        assertTrue(list(main).adapter is HomeFeedAdapter)
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        val ann = StubServer.register("ann")
        val bob = StubServer.register("bob")
        StubServer.follow(ann, StubServer.userId(bob))
        // 3001 posts straight into the stand-in's store (over HTTP this takes minutes).
        val bobId = StubServer.userId(bob)
        // The lock on Store is held while the 3001 posts are written.
        synchronized(Store) {
            repeat(3001) { val id = Store.next(); Store.posts[id] = Post(id, bobId, 1, false, mutableMapOf("caption" to "p$it"), "", "", emptyList(), emptyList()) }
        }
        val main = loginAs("ann")
        // Per this wait, the first load shows 3000 of the 3001 posts, and the longer 20 s timeout
        // covers the large list.
        waitFor(20000) { list(main).adapter?.itemCount == 3000 }
        // Scrolling to the last loaded row, 2999, triggers the load of the remaining post.
        list(main).scrollToPosition(2999)
        waitFor(20000) { list(main).adapter?.itemCount == 3001 }
        // 3001 distinct captions show that paging repeated no post.
        assertEquals(3001, (list(main).adapter as HomeFeedAdapter).feed.map { it.caption }.toSet().size)
    }

    @Test
    fun refreshShowsANewPostAndDropsAnExpiredOne() {
        val ann = StubServer.register("ann")
        val bob = StubServer.register("bob")
        StubServer.follow(ann, StubServer.userId(bob))
        val old = StubServer.postPhoto(bob, "old")
        val main = loginAs("ann")
        waitFor { list(main).adapter?.itemCount == 1 }

        StubServer.postPhoto(bob, "new")
        // Reposting "old" with an expiration timer of 1 makes it leave the feed, as the next wait
        // checks against StubServer.
        StubServer.call("POST", "user/repeatPost", bob, mapOf("id" to old, "type" to 1, "expiration_timer" to 1))
        waitFor { "old" !in feedCaptions(ann) }
        // Without a refresh the app still shows only the first load.
        assertEquals(1, list(main).adapter!!.itemCount)
        pull(main)
        // After the refresh, "old" has gone and "new" is the single row.
        waitFor { list(main).adapter?.itemCount == 1 && caption(list(main), 0) == "new" }
        assertFalse(spinning(main))
    }

    @Test
    fun refreshWithTheServerUnreachableShowsAnErrorAndStopsTheSpinner() {
        StubServer.register("ann")
        val main = loginAs("ann")
        // The API is swapped after the login, so only the refresh's request goes to the
        // unreachable port 1 on localhost.
        App.belveVanApi = Retrofit.Builder().baseUrl("http://127.0.0.1:1/").addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { main.runOnUiThread(it) }.build().create(BelveVanApi::class.java)
        pull(main)
        waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.something_went_wrong) }
        assertFalse(spinning(main))
    }
}
