package com.belvevan.belvevan.ui.feed

import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.belvevan.belvevan.models.History
import com.belvevan.belvevan.models.HistoryCount
import com.belvevan.belvevan.models.HistoryItem
import com.belvevan.belvevan.models.Profile
import com.belvevan.belvevan.models.SomeResponse
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FeedViewModel : ViewModel() {

    var offset = 0

    private val _feedAllString = MutableLiveData<String>()
    var feedAllString = _feedAllString as LiveData<String>
    private val _feedFollowersString = MutableLiveData<String>()
    var feedFollowersString = _feedFollowersString as LiveData<String>
    private val _feedLikesString = MutableLiveData<String>()
    var feedLikesString = _feedLikesString as LiveData<String>
    private val _feedCommentsString = MutableLiveData<String>()
    var feedCommentsString = _feedCommentsString as LiveData<String>

    private val _activeTab = MutableLiveData<View>()
    var activeTab = _activeTab as LiveData<View>

    var historyShowingType = HistoryShowingType.ALL

    private val _feedHistory = MutableLiveData<List<HistoryItem>>()
    var feedHistory = _feedHistory as LiveData<List<HistoryItem>>

    private val _loading = MutableLiveData<Boolean>()
    val loading = _loading as LiveData<Boolean>


    private val _feedUpdated = MutableLiveData<List<HistoryItem>>()
    var feedUpdated = _feedUpdated as LiveData<List<HistoryItem>>

    var historyToRead = mutableListOf<Int>()

    private var historyGeneration = 0

    val limit = 20

    init {
        _feedAllString.value = App.applicationContext().getString(R.string.feed_all)
        _feedFollowersString.value = App.applicationContext().getString(R.string.feed_followers)
        _feedLikesString.value = App.applicationContext().getString(R.string.feed_likes)
        _feedCommentsString.value = App.applicationContext().getString(R.string.feed_comments)

        getNewHistoryCount()

    }

    fun getNewHistoryCount() {
        App.belveVanApi?.getHistoryCount(App.token, 1)
            ?.enqueue(object : Callback<HistoryCount> {
                override fun onFailure(call: Call<HistoryCount>, t: Throwable) {
                }

                override fun onResponse(call: Call<HistoryCount>, response: Response<HistoryCount>) {
                    if (response.isSuccessful) {
                        if (response.body()?.all!! > 0) {
                            _feedAllString.value = App.applicationContext().getString(R.string.feed_all_d, response.body()?.all.toString())
                        } else {
                            _feedAllString.value = App.applicationContext().getString(R.string.feed_all)
                        }
                        if (response.body()?.followers!! > 0) {
                            _feedFollowersString.value = App.applicationContext().getString(R.string.feed_followers_d, response.body()?.followers.toString())
                        } else {
                            _feedFollowersString.value = App.applicationContext().getString(R.string.feed_followers)
                        }
                        if (response.body()?.likes!! > 0) {
                            _feedLikesString.value = App.applicationContext().getString(R.string.feed_likes_d, response.body()?.likes.toString())
                        } else {
                            _feedLikesString.value = App.applicationContext().getString(R.string.feed_likes)
                        }
                        if (response.body()?.comments!! > 0) {
                            _feedCommentsString.value = App.applicationContext().getString(R.string.feed_comments_d, response.body()?.comments.toString())
                        } else {
                            _feedCommentsString.value = App.applicationContext().getString(R.string.feed_comments)
                        }
                    }
                }
            })
    }


    fun getHistory(filter: Int = 0) {
        _loading.value = true
        val requestOffset = offset
        val requestGeneration = historyGeneration
        App.belveVanApi?.getHistory(App.token, offset, limit, filter, 0)
            ?.enqueue(object : Callback<History> {
                override fun onFailure(call: Call<History>, t: Throwable) {
                    if (requestGeneration != historyGeneration) return
                    if (requestOffset > 0 && offset == requestOffset) offset -= limit
                    _loading.value = false
                }

                override fun onResponse(call: Call<History>, response: Response<History>) {
                    if (requestGeneration != historyGeneration) return
                    if (response.isSuccessful) {
                        if (requestOffset == 0) {
                            _feedHistory.value = response.body()?.history!!
                        } else {
                            _feedHistory.value?.let {
                                (it as MutableList<HistoryItem>).addAll(response.body()?.history!!)
                            }
                            _feedUpdated.value = response.body()?.history!!
                        }
                    } else {
                        if (requestOffset > 0 && offset == requestOffset) offset -= limit
                        Toast.makeText(App.applicationContext(), "Failed to get the history", Toast.LENGTH_SHORT).show()
                    }
                    _loading.value = false
                }
            })
    }

    fun addFollowing(id: Int) {
        App.belveVanApi?.addFollowing(App.token, id)?.enqueue(object : Callback<Profile> {
            override fun onFailure(call: Call<Profile>, t: Throwable) {
                Toast.makeText(
                    App.applicationContext(), App.applicationContext().getString(
                        R.string.something_went_wrong
                    ), Toast.LENGTH_SHORT
                ).show()
            }

            override fun onResponse(call: Call<Profile>, response: Response<Profile>) {
                changeHistoryShowingType(historyShowingType)
            }
        })
    }

    fun deleteFollowing(id: Int) {
        App.belveVanApi?.deleteFollowing(App.token, id)?.enqueue(object : Callback<Profile> {
            override fun onFailure(call: Call<Profile>, t: Throwable) {
                Toast.makeText(
                    App.applicationContext(), App.applicationContext().getString(
                        R.string.something_went_wrong
                    ), Toast.LENGTH_SHORT
                ).show()
            }

            override fun onResponse(call: Call<Profile>, response: Response<Profile>) {
                changeHistoryShowingType(historyShowingType)
            }
        })
    }

    fun readHistory() {
        if (historyToRead.size > 0) {
            App.belveVanApi?.readHistory(App.token, Gson().toJson(historyToRead))
                ?.enqueue(object : Callback<SomeResponse> {
                    override fun onFailure(call: Call<SomeResponse>, t: Throwable) {
                        Log.d(javaClass.simpleName, "History was not read, error: ${t.message}")
                    }

                    override fun onResponse(
                        call: Call<SomeResponse>,
                        response: Response<SomeResponse>
                    ) {
                        if (response.isSuccessful) {
                            Log.d(javaClass.simpleName, "History was read successfully")
                        }
                    }
                })
            historyToRead.clear()
        }
    }

    fun onTabClick(view: View) {
        _activeTab.value = view
    }

    fun changeHistoryShowingType(type: HistoryShowingType) {
        historyShowingType = type
        historyGeneration++
        offset = 0
        setHistoryByShowingType()
    }

    private fun setHistoryByShowingType() {
        when (historyShowingType) {
            HistoryShowingType.ALL -> {
                getHistory(0)
            }
            HistoryShowingType.FOLLOWERS -> {
                getHistory(1)
            }
            HistoryShowingType.LIKES -> {
                getHistory(2)
            }
            HistoryShowingType.COMMENTS -> {
                getHistory(3)
            }
        }
    }

    fun goToNextPage() {
        offset += limit
        setHistoryByShowingType()
    }

}
