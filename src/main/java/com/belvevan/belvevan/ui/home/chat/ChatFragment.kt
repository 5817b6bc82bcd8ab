/*
 * Shows one chat conversation, reading its Chat from the fragment arguments and driving everything
 * through the activity-scoped ChatsViewModel, which it shares with other screens. After the chat
 * is registered as opened and handed to the view model, loaded message lists arrive through an
 * observer that rebuilds the adapter. Sent text, picked media and socket messages are inserted
 * locally at index 0, and the whole list is redrawn. The window's soft input mode is switched to
 * resize on creation and back to pan when the fragment removes itself, which also clears
 * openedChat. Screenshot notices from the view model make it report the ids of the visible
 * messages.
 */
package com.belvevan.belvevan.ui.home.chat

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.transition.Fade
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belvevan.belvevan.App
import com.belvevan.belvevan.MainActivity
import com.belvevan.belvevan.R
import com.belvevan.belvevan.models.Chat
import com.belvevan.belvevan.models.ChatMessage
import com.belvevan.belvevan.ui.adding.CameraFragment
import com.belvevan.belvevan.utils.FileUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import java.io.File

class ChatFragment : Fragment() {

    private lateinit var chat: Chat
    private lateinit var adapter: ChatAdapter
    /**
     * Assigned only by the messages observer, so code that runs before the first emission must
     * check isInitialized before touching it or the adapter.
     */
    private lateinit var messages: MutableList<ChatMessage>

