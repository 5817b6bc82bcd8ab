/*
 * Holds two LiveData values that the fragment observes: a close flag and a target page index. Both
 * are set with setValue, so the setters must be called on the main thread.
 */
package com.belvevan.belvevan.ui.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class My24ViewModel : ViewModel() {

    private val _closeMy24Page = MutableLiveData<Boolean>()
    var closeMy24Page: LiveData<Boolean> = _closeMy24Page

    private val _goToNextPage = MutableLiveData<Int>()
    var goToNextPage: LiveData<Int> = _goToNextPage

    fun closeMy24Page(close: Boolean) = _closeMy24Page.setValue(close)
    fun goToNextPage(goTo: Int) = _goToNextPage.setValue(goTo)

}
