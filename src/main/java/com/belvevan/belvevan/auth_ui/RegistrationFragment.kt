/*
 * Builds a registration screen that collects a username, email and password and lets the user
 * toggle whether the password is shown. Register checks the fields in order and either reports the
 * first empty one through the activity-scoped AuthViewModel or passes all three values to
 * postUser. All wiring happens in onCreateView: views are looked up in the inflated layout, then
 * click listeners are attached. The view model also decides whether the back button is shown.
 */
package com.belvevan.belvevan.auth_ui

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.belvevan.belvevan.R

class RegistrationFragment : Fragment() {

    /**
     * Scoped to the activity, so this fragment shares one instance with any other fragment of the
     * same activity that obtains it the same way.
     */
    private val viewModel: AuthViewModel by activityViewModels()

    private lateinit var usernameField: AppCompatEditText
    private lateinit var emailField: AppCompatEditText
    private lateinit var passwordField: AppCompatEditText
    private lateinit var registerBtn: Button

    private lateinit var passEye: ImageButton

    private lateinit var goToLoginLink: TextView

    private lateinit var goBackBtn: ImageButton

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_registration, container, false)

        usernameField = view.findViewById(R.id.username)
        emailField = view.findViewById(R.id.email)
        passwordField = view.findViewById(R.id.password)

        passEye = view.findViewById(R.id.passEye)
        passEye.setOnClickListener {
            // Compares against the shared singleton instance, so any other transformation,
            // including none, takes the else branch and hides the password.
            if(passwordField.transformationMethod == PasswordTransformationMethod.getInstance()) {
                passEye.setImageResource(R.drawable.pass_eye)
                passwordField.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                passEye.setImageResource(R.drawable.pass_closed_eye)
                passwordField.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }

        registerBtn = view.findViewById(R.id.registerBtn)
        registerBtn.setOnClickListener {
            // Checks stop at the first blank field, so one tap sets only one error; for example, a
            // blank username and a blank email report only the username error. Whitespace-only
            // input counts as blank, but the values passed on are not trimmed.
            if(usernameField.text.isNullOrBlank()) {
                viewModel.setError(getString(R.string.error_username))
            } else if(emailField.text.isNullOrBlank()) {
                viewModel.setError(getString(R.string.error_email))
            } else if(passwordField.text.isNullOrBlank()) {
                viewModel.setError(getString(R.string.error_password))
            } else {
                viewModel.postUser(
                    usernameField.text.toString(),
                    emailField.text.toString(),
                    passwordField.text.toString()
                )
            }
        }

        goToLoginLink = view.findViewById(R.id.goToLogin)
        goToLoginLink.setOnClickListener {
            // If the fragment is not attached to an activity, the safe calls make the tap do
            // nothing.
            activity
                ?.supportFragmentManager
                ?.beginTransaction()
                ?.apply {
                    // Using add rather than replace keeps this fragment in the container beneath
                    // the new LoginFragment, which is tagged LOGIN_FRAGMENT.
                    add(R.id.auth_host_fragment, LoginFragment(), "LOGIN_FRAGMENT")
                    commit()
                }
        }

        goBackBtn = view.findViewById(R.id.goBackButton)
        // Nothing here ever hides the button, so without callFromMain it keeps whatever visibility
        // the layout gives it.
        if(viewModel.callFromMain) {
            goBackBtn.visibility = View.VISIBLE
        }
        goBackBtn.setOnClickListener {
            // Finishes the whole hosting activity, not just this fragment.
            requireActivity().finish()
        }


        return view
    }
}
