/*
 * Bottom sheet that lists the accounts stored as a JSON array under USERS in App.sharedPref and
 * lets the user switch between them or add one. The last entry of that array is treated as the
 * current account: it is shown checked on open. Done moves the chosen user to the end, saves its
 * token as TOKEN, refreshes App values and restarts MainActivity; without a choice it only
 * dismisses.
 */
package com.belvevan.belvevan.ui.common.bottom_sheet_dialogs

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.belvevan.belvevan.App
import com.belvevan.belvevan.LoginActivity
import com.belvevan.belvevan.MainActivity
import com.belvevan.belvevan.R
import com.belvevan.belvevan.models.User
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class AccountsBottomSheetDialogFragment : BottomSheetDialogFragment(){

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    private lateinit var recycler: RecyclerView
    private lateinit var adapter: AccountAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(
            R.layout.bottom_sheet_accounts,
            container, false
        )

        recycler = view.findViewById(R.id.recyclerView)

        // set users
        val usersJson = App.sharedPref.getString("USERS", null)
        // A missing USERS key lists no account.
        var users: MutableList<User> = Gson().fromJson(usersJson, object : TypeToken<List<User>>() {}.type) ?: mutableListOf()
        // Saved checked flags are reset so only the last entry, the one Done last moved to the
        // end, appears checked; an empty list checks nothing.
        users.forEach{ it.checked = false }
        users.lastOrNull()?.checked = true

        adapter = AccountAdapter(users)
        recycler.adapter = adapter

       return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // adapter is assigned in onCreateView, which runs before this, so it is initialised when
        // the button is tapped.
        requireView().findViewById<AppCompatTextView>(R.id.doneBtn).setOnClickListener {
            // only switch account when a user is selected
            if(adapter.selectedUser != null) {

                val editor = App.sharedPref.edit()

                // move selected user to last position
                val usersJson = App.sharedPref.getString("USERS", null)
                var users: MutableList<User> = Gson().fromJson(usersJson, object : TypeToken<List<User>>() {}.type)
                // Removal goes by User equality, then the chosen user is appended so the next open
                // finds it last; for example [A, B, C] with A chosen becomes [B, C, A].
                users.remove(adapter.selectedUser!!)
                users.add(adapter.selectedUser!!)
                editor.putString("USERS", Gson().toJson(users))

                // set token
                editor.putString("TOKEN", adapter.selectedUser?.token)
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so App.updateValues can already read the new USERS and TOKEN.
                editor.apply()
                App.updateValues(true)

                // restart activity
                val intent = Intent(App.applicationContext(), MainActivity::class.java)
                startActivity(intent)
                // Finishing the host activity leaves the newly started MainActivity, built with
                // the switched token, as the one on screen.
                requireActivity().finish()
            }else {
                // just close the dialog
                dismiss()
            }

        }

        requireView().findViewById<TextView>(R.id.addBtn).setOnClickListener {
            val intent = Intent(requireActivity(), LoginActivity::class.java)
            // FROM_MAIN tells LoginActivity it was opened to add an account; the host activity is
            // not finished here.
            intent.putExtra("FROM_MAIN", true)
            startActivity(intent)
        }

    }
}
