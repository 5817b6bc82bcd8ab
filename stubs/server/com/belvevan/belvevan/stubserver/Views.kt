// Stand-in for the app's server: the JSON it answers with, keyed by the app's model property names (see StubServer.kt).
package com.belvevan.belvevan.stubserver

import com.belvevan.belvevan.stubserver.Store.follows
import com.belvevan.belvevan.stubserver.Store.users

internal fun user(id: Int): User = users[id] ?: throw Fail(404, "user not found")
internal fun state(from: Int, to: Int): Int = follows[from to to] ?: 0
internal fun blocked(a: Int, b: Int) = (a to b) in Store.blocks || (b to a) in Store.blocks

/** A private account's content is open to its followers only; blocks close it both ways. */
internal fun canSee(viewer: Int, owner: User) =
    viewer == owner.id || (!blocked(viewer, owner.id) && (owner.set("private") == 0 || state(viewer, owner.id) == 1))

internal fun visible(viewer: Int, p: Post): Boolean {
    if (p.deleted) return false
    if (p.owner == viewer) return true
    if (p.my24) return !blocked(viewer, p.owner) && now() - p.time < 86400 &&
        (viewer in p.sendUsers || (p.i("publish", 1) == 1 && canSee(viewer, user(p.owner))))
    return p.archived == 0 && !p.expired() && canSee(viewer, user(p.owner))
}

internal fun online(u: User): Int =
    if (u.set("show_online") == 1 && (Store.sockets[u.id].orEmpty().isNotEmpty() || now() - u.lastSeen < 300)) 1 else 0

internal fun countPosts(u: User, type: Int) =
    Store.posts.values.count { it.owner == u.id && !it.deleted && !it.my24 && it.archived == 0 && (if (type == 3) it.type == 3 else it.type != 3) }

internal fun userJson(u: User, token: String = u.token) = linkedMapOf(
    "id" to u.id, "token" to token, "salt" to "", "fullname" to u.fullname, "username" to u.username,
    "comment" to u.comment, "webSite" to u.webSite, "gender" to u.gender, "photo" to u.photo, "bgPhoto" to u.bgPhoto,
    "followers" to follows.count { it.key.second == u.id && it.value == 1 },
    "following" to follows.count { it.key.first == u.id && it.value == 1 },
    "posts" to countPosts(u, 0), "error" to emptyList<String>()
)

internal fun profileJson(v: Int, u: User) = linkedMapOf(
    "id" to u.id, "fullname" to u.fullname, "username" to u.username, "comment" to u.comment, "webSite" to u.webSite,
    "gender" to u.gender, "photo" to u.photo, "bgPhoto" to u.bgPhoto,
    "followers" to follows.count { it.key.second == u.id && it.value == 1 },
    "following" to follows.count { it.key.first == u.id && it.value == 1 },
    "posts" to countPosts(u, 0), "perks" to countPosts(u, 3), "i_following" to state(v, u.id),
    "blocked" to if ((v to u.id) in Store.blocks) 1 else 0, "online" to online(u),
    "hide_followers" to u.set("hide_followers"), "hide_following" to u.set("hide_following"), "isVerified" to u.verified,
    "hide_followers_emoji" to u.settings["hide_followers_emoji"], "hide_following_emoji" to u.settings["hide_following_emoji"],
    "private" to u.set("private")
)

internal fun followerJson(v: Int, u: User) = linkedMapOf(
    "id" to u.id, "user_id" to u.id, "username" to u.username, "fullname" to u.fullname, "photo" to u.photo,
    "follower" to if (state(u.id, v) == 1) 1 else 0, "following" to state(v, u.id), "online" to online(u),
    "isVerified" to u.verified, "private" to u.set("private")
)

internal fun commentJson(v: Int, c: Comment): Map<String, Any?> {
    val u = user(c.user)
    return linkedMapOf(
        "id" to c.id, "user_id" to u.id, "username" to u.username, "comment" to c.text, "comment_id" to c.parent,
        "date" to c.date, "fullname" to u.fullname, "photo" to u.photo, "online" to online(u),
        "liked" to if (v in c.likes) 1 else 0, "likes_count" to c.likes.size, "isVerified" to u.verified
    )
}

internal fun commentsOf(p: Post) = Store.comments.values.filter { it.post == p.id }

internal fun postJson(v: Int, p: Post): Map<String, Any?> {
    val u = user(p.owner)
    val act = p.acts[v]
    val last = commentsOf(p).lastOrNull()
    return linkedMapOf(
        "id" to p.id, "user_id" to u.id, "fullname" to u.fullname, "photo" to u.photo, "online" to online(u),
        "isVerified" to u.verified, "filename" to p.filename, "cover" to p.cover, "lat" to (p.v["lat"] ?: "0.0"), "lon" to (p.v["lon"] ?: "0.0"),
        "fb" to p.i("fb"), "tw" to p.i("tw"), "comments" to p.i("comments", 1), "likes" to p.i("likes", 1),
        "show_timer" to p.i("show_timer"), "duration_timer" to p.i("duration_timer"),
        "expiration_timer" to p.i("expiration_timer"), "last_repeat_time" to p.lastRepeat, "comment" to (last?.text ?: ""),
        "caption" to p.s("caption"), "location" to p.i("location"), "location_address" to p.s("location_address"),
        "upload_time" to p.time, "width" to p.i("width"), "height" to p.i("height"), "type" to p.type,
        "showing" to (act?.view ?: 0), "liked" to (act?.like ?: 0), "comments_private" to p.i("comments_private"),
        "likes_private" to p.i("likes_private"), "views_private" to p.i("views_private"),
        "views_count" to p.acts.values.count { it.view == 1 }, "likes_count" to p.acts.values.count { it.like == 1 },
        "comments_count" to commentsOf(p).size, "attached_users" to p.attached,
        "last_comment" to last?.let { commentJson(v, it) }, "subscribed" to if ((v to u.id) in Store.notify) 1 else 0,
        "emoji_post" to p.s("emoji_post"), "root_post" to 0
    )
}

