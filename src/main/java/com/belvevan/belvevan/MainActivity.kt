/*
 * Runs the signed-in screen of the app. A bottom bar and a slide-in right menu switch between
 * top-level pages in R.id.host_fragment, which are kept by tag and hidden or shown rather than
 * replaced. Camera, chat, push targets and other full-screen pages are stacked over them in
 * R.id.overlap_host_fragment on the back stack. openFragment records the visible page in
 * currentFragment and App.currentPage, and onPause reads that tag, so onCreate opens Home before
 * anything else can. The activity also routes picker and permission results to view models by
 * request code, watches connectivity and screenshots, shows an in-app banner for incoming pushes,
 * and wipes stored data on logout.
 */
package com.belvevan.belvevan

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.transition.Fade
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.landelia.shotwatch.ShotWatch
import com.belvevan.belvevan.auth_ui.AuthViewModel
import com.belvevan.belvevan.ui.adding.AddingViewModel
import com.belvevan.belvevan.ui.adding.CameraFragment
import com.belvevan.belvevan.ui.adding.my24.My24CameraFragment
import com.belvevan.belvevan.ui.common.MediaDetailedFragment
import com.belvevan.belvevan.ui.common.MediaFragment
import com.belvevan.belvevan.ui.common.PictureFragment
import com.belvevan.belvevan.ui.common.PostsFragment
import com.belvevan.belvevan.ui.common.SettingsFragment
import com.belvevan.belvevan.ui.common.SettingsViewModel
import com.belvevan.belvevan.ui.common.VideoFragment
import com.belvevan.belvevan.ui.common.WebViewViewModel
import com.belvevan.belvevan.ui.feed.FeedFragment
import com.belvevan.belvevan.ui.feed.FeedViewModel
import com.belvevan.belvevan.ui.home.HomeFragment
import com.belvevan.belvevan.ui.home.HomeViewModel
import com.belvevan.belvevan.ui.home.chat.ChatsListFragment
import com.belvevan.belvevan.ui.home.chat.ChatsViewModel
import com.belvevan.belvevan.ui.perks.PerksFragment
import com.belvevan.belvevan.ui.profile.FlsFlgFragment
import com.belvevan.belvevan.ui.profile.ProfileContainerFragment
import com.belvevan.belvevan.ui.search.SearchFragment
import com.belvevan.belvevan.utils.ViewUtils
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.onesignal.OSNotification
import java.io.File

class MainActivity : AppCompatActivity() {

    /**
     * Each view model is scoped to this activity through viewModels(), so one instance lives as
     * long as the activity and receives the results this class routes to it.
     */
    private val  settingsViewModel: SettingsViewModel by viewModels()
    private val  homeViewModel: HomeViewModel by viewModels()
    private val  feedViewModel: FeedViewModel by viewModels()
    private val  authViewModel: AuthViewModel by viewModels()
    private val  chatsViewModel: ChatsViewModel by viewModels()
    private val  webViewViewModel: WebViewViewModel by viewModels()
    private val  addingViewModel: AddingViewModel by viewModels()

    /**
     * Built in onCreate, but registered only from onResume to onPause, so screenshots are reported
     * only while this screen is in the foreground.
     */
    private lateinit var mShotWatch: ShotWatch
    /**
     * Receives every touch from dispatchTouchEvent before the views do, so the edge swipe works
     * over any fragment.
     */
    private lateinit var mDetector: GestureDetectorCompat

    /**
     * Replaced by a new Snackbar on each showInternetError call. onAvailable dismisses only the
     * one held here, and checks isInitialized because no banner may have been built yet.
     */
    internal lateinit var snackBarErrorInternet: Snackbar

    /**
     * Bottom bar buttons, compared by identity in onBottomMenuClick to pick the page to open and
     * the button that gets the selected background.
     */
    private lateinit var navHome: AppCompatImageButton
    private lateinit var navFeed: AppCompatImageButton
    private lateinit var navAdding: AppCompatImageButton
    private lateinit var navEdit: AppCompatImageButton
    private lateinit var navSearch: AppCompatImageButton
    /**
     * The last bottom slot: a tap opens whatever currentRightMenuFragment holds, and a long press
     * opens the right menu.
     */
    private lateinit var navProfile: LinearLayout

    /**
     * The right menu row for the page now bound to the profile slot. rightMenuPrepare hides it, so
     * the menu offers only the other choices.
     */
    private lateinit var rightMenuSelectedMode: LinearLayout
    /**
     * The fragment the profile slot opens. It starts as ProfileContainerFragment, and
     * onRightMenuClick swaps in a fresh profile, perks, search or FlsFlgFragment instance.
     */
    private lateinit var currentRightMenuFragment: Fragment

