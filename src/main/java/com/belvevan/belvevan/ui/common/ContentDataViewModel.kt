/*
 * Loads, for one post, the users who liked it, viewed it or took a screenshot of it, and exposes
 * the results through LiveData for the UI to observe. Each fetch method sets loading to true and
 * enqueues an asynchronous Retrofit call. The callback then clears loading, whether the call
 * succeeded, failed or returned an HTTP error. A successful body goes through prepareUsers, which
 * keeps only the users matching the requested ContentDataType and publishes them to users.
 * editPost sends changed counters for a post and raises postEdited when the server accepts the
 * change.
 */
package com.belvevan.belvevan.ui.common

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belvevan.belvevan.App
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.models.SomeResponse
import com.belvevan.belvevan.models.UserContentData
import com.belvevan.belvevan.models.UsersContentDataResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContentDataViewModel : ViewModel() {

    private val _users = MutableLiveData<List<UserContentData>>()
    var users: LiveData<List<UserContentData>> = _users

    /**
     * True from the moment a fetch is enqueued until its callback runs.
     */
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /**
     * Only ever set to true in this class, so observers see each accepted edit as a new true
     * value.
     */
    private val _postEdited = MutableLiveData<Boolean>()
    var postEdited: LiveData<Boolean> = _postEdited

    /**
     * The username is forwarded to the API as is and may be null, while dataType only decides how
     * the returned list is filtered.
     */
    fun getUsersContentData(post: Post, username: String?, dataType: ContentDataType) {
        _loading.value = true
        App.belveVanApi?.getContentData(App.token, post.id, post.type, username)?.enqueue(object : Callback<UsersContentDataResponse> {

            override fun onFailure(call: Call<UsersContentDataResponse>, t: Throwable) {
                Toast.makeText(App.applicationContext(), "Failed to load data", Toast.LENGTH_SHORT).show()
                _loading.value = false
            }

            override fun onResponse(call: Call<UsersContentDataResponse>, response: Response<UsersContentDataResponse>) {
                if (response.isSuccessful) {
                    // A successful response must carry a users list, which is filtered before it
                    // reaches the observers.
                    prepareUsers(response.body()?.users!!, dataType)
                } else {
                    Toast.makeText(App.applicationContext(), "Failed to load data, server error", Toast.LENGTH_SHORT).show()
                }
                // Cleared after both an accepted response and an HTTP error, so a spinner bound to
                // loading stops in either case.
                _loading.value = false
            }

        })
    }

    /**
     * Follows the same flow as getUsersContentData, including filtering and loading handling, but
     * calls the getMy24ContentData endpoint instead.
     */
    fun getUsersMy24ContentData(post: Post, username: String?, dataType: ContentDataType) {
        _loading.value = true
        App.belveVanApi?.getMy24ContentData(App.token, post.id, post.type, username)?.enqueue(object : Callback<UsersContentDataResponse> {

            override fun onFailure(call: Call<UsersContentDataResponse>, t: Throwable) {
                Toast.makeText(App.applicationContext(), "Failed to load data", Toast.LENGTH_SHORT).show()
                _loading.value = false
            }

            override fun onResponse(call: Call<UsersContentDataResponse>, response: Response<UsersContentDataResponse>) {
                if (response.isSuccessful) {
                    prepareUsers(response.body()?.users!!, dataType)
                } else {
                    Toast.makeText(App.applicationContext(), "Failed to load data, server error", Toast.LENGTH_SHORT).show()
                }
                _loading.value = false
            }

        })
    }

    /**
     * Builds a fresh list on every call. For example, given users A (like=1, view=0) and B
     * (like=0, view=1), LIKE yields [A] and VIEW yields [B]. A flag must equal exactly 1 to count.
     */
    private fun prepareUsers(users: List<UserContentData>, dataType: ContentDataType) {
        val usersList = mutableListOf<UserContentData>()

        when(dataType) {
            ContentDataType.LIKE -> usersList.addAll(users.filter { it.like == 1 })
            ContentDataType.VIEW -> usersList.addAll(users.filter { it.view == 1 })
            ContentDataType.SCREENSHOT -> usersList.addAll(users.filter { it.screenshot == 1 })
        }

        // Replaces the whole list, and publishes an empty list when no user matches the flag.
        _users.value = usersList
    }

    /**
     * Each counter defaults to null and is passed to the API unchanged, so a caller supplies only
     * the counters it wants to send.
     */
    fun editPost(post: Post, likes: Int? = null, views: Int? = null, comments: Int? = null) {
        App.belveVanApi?.editPost(App.token, post.id, post.type, likes, views, comments)?.enqueue(object : Callback<SomeResponse> {

            override fun onFailure(call: Call<SomeResponse>, t: Throwable) {
                // A network failure is only logged and leaves postEdited untouched.
                Log.d(this.javaClass.simpleName, "Failed to edit the post, error: ${t.message}")
            }

            override fun onResponse(call: Call<SomeResponse>, response: Response<SomeResponse>) {

                if (response.isSuccessful) {
                    _postEdited.value = true
                } else {
                    Toast.makeText(App.applicationContext(), "Failed to edit the post", Toast.LENGTH_SHORT).show()
                }
            }

        })
    }


}
