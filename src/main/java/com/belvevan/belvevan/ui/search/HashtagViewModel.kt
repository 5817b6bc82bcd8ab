/*
 * Fetches the first page of posts for a hashtag through the app's Retrofit API and publishes the
 * list and a loading flag as LiveData for fragments to observe.
 */
package com.belvevan.belvevan.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belvevan.belvevan.App
import com.belvevan.belvevan.models.HashtagMediaResponse
import com.belvevan.belvevan.models.Post
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HashtagViewModel : ViewModel() {
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _posts = MutableLiveData<MutableList<Post>>()
    var posts: LiveData<MutableList<Post>> = _posts

    private var currentHashtag: String? = null

    fun getHashtag(hashtag: String) {
        _loading.value = true
        currentHashtag = hashtag

        // If belveVanApi is null, nothing is enqueued and loading stays true; Retrofit delivers
        // these callbacks on the main thread, so value is set directly.
        App.belveVanApi?.getHashtag(App.token, hashtag, 1)?.enqueue(object : Callback<HashtagMediaResponse?> {
            override fun onResponse(call: Call<HashtagMediaResponse?>, response: Response<HashtagMediaResponse?>) {
                if (response.isSuccessful) {
                    // A null body or photo_video publishes null, replacing any earlier list.
                    _posts.value = response.body()?.photo_video?.toMutableList()
                }
                _loading.value = false
            }

            override fun onFailure(call: Call<HashtagMediaResponse?>, t: Throwable) {
                _loading.value = false
            }

        })
    }

    /**
     * Empties the list in place without setting a new value, so observers are not notified.
     */
    fun clear() {
        _posts.value?.clear()
    }
}
