/*
 * Holds the follower and following lists, a follow-change signal and a loading flag as LiveData,
 * all filled by Retrofit calls through App.belveVanApi with App.token. Fetches and search send
 * profileId, so setProfileId has to run first or null is sent. Search replaces both lists from one
 * response and cancels any earlier search. Follow and unfollow refetch both lists on success, and
 * a toast reports errors. Retrofit on Android runs the callbacks on the main thread, which is why
 * setting .value directly works.
 */
package com.belvevan.belvevan.ui.profile

import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.belvevan.belvevan.models.Follower
import com.belvevan.belvevan.models.Followers
import com.belvevan.belvevan.models.Following
import com.belvevan.belvevan.models.Profile
import com.belvevan.belvevan.models.ProfileSearchResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FlsFlgViewModel: ViewModel() {

    /**
     * A null value means the server answered but the body or its list was missing.
     */
    private val _followers = MutableLiveData<MutableList<Follower>?>()
    var followers: LiveData<MutableList<Follower>?> = _followers

    private val _following = MutableLiveData<MutableList<Follower>?>()
    var following: LiveData<MutableList<Follower>?> = _following

    private val _followUnfollow = MutableLiveData<Boolean>()
    var followUnfollow: LiveData<Boolean> = _followUnfollow

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /**
     * Null until setProfileId is called, and sent to the server as-is.
     */
    private var profileId: Int? = null

    /**
     * Keeps the last search call so that a newer search can cancel it.
     */
    private var searchCall: Call<ProfileSearchResponse>? = null

    fun setProfileId(id: Int?) {
        profileId = id
    }


    /**
     * loading goes true before the request and back to false on either response or failure.
     */
    fun getFollowers() {
        _loading.value = true

        val response = App.belveVanApi?.getFollowers(App.token,profileId)
        // If belveVanApi is null, no request is sent and loading is not reset.
        if (response != null) {
            response.enqueue(object : Callback<Followers> {
                override fun onFailure(call: Call<Followers>, t: Throwable) {
                   _loading.value = false
                }
                override fun onResponse(call: Call<Followers>, response: Response<Followers>) {
                    if(response.isSuccessful) {
                        // A non-success status keeps the old list, while a successful response
                        // with no body sets null.
                        _followers.value = response.body()?.followers?.toMutableList()
                    }
                    _loading.value = false
                }
            })
        }

    }

    fun getFollowing() {
        _loading.value = true

        val response = App.belveVanApi?.getFollowing(App.token,profileId)
        if (response != null) {
            response.enqueue(object : Callback<Following> {
                override fun onFailure(call: Call<Following>, t: Throwable) {
                    _loading.value = false
                }
                override fun onResponse(call: Call<Following>, response: Response<Following>) {
                    if(response.isSuccessful) {
                        // Same handling as getFollowers, but it fills the following list.
                        _following.value = response.body()?.following?.toMutableList()
                    }
                    _loading.value = false
                }
            })
        }

    }


    fun searchFlsFlg(username: String) {
        _loading.value = true

        // Retrofit delivers a cancelled call to onFailure, never onResponse, so an older search
        // cannot overwrite the results of a newer one.
        searchCall?.cancel()
        val response = App.belveVanApi?.searchFlsFlg(App.token,username,profileId)
        searchCall = response
        if (response != null) {
            response.enqueue(object : Callback<ProfileSearchResponse> {
                override fun onFailure(call: Call<ProfileSearchResponse>, t: Throwable) {
                    _loading.value = false
                }
                override fun onResponse(call: Call<ProfileSearchResponse>, response: Response<ProfileSearchResponse>) {
                    if(response.isSuccessful) {
                        // One response feeds both tabs, the followers from followers and the
                        // following from followings.
                        _followers.value = response.body()?.followers?.toMutableList()
                        _following.value = response.body()?.followings?.toMutableList()
                    }
                    _loading.value = false
                }
            })
        }

    }



    /**
     * Leaves the loading flag alone; only the two refetches it triggers on success set it.
     */
    fun addFollowing(id: Int){
        val response = App.belveVanApi?.addFollowing(App.token,id)
        if (response != null) {
            response.enqueue(object : Callback<Profile> {
                override fun onFailure(call: Call<Profile>, t: Throwable) {
                    Toast.makeText(App.applicationContext(),App.applicationContext().getString(R.string.something_went_wrong),Toast.LENGTH_SHORT).show()
                }
                // On an error status the toast is shown and the lists are not refreshed.
                override fun onResponse(call: Call<Profile>, response: Response<Profile>) {
                    if (!response.isSuccessful) {
                        Toast.makeText(App.applicationContext(),App.applicationContext().getString(R.string.something_went_wrong),Toast.LENGTH_SHORT).show()
                        return
                    }
                    // Refetches both lists so that both tabs show the new relationship before the
                    // signal fires.
                    getFollowers()
                    getFollowing()
                    // It is only ever set to true, but LiveData dispatches every setValue, so
                    // observers still see each successful change.
                    _followUnfollow.value = true
                }
            })
        }
    }

    /**
     * Mirrors addFollowing for unfollowing: a toast on failure, and on success both lists are
     * refetched and followUnfollow is set to true.
     */
    fun deleteFollowing(id: Int){
        val response = App.belveVanApi?.deleteFollowing(App.token,id)
        if (response != null) {
            response.enqueue(object : Callback<Profile> {
                override fun onFailure(call: Call<Profile>, t: Throwable) {
                    Toast.makeText(App.applicationContext(),App.applicationContext().getString(R.string.something_went_wrong),Toast.LENGTH_SHORT).show()
                }
                override fun onResponse(call: Call<Profile>, response: Response<Profile>) {
                    if (!response.isSuccessful) {
                        Toast.makeText(App.applicationContext(),App.applicationContext().getString(R.string.something_went_wrong),Toast.LENGTH_SHORT).show()
                        return
                    }
                    getFollowing()
                    getFollowers()
                    _followUnfollow.value = true
                }
            })
        }
    }
}
