/*
 * Tests the chat features against the stub server and its shared Store: the chats list, single
 * chats, the chat websocket, message push banners, gallery and camera photos, creating a chat, and
 * screenshot reports. Every test first calls startWithBob, which sets main, me, bob and bobId for
 * all the later helpers and returns the id of a chat that bob opens with ann. Server calls made as
 * bob (say, newChat, messages) drive what ann's screens show, and opening steps (openList,
 * openChat, attach) act on her UI. Results are checked on screen and in server data, and Store is
 * only ever read inside synchronized(Store). MediaStoreProvider is registered under the media
 * store authority so the app's screenshot detection can read the rows the test inserts.
 */
package com.belvevan.belvevan.ui.home.chat

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.hardware.Camera
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.aigestudio.wheelpicker.WheelPicker
import com.belvevan.belvevan.App
import com.belvevan.belvevan.JobTest
import com.belvevan.belvevan.MainActivity
import com.belvevan.belvevan.R
import com.belvevan.belvevan.stubserver.Store
import com.belvevan.belvevan.stubserver.StubServer
import com.belvevan.belvevan.ui.adding.CameraFragment
import com.belvevan.belvevan.ui.common.MediaDetailedFragment
import com.belvevan.belvevan.waitFor
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.onesignal.OSNotification
import com.onesignal.OSNotificationPayload
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

class ChatsTest : JobTest() {
    private lateinit var main: MainActivity
    /**
     * Ann's user id, read from her profile once it has loaded.
     */
    private var me = 0
    /**
     * Bob's token, used when the test acts as bob on the server.
     */
    private var bob = ""
    private var bobId = 0

