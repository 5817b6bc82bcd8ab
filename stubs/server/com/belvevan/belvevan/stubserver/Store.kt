// Stand-in for the app's server: its in-memory state (see StubServer.kt).
package com.belvevan.belvevan.stubserver

import com.google.gson.JsonElement
import okhttp3.WebSocket
import java.util.UUID

internal fun now(): Long = System.currentTimeMillis() / 1000

internal class Upload(val bytes: ByteArray, val type: String)

internal class User(val id: Int, var username: String, var email: String, var password: String) {
    val token: String = UUID.randomUUID().toString().replace("-", "")
    var fullname = username
    var comment = ""
    var webSite = ""
    var gender = 0
    var photo = ""
    var bgPhoto = ""
    var verified = 0
    var lastSeen = 0L
    var oneSignal = ""
    val settings = linkedMapOf<String, Any>(
        "private" to 0, "hide_followers" to 0, "hide_following" to 0, "show_online" to 1,
        "notifications" to 1, "notification_likes" to 1, "notification_mute" to 0,
        "notification_comments" to 1, "notification_followers" to 1, "notification_messages" to 1,
        "notification_posts" to 1, "notification_screenshots" to 1, "notification_tags" to 1,
        "screen_timer" to 0, "hide_followers_emoji" to "", "hide_following_emoji" to ""
    )

    fun set(key: String): Int = settings[key] as? Int ?: 0
}

/** What one viewer did with one post: view, screenshot and like, each with its time. */
internal class Act {
    var view = 0; var viewTime = 0L
    var shot = 0; var shotTime = 0L
    var like = 0; var likeTime = 0L
}

/** Photo (1), video (0), perk (3) or my24 post; v holds the fields as they were sent. */
internal class Post(
    val id: Int, val owner: Int, val type: Int, val my24: Boolean, val v: MutableMap<String, String>,
    val filename: String, val cover: String, val attached: List<JsonElement>, val sendUsers: List<Int>
) {
    val time = now()
    var lastRepeat = 0L
    var archived = 0
    var deleted = false
    val acts = LinkedHashMap<Int, Act>()

    fun i(key: String, default: Int = 0): Int = v[key]?.toDoubleOrNull()?.toInt() ?: default
    fun s(key: String): String = v[key] ?: ""
    fun sortTime(): Long = maxOf(time, lastRepeat)
    fun expired(): Boolean = i("expiration_timer") > 0 && now() - sortTime() > i("expiration_timer")
    fun hashtags(): Set<String> =
        Regex("#(\\w+)").findAll(s("caption")).map { it.groupValues[1].lowercase() }.toSet()
}

internal class Comment(val id: Int, val post: Int, val user: Int, val text: String, val parent: Int) {
    val date = now()
    val likes = LinkedHashSet<Int>()
}

internal class Chat(
    val id: Int, val members: List<Int>, val name: String, val avatar: String, val showTimer: Int, val time: Int
) {
    val created = now()
    fun alive(): Boolean = time <= 0 || now() - created < time
}

internal class Msg(val id: Int, val chat: Int, val from: Int, val text: String, val media: Int, val uid: String) {
    val date = now()
    val readAt = LinkedHashMap<Int, Long>()
    val screen = ArrayList<Int>()
}

/** A history event for user `to`, raised by `from`; post is the content id, toUser a shared profile. */
internal class Event(val id: Int, val to: Int, val from: Int, val type: Int, val post: Int, val toUser: Int) {
    val date = now()
    var read = 0
}

internal object Store {
    var seq = 0
    val users = LinkedHashMap<Int, User>()
    val follows = LinkedHashMap<Pair<Int, Int>, Int>() // (follower, followed) -> 1 following, 2 requested
    val blocks = LinkedHashSet<Pair<Int, Int>>()       // (blocker, blocked)
    val notify = LinkedHashSet<Pair<Int, Int>>()       // (subscriber, author)
    val posts = LinkedHashMap<Int, Post>()
    val comments = LinkedHashMap<Int, Comment>()
    val chats = LinkedHashMap<Int, Chat>()
    val msgs = LinkedHashMap<Int, Msg>()
    val events = LinkedHashMap<Int, Event>()
    val reports = ArrayList<Map<String, Int>>()
    val media = ArrayList<Upload>()
    val sockets = LinkedHashMap<Int, MutableList<WebSocket>>()

    fun next(): Int = ++seq

    fun clear() {
        seq = 0
        listOf(users, follows, posts, comments, chats, msgs, events, sockets).forEach { it.clear() }
        listOf(blocks, notify).forEach { it.clear() }
        reports.clear(); media.clear()
    }

    fun save(upload: Upload?): String {
        if (upload == null) return ""
        media.add(upload)
        return StubServer.baseUrl + "media/" + (media.size - 1)
    }
}
