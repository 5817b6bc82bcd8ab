/*
 * Keeps the state behind the chat list, one open chat and the new-chat form, and sends every
 * request through App.belveVanApi as a queued Retrofit call whose callback writes its result into
 * LiveData for the screens to observe. Chat lists arrive in two ways: getChats does a full load
 * with a loading flag and an error toast, and updateChats does a quiet refresh. Reading messages,
 * screenshot pushes and incoming socket messages each trigger updateChats. Every call that acts on
 * one chat reads currentChat with !!, so setCurrentChat must come before those calls, and
 * clearViewModel ends that phase. The form's user ids, name, timer and photo build up until
 * createChat sends them as one multipart request.
 */
package com.belvevan.belvevan.ui.home.chat

import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.belvevan.belvevan.models.Chat
import com.belvevan.belvevan.models.ChatMessage
import com.belvevan.belvevan.models.ChatReadMessagesResponse
import com.belvevan.belvevan.models.ChatResponse
import com.belvevan.belvevan.models.ChatSocketMessage
import com.belvevan.belvevan.models.ChatsResponse
import com.belvevan.belvevan.models.Follower
import com.belvevan.belvevan.models.SomeResponse
import com.google.gson.Gson
import java.io.File
import java.util.ArrayList
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChatsViewModel : ViewModel() {

    private val _chats = MutableLiveData<List<Chat>>()
    var chats: LiveData<List<Chat>> = _chats

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /**
     * Kept apart from _chats so observers can tell a background refresh from a full load, which
     * also drives the loading indicator.
     */
    private val _chatsUpdate = MutableLiveData<List<Chat>>()
    var chatsUpdate: LiveData<List<Chat>> = _chatsUpdate

    private val _messages = MutableLiveData<List<ChatMessage>>()
    var messages: LiveData<List<ChatMessage>> = _messages

    private val _messagesUpdated = MutableLiveData<Boolean>()
    var messagesUpdated: LiveData<Boolean> = _messagesUpdated

    private val _selectedMedia = MutableLiveData<Uri>()
    var selectedMedia: LiveData<Uri> = _selectedMedia

    /**
     * Holds only messages from other users, and clearViewModel sets it to null, so observers must
     * accept a null value.
     */
    private val _messageSocket = MutableLiveData<ChatSocketMessage>()
    var messageSocket: LiveData<ChatSocketMessage> = _messageSocket

    private val _detectedScreenshot = MutableLiveData<String>()
    var detectedScreenshot: LiveData<String> = _detectedScreenshot

    /**
     * Stays null until setCurrentChat is called; getChat, sendMessage, readMessages and
     * sendPushScreen throw on null because they use !!.
     */
    private var currentChat: Chat? = null

    var openedChat: Int = 0

    fun getChats() {

        _loading.value = true

        // When App.belveVanApi is null, no request is made and _loading keeps the true it was just
        // given.
        App.belveVanApi?.apply {
            getChats(App.token)?.enqueue(object : Callback<ChatsResponse> {
                override fun onResponse(
                    call: Call<ChatsResponse>,
                    response: Response<ChatsResponse>
                ) {
                    if (response.isSuccessful) {
                        // A successful response with no body publishes null rather than an empty
                        // list.
                        _chats.value = response.body()?.chats
                    } else {
                        Toast.makeText(App.applicationContext(), R.string.some_error, Toast.LENGTH_SHORT)
                                .show()
                    }

                    // Runs after both branches, so the indicator stops on an HTTP error as well as
                    // on success.
                    _loading.value = false
                }

                override fun onFailure(call: Call<ChatsResponse>, t: Throwable) {
                    _loading.value = false
                }
            })
        }
    }

    /**
     * Makes the same request as getChats but shows no toast and leaves _loading alone, and
     * failures are ignored.
     */
    fun updateChats() {
        App.belveVanApi?.apply {
            getChats(App.token)?.enqueue(object : Callback<ChatsResponse> {
                override fun onResponse(
                    call: Call<ChatsResponse>,
                    response: Response<ChatsResponse>
                ) {
                    if (response.isSuccessful) {
                        _chatsUpdate.value = response.body()?.chats
                    }
                }

                override fun onFailure(call: Call<ChatsResponse>, t: Throwable) {
                }

            })
        }
    }

    fun getCurrentChat(): Chat? {
        return currentChat
    }

    fun setCurrentChat(chat: Chat?) {
        currentChat = chat
    }

    fun getChat() {
        App.belveVanApi?.apply {
            // currentChat must already be set. The two null arguments are passed through
            // unchanged.
            getChat(App.token, currentChat!!.id, null, null)?.enqueue(object : Callback<ChatResponse> {
                override fun onResponse(
                    call: Call<ChatResponse>,
                    response: Response<ChatResponse>
                ) {
                    if (response.isSuccessful) {
                        _messages.value = response.body()?.messages

                        // Collects the ids of messages with read == 0. For example, messages 5
                        // (read 0), 6 (read 1) and 8 (read 0) give [5, 8], and an empty list still
                        // reaches readMessages.
                        val messagesIds = response.body()?.messages?.filter { x ->  x.read == 0 }
                            ?.map { x -> x.id }

                        // The chat may have been cleared by clearViewModel while this request was
                        // in flight, and readMessages would throw on a null currentChat.
                        if (messagesIds != null && currentChat != null) {
                            readMessages(messagesIds)
                        }
                    } else {
                        Toast.makeText(App.applicationContext(), R.string.some_error, Toast.LENGTH_SHORT)
                            .show()
                    }
                    _loading.value = false
                }

                override fun onFailure(call: Call<ChatResponse>, t: Throwable) {
                    _loading.value = false
                }
            })
        }
    }

    fun sendMessage(message: String?, media: MultipartBody.Part?) {
        // A fresh id is made for each call and sent as a string alongside the message.
        val messageUUID = UUID.randomUUID()

        // Stays null for a media-only message, so no text part is sent.
        var m: RequestBody? = null
        if (message != null) {
            m = message.toRequestBody("text/plain".toMediaTypeOrNull())
        }

        App.belveVanApi?.apply {
            sendMessage(App.token, currentChat!!.id, null, m, messageUUID.toString(), media)?.enqueue(object: Callback<SomeResponse> {

                override fun onResponse(call: Call<SomeResponse>,
                    response: Response<SomeResponse>
                ) {
                    // A success changes no state here. Only failures, both HTTP and network, show
                    // the failed_message toast.
                    if (!response.isSuccessful) {
                        Toast.makeText(App.applicationContext(), R.string.failed_message, Toast.LENGTH_SHORT)
                            .show()
                    }
                }

                override fun onFailure(call: Call<SomeResponse>, t: Throwable) {
                    Toast.makeText(App.applicationContext(), R.string.failed_message, Toast.LENGTH_SHORT)
                        .show()
                }
            })
        }
    }

    /** Forgets what the last visit left: its chat's messages, the last socket message and the current chat. */
    fun clearViewModel() {
        _messages.value = emptyList()
        _messageSocket.value = null
        currentChat = null
    }

    fun mediaSelected(data: Uri?) {
        // postValue lets this be called from any thread. The value reaches observers on the main
        // thread later.
        _selectedMedia.postValue(data)
    }

    fun sendMedia(file: File) {
        val mediaBody = file.asRequestBody("image/*".toMediaTypeOrNull())
        // The file goes out under the form field "media", and sendMessage then sends it with no
        // text.
        val mediaBodyFile = MultipartBody.Part.createFormData("media",file.name, mediaBody)

        sendMessage(null, mediaBodyFile)
    }

    fun onMessageReceived(data: String) {
        // Runs for every socket message, including the user's own, so the chat list refreshes
        // either way.
        updateChats()

        val json = Gson()
        val message = json.fromJson<ChatSocketMessage>(data, ChatSocketMessage::class.java)

        // Drops messages the current user sent. When App.myProfile is null, every message passes
        // this check.
        if (message.id_user_from != App.myProfile?.id) {
            _messageSocket.postValue(message)
        }

    }

    fun readMessages(data: List<Int>) {
        App.belveVanApi?.apply {
            // The ids are sent as a JSON array such as "[5,8]". This needs both currentChat and
            // App.myProfile to be set. On success, updateChats refreshes the list.
            readMessages(App.token, currentChat!!.id, App.myProfile!!.id, Gson().toJson(data))?.enqueue(object: Callback<ChatReadMessagesResponse> {
                override fun onResponse(call: Call<ChatReadMessagesResponse>,
                                        response: Response<ChatReadMessagesResponse>
                ) {
                    if (response.isSuccessful) {
                        updateChats()
                    }
                }

                override fun onFailure(call: Call<ChatReadMessagesResponse>, t: Throwable) {
                }
            })
        }
    }

    fun sendPushScreen(data: List<Int>) {
        App.belveVanApi?.apply {
            // Sends the ids as a JSON array for the current chat and refreshes the chat list on
            // success.
            sendPushScreen(App.token, currentChat!!.id, Gson().toJson(data))?.enqueue(object: Callback<SomeResponse> {
                override fun onResponse(call: Call<SomeResponse>,
                                        response: Response<SomeResponse>
                ) {
                    if (response.isSuccessful) {
                        updateChats()
                    }
                }

                override fun onFailure(call: Call<SomeResponse>, t: Throwable) {
                }
            })
        }
    }

    fun screenshotDetected(data: String) {

        // setValue delivers to active observers at once. Clearing right after means they see the
        // string and then null, while an observer that becomes active later receives only the
        // null.
        _detectedScreenshot.value = data
        _detectedScreenshot.value = null

    }

    /**
     * Collects user ids for the chat being created. The same id can be added more than once.
     */
    private  var usersToChat: MutableList<Int> = ArrayList()

    var chatName: String? = null
    /**
     * Defaults to 86400 seconds (24 × 60 × 60), which matches the initial "24:00:00" text.
     */
    private var timerSeconds: Int = 86400
    var showTimer: Int = 0 // 1 - true, 0 - false


    fun getUsersToChat(): List<Int> {
        return usersToChat
    }

    /**
     * Keeps the caller's list rather than a copy, so addUser, removeUser and clearViewModelPublish
     * change that list too.
     */
    fun setUsersToChat(usersToChat: MutableList<Int>) {
        this.usersToChat = usersToChat
    }

    fun addUser(user: Follower) {
        // A Follower with id 0 falls back to user_id. For example, id 0 and user_id 42 adds 42,
        // while id 7 adds 7.
        if (user.id == 0){
            usersToChat.add(user.user_id)
        } else
            usersToChat.add(user.id)
    }

    fun removeUser(user: Follower) {
        if (user.id == 0)
            // Removes only the first matching id, so a duplicate added twice needs two removals.
            usersToChat.remove(user.user_id)
        else
            usersToChat.remove(user.id)

    }


    //timer

    private val _timer = MutableLiveData<String>()
    var timer: LiveData<String> = _timer

    init {
        _timer.value = "24:00:00"
    }

    /**
     * Each part must parse as an Int, or toInt throws. For example, "1", "5", "9" gives 3600 + 300
     * + 9 = 3909 seconds and the text "01:05:09".
     */
    fun setTimer(h: String, m: String, s: String){
        var sec = h.toInt()*60*60
        sec += m.toInt()*60
        sec += s.toInt()
        timerSeconds = sec
        _timer.value = addZero(h.toInt()) + ":" + addZero(m.toInt()) + ":" + addZero(s.toInt())
    }

    /**
     * Pads values below 10 to two digits: 7 becomes "07", and 12 stays "12".
     */
    private fun addZero(time: Int): String{
        if (time<10)
            return "0$time"
        else
            return time.toString()
    }

    /**
     * This resets the timer, showTimer and the close signal. clearViewModelPublish resets the
     * name, the photo file and the users, but not the timer or the _photo Uri.
     */
    fun clearViewModelAdding() {

        timerSeconds = 86400
        showTimer = 0
        _timer.value = "24:00:00"
        _closeChatAdding.value = false
    }

    // photo
    private val _photo = MutableLiveData<Uri>()
    val photo: LiveData<Uri> = _photo

    /**
     * This file, not the _photo Uri, is what createChat uploads as the avatar.
     */
    private var photoFile: File? = null

    fun setPhoto(photo: Uri?, file: File?){
        _photo.value = photo
        photoFile = file
    }

    // create chat

    private val _closeChatAdding = MutableLiveData<Boolean>()
    var closeChatAdding: LiveData<Boolean> = _closeChatAdding

    fun createChat(){

        // Turns the chosen ids into a JSON array, for example [3,42], sent as the to_users form
        // field.
        val to_users = Gson().toJson(usersToChat)

        var profileImage: MultipartBody.Part? = null
        if (photoFile != null) {
            val file = photoFile!!.asRequestBody("image/*".toMediaTypeOrNull())
            profileImage =
                MultipartBody.Part.createFormData("avatar", photoFile!!.name, file)
        }

        // The timer is always sent, both the show_timer flag and time in seconds, even when
        // showTimer is 0.
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("to_users", to_users)
            .addFormDataPart("show_timer", showTimer.toString())
            .addFormDataPart("time", timerSeconds.toString())

        // The name and avatar parts are added only when they are set.
        if (chatName != null) {
            builder.addFormDataPart("name", chatName!!)
        }

        if (profileImage != null) {
            builder.addPart(profileImage)
        }

        _loading.value = true
        App.belveVanApi?.run {
            addChat(App.token, builder.build())
                ?.enqueue(object : Callback<SomeResponse> {
                    override fun onResponse(
                        call: Call<SomeResponse>,
                        response: Response<SomeResponse>
                    ) {
                        if (response.isSuccessful) {
                            Log.d(this.javaClass.simpleName, "The Chat was created")

                            // On success, getChats reloads the list and clears _loading in its own
                            // callback, so this branch leaves the flag set.
                            getChats()

                        } else {
                            Log.d(this.javaClass.simpleName, "Failed to create the chat")
                            Toast.makeText(App.applicationContext(), R.string.some_error, Toast.LENGTH_SHORT)
                                .show()

                            _loading.value = false
                        }
                    }

                    override fun onFailure(call: Call<SomeResponse>, t: Throwable) {
                        _loading.value = false
                        Log.e(this.javaClass.simpleName, "Failed to create the chat: " + t.message)
                        Toast.makeText(App.applicationContext(), R.string.some_error, Toast.LENGTH_SHORT)
                            .show()
                    }
                })
        }

        // Runs as soon as the request is queued, before any response, so the adding screen gets
        // the close signal whatever the outcome.
        _closeChatAdding.value = true
    }

    fun clearViewModelPublish() {
        chatName = null
        photoFile = null
        // clear() empties the list in place, so a list handed in through setUsersToChat ends up
        // empty too.
        usersToChat.clear()
    }

}
