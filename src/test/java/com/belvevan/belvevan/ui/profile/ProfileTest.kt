/*
 * Covers profile pages through the UI: the user's own counts and grid, editing, other users'
 * public and private profiles, following, follower lists, blocking, notifications and sharing.
 * State is seeded by requests (register, postPhoto, call, a direct multipart upload), and the
 * tests then act on views found by id. Results are checked both on screen and against the server's
 * profile data via profileOf. Most checks poll with waitFor, because profile loads and follow
 * actions finish asynchronously.
 */
package com.belvevan.belvevan.ui.profile

import android.app.Activity
import android.content.*
import android.content.pm.*
import android.graphics.Bitmap
import android.net.Uri
import android.view.*
import android.widget.*
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.belvevan.belvevan.*
import com.belvevan.belvevan.stubserver.StubServer.register
import com.belvevan.belvevan.stubserver.StubServer.call
import com.belvevan.belvevan.stubserver.StubServer.follow
import com.belvevan.belvevan.stubserver.StubServer.userId
import com.belvevan.belvevan.stubserver.StubServer.postPhoto
import com.belvevan.belvevan.stubserver.StubServer.baseUrl
import com.belvevan.belvevan.ui.common.My24Fragment
import com.belvevan.belvevan.ui.perks.PerksFragment
import okhttp3.*
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

class ProfileTest : JobTest() {
    private lateinit var main: MainActivity

    private fun nav(id: Int) { click(main.window.decorView, id); lay(main.window.decorView); idle() }
    private fun page() = shown(main).requireView()
    /**
     * A block's count is the text of its first child; the perks and followers blocks are read this
     * way.
     */
    private fun count(v: View, block: Int) = (v.findViewById<ViewGroup>(block).getChildAt(0) as TextView).text.toString()
    /**
     * The posts count sits in the first child of the perks block's parent. Its joined text is cut
     * at the first space, so a text starting "2 " gives "2".
     */
    private fun postsCount(v: View) = text((v.findViewById<View>(R.id.perksBlock).parent as ViewGroup).getChildAt(0)).substringBefore(' ')
    private fun visible(v: View, id: Int) = v.findViewById<View>(id).visibility == View.VISIBLE
    /**
     * False when the shown fragment is no profile or has no view yet, so it can be polled safely.
     */
    private fun showsProfileOf(name: String) = (shown(main) as? ProfileFragment)?.view?.let { profileName(it) } == name
    /**
     * Without a viewer, it reads the token owner's own profile with no parameters. With a viewer,
     * it asks as the viewer for the token owner's profile by id, which is where fields such as
     * i_following and blocked come from.
     */
    private fun profileOf(token: String, viewer: String? = null) = call("GET", "user/profile", viewer ?: token,
        if (viewer == null) emptyMap() else mapOf("id" to userId(token))).asJsonObject

    private fun followers(): View {
        // Lays out and idles first, then walks the whole fragment tree through all(), since the
        // list can sit under child managers of the profile or the menu.
        lay(main.window.decorView); idle()
        return all(main.supportFragmentManager.fragments).filterIsInstance<FollowersFragment>().first().requireView()
    }

    @Test
    fun ownProfileShowsCountsGridMy24AndPerks() {
        main = loginThroughApp("ann")
        val ann = App.token
        postPhoto(ann, "one"); postPhoto(ann, "two")
        call("POST", "user/add_perk", ann, mapOf("caption" to "ann's perk"))
        // Builds the upload by hand with OkHttp, because the stub helpers shown have no call for
        // it. It sends eight zero bytes as a PNG part, with the token in the X-BELVEVAN-TOKEN
        // header.
        val my24 = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("type", "1")
            .addFormDataPart("content", "a.png", ByteArray(8).toRequestBody("image/png".toMediaType())).build()
        // The response is closed at once; only the side effect on the server matters.
        OkHttpClient().newCall(Request.Builder().url(baseUrl + "my24").header("X-BELVEVAN-TOKEN", ann).post(my24).build()).execute().close()
        follow(register("bob"), userId(ann))
        nav(R.id.profile)
        val p = page()
        // A pull makes the page reload after the seeding above, so both the grid and the counts
        // reflect it.
        pull(p)
        waitFor { rows(rv(p, R.id.postsRecycler)) == 2 && count(p, R.id.followersBlock) == "1" }
        assertEquals("2", postsCount(p)); assertEquals("1", count(p, R.id.perksBlock)); assertEquals("1", count(p, R.id.followersBlock))
        // The my24 ring appears only once the upload above is loaded.
        waitFor { visible(p, R.id.my24Back) }
        click(p, R.id.photo)
        // Tapping the photo with a my24 present opens the My24Fragment.
        assertTrue(main.supportFragmentManager.fragments.last() is My24Fragment)
        main.onBackPressed(); idle()
        click(p, R.id.perksBlock)
        waitFor { rows((shown(main) as PerksFragment).requireView().findViewById(R.id.recyclerView)) == 1 }
    }

