/*
 * Holds the state of one opened post as LiveData and sends that post's actions (fetch, like, view,
 * screenshot, delete, report, archive, repeat) to App.belveVanApi as enqueued Retrofit calls whose
 * callbacks write the results back into the LiveData. The views call the public methods and
 * observe the read-only LiveData. Because every write uses setValue, the callbacks must be
 * delivered on the main thread. Some flags are pulsed true and then false so active observers get
 * a single event. Others are only ever set to true here, and each later set still notifies
 * observers again.
 */
package com.belvevan.belvevan.ui.common

import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.models.PostToDelete
import com.belvevan.belvevan.models.PostUpdater
import com.belvevan.belvevan.models.SomeResponse
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Calls whose API object or Call is null do nothing and leave every LiveData unchanged.
 */
class PostViewModel : ViewModel() {
    /**
     * Written by updatePost and by successful getPost responses; a successful response with an
     * empty body publishes null.
     */
    private val _post = MutableLiveData<Post>()
    var post: LiveData<Post> = _post

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /**
     * Both are set to true after a successful delete, and updateFeed also after a repeat; nothing
     * here resets them to false.
     */
    private val _updatePosts = MutableLiveData<Boolean>()
    var updatePosts: LiveData<Boolean> = _updatePosts

    private val _updateFeed = MutableLiveData<Boolean>()
    var updateFeed: LiveData<Boolean> = _updateFeed

    /**
     * Always pulsed true then false. An observer that is active at that moment sees both values,
     * and one that attaches later only sees false.
     */
    private val _closePost = MutableLiveData<Boolean>()
    var closePost: LiveData<Boolean> = _closePost

    /**
     * Only ever set to true, by playVideoAgain, so each call re-notifies observers with the same
     * value.
     */
    private val _playVideo = MutableLiveData<Boolean>()
    val playVideo: LiveData<Boolean> = _playVideo

    /**
     * Seconds exactly as passed to setDuration, with no conversion.
     */
    private val _duration = MutableLiveData<Int>()
    var duration: LiveData<Int> = _duration

    /**
     * Text in the form HH:MM:SS built by setExpiration.
     */
    private val _expiration = MutableLiveData<String>()
    var expiration: LiveData<String> = _expiration

    /**
     * The raw seconds from the last setExpiration call.
     */
    private var expirationSeconds: Long = 0

    /**
     * Filled only by successful postMy24View responses, with the id overwritten by the viewed
     * post's id.
     */
    private val _my24PostInfo = MutableLiveData<PostUpdater>()
    var my24PostInfo: LiveData<PostUpdater> = _my24PostInfo

    /**
     * Stays true once set, while adapterWasOverwritten and pageChanged below are pulsed back to
     * false.
     */
    private val _adapterWasClosed = MutableLiveData<Boolean>()
    var adapterWasClosed: LiveData<Boolean> = _adapterWasClosed

    private val _adapterWasOverwritten = MutableLiveData<Boolean>()
    var adapterWasOverwritten: LiveData<Boolean> = _adapterWasOverwritten

    private val _pageChanged = MutableLiveData<Boolean>()
    var pageChanged: LiveData<Boolean> = _pageChanged

    private val _postsDataChanged = MutableLiveData<Boolean>()
    var postsDataChanged: LiveData<Boolean> = _postsDataChanged

    /**
     * Publishes the given post directly without any network call.
     */
    fun updatePost(post: Post) { _post.value = post }

    /**
     * Only this overload drives loading, and it clears it on both success and failure. If
     * App.belveVanApi or the call is null, nothing is sent and no callback runs.
     */
    fun getPost(id: Int, type: Int) {
        // This is set before the API object is checked.
        _loading.value = true
        App.belveVanApi?.let {
            it.getPost(App.token, id, type)?.let { call ->
                call.enqueue(object : Callback<Post> {
                    override fun onFailure(call: Call<Post>, t: Throwable) {
                        _loading.value = false
                    }

                    override fun onResponse(call: Call<Post>, response: Response<Post>) {
                        if (response.isSuccessful) {
                            // A 2xx reply with no body still replaces the current post, and it
                            // becomes null.
                            _post.value = response.body()
                        } else if (response.code() == 404) {
                            Toast.makeText(App.applicationContext(), App.applicationContext().getString(R.string.post_not_found), Toast.LENGTH_SHORT).show()
                            // The pulse lets an active screen close once without the flag staying
                            // true for later observers.
                            _closePost.value = true
                            _closePost.value = false
                        }
                        // This is reached for every response status, so statuses other than
                        // success and 404 also end loading without any other change.
                        _loading.value = false
                    }

                })
            }
        }
    }