    @Test
    fun theListFromTheRightMenuShowsChatsAndRefreshes() {
        val c = startWithBob()
        // Two unread messages from bob, so his row's badge reads 2.
        say(bob, c, "first"); say(bob, c, "second")
        // Carol makes a named group with ann and bob, so the list shows two chats. This one has no
        // unread messages and no online dot.
        newChat(StubServer.register("carol"), me, bobId, name = "Trip")
        val list = openList()
        val rv = rows(list)
        waitFor { rv.adapter!!.itemCount == 2 }
        val bobRow = rowWith(rv, R.id.name, "bob")
        assertEquals("second", bobRow.text(R.id.lastMessage))
        assertEquals("2", bobRow.text(R.id.notRead))
        val online = bobRow.findViewById<View>(R.id.online)
        assertEquals(View.VISIBLE, online.visibility)
        // The online dot is drawn by its background color, so its ColorDrawable is compared with
        // the app's online color.
        assertEquals(ContextCompat.getColor(app, R.color.colorHomeFeedItemOnline), (online.background as ColorDrawable).color)
        val trip = rowWith(rv, R.id.name, "Trip")
        assertEquals(View.GONE, trip.findViewById<View>(R.id.notRead).visibility)
        assertEquals(View.GONE, trip.findViewById<View>(R.id.online).visibility)

        // A chat made since the list opened sends no socket frame: a pull shows it.
        newChat(StubServer.register("dave"), me)
        // SwipeRefreshLayout.setRefreshing does not call the listener. The listener is therefore
        // read from the private mListener field and called directly, just as a pull gesture would
        // call it.
        val srl = view<SwipeRefreshLayout>(list.requireView(), R.id.swipeRefreshLayout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(srl) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Done only when the third chat is listed and the spinner has stopped.
        waitFor { rv.adapter!!.itemCount == 3 && !srl.isRefreshing }
    }

    @Test
    fun theListOpensFromHomeAndFromMessagePushes() {
        val c = startWithBob()
        click(top(main), R.id.chatsBtn)
        assertTrue(lists(main).single().isVisible)
        click(lists(main).single().requireView(), R.id.goBackButton)
        assertTrue(lists(main).isEmpty())

        val banner = view<View>(main.window.decorView, R.id.notificationLayout)
        // With no chat open, a message push shows the in-app banner titled with the sender.
        push(c)
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals("bob", view<TextView>(main.window.decorView, R.id.notificationTitle).text.toString())
        // Tapping the banner hides it and opens the chats list.
        click(main.window.decorView, R.id.notificationLayout)
        assertEquals(View.GONE, banner.visibility)
        openChat(lists(main).single(), "bob")
        push(c) // the chat on screen raises no banner
        assertEquals(View.GONE, banner.visibility)
        // A chat id other than the one on screen brings the banner back.
        push(c + 100)
        assertEquals(View.VISIBLE, banner.visibility)

        // A tapped push starts the app with its type: the chats list opens.
        val pushed = start(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("pushType", "message"))
        assertEquals(1, lists(pushed).size)
    }

    @Test
    fun theListSocketSaysHelloAndAFrameReloadsTheList() {
        val c = startWithBob()
        val rv = rows(openList())
        // Opening the list registers exactly one socket for ann in Store.
        waitFor { sockets(me) == 1 }
        say(bob, c, "live")
        // A frame from the server reloads the list, which picks up the new last message and the
        // unread count.
        waitFor { rv.adapter!!.itemCount == 1 && row(rv, 0).text(R.id.lastMessage) == "live" }
        assertEquals("1", row(rv, 0).text(R.id.notRead))
    }

    @Test
    fun leavingTheListClosesItsSocketSoMessagesShowOnce() {
        val c = startWithBob()
        click(openList().requireView(), R.id.goBackButton)
        // Going back must drop the list's socket before a chat is opened.
        waitFor { sockets(me) == 0 }
        val rv = rows(openChat(openList(), "bob"))
        waitFor { sockets(me) == 1 }
        say(bob, c, "once")
        waitFor { rv.adapter!!.itemCount == 1 }
        // After idling, a single bubble proves the message was not also delivered by a leftover
        // list socket.
        idle()
        assertEquals(1, rv.adapter!!.itemCount)
    }

    @Test
    fun openingAChatShowsItsMessagesAndMarksThemRead() {
        val c = startWithBob()
        say(bob, c, "one"); say(bob, c, "two")
        val list = openList()
        val rv = rows(list)
        waitFor { rv.adapter!!.itemCount == 1 }
        assertEquals("2", row(rv, 0).text(R.id.notRead))
        val chat = openChat(list, "bob")
        assertEquals("bob", chat.requireView().text(R.id.title))
        val msgs = rows(chat)
        waitFor { msgs.adapter!!.itemCount == 2 }
        // Messages show newest first.
        assertEquals(listOf("two", "one"), (0..1).map { row(msgs, it).text(R.id.messageText) })
        // Opening the chat marks bob's messages read on the server, and the list badge then hides.
        waitFor { messages(bob, c).all { it["read"].asInt == 1 } }
        waitFor { row(rv, 0).findViewById<View>(R.id.notRead).visibility == View.GONE }
    }

    @Test
    fun sentTextShowsAtOnceAndReachesTheOtherMember() {
        val c = startWithBob()
        val frames = CopyOnWriteArrayList<JsonObject>()
        // Bob's own socket client. On open it sends the same hello the app sends, carrying his id
        // and token.
        val bobSocket = OkHttpClient().newWebSocket(Request.Builder().url(App.CHAT_URL).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                webSocket.send("""{"mode":1,"id_user":$bobId,"secretkey":"$bob"}""")
            }
            // The listener runs on OkHttp's thread while the test thread reads frames, which is
            // why a CopyOnWriteArrayList collects them.
            override fun onMessage(webSocket: WebSocket, text: String) { frames += JsonParser.parseString(text).asJsonObject }
        })
        val list = openList()
        val chat = openChat(list, "bob")
        // Both members must be on a socket before sending, or the frame below might go to nobody.
        waitFor { sockets(bobId) == 1 && sockets(me) == 1 }
        val send = view<View>(chat.requireView(), R.id.sendBtn)
        // Send stays disabled while the text field is empty.
        assertFalse(send.isEnabled)
        type(chat.requireView(), R.id.messageEdit, "hi")
        assertTrue(send.isEnabled)
        send.performClick()
        val msgs = rows(chat)
        // The bubble is checked without waiting: it is added before the server answers.
        assertEquals("hi", row(msgs, 0).text(R.id.messageText))
        assertEquals("", chat.requireView().text(R.id.messageEdit))

