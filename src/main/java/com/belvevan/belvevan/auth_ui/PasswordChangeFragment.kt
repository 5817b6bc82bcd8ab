/*
 * Shows a change-password form and validates it before asking AuthViewModel to change the
 * password. Errors from the view model appear as toasts, while local validation failures appear as
 * snackbars on mainLayout. The fragment removes itself when the back button is tapped or when
 * passwordChanged emits true. Each tap looks the views up again through requireView instead of
 * caching them.
 */
package com.belvevan.belvevan.auth_ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.belvevan.belvevan.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar

class PasswordChangeFragment : Fragment() {/*Fragment in which the user can change his old password into a new one*/

    /**
     * viewModels() scopes this AuthViewModel to this fragment, so it is a different instance from
     * the activity-scoped one in LoginFragment, and the two do not share error or passwordChanged
     * values.
     */
    private val viewModel: AuthViewModel by viewModels()

    override fun onCreateView(// Get view
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_password_change, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {// Functional part of the view
        super.onViewCreated(view, savedInstanceState)

        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed,
        // including after this fragment removes itself.
        viewModel.error.observe(viewLifecycleOwner) { Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show() }
        // A false value is ignored; only true closes the screen.
        viewModel.passwordChanged.observe(viewLifecycleOwner) { if (it) parentFragmentManager.beginTransaction().remove(this).commit() }
        requireView().findViewById<ImageButton>(R.id.goBackButton).setOnClickListener {//Go back
            // This uses parentFragmentManager with no back-stack entry, so the removal cannot be
            // undone with Back.
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
        requireView().findViewById<MaterialButton>(R.id.saveBtn).setOnClickListener {//Save changes button logic
            // The checks run in order: old password, new password, confirmation, then equality.
            // The first failure shows its snackbar and skips the remaining checks.
            if (requireView().findViewById<AppCompatEditText>(R.id.oldPass).text.isNullOrBlank()) {
                Snackbar.make(
                    requireView().findViewById<ConstraintLayout>(R.id.mainLayout),
                    R.string.error_old_pass,
                    Snackbar.LENGTH_SHORT
                ).show()
            } else if (requireView().findViewById<AppCompatEditText>(R.id.newPass).text.isNullOrBlank()) {
                Snackbar.make(
                    requireView().findViewById<ConstraintLayout>(R.id.mainLayout),
                    R.string.error_new_pass,
                    Snackbar.LENGTH_SHORT
                ).show()
            } else if (requireView().findViewById<AppCompatEditText>(R.id.newPassAgain).text.isNullOrBlank()) {
                Snackbar.make(
                    requireView().findViewById<ConstraintLayout>(R.id.mainLayout),
                    R.string.error_confirm_pass,
                    Snackbar.LENGTH_SHORT
                ).show()
            } else if (requireView().findViewById<AppCompatEditText>(R.id.newPassAgain).text.toString() != requireView().findViewById<AppCompatEditText>(
                    R.id.newPass
                ).text.toString()
            ) {
                // This is reached only when both new fields are non-blank. The comparison is
                // exact, so "abc" and "abc " count as different.
                Snackbar.make(
                    requireView().findViewById<ConstraintLayout>(R.id.mainLayout),
                    R.string.error_confirm_wrong,
                    Snackbar.LENGTH_SHORT
                ).show()
            } else {
                // The new password is passed first and the old password second.
                viewModel.changePassword(requireView().findViewById<AppCompatEditText>(R.id.newPass).text.toString(),requireView().findViewById<AppCompatEditText>(R.id.oldPass).text.toString())
            }
        }
    }
}