    @Test
    fun editProfileIsSavedAndShown() {
        main = loginThroughApp("ann")
        nav(R.id.profile)
        val p = page()
        click(p, R.id.editProfileBtn)
        val form = main.byTag("PROFILE_INFO_FRAGMENT")!!.requireView()
        waitFor { view<EditText>(form, R.id.name).text.toString() == "ann" }
        // A 4×4 PNG in the cache directory serves as the picked image for both pickers.
        val png = File(app.cacheDir, "p.png").apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        for (picker in listOf(R.id.photo, R.id.bgPhoto)) {
            click(form, picker)
            // Each picker starts an activity for a result. The test answers that started intent
            // with RESULT_OK and the PNG's URI.
            shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        }
        type(form, R.id.name, "Ann Lee"); type(form, R.id.about, "hello"); type(form, R.id.site, "ann.example")
        // Spinner position 1 is saved as gender "1", as the check below expects.
        view<Spinner>(form, R.id.gender).setSelection(1)
        click(form, R.id.saveButton)
        waitFor { main.byTag("PROFILE_INFO_FRAGMENT") == null }
        val saved = profileOf(App.token)
        // Maps each form field to the server field it must land in, in the same order as the
        // expected values.
        assertEquals(listOf("Ann Lee", "hello", "ann.example", "1"), listOf("fullname", "comment", "webSite", "gender").map { saved[it].asString })
        assertTrue(saved["photo"].asString.isNotEmpty() && saved["bgPhoto"].asString.isNotEmpty())
        pull(p)
        waitFor { profileName(page()) == "Ann Lee" }
        assertTrue(visible(page(), R.id.webSite))
    }

    @Test
    fun otherProfilesPublicAndPrivateLeaveTheOwnCacheAlone() {
        postPhoto(register("bob"), "bob's")
        val carl = register("carl")
        postPhoto(carl, "hidden")
        // Makes the third user private before anyone looks at them.
        call("POST", "user/settings", carl, mapOf("private" to 1))
        main = loginThroughApp("ann")
        var p = openFromSearch(main, "bob")
        waitFor { rows(rv(p, R.id.postsRecycler)) == 1 }
        assertTrue(visible(p, R.id.followProfileBtn)); assertFalse(visible(p, R.id.editProfileBtn))
        // A pull on another user's page must reload that same user, not the logged-in user.
        pull(p)
        waitFor { rows(rv(p, R.id.postsRecycler)) == 1 && profileName(p) == "bob" }
        p = openFromSearch(main, "carl")
        assertTrue(visible(p, R.id.followProfileBtn))
        // A private profile shows the no_posts_private text in place of a grid.
        assertEquals(app.getString(R.string.no_posts_private), view<TextView>(p, R.id.noPostsTextView).text.toString())
        nav(R.id.profile)
        // After viewing other profiles, the own profile tab still shows the logged-in user.
        assertEquals("ann", profileName(page()))
    }

    @Test
    fun followUnfollowAndCancelARequestChangeCountsOnBothSides() {
        val bob = register("bob")
        val carl = register("carl")
        call("POST", "user/settings", carl, mapOf("private" to 1))
        main = loginThroughApp("ann")
        val p = openFromSearch(main, "bob")
        click(p, R.id.followProfileBtn)
        // Waits for both the button swap and the follower count on the same page.
        waitFor { visible(p, R.id.notFollowProfileBtn) && count(p, R.id.followersBlock) == "1" }
        assertEquals(1, profileOf(bob)["followers"].asInt); assertEquals(1, profileOf(App.token)["following"].asInt)
        click(p, R.id.notFollowProfileBtn)
        waitFor { visible(p, R.id.followProfileBtn) && count(p, R.id.followersBlock) == "0" }
        assertEquals(0, profileOf(bob)["followers"].asInt); assertEquals(0, profileOf(App.token)["following"].asInt)
        val c = openFromSearch(main, "carl")
        click(c, R.id.followProfileBtn)
        waitFor { visible(c, R.id.requestedProfileBtn) }
        // For a private user, the pending request shows as i_following 2, and cancelling it gives
        // 0.
        assertEquals(2, profileOf(carl, App.token)["i_following"].asInt)
        click(c, R.id.requestedProfileBtn)
        waitFor { visible(c, R.id.followProfileBtn) }
        assertEquals(0, profileOf(carl, App.token)["i_following"].asInt)
    }

