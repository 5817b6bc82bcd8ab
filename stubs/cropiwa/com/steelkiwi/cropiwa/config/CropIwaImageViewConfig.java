// Stand-in for com.steelkiwi:cropiwa, written for this project (that library is not served here): only what
// ImageCropFragment calls.
package com.steelkiwi.cropiwa.config;

/** Image settings of a CropIwaView; apply() makes the view take them. */
public class CropIwaImageViewConfig {
    private final Runnable onApply;
    private InitialPosition initialPosition = InitialPosition.CENTER_INSIDE;

    public CropIwaImageViewConfig(Runnable onApply) {
        this.onApply = onApply;
    }

    public InitialPosition getImageInitialPosition() {
        return initialPosition;
    }

    public CropIwaImageViewConfig setImageInitialPosition(InitialPosition initialPosition) {
        this.initialPosition = initialPosition;
        return this;
    }

    public void apply() {
        onApply.run();
    }
}
