/*
 * Forwards each notification OneSignal reports as received to the MainActivity given to
 * setActivity; before one is set, notifications are dropped.
 */
package com.belvevan.belvevan.utils

import com.belvevan.belvevan.MainActivity
import com.onesignal.OSNotification
import com.onesignal.OneSignal

class NotificationReceivedHandler : OneSignal.NotificationReceivedHandler {
  private var mainActivity: MainActivity? = null

  fun setActivity(activity: MainActivity) {
    mainActivity = activity
  }

  override fun notificationReceived(notification: OSNotification) {
    mainActivity?.notificationReceived(notification)
  }
}
