/*
 * Turns a tap on a JSON-described item into navigation: opens the video, picture or perk fragment
 * for its content id, then hides the notification layout.
 */
package com.belvevan.belvevan

import android.view.View
import android.widget.LinearLayout
import com.belvevan.belvevan.ui.common.PictureFragment
import com.belvevan.belvevan.ui.common.VideoFragment
import com.belvevan.belvevan.ui.perks.PerksFragment
import org.json.JSONObject

internal class ContentClickListener (
	private val activity: MainActivity,
	private val data: JSONObject
) : View.OnClickListener {
	override fun onClick(view: View?) {
		// optInt gives 0 for a missing or non-numeric key, so a payload lacking content_type opens
		// a video with id 0.
		val contentType = data.optInt("content_type")
		val contentId = data.optInt("content_id")
		
		// content type: 0 = video, 1 = picture, 3 = perk
		when (contentType) {
			0 ->
				activity.openOverlapFragment(VideoFragment.newInstance(contentId))
			1 ->
				activity.openOverlapFragment(PictureFragment.newInstance(contentId))
			3 ->
				activity.openOverlapFragment(PerksFragment.newInstance(null, 0, contentId))
			else -> Unit
		}
		// Runs for every content type, including unknown ones that open nothing.
		activity.runOnUiThread {
			val notificationLayout = activity.findViewById<LinearLayout>(R.id.notificationLayout)
			notificationLayout.visibility = View.GONE
		}
	}
}