internal fun updaterJson(p: Post) = linkedMapOf(
    "id" to p.id, "type" to p.type, "views" to p.acts.values.count { it.view == 1 },
    "screenshots" to p.acts.values.count { it.shot == 1 }, "likes" to p.acts.values.count { it.like == 1 },
    "comments" to commentsOf(p).size, "error" to emptyList<String>()
)

/** Who viewed, screenshotted and liked a post; a private flag hides that column from everyone but the owner. */
internal fun contentDataJson(v: Int, p: Post, name: String): Map<String, Any> {
    val owner = v == p.owner
    val rows = p.acts.filter { (id, _) ->
        val u = user(id)
        name.isEmpty() || u.username.contains(name, true) || u.fullname.contains(name, true)
    }.map { (id, a) ->
        val u = user(id)
        val views = owner || p.i("views_private") == 0
        val likes = owner || p.i("likes_private") == 0
        linkedMapOf(
            "user_id" to id, "view" to if (views) a.view else 0, "view_time" to a.viewTime,
            "screenshot" to if (views) a.shot else 0, "screenshot_time" to a.shotTime,
            "like" to if (likes) a.like else 0, "like_time" to a.likeTime,
            "fullname" to u.fullname, "photo" to u.photo, "online" to online(u), "isVerified" to u.verified
        )
    }
    return mapOf("users" to rows)
}

internal fun historyJson(v: Int, e: Event): Map<String, Any?> {
    val from = user(e.from)
    val to = user(if (e.type == 6) e.toUser else e.to)
    val p = Store.posts[e.post]
    val author = p?.let { user(it.owner) }
    return linkedMapOf(
        "history_id" to e.id, "user_id" to from.id, "fullname" to from.fullname, "photo" to from.photo,
        "online" to online(from), "isVerified" to from.verified, "to_user_id" to to.id, "to_fullname" to to.fullname,
        "to_photo" to to.photo, "to_online" to online(to), "to_isVerified" to to.verified, "following" to state(v, from.id),
        "date_time" to e.date, "read" to e.read, "history_type" to e.type, "content_id" to e.post,
        "type" to (p?.type ?: 0), "media" to p?.let { postJson(v, it) }, "author_id" to (author?.id ?: 0),
        "author_photo" to (author?.photo ?: ""), "author_online" to (author?.let { online(it) } ?: 0),
        "is_my24" to if (p?.my24 == true) 1 else 0, "media_user_id" to (author?.id ?: 0),
        "media_fullname" to (author?.fullname ?: ""), "media_photo" to (author?.photo ?: ""),
        "media_online" to (author?.let { online(it) } ?: 0), "media_isVerified" to (author?.verified ?: 0)
    )
}

internal fun chatUserJson(u: User) =
    linkedMapOf("id" to u.id, "name" to u.fullname, "photo" to u.photo, "online" to online(u), "isVerified" to u.verified)

/** Members as seen by v: the others first, v last (the chat title leaves the last one out). */
internal fun chatUsers(v: Int, c: Chat) = (c.members.filter { it != v } + v).map { chatUserJson(user(it)) }

internal fun msgsOf(c: Chat) = Store.msgs.values.filter { it.chat == c.id }

internal fun chatJson(v: Int, c: Chat): Map<String, Any> {
    val others = c.members.filter { it != v }.map { user(it) }
    val last = msgsOf(c).lastOrNull()
    return linkedMapOf(
        "id" to c.id, "name_chat" to c.name, "to_users" to chatUsers(v, c), "online" to if (others.any { online(it) == 1 }) 1 else 0,
        "chat_avatar" to c.avatar, "photo" to (others.firstOrNull()?.photo ?: ""),
        "not_read" to msgsOf(c).count { it.from != v && v !in it.readAt }, "last_message" to (last?.text ?: ""),
        "date" to (last?.date ?: c.created)
    )
}

/** read: for one's own message, whether another member has read it; otherwise whether v has. */
internal fun msgJson(v: Int, m: Msg, c: Chat): Map<String, Any> {
    val u = user(m.from)
    val readTime = if (m.from == v) m.readAt.filterKeys { it != v }.values.minOrNull() ?: 0L else m.readAt[v] ?: 0L
    return linkedMapOf(
        "id" to m.id, "user_id" to u.id, "to_user" to 0, "date" to m.date, "message" to m.text, "name" to u.fullname,
        "photo" to u.photo, "online" to online(u), "read_time" to readTime, "read" to if (readTime > 0) 1 else 0,
        "media" to m.media, "screen" to m.screen, "chat_users" to chatUsers(v, c)
    )
}

internal fun socketJson(m: Msg, c: Chat): Map<String, Any> {
    val u = user(m.from)
    return linkedMapOf(
        "chat_id" to c.id, "mode" to 2, "sending_list" to c.members, "id_user_from" to u.id, "user_from_name" to u.fullname,
        "photo" to u.photo, "message" to m.text, "uid" to m.uid, "date" to m.date, "id" to m.id, "media" to m.media,
        "online" to online(u), "screen" to m.screen
    )
}
