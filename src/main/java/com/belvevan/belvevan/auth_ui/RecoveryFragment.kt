/*
 * Shows an email field that sends a recovery request through the activity-scoped AuthViewModel,
 * reporting an error there instead when the field is empty. A back button removes the fragment.
 */
package com.belvevan.belvevan.auth_ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.belvevan.belvevan.R

class RecoveryFragment : Fragment() {
    private val viewModel: AuthViewModel by activityViewModels()
    
    private lateinit var recoveryBtn: Button
    private lateinit var emailField: AppCompatEditText
    private lateinit var goBackBtn: ImageButton
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        
        val view = inflater.inflate(R.layout.fragment_recovery, container, false)
        
        emailField = view.findViewById(R.id.email)
        
        recoveryBtn = view.findViewById(R.id.recoveryBtn)
        recoveryBtn.setOnClickListener {
            // Null text makes the check yield null, which is not false, so both a missing entry
            // and a blank one such as three spaces take the error branch.
            if (emailField.text?.isBlank() != false) {
                viewModel.setError(getString(R.string.error_email))
            } else {
                viewModel.postRecovery(emailField.text.toString())
            }
        }
        
        goBackBtn= view.findViewById(R.id.goBackButton)
        // Removes the fragment without a back stack entry. If it is detached, activity is null and
        // nothing happens.
        goBackBtn.setOnClickListener {
            val fragmentTransaction = activity?.supportFragmentManager?.beginTransaction()
            fragmentTransaction?.remove(this)
            fragmentTransaction?.commit()
        }
        return view
    }
}
