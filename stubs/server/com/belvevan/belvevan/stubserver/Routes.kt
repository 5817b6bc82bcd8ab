// Stand-in for the app's server: the endpoints of api/BelveVanApi.kt (see StubServer.kt).
package com.belvevan.belvevan.stubserver

import com.belvevan.belvevan.stubserver.Store.chats
import com.belvevan.belvevan.stubserver.Store.comments
import com.belvevan.belvevan.stubserver.Store.events
import com.belvevan.belvevan.stubserver.Store.follows
import com.belvevan.belvevan.stubserver.Store.posts
import com.belvevan.belvevan.stubserver.Store.users
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import okio.Buffer

internal object Routes {
    private val none = emptyList<String>()

    fun handle(q: Req): MockResponse = synchronized(Store) {
        try { route(q) } catch (f: Fail) { json(mapOf("error" to listOf(f.msg)), f.code) }
    }

    private fun json(body: Any?, code: Int = 200) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json; charset=utf-8").setBody(StubServer.gson.toJson(body))

    private fun ok(me: User, id: Int = 0) = json(mapOf("id" to id, "user_id" to me.id, "error" to none))

    private fun me(q: Req): User =
        users.values.find { q.token != null && it.token == q.token }?.also { it.lastSeen = now() } ?: throw Fail(401, "user not found")

    private fun post(id: Int): Post = posts[id]?.takeIf { !it.deleted } ?: throw Fail(404, "post not found")
    private fun seen(me: User, id: Int): Post = post(id).also { if (!visible(me.id, it)) throw Fail(400, "post is not available") }
    private fun own(me: User, id: Int): Post = post(id).also { if (it.owner != me.id) throw Fail(400, "not your post") }
    private fun chat(me: User, id: Int): Chat =
        chats[id]?.takeIf { me.id in it.members && it.alive() } ?: throw Fail(404, "chat not found")
    private fun <T> List<T>.page(q: Req) = drop(q.int("offset")).take(q.int("limit", Int.MAX_VALUE).let { if (it <= 0) Int.MAX_VALUE else it })

    private fun event(to: Int, from: Int, type: Int, post: Int = 0, toUser: Int = 0) {
        if (to != from && users.containsKey(to) && !blocked(to, from)) Store.next().let { events[it] = Event(it, to, from, type, post, toUser) }
    }

