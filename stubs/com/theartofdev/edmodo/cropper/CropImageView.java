// Stand-in for CropImageView of the Android Image Cropper library (com.theartofdev.edmodo:
// android-image-cropper, not served). The app names only its Guidelines choice.
package com.theartofdev.edmodo.cropper;

/**
 * Holds the guideline choice a crop request is made with.
 */
public class CropImageView {
    /**
     * When grid lines are drawn over the crop rectangle.
     */
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
