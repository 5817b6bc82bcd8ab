/*
 * Loads a post's comments, posts new comments and tracks the comment being replied to, exposing
 * each as LiveData for the UI. getComments and postComment each pick one of two API endpoints by
 * the my24 flag and raise the loading flag before the request; the Retrofit callbacks lower it
 * again and show a toast on failure. A successful load passes the flat server list to
 * prepareComments, which turns it into top-level comments each carrying its replies. A successful
 * post can chain into getComments, which then takes over clearing the loading flag.
 */
package com.belvevan.belvevan.ui.common

import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belvevan.belvevan.App
import com.belvevan.belvevan.models.Comment
import com.belvevan.belvevan.models.CommentsResponse
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.models.SomeResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommentsViewModel : ViewModel() {

    /**
     * Holds only top-level comments; every reply is reached through its parent's replies list.
     */
    private val _comments = MutableLiveData<List<Comment>>()

    var comments: LiveData<List<Comment>> = _comments

    private val _loading = MutableLiveData<Boolean>()

    val loading: LiveData<Boolean> = _loading

    /**
     * The comment the user is answering; set only through setReplyComment, and passing null clears
     * it.
     */
    private val _reply = MutableLiveData<Comment>()

    var reply: LiveData<Comment> = _reply

    /**
     * Both branches handle responses the same way: success rebuilds the comment tree, while an
     * HTTP error or a network failure shows a toast, and loading ends in every callback.
     */
    fun getComments(post: Post, my24: Boolean) {

        _loading.value = true

        // my24 selects the getMy24Comments endpoint, which takes no post type; the other endpoint
        // also sends post.type.
        if (my24) {
            // When App.belveVanApi is null, no request is made.
            App.belveVanApi?.getMy24Comments(App.token, post.id)
                ?.enqueue(object : Callback<CommentsResponse> {
                    // Retrofit delivers Android callbacks on the main thread, which is why
                    // LiveData.value can be set directly here.
                    override fun onResponse(
                        call: Call<CommentsResponse>,
                        response: Response<CommentsResponse>
                    ) {
                        if (response.isSuccessful) {
                            val comments = response.body()?.comment!!
                            prepareComments(comments)

                        } else {
                            Toast.makeText(App.applicationContext(), "Failed to load comments", Toast.LENGTH_SHORT).show()
                        }
                        _loading.value = false
                    }

                    override fun onFailure(call: Call<CommentsResponse>, t: Throwable) {
                        Toast.makeText(App.applicationContext(), "Failed to load comments", Toast.LENGTH_SHORT).show()
                        _loading.value = false
                    }

                })
        } else {
            App.belveVanApi?.getComments(App.token, post.id, post.type)
                ?.enqueue(object : Callback<CommentsResponse> {
                    override fun onResponse(
                        call: Call<CommentsResponse>,
                        response: Response<CommentsResponse>
                    ) {
                        if (response.isSuccessful) {
                            val comments = response.body()?.comment!!
                            prepareComments(comments)

                        } else {
                            Toast.makeText(App.applicationContext(), "Failed to load comments", Toast.LENGTH_SHORT).show()
                        }
                        _loading.value = false
                    }

                    override fun onFailure(call: Call<CommentsResponse>, t: Throwable) {
                        Toast.makeText(App.applicationContext(), "Failed to load comments", Toast.LENGTH_SHORT).show()
                        _loading.value = false
                    }

                })
        }
    }

    /**
     * commentId is forwarded unchanged to the API; with loadComments true, a successful post
     * triggers a full reload of the list through getComments.
     */
    fun postComment(post: Post, commentId: Int?, my24: Boolean, loadComments: Boolean = true) {

        _loading.value = true

        if (my24) {
            App.belveVanApi?.postMy24Comment(App.token, post.id, post.commentToSend.toString(), commentId)
                ?.enqueue(object : Callback<SomeResponse>{
                    override fun onResponse(
                        call: Call<SomeResponse>,
                        response: Response<SomeResponse>
                    ) {
                        if (response.isSuccessful) {
                            if (loadComments) {
                                getComments(post, true)
                            }
                        } else {
                            Toast.makeText(App.applicationContext(), "Failed to add a comment", Toast.LENGTH_SHORT).show()
                        }

                        // After a successful post with loadComments, getComments has already set
                        // loading and will clear it itself, so clearing it here would end the
                        // indicator before the reload finishes.
                        if (!response.isSuccessful || !loadComments) _loading.value = false
                    }

                    override fun onFailure(call: Call<SomeResponse>, t: Throwable) {
                        Toast.makeText(App.applicationContext(), "Failed to add a comment", Toast.LENGTH_SHORT).show()
                        _loading.value = false
                    }
                })
        } else {
            App.belveVanApi?.postComment(App.token, post.id, post.type,  post.commentToSend.toString(), commentId)
                ?.enqueue(object : Callback<SomeResponse>{
                    override fun onResponse(
                        call: Call<SomeResponse>,
                        response: Response<SomeResponse>
                    ) {
                        if (response.isSuccessful) {
                            if (loadComments) {
                                getComments(post, false)
                            }
                        } else {
                            Toast.makeText(App.applicationContext(), "Failed to add a comment", Toast.LENGTH_SHORT).show()
                        }

                        if (!response.isSuccessful || !loadComments) _loading.value = false
                    }

                    override fun onFailure(call: Call<SomeResponse>, t: Throwable) {
                        Toast.makeText(App.applicationContext(), "Failed to add a comment", Toast.LENGTH_SHORT).show()
                        _loading.value = false
                    }
                })
        }
    }

    fun setReplyComment(comment: Comment?) {
        _reply.value = comment
    }

    /**
     * Builds two levels: top-level comments have comment_id 0, and every deeper reply is flattened
     * into its top-level ancestor's replies. Example: A(id 1, comment_id 0), B(id 2, comment_id
     * 1), C(id 3, comment_id 2) gives parents [A]; the first pass sets A.replies to [B] and leaves
     * [C]; the second pass finds id 2 in A.replies, so A.replies becomes [B, C].
     */
    private fun prepareComments(comments: List<Comment>) {
        val parentComments = mutableListOf<Comment>().apply {
            addAll(comments.filter { it.comment_id == 0 })

        }
        val childComments = mutableListOf<Comment>().apply {
            addAll(comments.filter { it.comment_id != 0 })
        }
        // prepare data for parent comments
        parentComments.forEach { parentComment ->
            // comments with comment_id (answers)
            val filteredChildComments = childComments.filter { it.comment_id == parentComment.id }
            // delete answer comments from common array
            childComments.removeAll(filteredChildComments)

            // Replaces any existing replies list with a fresh mutable one before adding this
            // parent's direct replies, which also removes them from the list used in the second
            // pass.
            parentComment.replies = mutableListOf()
            parentComment.replies!!.addAll(filteredChildComments)
        }
        // set nested childs

        childComments.forEach { childComment ->
            parentComments.forEach { parentComment ->
                if (parentComment.replies?.find { it.id == childComment.comment_id } != null) {
                    // A child joins the parent whose replies already contain the comment it
                    // answers; a child that matches no parent is not included in the result.
                    parentComment.replies?.add(childComment)
                }
            }
        }

        _comments.value = parentComments
    }

}
