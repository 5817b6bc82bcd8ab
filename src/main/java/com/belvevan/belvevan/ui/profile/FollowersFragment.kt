/*
 * Shows a searchable, pull-to-refresh list of followers for a profile passed in as JSON arguments.
 * onCreateView binds the list, the loading spinner and the search box to FlsFlgViewModel LiveData.
 * onViewCreated then decodes the profile, decides whether the list is hidden and, if not, sets the
 * view model's profile id before asking for the first load. The hide flag is set only for another
 * user's hidden followers and stops typing and refreshing from requesting any data.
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
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.belvevan.belvevan.models.Profile
import com.google.gson.Gson

class FollowersFragment : Fragment() {

    private lateinit var adapter: FlsFlgAdapter
    private lateinit var recycler: RecyclerView
    private var profile: Profile? = null
    private lateinit var searchView: AppCompatEditText
    private var hide = false

    private val viewModel: FlsFlgViewModel by viewModels()

    companion object {
        private const val PROFILE = "PROFILE"

        // The profile travels as a Gson JSON string. A null profile becomes the text "null", which
        // onViewCreated reads back as null and treats like the current user.
        fun newInstance(profile: Profile?) =
            FollowersFragment().apply {
                arguments = bundleOf(
                    PROFILE to Gson().toJson(profile)
                )
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_fls_flg_item, container, false)
        recycler = view.findViewById(R.id.recyclerView)
        recycler.layoutManager = LinearLayoutManager(context)

        viewModel.followers.observe(viewLifecycleOwner, Observer { items ->
            items ?: return@Observer
            // The adapter is created on the first non-null emission and reused after that. Later
            // lists replace its data and redraw every row through notifyDataSetChanged.
            if(::adapter.isInitialized) {
                adapter.followers = items
                adapter.notifyDataSetChanged()
            } else {
                // This is the parent fragment's child fragment manager, so it is null when this
                // fragment has no parent.
                adapter = FlsFlgAdapter(items, parentFragment?.childFragmentManager, viewModel)
                recycler.adapter = adapter
            }
        })

        viewModel.loading.observe(viewLifecycleOwner, Observer {
            // The refresh layout is looked up again on each emission rather than kept in a field.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = it
        })

        val searchCancelBtn = view.findViewById<ImageButton>(R.id.searchCancel)

        searchView = view.findViewById(R.id.searchEditText)
        searchView.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // While followers are hidden, edits do nothing. A non-empty change runs a search
                // and shows the cancel button. Empty text hides the button and reloads the
                // unfiltered list.
                if(!hide) {
                    viewModel.searchFlsFlg(s.toString())
                    if(s.isEmpty()) {
                        searchCancelBtn.visibility = View.GONE
                        viewModel.getFollowers()
                    } else {
                        searchCancelBtn.visibility = View.VISIBLE
                    }
                }
            }

            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(editable: Editable?) {}

        })

        // Resets the search box and returns to the unfiltered follower list.
        searchCancelBtn.setOnClickListener {
            searchView.text?.clear()
            it.visibility = View.GONE
            viewModel.getFollowers()
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            profile = Gson().fromJson(it.getString(PROFILE), Profile::class.java)
        }

        if(profile != null) {
            // Another user's followers may be hidden; our own are always shown
            if(profile?.id != App.myProfile?.id && profile!!.hide_followers == 1) {
                requireView().findViewById<TextView>(R.id.hideFlsFlgView).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.hideFlsFlgView).text = profile!!.hide_followers_emoji
                hide = true
            } else {
                // Viewing your own profile sends a null id, the same value as the no-profile
                // branch, rather than your actual id.
                viewModel.setProfileId(if(profile!!.id == App.myProfile?.id) null else profile!!.id)
                viewModel.getFollowers()
            }
        } else {
            viewModel.setProfileId(null)
            viewModel.getFollowers()
        }

        val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        refreshLayout.setOnRefreshListener {
            if(!hide) {
                // A refresh repeats the current search when the box holds non-blank text, and
                // otherwise reloads all followers. Whitespace-only text counts as empty here,
                // while onTextChanged treats only zero-length text as empty.
                if (!searchView.text.isNullOrBlank()) {
                    viewModel.searchFlsFlg(searchView.text.toString())
                } else {
                    viewModel.getFollowers()
                }
            }
        }
    }
}
