/*
 * Shows a list of comments in a RecyclerView, binding each row through data binding and rendering
 * its replies with a new CommentsAdapter nested inside the row. Tapping the photo or name opens a
 * profile fragment on the activity's back stack, and the reply button passes the comment to the
 * shared CommentsViewModel. A like tap changes the comment's liked flag and count in memory,
 * rebinds the row, then sends the change to the server on a background coroutine. The
 * repliesOpened flag on each Comment keeps the expansion state when rows are rebound.
 */
package com.belvevan.belvevan.ui.common

import android.transition.Slide
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.belvevan.belvevan.databinding.CommentItemBinding
import com.belvevan.belvevan.models.Comment
import com.belvevan.belvevan.ui.profile.ProfileContainerFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.awaitResponse

class CommentsAdapter(
    var comments: List<Comment>,
    var context: AppCompatActivity,
    var commentsViewModel: CommentsViewModel
) :
    RecyclerView.Adapter<CommentsAdapter.ViewHolder>() {

    /**
     * Listeners are set once per holder and read absoluteAdapterPosition at click time, so they
     * act on whichever comment the recycled row shows now.
     */
    inner class ViewHolder(var itemBinding: CommentItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        init {
            itemBinding.userPhoto.setOnClickListener {
                openProfile(comments[absoluteAdapterPosition].user_id)
            }

            itemBinding.fullName.setOnClickListener {
                openProfile(comments[absoluteAdapterPosition].user_id)
            }

            itemBinding.viewRepliesBtn.setOnClickListener {
                itemBinding.viewRepliesBtn.visibility = View.GONE
                itemBinding.recyclerView.visibility = View.VISIBLE
                itemBinding.recyclerView.adapter =
                    CommentsAdapter(comments[absoluteAdapterPosition].replies!!, context, commentsViewModel)
                // Storing the flag on the model lets onBindViewHolder reopen the replies when this
                // row is bound again.
                comments[absoluteAdapterPosition].repliesOpened = true
            }
            itemBinding.replyBtn.setOnClickListener {
                commentsViewModel.setReplyComment(comments[absoluteAdapterPosition])
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CommentItemBinding.inflate(inflater, parent, false)

        return ViewHolder(
            binding
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val comment = comments[position]
        holder.itemBinding.comment = comment
        holder.itemBinding.fragmentManager = context.supportFragmentManager

        holder.itemBinding.executePendingBindings()

        // Rows with opened replies get a new nested adapter on every bind, and other rows hide the
        // list, so a recycled row does not keep another comment's replies visible.
        if (comment.repliesOpened){
            holder.itemBinding.recyclerView.visibility = View.VISIBLE
            holder.itemBinding.recyclerView.adapter = CommentsAdapter(comment.replies!!, context, commentsViewModel)
        }else{
            holder.itemBinding.recyclerView.visibility = View.GONE
        }

        holder.itemBinding.likeBtn.setOnClickListener {

            // Toggle the like locally first, then report the change to the server
            val like: Int
            // Example: liked 0 with likes_count 5 becomes liked 1 and count 6 and sends like = 1,
            // and a second tap goes back to 0 and 5 and sends -1.
            if (comment.liked == 0){
                comment.liked = 1
                like = 1
                comment.likes_count += 1
            }else{
                comment.liked = 0
                like = -1
                comment.likes_count -= 1
            }
            holder.itemBinding.comment = comment
            // The request runs on the IO dispatcher, and a failed request is only logged, so the
            // local change made above stays in place.
            GlobalScope.launch(Dispatchers.IO){
                val apiCall = App.belveVanApi?.updateSomePost(
                    App.token,
                    comment.id,
                    4,
                    null,
                    null,
                    like
                )

                try {
                    // awaitResponse suspends until the call completes, and if the API or the call
                    // is null, the result is null and nothing is logged.
                    apiCall?.awaitResponse().also {
                        if (it != null && !it.isSuccessful){
                            Log.d(this::class.java.simpleName, "Failed to put a like, error: ${it.errorBody()}")
                        }
                    }
                } catch (e: Exception) {
                    Log.d(this::class.java.simpleName, "Failed to put a like, error: ${e.message}")
                }
            }
        }
    }

    override fun getItemCount(): Int = comments.size

    /**
     * The fragment is added over the current content of overlap_host_fragment rather than
     * replacing it, and addToBackStack lets Back remove it again.
     */
    private fun openProfile(id: Int) {

        var newInstance = ProfileContainerFragment.newInstance(id)

        newInstance.enterTransition = Slide()
        newInstance.exitTransition = Slide()

        context.supportFragmentManager.beginTransaction().add(R.id.overlap_host_fragment, newInstance).addToBackStack(null).commit()
    }
}