    /**
     * Private preferences holding TOKEN, MY_PROFILE and USERS; exitApp clears everything in it
     * except a rewritten USERS.
     */
    private lateinit var sharedPref: SharedPreferences

    /**
     * Tag of the visible host_fragment page, always one of the PAGE_ constants. It stays
     * uninitialized until the first openFragment call, which tests it with isInitialized.
     */
    internal lateinit var currentFragment: String

    /**
     * The order of setup matters: bottom bar and right menu views are bound before any click can
     * arrive, and HomeFragment is opened before a push bundle is handled, so currentFragment is
     * set when overlays open. The screenshot listener is only built here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        App.notificationReceivedHandler.setActivity(this)

        val curBottomMenu = findViewById<LinearLayout>(R.id.nav_view)
        navHome = curBottomMenu.findViewById(R.id.home)
        navFeed = curBottomMenu.findViewById(R.id.feed)
        navAdding = curBottomMenu.findViewById(R.id.add)
        navEdit = curBottomMenu.findViewById(R.id.edit)
        navSearch = curBottomMenu.findViewById(R.id.search)
        navProfile = curBottomMenu.findViewById(R.id.profile)

        // Returning true consumes the long press, so no ordinary click on the profile slot follows
        // it.
        navProfile.setOnLongClickListener(View.OnLongClickListener {
            showRightMenu()
            return@OnLongClickListener true
        })

        // Start with the profile row selected and hidden, matching the initial
        // ProfileContainerFragment in the slot.
        rightMenuSelectedMode = findViewById<LinearLayout>(R.id.rightProfile)
        currentRightMenuFragment = ProfileContainerFragment()
        rightMenuPrepare()

        // The cover view is shown together with the right menu, so a tap outside the menu closes
        // both.
        findViewById<RelativeLayout>(R.id.cover).setOnClickListener {
            hideRightMenu()
        }

        sharedPref = getSharedPreferences("belveVan", Context.MODE_PRIVATE)
        // Without a stored TOKEN the user is sent to LoginActivity. finish() only schedules
        // teardown, so the rest of onCreate still runs once.
        if (sharedPref.getString("TOKEN", null) == null) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }

        // exit signals logout: a true value clears stored data and returns to login, and false is
        // ignored.
        settingsViewModel.exit.observe(this, Observer {
            if (it) exitApp()
        })

        homeViewModel.getMyProfile()
        // Each emitted profile replaces the cached MY_PROFILE JSON. apply() updates the in-memory
        // preferences at once and writes to disk in the background, then App.updateValues(false)
        // runs.
        homeViewModel.profile.observe(this, Observer {
            with(sharedPref.edit()) {
                val profileJson = Gson().toJson(it)
                putString("MY_PROFILE", profileJson)
                apply()
            }
            App.updateValues(false)
        })

        // The listener closes media pages through homeViewModel whenever dispatchTouchEvent feeds
        // it a qualifying fling.
        mDetector = GestureDetectorCompat(this,MyGestureListener(homeViewModel, supportFragmentManager))

        // Home is the first page, so currentFragment is set before onPause or any later
        // openFragment reads it.
        openFragment(HomeFragment(), PAGE_HOME)

        // Launch extras are treated as a push payload; openByPush does nothing for a bundle
        // without a known pushType.
        intent.extras?.let {
            openByPush(it)
        }

        // The gallery read permission is requested up front with code 111.
        // onRequestPermissionsResult has no branch for that code, so the answer only matters to
        // later checks.
        if (!readMediaPermissionGranted())
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSION_GALLERY, 111)

        // Every screenshot path goes to both the home and chat view models, so either can react to
        // it.
        mShotWatch = ShotWatch(contentResolver, ShotWatch.Listener { data ->
            homeViewModel.screenshotDetected(data.path)
            chatsViewModel.screenshotDetected(data.path)
        })

        // A true value shows the top banner. False does nothing here, because only the network
        // callback dismisses the banner.
        homeViewModel.noInternet.observe(this, Observer{
            if (it)
                showInternetError()
        })

        listenInternetConnection()
    }

    override fun onResume() {
        super.onResume()
        mShotWatch.register()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground counts as closing the current page, so the feed hook runs.
        // Screenshot watching then stops until onResume registers it again.
        beforeCurrentFragmentClose()
        mShotWatch.unregister()
    }

    private fun showRightMenu() {
        // Shows the cover first, then the menu. The second argument sets the animation length
        // given to ViewUtils: 300 for the menu here, against 200 when it is hidden.
        ViewUtils.showView(findViewById<RelativeLayout>(R.id.cover), 200);
        ViewUtils.showView(findViewById<LinearLayout>(R.id.rightMenu), 300);
    }

    private fun hideRightMenu() {
        ViewUtils.hideView(findViewById<RelativeLayout>(R.id.cover), 200);
        ViewUtils.hideView(findViewById<LinearLayout>(R.id.rightMenu), 200);
    }

    /**
     * Receives the tapped view, and is also called from onRightMenuClick with the profile slot.
     * Each tab passes a new fragment instance, which openFragment drops if a page of the same
     * class already sits under that tag. The adding button instead stacks CameraFragment over
     * everything, leaving the highlight and currentFragment unchanged. Every path ends by closing
     * the right menu.
     */
    fun onBottomMenuClick(view: View) {
        if (view == navHome) {
            openFragment(HomeFragment(), PAGE_HOME)
            changeMenuColorsToDefault()
            navHome.background = ContextCompat.getDrawable(this, R.drawable.bottom_navigation_first_button_clicked_back)
        } else if (view == navFeed) {
            openFragment(FeedFragment(), PAGE_FEED)
            changeMenuColorsToDefault()
            navFeed.background = ContextCompat.getDrawable(this, R.drawable.bottom_navigation_button_clicked_back)
        } else if (view == navAdding) {
            // The camera goes into the overlap container on the back stack, so Back removes it and
            // the page below keeps its state.
            supportFragmentManager.beginTransaction()
                .add(R.id.overlap_host_fragment, CameraFragment.newInstance("CAMERA"))
                .addToBackStack(null)
                .commit()
        } else if (view == navEdit) {
            // newInstance(null, 0, 0) is the argument set the right menu also uses; openByPush
            // passes a content id as the third argument instead.
            openFragment(PerksFragment.newInstance(null, 0, 0), PAGE_PERKS)
            changeMenuColorsToDefault()
            navEdit.background = ContextCompat.getDrawable(this, R.drawable.bottom_navigation_button_clicked_back)
        } else if (view == navSearch) {
            openFragment(SearchFragment(), PAGE_SEARCH)
            changeMenuColorsToDefault()
            navSearch.background = ContextCompat.getDrawable(this, R.drawable.bottom_navigation_button_clicked_back)
        } else if (view == navProfile) {
            openFragment(currentRightMenuFragment, PAGE_PROFILE)
            changeMenuColorsToDefault()
            navProfile.background = ContextCompat.getDrawable(this, R.drawable.bottom_navigation_last_button_clicked_back)
        }

        hideRightMenu()
    }

