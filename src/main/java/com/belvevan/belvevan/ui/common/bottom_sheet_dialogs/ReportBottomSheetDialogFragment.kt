/*
 * Shows a bottom sheet that reports either a post or a profile through PostViewModel, then closes.
 * A factory stores the target as Gson JSON in the fragment arguments under one key. onViewCreated
 * parses the post key first and falls back to the profile key. It then reduces the target to an id
 * and a numeric type, and each of the two options sends that pair with its own reason code.
 */
package com.belvevan.belvevan.ui.common.bottom_sheet_dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.belvevan.belvevan.R
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.models.Profile
import com.belvevan.belvevan.ui.common.PostViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson

class ReportBottomSheetDialogFragment : BottomSheetDialogFragment() {
    private val postViewModel: PostViewModel by viewModels()
    private var post: Post? = null
    private var profile: Profile? = null

    companion object {
        /**
         * Each factory sets only its own key. A null post serializes to the JSON text null, which
         * parses back to null in onViewCreated.
         */
        fun newInstance(post: Post?) = ReportBottomSheetDialogFragment().apply {
            arguments = bundleOf("POST" to Gson().toJson(post))
        }

        fun newInstance(profile: Profile?) = ReportBottomSheetDialogFragment().apply {
            arguments = bundleOf("PROFILE" to Gson().toJson(profile))
        }
    }


    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.bottom_sheet_report, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { arguments ->
            val post = Gson().fromJson(arguments.getString("POST"), Post::class.java)
            // Null here means either no POST key or a serialized null, so the profile key is tried
            // instead.
            if (post != null) {
                this.post = post
            } else {
                this.profile = Gson().fromJson(arguments.getString("PROFILE"), Profile::class.java)
            }
        }

        // Both stay 0 when neither a post nor a profile was parsed, so a tap still sends a report
        // for id 0 and type 0.
        var id = 0
        var type = 0
        this.post?.let {
            id = it.id
            type = it.type
        } ?: this.profile?.let {
            id = it.id
            type = 6
        }


        requireView().findViewById<LinearLayout>(R.id.spamLayout).setOnClickListener {
            // The third argument is the reason code: 0 for spam here and 1 for inappropriate
            // below.
            postViewModel.sendReport(id, type, 0)
            dismiss()
        }
        requireView().findViewById<LinearLayout>(R.id.inappropriateLayout).setOnClickListener {
            postViewModel.sendReport(id, type, 1)
            dismiss()
        }
    }
}
