// Stand-in for com.steelkiwi:cropiwa, written for this project (that library is not served here): only what
// ImageCropFragment calls.
package com.steelkiwi.cropiwa.config;

import com.steelkiwi.cropiwa.AspectRatio;

/** Crop frame settings of a CropIwaView; apply() makes the view take them. */
public class CropIwaOverlayConfig {
    private final Runnable onApply;
    private AspectRatio aspectRatio = new AspectRatio(1, 1);
    private float cropScale = 0.8f;
    private boolean dynamicCrop = true;

    public CropIwaOverlayConfig(Runnable onApply) {
        this.onApply = onApply;
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public CropIwaOverlayConfig setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
        return this;
    }

    public float getCropScale() {
        return cropScale;
    }

    /** Size of the first frame as a part (0..1) of the largest frame that fits in the image. */
    public CropIwaOverlayConfig setCropScale(float cropScale) {
        this.cropScale = cropScale;
        return this;
    }

    public boolean isDynamicCrop() {
        return dynamicCrop;
    }

    /** true: the frame's corners can be dragged freely; false: resizing keeps the aspect ratio. */
    public CropIwaOverlayConfig setDynamicCrop(boolean dynamicCrop) {
        this.dynamicCrop = dynamicCrop;
        return this;
    }

    public void apply() {
        onApply.run();
    }
}
