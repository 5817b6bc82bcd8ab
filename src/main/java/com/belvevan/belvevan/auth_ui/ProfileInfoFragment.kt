/*
 * Shows a data-bound profile form and lets the user pick a profile or background photo from the
 * gallery. On save, it sends the name, about, site and gender to the activity-scoped
 * AuthViewModel. In edit mode, it fills the form from ProfileViewModel, shows a progress overlay
 * while AuthViewModel reports loading, and closes itself once AuthViewModel signals that the
 * profile changed.
 */
package com.belvevan.belvevan.auth_ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.belvevan.belvevan.R
import com.belvevan.belvevan.databinding.FragmentProfileInfoBinding
import com.belvevan.belvevan.models.Profile
import com.belvevan.belvevan.ui.profile.ProfileViewModel
import com.github.dhaval2404.imagepicker.ImagePicker

/**
 * When oldProfile is true, the form is filled from the current profile and the fragment closes
 * itself after a successful save. It is kept in the arguments, so a rebuilt form keeps it.
 */
class ProfileInfoFragment() : Fragment() {
    /**
     * Backed only by the arguments bundle. Reading it before any arguments exist makes
     * requireArguments throw, and assigning it replaces the whole bundle.
     */
    var oldProfile: Boolean
        get() = requireArguments().getBoolean("oldProfile")
        set(value) { arguments = bundleOf("oldProfile" to value) }

    /**
     * Routes the value through the setter so it lands in the arguments. The empty constructor is
     * the one used when the fragment is recreated.
     */
    constructor(oldProfile: Boolean) : this() { this.oldProfile = oldProfile }

    private val viewModel: AuthViewModel by activityViewModels()
    private val profileViewModel: ProfileViewModel by activityViewModels()
    private lateinit var binding : FragmentProfileInfoBinding
    private lateinit var profile: Profile
    
    /**
     * Request codes given to the image picker to tell a profile-photo pick apart from a
     * background-photo pick.
     */
    private val READ_PHOTO = 1
    private val READ_BG_PHOTO = 2
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile_info, container, false)
        val profileView = binding.root
        binding.viewModel = viewModel
        // Lets LiveData bound in the layout update the views.
        binding.lifecycleOwner = this
        
        if (oldProfile) {
            profileViewModel.profile.observe(viewLifecycleOwner) {
                profile = it
                binding.profile = profile
                binding.marginFromBottom.visibility = View.VISIBLE
            }
            viewModel.loading.observe(viewLifecycleOwner) {
                if (it){
                    requireView().findViewById<RelativeLayout>(R.id.progressLayout).visibility = View.VISIBLE
                }else{
                    requireView().findViewById<RelativeLayout>(R.id.progressLayout).visibility = View.GONE
                }
            }
            // Called after the profile observer is registered, so the loaded profile fills the
            // form.
            profileViewModel.getProfile(null)
            viewModel.profileChanged.observe(viewLifecycleOwner) {
                // Reloads first so the shared ProfileViewModel holds the saved values before the
                // form closes.
                if (it == true) {
                    profileViewModel.getProfile(null)
                    removeThisFragment()
                }
            }
        }
        
        binding.photo.setOnClickListener {
            activity?.let { ImagePicker.with(it).galleryOnly().start(READ_PHOTO) }
        }
        binding.bgPhoto.setOnClickListener {
            activity?.let { ImagePicker.with(it).galleryOnly().start(READ_BG_PHOTO) }
        }
        
        // Gender is sent as the spinner's position, so reordering the spinner entries changes the
        // value saved.
        binding.saveButton.setOnClickListener {
            viewModel.changeProfile(
                binding.name.text.toString(),
                binding.about.text.toString(),
                binding.site.text.toString(),
                binding.gender.selectedItemPosition
            )
        }
        
        binding.goBackButton.setOnClickListener {
            removeThisFragment()
        }
        return profileView
    }
    
    /**
     * Removes the fragment without a back stack entry. If the fragment is detached, activity is
     * null and nothing happens.
     */
    private fun removeThisFragment(){
        val fragmentTransaction = activity?.supportFragmentManager?.beginTransaction()
        fragmentTransaction?.remove(this)
        fragmentTransaction?.commit()
    }
}
