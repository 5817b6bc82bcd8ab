/*
 * Loads perk posts from the backend API in pages of `limit` items and exposes them to the screen
 * as LiveData, along with a loading flag, a close signal and display labels for two timers. Each
 * mode-specific loader stores a closure of itself in loadPerks, so paging and the reload after
 * posting rerun whichever mode was last started. When offset is 0 a response replaces the perks
 * list; otherwise the items are added to the list perks already holds and the new page alone is
 * published on perksUpdated. Duration and expiration are kept both as seconds and as labels, and 0
 * seconds is shown as the infinity string.
 */
package com.belvevan.belvevan.ui.perks

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.belvevan.belvevan.models.HashtagMediaResponse
import com.belvevan.belvevan.models.PerkToSend
import com.belvevan.belvevan.models.PerksFeed
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.models.PostToDelete
import com.belvevan.belvevan.models.Settings
import com.belvevan.belvevan.models.SomeResponse
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Response

class PerksViewModel : ViewModel() {

    private val _perks = MutableLiveData<List<Post>>()
    var perks: LiveData<List<Post>> = _perks

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _perksUpdated = MutableLiveData<List<Post>>()
    var perksUpdated: LiveData<List<Post>> = _perksUpdated

    private val _closePage = MutableLiveData<Boolean>()
    var closePage: LiveData<Boolean> = _closePage

    /**
     * Page size sent to the paged endpoints; offset is the index of the first item requested, so
     * the second page is offset 20.
     */
    val limit = 20
    var offset = 0

    /**
     * The loader of this page's mode (feed, user, single perk or hashtag); reloads and paging rerun it.
     */
    var loadPerks: () -> Unit = { getPerks() }

    /**
     * Seconds behind the two labels below; 0 means no limit, which the labels show as the infinity
     * string.
     */
    private var durationSeconds = 0
    private var expirationSeconds = 0

    private val _duration = MutableLiveData<String>()
    var duration: LiveData<String> = _duration

    private val _expiration = MutableLiveData<String>()
    var expiration: LiveData<String> = _expiration


    /**
     * Starts both labels at the infinity string, matching the 0-second defaults above.
     */
    init {
        _duration.value = App.applicationContext().getString(R.string.infinity)
        _expiration.value = App.applicationContext().getString(R.string.infinity)
    }

    /**
     * The default loader; it does not reassign loadPerks, so after another loader has run, paging
     * keeps calling that other loader instead.
     */
    fun getPerks() {
        _loading.value = true
        App.belveVanApi?.getPerks(App.token, offset, limit)
            ?.enqueue(object : retrofit2.Callback<PerksFeed> {
                override fun onResponse(call: retrofit2.Call<PerksFeed>, response: Response<PerksFeed>) {
                    if (response.isSuccessful) {
                        // Offset 0 is a fresh load, so the whole list is replaced and perks
                        // observers are notified.
                        if (offset == 0) {
                            _perks.value = response.body()?.feed
                        } else {
                            // Append the next page to the list already shown
                            (_perks.value as MutableList<Post>?)?.addAll(response.body()?.feed!!)
                            _perksUpdated.value = response.body()?.feed
                        }
                    }
                    // Undoes the step made by goToNextPage: if the page at offset 40 fails, offset
                    // returns to 20 so the next call asks for 40 again; the >= limit check keeps
                    // it from going below 0.
                    if (!response.isSuccessful && offset >= limit) offset -= limit
                    _loading.value = false
                }

                override fun onFailure(call: retrofit2.Call<PerksFeed>, t: Throwable) {
                    Log.d(javaClass.simpleName, "Failed to get perks, error: " + t.message)
                    // Same rollback on a network failure.
                    if (offset >= limit) offset -= limit
                    _loading.value = false
                }
            })
    }

