/*
 * Drops and restores a network through every callback registered with Robolectric's
 * ConnectivityManager. The visible banner_internet text must appear exactly once on MainActivity
 * and then go away. Both callback orders are tried.
 */
package com.belvevan.belvevan.shell

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belvevan.belvevan.JobTest
import com.belvevan.belvevan.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import java.time.Duration

class NetworkBannerTest : JobTest() {

    @Test
    fun losingTheNetworkShowsTheRedBannerAndRegainingItHidesIt() {
        val main = loginThroughApp("ann")
        val text = main.getString(R.string.banner_internet)
        // The value 1 is only the network's id in the shadow, used to build the object passed to
        // the callbacks.
        val network = ShadowNetwork.newInstance(1)
        // the system destroys the activities that finished on the way in (launcher, login)
        controllers.filter { it.get().isFinishing }.forEach { it.pause().stop().destroy() }
        val callbacks = shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks.toList()
        // twice, the callbacks in either order: only the shown activity may raise the banner
        for (order in listOf(callbacks, callbacks.reversed())) {
            order.forEach { it.onLost(network) }
            // Advances the main looper a second so any delayed work from the callbacks runs before
            // counting.
            passTime()
            // Exactly one shown copy, so a second activity's callback must not add its own banner
            // to this window.
            assertEquals(1, texts(main.window.decorView).count { it == text })

            order.forEach { it.onAvailable(network) }
            passTime()
            assertTrue(texts(main.window.decorView).none { it == text })
        }
    }

    private fun passTime() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        idle()
    }

    /**
     * Only shown TextViews count, so a banner present but hidden does not match.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> if (v.isShown) listOf(v.text.toString()) else emptyList()
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