    fun playVideoAgain() { _playVideo.value = true }

    /**
     * This overload leaves loading untouched and also handles 400. The id and type are read from
     * the passed post.
     */
    fun getPost(post: Post) {
        App.belveVanApi?.let {
            it.getPost(App.token, post.id, post.type)?.let { call ->
                call.enqueue(object : Callback<Post> {
                    // A network failure is ignored, so the current post and the flags stay as they
                    // were.
                    override fun onFailure(call: Call<Post>, t: Throwable) {}

                    override fun onResponse(call: Call<Post>, response: Response<Post>) {
                        if (response.isSuccessful) {
                            _post.value = response.body()
                        } else if (response.code() == 400) {
                            val userId = post.user_id
                            // A 400 closes the post unless the post belongs to the signed-in
                            // profile. For example, with user_id 5 and profile id 5 the screen
                            // stays open; with profile id 7, or with no profile, a toast shows and
                            // the screen closes.
                            if (App.getMyProfile() == null || userId != App.getMyProfile()!!.id) {
                                Toast.makeText(App.applicationContext(), App.applicationContext().getString(R.string.post_not_found), Toast.LENGTH_SHORT).show()
                                _closePost.value = true
                                _closePost.value = false
                            }
                        } else if (response.code() == 404) {
                            Toast.makeText(App.applicationContext(), App.applicationContext().getString(R.string.post_not_found), Toast.LENGTH_SHORT).show()
                            _closePost.value = true
                            _closePost.value = false
                        }
                    }
                })
            }
        }
    }

    /**
     * likeBtn must be an ImageButton or the cast throws. likedColor and noLikedColor are color
     * resource ids given to ContextCompat.getColor.
     */
    fun postLike(post: Post, likeBtn: View, likedColor: Int, noLikedColor: Int) {
        var color = likedColor
        var likes = 1
        // Any liked value other than 0 counts as liked. For example, liked 0 becomes 1 with
        // likedColor and sends +1, and liked 1 becomes 0 with noLikedColor and sends -1.
        if (post.liked == 0) {
            post.liked = 1
        } else {
            post.liked = 0
            color = noLikedColor
            likes = -1
        }
        (likeBtn as ImageButton).setColorFilter(ContextCompat.getColor(App.applicationContext(), color))
        App.belveVanApi?.let {
            // Only the third counter is set here. postView sets the first counter and
            // postScreenshot sets the second.
            it.updateSomePost(App.token, post.id, post.type, null, null, likes)?.let { call ->
                call.enqueue(object : Callback<List<PostUpdater>> {
                    override fun onResponse(call: Call<List<PostUpdater>>, response: Response<List<PostUpdater>>) {
                        if (response.isSuccessful) {
                            // it's ok
                        } else {
                            if (response.errorBody() != null) runCatching {
                                val gson = Gson()
                                // An error body that is not a PostUpdater with at least one
                                // entry in error is not logged.
                                val error = gson.fromJson(response.errorBody()!!.charStream(), PostUpdater::class.java)
                                Log.d(this.javaClass.simpleName, "Failed to put a like, error: ${error.error[0]}")
                            }
                        }
                    }

                    override fun onFailure(call: Call<List<PostUpdater>>, t: Throwable) {
                        Log.d(this.javaClass.simpleName, "Failed to put a like, error: ${t.message}")
                    }
                })
            }
        }
    }

    /**
     * Sends a single view (1) for the post. The outcome is only logged and no LiveData changes.
     */
    fun postView(post: Post) {
        App.belveVanApi?.let {
            it.updateSomePost(App.token, post.id, post.type, 1, null, null)?.let { call ->
                call.enqueue(object : Callback<List<PostUpdater>> {
                    override fun onResponse(call: Call<List<PostUpdater>>, response: Response<List<PostUpdater>>) {
                        if (response.isSuccessful) {
                            // it's ok
                        } else {
                            if (response.errorBody() != null) runCatching {
                                val gson = Gson()
                                val error = gson.fromJson(response.errorBody()!!.charStream(), PostUpdater::class.java)
                                Log.d(this.javaClass.simpleName, "Failed to put a view, error: ${error.error[0]}")
                            }
                        }
                    }

                    override fun onFailure(call: Call<List<PostUpdater>>, t: Throwable) {
                        Log.d(this.javaClass.simpleName, "Failed to put a view, error: ${t.message}")
                    }
                })
            }
        }
    }

