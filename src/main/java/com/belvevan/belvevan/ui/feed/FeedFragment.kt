/*
 * Shows the feed history in a list with four filter tabs and pull-to-refresh. onCreateView binds
 * the shared FeedViewModel to the layout and subscribes to its LiveData, then asks for the first
 * history load. Those observers drive the refresh spinner, the active tab, the list adapter and
 * list refreshes. onViewCreated wires the refresh gesture and a back-press handler that pops this
 * page's child fragments first. Tab selections arrive through activeTab, are matched to a
 * HistoryShowingType and recolour the tab row.
 */
package com.belvevan.belvevan.ui.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.belvevan.belvevan.databinding.FragmentFeedBinding
import com.belvevan.belvevan.models.HistoryItem
import com.google.android.material.button.MaterialButton

class FeedFragment : Fragment() {
    /**
     * Scoped to the activity, so fragments of the same activity using activityViewModels share
     * this instance, including its offset and showing type.
     */
    private val feedViewModel: FeedViewModel by activityViewModels()

    /**
     * Compared with App.currentPage to tell whether this page is the one on screen when back is
     * pressed.
     */
    private val pageTag = "FEED_FRAGMENT"

    private lateinit var history: List<HistoryItem>
    private lateinit var adapter: FeedHistoryAdapter


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: FragmentFeedBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_feed,
            container, false
        )
        val view = binding.root
        bindViewModel(binding)
        // Observers registered here fire only once the view lifecycle is started, so the
        // requireView calls inside them find the inflated layout.
        handleViewModelDataChanges()



        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<SwipeRefreshLayout>(R.id.feedRefreshLayout)
            .setOnRefreshListener {
                // A refresh resets offset to 0 before the current filter is applied again, so that
                // call sees offset 0.
                feedViewModel.readHistory()
                feedViewModel.getNewHistoryCount()
                feedViewModel.offset = 0
                feedViewModel.changeHistoryShowingType(feedViewModel.historyShowingType)
            }


        // Pops a child fragment while this page is current. Otherwise the callback disables itself
        // before re-dispatching, so the press goes to the next handler instead of back here. It
        // is enabled again afterwards.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // While this flag is set, the press is consumed and ignored, because the callback is
            // still enabled and returns without acting.
            if (App.isMediaDetailedFragmentJustClosed) return@addCallback
            val fragmentManager = childFragmentManager
            if (App.currentPage == pageTag && fragmentManager.fragments.size > 0) {
                fragmentManager.popBackStack()
            } else if (isEnabled) {
                isEnabled = false
                requireActivity().onBackPressed()
                isEnabled = true
            }
        }
    }

    private fun handleViewModelDataChanges(){
        feedViewModel.loading.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<SwipeRefreshLayout>(R.id.feedRefreshLayout).isRefreshing = it
        })

        feedViewModel.activeTab.observe(viewLifecycleOwner, Observer {
            tabOnClick(it)
        })

        feedViewModel.feedHistory.observe(viewLifecycleOwner, Observer {
            history = it
            // Each new history list builds a fresh adapter instead of updating the old one.
            adapter = FeedHistoryAdapter(history, childFragmentManager,feedViewModel, requireActivity())
            requireView().findViewById<RecyclerView>(R.id.feedHistoryRecycler).adapter = adapter
        })

        feedViewModel.feedUpdated.observe(viewLifecycleOwner, Observer {
            // Uses the adapter created by the feedHistory observer, so feedHistory must emit
            // before feedUpdated or the lateinit access throws.
            adapter.notifyDataSetChanged()
        })

        feedViewModel.getHistory()

    }

    private fun bindViewModel(binding: FragmentFeedBinding) {
        binding.viewModel = this.feedViewModel
        // With a lifecycle owner set, LiveData used in layout expressions updates the bound views.
        binding.lifecycleOwner = this
    }

    /**
     * Matches the emitted view against the four tab buttons by equality. A view that is none of
     * them changes nothing.
     */
    private fun tabOnClick(view: View) {
        if (view == requireView().findViewById<MaterialButton>(R.id.tabAll)) {
            changeTabsTextColor(view)
            feedViewModel.changeHistoryShowingType(HistoryShowingType.ALL)
        } else if (view == requireView().findViewById<MaterialButton>(R.id.tabFollowers)) {
            changeTabsTextColor(view)
            feedViewModel.changeHistoryShowingType(HistoryShowingType.FOLLOWERS)
        } else if (view == requireView().findViewById<MaterialButton>(R.id.tabLikes)) {
            changeTabsTextColor(view)
            feedViewModel.changeHistoryShowingType(HistoryShowingType.LIKES)
        } else if (view == requireView().findViewById<MaterialButton>(R.id.tabComments)) {
            changeTabsTextColor(view)
            feedViewModel.changeHistoryShowingType(HistoryShowingType.COMMENTS)
        }
    }

    /**
     * Greys all four tabs with colorBombay and then paints the given one colorAccent, so exactly
     * one tab stands out. The cast expects a MaterialButton, and tabOnClick passes only views it
     * has matched to the tab buttons.
     */
    private fun changeTabsTextColor(view: View) {
        requireView().findViewById<MaterialButton>(R.id.tabAll).setTextColor(
            ContextCompat.getColor(
                App.applicationContext(),
                R.color.colorBombay
            )
        )
        requireView().findViewById<MaterialButton>(R.id.tabFollowers).setTextColor(
            ContextCompat.getColor(
                App.applicationContext(),
                R.color.colorBombay
            )
        )
        requireView().findViewById<MaterialButton>(R.id.tabLikes).setTextColor(
            ContextCompat.getColor(
                App.applicationContext(),
                R.color.colorBombay
            )
        )
        requireView().findViewById<MaterialButton>(R.id.tabComments).setTextColor(
            ContextCompat.getColor(
                App.applicationContext(),
                R.color.colorBombay
            )
        )
        (view as MaterialButton).setTextColor(
            ContextCompat.getColor(
                App.applicationContext(),
                R.color.colorAccent
            )
        )
    }


}
