/*
 * Checks the saved posts screen against the stub server: each test logs ann in, archives posts for
 * her through the server, opens the screen from the home saved button, and then checks the grid,
 * delete mode, the empty state and the repeat flow both on screen and in the server's archived
 * list. openSaved must run first, since it sets the token in ann that serverSaved sends. grid
 * measures and lays out the RecyclerView at a fixed 1080×1920 on every call, so that tap and
 * position lookups find bound view holders.
 */
package com.belvevan.belvevan.ui.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aigestudio.wheelpicker.WheelPicker
import com.belvevan.belvevan.App
import com.belvevan.belvevan.JobTest
import com.belvevan.belvevan.MainActivity
import com.belvevan.belvevan.R
import com.belvevan.belvevan.stubserver.StubServer
import com.belvevan.belvevan.ui.adding.RepeatPostFragment
import com.belvevan.belvevan.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SavedPostsTest : JobTest() {

    /**
     * Ann's token, set by openSaved; reading it before then throws.
     */
    private lateinit var ann: String

    private fun spec(px: Int) = View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY)

    /** ann logged in, the given posts of hers saved (archived), the saved posts screen opened from home. */
    private fun openSaved(vararg captions: String): Pair<MainActivity, SavedPostsFragment> {
        val main = loginThroughApp("ann")
        ann = App.token
        // Each caption is posted as a photo, then marked archived with archived=1, so the screen
        // opens with exactly these posts.
        captions.forEach { StubServer.call("POST", "archive/update", ann, mapOf("id" to StubServer.postPhoto(ann, it), "archived" to 1)) }
        val home = main.supportFragmentManager.findFragmentByTag("HOME_FRAGMENT")!!.requireView()
        click(home, R.id.savedBtn)
        // single() fails the test if the saved posts fragment is missing or open twice.
        val saved = main.supportFragmentManager.fragments.filterIsInstance<SavedPostsFragment>().single()
        return main to saved
    }

    private fun grid(f: SavedPostsFragment): RecyclerView = view<RecyclerView>(f.requireView(), R.id.recyclerView).also {
        // A RecyclerView creates view holders only during layout, so without this
        // findViewHolderForAdapterPosition would return null.
        it.measure(spec(1080), spec(1920))
        it.layout(0, 0, 1080, 1920)
    }

    private fun tap(f: SavedPostsFragment, i: Int) {
        (grid(f).findViewHolderForAdapterPosition(i) as SavedPostsAdapter.SavedPostsViewHolder).itemBinding.content.performClick()
        idle()
    }

    /**
     * Captions in adapter order, read from the adapter's own list rather than from the views.
     */
    private fun saved(f: SavedPostsFragment) = (grid(f).adapter as SavedPostsAdapter).savedPosts.map { it.post.caption }

    /**
     * The server's archived list, compared against what the screen shows.
     */
    private fun serverSaved() = StubServer.call("GET", "user/getPhotoVideo", ann, mapOf("archived" to 1)).asJsonArray
        .map { it.asJsonObject["caption"].asString }

    @Test
    fun deleteOneSavedPostInDeleteModeThenATapOpensTheOther() {
        val (main, f) = openSaved("a", "b")
        waitFor { grid(f).adapter?.itemCount == 2 }
        // Which caption sits first depends on the server's order, so both names are read from the
        // adapter: position 0 is the one that gets deleted.
        val (gone, kept) = saved(f)
        click(f.requireView(), R.id.deleteModeBtn)
        // In delete mode a tap selects the post instead of opening it.
        tap(f, 0)
        val delete = view<TextView>(f.requireView(), R.id.deleteBtn)
        assertEquals(View.VISIBLE, delete.visibility)
        // With one post selected, the label carries no count, unlike "Delete (2)" in the next
        // test.
        assertEquals("Delete", delete.text.toString())
        click(f.requireView(), R.id.deleteBtn)
        waitFor { grid(f).adapter?.itemCount == 1 }
        assertEquals(listOf(kept), serverSaved())
        assertEquals(listOf(kept), saved(f))
        // The captions must differ, or the list comparisons above would prove nothing.
        assertTrue(gone != kept)
        assertEquals(View.GONE, delete.visibility)

        // After the delete, a tap opens the repeat screen again, so the screen has left delete
        // mode.
        tap(f, 0)
        assertTrue(main.supportFragmentManager.fragments.last() is RepeatPostFragment)
    }

    @Test
    fun deleteSeveralLeavesTheEmptyStateAndLeavingDeleteModeClearsTheSelection() {
        val (_, f) = openSaved("a", "b", "c")
        waitFor { grid(f).adapter?.itemCount == 3 }
        val delete = view<TextView>(f.requireView(), R.id.deleteBtn)
        click(f.requireView(), R.id.deleteModeBtn)
        tap(f, 0)
        tap(f, 1)
        tap(f, 2)
        // A second tap on position 2 unselects it, which leaves the count at 2.
        tap(f, 2)
        assertEquals("Delete (2)", delete.text.toString())
        // Pressing the mode button again leaves delete mode.
        click(f.requireView(), R.id.deleteModeBtn)
        assertEquals(View.GONE, delete.visibility)
        // Leaving delete mode must also clear every check mark and hide every checkbox.
        assertTrue((grid(f).adapter as SavedPostsAdapter).savedPosts.none { it.checkedToDelete || it.checkBoxVisible })

        click(f.requireView(), R.id.deleteModeBtn)
        repeat(3) { tap(f, it) }
        assertEquals("Delete (3)", delete.text.toString())
        click(f.requireView(), R.id.deleteBtn)
        waitFor { view<View>(f.requireView(), R.id.noPostsLayout).visibility == View.VISIBLE }
        assertEquals(emptyList<String>(), serverSaved())
    }

    @Test
    fun noSavedPostsShowsTheEmptyStateAndDeleteModeDoesNothing() {
        // No captions, so nothing is archived.
        val (main, f) = openSaved()
        waitFor { view<View>(f.requireView(), R.id.noPostsLayout).visibility == View.VISIBLE }
        // With no posts to select, delete mode never shows the delete button.
        click(f.requireView(), R.id.deleteModeBtn)
        assertEquals(View.GONE, view<View>(f.requireView(), R.id.deleteBtn).visibility)
        click(f.requireView(), R.id.closeBtn)
        assertTrue(main.supportFragmentManager.fragments.none { it is SavedPostsFragment })
    }

    @Test
    fun repeatASavedPostPublishesItAgainWithTheChosenTimers() {
        val (main, f) = openSaved("again")
        waitFor { grid(f).adapter?.itemCount == 1 }
        tap(f, 0)
        val repeat = main.supportFragmentManager.fragments.last() as RepeatPostFragment
        val v = repeat.requireView()
        click(v, R.id.textDuration)
        // The server later reports duration_timer 5, the same value as the position chosen here.
        view<WheelPicker>(v, R.id.durationPicker).setSelectedItemPosition(5)
        click(v, R.id.saveDurationBtn)
        click(v, R.id.textExpiration)
        view<WheelPicker>(v, R.id.timeHourPicker).setSelectedItemPosition(2)
        view<WheelPicker>(v, R.id.timeMinutesPicker).setSelectedItemPosition(30)
        click(v, R.id.saveExpirationBtn)
        // Hour position 2 and minute position 30 show as 02:30:00.
        assertEquals("02:30:00", view<TextView>(v, R.id.textExpiration).text.toString())
        click(v, R.id.nextBtn)
        click(v, R.id.publishBtn)

        // Repeating a post takes it out of the archive.
        waitFor { serverSaved().isEmpty() }
        // single() asserts that exactly one post comes back in this feed.
        val post = StubServer.call("GET", "user/getFeed/", ann, mapOf("filter" to 1)).asJsonObject["feed"].asJsonArray.single().asJsonObject
        // 2 h 30 min is 2·3600 + 30·60 = 9000 seconds.
        assertEquals(9000, post["expiration_timer"].asInt)
        assertEquals(5, post["duration_timer"].asInt)
        assertTrue(post["last_repeat_time"].asLong > 0)
        waitFor { main.supportFragmentManager.fragments.none { it is RepeatPostFragment } }
        waitFor { view<View>(f.requireView(), R.id.noPostsLayout).visibility == View.VISIBLE }
        val home = main.supportFragmentManager.findFragmentByTag("HOME_FRAGMENT")!!.requireView()
        // The repeated post also shows up as the only item in the home feed.
        waitFor { view<RecyclerView>(home, R.id.recyclerView).adapter?.itemCount == 1 }
    }
}
