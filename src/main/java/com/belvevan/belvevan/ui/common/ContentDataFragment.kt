/*
 * Shows a dismissible panel listing the users who liked, viewed or screenshotted a post, loading
 * them through ContentDataViewModel and rendering them with ContentDataAdapter. newInstance packs
 * the post, data type, private flag and my24 flag into arguments, and onViewCreated unpacks them
 * and starts the first load. LiveData observers set up in onCreateView replace the list adapter on
 * each result and drive the refresh spinner. When the viewer is the author of a post whose data is
 * private, a button asks the view model to make the data public, and the postEdited result updates
 * the shared HomeViewModel.
 */
package com.belvevan.belvevan.ui.common

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belvevan.belvevan.App
import com.belvevan.belvevan.R
import com.belvevan.belvevan.databinding.FragmentContentDataBinding
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.ui.home.HomeViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson

class ContentDataFragment : Fragment() {

   companion object {

      private const val POST = "POST"
      private const val DATA_TYPE = "DATA_TYPE"
      private const val PRIVATE = "PRIVATE"
      private const val MY24 = "MY24"

      /**
       * The post travels as Gson JSON, so it is rebuilt as a new object in onViewCreated; the enum
       * goes into the Bundle as a Serializable value.
       */
      fun newInstance(
         post: Post,
         dataType: ContentDataType,
         privateFlag: Int,
         my24: Boolean
      ): ContentDataFragment {
         val contentDataFragment = ContentDataFragment()
         contentDataFragment.arguments = bundleOf(
            POST to Gson().toJson(post),
            DATA_TYPE to dataType,
            PRIVATE to privateFlag,
            MY24 to my24
         )
         return contentDataFragment
      }
   }

   private lateinit var binding: FragmentContentDataBinding

   /**
    * Scoped to this fragment, so search and reload results belong to this panel only.
    */
   private val contentDataViewModel: ContentDataViewModel by viewModels()
   /**
    * Shared with the hosting activity, so needToUpdatePost reaches other screens using the same
    * activity-scoped model.
    */
   private val homeViewModel: HomeViewModel by activityViewModels()

   /**
    * Assigned in onViewCreated from the arguments; reading these lateinit fields before that
    * throws.
    */
   private lateinit var post: Post
   private lateinit var dataType: ContentDataType
   private var privateFlag: Int = 0
   private var my24Post = false


   override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View? {

      val root = DataBindingUtil.inflate<FragmentContentDataBinding>(
         inflater,
         R.layout.fragment_content_data,
         container,
         false
      ).also {
         binding = it
         it.lifecycleOwner = this
      }.root


      // Each emission builds a fresh adapter instead of updating the old one. The host context
      // must be an AppCompatActivity, or the cast throws.
      contentDataViewModel.users.observe(viewLifecycleOwner, Observer {
         binding.contentDataRecycler.adapter = ContentDataAdapter(
            users = it,
            context = context as AppCompatActivity,
            dataType = dataType
         )
      })

      contentDataViewModel.loading.observe(viewLifecycleOwner, Observer {
         // The observer is bound to viewLifecycleOwner, so it only runs while the view exists and
         // requireView() succeeds.
         requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = it
      })

      binding.goBackButton.setOnClickListener {
         removeThisFragment()
      }

      return root
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      arguments?.let { args ->
         post = Gson().fromJson(args.getString(POST), Post::class.java)
         dataType = args[DATA_TYPE] as ContentDataType
         my24Post = args.getBoolean(MY24)
         // The first load passes no username, so the unfiltered list is requested before
         // privateFlag is read.
         getUsers()
         privateFlag = args[PRIVATE] as Int
      }
      // Private data is only listed for the post's author
      if (privateFlag == 1 && (post.user_id != App.myProfile?.id)) {
         // In this branch the title, pull-to-refresh and search listeners are never installed.
         requireView().findViewById<TextView>(R.id.onlyUserKnows).apply { visibility = View.VISIBLE }
         // The data type is inserted as a lowercase English word next to the author's full name.
         requireView().findViewById<TextView>(R.id.onlyUserKnows).text =
            requireContext().getString(R.string.only_user_knows_info, post.fullname, when (dataType) { ContentDataType.LIKE -> "likes"; ContentDataType.VIEW -> "views"; ContentDataType.SCREENSHOT -> "screenshots" })
      } else {
         when (dataType) {
            ContentDataType.LIKE -> {
               binding.title.text = context?.getString(R.string.title_likes)
            }
            ContentDataType.VIEW -> {
               binding.title.text = context?.getString(R.string.title_views)
            }
            ContentDataType.SCREENSHOT -> {
               binding.title.text = context?.getString(R.string.title_screenshots)
            }
         }
         // Pulling to refresh reloads without a search term, whatever the search box holds.
         requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .setOnRefreshListener {
               getUsers()
            }
         requireView().findViewById<AppCompatEditText>(R.id.searchEditText)
            .addTextChangedListener(object : TextWatcher {
               override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
               }

               override fun onTextChanged(
                  s: CharSequence,
                  start: Int,
                  before: Int,
                  count: Int
               ) {
                  // Every text change sends a request with the full current text, so typing "ann"
                  // issues three loads: "a", "an" and "ann". An emptied box sends "" rather than
                  // null.
                  getUsers(s.toString())
                  if (s.isEmpty()) {
                     binding.searchCancel.visibility = View.GONE
                  } else {
                     binding.searchCancel.visibility = View.VISIBLE
                  }
               }

               override fun afterTextChanged(editable: Editable) {
               }

            })
         requireView().findViewById<AppCompatImageButton>(R.id.searchCancel)
            .setOnClickListener {
               // Clearing the text fires onTextChanged with "" first, so one tap issues two loads:
               // getUsers("") and then getUsers() with null.
               binding.searchEditText.text?.clear()
               binding.searchCancel.visibility = View.GONE
               getUsers()
            }
      }

