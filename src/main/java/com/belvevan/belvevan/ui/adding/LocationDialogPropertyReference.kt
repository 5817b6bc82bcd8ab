/*
 * Exposes EditMediaFragment's locationBottomSheetDialog as a mutable Kotlin property reference
 * bound to one fragment, reading and writing the field through casts of the receiver.
 */
package com.belvevan.belvevan.ui.adding

import com.belvevan.belvevan.ui.common.bottom_sheet_dialogs.LocationBottomSheetDialogFragment
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class LocationDialogPropertyReference(receiver: EditMediaFragment) :
    MutablePropertyReference0(receiver) {
    override fun get() = (receiver as EditMediaFragment).locationBottomSheetDialog

    /**
     * A null value, or a value of any other type, fails the cast and throws.
     */
    override fun set(value: Any?) {
        (receiver as EditMediaFragment).locationBottomSheetDialog = value as LocationBottomSheetDialogFragment
    }

    override val name: String
        get() = "locationBottomSheetDialog"

    /**
     * The JVM getter name and type descriptor of the property.
     */
    override fun getSignature(): String {
        return "getLocationBottomSheetDialog()Lcom/belvevan/belvevan/ui/common/bottom_sheet_dialogs/LocationBottomSheetDialogFragment;"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(EditMediaFragment::class.java)
    }
}
