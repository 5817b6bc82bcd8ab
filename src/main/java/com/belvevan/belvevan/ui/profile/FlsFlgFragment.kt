/*
 * Shows a two-tab pager of followers and following for a profile handed in through arguments.
 * newInstance stores the profile as Gson JSON along with the group to open first, and
 * onViewCreated reads both back. It orders the tab titles from that value and passes the same
 * value to ViewPagerAdapter. The back button removes this fragment from its parent manager, and it
 * is hidden when there is no profile.
 */
package com.belvevan.belvevan.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.belvevan.belvevan.models.Profile
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson

class FlsFlgFragment: Fragment(){
    private lateinit var viewpager: ViewPager2
    private lateinit var tabLayout: TabLayout
    private var profile : Profile? = null
    /**
     * Stays FOLLOWERS when the fragment has no arguments.
     */
    private var firstFrg = FOLLOWERS




    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_fls_flg,container,false)
        viewpager = view.findViewById(R.id.viewpager)
        tabLayout = view.findViewById(R.id.tabLayout)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val passedArgument = arguments
        passedArgument?.let {
            val profileJson = it.getString(PROFILE)
            // Gson writes a null profile as "null" and reads that back as null, so a null profile
            // passed to newInstance is still null here.
            profile = Gson().fromJson(profileJson, Profile::class.java)
            // A missing key reads as 0, which is FOLLOWERS.
            firstFrg = it.getInt(OPEN_FRAGMENT)
        }



        // For example, firstFrg = 1 gives the titles [following, followers], and any other value
        // gives [followers, following].
        val tabsNames = if(firstFrg == FOLLOWING){
            arrayOf(App.applicationContext().getString(R.string.profile_following),App.applicationContext().getString(R.string.profile_followers))
        }else{
            arrayOf(App.applicationContext().getString(R.string.profile_followers),App.applicationContext().getString(R.string.profile_following))
        }

        // childFragmentManager makes the page fragments belong to this fragment rather than to the
        // activity.
        viewpager.adapter = ViewPagerAdapter(childFragmentManager,lifecycle,profile,firstFrg)
        TabLayoutMediator(tabLayout, viewpager) { tab, position ->
            tab.text = tabsNames[position]
        }.attach()

        if(profile ==null ){
            view.findViewById<ImageButton>(R.id.goBackButton).visibility = View.GONE
        }

        view.findViewById<ImageButton>(R.id.goBackButton).setOnClickListener {
            removeThisFragment()
        }
    }

    /**
     * A direct remove with no back-stack entry of its own.
     */
    private fun removeThisFragment() {
        val transaction = parentFragmentManager.beginTransaction()
        transaction.remove(this)
        transaction.commit()
    }


    companion object {
        private const val PROFILE = "PROFILE"
        private const val OPEN_FRAGMENT = "OPEN_FRAGMENT"
        const val FOLLOWERS = 0
        const val FOLLOWING = 1

        /**
         * Any Int is accepted, and only FOLLOWING changes the tab order.
         */
        fun newInstance(profile: Profile?,fragmentToOpen: Int) =
            FlsFlgFragment().apply {
                arguments = bundleOf(PROFILE to Gson().toJson(profile), OPEN_FRAGMENT to fragmentToOpen)
            }
    }

}
