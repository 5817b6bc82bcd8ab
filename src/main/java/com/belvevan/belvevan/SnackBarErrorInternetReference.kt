/*
 * Exposes a MainActivity's snackBarErrorInternet Snackbar as a mutable property reference, reading
 * and writing it through the bound receiver.
 */
package com.belvevan.belvevan

import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class SnackBarErrorInternetReference (
	activity: MainActivity
): MutablePropertyReference0Impl(activity, MainActivity::class.java, "snackBarErrorInternet", "getSnackBarErrorInternet()Lcom/google/android/material/snackbar/Snackbar;", 0) {
	override fun get(): Any? = (receiver as MainActivity).snackBarErrorInternet
	/**
	 * The cast rejects null and non-Snackbar values.
	 */
	override fun set(value: Any?) { (receiver as MainActivity).snackBarErrorInternet = value as Snackbar }
}