    private fun route(q: Req): MockResponse {
        if (q.method == "GET" && q.path.startsWith("media/")) {
            val m = Store.media.getOrNull(q.path.substringAfter('/').toIntOrNull() ?: -1) ?: throw Fail(404, "no such file")
            return MockResponse().setHeader("Content-Type", m.type).setBody(Buffer().write(m.bytes))
        }
        when ("${q.method} ${q.path}") {
            "GET user" -> return login(q)
            "POST user" -> return register(q)
            "POST user/recovery" -> {
                val u = users.values.find { it.email.equals(q.str("email").trim(), true) } ?: throw Fail(401, "user not found")
                return json(userJson(u, token = ""))
            }
        }
        val me = me(q)
        return when ("${q.method} ${q.path}") {
            // ---- account and profile ----
            "POST user/oneSignalToken" -> { me.oneSignal = q.str("oneSignalToken"); ok(me) }
            "POST user/changePassword" -> {
                if (q.str("old_password") != me.password) throw Fail(400, "wrong old password")
                if (q.str("new_password").isEmpty()) throw Fail(400, "new password is empty")
                me.password = q.str("new_password"); ok(me)
            }
            "GET user/settings" -> json(me.settings + ("error" to none))
            "POST user/settings" -> {
                for (k in me.settings.keys.toList()) if (q.has(k))
                    me.settings[k] = if (k.endsWith("_emoji")) q.str(k) else q.int(k)
                if (me.set("private") == 0) follows.replaceAll { k, v -> if (k.second == me.id) 1 else v }
                json(me.settings + ("error" to none))
            }
            "GET user/getIdByUsername" -> {
                val u = users.values.find { it.username.equals(q.str("username").trimStart('@'), true) } ?: throw Fail(404, "user not found")
                json(mapOf("id" to u.id, "user_id" to u.id, "error" to none))
            }
            "GET user/profile" -> json(profileJson(me.id, user(q.intOrNull("id") ?: me.id)))
            "POST user/profile" -> {
                if (q.has("fullname")) me.fullname = q.str("fullname")
                if (q.has("comment")) me.comment = q.str("comment")
                if (q.has("webSite")) me.webSite = q.str("webSite")
                if (q.has("gender")) me.gender = q.int("gender")
                q.files["photo"]?.let { me.photo = Store.save(it) }
                q.files["bgPhoto"]?.let { me.bgPhoto = Store.save(it) }
                json(profileJson(me.id, me))
            }
            // ---- follows, blocks, sharing ----
            "GET user/listFollowers", "GET user/listFollowing" -> {
                val u = user(q.intOrNull("id") ?: me.id)
                val followers = q.path.endsWith("Followers")
                json(mapOf((if (followers) "followers" else "following") to people(me, u, followers),
                    "hide" to u.set(if (followers) "hide_followers" else "hide_following")))
            }
            "POST user/addFollowing" -> {
                val u = user(q.int("id"))
                if (u.id == me.id || blocked(me.id, u.id)) throw Fail(400, "cannot follow this user")
                if (state(me.id, u.id) == 0) {
                    follows[me.id to u.id] = if (u.set("private") == 1) 2 else 1
                    event(u.id, me.id, 0)
                }
                json(profileJson(me.id, u))
            }
            "POST user/deleteFollowing" -> { val u = user(q.int("id")); follows.remove(me.id to u.id); json(profileJson(me.id, u)) }
            "POST user/block" -> {
                val u = user(q.int("id"))
                if (q.int("state") == 1) {
                    Store.blocks.add(me.id to u.id); follows.remove(me.id to u.id); follows.remove(u.id to me.id)
                } else Store.blocks.remove(me.id to u.id)
                json(profileJson(me.id, u))
            }
            "POST user/postNotify" -> {
                val u = user(q.int("id"))
                if (q.int("subscribed") == 1) Store.notify.add(me.id to u.id) else Store.notify.remove(me.id to u.id)
                ok(me)
            }
            "POST user/share_profile" -> {
                val u = user(q.int("id"))
                q.ids("share_to").forEach { event(it, me.id, 6, toUser = u.id) }
                ok(me, u.id)
            }
            "POST user/share_post" -> {
                val p = seen(me, q.int("id"))
                q.ids("share_to").forEach { event(it, me.id, 7, p.id) }
                ok(me, p.id)
            }
            // ---- posts ----
            "POST user/upload_photo" -> upload(q, me, 1, q.files["photo"], null)
            "POST user/upload_video" -> upload(q, me, 0, q.files["video"], q.files["photo"])
            "POST user/add_perk" -> {
                if (q.str("caption").isBlank()) throw Fail(400, "perk text is empty")
                json(postJson(me.id, newPost(q, me, 3, false, "", "")))
            }
            "POST my24" -> {
                val content = q.files["content"] ?: throw Fail(400, "no file")
                val p = newPost(q, me, q.int("type"), true, Store.save(content), Store.save(q.files["cover"]))
                ok(me, p.id)
            }
            "GET user/getPostById" -> json(postJson(me.id, seen(me, q.int("id"))))
            "GET user/getPhotoVideo" ->
                if (q.has("archived") && !q.has("id")) json(list(me) { it.owner == me.id && it.archived == 1 && !it.my24 && it.type != 3 })
                else json(list(me, q.intOrNull("id") ?: me.id, 1).page(q))
            "GET user/getPerks" -> json(list(me, q.intOrNull("id") ?: me.id, 3).page(q))
            "GET user/getFeed" -> {
                val perks = q.int("filter", 1) == 2
                json(mapOf("feed" to list(me) { p ->
                    !p.my24 && p.archived == 0 && (p.type == 3) == perks && (p.owner == me.id || state(me.id, p.owner) == 1)
                }.page(q)))
            }
            "GET user/exploring" -> json(list(me) { p -> !p.my24 && p.type != 3 && p.owner != me.id && user(p.owner).set("private") == 0 }
                .let { mapOf("exploring" to it, "count" to it.size) })
            "GET my24" -> {
                val owner = q.intOrNull("id") ?: me.id
                json(mapOf("my24" to posts.values.filter { it.my24 && it.owner == owner && now() - it.time < 86400 && visible(me.id, it) }
                    .map { postJson(me.id, it) }))
            }
            "POST user/update", "POST my24/update" -> {
                if (q.int("type") == 4) {
                    val c = comments[q.int("id")] ?: throw Fail(404, "comment not found")
                    if (q.int("like") > 0) c.likes.add(me.id) else if (q.int("like") < 0) c.likes.remove(me.id)
                    return json(listOf(mapOf("id" to c.id, "type" to 4, "views" to 0, "screenshots" to 0,
                        "likes" to c.likes.size, "comments" to 0, "error" to none)))
                }
                val p = seen(me, q.int("id"))
                val a = p.acts.getOrPut(me.id) { Act() }
                if (q.int("view") == 1 && p.owner != me.id && a.view == 0) { a.view = 1; a.viewTime = now() }
                if (q.int("screenshot") == 1 && p.owner != me.id) { a.shot = 1; a.shotTime = now() }
                val like = q.int("like")
                if (like != 0 && p.i("likes", 1) == 0 && p.owner != me.id) throw Fail(400, "likes are turned off")
                if (like > 0 && a.like == 0) { a.like = 1; a.likeTime = now(); event(p.owner, me.id, 1, p.id) }
                if (like < 0) a.like = 0
                if (q.path.startsWith("my24")) json(updaterJson(p)) else json(listOf(updaterJson(p)))
            }
            "POST user/editPost" -> {
                val p = own(me, q.int("id"))
                for (k in listOf("likes", "views", "comments")) if (q.has(k)) p.v[k + "_private"] = q.str(k)
                ok(me, p.id)
            }
            "POST user/deletePost" -> {
                val items = try { JsonParser.parseString(q.str("items")).asJsonArray.map { it.asJsonObject["id"].asInt } }
                catch (e: Exception) { throw Fail(400, "bad items") }
                items.map { own(me, it) }.forEach { it.deleted = true }
                ok(me)
            }
            "POST user/repeatPost" -> {
                val p = own(me, q.int("id"))
                p.lastRepeat = now(); p.archived = 0
                for (k in listOf("duration_timer", "expiration_timer")) if (q.has(k)) p.v[k] = q.str(k)
                ok(me, p.id)
            }
            "POST archive/update" -> { val p = own(me, q.int("id")); p.archived = q.int("archived", 1); ok(me, p.id) }
            "POST user/sendReport" -> {
                Store.reports.add(mapOf("from" to me.id, "id" to q.int("id"), "type" to q.int("type"), "reason" to q.int("reason")))
                ok(me, q.int("id"))
            }
            "GET user/contentData", "GET my24/contentData" -> json(contentDataJson(me.id, seen(me, q.int("id")), q.str("username")))
            // ---- comments ----
            "GET user/comment", "GET my24/comment" -> {
                val p = seen(me, q.int("id"))
                json(mapOf("comment" to commentsOf(p).map { commentJson(me.id, it) }))
            }
            "POST user/comment", "POST my24/comment" -> {
                val p = seen(me, q.int("id"))
                if (p.i("comments", 1) == 0 && p.owner != me.id) throw Fail(400, "comments are turned off")
                val text = q.str("comment")
                if (text.isBlank()) throw Fail(400, "comment is empty")
                val parent = comments[q.int("comment_id")]
                val c = Comment(Store.next(), p.id, me.id, text, parent?.id ?: 0)
                comments[c.id] = c
                event(p.owner, me.id, 5, p.id)
                if (parent != null && parent.user != p.owner) event(parent.user, me.id, 4, p.id)
                Regex("@([\\w.]+)").findAll(text).mapNotNull { m -> users.values.find { it.username == m.groupValues[1] } }
                    .forEach { if (it.id != p.owner && it.id != parent?.user) event(it.id, me.id, 2, p.id) }
                ok(me, c.id)
            }
            // ---- search ----
            "POST search/users" -> json(mapOf("profiles" to users.values.filter { u ->
                u.id != me.id && !blocked(me.id, u.id) && (u.username.contains(q.str("username"), true) || u.fullname.contains(q.str("username"), true))
            }.page(q).map { followerJson(me.id, it) }, "followers" to none, "followings" to none))
            "POST search/followersFollowings" -> {
                val u = user(q.intOrNull("id") ?: me.id)
                val name = q.str("username")
                fun match(l: List<Map<String, Any>>) = l.filter { (it["username"] as String).contains(name, true) || (it["fullname"] as String).contains(name, true) }
                json(mapOf("profiles" to none, "followers" to match(people(me, u, true)), "followings" to match(people(me, u, false))))
            }
            "POST search/hashtagCount" -> {
                val tag = q.str("hashtag").trim().trimStart('#').lowercase()
                val counts = LinkedHashMap<String, Int>()
                posts.values.filter { !it.my24 && visible(me.id, it) }.forEach { p -> p.hashtags().forEach { counts[it] = (counts[it] ?: 0) + 1 } }
                json(mapOf("hashtags" to counts.filterKeys { it.contains(tag) }.entries.sortedByDescending { it.value }
                    .page(q).map { mapOf("hashtag" to it.key, "count" to it.value) }))
            }
            "POST search/hashtag" -> {
                val tag = q.str("hashtag").trim().trimStart('#').lowercase()
                val perks = q.int("filter", 1) == 2
                json(mapOf("photo_video" to list(me) { !it.my24 && (it.type == 3) == perks && tag in it.hashtags() }))
            }
            // ---- history ----
            "GET user/getHistory" -> {
                val types = when (q.int("filter")) { 1 -> listOf(0); 2 -> listOf(1); 3 -> listOf(2, 4, 5); else -> null }
                json(mapOf("history" to events.values.filter { e ->
                    e.to == me.id && (types == null || e.type in types) && (q.int("only_new") == 0 || e.read == 0) &&
                        (posts[e.post]?.let { visible(me.id, it) } ?: (e.post == 0))
                }.reversed().page(q).map { historyJson(me.id, it) }))
            }
            "GET user/getHistoryCount" -> {
                val mine = events.values.filter { it.to == me.id && (q.int("only_new") == 0 || it.read == 0) }
                json(mapOf("all" to mine.size, "followers" to mine.count { it.type == 0 }, "likes" to mine.count { it.type == 1 },
                    "comments" to mine.count { it.type in listOf(2, 4, 5) }, "tagged" to mine.count { it.type == 3 }))
            }
            "POST user/readHistory" -> { val ids = q.ids("id"); events.values.filter { it.to == me.id && it.id in ids }.forEach { it.read = 1 }; ok(me) }
            // ---- chat ----
            "POST chat/add" -> {
                val members = (listOf(me.id) + q.ids("to_users").filter { users.containsKey(it) && !blocked(me.id, it) }).distinct()
                if (members.size < 2) throw Fail(400, "choose who to chat with")
                val c = Chat(Store.next(), members, q.str("name"), Store.save(q.files["avatar"]), q.int("show_timer"), q.int("time"))
                chats[c.id] = c
                ok(me, c.id)
            }
            "GET chat/listOpen" -> json(mapOf("chats" to chats.values.filter { me.id in it.members && it.alive() }
                .sortedByDescending { msgsOf(it).lastOrNull()?.id ?: it.id }.map { chatJson(me.id, it) }, "error" to none))
            "GET chat" -> {
                val c = chat(me, q.int("chat_id"))
                val all = msgsOf(c).reversed().drop(q.int("offset"))
                json(mapOf("messages" to all.take(q.intOrNull("count") ?: all.size).map { msgJson(me.id, it, c) }, "error" to none))
            }
            "POST chat/send" -> {
                val c = chat(me, q.int("chat_id"))
                val file = q.files["media"]
                if (file == null && q.str("message").isEmpty()) throw Fail(400, "message is empty")
                val m = Msg(Store.next(), c.id, me.id, if (file != null) Store.save(file) else q.str("message"), if (file != null) 2 else 1, q.str("uid"))
                Store.msgs[m.id] = m
                val frame = StubServer.gson.toJson(socketJson(m, c))
                c.members.forEach { id -> Store.sockets[id].orEmpty().forEach { it.send(frame) } }
                ok(me, m.id)
            }
            "POST chat/messagesRead" -> {
                val c = chat(me, q.int("chat_id"))
                val ids = q.ids("messages")
                msgsOf(c).filter { it.id in ids && it.from != me.id && me.id !in it.readAt }.forEach { it.readAt[me.id] = now() }
                json(mapOf("messages" to q.str("messages"), "error" to none))
            }
            "POST user/sendPushScreen" -> {
                val c = chat(me, q.int("chat_id"))
                val ids = q.ids("data")
                msgsOf(c).filter { it.id in ids && me.id !in it.screen }.forEach { it.screen.add(me.id) }
                ok(me, c.id)
            }
            else -> throw Fail(404, "no such endpoint: ${q.method} /${q.path}")
        }
    }

