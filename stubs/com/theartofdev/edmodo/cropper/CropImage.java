// Stand-in for CropImage of the Android Image Cropper library (com.theartofdev.edmodo:
// android-image-cropper, not served): starts CropImageActivity and reads its result.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

/**
 * Entry point of the cropper: {@code activity(uri)...start(context, fragment)} opens
 * {@link CropImageActivity} for the picture, and the fragment's onActivityResult hands the result
 * to {@link #getActivityResult(Intent)}.
 */
public final class CropImage {
    /**
     * Request code of the crop screen.
     */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    private CropImage() {
    }

    /**
     * Returns a builder for cropping the picture at {@code uri} (file:// or content://).
     */
    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * Reads the result the crop screen returned, or null when there is no result intent.
     */
    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : new ActivityResult(data.getData());
    }

    /**
     * Builds and starts the crop screen.
     */
    public static final class ActivityBuilder {
        private final Uri source;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        /**
         * Guidelines are drawn over a crop rectangle; the crop screen here crops the whole
         * picture and shows none, so the choice has no effect.
         */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        /**
         * Opens the crop screen from the fragment, with {@link #CROP_IMAGE_ACTIVITY_REQUEST_CODE}.
         */
        public void start(Context context, Fragment fragment) {
            Intent intent = new Intent(context, CropImageActivity.class).setData(source);
            fragment.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * What the crop screen returned.
     */
    public static final class ActivityResult {
        private final Uri uri;

        private ActivityResult(Uri uri) {
            this.uri = uri;
        }

        /**
         * Returns the Uri of the cropped picture's file.
         */
        public Uri b() {
            return uri;
        }
    }
}