    private val chatsViewModel: ChatsViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_chat, container, false)

        val window: Window = requireActivity().window
        // Resize keeps the input row above the keyboard; removeThisFragment puts pan back on
        // leaving.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)


        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments the chat is never assigned and the next statement throws, so the
        // fragment has to be built through newInstance.
        arguments?.let {
            val ch = it.getString(CHAT)
            chat = Gson().fromJson<Chat>(ch, Chat::class.java)
        }
        chatsViewModel.openedChat = chat.id

        requireView().findViewById<ImageButton>(R.id.goBackButton).setOnClickListener {
            removeThisFragment()
        }

        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        swipeRefreshLayout.isEnabled = false

        // Without a chat name the title joins every user in to_users except the last one: for
        // users A, B and C the loop builds "A, B, ", and dropLast(2) trims it to "A, B". With a
        // single user the title is empty.
        if (chat.name_chat.isNullOrEmpty()) {
            var name = ""
            chat.to_users.dropLast(1).forEach { u ->
                name += "${u.name}, "
            }
            requireView().findViewById<AppCompatTextView>(R.id.title).text = name.dropLast(2)
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.title).text = chat.name_chat
        }

        requireView().findViewById<ImageButton>(R.id.addMediaBtn).setOnClickListener {
            val dialog = BottomSheetDialog(requireContext())
            val view = layoutInflater.inflate(R.layout.bottom_sheet_chat_attach, requireView().findViewById<ConstraintLayout>(R.id.mainFragment), false)
            view.findViewById<LinearLayout>(R.id.gallery).setOnClickListener {
                (requireActivity() as MainActivity).openLibrary(16, 17)
                dialog.cancel()
            }
            view.findViewById<LinearLayout>(R.id.camera).setOnClickListener {
                // The camera screen is added over overlap_host_fragment and goes on the back
                // stack, and the window is allowed to draw without layout limits while it shows.
                val cameraFragment = CameraFragment.newInstance(CHAT)
                cameraFragment.enterTransition = Fade()
                cameraFragment.exitTransition = Fade()
                requireActivity().supportFragmentManager.beginTransaction().add(R.id.overlap_host_fragment, cameraFragment).addToBackStack(null).commit()
                requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                dialog.cancel()
            }
            dialog.setContentView(view)
            dialog.show()
        }

        requireView().findViewById<AppCompatEditText>(R.id.messageEdit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Send is enabled whenever the field holds any character, so spaces alone still
                // enable it.
                requireView().findViewById<MaterialButton>(R.id.sendBtn).isEnabled = s.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        requireView().findViewById<MaterialButton>(R.id.sendBtn).setOnClickListener {
            val text = requireView().findViewById<AppCompatEditText>(R.id.messageEdit).text.toString()
            chatsViewModel.sendMessage(text, null)
            // Local echo at index 0 before the server answers. It is skipped until the messages
            // observer has fired at least once, and needs the profile's id, fullname and photo to
            // be non-null, or it throws. The timestamp is in seconds.
            if (this::messages.isInitialized) {
                messages.add(0, ChatMessage(0, App.myProfile?.id!!, 0, System.currentTimeMillis() / 1000, text, App.myProfile?.fullname!!, App.myProfile?.photo!!, 1, 0L, 0, 1, emptyList(), null))
                adapter.notifyDataSetChanged()
            }
            requireView().findViewById<AppCompatEditText>(R.id.messageEdit).text?.clear()
        }

        // Each emission copies the list and replaces the adapter entirely, so local echoes added
        // earlier vanish unless the new list contains them.
        chatsViewModel.messages.observe(viewLifecycleOwner, { ms ->
            messages = ms.toMutableList()
            adapter = ChatAdapter(messages, chatsViewModel, requireActivity().supportFragmentManager)
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        })
        // Only redraws the existing adapter, which means the messages observer must have fired
        // first.
        chatsViewModel.messagesUpdated.observe(viewLifecycleOwner, {
            adapter.notifyDataSetChanged()
        })
        chatsViewModel.selectedMedia.observe(viewLifecycleOwner, { uri ->
            if (uri != null) {
                // The uri has to resolve to a real file path; a null path throws here.
                val path = FileUtils.getRealPathFromURI(requireContext(), uri)
                val file = File(path!!)
                chatsViewModel.sendMedia(file)
                // Clearing the selection stops the same uri from being sent again when the
                // observer becomes active again and receives the stored value.
                chatsViewModel.mediaSelected(null)
                // The media echo differs from the text echo only in carrying the uri string as
                // text and 2 in place of 1. Unlike the send button, this path does not check that
                // messages was initialized.
                messages.add(0, ChatMessage(0, App.myProfile?.id!!, 0, System.currentTimeMillis() / 1000, uri.toString(), App.myProfile?.fullname!!, App.myProfile?.photo!!, 1, 0L, 0, 2, emptyList(), null))
                adapter.notifyDataSetChanged()
                requireView().findViewById<AppCompatEditText>(R.id.messageEdit).text?.clear()
            }
        })
        chatsViewModel.messageSocket.observe(viewLifecycleOwner, { c ->
            if (this::messages.isInitialized) {
                // Messages for other chats are ignored, and a null value never matches.
                if (c?.chat_id == chat.id) {
                    messages.add(0, c.getChatMessage())
                    adapter.notifyDataSetChanged()
                }
            }
        })
        chatsViewModel.detectedScreenshot.observe(viewLifecycleOwner, { path ->
            if (path != null) {
                markAllMessagesUnderScreenshot()
            }
        })

        // The observers are registered before the chat is set and loaded, so the first results
        // already reach them.
        chatsViewModel.setCurrentChat(chat)
        chatsViewModel.getChat()
    }

    // Reports the ids of the messages that were on screen when the screenshot was taken.
    private fun markAllMessagesUnderScreenshot() {
        // Both positions are -1 when nothing is laid out, which skips the report.
        val first = (requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val last = (requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

        if (first >= 0) {
            val msgs = mutableListOf<Int>()

            // The range covers every visible row, for example positions 3 to 7 give up to five
            // ids. A row without a bound view holder or message id throws at the !! and is logged
            // and skipped, so the list can be shorter than the range.
            for (i in first..last) {
                val mess = requireView().findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(i)
                try {
                    msgs.add((mess as ChatAdapter.ViewHolder?)?.itemBinding?.message?.id!!)
                } catch (e: Exception) {
                    Log.e("ChatScreenshotDetected", e.localizedMessage ?: e.toString())
                }
            }

            // The ids are sent even if every row was skipped and the list is empty.
            chatsViewModel.sendPushScreen(msgs)
        }
    }

    private fun removeThisFragment() {
        hideKeyboard()

        val window: Window = requireActivity().window
        // Switches back to pan, undoing the resize set in onCreateView.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        val fm: FragmentManager = parentFragmentManager
        val fragmentTransaction: FragmentTransaction = fm.beginTransaction()
        // The removal is not added to the back stack, so back navigation will not bring the chat
        // back.
        fragmentTransaction.remove(this)
        fragmentTransaction.commit()
        // Setting 0 tells the shared view model that no chat is open.
        chatsViewModel.openedChat = 0
    }

    private fun hideKeyboard() {
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = requireView().findViewById<AppCompatEditText>(R.id.messageEdit)
        // The keyboard is hidden through the message field's window token.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    companion object {
        private const val CHAT = "CHAT"

        fun newInstance(chat: Chat): ChatFragment {
            val fragment = ChatFragment()
            // The chat is stored as JSON under CHAT and parsed back with Gson in onViewCreated.
            fragment.arguments = bundleOf(CHAT to Gson().toJson(chat))
            return fragment
        }
    }
}
