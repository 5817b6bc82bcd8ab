/*
 * Exercises the search page's tabs: the explore grid, paged people search, and hashtag search with
 * its counts. openSearch logs in, opens search, picks a tab and optionally types a query. list<T>
 * then finds the list of one child page by type under the search fragment. Each test seeds users
 * and photo posts through the stub server, then checks row counts and what opens on tap.
 */
package com.belvevan.belvevan.ui.search

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belvevan.belvevan.*
import com.belvevan.belvevan.stubserver.StubServer.register
import com.belvevan.belvevan.stubserver.StubServer.postPhoto
import com.belvevan.belvevan.ui.common.PictureFragment
import com.belvevan.belvevan.ui.profile.*
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.*
import org.junit.Test

class SearchTest : JobTest() {
    private lateinit var main: MainActivity

    private fun search() = main.byTag("SEARCH_FRAGMENT")!!
    /**
     * Lays out and idles before the lookup so the tab's child page exists; the first child of type
     * T wins.
     */
    private inline fun <reified T : Fragment> list(): RecyclerView {
        lay(main.window.decorView); idle()
        return search().childFragmentManager.fragments.filterIsInstance<T>().first().rv()
    }

    /**
     * Reads the hashtag page title as the text before the first space, once it is trimmed.
     */
    private fun tagTitle() = text(search().childFragmentManager.fragments.last { it is HashtagFragment }.requireView()).trim().substringBefore(' ')
    private fun openSearch(query: String?, tab: Int = 0) {
        main = loginThroughApp("ann")
        click(main.window.decorView, R.id.search)
        view<TabLayout>(search().requireView(), R.id.tabLayout).getTabAt(tab)!!.select()
        // A null query leaves the search field untouched, which keeps the explore grid.
        if (query != null) type(search().requireView(), R.id.searchEditText, query)
    }

    @Test
    fun exploreGridRefreshesAndOpensAPostWhoseHashtagOpensTheTagPage() {
        val bob = register("bob")
        postPhoto(bob, "sunny #sun")
        openSearch(null)
        val grid = search().rv()
        waitFor { rows(grid) == 1 }
        postPhoto(bob, "second")
        pull(search().requireView())
        waitFor { rows(grid) == 2 }
        // Found by caption, since the grid's order is not fixed by the test.
        val i = (grid.adapter as ExploringAdapter).posts.indexOfFirst { it.caption == "sunny #sun" }
        row(grid, i).findViewById<View>(R.id.mainLayout).performClick(); idle()
        val post = shown(main) as PictureFragment
        val caption = view<TextView>(post.requireView(), R.id.fullnameAndCaption)
        waitFor { caption.text.contains("#sun") }
        (caption.text as Spanned).let { s -> s.getSpans(0, s.length, ClickableSpan::class.java).first { s[s.getSpanStart(it)] == '#' } }
            .onClick(caption)
        idle()
        assertEquals("sun", tagTitle())
        waitFor { rows(list<HashtagPostsFragment>()) == 1 }
    }

    @Test
    fun peopleSearchPagesStartsNewQueriesFromTheFirstPageAndOpensTheProfile() {
        // 51 matches: the first page shows 50, and binding row 49 loads the 51st.
        for (i in 1..51) register("bob$i")
        register("carl")
        openSearch("bob")
        val people = list<PeopleFragment>()
        waitFor { rows(people) == 50 }
        var told = false
        // onChanged confirms the adapter announced a full data change when the next page arrived.
        people.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { told = true }
        })
        row(people, 49)
        waitFor { told && rows(people) == 51 }
        assertTrue(text(row(people, 50)).contains("bob"))
        // A new query starts again from its first page, giving one row instead of adding to 51.
        type(search().requireView(), R.id.searchEditText, "carl")
        waitFor { rows(people) == 1 && text(row(people, 0)).contains("carl") }
        row(people, 0).performClick(); idle()
        waitFor { (shown(main) as? ProfileFragment)?.view?.let { profileName(it) } == "carl" }
    }

    @Test
    fun tagsListHashtagsWithCountsAndOpenTheHashtagPage() {
        val bob = register("bob")
        postPhoto(bob, "#sunset one"); postPhoto(bob, "#sunset two #sun")
        postPhoto(bob, "#rain")
        openSearch(null, 1)
        // Turned, the screen builds both pages again, on the one search.
        main = controllers.last().recreate().get() as MainActivity; idle()
        // Typing after the recreate checks that the rebuilt tags page still follows the one search
        // field.
        type(search().requireView(), R.id.searchEditText, "sun")
        val tags = list<TagsFragment>()
        waitFor { rows(tags) == 2 }
        // "sunset" is on two posts and is listed first with 2; "sun" is on one post and follows
        // with 1.
        assertTrue(text(row(tags, 0)).let { it.startsWith("# sunset ") && it.contains("2") })
        assertTrue(text(row(tags, 1)).let { it.startsWith("# sun ") && it.contains("1") })
        row(tags, 0).performClick(); idle()
        assertEquals("sunset", tagTitle())
        waitFor { rows(list<HashtagPostsFragment>()) == 2 }
    }
}
