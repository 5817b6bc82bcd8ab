package com.belvevan.belvevan.ui.common

import android.view.View
import android.view.View.MeasureSpec.*
import android.widget.TextView
import androidx.fragment.app.*
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belvevan.belvevan.*
import com.belvevan.belvevan.stubserver.StubServer
import com.belvevan.belvevan.ui.home.HomeFeedAdapter
import com.belvevan.belvevan.ui.profile.ProfileFragment
import okhttp3.*
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.shadows.ShadowLooper
import java.nio.*
import java.util.concurrent.TimeUnit

/** Ways into the screens of ui/common by a user's taps; server state read back. */
abstract class CommonJobBase : JobTest() {
    protected lateinit var main: MainActivity

    private fun find(cls: Class<out Fragment>): View? {
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all(main.supportFragmentManager).lastOrNull { cls.isInstance(it) && it.isAdded }?.view
    }

    protected fun screen(cls: Class<out Fragment>) = find(cls) ?: throw AssertionError("no ${cls.simpleName} shown")
    protected fun isShown(cls: Class<out Fragment>) = find(cls) != null
    protected fun text(root: View, id: Int) = view<TextView>(root, id).text.toString()
    protected fun vis(root: View, id: Int) = view<View>(root, id).visibility
    protected fun home() = main.supportFragmentManager.findFragmentByTag("HOME_FRAGMENT")!!.requireView()
    protected fun rows(rv: RecyclerView) = rv.adapter?.itemCount ?: 0
    protected fun names(rv: RecyclerView) = (0 until rows(rv)).map { text(row(rv, it), R.id.fullName) }

    /** A layout pass makes the rows. */
    protected fun row(rv: RecyclerView, i: Int, height: Int = 1920): View {
        rv.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(height, EXACTLY))
        rv.layout(0, 0, 1080, height)
        return rv.findViewHolderForAdapterPosition(i)?.itemView ?: throw AssertionError("no row $i")
    }

    /** A pull to refresh ends in the layout's listener. */
    protected fun pull(root: View) {
        val f = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (f.get(view(root, R.id.swipeRefreshLayout)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idle()
    }

    protected fun tick(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS).also { idle() }

    /** A post at [path] (user/upload_video/ or my24); a one-second WAV stands in for clip and cover. */
    protected fun upload(owner: String, path: String, type: Int = 1): Int {
        val wav = ByteBuffer.allocate(16044).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(16036)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2)
            .putShort(16).put("data".toByteArray()).putInt(16000).array().toRequestBody("audio/wav".toMediaType())
        val my24 = path == "my24"
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart(if (my24) "content" else "video", "v", wav)
            .addFormDataPart(if (my24) "cover" else "photo", "c", wav).addFormDataPart("type", "$type")
        val request = Request.Builder().url(StubServer.start() + path).header("X-BELVEVAN-TOKEN", owner).post(body.build())
        OkHttpClient().newCall(request.build()).execute().use {
            return com.google.gson.JsonParser.parseString(it.body!!.string()).asJsonObject["id"].asInt
        }
    }

    /** What the user of [token] does with post [id]: view, like, screenshot. */
    protected fun act(token: String, id: Int, vararg what: Pair<String, Int>) =
        StubServer.call("POST", "user/update/", token, mapOf("id" to id, "type" to 1) + what)

    protected fun post(token: String, id: Int, key: String) =
        StubServer.call("GET", "user/getPostById", token, mapOf("id" to id, "type" to 1)).asJsonObject[key].asInt

    /** Logs in as "me", follows [other], pulls the home feed. */
    protected fun homeFeedFollowing(other: String): RecyclerView {
        main = loginThroughApp("me")
        StubServer.follow(App.token, StubServer.userId(other))
        pull(home())
        val rv = view<RecyclerView>(home(), R.id.recyclerView)
        waitFor { rows(rv) > 0 }
        return rv
    }

    /** Taps post [id] in the home feed (following [other] first, if given). */
    protected fun openFromHome(other: String?, id: Int): View {
        val rv = if (other != null) homeFeedFollowing(other) else view(home(), R.id.recyclerView)
        row(rv, (rv.adapter as HomeFeedAdapter).feed.indexOfFirst { it.id == id }).performClick()
        idle()
        return screen(MediaFragment::class.java)
    }

    /** The own profile from the bottom bar, then the grid tile of post [id]. */
    protected fun openOwnPost(id: Int): View {
        click(main.window.decorView, R.id.profile)
        val rv = view<RecyclerView>(screen(ProfileFragment::class.java), R.id.postsRecycler)
        waitFor { rows(rv) > 0 }
        row(rv, (rv.adapter as com.belvevan.belvevan.ui.profile.PostsAdapter).posts.indexOfFirst { it.id == id }).performClick()
        idle()
        return screen(MediaFragment::class.java)
    }

    /** A single tap on the media; 200 ms later the info panel shows. */
    protected fun openInfoPanel(media: View) {
        view<View>(media, R.id.mediaContentView).performClick()
        tick(250)
    }
}
