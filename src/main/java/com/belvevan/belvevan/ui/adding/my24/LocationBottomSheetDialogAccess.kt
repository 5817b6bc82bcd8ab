/*
 * Forwards reads and writes of locationBottomSheetDialog to the wrapped fragment's field, so
 * nothing is stored here and both sides see one value.
 */
package com.belvevan.belvevan.ui.adding.my24

import com.belvevan.belvevan.ui.common.bottom_sheet_dialogs.LocationBottomSheetDialogFragment

internal class LocationBottomSheetDialogAccess(private val fragment: My24EditMediaFragment) {
    var locationBottomSheetDialog: LocationBottomSheetDialogFragment?
        get() = fragment.locationBottomSheetDialog
        set(value) {
            fragment.locationBottomSheetDialog = value
        }
}
