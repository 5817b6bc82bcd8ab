/*
 * Opens the chat fragment on tap, then hides the notification layout on the UI thread once the
 * chat has been opened.
 */
package com.belvevan.belvevan

import android.view.View
import android.widget.LinearLayout

internal class OpenChatClickListener (
	private val activity: MainActivity
): View.OnClickListener {
	override fun onClick(view: View) {
		activity.openChatFragment()
		activity.runOnUiThread {
			val notificationLayout = activity.findViewById<LinearLayout>(R.id.notificationLayout)
			notificationLayout.visibility = View.GONE
		}
	}
}
