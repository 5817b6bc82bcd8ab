// Stand-in for com.steelkiwi:cropiwa, written for this project (that library is not served here): only what
// ImageCropFragment calls.
package com.steelkiwi.cropiwa;

/** Width to height proportion of the crop frame, e.g. 16:9. */
public class AspectRatio {
    private final int width;
    private final int height;

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