    /**
     * Sends a single screenshot (1) for the post. As with views, failures are only logged.
     */
    fun postScreenshot(post: Post) {
        App.belveVanApi?.let {
            it.updateSomePost(App.token, post.id, post.type, null, 1, null)?.let { call ->
                call.enqueue(object : Callback<List<PostUpdater>> {
                    override fun onResponse(call: Call<List<PostUpdater>>, response: Response<List<PostUpdater>>) {
                        if (response.isSuccessful) {
                            // it's ok
                        } else {
                            if (response.errorBody() != null) runCatching {
                                val gson = Gson()
                                val error = gson.fromJson(response.errorBody()!!.charStream(), PostUpdater::class.java)
                                Log.d(this.javaClass.simpleName, "Failed to put a screenshot, error: ${error.error[0]}")
                            }
                        }
                    }

                    override fun onFailure(call: Call<List<PostUpdater>>, t: Throwable) {
                        Log.d(this.javaClass.simpleName, "Failed to put a screenshot, error: ${t.message}")
                    }
                })
            }
        }
    }

    /**
     * The type argument defaults to post.type and is the only type sent. The request body is a
     * JSON array holding one PostToDelete.
     */
    fun deletePost(post: Post, type: Int = post.type) {
        val toDelete = mutableListOf<PostToDelete>()
        toDelete.add(PostToDelete(post.id, type))
        App.belveVanApi?.let {
            it.deletePost(App.token, Gson().toJson(toDelete))?.let { call ->
                call.enqueue(object : Callback<SomeResponse> {
                    override fun onFailure(call: Call<SomeResponse>, t: Throwable) {
                        Log.d(this.javaClass.simpleName, "Failed to delete the post, error: ${t.message}")
                    }

                    override fun onResponse(call: Call<SomeResponse>, response: Response<SomeResponse>) {
                        if (response.isSuccessful) {
                            _updatePosts.value = true
                            _updateFeed.value = true
                            // This checks post.type, not the type argument. For example, a post of
                            // type 2 deleted with type 0 refreshes lists but does not close the
                            // screen.
                            if (post.type == 0 || post.type == 1) {
                                _closePost.value = true
                                _closePost.value = false
                            }
                        } else {
                            Log.d(this.javaClass.simpleName, "Failed to delete the post")
                        }
                    }
                })
            }
        }
    }

    /**
     * Takes the raw id and type rather than a Post. On success the user sees a toast with fixed
     * English text.
     */
    fun sendReport(id: Int, type: Int, reason: Int) {
        App.belveVanApi?.let {
            it.sendReport(App.token, id, type, reason)?.let { call ->
                call.enqueue(object : Callback<SomeResponse> {
                    override fun onFailure(call: Call<SomeResponse>, t: Throwable) {
                        Log.d(this.javaClass.simpleName, "Failed to report the post, error: ${t.message}")
                    }

                    override fun onResponse(call: Call<SomeResponse>, response: Response<SomeResponse>) {
                        if (response.isSuccessful) {
                            Toast.makeText(App.applicationContext(), "Report sent", Toast.LENGTH_SHORT).show()
                        } else {
                            Log.d(this.javaClass.simpleName, "Failed to report the post")
                        }
                    }
                })
            }
        }
    }

    /**
     * On success a toast is shown; otherwise the result is only logged and the state stays the
     * same.
     */
    fun archivePost(post: Post) {
        App.belveVanApi?.let {
            it.saveToArchive(App.token, post.id, post.type)?.let { call ->
                call.enqueue(object : Callback<SomeResponse> {
                    override fun onFailure(call: Call<SomeResponse>, t: Throwable) {
                        Log.d(this.javaClass.simpleName, "Failed to archive the post, error: ${t.message}")
                    }

                    override fun onResponse(call: Call<SomeResponse>, response: Response<SomeResponse>) {
                        if (response.isSuccessful) {
                            Toast.makeText(App.applicationContext(), "Post archived", Toast.LENGTH_SHORT).show()
                        } else {
                            Log.d(this.javaClass.simpleName, "Failed to archive the post")
                        }
                    }
                })
            }
        }
    }

