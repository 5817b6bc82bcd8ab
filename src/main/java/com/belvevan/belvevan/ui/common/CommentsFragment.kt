/*
 * Shows a post's comment thread and sends new comments or replies. The post and the My24 flag come
 * as arguments, and both are passed to every load and post call so the view model picks the right
 * endpoints. Tapping Reply emits a comment, which fills the field and sets replyId; sending clears
 * both. Each text change looks for an "@" word and asks SearchViewModel for matching people, and
 * picking one writes the username back into the field.
 */
package com.belvevan.belvevan.ui.common

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.belvevan.belvevan.databinding.FragmentCommentsBinding
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.ui.search.SearchViewModel
import com.belvevan.belvevan.utils.ViewUtils
import com.google.gson.Gson

/**
 * Lists a post's comments with their replies and sends new comments. Typing "@name" offers users to
 * mention; tapping Reply on a comment answers that comment.
 */
class CommentsFragment : Fragment() {

    companion object {
        /**
         * Argument keys; POST holds the post as JSON and MY24 holds the flag.
         */
        private const val POST = "POST"
        private const val MY24 = "MY24"

        /**
         * The post travels as JSON in the arguments; isMy24 picks the my24 comment endpoints.
         */
        fun newInstance(post: Post, isMy24: Boolean) =
            CommentsFragment().apply {
                // The whole Post object is stored as a JSON string, so the arguments hold a copy,
                // not the caller's object.
                arguments = bundleOf(POST to Gson().toJson(post), MY24 to isMy24)
            }
    }

    /**
     * Set in onCreateView; the observers and listeners in onViewCreated rely on it.
     */
    private lateinit var binding: FragmentCommentsBinding
    /**
     * Scoped to this fragment, so the comments, the reply state and the search results go away
     * with it.
     */
    private val commentsViewModel: CommentsViewModel by viewModels()
    private val searchViewModel: SearchViewModel by viewModels()

    /**
     * Set only when arguments exist; without them the first use in onViewCreated throws.
     */
    private lateinit var post: Post
    private var isMy24 = false

    // Id of the comment being answered; null sends a top-level comment.
    private var replyId: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCommentsBinding.inflate(inflater, container, false)
        // The layout binds to the view model, and the lifecycle owner lets its LiveData
        // expressions update.
        binding.viewModel = commentsViewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            post = Gson().fromJson(it.getString(POST), Post::class.java)
            isMy24 = it.getBoolean(MY24)
        }

        commentsViewModel.comments.observe(viewLifecycleOwner, Observer { comments ->
            binding.commentsRecycler.adapter =
                CommentsAdapter(comments, requireActivity() as AppCompatActivity, commentsViewModel)
        })
        commentsViewModel.loading.observe(viewLifecycleOwner, Observer {
            binding.swipeRefreshLayout.isRefreshing = it
        })
        // Reply puts "@username " in the field; the comment is then sent as an answer to it.
        commentsViewModel.reply.observe(viewLifecycleOwner, Observer { comment ->
            if (comment != null) {
                replyId = comment.id
                binding.commentEditText.setText("@${comment.username} ")
                // Puts the cursor after "@username " so the user types straight after it.
                binding.commentEditText.setSelection(binding.commentEditText.text.length)
            }
        })

        // A pull to refresh reloads the same thread with the same My24 flag.
        binding.swipeRefreshLayout.setOnRefreshListener { commentsViewModel.getComments(post, isMy24) }
        binding.goBackButton.setOnClickListener { removeThisFragment() }
        binding.commentBtn.setOnClickListener {
            val text = binding.commentEditText.text.toString()
            // Blank or whitespace-only input is ignored, and the reply state stays as it was.
            if (text.isBlank()) return@setOnClickListener
            // The text is carried to the view model on the post object itself, next to replyId.
            post.commentToSend = text
            commentsViewModel.postComment(post, replyId, isMy24)
            binding.commentEditText.text.clear()
            replyId = null
            // Both the local id and the view model's reply are reset, so the next comment is
            // top-level unless Reply is tapped again.
            commentsViewModel.setReplyComment(null)
        }

        // The word after "@" at the cursor is searched; picking a user completes it.
        binding.commentEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Runs on every edit, including the text set by Reply and the username inserted
                // below; an empty result hides the suggestions.
                val mention = ViewUtils.findMention(binding.commentEditText)
                if (mention.isNotEmpty()) searchViewModel.searchPeople(mention)
                else binding.mentionRecycler.visibility = View.GONE
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })
        searchViewModel.people.observe(viewLifecycleOwner, Observer { people ->
            if (people.isNullOrEmpty()) {
                binding.mentionRecycler.visibility = View.GONE
            } else {
                binding.mentionRecycler.adapter = UsersToMentionAdapter(people.toMutableList(), searchViewModel, null)
                binding.mentionRecycler.visibility = View.VISIBLE
            }
        })
        searchViewModel.selectedUserToMention.observe(viewLifecycleOwner, Observer { user ->
            if (user != null) {
                val position = ViewUtils.findWherePutMention(binding.commentEditText)
                // The username and a space go in at the position ViewUtils finds. The insert fires
                // onTextChanged again, but the list is hidden right after.
                binding.commentEditText.text.insert(position, "${user.username} ")
                binding.mentionRecycler.visibility = View.GONE
            }
        })

        // The first load starts only after the observers are registered, so they get its loading
        // state and results.
        commentsViewModel.getComments(post, isMy24)
    }

    private fun removeThisFragment() {
        // Opened with addToBackStack, so popping the entry removes this fragment.
        parentFragmentManager.popBackStack()
    }
}
