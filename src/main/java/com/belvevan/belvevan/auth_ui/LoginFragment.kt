/*
 * Shows the login form, wires its buttons and passes input to an AuthViewModel shared with the
 * host activity. The eye button switches the password field between masked and plain text. The
 * login button checks the fields locally before it calls getUser. The back button and the
 * registration link both just remove this fragment, and the forgot-password link adds a
 * RecoveryFragment to the same container.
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

class LoginFragment : Fragment(){// Fragment in which the user logs in (enters credentials)

    /**
     * activityViewModels scopes this instance to the host activity, so errors set and users
     * requested here go to the same AuthViewModel that other fragments of that activity receive.
     */
    private val viewModel: AuthViewModel by activityViewModels()

    private lateinit var usernameField: AppCompatEditText
    private lateinit var passwordField: AppCompatEditText
    private lateinit var passEye: ImageButton
    private lateinit var loginBtn: Button
    private lateinit var goBackBtn: ImageButton
    private lateinit var goToRegLink: TextView
    private lateinit var forgotLink: TextView


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val r = inflater.inflate(R.layout.fragment_login, container, false)

        usernameField = r.findViewById(R.id.username)
        passwordField = r.findViewById(R.id.password)

        passEye = r.findViewById(R.id.passEye)

        passEye.setOnClickListener {//show or hide the password
            // This compares against the shared singleton instance, so any other state, such as
            // plain text on the first tap, goes to the else branch and masks the password.
            if(passwordField.transformationMethod == PasswordTransformationMethod.getInstance()){
                passEye.setImageResource(R.drawable.pass_eye)
                passwordField.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            else{
                passEye.setImageResource(R.drawable.pass_closed_eye)
                passwordField.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }

        loginBtn = r.findViewById(R.id.loginBtn)
        loginBtn.setOnClickListener{
            // The username is checked before the password, so each tap reports at most one error;
            // isNullOrBlank also rejects input made only of spaces, such as "   ".
            if(usernameField.text.isNullOrBlank()){
                viewModel.setError(getString(R.string.error_login))
            }else if(passwordField.text.isNullOrBlank()){
                viewModel.setError(getString(R.string.error_password))
            }else{
                viewModel.getUser(usernameField.text.toString(),passwordField.text.toString())
            }
        }

        goBackBtn = r.findViewById(R.id.goBackButton)
        goBackBtn.setOnClickListener{
            goToRegistration()
        }

        goToRegLink = r.findViewById(R.id.goToRegistration)
        goToRegLink.setOnClickListener{
            goToRegistration()
        }

        forgotLink = r.findViewById(R.id.forgotPasswordLink)
        forgotLink.setOnClickListener{
            val fragmentTransaction = activity?.supportFragmentManager?.beginTransaction()
            // This adds rather than replaces, so this fragment stays in auth_host_fragment beneath
            // the recovery screen, and no back-stack entry is recorded. If activity is null, the
            // call chain yields null and nothing is committed.
            fragmentTransaction?.add(R.id.auth_host_fragment, RecoveryFragment(), "RECOVERY_FRAGMENT")

            fragmentTransaction?.commit()
        }


        return r
    }

    private fun goToRegistration(){
        val regFragment = activity?.supportFragmentManager?.beginTransaction()
        // Only this fragment is removed and nothing is added here, so the next screen is whatever
        // remains in the container.
        regFragment?.remove(this)
        regFragment?.commit()
    }
}