    /**
     * Keeps one page per tag in host_fragment and switches between them by hiding and showing, so
     * tabs keep their state. If a page with the same tag and class exists and a page is current,
     * either the current page is reset or the current page is hidden and the stored one shown; the
     * passed instance is then discarded. Otherwise the current page, if any, is hidden and the
     * passed fragment is added under the tag.
     */
    private fun openFragment(fragment: Fragment, fragmentTag: String) {
        val fragmentManager = supportFragmentManager
        val ft = fragmentManager.beginTransaction()

        val newFragment: Fragment? = fragmentManager.findFragmentByTag(fragmentTag)

        if (newFragment != null && newFragment.javaClass == fragment.javaClass && this::currentFragment.isInitialized) {
            // The !! relies on currentFragment always naming a page that an earlier call added and
            // that is still attached.
            val curFragment: Fragment = fragmentManager.findFragmentByTag(currentFragment)!!
            // Tapping the active tab again pops its child back stack, which returns that page to
            // its first screen.
            if (curFragment == newFragment) {
                deleteAllChildren(newFragment)
            } else {
                // The feed hook runs first, while currentFragment still names the page that is
                // leaving.
                beforeCurrentFragmentClose()
                hideCurrentFragment(ft, curFragment)
                ft.show(newFragment)
            }
        } else {
            if (this::currentFragment.isInitialized) {
                val curFragment: Fragment = fragmentManager.findFragmentByTag(currentFragment)!!
                beforeCurrentFragmentClose()
                hideCurrentFragment(ft, curFragment)
            }
            ft.add(R.id.host_fragment, fragment, fragmentTag)
        }
        // A page under the same tag but of another class is removed in the same transaction that
        // adds its replacement. Example: the profile slot held ProfileContainerFragment and now
        // opens SearchFragment under PROFILE_FRAGMENT.
        if (newFragment != null && newFragment.javaClass != fragment.javaClass) {
            ft.remove(newFragment)
        }
        // commit() is scheduled, not run at once, so currentFragment and App.currentPage change
        // before the transaction actually runs.
        currentFragment = fragmentTag

        App.currentPage = fragmentTag
        ft.commit()
    }

    private fun hideCurrentFragment(fragmentTransaction: FragmentTransaction,
                                    curFragment: Fragment
    ) {
        // Hidden fragments stay attached and keep running, so playback on the page's deepest child
        // is paused by hand.
        fragmentTransaction.hide(curFragment)

        val topFragment = getTopFragment(curFragment)
        // Only a VideoFragment or PostsFragment at the very top is paused; players deeper in a
        // child stack are not reached.
        if (topFragment is VideoFragment) {
            topFragment.pauseVideo()
        } else if (topFragment is PostsFragment) {
            topFragment.pauseVideo()
        }
    }

