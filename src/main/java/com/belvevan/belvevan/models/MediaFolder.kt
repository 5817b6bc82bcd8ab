/*
 * Mutable folder summary: text fields start null, picture count at zero.
 */
package com.belvevan.belvevan.models

class MediaFolder {
    var folderName: String? = null
    var path: String? = null
    var firstPic: String? = null
    var numberOfPics = 0
}
