/*
 * Runs a chat-creation form that shows an end timer, a photo, a name field and a two-tab pager of
 * users, keeping the form's data in the activity-scoped ChatsViewModel. The form is closed by
 * hiding it, never by removing it, so the view survives and onHiddenChanged calls setViews to
 * reset it each time it is shown again. The photo picker is launched on the host activity with
 * READ_PHOTO_CODE, while the image displayed comes from observing chatsViewModel.photo. Typing
 * writes chatName, and the finish button calls createChat; a true closeChatAdding value then hides
 * the form.
 */
package com.belvevan.belvevan.ui.home.chat

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.belvevan.belvevan.auth_ui.AuthViewModel
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class ChatPublishFragment : Fragment() {
    /**
     * Scoped to the host activity, so its state outlives the hide and show cycles of this
     * fragment.
     */
    private val chatsViewModel: ChatsViewModel by activityViewModels()
    /**
     * Null until the first setViews; kept so the next setViews can detach it before building a
     * replacement.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_chat_publish, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViews()
        // back button
        requireView().findViewById<ImageButton>(R.id.goBackButton).setOnClickListener {
            hideThisFragment()
        }
        // change end timer
        requireView().findViewById<ImageView>(R.id.changeEndTimerBtn).setOnClickListener {
            hideThisFragment()
        }
        // add image
        chatsViewModel.photo.observe(viewLifecycleOwner) {
            // with(AuthViewModel) brings the loadImageByUri extension declared in that scope into
            // reach.
            with(AuthViewModel) { requireView().findViewById<ShapeableImageView>(R.id.photo).loadImageByUri(it) }
        }
        requireView().findViewById<ShapeableImageView>(R.id.photo).setOnClickListener {
            activity?.also {
                // When the fragment is detached, activity is null and the click does nothing.
                ImagePicker.with(it)
                    .galleryOnly()
                    .start(READ_PHOTO_CODE)
            }
        }
        // set name
        requireView().findViewById<AppCompatEditText>(R.id.chatName).addTextChangedListener(object :
                TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Runs for every edit, including the clearing done by setViews, so chatName is
                // reset to an empty string too.
                chatsViewModel.chatName = s.toString()
            }

        })
        // finish
        requireView().findViewById<MaterialButton>(R.id.finishChatBtn).setOnClickListener {
            chatsViewModel.createChat()
        }
        chatsViewModel.closeChatAdding.observe(viewLifecycleOwner) {
            // Only a true value closes the form; false leaves it open.
            if (it) hideThisFragment()
        }
    }

    /**
     * Resets timer, photo and name each time the form is shown, and attaches a new pager adapter
     * and tab mediator, detaching the last mediator.
     */
    private fun setViews() {
        // set timer
        requireView().findViewById<TextView>(R.id.chatEndTimer).apply {
            text = chatsViewModel.timer.value
        }
        // photo
        requireView().findViewById<ShapeableImageView>(R.id.photo).setImageResource(R.drawable.chat_avatar)
        // name
        requireView().findViewById<AppCompatEditText>(R.id.chatName).text = null
        // tab layout and view pager
        val tabTitles = arrayOf(App.applicationContext().getString(R.string.profile_followers),
                App.applicationContext().getString(R.string.profile_following))
        requireView().findViewById<ViewPager2>(R.id.viewPager).apply {
            // A fresh adapter on every call rebuilds the follower and following pages from
            // scratch.
            adapter = ChatUsersViewPagerAdapter(childFragmentManager, lifecycle)
        }
        requireView().findViewById<TabLayout>(R.id.tabLayout).apply {
            // Without this, the old mediator would stay attached to the same tab layout and pager
            // alongside the new one.
            tabLayoutMediator?.detach()
            tabLayoutMediator = TabLayoutMediator(this, requireView().findViewById<ViewPager2>(R.id.viewPager)) { tab, position ->
                tab.text = tabTitles[position]
            }.apply { attach() }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Nothing is reset on hiding; the reset happens only when the form becomes visible again.
        if (!hidden)
            setViews()
    }

    private fun hideThisFragment() {
        // The fragment and its view stay in the manager, which is why the observers and listeners
        // set in onViewCreated remain valid.
        parentFragmentManager.beginTransaction().hide(this).commit()
    }

    companion object {
        const val READ_PHOTO_CODE = 3
    }
}