    /**
     * Follows the last child fragment at each level down to one with no children. Glide's
     * SupportRequestManagerFragment is skipped because it only tracks lifecycles and shows
     * nothing. Example: HomeFragment with children [SupportRequestManagerFragment, MediaFragment],
     * where MediaFragment has none, returns the MediaFragment.
     */
    private fun getTopFragment(fragment: Fragment): Fragment {
        val childFragmentManager = fragment.childFragmentManager
        val fragmentFinal = childFragmentManager.fragments.filter { it !is SupportRequestManagerFragment }
        if (fragmentFinal.isNotEmpty())
            return getTopFragment(fragmentFinal.last())

        return fragment
    }

    private fun deleteAllChildren(fragment: Fragment) {
        val fragments = fragment.childFragmentManager
        // popBackStack only queues a pop, so the entry count read at the start does not shrink
        // during the loop, and one pop is queued per entry.
        for (i in 0 until fragments.backStackEntryCount) {
            fragments.popBackStack()
        }
    }

    private fun beforeCurrentFragmentClose() {
        // Runs when the current page stops being shown; only PAGE_FEED has a hook. It reads
        // currentFragment directly, so callers must run after the first openFragment.
        when (currentFragment) {
            PAGE_FEED -> {
                feedViewModel.readHistory()
            }
        }
    }

    private fun changeMenuColorsToDefault() {
        // Resets all six slots to their unselected drawables; the first and last slots use their
        // own edge drawables.
        navHome.background = ContextCompat.getDrawable(this, R.drawable.bottom_navigation_first_button_back)
        navFeed.background = ContextCompat.getDrawable(this, R.drawable.bottom_navigation_button_back)
        navAdding.background = ContextCompat.getDrawable(this, R.drawable.bottom_navigation_button_back)
        navEdit.background = ContextCompat.getDrawable(this, R.drawable.bottom_navigation_button_back)
        navSearch.background = ContextCompat.getDrawable(this, R.drawable.bottom_navigation_button_back)
        navProfile.background = ContextCompat.getDrawable(this, R.drawable.bottom_navigation_last_button_back)
    }

    /**
     * Opens the page a push points to as an overlay. For tag, like and comment, contentType picks
     * it: 0 opens video, 1 a picture, and 3 perks with the id as the third argument. Any other
     * type, such as 2, opens nothing. An absent or unknown pushType does nothing.
     */
    private fun openByPush(bundle: Bundle) {
        when (bundle.getString("pushType")) {
            "profile" -> {
                openOverlapFragment(ProfileContainerFragment.newInstance(bundle.getInt("contentId")))
            }
            "tag", "like", "comment" -> {
                // Bundle.getInt returns 0 for a missing key, so a payload without contentType
                // opens a VideoFragment, and one without contentId passes id 0.
                val id = bundle.getInt("contentId")
                val type = bundle.getInt("contentType")

                when (type) {
                    0 -> {
                        openOverlapFragment(VideoFragment.newInstance(id))
                    }
                    1 -> {
                        openOverlapFragment(PictureFragment.newInstance(id))
                    }
                    3 -> {
                        openOverlapFragment(PerksFragment.newInstance(null, 0, id))
                    }
                }
            }
            "message" -> {
                openChatFragment()
            }
        }
    }

