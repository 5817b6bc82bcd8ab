// Stand-in for com.steelkiwi:cropiwa, written for this project (that library is not served here): only what
// ImageCropFragment calls.
package com.steelkiwi.cropiwa.config;

/** Where the image starts in the view; CENTER_INSIDE fits the whole image, centred. */
public enum InitialPosition {
    CENTER_INSIDE
}
