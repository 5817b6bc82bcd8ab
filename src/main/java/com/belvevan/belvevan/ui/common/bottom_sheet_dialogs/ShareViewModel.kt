/*
 * Holds the users a post or profile is about to be shared with and sends them to the server.
 * addUser and removeUser keep two parallel lists, one of ids and one of display names. They also
 * flip allowToAll, which starts true, turns false on any add and turns true again once the id list
 * empties. sharePost and shareProfile serialise the id list to JSON, enqueue one request and
 * report the outcome with a toast.
 */
package com.belvevan.belvevan.ui.common.bottom_sheet_dialogs

import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belvevan.belvevan.App
import com.belvevan.belvevan.models.Follower
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.models.Profile
import com.belvevan.belvevan.models.SomeResponse
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShareViewModel: ViewModel() {

    /**
     * Recipient ids in the order they were added. A user added twice appears twice, and one
     * removeUser call drops only one copy.
     */
    var usersToShare: MutableList<Int> = ArrayList()
    /**
     * Names kept alongside usersToShare but matched by fullname, so a removal takes out the first
     * equal string.
     */
    var namesOfUsersToShare: MutableList<String> = ArrayList()

    private val _allowToAll = MutableLiveData<Boolean>()
    var allowToAll: LiveData<Boolean> = _allowToAll

    init {
        _allowToAll.value = true
    }

    fun addUser(user: Follower){
        // An id of 0 means the Follower has no id of its own, so its user_id is used instead.
        // removeUser makes the same choice, so the number removed is the one that was added.
        if(user.id==0)
            usersToShare.add(user.user_id)
        else
            usersToShare.add(user.id)
        namesOfUsersToShare.add(user.fullname)
        _allowToAll.value = false
    }

    fun removeUser(user: Follower){
        if(user.id==0)
            usersToShare.remove(user.user_id)
        else
            usersToShare.remove(user.id)
        namesOfUsersToShare.remove(user.fullname)
        // Only emptying the id list turns allowToAll back on.
        if(usersToShare.isEmpty())
            _allowToAll.value = true
    }

    fun allowToAll(boolean: Boolean){
        _allowToAll.value = boolean
    }

    fun sharePost(post: Post, type: Int){
        // The ids are serialised as a JSON array, so ids 5 and 12 become "[5,12]" and an empty
        // list becomes "[]".
        val users = Gson().toJson(usersToShare)
        // When belveVanApi is null, nothing is sent and no toast is shown.
        App.belveVanApi?.sharePost(App.token, post.id, type, users)
            ?.enqueue(object : Callback<SomeResponse>{
                override fun onResponse(
                    call: Call<SomeResponse>,
                    response: Response<SomeResponse>
                ) {
                    if (response.isSuccessful){
                        Toast.makeText(App.applicationContext(), "Shared successfully", Toast.LENGTH_SHORT).show()
                    }else {
                        Toast.makeText(App.applicationContext(), "Failed to share", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(call: Call<SomeResponse>, t: Throwable) {
                    Toast.makeText(App.applicationContext(), "Failed to share", Toast.LENGTH_SHORT).show()
                }

            })
    }

    fun shareProfile(profile: Profile){
        val users = Gson().toJson(usersToShare)
        App.belveVanApi?.shareProfile(App.token, profile.id, users)
            ?.enqueue(object : Callback<SomeResponse>{
                override fun onResponse(
                    call: Call<SomeResponse>,
                    response: Response<SomeResponse>
                ) {
                    if (response.isSuccessful){
                        Toast.makeText(App.applicationContext(), "Shared successfully", Toast.LENGTH_SHORT).show()
                    }else {
                        Toast.makeText(App.applicationContext(), "Failed to share", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(call: Call<SomeResponse>, t: Throwable) {
                    Toast.makeText(App.applicationContext(), "Failed to share", Toast.LENGTH_SHORT).show()
                }

            })
    }

}