    /**
     * The profile, perks, search and FlsFlgFragment rows rebind the profile slot. The chosen row
     * is hidden from the menu, the slot icon changes, a fresh fragment becomes
     * currentRightMenuFragment, and it is opened through onBottomMenuClick. The chat and My24 rows
     * open overlays and leave the slot as it was.
     */
    fun onRightMenuClick(view: View) {
        if (view == findViewById<LinearLayout>(R.id.rightProfile)) {
            rightMenuSelectedMode = findViewById<LinearLayout>(R.id.rightProfile)
            rightMenuPrepare()
            findViewById<AppCompatImageButton>(R.id.profileIcon).setImageResource(R.drawable.user)
            currentRightMenuFragment = ProfileContainerFragment()
            // Going through onBottomMenuClick applies the highlight and openFragment's tag rules.
            // If a page of the same class already sits under PAGE_PROFILE, that page is shown and
            // this fresh instance is dropped.
            onBottomMenuClick(findViewById<LinearLayout>(R.id.profile))
        } else if (view == findViewById<LinearLayout>(R.id.rightPerks)) {
            rightMenuSelectedMode = findViewById<LinearLayout>(R.id.rightPerks)
            rightMenuPrepare()
            findViewById<AppCompatImageButton>(R.id.profileIcon).setImageResource(R.drawable.edit)
            currentRightMenuFragment = PerksFragment.newInstance(null, 0, 0)
            onBottomMenuClick(findViewById<LinearLayout>(R.id.profile))
        } else if (view == findViewById<LinearLayout>(R.id.rightChat)) {
            openChatFragment()
        } else if (view == findViewById<LinearLayout>(R.id.rightMy24)) {
            val fragment = My24CameraFragment.newInstance()
            fragment.setEnterTransition(Fade())
            fragment.exitTransition = Fade()

            supportFragmentManager.beginTransaction()
                .add(R.id.overlap_host_fragment, fragment)
                .addToBackStack(null)
                .commit()

            // Lets the window extend past the screen bounds for this camera. onBackPressed clears
            // the flag only in its MediaDetailedFragment branch.
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        } else if (view == findViewById<LinearLayout>(R.id.rightSearch)) {
            rightMenuSelectedMode = findViewById<LinearLayout>(R.id.rightSearch)
            rightMenuPrepare()
            findViewById<AppCompatImageButton>(R.id.profileIcon).setImageResource(R.drawable.search)
            currentRightMenuFragment = SearchFragment()
            onBottomMenuClick(findViewById<LinearLayout>(R.id.profile))
        } else if (view == findViewById<LinearLayout>(R.id.rightFlsFlg)) {
            rightMenuSelectedMode = findViewById<LinearLayout>(R.id.rightFlsFlg)
            rightMenuPrepare()
            findViewById<AppCompatImageButton>(R.id.profileIcon).setImageResource(R.drawable.follower)
            currentRightMenuFragment = FlsFlgFragment.newInstance(null, 0)
            onBottomMenuClick(findViewById<LinearLayout>(R.id.profile))
        }

        hideRightMenu()
    }

    /**
     * Shows every switchable row, then hides the selected one, so exactly one of these five rows
     * is hidden at a time. The My24 row is not touched.
     */
    private fun rightMenuPrepare() {
        findViewById<LinearLayout>(R.id.rightProfile).visibility = VISIBLE
        findViewById<LinearLayout>(R.id.rightPerks).visibility = VISIBLE
        findViewById<LinearLayout>(R.id.rightChat).visibility = VISIBLE
        findViewById<LinearLayout>(R.id.rightSearch).visibility = VISIBLE
        findViewById<LinearLayout>(R.id.rightFlsFlg).visibility = VISIBLE

        rightMenuSelectedMode.visibility = GONE
    }

