/*
 * Shows one hashtag as a title above two tabs whose pages live in a ViewPager2. The tag arrives
 * through the arguments bundle set by newInstance and is handed to the pager adapter. Data is held
 * in an activity-scoped view model that is cleared whenever the fragment stops. The back button
 * removes the fragment directly.
 */
package com.belvevan.belvevan.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class HashtagFragment : Fragment() {
    /**
     * Scoped to the host activity, so other fragments in that activity share this instance and its
     * loaded data.
     */
    private val hashtagViewModel: HashtagViewModel by activityViewModels()
    private lateinit var hashtag: String


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_hashtag, container, false)
    }

    /**
     * Clearing on stop drops this tag's data, so a later hashtag screen sharing the
     * activity-scoped model starts empty.
     */
    override fun onStop() {
        super.onStop()
        hashtagViewModel.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments must contain HASHTAG, as newInstance sets, or hashtag stays uninitialised and
        // reading it below throws.
        arguments?.let{
            hashtag = it.getString(HASHTAG)!!
        }
        val hashtagTitle: AppCompatTextView = requireView().findViewById(R.id.title)
        hashtagTitle.text = hashtag

        // Titles are picked by page position, so page 0 is labelled tag_posts and page 1
        // tag_perks.
        val tabTitles = arrayOf(
            App.applicationContext().getString(
                R.string.tag_posts),
            App.applicationContext().getString(
                R.string.tag_perks)
        )

        val viewPager = requireView().findViewById<ViewPager2>(R.id.viewpager)
        viewPager.adapter = HashtagViewPagerAdapter(parentFragmentManager, lifecycle, hashtag)
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tabLayout)

        // attach links tab selection and swiping both ways and names each tab from tabTitles.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()

        val returnBackButton: ImageButton = requireView().findViewById(R.id.goBackButton)
        returnBackButton.setOnClickListener{
            removeThisFragment()
        }
    }

    /**
     * Removal is a plain transaction with no back stack entry, so this button does not replay any
     * earlier add.
     */
    private fun removeThisFragment(){
        parentFragmentManager.beginTransaction()
            ?.remove(this)
            ?.commit()
    }

    companion object{
        private const val HASHTAG = "HASHTAG"
        fun newInstance(hashtag: String) =
            HashtagFragment().apply {
                arguments = bundleOf(HASHTAG to hashtag)
            }
    }
}
