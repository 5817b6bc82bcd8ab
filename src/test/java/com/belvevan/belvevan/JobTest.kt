package com.belvevan.belvevan

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import com.belvevan.belvevan.stubserver.StubServer
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Base of the job tests: the server stand-in runs on localhost, and each test starts the program from its
 * launcher and reaches its screen by the taps a user makes.
 */
@RunWith(RobolectricTestRunner::class)
abstract class JobTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StubServer.start()
        }
    }

    protected val app: App get() = RuntimeEnvironment.getApplication() as App
    protected val controllers = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun resetServer() {
        StubServer.reset()
    }

    /** Builds an activity the way the system would start it, and lets the server's answers arrive. */
    protected fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T {
        val controller = Robolectric.buildActivity(cls, intent ?: Intent(app, cls)).setup().visible()
        controllers += controller
        idle()
        return controller.get()
    }

    /** The next activity of this app that the program started, built and shown. */
    protected fun followStarted(): Activity {
        var next: Intent? = shadowOf(app).nextStartedActivity
        while (next != null && next.component?.packageName != app.packageName) next = shadowOf(app).nextStartedActivity
        val intent = next ?: throw AssertionError("no activity was started")
        @Suppress("UNCHECKED_CAST")
        return start(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** Starts the program from its launcher, as tapping its icon does. */
    protected fun launch(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val main = start(MainActivity::class.java, intent)
        return if (main.isFinishing) followStarted() else main
    }

    /** Registers [username] on the server, then logs in through the program's login screen. */
    protected fun loginThroughApp(username: String, password: String = "secret12"): MainActivity {
        StubServer.register(username, password)
        return logIn(launch(), username, password)
    }

    /** Logs [username] in on the login screen [login] (the registration screen first). */
    protected fun logIn(login: Activity, username: String, password: String = "secret12"): MainActivity {
        click(top(login), R.id.goToLogin)
        type(top(login), R.id.username, username)
        type(top(login), R.id.password, password)
        click(top(login), R.id.loginBtn)
        waitFor { login.isFinishing }
        return followStarted() as MainActivity
    }

    /** Signs [name] up through the program's registration screen; returns it showing the profile step. */
    protected fun registerThroughApp(name: String, login: Activity = launch()): Activity {
        type(top(login), R.id.username, name)
        type(top(login), R.id.email, "$name@example.com")
        type(top(login), R.id.password, "secret12")
        click(top(login), R.id.registerBtn)
        waitFor { (login as FragmentActivity).supportFragmentManager.findFragmentByTag("PROFILE_INFO_FRAGMENT")?.isVisible == true }
        return login
    }

    protected fun idle() = repeat(5) { waitFor { true }; Thread.sleep(20) }

    /** The view of the fragment shown last (the screen on top). */
    protected fun top(activity: Activity): View =
        (activity as FragmentActivity).supportFragmentManager.fragments.last { it.isVisible }.requireView()

    protected fun <T : View> view(root: View, id: Int): T =
        root.findViewById<T>(id) ?: throw AssertionError("no view ${root.resources.getResourceEntryName(id)}")

    protected fun click(root: View, id: Int) {
        view<View>(root, id).performClick()
        idle()
    }

    protected fun type(root: View, id: Int, text: String) {
        view<EditText>(root, id).setText(text)
        idle()
    }
}
