// Stand-in for com.steelkiwi:cropiwa, written for this project (that library is not served here): only what
// ImageCropFragment calls.
package com.steelkiwi.cropiwa.image;

/** Only declared as a field type by the app; results go through CropIwaView's listeners. */
public class CropIwaResultReceiver {
}