    private fun login(q: Req): MockResponse {
        val name = q.str("username").trim()
        val u = users.values.find { (it.username.equals(name, true) || it.email.equals(name, true)) && it.password == q.str("password") }
            ?: throw Fail(401, "user not found")
        u.lastSeen = now()
        return json(userJson(u))
    }

    private fun register(q: Req): MockResponse {
        val name = q.str("username").trim()
        val email = q.str("email").trim()
        if (name.isEmpty() || q.str("password").isEmpty()) throw Fail(400, "username and password are required")
        if (users.values.any { it.username.equals(name, true) }) throw Fail(400, "username is already taken")
        if (email.isNotEmpty() && users.values.any { it.email.equals(email, true) }) throw Fail(400, "email is already registered")
        val u = User(Store.next(), name, email, q.str("password"))
        users[u.id] = u
        u.lastSeen = now()
        return json(userJson(u))
    }

    /** Followers (or followings) of u; empty for others when u hides them or u's account is closed to me. */
    private fun people(me: User, u: User, followers: Boolean): List<Map<String, Any>> {
        if (me.id != u.id && (u.set(if (followers) "hide_followers" else "hide_following") == 1 || !canSee(me.id, u))) return emptyList()
        return follows.filter { it.value == 1 && (if (followers) it.key.second else it.key.first) == u.id }
            .map { user(if (followers) it.key.first else it.key.second) }.filter { !blocked(me.id, it.id) }.map { followerJson(me.id, it) }
    }