        // Bob's socket receives the message with ann as sender and the right chat id.
        waitFor { frames.any { it["message"].asString == "hi" && it["id_user_from"].asInt == me && it["chat_id"].asInt == c } }
        // messages returns newest first, so first() is the message just sent.
        val last = messages(bob, c).first()
        assertEquals("hi", last["message"].asString)
        assertEquals(me, last["user_id"].asInt)
        // Our own frame reloads the list but adds no second bubble.
        waitFor { row(rows(list), 0).text(R.id.lastMessage) == "hi" }
        assertEquals(1, msgs.adapter!!.itemCount)
        // 1000 is the normal closure code of the WebSocket standard.
        bobSocket.close(1000, null)
    }

    @Test
    fun aMessageFromTheOtherMemberAppearsAtTheTopOfTheOpenChat() {
        val c = startWithBob()
        say(bob, c, "old")
        val other = newChat(bob, me, name = "Other")
        val list = openList()
        val msgs = rows(openChat(list, "bob"))
        waitFor { msgs.adapter!!.itemCount == 1 && sockets(me) == 1 }
        // A message in another chat updates that chat's row in the list but must not appear in the
        // open chat.
        say(bob, other, "elsewhere")
        waitFor { rowWith(rows(list), R.id.name, "Other").text(R.id.lastMessage) == "elsewhere" }
        say(bob, c, "new")
        waitFor { row(msgs, 0).text(R.id.messageText) == "new" }
        // The new message sits above the old one.
        assertEquals(listOf("new", "old"), (0 until msgs.adapter!!.itemCount).map { row(msgs, it).text(R.id.messageText) })
    }

    @Test
    fun aReopenedListShowsNoMessageOfTheLastVisitBeforeTheServerAnswers() {
        val c = startWithBob()
        say(bob, c, "hello")
        val other = newChat(bob, me, name = "Other")
        say(bob, other, "elsewhere")
        val list = openList()
        val chat = openChat(list, "Other")
        waitFor { rows(chat).adapter!!.itemCount == 1 }
        click(chat.requireView(), R.id.goBackButton)
        // After going back to the list, its socket is again ann's only one.
        waitFor { sockets(me) == 1 }
        say(bob, c, "live")
        idle()
        click(list.requireView(), R.id.goBackButton)

        val again = openList()
        waitFor { (0 until rows(again).adapter!!.itemCount).any { row(rows(again), it).text(R.id.name) == "bob" } }
        rowWith(rows(again), R.id.name, "bob").findViewById<View>(R.id.mainLayout).performClick()
        // Runs the transaction at once, so the chat is found and checked before its messages can
        // load.
        again.childFragmentManager.executePendingTransactions()
        val bobs = again.childFragmentManager.fragments.filterIsInstance<ChatFragment>().last()
        // The reopened chat must start empty rather than showing the previous visit's messages.
        assertEquals(0, rows(bobs).adapter!!.itemCount)
        waitFor { rows(bobs).adapter!!.itemCount == 2 }
        assertEquals(listOf("live", "hello"), (0 until 2).map { row(rows(bobs), it).text(R.id.messageText) })
    }

    @Test
    fun aPhotoFromTheGalleryIsSentAndOpensFullScreen() {
        val c = startWithBob()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val chat = openChat(openList(), "bob")
        attach(chat, R.id.gallery)
        // The gallery intent is captured instead of launched, and its request code is checked.
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(MainActivity.CHAT_MEDIA_PICKER_SELECT, pick.requestCode)
        // Answers with a file URI of a freshly written PNG.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png())))
        val bubble = imageBubble(chat, c)
        bubble.performClick()
        idle()
        assertTrue(main.supportFragmentManager.fragments.any { it is MediaDetailedFragment && it.isVisible })
        // Back closes the full-screen view and leaves the chat showing.
        main.onBackPressed()
        idle()
        assertTrue(main.supportFragmentManager.fragments.none { it is MediaDetailedFragment })
        assertTrue(chat.isVisible)
    }

    @Test
    fun aPhotoFromTheCameraIsSentToTheChat() {
        // Registers a back camera so the camera screen has a device to open.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val c = startWithBob()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val chat = openChat(openList(), "bob")
        attach(chat, R.id.camera)
        val camera = main.supportFragmentManager.fragments.filterIsInstance<CameraFragment>().single()
        click(camera.requireView(), R.id.captureBtn)
        // The returned view is unused: only the waiting and checks inside imageBubble matter here.
        imageBubble(chat, c)
        assertTrue(main.supportFragmentManager.fragments.none { it is CameraFragment })
    }

    @Test
    fun aNewChatWithTimerNameAvatarAndMembersIsListed() {
        // No chat with bob, so the list starts empty.
        startWithBob(chat = false)
        val carol = StubServer.register("carol")
        val carolId = StubServer.userId(carol)
        // Ann follows bob, carol follows ann, and ann follows dave. Dave must therefore drop out
        // of the search below and never become a member.
        StubServer.follow(App.token, bobId)
        StubServer.follow(carol, me)
        StubServer.follow(App.token, StubServer.userId(StubServer.register("dave")))
        val list = openList()
        click(list.requireView(), R.id.newChatBtn)
        val adding = list.childFragmentManager.findFragmentByTag("CHAT_ADDING")!!
        val a = adding.requireView()
        click(a, R.id.checkBoxTitle)
        // Tapping the title ticks the show-timer box.
        assertTrue(view<CheckBox>(a, R.id.showTimerCheckBox).isChecked)
        click(a, R.id.chatTimerChip)
        assertEquals(View.VISIBLE, view<View>(a, R.id.pickerLayout).visibility)
        click(a, R.id.saveTimerBtn) // 0 h 0 min 0 sec
        // A zero timer is refused with a snackbar, and the picker stays open.
        assertEquals(app.getString(R.string.chat_last_noting), main.window.decorView
            .findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString())
        assertEquals(View.VISIBLE, view<View>(a, R.id.pickerLayout).visibility)
        view<WheelPicker>(a, R.id.timeHourPicker).selectedItemPosition = 1
        view<WheelPicker>(a, R.id.timeMinutesPicker).selectedItemPosition = 30
        // 1 h 30 min, stored below as 5400 seconds with showTimer 1.
        click(a, R.id.saveTimerBtn)
        assertEquals("01:30:00", a.text(R.id.chatTimerChip))
        assertEquals(View.GONE, view<View>(a, R.id.pickerLayout).visibility)

        click(a, R.id.publishBtn)
        val p = adding.childFragmentManager.findFragmentByTag("CHAT_PUBLISH")!!.requireView()
        // The publish screen carries over the timer chosen on the adding screen.
        assertEquals("01:30:00", p.text(R.id.chatEndTimer))
        type(p, R.id.chatName, "Trip")
        click(p, R.id.photo)
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(ChatPublishFragment.READ_PHOTO_CODE, pick.requestCode)
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png())))
        // Followers page: carol; following page, searched for "bo": bob.
        val pager = view<ViewPager2>(p, R.id.viewPager)
        val publish = adding.childFragmentManager.findFragmentByTag("CHAT_PUBLISH")!!
        pick(pager, publish, 0, "carol")
        // false skips the smooth scroll, so the pager lands on page 1 at once.
        pager.setCurrentItem(1, false)
        val following = page(pager, publish, 1)
        type(following.requireView(), R.id.searchEditText, "bo")
        pick(pager, publish, 1, "bob")
        click(p, R.id.finishChatBtn)

        val rv = rows(list)
        waitFor { rv.adapter!!.itemCount == 1 && row(rv, 0).text(R.id.name) == "Trip" }
        assertFalse(adding.isVisible)
        val made = StubServer.call("GET", "chat/listOpen", App.token).asJsonObject["chats"].asJsonArray.single().asJsonObject
        // Members are ann, bob and carol; dave, who only matched "d" and was not picked, is
        // absent.
        assertEquals(setOf(me, bobId, carolId), made["to_users"].asJsonArray.map { it.asJsonObject["id"].asInt }.toSet())
        assertTrue(made["chat_avatar"].asString.isNotEmpty())
        // Store is shared with the stub server, so it is read under its lock.
        synchronized(Store) { Store.chats.values.single().let { assertEquals(1, it.showTimer); assertEquals(5400, it.time) } }

        // Reopened, the adding screen stays open; with nobody chosen the server makes no chat.
        click(list.requireView(), R.id.goBackButton)
        val again = openList()
        click(again.requireView(), R.id.newChatBtn)
        val adding2 = again.childFragmentManager.findFragmentByTag("CHAT_ADDING")!!
        assertTrue(adding2.isVisible)
        click(adding2.requireView(), R.id.publishBtn)
        click(adding2.childFragmentManager.findFragmentByTag("CHAT_PUBLISH")!!.requireView(), R.id.finishChatBtn)
        // The finish with nobody chosen ends its refresh, and Store still holds only the first
        // chat.
        waitFor { !view<SwipeRefreshLayout>(again.requireView(), R.id.swipeRefreshLayout).isRefreshing }
        synchronized(Store) { assertEquals(1, Store.chats.size) }
    }

    @Test
    fun aScreenshotInAnOpenChatReportsTheVisibleMessages() {
        // The app's content resolver now sends media store queries and inserts to
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val c = startWithBob()
        listOf("a", "b", "c").forEach { say(bob, c, it) }
        screenshot("Screenshot_home.png") // no chat open: nothing to report, and nothing replayed later
        val msgs = rows(openChat(openList(), "bob"))
        waitFor { msgs.adapter!!.itemCount == 3 }
        idle()
        // Before the screenshot, no message lists anyone under screen.
        assertTrue(messages(bob, c).all { it["screen"].asJsonArray.size() == 0 })
        screenshot("Screenshot_chat.png")
        // Every visible message now lists ann as the user who took the screenshot.
        waitFor { messages(bob, c).all { m -> m["screen"].asJsonArray.map { it.asInt } == listOf(me) } }
    }

    // ---- steps ----

    /** Logs "ann" in through the app, registers "bob" and (unless told not to) has bob open a chat with ann. */
    private fun startWithBob(chat: Boolean = true): Int {
        main = loginThroughApp("ann")
        // me comes from the profile, which loads after login, so it is awaited first.
        waitFor { App.myProfile != null }
        me = App.myProfile!!.id
        bob = StubServer.register("bob")
        bobId = StubServer.userId(bob)
        // Returns 0 when no chat is made.
        return if (chat) newChat(bob, me) else 0
    }

    /**
     * Members are sent as a bracketed list, so with(3, 7) becomes "[3,7]". Name is null unless
     * given. Returns the new chat's id.
     */
    private fun newChat(token: String, vararg with: Int, name: String? = null): Int =
        StubServer.call("POST", "chat/add", token, mapOf("to_users" to with.joinToString(",", "[", "]"), "name" to name))
            .asJsonObject["id"].asInt

    private fun say(token: String, chat: Int, text: String) {
        StubServer.call("POST", "chat/send", token, mapOf("chat_id" to chat, "message" to text))
    }

    /** The chat's messages as [token]'s user reads them from the server, newest first. */
    private fun messages(token: String, chat: Int) = StubServer.call("GET", "chat", token, mapOf("chat_id" to chat))
        .asJsonObject["messages"].asJsonArray.map { it.asJsonObject }

    /**
     * Ann's or bob's open socket count in Store, 0 when the user has none.
     */
    private fun sockets(user: Int) = synchronized(Store) { Store.sockets[user]?.size ?: 0 }

    private fun lists(activity: MainActivity) = activity.supportFragmentManager.fragments.filterIsInstance<ChatsListFragment>()

    /** Right menu (long press on the profile button) → Chats. */
    private fun openList(): ChatsListFragment {
        view<View>(main.window.decorView, R.id.profile).performLongClick()
        // Lets the menu open before its Chats entry is clicked.
        idle()
        click(main.window.decorView, R.id.rightChat)
        // last() takes the list just opened if an earlier one is still around.
        val list = lists(main).last()
        waitFor { rows(list).adapter != null }
        return list
    }

    private fun openChat(list: ChatsListFragment, name: String): ChatFragment {
        // Waits until a row with the name is listed, then clicks that row and takes the newest
        // chat fragment inside the list.
        waitFor { (0 until rows(list).adapter!!.itemCount).any { row(rows(list), it).text(R.id.name) == name } }
        rowWith(rows(list), R.id.name, name).findViewById<View>(R.id.mainLayout).performClick()
        idle()
        val chat = list.childFragmentManager.fragments.filterIsInstance<ChatFragment>().last()
        waitFor { rows(chat).adapter != null }
        return chat
    }

    private fun attach(chat: ChatFragment, option: Int) {
        click(chat.requireView(), R.id.addMediaBtn)
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<View>(option)!!.performClick()
        idle()
    }

    /** Waits for the image bubble on top and for the photo message on the server; returns the bubble's image. */
    private fun imageBubble(chat: ChatFragment, c: Int): View {
        val msgs = rows(chat)
        waitFor { msgs.adapter!!.itemCount == 1 }
        val bubble = row(msgs, 0)
        // A photo bubble hides the text view and shows the media view.
        assertEquals(View.GONE, bubble.findViewById<View>(R.id.messageText).visibility)
        assertEquals(View.VISIBLE, bubble.findViewById<View>(R.id.media).visibility)
        // Waits until the chat holds exactly one message on the server and that message's media
        // field is 2.
        waitFor { messages(bob, c).singleOrNull()?.get("media")?.asInt == 2 }
        return bubble.findViewById(R.id.media)
    }

    private fun page(pager: ViewPager2, publish: Fragment, i: Int): Fragment {
        // The pager makes its page fragments during layout, so it is laid out before the page is
        // looked up by the tag "f" followed by its index.
        laidOut(pager)
        idle()
        return publish.childFragmentManager.findFragmentByTag("f$i")!!
    }

    /** Ticks the user named [name] on page [i] of the members pager. */
    private fun pick(pager: ViewPager2, publish: Fragment, i: Int, name: String) {
        val rv = rows(page(pager, publish, i))
        waitFor { rv.adapter?.itemCount == 1 && row(rv, 0).text(R.id.fullName) == name }
        row(rv, 0).performClick()
        assertTrue(row(rv, 0).findViewById<CheckBox>(R.id.userCheckBox).isChecked)
    }

    private fun screenshot(name: String) {
        // The insert makes the provider notify observers of the new image, as a real screenshot
        // would.
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Images.Media.DATA, "/storage/emulated/0/Pictures/Screenshots/$name")
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            // DATE_ADDED is in seconds, hence the division of the millisecond clock.
            put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
        })
        idle()
    }

    /**
     * Feeds the app's push handler a message notification for the given chat, then idles so the
     * banner can update.
     */
    private fun push(chat: Int) = App.notificationReceivedHandler.notificationReceived(OSNotification().apply {
        payload = OSNotificationPayload().apply {
            title = "bob"; body = "hello"; additionalData = JSONObject().put("type", "message").put("chat_id", chat)
        }
    }).also { idle() }

    /**
     * A 4×4 PNG, named by nanoTime so that each call writes a new file.
     */
    private fun png() = File(app.cacheDir, "pic${System.nanoTime()}.png").apply {
        outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun rows(f: Fragment): RecyclerView = view(f.requireView(), R.id.recyclerView)

    /**
     * Same fixed 1080×1920 layout as the other tests, needed before view holders can be looked up.
     */
    private fun <T : View> laidOut(v: T): T = v.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /**
     * Fails with !! if no holder is bound at that position.
     */
    private fun row(rv: RecyclerView, i: Int): View = laidOut(rv).findViewHolderForAdapterPosition(i)!!.itemView

    /**
     * first() throws if no row's view with that id has this text.
     */
    private fun rowWith(rv: RecyclerView, id: Int, text: String): View =
        (0 until rv.adapter!!.itemCount).map { row(rv, it) }.first { it.text(id) == text }

    private fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()
}

/** The system's media store as ShotWatch reads it: rows newest first, and a change notice on insert. */
class MediaStoreProvider : ContentProvider() {
    /**
     * Inserted rows, newest at index 0.
     */
    private val rows = mutableListOf<ContentValues>()
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // Copies values so later changes by the caller do not alter the stored row.
        rows.add(0, ContentValues(values))
        context!!.contentResolver.notifyChange(uri, null)
        // The returned id is the row count after the insert, so the third insert yields id 3.
        return ContentUris.withAppendedId(uri, rows.size.toLong())
    }
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
        MatrixCursor(projection).apply { rows.forEach { v -> addRow(projection!!.map { v.get(it) }) } }
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
