/*
 * Hosts the sign-in and sign-up screens and reacts to the AuthViewModel through LiveData observers
 * set up in onCreate. Login success stores the token in preferences, flags App, starts
 * MainActivity and finishes. Registration success stores the token but adds a profile-info
 * fragment instead of leaving. Image-picker results are routed back to the view model by request
 * code. A connectivity callback, registered in onCreate and removed on destroy, shows a top banner
 * when the network is lost and dismisses it when a network becomes available.
 */
package com.belvevan.belvevan

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer

import com.belvevan.belvevan.auth_ui.AuthViewModel
import com.belvevan.belvevan.auth_ui.ProfileInfoFragment
import com.belvevan.belvevan.auth_ui.RegistrationFragment
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.material.snackbar.Snackbar

class LoginActivity : AppCompatActivity() {
    /**
     * The view model outlives configuration changes, so the observers re-registered in each
     * onCreate attach to the same state.
     */
    private val viewModel: AuthViewModel by viewModels()
    private lateinit var sharedPref: SharedPreferences
    private lateinit var progressLayout: RelativeLayout
    /**
     * Created only in showInternetError, hence the isInitialized check before dismissing.
     */
    private lateinit var snackBarErrorInternet: Snackbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // Both success observers write the token under "TOKEN" in this private file.
        sharedPref = getSharedPreferences("belveVan", MODE_PRIVATE)

        progressLayout = findViewById(R.id.progressLayout)

        viewModel.authSuccessful.observe(this, Observer {
            val edit: SharedPreferences.Editor = sharedPref.edit()
            edit.putString("TOKEN", viewModel.token)
            edit.apply()
            // The token is saved before App.updateValues(true). apply() updates the in-memory
            // preferences at once and writes to disk in the background.
            App.updateValues(true)
            Intent(applicationContext, MainActivity::class.java).also {
                startActivity(it)
                // Finishing after starting MainActivity keeps Back from returning to this screen.
                finish()
            }
        })

        viewModel.error.observe(this, Observer {
            Toast.makeText(this@LoginActivity, it, Toast.LENGTH_LONG).show()
        })

        viewModel.loading.observe(this, Observer {
            progressLayout.visibility = if (it) View.VISIBLE else View.GONE
        })

        viewModel.registerSuccessful.observe(this, Observer {
            val edit: SharedPreferences.Editor = sharedPref.edit()
            edit.putString("TOKEN", viewModel.token)
            edit.apply()
            App.updateValues(true)
            // Added on top of the registration fragment in the same container rather than
            // replacing it.
            openFragment(ProfileInfoFragment(false), "PROFILE_INFO_FRAGMENT")
        })

        val intent = intent
        if (intent != null) {
            // A missing extra defaults to false and leaves callFromMain unchanged.
            if (intent.getBooleanExtra(FROM_MAIN, false))
                viewModel.callFromMain = true
        }

        // After recreation the fragment manager restores its own fragments, so adding again would
        // stack a duplicate.
        if (savedInstanceState == null)
            openFragment(RegistrationFragment(), "REGISTRATION_FRAGMENT")
        listenInternetConnection()
    }

    private fun openFragment(fragment: Fragment, tag: String) {
        val mFragmentManager = this.supportFragmentManager
        // No back-stack entry is recorded, so Back does not pop these fragments.
        mFragmentManager.beginTransaction()
            .add(R.id.auth_host_fragment, fragment, tag)
            .commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)

        // Request code 1 feeds setPhoto and 2 feeds setBgPhoto. Cancelled results and any other
        // codes are ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The result carries the picked image's URI and file.
            resultData?.let {
                viewModel.setPhoto(it.data, ImagePicker.getFile(it))
            }

        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK && resultData != null) {
            viewModel.setBgPhoto(resultData.data, ImagePicker.getFile(resultData))
        }
    }

    private fun listenInternetConnection() {
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // This can fire before any loss has happened, when no banner exists yet.
                if (::snackBarErrorInternet.isInitialized) snackBarErrorInternet.dismiss()
            }

            override fun onLost(network: Network) {
                showInternetError()
            }
        }

        val cm = applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

        // registerDefaultNetworkCallback needs API 24. Older devices instead track every network
        // offering internet capability, so callbacks may come from more than one network.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            cm.registerDefaultNetworkCallback(networkCallback)
        else {
            val build = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            cm.registerNetworkCallback(build, networkCallback)
        }
        // A finished activity stops listening, so its banner never takes the place of the shown one.
        lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) cm.unregisterNetworkCallback(networkCallback) })

    }

    private fun showInternetError() {
        // LENGTH_INDEFINITE keeps the banner up until onAvailable dismisses it. Each loss builds a
        // new Snackbar and overwrites the field.
        snackBarErrorInternet = Snackbar.make(findViewById<ConstraintLayout>(R.id.container), R.string.banner_internet, Snackbar.LENGTH_INDEFINITE)
            .setBackgroundTint(
                ContextCompat.getColor(baseContext, R.color.colorErrorNotify)
            )
        // The cast assumes the Snackbar's view carries FrameLayout params. topMargin 120 is in
        // pixels, and TOP gravity moves the banner from the bottom edge to the top.
        snackBarErrorInternet.view.layoutParams = (snackBarErrorInternet.view.layoutParams as FrameLayout.LayoutParams)
            .apply {
                topMargin = 120
                gravity = Gravity.TOP
            }
        snackBarErrorInternet.animationMode = Snackbar.ANIMATION_MODE_SLIDE
        snackBarErrorInternet.show()
    }

    companion object {
        /**
         * Intent extra key that onCreate reads to set callFromMain.
         */
        const val FROM_MAIN = "FROM_MAIN"
    }
}
