/*
 * Runs explore, people and tag searches through the app's API client and publishes the results as
 * LiveData for the search screens. People and tag searches page by an offset that grows by limit:
 * the first page, at offset 0, replaces the list, while later pages are appended in place to the
 * list already published, and only the new page is posted on the matching update stream. Each
 * search stores its term, so goToNextPage, updatePeopleList and goToNextTagsPage need an earlier
 * searchPeople or searchTags call, or the lateinit read throws. Loading flags go true before each
 * request and back to false in both callbacks.
 */
package com.belvevan.belvevan.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belvevan.belvevan.App
import com.belvevan.belvevan.models.ExploringResponse
import com.belvevan.belvevan.models.Follower
import com.belvevan.belvevan.models.Hashtag
import com.belvevan.belvevan.models.HashtagSearchResponse
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.models.ProfileSearchResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchViewModel: ViewModel() {
    private val _people = MutableLiveData<List<Follower>>()
    var people: LiveData<List<Follower>> = _people

    private val _peopleUpdated = MutableLiveData<List<Follower>>()
    var peopleUpdate: LiveData<List<Follower>> = _peopleUpdated

    private val _peopleWithChanges = MutableLiveData<List<Follower>>()
    var peopleWithChanges: LiveData<List<Follower>> = _peopleWithChanges

    private val _exploring = MutableLiveData<List<Post>>()
    var exploring: LiveData<List<Post>> = _exploring

    private val _tags = MutableLiveData<List<Hashtag>>()
    var tags: LiveData<List<Hashtag>> = _tags

    private val _tagsUpdated = MutableLiveData<List<Hashtag>>()
    var tagsUpdate: LiveData<List<Hashtag>> = _tagsUpdated

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _exploringLoading = MutableLiveData<Boolean>()
    val exploringLoading: LiveData<Boolean> = _exploringLoading

    var offset = 0
    var offsetTags = 0
    val limit = 50

    private lateinit var currentTag: String
    private lateinit var currentUsername: String

    private val _selectedUserToMention = MutableLiveData<Follower>()
    var selectedUserToMention: LiveData<Follower> = _selectedUserToMention

    fun fetchExploring() {
        _exploringLoading.value = true

        App.belveVanApi?.getExploring(App.token)?.enqueue(object : Callback<ExploringResponse> {
            override fun onFailure(call: Call<ExploringResponse>, t: Throwable) {
                _exploringLoading.value = false
            }

            override fun onResponse(
                call: Call<ExploringResponse>,
                response: Response<ExploringResponse>
            ) {
                // The explore list is replaced only on success, so a failed request keeps the
                // previous posts.
                if (response.isSuccessful) {
                    _exploring.value = response.body()?.exploring
                }

                _exploringLoading.value = false
            }
        })
    }

    fun searchPeople(username: String, off: Int = offset, lim: Int = limit, update: Boolean = false) {
        _loading.value = true
        currentUsername = username

        App.belveVanApi?.searchPeople(App.token, username, off, lim)
            ?.enqueue(object : Callback<ProfileSearchResponse> {
                override fun onFailure(call: Call<ProfileSearchResponse>, t: Throwable) {
                    // A failed page fetch undoes the step taken by goToNextPage, so a retry asks
                    // for the same page. For example, offset 100 with limit 50 goes back to 50. An
                    // offset of 0 is left alone.
                    if (!update && offset >= limit) offset -= limit
                    _loading.value = false
                }

                override fun onResponse(
                    call: Call<ProfileSearchResponse>,
                    response: Response<ProfileSearchResponse>
                ) {
                    if (response.isSuccessful) {
                        if (update) {
                            _peopleWithChanges.value = response.body()?.profiles
                        } else {
                            // This branches on the field offset, not on the off argument.
                            if (offset == 0) {
                                _people.value = response.body()?.profiles
                            } else {
                                (_people.value as MutableList<Follower>?)?.addAll(
                                    response.body()?.profiles!!
                                )
                                // Observers already hold the appended list, so they only need this
                                // signal to redraw.
                                _peopleUpdated.value = response.body()?.profiles
                            }
                        }
                    }

                    // Same rollback as on failure, here for a response that came back
                    // unsuccessful.
                    if (!update && !response.isSuccessful && offset >= limit) offset -= limit
                    _loading.value = false
                }
            })
    }

    fun searchTags(tag: String) {
        _loading.value = true
        currentTag = tag

        App.belveVanApi?.searchTags(App.token, tag, offsetTags, limit)
            ?.enqueue(object : Callback<HashtagSearchResponse> {
                override fun onFailure(call: Call<HashtagSearchResponse>, t: Throwable) {
                    _loading.value = false
                }

                override fun onResponse(
                    call: Call<HashtagSearchResponse>,
                    response: Response<HashtagSearchResponse>
                ) {
                    if (response.isSuccessful) {
                        // As with people, offsetTags 0 replaces the list and any later page is
                        // appended to the list already posted.
                        if (offsetTags == 0) {
                            _tags.value = response.body()?.hashtags
                        } else {
                            (_tags.value as MutableList<Hashtag>?)?.addAll(
                                response.body()?.hashtags!!
                            )
                            _tagsUpdated.value = response.body()?.hashtags
                        }
                    }

                    _loading.value = false
                }
            })
    }

    /**
     * Steps one page ahead, for example offset 0 becomes 50, so the request asks for rows 50 to 99
     * of the last username.
     */
    fun goToNextPage() {
        offset += limit
        searchPeople(currentUsername)
    }

    fun updatePeopleList() {
        // Refetches everything loaded so far in one request from 0. With offset 50, a limit of 100
        // covers both pages. The update flag sends the result to peopleWithChanges and leaves
        // offset unchanged.
        searchPeople(currentUsername, 0, offset + limit, true)
    }

    fun goToNextTagsPage() {
        offsetTags += limit
        searchTags(currentTag)
    }

    fun selectUserToMention(user: Follower) {
        _selectedUserToMention.value = user
        // Active observers receive the user and then null at once. An observer that attaches later
        // sees null rather than the old selection.
        _selectedUserToMention.value = null
    }
}
