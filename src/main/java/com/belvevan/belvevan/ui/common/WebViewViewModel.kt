/*
 * Holds the latest picked-file Intent as LiveData that is read through selectedData, with
 * clearIntent as a marker meaning no pending result.
 */
package com.belvevan.belvevan.ui.common

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class WebViewViewModel : ViewModel() {

    private val _selectedData = MutableLiveData<Intent>()

    var selectedData = _selectedData as LiveData<Intent>
    var clearIntent = Intent()

    fun onImageSelected(data: Intent?) {
        _selectedData.value = data
    }
}