    /**
     * Routes picker results by request code, ignoring canceled or failed results. Codes 1 and 2
     * send the auth view model a photo and a background photo, and code 3 sends a chat photo, each
     * with its Uri and the file ImagePicker resolves from the Intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == 1 && resultCode == Activity.RESULT_OK -> {
                data?.let {
                    val fileUri = it.data
                    authViewModel.setPhoto(fileUri, ImagePicker.getFile(it))
                }
            }
            requestCode == 2 && resultCode == Activity.RESULT_OK -> {
                data?.let {
                    val fileUri = it.data
                    authViewModel.setBgPhoto(fileUri, ImagePicker.getFile(it))
                }
            }
            requestCode == 3 && resultCode == Activity.RESULT_OK -> {
                data?.let {
                    val fileUri = it.data
                    chatsViewModel.setPhoto(fileUri, ImagePicker.getFile(it))
                }
            }
            requestCode == CHAT_MEDIA_PICKER_SELECT && resultCode == Activity.RESULT_OK -> {
                // Chat and camera media pass only the Uri; a result without data is dropped.
                data?.data?.let { chatsViewModel.mediaSelected(it) }
            }
            requestCode == CAMERA_MEDIA_PICKER_SELECT && resultCode == Activity.RESULT_OK -> {
                data?.data?.let { addingViewModel.openCameraEdit(it) }
            }
            requestCode == WEB_VIEW_MEDIA_PICKER_SELECT && resultCode == Activity.RESULT_OK -> {
                // The web view model receives the whole Intent, which may be null.
                webViewViewModel.onImageSelected(data)
            }
        }
    }

    /**
     * Each call adds a new ChatsListFragment over the current page with a fade. Back pops it, and
     * onBackPressed then resets openedChat to 0.
     */
    internal fun openChatFragment() {
        val fragment = ChatsListFragment()
        fragment.setEnterTransition(Fade())
        fragment.exitTransition = Fade()

        supportFragmentManager.beginTransaction()
            .add(R.id.overlap_host_fragment, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Every fragment passed here fades in over the current page in overlap_host_fragment and can
     * be closed with Back.
     */
    internal fun openOverlapFragment(fragment: Fragment) {
        fragment.setEnterTransition(Fade())
        fragment.exitTransition = Fade()

        supportFragmentManager.beginTransaction()
            .add(R.id.overlap_host_fragment, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Takes the last visible fragment of the activity's own manager, skipping Glide's helper and
     * hidden tabs, and resets the state tied to it. Then the default handling pops the back stack.
     */
    override fun onBackPressed() {
        // Cleared on every Back and set again only when a MediaDetailedFragment is the one
        // closing, so it marks just that single press.
        App.isMediaDetailedFragmentJustClosed = false

        var lastFragment = supportFragmentManager.fragments
            .filter { it !is SupportRequestManagerFragment && !it.isHidden }
            .lastOrNull()

        if (lastFragment is SettingsFragment) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        } else if (lastFragment is HomeFragment) {
            // Home's media page counts only when it is Home's last child fragment.
            if (lastFragment.childFragmentManager.fragments.lastOrNull() is MediaFragment) {
                App.isMediaFragmentActive = false
            }
        } else if (lastFragment is MediaDetailedFragment) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            App.isMediaDetailedFragmentActive = false
            App.isMediaDetailedFragmentJustClosed = true
            homeViewModel.closeMediaDetailedFragment(true)
        } else if (lastFragment is CameraFragment) {
            addingViewModel.closeCamera(true)
        } else if (lastFragment is ChatsListFragment) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            // Resetting openedChat to 0 means later message banners are no longer held back for
            // the chat that was open.
            chatsViewModel.openedChat = 0
        }

        // Runs in every branch, so the default back behaviour always follows these resets.
        super.onBackPressed()
    }

    /**
     * Logs out by dropping the last entry of the stored USERS list, wiping sharedPref, writing the
     * shortened list back and opening login. Example: if App.sharedPref holds USERS as [A, B],
     * sharedPref ends up holding only USERS = [A].
     */
    private fun exitApp() {
        val usersListJson = App.sharedPref.getString("USERS", null)
        // The TypeToken keeps the generic element type at runtime, so Gson builds User objects
        // instead of maps.
        val type = object : TypeToken<MutableList<com.belvevan.belvevan.models.User?>?>() {}.type
        // With no USERS stored, or none left, an empty list is written.
        val users = Gson().fromJson<MutableList<com.belvevan.belvevan.models.User>>(usersListJson, type) ?: mutableListOf()
        // removeLastOrNull leaves an empty list as it is instead of throwing.
        users.removeLastOrNull()

        with(sharedPref.edit()) {
            // An editor always applies clear() before its puts, whatever the call order, so the
            // USERS written here survives the wipe.
            clear()
            putString("USERS", Gson().toJson(users))
            apply()
        }

        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    /**
     * Turns a rightward fling that starts at the left edge into a back action for the home media
     * pages. Example: a press at x = 10 and a release at x = 400 passes both checks (10 < 30 and
     * 400 > 310). A press at x = 40 is ignored.
     */
    private class MyGestureListener(val homeViewModel: HomeViewModel,
        val fragmentManager: FragmentManager) : GestureDetector.SimpleOnGestureListener() {

        override fun onFling(event1: MotionEvent?, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // A fling reported without its start event is consumed and does nothing.
            val x1 = event1?.x ?: return true
            val x2 = event2.x

            if (event1.action == MotionEvent.ACTION_DOWN) {
                if (x1 < 30) {                    // check if side is sufficient to make back transition
                    if (x2 > x1 + 300) {       // check if swipe is sufficient.
                        // The detailed page is checked before the media page, so one swipe closes
                        // only one of them.
                        if (App.isMediaDetailedFragmentActive) {
                           homeViewModel.closeMediaDetailedFragment(true)
                       } else if (App.isMediaFragmentActive) {
                           homeViewModel.closeMediaFragment(true)
                       }
                    }
                }
            }

            return true
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The detector's result is ignored and every event goes on to the views unchanged, so the
        // swipe never takes touches away from fragments.
        mDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event)
    }

    /**
     * Each of these checks is true only when every permission in its array is granted.
     */
    fun locationPermissionGranted() = REQUIRED_PERMISSION_LOCATION.all {
        ContextCompat.checkSelfPermission(
            this, it) == PackageManager.PERMISSION_GRANTED
    }

    fun audioPermissionGranted() = REQUIRED_PERMISSION_AUDIO.all {
        ContextCompat.checkSelfPermission(
            this, it) == PackageManager.PERMISSION_GRANTED
    }

    fun cameraPermissionGranted() = REQUIRED_PERMISSION_CAMERA.all {
        ContextCompat.checkSelfPermission(
            this, it) == PackageManager.PERMISSION_GRANTED
    }

    private fun readMediaPermissionGranted() = REQUIRED_PERMISSION_GALLERY.all {
        ContextCompat.checkSelfPermission(
            this, it) == PackageManager.PERMISSION_GRANTED
    }

    fun writeMediaPermissionGranted() = REQUIRED_PERMISSION_SAVE.all {
        ContextCompat.checkSelfPermission(
            this, it) == PackageManager.PERMISSION_GRANTED
    }

    fun writeSettingsPermissionGranted() = REQUIRED_PERMISSION_SETTINGS.all {
        ContextCompat.checkSelfPermission(
            this, it) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Shows the banner on onLost and dismisses the last shown one on onAvailable. From API 24 on
     * it follows the system default network; older versions watch any network with internet
     * capability.
     */
    private fun listenInternetConnection() {
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // onAvailable also fires right after registration when a network is up, before any
                // banner exists, hence the isInitialized check.
                if (this@MainActivity::snackBarErrorInternet.isInitialized)
                    snackBarErrorInternet.dismiss()
            }

            override fun onLost(network: Network) {
                showInternetError()
            }
        }

        val conn = applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            conn.registerDefaultNetworkCallback(networkCallback)
        else
            conn.registerNetworkCallback(
                NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build(), networkCallback)
        // A finished activity stops listening, so its banner never takes the place of the shown one.
        lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) conn.unregisterNetworkCallback(networkCallback) })
    }

    private fun showInternetError() {
        // Builds a new indefinite banner on every call. Its gravity is changed to TOP so it
        // appears at the top of the screen instead of the bottom.
        snackBarErrorInternet = Snackbar
            .make(findViewById<ConstraintLayout>(R.id.container), R.string.banner_internet, Snackbar.LENGTH_INDEFINITE)
            .setBackgroundTint(ContextCompat.getColor(baseContext, R.color.colorErrorNotify))

        val snackbarView = snackBarErrorInternet.view
        // Snackbar.make climbs from container to a CoordinatorLayout or the window's content
        // frame. This cast holds only when it lands on the frame.
        val parentParams = snackbarView.layoutParams as FrameLayout.LayoutParams
        parentParams.gravity = Gravity.TOP
        snackbarView.layoutParams = parentParams
        snackBarErrorInternet.animationMode = BaseTransientBottomBar.ANIMATION_MODE_SLIDE
        snackBarErrorInternet.show()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun notificationReceived(notification: OSNotification) {
        var showTransition = false
        val additionalData = notification.payload.additionalData

        when (additionalData.optString("type")) {
            "tag", "like", "post", "comment" -> {
                showTransition = true
                findViewById<TextView>(R.id.notificationTitle).text = notification.payload.title
                findViewById<TextView>(R.id.notificationMessage).text = notification.payload.body
                findViewById<LinearLayout>(R.id.notificationLayout).background.setTint(ContextCompat.getColor(baseContext, R.color.colorSuccessNotify));
                findViewById<LinearLayout>(R.id.notificationLayout).setOnClickListener(ContentClickListener(this, additionalData))
            }
            "message" -> {
                // optInt returns 0 for a missing chat_id, so such a message shows no banner
                // whenever openedChat is 0.
                if (additionalData.optInt("chat_id") != chatsViewModel.openedChat) {
                    showTransition = true
                    findViewById<TextView>(R.id.notificationTitle).text = notification.payload.title
                    findViewById<TextView>(R.id.notificationMessage).text = notification.payload.body
                    findViewById<LinearLayout>(R.id.notificationLayout).background.setTint(ContextCompat.getColor(baseContext, R.color.colorMessageNotify));
                    findViewById<LinearLayout>(R.id.notificationLayout).setOnClickListener(OpenChatClickListener(this))
                }
            }
        }

        // Slides the banner in over 1000 ms, then starts sliding it out 4000 ms after this call.
        // Each call posts its own hide, so a pending hide from an earlier push can close a newer
        // banner.
        if (showTransition) {
            val slide = Slide(Gravity.TOP)
            slide.duration = 1000
            slide.addTarget(findViewById<LinearLayout>(R.id.notificationLayout))

            TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.container), slide)
            // runOnUiThread runs the block at once when already on the main thread and posts it
            // otherwise.
            runOnUiThread {
                findViewById<LinearLayout>(R.id.notificationLayout).visibility = View.VISIBLE
            }

            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                slide.duration = 1000
                slide.addTarget(findViewById<LinearLayout>(R.id.notificationLayout))

                TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.container), slide)
                findViewById<LinearLayout>(R.id.notificationLayout).visibility = View.GONE
            }, 4000)
        }
    }

    /**
     * resultCode is the startActivityForResult code that onActivityResult routes on.
     * permissionCode is the prompt code whose grant branch calls openLibrary again with the same
     * pair. Example: the chat flow passes (16, 17); without read access it prompts with 17, and a
     * later grant reopens the picker with 16.
     */
    fun openLibrary(resultCode: Int, permissionCode: Int) {
        if(readMediaPermissionGranted()) {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            intent.type = "image/* video/*"
            startActivityForResult(intent, resultCode)
        } else {
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSION_GALLERY, permissionCode)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        // Each branch rechecks the current grant state instead of reading grantResults, so it
        // proceeds only if all its permissions are now held. A camera denial shows a toast and
        // closes the camera; other denials do nothing.
        when (requestCode) {
            REQUEST_CODE_PERMISSION_CAMERA -> {
                if (cameraPermissionGranted()) addingViewModel.startCamera(true)
                else {
                    Toast.makeText(this, "Permissions not granted by the user.", Toast.LENGTH_SHORT).show()
                    addingViewModel.closeCamera(true)
                }
            }
            CAMERA_REQUEST_CODE_PERMISSION_GALLERY -> {
                if (readMediaPermissionGranted())
                    openLibrary(CAMERA_MEDIA_PICKER_SELECT, CAMERA_REQUEST_CODE_PERMISSION_GALLERY)
            }
            CHAT_REQUEST_CODE_PERMISSION_GALLERY -> {
                if (readMediaPermissionGranted())
                    openLibrary(CHAT_MEDIA_PICKER_SELECT, CHAT_REQUEST_CODE_PERMISSION_GALLERY)
            }
            WEB_VIEW_REQUEST_CODE_PERMISSION_GALLERY -> {
                if (readMediaPermissionGranted())
                    openLibrary(WEB_VIEW_MEDIA_PICKER_SELECT, WEB_VIEW_REQUEST_CODE_PERMISSION_GALLERY)
            }
            REQUEST_CODE_PERMISSION_SAVE -> {
                if (writeMediaPermissionGranted())
                    // Saves the bitmap already held in newBitmap, so the save that asked for
                    // permission resumes with the same image.
                    addingViewModel.saveImage(addingViewModel.newBitmap)
            }
            REQUEST_CODE_PERMISSION_LOCATION -> {
                if (locationPermissionGranted())
                    addingViewModel.getLocation(true)
            }
            REQUEST_CODE_PERMISSION_AUDIO -> {
                if (audioPermissionGranted())
                    addingViewModel.startVideo(true)
            }
        }
    }

    /**
     * Each permission array backs one grant check above. The request codes are all distinct, and
     * none equals 1, 2 or 3, the picker codes onActivityResult handles.
     */
    companion object {
        val REQUIRED_PERMISSION_CAMERA = arrayOf(Manifest.permission.CAMERA)

        val REQUIRED_PERMISSION_GALLERY = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

        val REQUIRED_PERMISSION_SAVE = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        val REQUIRED_PERMISSION_LOCATION = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

        val REQUIRED_PERMISSION_AUDIO = arrayOf(Manifest.permission.RECORD_AUDIO)

        val REQUIRED_PERMISSION_SETTINGS = arrayOf(Manifest.permission.WRITE_SETTINGS)

        const val REQUEST_CODE_PERMISSION_CAMERA = 10

        const val REQUEST_CODE_PERMISSION_SETTINGS = 18

        const val CHAT_MEDIA_PICKER = 4

        const val CHAT_MEDIA_PICKER_SELECT = 16

        const val CHAT_REQUEST_CODE_PERMISSION_GALLERY = 17

        const val CAMERA_MEDIA_PICKER_SELECT = 13

        const val CAMERA_REQUEST_CODE_PERMISSION_GALLERY = 11

        const val REQUEST_CODE_PERMISSION_SAVE = 12

        const val REQUEST_CODE_PERMISSION_LOCATION = 14

        const val REQUEST_CODE_PERMISSION_AUDIO = 15

        const val WEB_VIEW_MEDIA_PICKER_SELECT = 19

        const val WEB_VIEW_REQUEST_CODE_PERMISSION_GALLERY = 20

        /**
         * Tags for host_fragment pages; openFragment finds existing pages by these tags, and
         * currentFragment always holds one of them.
         */
        const val PAGE_HOME = "HOME_FRAGMENT"

        const val PAGE_FEED = "FEED_FRAGMENT"

        const val PAGE_PERKS = "PERKS_FRAGMENT"

        const val PAGE_PROFILE = "PROFILE_FRAGMENT"

        const val PAGE_SEARCH = "SEARCH_FRAGMENT"
    }

    /**
     * Uses an app_name plus "Cache" folder in the first external cache directory, creating it if
     * needed. firstOrNull can also yield a null entry when that storage is unavailable. In that
     * case, or when the folder does not exist after mkdirs, it falls back to the internal
     * filesDir.
     */
    fun getOutputDirectory(): File {
        val mediaDir = externalCacheDirs.firstOrNull()?.let {
            File(it, resources.getString(R.string.app_name) + "Cache").apply { mkdirs() } }

        return if (mediaDir != null && mediaDir.exists())
            mediaDir else filesDir
    }
}
