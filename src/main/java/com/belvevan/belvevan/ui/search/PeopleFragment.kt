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
import com.belvevan.belvevan.models.Follower
import com.belvevan.belvevan.ui.profile.FlsFlgViewModel

/**
 * The search view model is the one of the fragment that holds this page, so this fragment shares
 * that instance and its paging state with it.
 */
class PeopleFragment : Fragment() {
    private val searchViewModel: SearchViewModel by viewModels({ requireParentFragment() })
    private val flsFlgViewModel: FlsFlgViewModel by viewModels()
    private var people = mutableListOf<Follower>()
    private lateinit var adapter: PeopleAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_people, container, false)

        //Observe people
        searchViewModel.people.observe(viewLifecycleOwner, Observer {
            // Shares the view model's list so later pages appended there show up here
            people = it as MutableList<Follower>

            adapter = PeopleAdapter(people, parentFragment?.childFragmentManager, searchViewModel, flsFlgViewModel)
            // Observers bound to viewLifecycleOwner only deliver after onViewCreated, so
            // requireView() is valid here. The adapter is rebuilt on each emission around the
            // shared list.
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        })

        //Observe next pages
        searchViewModel.peopleUpdate.observe(viewLifecycleOwner, Observer {
            adapter.notifyDataSetChanged()
        })

        //Observe follow/unfollow
        flsFlgViewModel.followUnfollow.observe(viewLifecycleOwner, Observer {
            // Any follow or unfollow refetches every loaded row, so follow states stay current.
            searchViewModel.updatePeopleList()
        })

        //Observe people with changes
        searchViewModel.peopleWithChanges.observe(viewLifecycleOwner, Observer {
            // The list is edited in place because the adapter holds this same instance. This
            // relies on the people observer having run first, since adapter is lateinit.
            people.clear()
            people.addAll(it)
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