    fun getPerksByUser(id: Int) {
        // Captures the id so later paging and the reload after posting query the same user.
        loadPerks = { getPerksByUser(id) }
        _loading.value = true
        App.belveVanApi?.getPerksByUser(App.token,id, offset, limit)
            ?.enqueue(object : retrofit2.Callback<List<Post>> {
                override fun onResponse(call: retrofit2.Call<List<Post>>, response: Response<List<Post>>) {
                    if (response.isSuccessful) {
                        if (offset == 0) {
                            _perks.value = response.body()
                        } else {
                            (_perks.value as MutableList<Post>?)?.addAll(response.body()!!)
                            _perksUpdated.value = response.body()
                        }
                    }
                    if (!response.isSuccessful && offset >= limit) offset -= limit
                    _loading.value = false
                }

                override fun onFailure(call: retrofit2.Call<List<Post>>, t: Throwable) {
                    Log.d(javaClass.simpleName, "Failed to get perks by user, error: " + t.message)
                    if (offset >= limit) offset -= limit
                    _loading.value = false
                }
            })
    }

    /**
     * Loads one post and shows it as a one-item list; offset and limit are not used.
     */
    fun getPerkById(id: Int) {
        loadPerks = { getPerkById(id) }
        _loading.value = true
        App.belveVanApi?.getPost(App.token, id, 3)
            ?.enqueue(object : retrofit2.Callback<Post> {
                override fun onResponse(call: retrofit2.Call<Post>, response: Response<Post>) {
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            // A successful response with an empty body leaves the current list
                            // unchanged.
                            _perks.value = mutableListOf(response.body()!!)
                        }
                    } else if (response.code() == 404) {
                            Toast.makeText(App.applicationContext(), App.applicationContext().getString(R.string.post_not_found), Toast.LENGTH_SHORT).show()
                            // Setting true and then false makes observers see the close request
                            // once; an observer that subscribes later receives false and does not
                            // close again.
                            _closePage.value = true
                            _closePage.value = false
                        }
                    _loading.value = false
                }

                override fun onFailure(call: retrofit2.Call<Post>, t: Throwable) {
                    Log.d(javaClass.simpleName, "Failed to get perk, error: " + t.message)
                    _loading.value = false
                }
            })
    }

    fun getPerksByHashtag(tag: String) {
        // The request carries no offset, and unlike the feed and user loaders this one never rolls
        // offset back.
        loadPerks = { getPerksByHashtag(tag) }
        _loading.value = true
        App.belveVanApi?.getHashtag(App.token, tag, 2)
            ?.enqueue(object : retrofit2.Callback<HashtagMediaResponse> {
                override fun onResponse(
                    call: retrofit2.Call<HashtagMediaResponse>,
                    response: Response<HashtagMediaResponse>
                ) {
                    if (response.isSuccessful) {
                        if (offset == 0) {
                            _perks.value = response.body()?.photo_video
                        } else {
                            (_perks.value as MutableList<Post>?)?.addAll(response.body()?.photo_video!!)
                            _perksUpdated.value = response.body()?.photo_video
                        }
                    }
                    _loading.value = false
                }

                override fun onFailure(call: Call<HashtagMediaResponse>, t: Throwable) {
                    Log.d(javaClass.simpleName, "Failed to get perks by hashtag, error: " + t.message)
                    _loading.value = false
                }
            })
    }

    fun postPerk(perk: PerkToSend) {
        _loading.value = true
        // A null caption or address is sent as an empty string.
        App.belveVanApi?.postPerk(
            App.token, perk.lat, perk.lon, perk.fb, perk.tw, perk.comments, perk.likes,
            perk.show_timer, perk.duration_timer, perk.expiration_timer, perk.caption ?: "",
            perk.location_address ?: "", perk.comments_private, perk.likes_private, perk.views_private
        )?.enqueue(object : retrofit2.Callback<Post> {
            override fun onResponse(call: retrofit2.Call<Post>, response: Response<Post>) {
                // Only an unsuccessful response that has an error body takes this branch; every
                // other response goes to the success path below.
                if (!response.isSuccessful && response.errorBody() != null) {
                    // The error body is read with the Settings model, and the first entry of its
                    // error list is logged; a body that is not one is not logged.
                    runCatching {
                        val settings = Gson().fromJson(response.errorBody()!!.charStream(), Settings::class.java)

                        Log.d(javaClass.simpleName, "Failed to put perk, error: " + settings.error[0])
                    }
                } else {
                    Log.d(javaClass.simpleName, "Perk was saved successfully")

                    // Reruns the current mode's loader at the current offset, and that loader
                    // clears the loading flag set above.
                    loadPerks()
                }
            }

            override fun onFailure(call: retrofit2.Call<Post>, t: Throwable) {
                Log.d(
                    javaClass.simpleName,
                    "Failed to post perk, error: " + t.message
                )
            }
        })
    }

    /**
     * Moves one page forward, from offset 0 to 20 for example, and reruns the current loader; only
     * the feed and user loaders undo this step when their request fails.
     */
    fun goToNextPage() {
        offset += limit
        loadPerks()
    }

    /**
     * Sends user/deletePost/ for the perk once; the flag stops a second request for it.
     */
    fun deletePerk(perk: Post) {
        // The flag is stored on this Post instance and set before the request is sent, so it stays
        // set even when the delete fails, and the same object is never sent twice.
        if (perk.deletingMessageHasBeenRequested) return
        perk.deletingMessageHasBeenRequested = true
        // The body is a JSON array holding a single entry with the perk's id and type.
        App.belveVanApi?.deletePost(App.token, Gson().toJson(listOf(PostToDelete(perk.id, perk.type))))
            ?.enqueue(object : retrofit2.Callback<SomeResponse> {
                override fun onResponse(call: retrofit2.Call<SomeResponse>, response: Response<SomeResponse>) {
                    if (!response.isSuccessful) Log.d(javaClass.simpleName, "Failed to delete the perk")
                }

                override fun onFailure(call: retrofit2.Call<SomeResponse>, t: Throwable) {
                    Log.d(javaClass.simpleName, "Failed to delete the perk, error: " + t.message)
                }
            })
    }

    fun getDurationSeconds() = durationSeconds

    /**
     * Changes only the stored seconds; the duration label keeps its current text.
     */
    fun setDurationSeconds(durationSeconds: Int) {
        this.durationSeconds = durationSeconds
    }

    /**
     * The label shows the given text, and the seconds come from the text before its first space,
     * so "15 seconds" gives 15. A first word of 0 turns the label into the infinity string, and a
     * first word that is not an integer makes toInt throw.
     */
    fun setDuration(dur: String) {
        _duration.value = dur
        val os = dur.split(" ")

        durationSeconds = os[0].toInt()

        if (durationSeconds == 0) {
            _duration.value = App.applicationContext().getString(R.string.infinity)
         }
    }

    fun getExpirationSeconds() = expirationSeconds

    /**
     * Changes only the stored seconds; the expiration label is left as it is.
     */
    fun setExpirationSeconds(expirationSeconds: Int) {
        this.expirationSeconds = expirationSeconds
    }

    /**
     * Hours, minutes and seconds are combined into one count: "1", "5", "9" gives 3600 + 300 + 9 =
     * 3909 and the label "01:05:09". A total of 0 shows the infinity string instead.
     */
    fun setExpiration(h: String, m: String, s: String) {
        expirationSeconds = h.toInt() * 60 * 60 + m.toInt() * 60 + s.toInt()

        if (expirationSeconds != 0) {
            _expiration.value = "${addZero(h.toInt())}:${addZero(m.toInt())}:${addZero(s.toInt())}"
        } else {
            _expiration.value = App.applicationContext().getString(R.string.infinity)
        }

    }

    /**
     * Pads single digits to two characters for the clock label: 7 becomes "07", and 12 stays "12".
     */
    private fun addZero(time: Int): String {
        return if (time < 10) {
            "0$time"
        } else {
            time.toString()
        }
    }

}
