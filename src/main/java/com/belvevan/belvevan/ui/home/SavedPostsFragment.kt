/*
 * Shows saved posts in a two-column grid and lets several be selected and deleted together.
 * onViewCreated registers observers on the activity-scoped SavedPostsViewModel before calling
 * getSavedPosts, so each fetched list reaches the first observer, which rebuilds the adapter.
 * Selection state lives on the SavedPost objects themselves (checkBoxVisible, checkedToDelete),
 * which this fragment and the adapter share, while the mode flag is kept in the ViewModel.
 * Deleting sends the checked posts to deleteSavedPosts, whose refetch comes back through the same
 * observer and ends delete mode.
 */
package com.belvevan.belvevan.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvevan.belvevan.R
import com.belvevan.belvevan.models.SavedPost
import com.google.android.material.button.MaterialButton

class SavedPostsFragment : Fragment() {

    /**
     * Scoped to the hosting activity, so the ViewModel, its last list and its deleteMode outlive
     * this fragment, and observing savedPosts on a new view immediately redelivers the last list.
     */
    private val savedPostsViewModel: SavedPostsViewModel by activityViewModels()
    private lateinit var adapter: SavedPostsAdapter
    /**
     * Set only from a non-empty list; it stays unset until one arrives, which is why the
     * delete-mode toggle checks isInitialized.
     */
    private lateinit var savedPosts: List<SavedPost>

    companion object {
        fun newInstance() = SavedPostsFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_saved_posts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        savedPostsViewModel.savedPosts.observe(viewLifecycleOwner, Observer {
            // Fetched posts start with hidden checkboxes, so delete mode ends with each new list.
            savedPostsViewModel.deleteMode = false
            // Example: an empty list shows noPostsLayout and detaches the adapter, while a list of
            // 5 posts gets a fresh SavedPostsAdapter over those same 5 objects. The delete button
            // is hidden in both cases because no post is checked yet.
            if(it.count() > 0){
                savedPosts = it
                requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                    GridLayoutManager(requireContext(), 2)
                adapter = SavedPostsAdapter(savedPosts, parentFragmentManager, savedPostsViewModel)
                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

                requireView().findViewById<LinearLayout>(R.id.noPostsLayout).visibility = View.GONE
                requireView().findViewById<MaterialButton>(R.id.deleteBtn).visibility = View.GONE
            }else{
                requireView().findViewById<LinearLayout>(R.id.noPostsLayout).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = null
                requireView().findViewById<MaterialButton>(R.id.deleteBtn).visibility = View.GONE
            }
        })

        requireView().findViewById<AppCompatTextView>(R.id.closeBtn).setOnClickListener {
            removeThisFragment()
        }

        // Toggles delete mode: shows or hides the selection checkboxes on every post
        requireView().findViewById<ImageButton>(R.id.deleteModeBtn).setOnClickListener {
            if(!this::savedPosts.isInitialized) return@setOnClickListener
            // Leaving delete mode clears every checkbox and tick, so a later entry starts with
            // nothing selected; entering only reveals the checkboxes. notifyDataSetChanged rebinds
            // all rows because every item changed.
            if(savedPostsViewModel.deleteMode){
                savedPostsViewModel.deleteMode = false
                for (it in savedPosts){
                    it.checkBoxVisible = false
                    it.checkedToDelete = false
                }
                adapter.notifyDataSetChanged()
                requireView().findViewById<MaterialButton>(R.id.deleteBtn).visibility = View.GONE
            }else{
                savedPostsViewModel.deleteMode = true
                for (it in savedPosts){
                    it.checkBoxVisible = true
                }
                adapter.notifyDataSetChanged()
            }
        }

        requireView().findViewById<MaterialButton>(R.id.deleteBtn).setOnClickListener {
            savedPostsViewModel.deleteSavedPosts(savedPosts.filter { savedPost -> savedPost.checkedToDelete })
        }

        // Reset here because the activity-scoped ViewModel may still be in delete mode from an
        // earlier instance of this fragment.
        savedPostsViewModel.deleteMode = false
        // A true value is a one-shot request to recount the checked posts; writing false back at
        // the end makes later deliveries of that value do nothing. Example: 3 checked shows the
        // button with delete_saved_post formatted with "3", 1 checked uses delete_one_saved_post,
        // and 0 hides it.
        savedPostsViewModel.updateDeleteBtn.observe(viewLifecycleOwner, Observer {
            if(it){
                val selectedCount = savedPosts.filter { it.checkedToDelete }.count()
                if(selectedCount > 0){
                    requireView().findViewById<MaterialButton>(R.id.deleteBtn).visibility = View.VISIBLE
                    if (selectedCount > 1){
                        requireView().findViewById<MaterialButton>(R.id.deleteBtn).text = requireContext().getString(R.string.delete_saved_post, selectedCount.toString())
                    }else{
                        requireView().findViewById<MaterialButton>(R.id.deleteBtn).text = requireContext().getString(R.string.delete_one_saved_post)
                    }
                }else{
                    requireView().findViewById<MaterialButton>(R.id.deleteBtn).visibility = View.GONE
                }
                savedPostsViewModel.updateDeleteBtn.value = false
            }
        })

        // Starts the asynchronous fetch, whose result arrives through the savedPosts observer
        // registered above.
        savedPostsViewModel.getSavedPosts()
    }

    private fun removeThisFragment(){
        // commit schedules the removal rather than running it at once.
        val transaction = parentFragmentManager.beginTransaction()
        transaction.remove(this)
        transaction.commit()
    }
}
