/*
 * Fetches the archived posts from the API and wraps each one for selection, and deletes a chosen
 * set before fetching again. Both calls are asynchronous Retrofit requests whose failures are only
 * logged, so the published list changes only when a fetch succeeds. deleteMode and updateDeleteBtn
 * hold no logic here and serve as state shared with the UI.
 */
package com.belvevan.belvevan.ui.home

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belvevan.belvevan.App
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.models.PostToDelete
import com.belvevan.belvevan.models.SavedPost
import com.belvevan.belvevan.models.SomeResponse
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SavedPostsViewModel : ViewModel() {

    /**
     * Only this class writes the list; observers read it through savedPosts.
     */
    private val _savedPosts = MutableLiveData<List<SavedPost>>()
    var savedPosts: LiveData<List<SavedPost>> = _savedPosts
    var deleteMode = false
    val updateDeleteBtn = MutableLiveData<Boolean>()

    fun getSavedPosts(){
        // Nothing is requested when belveVanApi is null, and savedPosts keeps its previous value.
        App.belveVanApi?.getArchived(App.token)?.enqueue(object : Callback<List<Post>> {
            override fun onResponse(call: Call<List<Post>>, response: Response<List<Post>>) {
                if(response.isSuccessful){
                    val savedPosts = mutableListOf<SavedPost>()
                    with(response.body()!!){
                        forEach {
                            // Every post starts unselected with its checkbox hidden, whatever the
                            // UI state was before.
                            savedPosts.add(SavedPost(it, checkBoxVisible = false,  checkedToDelete = false))
                        }
                    }
                    // Setting value requires the main thread, and Retrofit on Android delivers its
                    // callbacks there.
                    _savedPosts.value = savedPosts
                }else{
                    Log.d(javaClass.simpleName, "Failed to get the saved posts, code: ${response.code()}")
                }
            }

            override fun onFailure(call: Call<List<Post>>, t: Throwable) {
                Log.d(javaClass.simpleName, "Failed to get the saved posts, error: ${t.message}")
            }
        })
    }

    fun deleteSavedPosts(posts: List<SavedPost>){
        // Each post is sent as an id and type pair, and Gson turns the list into a JSON array, so
        // an empty selection still sends "[]".
        val postsToDeleteSend = mutableListOf<PostToDelete>()
        posts.forEach {
            postsToDeleteSend.add(PostToDelete(it.post.id, it.post.type))
        }
        App.belveVanApi?.deletePost(App.token, Gson().toJson(postsToDeleteSend))?.enqueue(object : Callback<SomeResponse>{
            override fun onFailure(call: Call<SomeResponse>, t: Throwable) {
                Log.d(javaClass.simpleName, "Failed to delete the posts, error: ${t.message}")
            }

            override fun onResponse(call: Call<SomeResponse>, response: Response<SomeResponse>) {
                if(response.isSuccessful){
                    Log.d(javaClass.simpleName, "Posts were deleted successfully")
                    // Refetching republishes the list, which in the fragment also ends delete mode
                    // and hides the delete button.
                    getSavedPosts()
                }else{
                    Log.d(javaClass.simpleName, "Failed to delete the posts")
                }
            }
        })
    }
}
