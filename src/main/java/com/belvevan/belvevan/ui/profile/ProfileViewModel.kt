/*
 * Holds the profile screen's state as LiveData and fills it from asynchronous Retrofit calls made
 * through App.belveVanApi with App.token. getProfile, getProfileId and getPosts raise loading
 * before their request, and their callbacks publish a result or a localized error and then clear
 * it. Follow, unfollow and block requests refresh the shown profile by calling getProfile again.
 * Posts are paged by offset and limit: goToNextPage advances the offset and refetches, the first
 * page replaces posts, and later pages are appended to it and also published alone through
 * postsUpdate.
 */
package com.belvevan.belvevan.ui.profile

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.belvevan.belvevan.models.Follower
import com.belvevan.belvevan.models.My24Response
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.models.Profile
import com.belvevan.belvevan.models.SomeResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileViewModel : ViewModel() {

    /**
     * Each state is written through a private MutableLiveData and exposed to observers as a
     * read-only LiveData view of the same object.
     */
    private val _profile = MutableLiveData<Profile>()
    var profile: LiveData<Profile> = _profile

    private val _posts = MutableLiveData<List<Post>>()
    var posts: LiveData<List<Post>> = _posts

    private val _my24Posts = MutableLiveData<List<Post>>()
    var my24Posts: LiveData<List<Post>> = _my24Posts

    /**
     * Carries only the most recently fetched page after the first, so a list adapter can append it
     * instead of rebinding the whole list.
     */
    private val _postsUpdated = MutableLiveData<List<Post>>()
    var postsUpdate: LiveData<List<Post>> = _postsUpdated

    private val _followers = MutableLiveData<List<Follower>>()
    var followers: LiveData<List<Follower>> = _followers

    private val _following = MutableLiveData<List<Follower>>()
    var following: LiveData<List<Follower>> = _following

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error

    /**
     * Page size in items, used both as the request limit and as the step by which offset moves
     * between pages.
     */
    val limit = 3000
    /**
     * Item offset of the page being requested; goToNextPage raises it and getPosts lowers it again
     * when that page fails.
     */
    var offset = 0

    /**
     * A successful body replaces profile, a 401 posts the user-not-found message, and any other
     * error status only clears loading without an error.
     */
    fun getProfile(id:Int?) {
        _loading.value = true
        App.belveVanApi?.getUserProfile(App.token, id)?.enqueue(object : Callback<Profile> {
            override fun onFailure(call: Call<Profile>, t: Throwable) {
                _error.value = App.applicationContext().getString(R.string.something_went_wrong)
                _loading.value = false
            }

            override fun onResponse(call: Call<Profile>, response: Response<Profile>) {
                if (response.isSuccessful)
                    _profile.value = response.body()
                else if (response.code() == 401)
                    _error.value = App.applicationContext().getString(R.string.error_user_not_found)
                _loading.value = false
            }
        })
    }

    /**
     * Resolves a username to an id and chains into getProfile, which sets loading again and clears
     * it when done, so loading stays true across both requests; a missing body passes a null id
     * on.
     */
    fun getProfileId(username: String){
        _loading.value = true
        App.belveVanApi?.getIdByUsername(App.token, username)?.enqueue(object : Callback<SomeResponse> {
            override fun onFailure(call: Call<SomeResponse>, t: Throwable) {
                _error.value = App.applicationContext().getString(R.string.something_went_wrong)
                _loading.value = false
            }

            override fun onResponse(call: Call<SomeResponse>, response: Response<SomeResponse>) {
                if (response.isSuccessful) {
                   getProfile(response.body()?.id)
                }
                else _loading.value = false
            }
        })
    }

    /**
     * Requests the page at the current offset; a null id is passed to the API unchanged.
     */
    fun getPosts(id:Int?) {
        _loading.value = true
        App.belveVanApi?.getPhotoVideo(App.token, id, offset, limit)?.enqueue(object : Callback<List<Post>> {
            override fun onFailure(call: Call<List<Post>>, t: Throwable) {
                // Rolls the offset back so a later goToNextPage asks for the same page again:
                // after one goToNextPage the offset is 3000 and a failure returns it to 0, while
                // on the first page the >= check keeps it from going to -3000.
                if (offset >= limit) offset -= limit
                _error.value = App.applicationContext().getString(R.string.something_went_wrong)
                _loading.value = false
            }

            override fun onResponse(call: Call<List<Post>>, response: Response<List<Post>>) {
                if (response.isSuccessful) {
                    // Offset 0 means the first page, so the list is replaced rather than extended.
                    if (offset == 0)
                        _posts.value = response.body()
                    else {
                        // Next page: append to the existing list in place and publish only the new items
                        if (_posts.value != null)
                            (_posts.value as MutableList<Post>).addAll(response.body()!!)
                        _postsUpdated.value = response.body()
                    }
                }
                else if (response.code() == 401)
                    _error.value = App.applicationContext().getString(R.string.error_user_not_found)

                // Same rollback as in onFailure, applied when the server answers with an error
                // status.
                if (!response.isSuccessful && offset >= limit) offset -= limit
                _loading.value = false
            }
        })
    }

    /**
     * Unlike the other loaders this leaves loading untouched, and both failures and error statuses
     * leave my24Posts as it was.
     */
    fun getMy24Posts(id:Int?) {
        App.belveVanApi?.getMy24(App.token, id)?.enqueue(object : Callback<My24Response> {
            override fun onResponse(call: Call<My24Response>, response: Response<My24Response>) {
                if (response.isSuccessful) {
                    _my24Posts.value = response.body()?.my24

                }
            }

            override fun onFailure(call: Call<My24Response>, t: Throwable) {
            }
        })

    }

    /**
     * The profile is refetched whatever status the server returns; only a transport failure shows
     * the toast.
     */
    fun addFollowing(id: Int) {
        App.belveVanApi?.addFollowing(App.token, id)?.enqueue(object : Callback<Profile> {
            override fun onFailure(call: Call<Profile>, t: Throwable) {
                Toast.makeText(
                    App.applicationContext(),
                    App.applicationContext().getString(R.string.something_went_wrong),
                    Toast.LENGTH_SHORT
                ).show()
            }

            override fun onResponse(call: Call<Profile>, response: Response<Profile>) {
                getProfile(id)
            }
        })
    }

    /**
     * Mirrors addFollowing: any response triggers a refetch of the profile, and a transport
     * failure shows a toast.
     */
    fun deleteFollowing(id: Int) {
        App.belveVanApi?.deleteFollowing(App.token, id)?.enqueue(object : Callback<Profile> {
            override fun onFailure(call: Call<Profile>, t: Throwable) {
                Toast.makeText(
                    App.applicationContext(),
                    App.applicationContext().getString(R.string.something_went_wrong),
                    Toast.LENGTH_SHORT
                ).show()
            }

            override fun onResponse(call: Call<Profile>, response: Response<Profile>) {
                getProfile(id)
            }
        })
    }

    /**
     * subscribe 1 turns notifications on and 0 off; a successful call with any other value shows
     * nothing, and failures are only logged.
     */
    fun postNotify(id: Int, subscribe: Int){
        App.belveVanApi?.postNotify(App.token, id, subscribe)?.enqueue(object : Callback<SomeResponse> {
            override fun onFailure(call: Call<SomeResponse>, t: Throwable) {
                Log.d(javaClass.simpleName, "Failed to change notification to user, error: ${t.message}")
            }

            override fun onResponse(call: Call<SomeResponse>, response: Response<SomeResponse>) {
                if (response.isSuccessful) {
                    when (subscribe) {
                        0 -> Toast.makeText(App.applicationContext(), "Notifications turned off", Toast.LENGTH_SHORT).show()
                        1 -> Toast.makeText(App.applicationContext(), "Notifications turned on", Toast.LENGTH_SHORT).show()
                    }
                } else Log.d(javaClass.simpleName, "Failed to change notification to user")
            }
        })
    }

    /**
     * state 1 blocks and 0 unblocks; a success shows the matching toast and refreshes the profile,
     * while an error status is only logged.
     */
    fun block(id: Int, state: Int) {
        App.belveVanApi?.blockUser(App.token, id, state)?.enqueue(object : Callback<Profile>{
            override fun onFailure(call: Call<Profile>, t: Throwable) {
                Toast.makeText(App.applicationContext(), App.applicationContext().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<Profile>, response: Response<Profile>) {
                if (response.isSuccessful) {
                    when (state) {
                        0 -> Toast.makeText(App.applicationContext(), "User unblocked", Toast.LENGTH_SHORT).show()
                        1 -> Toast.makeText(App.applicationContext(), "User blocked", Toast.LENGTH_SHORT).show()
                    }
                    getProfile(id)
                } else Log.d(javaClass.simpleName, "Failed to block/unblock user")
            }
        })
    }

    /**
     * For example, offset 0 becomes 3000 and the next 3000 posts are requested for the loaded
     * profile; before any profile has loaded the id passed is null.
     */
    fun goToNextPage() {
        offset += limit
        getPosts(_profile.value?.id)
    }
}
