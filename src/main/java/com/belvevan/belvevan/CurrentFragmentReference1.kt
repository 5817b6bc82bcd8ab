/*
 * Exposes a MainActivity's currentFragment as a mutable property reference, reading and writing it
 * through the bound receiver.
 */
package com.belvevan.belvevan

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class CurrentFragmentReference1 (
	activity: MainActivity
) : MutablePropertyReference0Impl(activity, MainActivity::class.java, "currentFragment", "getCurrentFragment()Ljava/lang/String;", 0) {
	override fun get(): Any? = (receiver as MainActivity).currentFragment
	/**
	 * The cast rejects null and non-String values.
	 */
	override fun set(value: Any?) { (receiver as MainActivity).currentFragment = value as String }
}
