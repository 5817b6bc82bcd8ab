/*
 * Runs the search screen: a tab strip over a two-page pager, a swipe-to-refresh grid of explored
 * posts, and a search field whose every edit reruns both searches and fades the grid out while
 * text is present or back in when it is empty. The explored list and its adapter are built by the
 * exploring observer. Show and expire events from the activity-scoped home model edit that same
 * list afterwards. onViewCreated registers all observers before the first fetch, so its result
 * always reaches the grid.
 */
package com.belvevan.belvevan.ui.search

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.ui.home.HomeViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class SearchFragment : Fragment() {

    private lateinit var viewpager: ViewPager2
    private lateinit var tabLayout: TabLayout
    private val pageTag = "SEARCH_FRAGMENT"
    /**
     * Scoped to this fragment, while homeViewModel is scoped to the activity, so its postShown and
     * postExpired events can come from outside this screen.
     */
    private val searchViewModel: SearchViewModel by viewModels()
    private val homeViewModel: HomeViewModel by activityViewModels()
    /**
     * Assigned only by the exploring observer, always together with adapter, so a posts
     * isInitialized check also covers adapter.
     */
    private lateinit var posts: MutableList<Post>
    private lateinit var adapter: ExploringAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_search, container, false)
        viewpager = view.findViewById(R.id.viewpager)
        tabLayout = view.findViewById(R.id.tabLayout)
        // Tab positions index this array, so position 0 is titled from search_people and 1 from
        // search_tags; any position above 1 would throw.
        val tabTitles = arrayOf(App.applicationContext().getString(R.string.search_people), App.applicationContext().getString(R.string.search_tags))
        viewpager.adapter = ViewPagerAdapter(childFragmentManager, lifecycle)
        TabLayoutMediator(tabLayout, viewpager) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            searchViewModel.fetchExploring()
        }

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Three columns of varying height, scrolled vertically.
        val layoutManager = StaggeredGridLayoutManager(3, RecyclerView.VERTICAL)
        recyclerView.layoutManager = layoutManager

        // Each emission replaces both the list and the adapter, so later show or expire edits
        // always act on the latest data.
        searchViewModel.exploring.observe (viewLifecycleOwner) { model ->
            posts = model as MutableList<Post>
            adapter = ExploringAdapter(posts, childFragmentManager)
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        }
        searchViewModel.exploringLoading.observe (viewLifecycleOwner) { model ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = model
        }
        // Runs after the observers above are registered, so the loading state and the result both
        // reach the views.
        searchViewModel.fetchExploring()

        homeViewModel.postShown.observe(viewLifecycleOwner) { post ->
            post ?: return@observe
            // Events that arrive before the first exploring result are dropped, because there is
            // no list to edit yet.
            if (this::posts.isInitialized) {
                // A post matches only when both id and type are equal, and every match is flagged,
                // not just the first.
                posts.filter { it.id == post.id && it.type == post.type }.forEach {
                    it.showing = 1
                }
                // The refresh is posted to the main thread 300 ms later instead of running at
                // once.
                Handler(Looper.getMainLooper()).postDelayed({
                    adapter.notifyDataSetChanged()
                }, 300)
            }
        }
        homeViewModel.postExpired.observe(viewLifecycleOwner) { post ->
            post ?: return@observe
            if (this::posts.isInitialized) {
                // filter returns a new list, so removing from posts while iterating that copy does
                // not alter the collection being looped over; every duplicate match is removed.
                posts.filter { it.id == post.id && it.type == post.type }.forEach {
                    posts.remove(it)
                }
                Handler(Looper.getMainLooper()).postDelayed({
                    adapter.notifyDataSetChanged()
                }, 300)
            }
        }

        prepareSearchView()

        // Back handling. Inside this page, any child that is not a tab page is popped first.
        // Otherwise the callback disables itself and re-dispatches back, so the press reaches the
        // next handler instead of looping here, and is enabled again afterwards.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // While this flag is set, the enabled callback returns without action, so the press is
            // consumed and goes nowhere else.
            if (App.isMediaDetailedFragmentJustClosed) return@addCallback
            val fragmentManager = childFragmentManager
            // Child pages are only popped while this screen is the current page; otherwise the
            // press is passed straight on.
            if (App.currentPage == pageTag) {
                // A child fragment other than the tab pages is open: go back inside this page
                val hasOtherFragment = fragmentManager.fragments.any { fragment ->
                    fragment !is PeopleFragment && fragment !is TagsFragment
                }
                if (hasOtherFragment) {
                    fragmentManager.popBackStack()
                    return@addCallback
                }
            }
            if (isEnabled) {
                isEnabled = false
                requireActivity().onBackPressed()
                isEnabled = true
            }
        }
    }

    private fun prepareSearchView() {
        // Gaining focus shows Cancel and the keyboard. Losing focus, including through Cancel's
        // clearFocus, hides both.
        requireView().findViewById<AppCompatEditText>(R.id.searchEditText).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                requireView().findViewById<TextView>(R.id.searchCancelBtn).visibility = View.VISIBLE
                showKeyboard(requireView().findViewById(R.id.searchEditText))
            } else {
                requireView().findViewById<TextView>(R.id.searchCancelBtn).visibility = View.GONE
                hideKeyboard(requireView().findViewById(R.id.searchEditText))
            }
        }
        requireView().findViewById<AppCompatEditText>(R.id.searchEditText).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Both searches run on every change, including when the text becomes empty, and
                // each new query starts from the first page.
                searchViewModel.offset = 0
                searchViewModel.offsetTags = 0
                searchViewModel.searchPeople(s.toString())
                searchViewModel.searchTags(s.toString())
                // For example, typing "a" hides the grid behind the results, and deleting back to
                // "" fades it in again.
                if (s.isEmpty()) {
                    requireView().findViewById<AppCompatImageButton>(R.id.searchClearTextBtn).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.searchCancelBtn).visibility = View.VISIBLE
                    viewVisibleAnimator(requireView().findViewById(R.id.recyclerViewLayout))
                } else {
                    requireView().findViewById<AppCompatImageButton>(R.id.searchClearTextBtn).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.searchCancelBtn).visibility = View.GONE
                    viewGoneAnimator(requireView().findViewById(R.id.recyclerViewLayout))
                }
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })
        requireView().findViewById<AppCompatImageButton>(R.id.searchClearTextBtn).setOnClickListener {
            // Clearing non-empty text fires the watcher with an empty string, which resets both
            // offsets and reruns both searches.
            requireView().findViewById<AppCompatEditText>(R.id.searchEditText).text?.clear()
            requireView().findViewById<AppCompatImageButton>(R.id.searchClearTextBtn).visibility = View.GONE
            viewVisibleAnimator(requireView().findViewById(R.id.recyclerViewLayout))
            showKeyboard(requireView().findViewById(R.id.searchEditText))
            requireView().findViewById<TextView>(R.id.searchCancelBtn).visibility = View.VISIBLE
        }
        // Hides the keyboard and Cancel, then drops focus, which takes the focus listener's hide
        // branch.
        requireView().findViewById<TextView>(R.id.searchCancelBtn).setOnClickListener {
            hideKeyboard(requireView().findViewById(R.id.searchEditText))
            requireView().findViewById<TextView>(R.id.searchCancelBtn).visibility = View.GONE
            requireView().findViewById<AppCompatEditText>(R.id.searchEditText).clearFocus()
        }
    }

    private fun showKeyboard(editText: EditText) {
        editText.requestFocus()
        // The keyboard request waits 100 ms after focus is requested and is skipped if the
        // fragment has lost its activity by then.
        editText.postDelayed({
            // With no activity there is no InputMethodManager, so nothing is shown.
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(editText, 0)
        }, 100)
    }

    private fun hideKeyboard(editText: EditText) {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /**
     * Fades alpha to 0 over 300 ms and only sets GONE at the end, so the view keeps its space
     * during the fade. setListener replaces the listener from any earlier fade-in on the same
     * view.
     */
    private fun viewGoneAnimator(view: View) {
        view.animate()
            .alpha(0f)
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = View.GONE
                }
            })
    }

    /**
     * Makes the view VISIBLE as the 300 ms fade to full alpha begins, so a view left GONE by a
     * fade-out is shown for the whole fade-in.
     */
    private fun viewVisibleAnimator(view: View) {

        view.animate()
            .alpha(1f)
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    view.visibility = View.VISIBLE
                }
            })
    }
}
