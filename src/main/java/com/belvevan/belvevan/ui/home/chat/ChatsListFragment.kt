/*
 * Shows the user's chats from an activity-scoped view model and keeps them live through an OkHttp
 * web socket. The socket opens when the view is inflated, sends an opening message from onOpen,
 * and passes each incoming text to the view model, whose chats, chatsUpdate and loading streams
 * drive the list and the refresh spinner. Pull-to-refresh reloads the chats and reopens the socket
 * if a failure cleared it. The add-chat screen is a child fragment, and the back callback pops it
 * before the activity handles back.
 */
package com.belvevan.belvevan.ui.home.chat

import android.os.Bundle
import android.transition.Slide
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.belvevan.belvevan.models.Chat
import com.belvevan.belvevan.models.ChatSocketOpenModel
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class ChatsListFragment : Fragment() {
    private val chatsViewModel: ChatsViewModel by activityViewModels()
    private lateinit var chats: MutableList<Chat>
    private lateinit var chatsAdapter: ChatsAdapter
    /**
     * Null until onCreateView opens the socket, and set back to null by the failure handler so
     * that a refresh can open a new one.
     */
    private var webSocket: WebSocket? = null

    companion object {
        fun newInstance(): ChatsListFragment {
            return ChatsListFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(
            R.layout.fragment_chats_list,
            container, false)
        // Each new view opens its own socket, and onDestroyView closes it.
        initializeWeBSocket()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageButton>(R.id.goBackButton).setOnClickListener {
            removeThisFragment()
        }

        view.findViewById<ImageButton>(R.id.newChatBtn).setOnClickListener {
            showAdding()
        }

        // Each full emission builds a new adapter over a mutable copy, which the chatsUpdate
        // observer then edits in place.
        chatsViewModel.chats.observe(viewLifecycleOwner, Observer<List<Chat>> {
            chats = it.toMutableList()
            chatsAdapter = ChatsAdapter(chats, childFragmentManager)
            requireView()
                .findViewById<RecyclerView>(R.id.recyclerView)
                .adapter = chatsAdapter
        })

        chatsViewModel.loading.observe(viewLifecycleOwner, Observer<Boolean> {loading ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                .isRefreshing = loading
        })

        chatsViewModel.chatsUpdate.observe(viewLifecycleOwner, Observer<List<Chat>> {
            // chatsUpdate can arrive before chats has emitted, while both lateinit fields are
            // unset, so that update is dropped.
            if(::chats.isInitialized) {
                chats.clear()
                chats.addAll(it)

                chatsAdapter.notifyDataSetChanged()
            }
        })

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            // Only reopens after onFailure cleared the field, so an open socket is left as it is.
            if (webSocket == null) initializeWeBSocket()
            chatsViewModel.getChats()
        }

        chatsViewModel.clearViewModel()
        chatsViewModel.getChats()

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // While this flag is true, back presses are consumed and do nothing.
            if(!App.isMediaDetailedFragmentJustClosed) {
                if(childFragmentManager.fragments.size > 0) {
                    childFragmentManager.popBackStack()
                } else if (isEnabled) {
                    // Disabling the callback first stops the dispatcher from calling it again and
                    // looping. Re-enabling it lets later back presses reach it.
                    isEnabled = false
                    requireActivity().onBackPressed()
                    isEnabled = true
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 1000 is the WebSocket normal-closure status.
        webSocket?.close(1000, null)
    }

    private fun showAdding() {
        chatsViewModel.clearViewModelAdding()
        // The tag lets a repeated tap show the existing adding fragment instead of stacking a
        // second one.
        val chatAddingFragment = childFragmentManager.findFragmentByTag(
            "CHAT_ADDING")

        if(chatAddingFragment == null) {
            val newChatAddingFragment = ChatAddingFragment()
            newChatAddingFragment.enterTransition = Slide(Gravity.END)
            newChatAddingFragment.exitTransition = Slide(Gravity.END)

            // addToBackStack lets the back callback's popBackStack close this fragment.
            childFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, newChatAddingFragment,
                    "CHAT_ADDING")
                .addToBackStack(null)
                .commit()
        } else {
            childFragmentManager
                .beginTransaction()
                .show(chatAddingFragment)
                .commit()
        }
    }

    private fun initializeWeBSocket() {
        val okHttpClient = OkHttpClient()
        val request = Request.Builder().url(App.CHAT_URL)
            .build()
        val chatWebSocketListener = ChatWebSocketListener()
        webSocket = okHttpClient.newWebSocket(request,
            chatWebSocketListener)
    }

    private fun removeThisFragment() {
        val fragmentManager = activity?.supportFragmentManager
        val fragmentTransaction = fragmentManager?.beginTransaction()
        fragmentTransaction?.remove(this)
        fragmentTransaction?.commit()
    }

    inner class ChatWebSocketListener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            val gson = Gson()
            // The !! throws if App.myProfile or its id is null when the socket opens.
            val chatSocketOpenModel = ChatSocketOpenModel(
                1, App.myProfile?.id!!,
                App.token
            )
            webSocket.send(gson.toJson(chatSocketOpenModel))
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)
            // OkHttp calls this on its own thread, not the main thread.
            chatsViewModel.onMessageReceived(text)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
        }

        override fun onFailure(
            webSocket: WebSocket, t: Throwable,
            response: Response?
        ) {
            super.onFailure(webSocket, t, response)
            Log.e("ChatsListFragment", "Chat websocket failed", t)
            // The reset and reload are posted to the UI thread. A null activity means the fragment
            // is detached, and nothing runs.
            activity?.runOnUiThread {
                // The identity check ignores failures from a socket that has already been
                // replaced, and the view check skips the reload once the view is gone.
                if (this@ChatsListFragment.webSocket === webSocket && view != null) {
                    this@ChatsListFragment.webSocket = null
                    chatsViewModel.getChats()
                }
            }
        }
    }
}
