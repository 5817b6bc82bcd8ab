/*
 * Shows the accounts a profile follows, with a search box and pull-to-refresh, all driven by
 * FlsFlgViewModel. The profile reaches the fragment as a Gson JSON string in its arguments and is
 * parsed back in onViewCreated. That step decides whether to load the list or show the hidden-list
 * notice. The observers registered in onCreateView render whatever the view model later publishes,
 * so they are in place before onViewCreated asks it to load. The hide flag, set once the list is
 * found hidden, keeps later typing and refreshing from querying the view model.
 */
package com.belvevan.belvevan.ui.profile

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.belvevan.belvevan.models.Profile
import com.google.gson.Gson

class FollowingFragment: Fragment() {

    companion object {
        private const val PROFILE = "PROFILE"
        /**
         * Serializes the whole profile to JSON so it fits in the argument bundle; onViewCreated
         * reads it back under the same key.
         */
        fun newInstance(profile: Profile?) = FollowingFragment().apply {
            val gson = Gson()
            arguments = bundleOf(
                Pair(PROFILE, gson.toJson(profile))
            )
        }
    }

    private val viewModel: FlsFlgViewModel by viewModels()

    private lateinit var adapter: FlsFlgAdapter
    private lateinit var recycler: RecyclerView
    private lateinit var searchView: AppCompatEditText

    private var profile: Profile? = null
    /**
     * Set only when another user's following list is hidden; while true, search edits and swipe
     * refresh send no requests.
     */
    private var hide = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.fragment_fls_flg_item, container, false)
        recycler = v.findViewById(R.id.recyclerView)
        recycler.layoutManager = LinearLayoutManager(context)

        viewModel.following.observe(viewLifecycleOwner) {
            it ?: return@observe
            // The adapter is built from the first non-null list and reused afterwards; each later
            // list replaces its data and redraws every row.
            if (::adapter.isInitialized) {
                adapter.followers = it
                adapter.notifyDataSetChanged()
            } else {
                adapter = FlsFlgAdapter(it, parentFragment?.childFragmentManager, viewModel)
                recycler.adapter = adapter
            }
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            // The spinner simply mirrors the view model's loading state, whether the request came
            // from search, refresh or the first load.
            val swipeRefresh = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            swipeRefresh.isRefreshing = it
        }

        val searchCancel = v.findViewById<ImageButton>(R.id.searchCancel)
        searchView = v.findViewById(R.id.searchEditText)
        searchView.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(editable: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Every edit is sent as a search; an emptied field also hides the cancel button and
            // reloads the unfiltered following list.
            override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if (!hide) {
                    viewModel.searchFlsFlg(s.toString())
                    if (s.isEmpty()) {
                        searchCancel.visibility = View.GONE
                        viewModel.getFollowing()
                    } else searchCancel.visibility = View.VISIBLE
                }
            }
        })
        // Resets the search box and returns to the unfiltered list.
        searchCancel.setOnClickListener {
            searchView.text?.clear()
            searchCancel.visibility = View.GONE
            viewModel.getFollowing()
        }
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val profileString = arguments?.getString(PROFILE)
        if (profileString != null) {
            val gson = Gson()
            profile = gson.fromJson(profileString, Profile::class.java)
        }
        // Another user's following list is shown only if they have not hidden it
        if (profile != null && (profile!!.id == App.myProfile?.id || profile!!.hide_following != 1)) {
            // The view model gets null for the signed-in user's own profile and the profile's id
            // for anyone else.
            viewModel.setProfileId(if (profile!!.id != App.myProfile?.id) {
                profile!!.id
            } else {
                null
            })
            viewModel.getFollowing()
        } else if (profile != null) {
            val hideFlsFlg = requireView().findViewById<TextView>(R.id.hideFlsFlgView)
            hideFlsFlg.visibility = View.VISIBLE
            hideFlsFlg.text = profile!!.hide_following_emoji
            hide = true
        } else {
            viewModel.setProfileId(null)
            viewModel.getFollowing()
        }
        val swipeRefresh = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // Refresh repeats whichever query is current: the search when the box holds non-blank
        // text, otherwise the full list.
        swipeRefresh.setOnRefreshListener {
            if (!hide) {
                if (searchView.text.isNullOrBlank()) {
                    viewModel.getFollowing()
                } else viewModel.searchFlsFlg(searchView.text.toString())
            }
        }
    }
}
