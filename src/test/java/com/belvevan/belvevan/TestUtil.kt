@file:JvmName("TestUtil")

package com.belvevan.belvevan

import org.robolectric.shadows.ShadowLooper

/**
 * Runs the main looper (where the app's server callbacks land) with short sleeps until condition is true;
 * throws AssertionError after timeoutMs.
 */
fun waitFor(timeoutMs: Long = 5000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        ShadowLooper.idleMainLooper()
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met within $timeoutMs ms")
        Thread.sleep(20)
    }
}
