/*
 * Fragment lookups, forced layout and text reading shared by the job tests. lay measures and lays
 * out a view at a fixed 1080×1920, so RecyclerView binds rows without a real screen. rows and row
 * call lay before reading, shown walks down visible child fragments, and all flattens a fragment
 * tree. openFromSearch chains these into the search-then-tap path that returns a profile page.
 */
package com.belvevan.belvevan.ui.profile

import android.view.*
import android.view.View.MeasureSpec
import android.widget.*
import androidx.fragment.app.*
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belvevan.belvevan.R
import com.belvevan.belvevan.ui.search.PeopleFragment
import com.belvevan.belvevan.waitFor
import org.robolectric.shadows.ShadowToast

// Screen helpers of the profile, search and perks job tests.

internal fun FragmentActivity.byTag(tag: String) = supportFragmentManager.findFragmentByTag(tag)
internal fun rv(v: View, id: Int = R.id.recyclerView): RecyclerView = v.findViewById(id)
internal fun Fragment.rv(): RecyclerView = rv(requireView())
internal fun sheet(f: Fragment) = f.childFragmentManager.findFragmentByTag("OptionsBottomSheetDialog")!!.requireView()
internal fun toast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

/**
 * RecyclerView creates view holders only during layout, so every row read below depends on this.
 */
internal fun lay(v: View) {
    v.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
    v.layout(0, 0, 1080, 1920)
}

/**
 * Zero when no adapter is set yet, so polling before loading does not throw.
 */
internal fun rows(rv: RecyclerView): Int { lay(rv); return rv.adapter?.itemCount ?: 0 }

/**
 * Scrolls first so the row at i is bound after layout. Binding the last loaded row is what makes
 * paged lists load more. Throws if the row still has no holder.
 */
internal fun row(rv: RecyclerView, i: Int): View { rv.scrollToPosition(i); lay(rv); return rv.findViewHolderForAdapterPosition(i)!!.itemView }

/** The fragment on screen: the last shown one, descending through child fragments. */
internal fun shown(a: FragmentActivity): Fragment {
    var f = a.supportFragmentManager.fragments.last { it.isVisible && it.view != null }
    // Stops at the first fragment with no visible child that has a view and returns it.
    while (true) f = f.childFragmentManager.fragments.lastOrNull { it.isVisible && it.view != null } ?: return f
}

/**
 * Parents come before all their descendants; the result is not deduplicated.
 */
internal fun all(fs: List<Fragment>): List<Fragment> = fs + fs.flatMap { all(it.childFragmentManager.fragments) }

/** The pull-to-refresh gesture. */
internal fun pull(root: View) {
    // Reads SwipeRefreshLayout's private listener by reflection and calls onRefresh directly; it
    // fails if no listener is set or the view has no swipeRefreshLayout.
    val f = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
    (f.get(root.findViewById(R.id.swipeRefreshLayout)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}

/**
 * Leaf TextView texts joined by single spaces, depth first. A non-text leaf adds an empty part, so
 * spaces can repeat.
 */
internal fun text(v: View): String =
    if (v is ViewGroup) (0 until v.childCount).joinToString(" ") { text(v.getChildAt(it)) } else (v as? TextView)?.text?.toString() ?: ""

/**
 * The name is the third child of the layout that holds the website view.
 */
internal fun profileName(v: View) = ((v.findViewById<View>(R.id.webSite).parent as ViewGroup).getChildAt(2) as TextView).text.toString()

/** Opens a user's profile as a user does: search page, type the name, tap the row; returns the profile page. */
internal fun openFromSearch(main: FragmentActivity, name: String): View {
    main.findViewById<View>(R.id.search).performClick()
    waitFor { main.byTag("SEARCH_FRAGMENT")?.isVisible == true }
    val search = main.byTag("SEARCH_FRAGMENT")!!
    search.requireView().findViewById<EditText>(R.id.searchEditText).setText(name)
    lay(main.window.decorView)
    waitFor { true }
    val people = search.childFragmentManager.fragments.filterIsInstance<PeopleFragment>().first().rv()
    // Waits until the first result row names the user, so a stale list from an earlier query is
    // not tapped.
    waitFor { rows(people) > 0 && text(row(people, 0)).contains(name) }
    row(people, 0).performClick()
    // Returns only once the shown profile's name matches.
    waitFor { (shown(main) as? ProfileFragment)?.view?.let { profileName(it) } == name }
    return shown(main).requireView()
}
