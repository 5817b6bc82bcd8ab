package com.belvevan.belvevan.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belvevan.belvevan.R

/**
 * The search view model is the one of the fragment that holds this page, so this fragment shares
 * that instance and its paging state with it.
 */
class TagsFragment : Fragment() {
    private val searchViewModel: SearchViewModel by viewModels({ requireParentFragment() })
    private lateinit var adapter: TagsAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_people, container, false)

        //Observe tags
        searchViewModel.tags.observe(viewLifecycleOwner, Observer {
            // Holds the view model's list, so later pages appended there show up here
            adapter = TagsAdapter(it, parentFragment?.childFragmentManager, searchViewModel)
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        })

        //Observe next pages
        searchViewModel.tagsUpdate.observe(viewLifecycleOwner, Observer {
            adapter.notifyDataSetChanged()
        })

        //Observe loading
        searchViewModel.loading.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = it
        })

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The swipe gesture is off, so the spinner only reflects the loading LiveData.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled =
            false
    }
}