      if(post.user_id == App.myProfile?.id && privateFlag == 1) {
         requireView().findViewById<RelativeLayout>(R.id.makePublicTip).visibility = View.VISIBLE
         // The when sets the button text and click action as side effects and yields the banner
         // text shown after a successful edit.
         val successMessage = when (dataType) {
            ContentDataType.LIKE -> {
               requireView().findViewById<MaterialButton>(R.id.makePublicBtn).text =
                  requireContext().getString(
                     R.string.public_tip, context?.getString(R.string.title_likes))
               requireView().findViewById<MaterialButton>(R.id.makePublicBtn).setOnClickListener {
                  // Likes pass 0 as the second argument; views and screenshots pass null there and
                  // 0 as the third.
                  contentDataViewModel.editPost(post, 0)
               }
               requireContext().getString(R.string.banner_public, context?.getString(R.string.title_likes))
            }
            else -> {
               // If the fragment is detached, context is null and the button text is set to null.
               requireView().findViewById<MaterialButton>(R.id.makePublicBtn).text = context?.let {
                  requireContext().getString(
                     R.string.public_tip, context?.getString(if (dataType == ContentDataType.SCREENSHOT) R.string.title_screenshots else R.string.title_views))
               }
               requireView().findViewById<MaterialButton>(R.id.makePublicBtn).setOnClickListener {
                  contentDataViewModel.editPost(post, null, 0)
               }
               requireContext().getString(R.string.banner_public, context?.getString(if (dataType == ContentDataType.SCREENSHOT) R.string.title_screenshots else R.string.title_views))
            }
         }
         // Registered only for the author of private data. INVISIBLE hides the tip but keeps its
         // layout space, and the captured successMessage matches the data type chosen above.
         contentDataViewModel.postEdited.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<RelativeLayout>(R.id.makePublicTip).visibility = View.INVISIBLE
            homeViewModel.needToUpdatePost(true)
            Snackbar.make(
               binding.mainLayout,
               successMessage,
               Snackbar.LENGTH_SHORT
            ).setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.colorSuccessNotify))
             .setTextColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
             .show()
         })
      }

      // Tapping the background or the data block closes the panel, as the back button does.
      requireView().findViewById<ConstraintLayout>(R.id.mainLayout).setOnClickListener {
         removeThisFragment()
      }
      requireView().findViewById<ConstraintLayout>(R.id.dataBlock).setOnClickListener {
         removeThisFragment()
      }
   }

   /**
    * A null username requests the unfiltered list; my24Post chooses which view model request is
    * used.
    */
   private fun getUsers(username: String? = null) {
      if (my24Post) {
         contentDataViewModel.getUsersMy24ContentData(post, username, dataType)
      } else {
         contentDataViewModel.getUsersContentData(post, username, dataType)
      }
   }

   private fun removeThisFragment() {
      // The removal is not added to the back stack, and commit() applies it asynchronously.
      parentFragmentManager.beginTransaction().apply {
         remove(this@ContentDataFragment)
         commit()
      }
   }
}
