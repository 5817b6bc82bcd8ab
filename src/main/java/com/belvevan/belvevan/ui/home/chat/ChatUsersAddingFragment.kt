/*
 * Shows a pull-to-refresh, searchable list of either the user's followers or the accounts they
 * follow, and passes it to a ChatUsersAdapter together with the activity-wide ChatsViewModel. The
 * boolean from the arguments decides which list is observed and which loader loadUsers calls.
 * Typing, refreshing and the first load all ask FlsFlgViewModel for data. Its list LiveData then
 * rebuilds the adapter, and its loading LiveData drives the refresh spinner.
 */
package com.belvevan.belvevan.ui.home.chat

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belvevan.belvevan.R
import com.belvevan.belvevan.models.Follower
import com.belvevan.belvevan.ui.profile.FlsFlgViewModel

class ChatUsersAddingFragment: Fragment() {

    private lateinit var adapter: ChatUsersAdapter
    /**
     * Scoped to this fragment, so the followers page and the following page each get their own
     * FlsFlgViewModel, while chatsViewModel is one instance shared through the activity.
     */
    private val flsFlgViewModel: FlsFlgViewModel by viewModels()
    private val chatsViewModel: ChatsViewModel by activityViewModels()

    /**
     * Stays true until onViewCreated reads the argument, so a fragment created without arguments
     * shows followers.
     */
    private var followers = true

    companion object {

        private const val FOLLOWERS = "FOLLOWERS"

        /**
         * Keeps the flag in the arguments Bundle so that it is restored when the framework
         * recreates the fragment.
         */
        fun newInstance(isFollowers: Boolean) = ChatUsersAddingFragment().apply {
            arguments = bundleOf(FOLLOWERS to isFollowers)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_chat_users_adding, container, false)

        // Observed with viewLifecycleOwner, so updates arrive only while the view exists, which
        // lets requireView succeed here.
        flsFlgViewModel.loading.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(b: Boolean) {
                val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                swipeRefreshLayout.isRefreshing = b
            }

        })
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the observer choice and the loadUsers call below, because both branch on
        // followers.
        arguments?.let { bundle ->
            followers = bundle.getBoolean(FOLLOWERS)
        }

        // Only one of the two lists is observed; each emission builds a new ChatUsersAdapter over
        // the whole list and installs it on the RecyclerView.
        if (followers) {
            flsFlgViewModel.followers.observe(viewLifecycleOwner, object: Observer<List<Follower>?>{
                override fun onChanged(list: List<Follower>?) {
                    adapter = ChatUsersAdapter(list!!, flsFlgViewModel, chatsViewModel)

                    val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
                    recyclerView.adapter = adapter
                }

            })
        } else {
            flsFlgViewModel.following.observe(viewLifecycleOwner, object: Observer<List<Follower>?>{
                override fun onChanged(list: List<Follower>?) {

                    adapter = ChatUsersAdapter(list!!, flsFlgViewModel, chatsViewModel)

                    val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
                    recyclerView.adapter = adapter
                }

            })
        }


        requireView().findViewById<AppCompatEditText>(R.id.searchEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Clearing the field to empty reloads the unfiltered list; any other text, even a
                // single space, is sent to searchFlsFlg as typed.
                if (s.isEmpty()) {
                    loadUsers()
                } else {
                    flsFlgViewModel.searchFlsFlg(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                val charSequence = requireView().findViewById<AppCompatEditText>(R.id.searchEditText).text
                // Uses isNullOrBlank, unlike the text watcher, so a query of only spaces reloads
                // the full list here instead of searching.
                if (charSequence.isNullOrBlank()) {
                    loadUsers()
                } else {
                    flsFlgViewModel.searchFlsFlg("${requireView().findViewById<AppCompatEditText>(R.id.searchEditText).text}")
                }
            }

        })

        // Makes the first request only after the observers and listeners are attached.
        loadUsers()
    }

    private fun loadUsers() {
        if (followers)
            flsFlgViewModel.getFollowers()
        else
            flsFlgViewModel.getFollowing()
    }
}