    /** Posts visible to me, newest (or latest repeated) first. */
    private fun list(me: User, cond: (Post) -> Boolean) =
        posts.values.filter { !it.deleted && visible(me.id, it) && cond(it) }.sortedByDescending { it.sortTime() }.map { postJson(me.id, it) }

    private fun list(me: User, owner: Int, type: Int) =
        list(me) { it.owner == owner && !it.my24 && it.archived == 0 && (if (type == 3) it.type == 3 else it.type != 3) }

    private fun upload(q: Req, me: User, type: Int, file: Upload?, cover: Upload?): MockResponse {
        if (file == null) throw Fail(400, "no file")
        val p = newPost(q, me, type, false, Store.save(file), Store.save(cover))
        return ok(me, p.id)
    }

    private fun newPost(q: Req, me: User, type: Int, my24: Boolean, filename: String, cover: String): Post {
        val attached = q.all("attached_users").mapNotNull { try { JsonParser.parseString(it).takeIf { e -> e.isJsonObject } } catch (e: Exception) { null } }
        val p = Post(Store.next(), me.id, type, my24, q.fields(), filename, cover, attached, q.all("send_users").mapNotNull { it.trim().toIntOrNull() })
        posts[p.id] = p
        attached.mapNotNull { it.asJsonObject["id"]?.asInt }.distinct().forEach { event(it, me.id, 3, p.id) }
        return p
    }
}
