/*
 * Holds the home screen's feed state and exposes it to views as read-only LiveData, each backed by
 * a private mutable field. getHomeFeed pages through the API using offset and limit. A response at
 * offset 0 replaces the feed and triggers a per-user grouping, later pages are appended in place,
 * and a whole-feed refresh goes to a separate stream. goToNextPage advances offset before
 * fetching, and a failed page request steps it back so the next attempt repeats that page. The
 * remaining methods pass one-off UI events, such as shown or expired posts, fragment closes and
 * screenshots, on to observers.
 */
package com.belvevan.belvevan.ui.home

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.belvevan.belvevan.models.HomeFeedUserItem
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.models.PostsFeed
import com.belvevan.belvevan.models.Profile

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeViewModel : ViewModel() {
    private val _feed = MutableLiveData<MutableList<Post>>()
    var feed: LiveData<MutableList<Post>> = _feed

    private val _error = MutableLiveData<String>()
    val error: LiveData<String>
        get() {
            return _error
        }

    private val _noInternet = MutableLiveData<Boolean>()
    val noInternet: LiveData<Boolean> = _noInternet

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _feedType = MutableLiveData<FeedType>()
    var feedType: LiveData<FeedType> = _feedType

    private val _feedByUsers = MutableLiveData<MutableList<HomeFeedUserItem>>()
    var feedByUsers: LiveData<MutableList<HomeFeedUserItem>> = _feedByUsers

    private val _feedUpdated = MutableLiveData<Boolean>()
    var feedUpdated: LiveData<Boolean> = _feedUpdated

    private val _feedWithChanges = MutableLiveData<MutableList<Post>>()
    var feedWithChanges: LiveData<MutableList<Post>> = _feedWithChanges

    private val _profile = MutableLiveData<Profile>()
    var profile: LiveData<Profile> = _profile

    /**
     * Start index of the latest page request; goToNextPage adds limit to it and rollBackPage
     * subtracts it again when that page fails.
     */
    var offset = 0
    val limit = 3000

    private val _postShown = MutableLiveData<Post?>()
    var postShown: LiveData<Post?> = _postShown

    private val _postExpired = MutableLiveData<Post?>()
    var postExpired: LiveData<Post?> = _postExpired

    private val _mediaFragmentClose = MutableLiveData<Boolean>()
    var mediaFragmentClose: LiveData<Boolean> = _mediaFragmentClose

    private val _mediaDetailedFragmentClose = MutableLiveData<Boolean>()
    var mediaDetailedFragmentClose: LiveData<Boolean> = _mediaDetailedFragmentClose

    private val _detectedScreenshot = MutableLiveData<String>()
    var detectedScreenshot: LiveData<String> = _detectedScreenshot

    private val _updatePost = MutableLiveData<Boolean>()
    var updatePost: LiveData<Boolean> = _updatePost


    /**
     * Defaults are evaluated at call time, so a plain call fetches the page at the current offset.
     * Retrofit delivers callbacks on the Android main thread, which is why setValue is used
     * directly inside them.
     */
    fun getHomeFeed(ofs: Int = offset, lim: Int = limit, updateWhole: Boolean = false) {
        _loading.value = true
        App.belveVanApi?.getHomeFeed(App.token, 1, ofs, lim)?.enqueue(object : Callback<PostsFeed> {
            override fun onResponse(call: Call<PostsFeed>, response: Response<PostsFeed>) {
                if (response.isSuccessful) {
                    if (updateWhole)
                        _feedWithChanges.value = response.body()?.feed?.toMutableList()
                    else
                        if (offset == 0) {
                            _feed.value = response.body()?.feed?.toMutableList()
                            loadHomeFeedByUsers()
                        } else {
                            // Appends into the list already held by _feed without a new setValue,
                            // so feed observers are not notified; _feedUpdated signals the change
                            // instead.
                            _feed.value?.addAll(response.body()?.feed ?: throw NullPointerException())
                            _feedUpdated.value = true
                        }
                } else {
                    rollBackPage(ofs, lim, updateWhole)
                    // Only a 401 sets an error message; other unsuccessful codes just roll back
                    // and end loading.
                    if (response.code() == 401)
                        _error.value = App.applicationContext().getString(R.string.error_user_not_found)
                }
                _loading.value = false
            }

            override fun onFailure(call: Call<PostsFeed>, t: Throwable) {
                rollBackPage(ofs, lim, updateWhole)
                _error.value = App.applicationContext().getString(R.string.something_went_wrong)
                _loading.value = false
                if (t is IOException) {
                    // Active observers receive true and then false, leaving the stored value false
                    // so an observer attached later does not replay the alert.
                    _noInternet.value = true
                    _noInternet.value = false
                }
            }
        })
    }

    // Undoes the offset step taken for a page that was not appended.
    private fun rollBackPage(ofs: Int, lim: Int, updateWhole: Boolean) {
        // Only a paged request beyond the first page is rolled back, and only if offset still
        // equals ofs, meaning no newer page request has moved it. Example: offset is 3000 after
        // goToNextPage, the call fails, and offset returns to 0.
        if (!updateWhole && ofs > 0 && offset == ofs)
            offset -= lim
    }

    /**
     * Ids other than the three feed buttons leave the feed type unchanged.
     */
    fun changeFeedType(view: View) {
        when (view.id) {
            R.id.feedToBigBtn -> _feedType.value = FeedType.BIG
            R.id.feedToSmallBtn -> _feedType.value = FeedType.SMALL
            R.id.feedToUsersBtn -> _feedType.value = FeedType.BY_USERS
        }
    }

    // Builds one item per user from the current feed, keeping the first post of each user
    fun loadHomeFeedByUsers() {
        // Runs on an IO thread, so the result is published with postValue; _feed.value is read
        // once at the start, and a null feed yields an empty list.
        GlobalScope.launch(Dispatchers.IO) {
            val feedByUser = mutableListOf<HomeFeedUserItem>()
            for (post in _feed.value ?: emptyList<Post>())
                // A linear search per post keeps only the first post of each user_id, in feed
                // order, so posts by users A, B, A give two items: A, then B.
                if (!feedByUser.any { i -> i.id == post.user_id })
                    // The media kind is "photo" when the post's cover is empty and "video"
                    // otherwise.
                    feedByUser.add(
                        HomeFeedUserItem(
                            post.user_id,
                            post.fullname,
                            post.photo,
                            post.online,
                            post.isVerified,
                            post.upload_time,
                            if (post.cover.isEmpty()) "photo" else "video"
                        )
                    )
            _feedByUsers.postValue(feedByUser)
        }

    }

    fun goToNextPage() {
        offset += limit
        getHomeFeed()
    }

    fun updateWholeFeed() {
        // Re-requests everything loaded so far in one call from index 0: with offset 6000 and
        // limit 3000 it asks for 9000 items. The result goes to feedWithChanges, and offset and
        // feed stay untouched, since rollBackPage skips whole-feed requests.
        getHomeFeed(0, offset + limit, true)
    }

    fun onPostShowing(post: Post) {
        _postShown.value = post
    }

    fun onPostExpired(post: Post){
        _postExpired.value = post
    }

    fun closeMediaFragment(event: Boolean) {
        _mediaFragmentClose.value = event
    }

    fun closeMediaDetailedFragment(event: Boolean) {
        _mediaDetailedFragmentClose.value = event
    }

    fun screenshotDetected(data: String) {
        _detectedScreenshot.value = data
        // Reset so the same event is not delivered again
        _detectedScreenshot.value = null
    }

    fun getMyProfile() {
        // Passes null as the second argument; failures and unsuccessful responses leave profile
        // unchanged.
        App.belveVanApi?.getUserProfile(App.token, null)?.enqueue(object : Callback<Profile>{
            override fun onResponse(call: Call<Profile>, response: Response<Profile>){
                if (response.isSuccessful)
                    _profile.value = response.body()
            }
            override fun onFailure(call: Call<Profile>, t: Throwable){}
        })
    }

    fun needToUpdatePost(state: Boolean){
        _updatePost.value = state
    }

}
