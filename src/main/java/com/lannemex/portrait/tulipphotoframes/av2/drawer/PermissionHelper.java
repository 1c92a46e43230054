package com.lannemex.portrait.tulipphotoframes.av2.drawer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.lannemex.portrait.tulipphotoframes.resources.R;
import com.lannemex.portrait.tulipphotoframes.av2.fragments.StartFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Asks for the camera and storage permissions. A callback given with a request waits until the
 * user grants it, and BaseActivity hands the result back through onRequestPermissionsResult.
 */
public class PermissionHelper {
    private static final int REQUEST_ALL = 201;
    private static final int REQUEST_STORAGE = 202;
    private static final int REQUEST_CAMERA = 203;
    private static final String[] ALL_PERMISSIONS = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] STORAGE_PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};
    /**
     * The callbacks still waiting for an answer, by request code. A newer request of the same kind
     * replaces the older callback.
     */
    private static final HashMap<Integer, StartFragment.PermissionGrantedCallback> waiting = new HashMap<>();

    /**
     * Requests, in one system dialog, every permission of the app that is not granted yet. Nothing
     * is asked when all are granted. The view is not used.
     */
    public static void checkPermissions(Activity activity, View view) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : ALL_PERMISSIONS) {
            if (!hasPermissions(activity, new String[]{permission})) {
                missing.add(permission);
            }
        }
        if (missing.size() > 0) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_ALL);
        }
    }

    public static void requestStoragePermission(Activity activity, View view, String rationale,
                                                StartFragment.PermissionGrantedCallback callback) {
        requestPermissions(activity, view, rationale, STORAGE_PERMISSIONS, REQUEST_STORAGE, callback);
    }

    public static void requestCameraPermission(Activity activity, View view, String rationale,
                                               StartFragment.PermissionGrantedCallback callback) {
        requestPermissions(activity, view, rationale, CAMERA_PERMISSIONS, REQUEST_CAMERA, callback);
    }

    /**
     * True only when every permission in the array is granted to the context.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs the waiting callback of a storage or camera request when all its permissions were
     * granted. Either way the callback is dropped, so a denial leaves nothing waiting.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        StartFragment.PermissionGrantedCallback callback = waiting.remove(requestCode);
        if (callback == null) {
            return;
        }
        // An empty result means the request was interrupted, which counts as not granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callback.onGranted();
        }
    }

    /**
     * Granted permissions run the callback at once. Otherwise it waits for the answer, and when
     * the system says a rationale is due for any of the permissions, a snackbar on the view shows
     * it first and its OK action makes the request; else the request is made at once.
     */
    private static void requestPermissions(final Activity activity, View view, String rationale,
                                           final String[] permissions, final int requestCode,
                                           StartFragment.PermissionGrantedCallback callback) {
        if (hasPermissions(activity, permissions)) {
            callback.onGranted();
            return;
        }
        waiting.put(requestCode, callback);
        boolean showRationale = false;
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                showRationale = true;
            }
        }
        if (showRationale) {
            Snackbar.make(view, rationale, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityCompat.requestPermissions(activity, permissions, requestCode);
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }
}
