/*
 * Animates the notification layout out: the given transition is aimed at it, started on the
 * container, and then the layout is set to GONE.
 */
package com.belvevan.belvevan

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.Transition
import androidx.transition.TransitionManager

internal class TransitionRunnable (
	private val activity: MainActivity,
	private val transition: Transition
): Runnable {
	override fun run() {
		transition.addTarget(activity.findViewById<LinearLayout>(R.id.notificationLayout))
		// Must precede the visibility change so the transition records the layout's visible state
		// as its start.
		TransitionManager.beginDelayedTransition(activity.findViewById<ConstraintLayout>(R.id.container), transition)
		
		activity.runOnUiThread {
			val notificationLayout = activity.findViewById<LinearLayout>(R.id.notificationLayout)
			notificationLayout.visibility = View.GONE
		}
	}
}