    @Test
    fun followersListSearchesOpensProfilesFromProfileAndRightMenu() {
        main = loginThroughApp("ann")
        for (n in listOf("bob", "carl")) follow(register(n), userId(App.token))
        nav(R.id.profile)
        click(page(), R.id.followersBlock)
        val list = followers().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { rows(list) == 2 }
        // Typing "car" narrows the two followers to one row.
        type(followers(), R.id.searchEditText, "car")
        waitFor { rows(list) == 1 }
        row(list, 0).performClick()
        waitFor { showsProfileOf("carl") }
        // Back closes the opened profile, then the list
        main.onBackPressed(); idle()
        assertTrue(shown(main) is FollowersFragment)
        main.onBackPressed(); idle()
        // The second Back removes the followers list from the profile fragment's children.
        assertTrue(main.byTag("PROFILE_FRAGMENT")!!.childFragmentManager.fragments.none { it is FlsFlgFragment })
        // A long press on the profile tab opens a side menu, and rightFlsFlg opens the same list
        // from there.
        main.findViewById<View>(R.id.profile).performLongClick()
        click(main.window.decorView, R.id.rightFlsFlg)
        val menuList = followers().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { rows(menuList) == 2 }
        row(menuList, 0).performClick()
        waitFor { showsProfileOf("bob") }
        main.onBackPressed(); idle()
        assertTrue(shown(main) is FollowersFragment)
        // Blocked from its options, the profile reloads; Back still closes it
        row(menuList, 0).performClick()
        waitFor { showsProfileOf("bob") }
        // The options button belongs to the container that holds the shown profile fragment, not
        // to the profile fragment itself.
        val bob = shown(main).parentFragment!!
        click(bob.requireView(), R.id.optionsMenuButton)
        click(sheet(bob), R.id.blockLayout)
        // Polls the container's ProfileViewModel until the reloaded profile has blocked set to 1.
        waitFor { ViewModelProvider(bob)[ProfileViewModel::class.java].profile.value?.blocked == 1 }
        idle()
        main.onBackPressed(); idle()
        assertTrue(shown(main) is FollowersFragment)
    }

    @Test
    fun backOnTheOwnProfileLeavesAProfileOpenOnTheSearchPage() {
        register("bob")
        main = loginThroughApp("ann")
        nav(R.id.profile)
        openFromSearch(main, "bob")
        nav(R.id.profile)
        main.onBackPressed(); idle()
        // Leaving the own profile by Back must keep the profile opened from search inside the
        // search fragment.
        assertTrue(main.byTag("SEARCH_FRAGMENT")!!.childFragmentManager.fragments.any { it is ProfileContainerFragment })
    }

    @Test
    fun blockFromTheOptionsMenuAndNotifyFromAPerk() {
        val bob = register("bob")
        val perk = call("POST", "user/add_perk", bob, mapOf("caption" to "hi")).asJsonObject["id"].asInt
        main = loginThroughApp("ann")
        follow(App.token, userId(bob))
        nav(R.id.edit)
        val perks = main.byTag("PERKS_FRAGMENT")!!
        val rv = perks.rv()
        waitFor { rows(rv) == 1 }
        row(rv, 0).findViewById<View>(R.id.optionsButton).performClick(); idle()
        // The perk's options sheet lives in the feed fragment's children, so sheet() looks it up
        // there.
        click(sheet(perks), R.id.notificationsOnLayout)
        toast("Notifications turned on")
        // Turning notifications on sets subscribed to 1 for this viewer.
        assertEquals(1, call("GET", "user/getPostById", App.token, mapOf("id" to perk, "type" to 3)).asJsonObject["subscribed"].asInt)

        openFromSearch(main, "bob")
        val container = shown(main).parentFragment!!
        click(container.requireView(), R.id.optionsMenuButton)
        click(sheet(container), R.id.blockLayout)
        toast("User blocked")
        assertEquals(1, profileOf(bob, App.token)["blocked"].asInt)
    }

    @Test
    fun shareMenuSendsTheInvite() {
        main = loginThroughApp("ann")
        val handler = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "x"; name = "x" } }
        // Registers an activity for ACTION_SEND with text/plain, so the share intent resolves
        // under Robolectric.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("text/plain"), handler)
        nav(R.id.profile)
        click(main.byTag("PROFILE_FRAGMENT")!!.requireView(), R.id.shareMenuButton)
        click(main.supportFragmentManager.fragments.last { it is ShareFragment }.requireView(), R.id.shareBtn)
        val sent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        // The invite text sent is the share_be_perk string.
        assertEquals(app.getString(R.string.share_be_perk), sent.getStringExtra(Intent.EXTRA_TEXT))
    }
}