    /**
     * Null timers are passed to the API unchanged. On success only updateFeed is raised, and
     * updatePosts is left alone.
     */
    fun repeatPost(post: Post, durationTimer: Int? = null, expirationTimer: Int? = null) {
        App.belveVanApi?.let {
            it.repeatPost(App.token, post.id, post.type, durationTimer, expirationTimer)?.let { call ->
                call.enqueue(object : Callback<SomeResponse> {
                    override fun onFailure(call: Call<SomeResponse>, t: Throwable) {
                        Log.d(this.javaClass.simpleName, "Failed to repeat the post, error: ${t.message}")
                    }

                    override fun onResponse(call: Call<SomeResponse>, response: Response<SomeResponse>) {
                        if (response.isSuccessful) {
                            Log.d(this.javaClass.simpleName, "Post repeated")
                            _updateFeed.value = true
                        } else {
                            Log.d(this.javaClass.simpleName, "Failed to repeat the post")
                        }
                    }
                })
            }
        }
    }

    fun setDuration(sec: Int) { _duration.value = sec }

    /**
     * Hours are not wrapped at 24. For example, 3725 seconds gives 1 h, 2 min, 5 s, which shows as
     * "01:02:05", and 90000 gives "25:00:00".
     */
    fun setExpiration(seconds: Long) {
        val second: Long = seconds.rem(60)
        val minute: Long = seconds.div(60).rem(60)
        val hour: Long = seconds.div(3600)
        expirationSeconds = seconds
        _expiration.value = "${addZero(hour)}:${addZero(minute)}:${addZero(second)}"
    }

    /**
     * Pads values below 10 to two digits; larger values, such as 100 hours, keep all their digits.
     */
    private fun addZero(time: Long) = if (time < 10) "0$time" else "$time"

    /**
     * Closes the post screen with the same one-shot pulse that is used after a 404 or a delete.
     */
    fun closeMediaPost() {
        _closePost.value = true
        _closePost.value = false
    }

    /**
     * Works like postLike, with the same cast and toggle rules, but calls updateSomeMy24Post
     * without a type and expects a single PostUpdater back.
     */
    fun postMy24Like(post: Post, likeBtn: View, likedColor: Int, noLikedColor: Int) {
        var color = likedColor
        var likes = 1
        if (post.liked == 0) {
            post.liked = 1
        } else {
            post.liked = 0
            color = noLikedColor
            likes = -1
        }
        (likeBtn as ImageButton).setColorFilter(ContextCompat.getColor(App.applicationContext(), color))
        App.belveVanApi?.let {
            it.updateSomeMy24Post(App.token, post.id, null, null, likes)?.let { call ->
                call.enqueue(object : Callback<PostUpdater> {
                    override fun onFailure(call: Call<PostUpdater>, t: Throwable) {
                        Log.d(this.javaClass.simpleName, "Failed to put a like, error: ${t.message}")
                    }

                    override fun onResponse(call: Call<PostUpdater>, response: Response<PostUpdater>) {
                        if (response.isSuccessful) {
                            // it's ok
                        } else {
                            if (response.errorBody() != null) runCatching {
                                val gson = Gson()
                                val error = gson.fromJson(response.errorBody()!!.charStream(), PostUpdater::class.java)
                                Log.d(this.javaClass.simpleName, "Failed to put a like, error: ${error.error[0]}")
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * The view count comes from the caller instead of a fixed 1.
     */
    fun postMy24View(post: Post, view: Int) {
        App.belveVanApi?.let {
            it.updateSomeMy24Post(App.token, post.id, view, null, null)?.let { call ->
                call.enqueue(object : Callback<PostUpdater> {
                    override fun onFailure(call: Call<PostUpdater>, t: Throwable) {
                        Log.d(this.javaClass.simpleName, "Failed to put a view, error: ${t.message}")
                    }

                    override fun onResponse(call: Call<PostUpdater>, response: Response<PostUpdater>) {
                        if (response.isSuccessful) {
                            val item = response.body()
                            // The id is set from the local post so observers can match the result
                            // to its post; a null body is published as null.
                            item?.id = post.id
                            _my24PostInfo.value = item
                        }
                        if (!response.isSuccessful) {
                            if (response.errorBody() != null) runCatching {
                                val gson = Gson()
                                val error = gson.fromJson(response.errorBody()!!.charStream(), PostUpdater::class.java)
                                Log.d(this.javaClass.simpleName, "Failed to put a view, error: ${error.error[0]}")
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Stays true once set; nothing here resets it.
     */
    fun onAdapterClose() { _adapterWasClosed.value = true }

    /**
     * Pulsed, so only observers active right now see the true value.
     */
    fun onAdapterOverwrite() {
        _adapterWasOverwritten.value = true
        _adapterWasOverwritten.value = false
    }

    fun onPageChanged() {
        _pageChanged.value = true
        _pageChanged.value = false
    }

    /**
     * Only sets true; repeated calls still notify observers each time.
     */
    fun notifyPostsDataChanged() { _postsDataChanged.value = true }
}
